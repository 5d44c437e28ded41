/*
 * Builds a Swing table of the in-use module's parameters and turns edits into changes on the
 * module's Type objects. getData makes one row for each enabled struct, followed by its enabled
 * types when the struct is open, and fills data and rowFeatureArray in step so that index i in one
 * matches row i in the other. Column 0 holds an open/close button, column 1 the name and column 2
 * a combo box or text field for the value. An edit stores the new value in the Type, calls
 * updateModule on the Type's grandparent and notifies observers, among them the LPCUART_InUsedMCU
 * singleton, which relays the notice. createTable rebuilds everything, including both arrays,
 * after each resize, open/close toggle or zero entry.
 */
package theTool.uart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import theTool.device.Module_Sub;
import theTool.device.Struct;
import theTool.device.Type;
import theTool.gui.MyConfig;

public class LPCUART_Panel_ParasTable extends Observable
{ 
	// give each row a feature
	private RowFeature rowFeatureArray[] = null; 
	
	// panel which loads panelTable
	private JPanel panel = null;
	/**
	 * Width of the outer panel at the last build; the resize listener compares against it, and the
	 * value column's width is derived from it.
	 */
	private int jPanelWidth;
	
	private JTable table = null;
	/**
	 * The table model reads and writes this field directly, so it is the real cell store and is
	 * replaced on every rebuild.
	 */
	private Object[][] data = null;
	/**
	 * Returned by getColumnClass; columns 1 and 2 report String, and JTable looks up renderers for
	 * String under Object, so column 1 gets the renderer set for Object.
	 */
	private Class[] typeArray = new Class[] { Object.class, String.class, String.class };

	// title of columns 
	final String[] columnNames = new String[]
	{ " ", "Type Definition", "Value" };
	
	
	// table default color
	private Color conflictColor = MyConfig.CONFLICT_COLOR;
	private Color moduleColor = MyConfig.INUSE_COLOR;
	private Color availableColor = MyConfig.AVAILABLE_COLOR;
	private Color backGroundColor = MyConfig.BACKGROUND_COLOR;
	
	
	public Color getConflictColor()
	{
		return conflictColor;
	}
	public void setConflictColor(Color conflictColor)
	{
		this.conflictColor = conflictColor;
	}
	public Color getModuleColor()
	{
		return moduleColor;
	}
	public void setModuleColor(Color moduleColor)
	{
		this.moduleColor = moduleColor;
	}
	public Color getAvailableColor()
	{
		return availableColor;
	}
	public void setAvailableColor(Color availableColor)
	{
		this.availableColor = availableColor;
	}
	public Color getBackGroundColor()
	{
		return backGroundColor;
	}
	public void setBackGroundColor(Color backGroundColor)
	{
		this.backGroundColor = backGroundColor;
	}
	
	/**
	 * Null until init is called.
	 */
	private static LPCUART_Panel_ParasTable parasTable;
	
	public static LPCUART_Panel_ParasTable getParasTable()
	{
		return parasTable;
	}

	// create the shared table on the given panel
	public static void init(JPanel jPanel)
	{
		parasTable = new LPCUART_Panel_ParasTable(jPanel);
	}
	
	
	/**
	 * Observers are cleared and only the in-use device is added, so edits made here reach it. The
	 * width is read before createTable, and it is zero if the panel has not been laid out yet.
	 */
	public LPCUART_Panel_ParasTable(JPanel inputJPanel)
	{
		deleteObservers();
		addObserver(LPCUART_InUsedMCU.getTheInUsedDevice());
		
		panel = inputJPanel;
		jPanelWidth = panel.getWidth();
		createTable();
	}
	
	// rows of the table: each enabled struct, followed by its enabled types when it is open
	private Object[][] getData()
	{
		// First pass only counts rows, to size the arrays. Example: two enabled structs, the first
		// open with three types of which two are enabled, the second closed, give 1 + 2 + 1 = 4
		// rows.
		int k = 0;
		Module_Sub myModule = LPCUART_InUsedMCU.getMCU_Sub().getInUsedModule();
		for (int i = 0; i < myModule.getStructs().size(); i++)
		{
			Struct struct = myModule.getStructs().get(i);
			if (struct.isEnable())
			{
				++k;
				if (struct.isOpen())
				{
					for (int j = 0; j < struct.getTypes().size(); j++)
					{
						Type t = struct.getTypes().get(j);
						if(t.isEnable())
							k++;
					}
				}
			}
		}

		rowFeatureArray = new RowFeature[k];
		for(int i = 0; i < k; i ++)
		{
			rowFeatureArray[i] = new RowFeature();
		}
		
		data = new Object[k][3];
		int row = 0;
		
		// Second pass runs from the last struct to the first, so structs appear in reverse list
		// order while each struct's types keep list order. It uses the same tests as the counting
		// pass, so row never passes k.
		for (int i = myModule.getStructs().size() - 1; i >= 0; i--)
		{
			Struct struct = myModule.getStructs().get(i);
			if (struct.isEnable())
			{
				
				rowFeatureArray[row].myRow = row;
				// A struct row points at itself; its type rows point back at it through moduleRow.
				rowFeatureArray[row].moduleRow = row;
				rowFeatureArray[row].className = Struct.class;
				rowFeatureArray[row].structOrType = struct;
				rowFeatureArray[row].inusePara = null;
				rowFeatureArray[row].button = new JButton();
				rowFeatureArray[row].comboBox = null;
				rowFeatureArray[row].textField = null;
				rowFeatureArray[row].checkBox = new JCheckBox();
				
				data[row][0] = "";
				data[row][1] = struct.getName();
				data[row][2] = "";
				
				// Keeps the struct's row before row moves on to its types.
				int rowTemp = row;
				row++;
				if (struct.isOpen())
				{
					List<Type> types = struct.getTypes();
					for (int j = 0; j < types.size(); j++)
					{
						Type t = types.get(j);
						if (t.isEnable())
						{
							
							rowFeatureArray[row].myRow = row;
							rowFeatureArray[row].moduleRow = rowTemp;
							rowFeatureArray[row].className = Type.class;
							rowFeatureArray[row].structOrType = t;
							rowFeatureArray[row].inusePara = t.getInUsedPara();
							rowFeatureArray[row].button = null;
							rowFeatureArray[row].checkBox = new JCheckBox();
							
							data[row][0] = "";
							data[row][1] = t.getName();
							// Combo rows list every parameter from getParas; if no parameter is in
							// use the combo is disabled and the cell is left blank.
							if(t.isComboboxEnable())
							{
								rowFeatureArray[row].comboBox = new JComboBox();
								rowFeatureArray[row].textField = null;
								String[] paras = new String[t.getParas().size()];
								for (int m = 0; m < paras.length; m++)
								{
									paras[m] = t.getParas().get(m);
									rowFeatureArray[row].comboBox.addItem(paras[m]);
								}
								if (t.getInUsedPara() != null)
								{
									rowFeatureArray[row].comboBox.setEnabled(true);
									data[row][2] = t.getInUsedPara();
									rowFeatureArray[row].comboBox.setSelectedItem(data[row][2]);
								}
								else
								{
									rowFeatureArray[row].comboBox.setEnabled(false);
									data[row][2] = "";
								}
							}
							else
							{
								// Text rows show the current parameter string in both the cell and
								// the field.
								rowFeatureArray[row].comboBox = null;
								rowFeatureArray[row].textField = new JTextField();
								data[row][2] = t.getInUsedPara();
								rowFeatureArray[row].textField.setText(t.getInUsedPara());
							}
							row++;
						}
					}
				}
			}
		}
		return data;
	}

	/**
	 * The argument is ignored; the table is simply rebuilt from the current module state.
	 */
	public void visibleModuleChange(Object visibleModules)
	{
		createTable();
	}

	private void createTable()
	{
		panel.removeAll();
		// The panel stays hidden while it is cleared and refilled, and it is shown again at the
		// end of the method.
		panel.setVisible(false);
		panel.setBackground(getBackGroundColor());
		panel.setLayout(new BorderLayout());

		JPanel internalJPanel = new JPanel();
		internalJPanel.setBackground(getBackGroundColor());
		internalJPanel.setVisible(true);
		internalJPanel.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				// when jpanel change its size,then resize the table to fit the jPanel
				int currentWidth = (int) e.getComponent().getSize().getWidth();
				// A rebuild happens only when the width moves by more than 10 pixels and stays
				// above 255. With a stored 400, a new 405 is ignored and 420 triggers a rebuild,
				// which also resizes the value column.
				if (Math.abs(jPanelWidth - currentWidth) > 10 && currentWidth > 255)
				{
					if (table != null)
					{
						// update the Width of jPanel
						jPanelWidth = panel.getWidth();
						createTable();
					}
				}
			}
		});
		// With no in-use module a prompt label is shown in place of the table.
		if (LPCUART_InUsedMCU.getMCU_Sub().getInUsedModule() != null)
		{

			// creat a new JTable 
			if (table != null)
				table.removeAll();
			table = new JTable();

			table.setBackground(getBackGroundColor());
			table.setRowHeight(25);
			table.setBorder(BorderFactory.createLineBorder(Color.BLACK));

			data = getData();
			// Every override reads the outer data field rather than the model's own copy, so
			// setValueAt writes back into the array built by getData.
			DefaultTableModel model = new DefaultTableModel(data, columnNames)
			{

				@Override
				public Object getValueAt(int row, int col)
				{
					if (data != null)
						return data[row][col];
					else
						return null;
				}

				@Override
				public boolean isCellEditable(int row, int col)
				{
					// only the third column is editable
					if (col == 2)
						return true;
					else
						return false;
				}

				@Override
				public int getRowCount()
				{
					return data.length;
				}

				@Override
				public String getColumnName(int column)
				{
					return columnNames[column];
				}

				@Override
				public void setValueAt(Object aValue, int row, int column)
				{
					data[row][column] = aValue;
					fireTableCellUpdated(row, column);
				}

				@Override
				public Class getColumnClass(int column)
				{
					return typeArray[column];
				}
			};
			table.setModel(model);

			table.getTableHeader().setResizingAllowed(false);
			table.getTableHeader().setReorderingAllowed(false);

			MyDefaultTableCellRenderer cellRenderer = new MyDefaultTableCellRenderer();
			// Applies to column 1 only, because columns 0 and 2 are given their own renderers
			// below.
			table.setDefaultRenderer(Object.class, cellRenderer);

			// open/close button in the first column
			new MyModuleButtonRenderer(table, 0, 20);

			// WIDTH : type definition column
			int width = 125;
			// The name column is fixed at 125 pixels. The value column then gets the panel width
			// minus 25, minus 20 for the button column and minus 125, so a 400 pixel panel leaves
			// 230.
			table.getColumnModel().getColumn(1).setPreferredWidth(width);
			table.getColumnModel().getColumn(1).setMaxWidth(width);
			table.getColumnModel().getColumn(1).setMinWidth(width);

			// WIDTH : value column takes the rest

			new MyComboBoxCellEditor(table, 2, jPanelWidth - 25 - 20 - width);

			table.repaint();
			table.addMouseMotionListener(new MouseMotionListener()
			{

				@Override
				public void mouseDragged(MouseEvent e)
				{
				}

				@Override
				public void mouseMoved(MouseEvent e)
				{
					Point point = e.getPoint();

					int row = table.rowAtPoint(point);
					int column = table.columnAtPoint(point);

					// Tooltips are set only over the value column, and for Type rows they show the
					// name and description.
					if (row >= 0 && column == 2)
					{
						if (rowFeatureArray[row].className == Type.class)
						{
							Type s = (Type) rowFeatureArray[row].structOrType;
							table.setToolTipText(s.getName() + " : " + s.getDescription());
						}
						else if (rowFeatureArray[row].className == Module_Sub.class)
						{
							table.setToolTipText(table.getValueAt(row, column).toString());
						}
					}
				}
			});
			table.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					Point point = e.getPoint();

					int row = table.rowAtPoint(point);
					int column = table.columnAtPoint(point);

					// Clicking the button column of a struct row flips its open state and rebuilds
					// the table, so getData adds or drops that struct's type rows.
					if (row >= 0 && rowFeatureArray[row].className == Struct.class && column == 0)
					{
						Struct m = (Struct) rowFeatureArray[row].structOrType;
						if (m.isOpen())
						{
							m.setOpen(false);
						}
						else
						{
							m.setOpen(true);
						}
						createTable();
					}
				}
			});
			internalJPanel.add(table, BorderLayout.CENTER);
		}
		else
		{
			JLabel headerNoteLabel = new JLabel();
			String labelText = "<html><div align=center>"
					+ "<h1><font color=blue>PLEASE </font></h1>" +
					"<h1><font color=blue>SELECT YOUR MODULE</font></h1>"
					+ "<h1><font color=blue>FROM LEFT ! </font></h1></div></html>";

			headerNoteLabel.setText(labelText);
			internalJPanel.setLayout(new BorderLayout());
			internalJPanel.add(headerNoteLabel, BorderLayout.CENTER);
		}
		panel.add(internalJPanel, BorderLayout.CENTER);
		panel.setVisible(true);
	}

	// default color / default side 
	private class MyDefaultTableCellRenderer extends DefaultTableCellRenderer
	{
		Component renderer;
		public MyDefaultTableCellRenderer()
		{

		}

		public final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Colours and font are set on a shared renderer each time, so every branch sets its
			// own foreground.
			renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (rowFeatureArray[row].className == Struct.class)
			{
				renderer.setForeground(getAvailableColor());
				renderer.setFont(new Font("Arial", Font.BOLD, 14));
			}
			else if (rowFeatureArray[row].className == Type.class)
			{
				renderer.setForeground(Color.BLACK);
			}
			else
			{
				renderer.setForeground(Color.BLACK);
				renderer.setFont(new Font("Arial", Font.BOLD, 13));
			}
			return renderer;
		}
	}

	class MyModuleButtonRenderer implements TableCellRenderer
	{
		JTable table = null;
		/**
		 * Installs itself as the renderer of the given column and fixes that column at the given
		 * width; it is used for column 0 at 20 pixels.
		 */
		public MyModuleButtonRenderer(JTable targetTable, int column, int width)
		{
			table = targetTable;

			TableColumnModel columnModel = targetTable.getColumnModel();
			columnModel.getColumn(column).setCellRenderer(this);

			columnModel.getColumn(column).setPreferredWidth(width);
			columnModel.getColumn(column).setMaxWidth(width);
			columnModel.getColumn(column).setMinWidth(width);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The button is the one getData made for this struct row, and its icon follows the
			// struct's open state.
			if (rowFeatureArray[row].className == Struct.class && column == 0)
			{
				rowFeatureArray[row].button.setFocusPainted(false);
				Icon icon;
				Struct tm = (Struct) rowFeatureArray[row].structOrType;
				if (tm.isOpen())
				{
					// The icons are loaded from the classpath on every paint of a struct row.
					icon = new ImageIcon(getClass().getResource("/icons/open.png"));
					rowFeatureArray[row].button.setIcon(icon);
				}
				else
				{
					icon = new ImageIcon(getClass().getResource("/icons/close.png"));
					rowFeatureArray[row].button.setIcon(icon);
				}
				return rowFeatureArray[row].button;
			}
			else
			{
				return null;
			}
		}
	}

	private class MyComboBoxCellEditor extends DefaultCellEditor implements ItemListener, DocumentListener
	{
		JTable table = null;

		public MyComboBoxCellEditor(JTable targetTable, int column, int width)
		{
			// The combo box passed to the superclass is never shown; getTableCellEditorComponent
			// returns the row's own combo box or text field instead.
			super(new JComboBox());
			table = targetTable;
			TableColumnModel columnModel = targetTable.getColumnModel();

			DefaultTableCellRenderer columnRenderer = new DefaultTableCellRenderer();
			// A plain renderer is used, so the value column shows the text held in data.
			columnModel.getColumn(column).setCellRenderer(columnRenderer);

			columnModel.getColumn(column).setCellEditor(this);

			columnModel.getColumn(column).setPreferredWidth(width);
			columnModel.getColumn(column).setMaxWidth(width);
			columnModel.getColumn(column).setMinWidth(width);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (rowFeatureArray[row].className == Type.class)
			{
				if (rowFeatureArray[row].comboBox != null)
				{
					rowFeatureArray[row].comboBox.setBackground(getBackGroundColor());
					// A listener is added each time editing starts, in place of the one an
					// earlier start added, so each change is handled once.
					rowFeatureArray[row].comboBox.removeItemListener(this);
					rowFeatureArray[row].comboBox.addItemListener(this);
					rowFeatureArray[row].comboBox.setEnabled(true);
					return rowFeatureArray[row].comboBox;
				}
				else
				{
					rowFeatureArray[row].textField.setBackground(getBackGroundColor());
					rowFeatureArray[row].textField.getDocument().removeDocumentListener(this);
					rowFeatureArray[row].textField.getDocument().addDocumentListener(this);
					rowFeatureArray[row].textField.setEnabled(true);
					return rowFeatureArray[row].textField;
				}
			}
			else
				return null;
		}

		@Override
		public Object getCellEditorValue()
		{
			// Uses the selected row to decide which component's value goes back into data. The
			// combo box is used only when present and enabled; otherwise the text field is used.
			int row = table.getSelectedRow();
			if (rowFeatureArray[row].className == Type.class)
			{
				if (row > -1 && rowFeatureArray[row].comboBox != null && rowFeatureArray[row].comboBox.isEnabled())
					return rowFeatureArray[row].comboBox.getSelectedItem();
				else
					return rowFeatureArray[row].textField.getText();
			}
			else
				return null;
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// When the selection changes, the DESELECTED event for the old item fires after the
			// combo already reports the new item, so acting only on this event handles each change
			// once.
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				int row = table.getSelectedRow();

				if (row >= 0)
				{
					Type paraT = (Type) rowFeatureArray[row].structOrType;
					String oldPara = paraT.getInUsedPara();
					String newPara = rowFeatureArray[row].comboBox.getSelectedItem().toString();
					if (oldPara != newPara)
					{
						// The Type is updated before its grandparent's updateModule, so the
						// rebuilt module sees the new value; observers are told last.
						paraT.setInUsedPara(newPara);
						paraT.getParent().getParent().updateModule();
						notifySignalAndPinChanged(paraT);

					}
				}
			}
		}

		
		/**
		 * Runs on every insert, removal or attribute change in the field, so the Type and module
		 * are updated on each keystroke.
		 */
		private void textFieldDocumentListener(DocumentEvent event)
		{
			int row = table.getSelectedRow();

			if (row >= 0)
			{
				Type paraT = (Type) rowFeatureArray[row].structOrType;
				String s = rowFeatureArray[row].textField.getText().trim();
				// An empty or zero entry is replaced by 1, so a text parameter never holds zero or
				// empty. The field itself can not be changed inside its own notification, so the
				// table is rebuilt to show the stored value; any other entry stays in the field
				// being edited, which keeps taking keystrokes.
				if (s.isEmpty() || s.equalsIgnoreCase("0"))
				{
					paraT.setInUsedPara("1");
					createTable();
				}
				else
					paraT.setInUsedPara(s);

				paraT.getParent().getParent().updateModule();
				notifySignalAndPinChanged(paraT);
			}
		}

		@Override
		public void changedUpdate(DocumentEvent event)
		{
			textFieldDocumentListener(event);
		}

		@Override
		public void insertUpdate(DocumentEvent event)
		{
			textFieldDocumentListener(event);
		}

		@Override
		public void removeUpdate(DocumentEvent event)
		{
			textFieldDocumentListener(event);
		}
	}

	/**
	 * Each change carries the edited Type as the argument; the in-use device forwards it with
	 * modified set to true.
	 */
	private void notifySignalAndPinChanged(Object type)
	{
		setChanged();
		notifyObservers(type);
	}
	

	// give every row a feature
	class RowFeature
	{
		/**
		 * One RowFeature per row, at the same index as the row in data. myRow is its own row and
		 * moduleRow is the row of its struct.
		 */
		int myRow;
		int moduleRow;
		/**
		 * Either Struct.class or Type.class as set by getData; the renderers, the editor and the
		 * mouse listeners all branch on it.
		 */
		Class<?> className;
		Object structOrType;
		/**
		 * The parameter in use when the table was built; later edits go to the Type, not to this
		 * field.
		 */
		String inusePara;
		JButton button;
		JCheckBox checkBox;
		JTextField textField;
		JComboBox comboBox;
	}
}
