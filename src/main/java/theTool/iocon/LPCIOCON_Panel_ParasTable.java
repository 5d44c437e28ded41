/*
 * Builds and redraws a Swing table inside a supplied panel that lists the enabled register structs
 * of the in-use IOCON module. When a struct is expanded, its enabled types follow it, each with a
 * combo box or text field for choosing a value. getData flattens the module into the data grid and
 * a parallel RowFeature array holding each row's struct or type and its widgets, and the
 * renderers, editor and mouse listeners all look rows up in that array. createTable rebuilds
 * everything from scratch; it runs again on expand or collapse clicks, large panel resizes, an
 * empty or zero text entry, and switch-matrix pin messages. Value edits are written into the Type,
 * followed by updateModule on its grandparent and a notification to the IOCON in-use device.
 */
package theTool.iocon;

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
import java.util.Observer;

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
import theTool.device.Pin;
import theTool.device.Signal;
import theTool.device.Struct;
import theTool.device.Type;
import theTool.gui.MyConfig;
import theTool.switchmatrix.LPCSWM_InUsedMCU;
import theTool.switchmatrix.Message_SignalAndPin;

/**
 * Plays two observer roles: it is observed by the IOCON in-use device for parameter edits, and it
 * observes the switch-matrix in-use device for pin changes.
 */
public class LPCIOCON_Panel_ParasTable extends Observable implements Observer{
	/**
	 * Parallel to data, so entry i describes table row i. It is replaced on every getData call,
	 * which means any row index used against it must come from the table built in the same pass.
	 */
	private RowFeature[] rowFeatureArray=null;
	private JPanel panel=null;
	/**
	 * Panel width recorded at construction and again after each large resize. The width of column
	 * 2 is derived from it: with a recorded width of 600 it is 600 - 25 - 20 - 160 = 395.
	 */
	private int jPanelWidth;
	private JTable table=null;
	/**
	 * Shared with the anonymous table model, which reads and writes this field directly instead of
	 * keeping its own copy.
	 */
	private Object[][] data=null;
	/**
	 * The String columns have no renderer of their own, so JTable falls back through the class
	 * hierarchy to the renderer registered for Object.class. That is how column 1 ends up drawn by
	 * MyDefaultTableCellRenderer.
	 */
	private Class[] typeArray = new Class[]{Object.class,String.class,String.class};
	
	final String[] columnNames = {" ",
								  "Type Definition",
								  "Value"};
	
	private Color conflictColor=MyConfig.CONFLICT_COLOR;
	private Color moduleColor=MyConfig.INUSE_COLOR;
	private Color availableColor=MyConfig.AVAILABLE_COLOR;
	private Color backGroundColor=MyConfig.BACKGROUND_COLOR;
	/**
	 * Single shared instance; it is set only by init.
	 */
	private static LPCIOCON_Panel_ParasTable parasTable;
	
	
	public Color getConflictColor() {
		return conflictColor;
	}

	public void setConflictColor(Color conflictColor) {
		this.conflictColor = conflictColor;
	}

	public Color getModuleColor() {
		return moduleColor;
	}
	
	public void setModuleColor(Color moduleColor) {
		this.moduleColor = moduleColor;
	}
	
	public Color getAvailableColor() {
		return availableColor;
	}

	public void setAvailableColor(Color availableColor) {
		this.availableColor = availableColor;
	}

	public Color getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(Color backGroundColor) {
		this.backGroundColor = backGroundColor;
	}
		
		
	public static LPCIOCON_Panel_ParasTable getParasTable() {
		return parasTable;
	}

	/**
	 * Replaces the shared instance; the previous one stops observing the switch-matrix device, so
	 * it no longer rebuilds the shared panel.
	 */
	public static void init(JPanel inputPanel){
		LPCSWM_InUsedMCU.getTheInUsedDevice().deleteObserver(parasTable);
		// The constructor builds the table at once, so the IOCON in-use MCU must already be
		// reachable when this runs.
		parasTable=new LPCIOCON_Panel_ParasTable(inputPanel);
	}

	public LPCIOCON_Panel_ParasTable(JPanel inputJPanel) {
		this.deleteObservers();
		// Value edits reach the IOCON in-use device through notifySignalAndPinChanged via this
		// registration.
		this.addObserver(LPCIOCON_InUsedMCU.getTheInUsedDevice());
		// Lets update rebuild the table when a pin's chosen signals change in the switch matrix.
		LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);
		this.panel = inputJPanel;
		// If the panel is not laid out yet this can be 0. The resize listener in createTable then
		// rebuilds once the inner panel is wider than 255.
		this.jPanelWidth=this.panel.getWidth();
		createTable();
	}
	
	
	/**
	 * Makes two passes over the module's structs. The first counts rows: one header, one per
	 * enabled struct, and one per enabled type of each open struct. The second fills the arrays
	 * in. Both passes must apply the same enable and open tests, or rows go missing or stay unset.
	 * Example: two enabled structs, one open with three types of which two are enabled, gives 1 +
	 * 2 + 2 = 5 rows.
	 */
	private Object[][] getData() {
		int rowCount=1;
		Module_Sub myModule= LPCIOCON_InUsedMCU.getMCU().getInUsedModule();
		for(int i=0;i<myModule.getStructs().size();i++){
			Struct struct=myModule.getStructs().get(i);
			if(struct.isEnable()){
				rowCount++;
				if(struct.isOpen())
					for(int j=0; j<struct.getTypes().size();j++){
						Type type= struct.getTypes().get(j);
						if(type.isEnable()){
							rowCount++;
						}
					}
			}	
		}
		rowFeatureArray=new RowFeature[rowCount];
		for(int i=0;i<rowCount;i++) rowFeatureArray[i]=new RowFeature();
	
		data = new Object[rowCount][3];
		int row = 0;
		/**first row is header*/
		data[row][0]=" ";
		data[row][1]="  Name";
		data[row][2]="   Options";
		// The header row has a null className, which sends it to the else branches of the
		// renderers and makes the editor and click listener ignore it.
		rowFeatureArray[row].myRow=row;
		rowFeatureArray[row].moduleRow=row;
		rowFeatureArray[row].className=null;
		rowFeatureArray[row].structOrType=null;
		rowFeatureArray[row].inusePara=null;
		rowFeatureArray[row].button=null;
		rowFeatureArray[row].comboBox=null;
		rowFeatureArray[row].textField=null;
		rowFeatureArray[row].checkBox=null;
		/**end of first head*/
		row++;
		///////////////////////REVERSE OUTPUT STRUCTS BY DOWN LOOP///////
		for(int i=myModule.getStructs().size()-1;i>=0;i--){
			Struct struct=myModule.getStructs().get(i);
			if(struct.isEnable()){
				rowFeatureArray[row].myRow=row;
				rowFeatureArray[row].moduleRow=row;
				rowFeatureArray[row].className= Struct.class;
				rowFeatureArray[row].structOrType=struct;
				rowFeatureArray[row].inusePara=null;
				rowFeatureArray[row].button=new JButton();
				rowFeatureArray[row].comboBox=null;
				rowFeatureArray[row].textField=null;
				rowFeatureArray[row].checkBox=new JCheckBox();
				data[row][0]="";
				data[row][1]= " " + struct.getName() + "_REG";
				// Each enabled struct's object must be a Pin with at least one chosen signal; the
				// first one is the signal shown.
				Pin pin=(Pin)struct.getObject();
				data[row][2]=" => " + pin.getChosenSignals().get(0).getName() + " is Selected.";
				// Type rows that follow record this struct's row as their moduleRow.
				int rowTemp=row;
				row++;
				if(struct.isOpen()){
					List<Type> types= struct.getTypes();
					for(int j=0; j<types.size();j++){
						Type type= types.get(j);
						if(type.isEnable()){
							rowFeatureArray[row].myRow=row;
							rowFeatureArray[row].moduleRow=rowTemp;
							rowFeatureArray[row].className= Type.class;
							rowFeatureArray[row].structOrType=type;
							rowFeatureArray[row].inusePara=type.getInUsedPara();
							rowFeatureArray[row].button=null;
							rowFeatureArray[row].checkBox=new JCheckBox();
							data[row][0]="";
							data[row][1]=type.getDescription();
							// Types with combo boxes offer the fixed list from getParas. Other
							// types get a free-text field.
							if(type.isComboboxEnable()){
								rowFeatureArray[row].comboBox=new JComboBox<String>();
								rowFeatureArray[row].textField=null;
								String[] paras=new String[type.getParas().size()];
								for(int paraIndex=0;paraIndex<paras.length;paraIndex++){
									paras[paraIndex]=type.getParas().get(paraIndex);
									rowFeatureArray[row].comboBox.addItem(paras[paraIndex]);
								}
								// Without an in-use parameter, the combo starts disabled and the
								// cell blank. The editor enables it once editing starts.
								if(type.getInUsedPara()!=null){
									rowFeatureArray[row].comboBox.setEnabled(true);
									data[row][2]=type.getInUsedPara();
									rowFeatureArray[row].comboBox.setSelectedItem(data[row][2]);
								}else{
									rowFeatureArray[row].comboBox.setEnabled(false);
									data[row][2]="";
								}
							}else{
								rowFeatureArray[row].comboBox=null;
								rowFeatureArray[row].textField=new JTextField();
								data[row][2]=type.getInUsedPara();
								rowFeatureArray[row].textField.setText(type.getInUsedPara());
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
	 * The argument is ignored; any call simply rebuilds.
	 */
	public void visibleModuleChange(Object visibleModules) {
		this.createTable();
	}
	
	
	/**
	 * Clears the panel and keeps it hidden while it is refilled. It then either builds a new table
	 * from getData or, when no module is in use, shows a prompt label. Each call creates a new
	 * inner panel, model, renderers, editor and listeners, and the old ones leave with the removed
	 * components.
	 */
	private void createTable() {
		panel.removeAll();
		panel.setVisible(false);
		panel.setBackground(this.getBackGroundColor());
		panel.setLayout(new BorderLayout());
		JPanel internalJPanel=new JPanel();
		internalJPanel.setBackground(this.getBackGroundColor());
		internalJPanel.setVisible(true);
		internalJPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				int currentWidth=(int) e.getComponent().getSize().getWidth();
				// Rebuilds only when the width differs from the recorded one by more than 10, is
				// above 255, and a table exists. For example, a recorded 400 and a new 405 does
				// nothing. The width is recorded before rebuilding so later events compare against
				// it.
				if(Math.abs(jPanelWidth-currentWidth)>10&&currentWidth>255&&table!=null){
					jPanelWidth=panel.getWidth();
					createTable();
				}
			}
		});
		if (LPCIOCON_InUsedMCU.getMCU().getInUsedModule()!= null) {
			if(table!=null) table.removeAll();
			table = new JTable();
			table.setBackground(this.getBackGroundColor());
			table.setRowHeight(25);
			table.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			data=getData();
		// getValueAt and getRowCount read the outer data field, so the model always reflects the
		// grid the latest getData produced.
		DefaultTableModel model= new DefaultTableModel(data, columnNames){
				public Object getValueAt(int row, int col) {
					if(data!=null)return data[row][col];
					else return null;
					}
				public boolean isCellEditable(int row, int col) {
					// Only the value column is editable; which widget appears is decided by the
					// editor from the row's feature.
					if (col == 2) return true;
					else return false;
					}  
				public int getRowCount() {
					return data.length;
					}
				public String getColumnName(int column) {
					return columnNames[column];
					}
				public void setValueAt(Object aValue, int row, int column) {
					data[row][column] = aValue;
					fireTableCellUpdated(row, column);
				}
				@Override
				public Class getColumnClass(int column) {
					return typeArray[column];
				}
			};
			table.setModel(model);
			table.getTableHeader().setResizingAllowed(false);
			table.getTableHeader().setReorderingAllowed(false);			
			MyDefaultTableCellRenderer cellRenderer =new MyDefaultTableCellRenderer();
			table.setDefaultRenderer(Object.class, cellRenderer);
			// The constructor installs the object as column 0's renderer and fixes that column at
			// 20 pixels, so no reference needs to be kept.
			new MyModuleButtonRenderer(table,0, 20);
			int width= 160;
			table.getColumnModel().getColumn(1).setPreferredWidth(width);
			table.getColumnModel().getColumn(1).setMaxWidth(width);
			table.getColumnModel().getColumn(1).setMinWidth(width);
			// Column 2 takes the rest of the recorded width after a 25 pixel margin and the 20 and
			// 160 pixel columns.
			new MyComboBoxCellEditor(table, 2,jPanelWidth-25-20-width);
			table.repaint();
			table.addMouseMotionListener(new MouseMotionListener() {		
				@Override
				public void mouseMoved(MouseEvent e) {
					Point point=e.getPoint();
					int row=table.rowAtPoint(point);
					int column=table.columnAtPoint(point);
					// rowAtPoint gives -1 below the last row.
					if(row<0) return;
					// Shown as the tooltip for struct rows in either column.
					String tip = table.getValueAt(row, 1).toString() + table.getValueAt(row, 2);
					if(row>=0 && column==1){
						if((rowFeatureArray[row].className == Type.class)){
							Type type= (Type)rowFeatureArray[row].structOrType;
							table.setToolTipText(type.getName() + " : " + type.getDescription());
						}else if(rowFeatureArray[row].className == Struct.class){
							table.setToolTipText(tip);
						}
					}
					if(row>=0 && column==2){
						if((rowFeatureArray[row].className == Type.class)){
							table.setToolTipText("Please Left click of a mouse to select the option.");
						}else if(rowFeatureArray[row].className == Struct.class){
							table.setToolTipText(tip);
						}
					}
				}
				@Override
				public void mouseDragged(MouseEvent e) {
					
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					Point point=e.getPoint();
					int row=table.rowAtPoint(point);
					int column=table.columnAtPoint(point);
					// A click in column 0 of a struct row toggles it open or closed. The table is
					// then rebuilt, because getData sizes its rows by the open state.
					if(row>=0 && rowFeatureArray[row].className == Struct.class && column == 0){
						Struct clickedStruct=(Struct)rowFeatureArray[row].structOrType;
						if(clickedStruct.isOpen()) clickedStruct.setOpen(false);
						else clickedStruct.setOpen(true);
						createTable();
					}
				}
			});
			internalJPanel.add(table, BorderLayout.CENTER);
		} else {
			JLabel headerNoteLabel = new JLabel();
			String labelText= "<html><div align=center><h1><font color=blue>PLEASE </font></h1>"
								+ "<h1><font color=blue>SELECT YOUR MODULE</font></h1>"
								+ "<h1><font color=blue>FROM LEFT ! </font></h1></div></html>";
			headerNoteLabel.setText(labelText);
			internalJPanel.setLayout(new BorderLayout());
			internalJPanel.add(headerNoteLabel, BorderLayout.CENTER);
		}
		panel.add(internalJPanel, BorderLayout.CENTER);
		panel.setVisible(true);
	}
	
	
	/**
	 * setChanged is required first; without it, notifyObservers sends nothing.
	 */
	private void notifySignalAndPinChanged(Object changedPara){
		this.setChanged();
		this.notifyObservers(changedPara);
	}
	
	
	/**
	 * Per-row record kept alongside data. The widgets here are the ones the column renderers and
	 * editor return, so each row keeps its own button, combo box or text field.
	 */
	class RowFeature{
		int myRow;
		int moduleRow;
		Class<?> className;
		Object structOrType;
		String inusePara;
		JButton button;
		JCheckBox checkBox;
		JTextField textField;
		JComboBox comboBox;
	}
	
	/**
	 * Delegates to a separate plain renderer, then sets colour and font by row kind. Struct rows
	 * get the available colour, type rows the in-use colour at size 12, and the header row 14.
	 */
	private class MyDefaultTableCellRenderer extends DefaultTableCellRenderer {
		Component renderer = null;
		
		public MyDefaultTableCellRenderer() {
			super();
		}

		final public DefaultTableCellRenderer DEFAULT_RENDERER =  new DefaultTableCellRenderer();

		@Override
		public Component getTableCellRendererComponent(JTable table,
													   Object value, boolean isSelected, boolean hasFocus, int row,
													   int column) {
			renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
			
			if(rowFeatureArray[row].className == Struct.class){
				renderer.setForeground(getAvailableColor());
				renderer.setFont(new Font("Arial", Font.BOLD, 12));
			}else if(rowFeatureArray[row].className == Type.class){
				renderer.setForeground(MyConfig.INUSE_COLOR);
				renderer.setFont(new Font("Arial", Font.BOLD, 12));
			}else{
			    renderer.setForeground(MyConfig.INUSE_COLOR);
			    renderer.setFont(new Font("Arial", Font.BOLD, 14));
			}
			return renderer;
		}
	}

	/**
	 * Gives column 0 a button only on struct rows, with an icon showing whether the struct is
	 * open.
	 */
	class MyModuleButtonRenderer implements TableCellRenderer {
		JTable table = null;

		public MyModuleButtonRenderer(JTable targetTable, int column,int width) {
			this.table = targetTable;
			TableColumnModel columnModel = targetTable.getColumnModel();
			columnModel.getColumn(column).setCellRenderer(this);
			columnModel.getColumn(column).setPreferredWidth(width);
			columnModel.getColumn(column).setMaxWidth(width);
			columnModel.getColumn(column).setMinWidth(width);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {
			if(rowFeatureArray[row].className == Struct.class && column==0){
			    rowFeatureArray[row].button.setFocusPainted(false);
			    Struct struct=(Struct)rowFeatureArray[row].structOrType;
			    Icon icon;
			    if(struct.isOpen()){
			    	 // The icons are loaded from classpath resources on each paint of the cell.
			    	 icon = new ImageIcon(getClass().getResource("/icons/open.png"));
				     rowFeatureArray[row].button.setIcon(icon);
			    }else{
			    	 icon = new ImageIcon(getClass().getResource("/icons/close.png"));
				     rowFeatureArray[row].button.setIcon(icon);
			    }
				return rowFeatureArray[row].button;
			}
			return null;
		}
	}
	
	/**
	 * Serves as column 2's renderer and editor, and as the item and document listener for the
	 * per-row widgets it hands out. Rendering delegates to a plain renderer and recolours; editing
	 * returns the row's stored widget instead of the combo box given to super.
	 */
	private class MyComboBoxCellEditor extends DefaultCellEditor implements TableCellRenderer,ItemListener,DocumentListener {
		JTable table = null;
		Component renderer = null;
		final public DefaultTableCellRenderer DEFAULT_RENDERER =  new DefaultTableCellRenderer();

		public MyComboBoxCellEditor(JTable targetTable, int column, int width) {
			super(new JComboBox());
			this.table = targetTable;
			TableColumnModel columnModel = targetTable.getColumnModel();
			columnModel.getColumn(column).setCellRenderer(this);
			columnModel.getColumn(column).setCellEditor(this);
			columnModel.getColumn(column).setPreferredWidth(width);
			columnModel.getColumn(column).setMaxWidth(width);
			columnModel.getColumn(column).setMinWidth(width);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,Object value, boolean isSelected, int row, int column) {
			// Editors are the widgets stored for the row, not the combo box passed to super. Each
			// call adds this object as a listener once, removing the one an earlier call added.
			if(rowFeatureArray[row].className == Type.class){
			   if(rowFeatureArray[row].comboBox!=null){
				rowFeatureArray[row].comboBox.setBackground(getBackGroundColor());
				rowFeatureArray[row].comboBox.removeItemListener(this);
				rowFeatureArray[row].comboBox.addItemListener(this);
				rowFeatureArray[row].comboBox.setEnabled(true);
				rowFeatureArray[row].comboBox.enableInputMethods(true);
		     	return rowFeatureArray[row].comboBox;
			}else{
				rowFeatureArray[row].textField.setBackground(getBackGroundColor());
				rowFeatureArray[row].textField.getDocument().removeDocumentListener(this);
				rowFeatureArray[row].textField.getDocument().addDocumentListener(this);
				rowFeatureArray[row].textField.setEnabled(true);
		     	return rowFeatureArray[row].textField;
			  }
		    }
			return null;
		}
		
			@Override
			public Object getCellEditorValue() {
				// Treats the table's selected row as the row being edited. An enabled combo gives
				// its selected item; otherwise the text field's text is used. Rows other than type
				// rows give null.
				int row=table.getSelectedRow();
					if(rowFeatureArray[row].className==Type.class){
					if(row>-1&&(rowFeatureArray[row].comboBox!=null && rowFeatureArray[row].comboBox.isEnabled())){
					return rowFeatureArray[row].comboBox.getSelectedItem();
					}else{
						return rowFeatureArray[row].textField.getText();						
					}
				}
				return null;
			}

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
				if(rowFeatureArray[row].className == Struct.class){
					renderer.setForeground(getAvailableColor());
					renderer.setFont(new Font("Arial", Font.BOLD, 12));
				}else if(rowFeatureArray[row].className == Type.class){
					// Type values are drawn in black at the delegate's default font, unlike the
					// bold struct and header rows.
					renderer.setForeground(Color.BLACK);
				}else{
				    renderer.setForeground(Color.BLACK);
				    renderer.setFont(new Font("Arial", Font.BOLD, 14));
				}
				return renderer;
			}
			
		    @Override
			public void itemStateChanged(ItemEvent e) {
		    	// Runs on the deselect event of a selection change. getSelectedItem then already
		    	// holds the new choice.
		    	if( ItemEvent.DESELECTED==e.getStateChange()){
					// The edited row is taken from the table selection, so it must match the row
					// whose combo fired.
					int row=table.getSelectedRow();
					if(row>=0){
						Type paraT= (Type)rowFeatureArray[row].structOrType;
						String oldPara=paraT.getInUsedPara();
						String newPara=rowFeatureArray[row].comboBox.getSelectedItem().toString();
						if(oldPara!=newPara){
							paraT.setInUsedPara(newPara);
							// The module update runs before observers are told, so they see the
							// updated module.
							paraT.getParent().getParent().updateModule();
							notifySignalAndPinChanged(paraT);
							}
					}
		    	}
			}
			
			private void textFieldDocumentListener(DocumentEvent event) {
				// Every insert, remove or attribute change writes and notifies. Typing 123
				// therefore stores 1, then 12, then 123, with a module update and notification
				// each time.
				int row=table.getSelectedRow();
				if(row>=0){
					Type paraT= (Type)rowFeatureArray[row].structOrType;
					String text=rowFeatureArray[row].textField.getText().trim();
					 // An empty value or "0" is replaced with "1" in the type. The field can not be
					 // changed inside its own notification, so the table is rebuilt to show the
					 // stored value, before the module update and the notification; any other
					 // entry stays in the field being edited, which keeps taking keystrokes.
					 if (text.isEmpty()||text.equalsIgnoreCase("0")){
						 paraT.setInUsedPara("1");
						 createTable();
					 }else{
						 paraT.setInUsedPara(text);
					 }
					paraT.getParent().getParent().updateModule();
					notifySignalAndPinChanged(paraT);
				}
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				textFieldDocumentListener(event);	
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				textFieldDocumentListener(event);
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				textFieldDocumentListener(event);
			}
	}

	/**
	 * Only switch-matrix pin messages for a single pin with at least one chosen signal rebuild the
	 * table. Messages covering all pins, pins with no chosen signal, and any other message type
	 * are ignored.
	 */
	@Override
	public void update(Observable observable, Object message) {
		if(message instanceof Message_SignalAndPin){
			Message_SignalAndPin sap=(Message_SignalAndPin)message;
			if(sap.isAll()){
			}else{
				if(sap.getPin().getChosenSignals().size()==0){
				}else{
				this.createTable();
				}
			}
		} 
	}

}
