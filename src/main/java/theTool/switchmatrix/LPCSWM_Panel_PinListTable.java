/*
 * Builds a read-only Swing table of the in-use MCU's pins and rebuilds it whenever the device
 * reports a change. The table has one row per pin plus a header row at index 0, and shows each
 * pin's ball name, chosen function and function description. createTable clears the panel, calls
 * getData to refill the shared data and rowFeatureArray fields, and installs a model whose
 * overrides read that data field directly. The instance observes the in-use device, and update
 * calls createTable for an MCU_SWM argument or for a Message_SignalAndPin whose isAll is false. A
 * resize listener also rebuilds the table once the width has changed enough.
 */
package theTool.switchmatrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import theTool.device.MCU_SWM;
import theTool.device.Pin;
import theTool.device.Signal;
import theTool.device.State;
import theTool.gui.MyConfig;

/**
 * Table View listing each pin with its assigned SwitchMatrix function.
 *
 */
public class LPCSWM_Panel_PinListTable implements Observer {

    /**
     * Links a table row to the Pin it shows; the header row keeps a null pin.
     */
    class RowFeature {
        Object pin;
    }

    /**
     * Runs parallel to the rows of data, is rebuilt by every getData call and has the same length.
     */
    private RowFeature[] rowFeatureArray = null;

    private JPanel panel;
    /**
     * Width used for the last column sizing; the resize listener compares new widths against it.
     */
    private int jPanelWidth;

    private JTable table;
    private DefaultTableModel model;
    /**
     * Shared by getData and the model's overrides, so the model always shows whatever array
     * getData assigned last.
     */
    private Object[][] data = null;
    /**
     * Every column reports String; JTable has no built-in String renderer, so lookup falls back to
     * the Object renderer set in createTable.
     */
    private Class[] typeArray = {
            String.class,
            String.class,
            String.class};
    final String[] columnNames = {"Pin", "Function", "Function Description"};

    private Color conflictColor = MyConfig.CONFLICT_COLOR;

    private Color inuseColor = MyConfig.INUSE_COLOR;

    private Color availableColor = MyConfig.AVAILABLE_COLOR;

    private Color backGroundColor = MyConfig.BACKGROUND_COLOR;

    public Color getConflictColor() {
        return conflictColor;
    }

    public void setConflictColor(Color conflictColor) {
        this.conflictColor = conflictColor;
    }

    public Color getInuseColor() {
        return inuseColor;
    }

    public void setInuseColor(Color inuseColor) {
        this.inuseColor = inuseColor;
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
     * Current instance made by init; getPinListTable returns null until init has run.
     */
    private static LPCSWM_Panel_PinListTable PinListTable = null;

    public static LPCSWM_Panel_PinListTable getPinListTable() {
        return PinListTable;
    }

    /**
     * Replaces any earlier instance, which stops observing the in-use device.
     */
    public static void init(JPanel jPanel) {
        // The panel made before stops observing, so only the newest one handles the messages.
        LPCSWM_InUsedMCU.getTheInUsedDevice().deleteObserver(PinListTable);
        PinListTable = new LPCSWM_Panel_PinListTable(jPanel);
    }

    /**
     * The observer is registered before the table exists; the panel width is read now and used as
     * the column width budget on the first build.
     */
    public LPCSWM_Panel_PinListTable(JPanel inputJPanel) {
        LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);
        this.panel = inputJPanel;
        jPanelWidth = this.panel.getWidth();
        createTable();
    }

    public Object[][] getData() {
        // One extra row for the header, so 20 pins give 21 rows.
        int k = 1;
        List<Pin> pins = LPCSWM_InUsedMCU.getMCU().getPins();
        k += pins.size();

        rowFeatureArray = new RowFeature[k];
        for (int i = 0; i < k; i++) {
            rowFeatureArray[i] = new RowFeature();
        }

        data = new Object[k][3];

        int row = 0;
        // The header text is stored as an ordinary data row so it scrolls with the table and gets
        // the bold font that the renderer gives row 0.
        data[row][0] = "  Pin";
        data[row][1] = "  Function";
        data[row][2] = "  Function Description";
        rowFeatureArray[row].pin = null;

        row++;
        for (int i = 0; i < pins.size(); i++) {
            Pin pin = pins.get(i);
            rowFeatureArray[row].pin = pin;
            data[row][0] = "   " + pin.getBallname();
            List<Signal> signals = pin.getChosenSignals();
            // With no chosen signal, a NOT_MUX pin shows its own name and any other pin shows
            // "NULL".
            if (signals.size() == 0) {
                if (pin.getState().equals(State.NOT_MUX)) {
                    data[row][1] = "  " + pin.getName();
                } else {
                    data[row][1] = "  NULL";
                }
            } else if (signals.size() != 1) {
                String sharedSignals = "    (";
                for (int j = 0; j < signals.size(); j++) {
                    if (j != signals.size() - 1) {
                        sharedSignals += signals.get(j).getName() + " ,  ";
                    } else {
                        sharedSignals += signals.get(j).getName() + ")";
                    }
                }
                data[row][1] = sharedSignals;
            } else {
                data[row][1] = "  " + signals.get(0).getName();
            }

            // The description column follows the same case split, but more than one chosen signal
            // is shown as "Conflict" instead of a list.
            if (pin.getChosenSignals().size() == 0) {
                if (pin.getState().equals(State.NOT_MUX)) {
                    data[row][2] = "  " + pin.getName();
                } else {
                    data[row][2] = "  NULL";
                }
            } else if (pin.getChosenSignals().size() == 1) {
                data[row][2] = "  " + pin.getChosenSignals().get(0).getDescription();
            } else {
                data[row][2] = "  Conflict";
            }
            row++;
        }
        return data;
    }


    /**
     * Rebuilds the whole view from scratch each time; the panel is hidden during the rebuild and
     * made visible again at the end.
     */
    public void createTable() {
        panel.removeAll();
        panel.setVisible(false);
        panel.setLayout(new BorderLayout());
        panel.setBackground(this.getBackGroundColor());
        JPanel internalJPanel = new JPanel();
        internalJPanel.setBackground(this.getBackGroundColor());
        internalJPanel.setLayout(new BorderLayout());
        internalJPanel.setVisible(true);
        internalJPanel.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Rebuild only on a real change: with a stored width of 600, a new width of 605 is
                // ignored and 620 triggers createTable, provided it is above 300 and a table
                // exists.
                int currentWidth = (int) e.getComponent().getSize().getWidth();
                if (Math.abs(jPanelWidth - currentWidth) > 10
                        && currentWidth > 300
                        && table != null) {
                    // The stored value is the outer panel's width, while the test above measured
                    // the inner panel.
                    jPanelWidth = panel.getWidth();
                    createTable();
                }

            }
        });

        if (table != null) {
            table.removeAll();
        }
        table = new JTable();

        table.setRowHeight(25);
        table.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        table.setAutoscrolls(true);
        table.setBackground(this.getBackGroundColor());

        data = getData();
        // Cells are not editable, and row count and values come from the data field rather than
        // from the copy DefaultTableModel keeps.
        model = new DefaultTableModel(data, columnNames) {
            @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public Object getValueAt(int row, int col) {
                if (data != null)
                    return data[row][col];
                else
                    return null;
            }

            public int getRowCount() {
                return data.length;
            }

            public String getColumnName(int column) {
                return columnNames[column];
            }

            // Writes go into the shared array and notify the table so that cell repaints.
            public void setValueAt(Object aValue, int row, int column) {
                data[row][column] = aValue;
                fireTableCellUpdated(row, column);
            }

            public Class getColumnClass(int column) {
                return typeArray[column];
            }
        };

        table.setModel(model);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        MyTableCellRenderer cellRenderer = new MyTableCellRenderer();
        table.setDefaultRenderer(Object.class, cellRenderer);

        // Column widths take the panel width minus 20 as their total.
        tableColumnResized(jPanelWidth - 20);

        table.repaint();
        table.addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                Point point = e.getPoint();
                int row = table.rowAtPoint(point);
                int column = table.columnAtPoint(point);
                // rowAtPoint and columnAtPoint return -1 outside the cells, so the tooltip only
                // changes while the pointer is over a cell, and it shows that cell's full text.
                if (row >= 0 && column >= 0) {
                    table.setToolTipText(table.getValueAt(row, column).toString());
                }
            }
        });
        internalJPanel.add(table, BorderLayout.CENTER);
        panel.add(internalJPanel);
        panel.setVisible(true);
    }

    public void tableColumnResized(int w) {
        // The first two columns get fixed widths of 40 and 100 and the third gets the rest, e.g.
        // w=580 gives 440; equal min, max and preferred widths keep them fixed.
        int[] width = new int[]{40, 100, w - 140};
        TableColumn column;
        for (int i = 0; i < table.getColumnCount(); i++) {
            column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(width[i]);
            column.setMaxWidth(width[i]);
            column.setMinWidth(width[i]);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Message_SignalAndPin) {
            Message_SignalAndPin sap = (Message_SignalAndPin) arg;
            if (!sap.isAll()) {
                createTable();
            }
        } else if (arg instanceof MCU_SWM) {
            createTable();
        }

    }

    /**
     * Colours column 0 with the available colour, column 1 with the in-use colour and other
     * columns black, and gives row 0 a bold 14 pt Arial font.
     */
    public class MyTableCellRenderer extends DefaultTableCellRenderer {
        Component renderer;
        public final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Color foreground = Color.BLACK;
            // The component comes from a separate DefaultTableCellRenderer instance, so the
            // colours and font are applied to that instance's component, not to this renderer.
            renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            switch (column) {
                case 0:
                    foreground = LPCSWM_Panel_PinListTable.this.getAvailableColor();
                    break;
                case 1:
                    foreground = LPCSWM_Panel_PinListTable.this.getInuseColor();
                    break;
                default:
                    foreground = Color.BLACK;
                    break;
            }
            if (row == 0) {
                renderer.setFont(new Font("Arial", Font.BOLD, 14));
            }
            renderer.setForeground(foreground);
            return renderer;
        }
    }

}
