/*
 * Builds a Swing table that lists each module of the device, with that module's signals as further
 * rows when the module is expanded, and shows each signal's assigned pin ball name and its
 * description. Each instance registers with the in-use device singleton as an observer and
 * rebuilds the whole table from scratch when notified. getData fills the cell array and a parallel
 * array of per-row records at the same indices. The renderers and the click handler use those
 * records to tell header, module and signal rows apart. Clicking the first cell of a module row
 * expands or collapses it, and text colours follow module and signal states.
 */
package theTool.switchmatrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import theTool.device.MCU_SWM;
import theTool.device.Module;
import theTool.device.Signal;
import theTool.device.State;
import theTool.gui.MyConfig;

public class LPCSWM_Panel_FunctionsTable implements Observer {

	/**
	 * Parallel to data, so entry i describes table row i; it is replaced on every getData call, so
	 * renderers only match the table built by that same call.
	 */
	private RowFeature[] rowFeatureArray = null;
	private MCU_SWM mcuDevice;

	private JPanel panel;
	private int jPanelWidth;

	private JTable table;
	/**
	 * JTable has no default renderer for String, so the Object renderer installed later also
	 * colours the String columns 1 to 3.
	 */
	private Class<?>[] typeArray = { Object.class, String.class, String.class, String.class };
	final String[] columnNames = { " ", "Function", "Pin", "Description" };
	/**
	 * Shared with the model's overrides, which read this field rather than the model's own copy,
	 * so reassigning it in getData changes what the current model returns.
	 */
	private Object[][] data = null;

	/**
	 * Modules currently shown expanded; the constructor starts it with the first module, and each
	 * rebuild reads it to decide which signal rows to emit.
	 */
	private LinkedList<Module> visibleModules;

	private Color conflictColor = MyConfig.CONFLICT_COLOR;
	private Color moduleColor = MyConfig.INUSE_COLOR;
	private Color availableColor = MyConfig.AVAILABLE_COLOR;
	private Color backGroundColor = MyConfig.BACKGROUND_COLOR;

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

	/**
	 * Holds the instance made by the latest init call and stays null until init runs.
	 */
	private static LPCSWM_Panel_FunctionsTable DescriptionTable;

	public static LPCSWM_Panel_FunctionsTable getDescriptionTable() {
		return DescriptionTable;
	}

	// init
	public static void init(JPanel jPanel) {
		// The panel made before stops observing, so only the newest one handles the messages.
		LPCSWM_InUsedMCU.getTheInUsedDevice().deleteObserver(DescriptionTable);
		DescriptionTable = new LPCSWM_Panel_FunctionsTable(jPanel);
	}

	// constructor
	public LPCSWM_Panel_FunctionsTable(JPanel inputJPanel) {
		// The device object is read once here, so this instance keeps rendering that object even
		// when later notifications carry a different one.
		LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);
		mcuDevice = LPCSWM_InUsedMCU.getMCU();

		panel = inputJPanel;
		visibleModules = new LinkedList<Module>();
		// Requires the device to have at least one module, otherwise get(0) throws.
		visibleModules.add(mcuDevice.getModules().get(0));
		// The width may still be 0 if the panel is not laid out yet; the resize listener in
		// createTable rebuilds once a real width over 300 appears.
		jPanelWidth = panel.getWidth();

		createTable();

	}

	/**
	 * Per-row record: myRow is its own index, moduleRow is the row of the owning module (module
	 * and header rows point to themselves), className is Module, Signal or null for the header,
	 * and button exists only on module rows.
	 */
	class RowFeature {

		int myRow;
		int moduleRow;
		Class<?> className;
		Object signalOrModule;
		JButton button;
	}

	/**
	 * 获得数据
	 * 
	 */
	public Object[][] getData() {
		// Row count starts at 1 for the header, adds one per module and adds each signal of an
		// expanded module; for example two modules with the first expanded and holding 3 signals
		// give 1 + 1 + 3 + 1 = 6 rows.
		int k = 1;
		List<Module> modules = mcuDevice.getModules();
		for (int i = 0; i < modules.size(); i++) {
			Module module = modules.get(i);
			k++;
			if (visibleModules.contains(module))
				k += module.getSignals().size();
		}

		rowFeatureArray = new RowFeature[k];
		for (int jj = 0; jj < k; jj++) {
			rowFeatureArray[jj] = new RowFeature();
		}

		data = new Object[k][4];

		int row = 0;
		// header
		data[row][0] = " ";
		// The table is added without a scroll pane, so JTable's own header is not displayed and
		// row 0 carries the column titles instead.
		data[row][1] = " Function";
		data[row][2] = " Pin";
		data[row][3] = " Function Description";

		// header rowfeature
		rowFeatureArray[row].moduleRow = row;
		rowFeatureArray[row].className = null;
		rowFeatureArray[row].signalOrModule = null;
		rowFeatureArray[row].myRow = row;
		rowFeatureArray[row].button = null;
		row++;
		for (int i = 0; i < modules.size(); i++) {
			Module module = modules.get(i);

			// Module rowfeature
			rowFeatureArray[row].moduleRow = row;
			rowFeatureArray[row].className = Module.class;
			rowFeatureArray[row].signalOrModule = module;
			rowFeatureArray[row].myRow = row;
			rowFeatureArray[row].button = new JButton();

			data[row][0] = "";
			data[row][1] = " " + module.getName();
			data[row][2] = "";
			data[row][3] = "";
			int rowTemp = row;
			row++;

			if (visibleModules.contains(module)) {
				List<Signal> signals = module.getSignals();
				for (int j = 0; j < signals.size(); j++) {
					Signal signal = signals.get(j);

					// signal rowfeature
					rowFeatureArray[row].moduleRow = rowTemp;
					rowFeatureArray[row].className = Signal.class;
					rowFeatureArray[row].signalOrModule = signal;
					rowFeatureArray[row].myRow = row;

					rowFeatureArray[row].button = null;

					data[row][0] = "";
					data[row][1] = " " + signal.getName();

					// Unassigned signals show NULL, while an assigned pin without a ball name
					// prints as "null" through string concatenation.
					if (signal.getInUsedPin() == null) {
						data[row][2] = " NULL";
					} else {
						data[row][2] = "  " + signal.getInUsedPin().getBallname();
					}
					data[row][3] = " " + signal.getDescription();

					row++;

				}
			}
		}

		return data;
	}

	public void createTable() {
		// 清空原有内容
		panel.removeAll();
		// Each rebuild discards the previous components and listeners, and the panel stays hidden
		// until the new table is added at the end.
		panel.setVisible(false);
		panel.setBackground(getBackGroundColor());

		// 初始化Tab面板
		panel.setLayout(new BorderLayout());

		JPanel internalJPanel = new JPanel();
		internalJPanel.setBackground(getBackGroundColor());
		internalJPanel.setLayout(new BorderLayout());
		internalJPanel.setVisible(true);

		internalJPanel.addComponentListener(new ComponentAdapter() {
			// Component,容器
			public void componentResized(ComponentEvent e) {
				int currentWidth = (int) e.getComponent().getSize().getWidth();
				// A rebuild needs a width change of more than 10 pixels and a width above 300,
				// which keeps small layout shifts from rebuilding; jPanelWidth is refreshed first
				// so the new columns use the current width.
				if ((Math.abs(jPanelWidth - currentWidth) > 10) && currentWidth > 300) {
					if (table != null)
						// 重新调整大小
						{
							jPanelWidth = panel.getWidth();
							createTable();
						}
				}
			}
		});

		// 清空原有表格
		if (table != null) {
			table.removeAll();
		}

		table = new JTable();
		table.setBackground(getBackGroundColor());
		table.setRowHeight(25); // 表格行高
		table.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		table.setAutoscrolls(true);

		// 获取表格信息
		data = getData();

		// 确定表格模型各参数与获取值。
		DefaultTableModel model = new DefaultTableModel(data, columnNames) {

			// Every override reads the outer data array, so the rows come from the latest getData
			// result and not from the copy passed to the constructor.
			public Object getValueAt(int row, int col) {
				if (data != null)
					return data[row][col];
				else
					return null;
			}

			// 设置为不可编辑
			public boolean isCellEditable(int row, int col) {
				return false;
			}

			// 设置行数
			public int getRowCount() {
				return data.length;
			}

			// 获取列名
			public String getColumnName(int column) {
				return columnNames[column];
			}

			// 设置表格中的值。
			public void setValueAt(Object aValue, int row, int column) {
				// Writes into the shared array, so a change made here shows up in data until the
				// next rebuild replaces it.
				data[row][column] = aValue;
				fireTableCellUpdated(row, column);
			}

			// 设置列的类型
			public Class<?> getColumnClass(int column) {
				return typeArray[column];
			}

		};

		table.setModel(model);

		// 调整表格属性
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);

		// 表格渲染
		MyTableCellRenderer cellRenderer = new MyTableCellRenderer();
		// Column 0 gets its own button renderer next, so this renderer serves only columns 1 to 3.
		table.setDefaultRenderer(Object.class, cellRenderer);

		// 设置有按钮的列 , 列索引，列宽度
		new MyModuleButtonRenderer(table, 0, 20);

		// 根据窗口大小，调整各窗口大小
		tableColumnResized(jPanelWidth - 20);

		table.repaint();

		// 鼠标移动事件
		table.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
			}

			/**
			 * 鼠标移动时，设置ToolTipText
			 */
			public void mouseMoved(MouseEvent e) {
				Point point = e.getPoint();
				int row = table.rowAtPoint(point);
				int column = table.columnAtPoint(point);

				// Column 0 is skipped, so hovering over the button column keeps whatever tooltip
				// was set last.
				if ((row >= 0) && (column > 0)) {
					// 如果是描述列，同时显示功能
					if (column == 3) {
						table.setToolTipText(
								table.getValueAt(row, 1).toString() + " : " + table.getValueAt(row, column).toString());
					} else {
						table.setToolTipText(table.getValueAt(row, column).toString());
					}
				}

			}

		});

		// 鼠标事件
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Point point = e.getPoint();
				int row = table.rowAtPoint(point);
				int column = table.columnAtPoint(point);

				// 第一列且为Module类模块时
				if (row >= 0) {
					// Row indexes map straight onto rowFeatureArray because sorting and column
					// reordering are off; only column 0 of a module row toggles expansion, and the
					// rebuild then redraws the expand icons.
					if ((rowFeatureArray[row].className == Module.class) && (column == 0)) {
						Module m = (Module) rowFeatureArray[row].signalOrModule;
						if (visibleModules.contains(m)) {
							visibleModules.remove(m);
						} else {
							visibleModules.add(m);
						}
						createTable();
					}
				}

			}

		});

		// 添加进入Tab面板，并反馈信息
		internalJPanel.add(table, BorderLayout.CENTER);
		panel.add(internalJPanel);
		panel.setVisible(true);

	}

	public void tableColumnResized(int jTableColumnWidth) {
		// Column 0 is already fixed by the button renderer, function gets 100, pin gets 40 and the
		// description takes the rest; for example a panel width of 500 passes 480, leaving 480 -
		// 20 - 100 - 40 = 320 for the description.
		int width = jTableColumnWidth - table.getColumnModel().getColumn(0).getWidth();
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		table.getColumnModel().getColumn(1).setMaxWidth(100);
		table.getColumnModel().getColumn(1).setMinWidth(100);
		width -= 100;
		table.getColumnModel().getColumn(2).setPreferredWidth(40);
		table.getColumnModel().getColumn(2).setMaxWidth(40);
		table.getColumnModel().getColumn(2).setMinWidth(40);
		width -= 40;
		table.getColumnModel().getColumn(3).setPreferredWidth(width);
		table.getColumnModel().getColumn(3).setMaxWidth(width);
		table.getColumnModel().getColumn(3).setMinWidth(width);
	}

	class MyModuleButtonRenderer implements TableCellRenderer {

		JTable table = null;

		/**
		 * Installs itself as the renderer for one column and pins that column to a fixed width.
		 */
		public MyModuleButtonRenderer(JTable jTable, int column, int width) {

			table = jTable;
			TableColumnModel columnModel = jTable.getColumnModel();

			columnModel.getColumn(column).setCellRenderer(this);
			columnModel.getColumn(column).setPreferredWidth(width);
			columnModel.getColumn(column).setMaxWidth(width);
			columnModel.getColumn(column).setMinWidth(width);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// For module rows it reuses the row's stored button and sets the open icon when the
			// module is expanded and the close icon when it is collapsed; the icon is loaded from
			// the classpath on each paint.
			if ((rowFeatureArray[row].className == Module.class) && (column == 0)) {

				JButton button = rowFeatureArray[row].button;
				button.setFocusPainted(false);

				Module tm = (Module) rowFeatureArray[row].signalOrModule;
				if (visibleModules.contains(tm)) {

					Icon icon = new ImageIcon(getClass().getResource("/icons/open.png"));
					button.setIcon(icon);

				} else {

					Icon icon = new ImageIcon(getClass().getResource("/icons/close.png"));
					button.setIcon(icon);

				}
				return button;
			}
			return null;
		}
	}

	class MyTableCellRenderer extends DefaultTableCellRenderer {

		Component renderer;
		public final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

		public MyTableCellRenderer() {
			super();
		}

		// 设置表格中的每一个组件，对打包对象判断状态着色。
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Delegates to a separate default renderer and recolours the component it returns;
			// that component is shared across cells, so every branch sets the foreground, and
			// signal rows keep the table font the default renderer applies.
			renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (rowFeatureArray[row].className == Module.class) {
				Module tm = (Module) rowFeatureArray[row].signalOrModule;

				Color foreground;
				switch (tm.getState()) {
					case AVAILABLE:
						foreground = getAvailableColor();
						break;
					case IN_USE:
						foreground = getModuleColor();
						break;
					case CONFLICT:
						foreground = getConflictColor();
						break;
					// Any module state other than the three listed is drawn in the available
					// colour.
					default:
						foreground = getAvailableColor();
						break;
				}

				renderer.setForeground(foreground);
				renderer.setFont(new Font("Arial", Font.BOLD, 13));

			} else if (rowFeatureArray[row].className == Signal.class) {
				Signal ts = (Signal) rowFeatureArray[row].signalOrModule;
				Color foreground;
				switch (ts.getState()) {
					case IN_USE:
						foreground = getModuleColor();
						break;
					case CONFLICT:
						foreground = getConflictColor();
						break;
					// Signals that are neither in use nor conflicting, AVAILABLE included, are
					// drawn black.
					default:
						foreground = Color.BLACK;
						break;
				}
				renderer.setForeground(foreground);
			} else {
				renderer.setForeground(Color.BLACK);
				renderer.setFont(new Font("Arial", Font.BOLD, 14));
			}

			return renderer;
		}
	}

	/**
	 * Rebuilds the table when a single signal/pin change or a new device is
	 * announced.
	 */
	@Override
	public void update(Observable subject, Object arg) {
		// Messages flagged as all do not trigger a rebuild here, and argument types other than the
		// two checked are ignored.
		if (arg instanceof Message_SignalAndPin) {
			Message_SignalAndPin sap = (Message_SignalAndPin) arg;
			if (sap.isAll() == false) {
				createTable();
			}
		} else if (arg instanceof MCU_SWM) {
			createTable();
		}
		return;
	}
}
