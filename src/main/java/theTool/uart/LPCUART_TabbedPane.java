/*
 * Builds a "UARTs" tab inside the given tabbed pane as a horizontal split, with a Workshop sub-tab
 * on the left and read-only file sub-tabs for uart.c, lpc8xx.h and type.h on the right. The
 * constructor stores the Workshop and uart.c panels in static fields, so the single instance made
 * by init is the one later calls work on. refresh then fills those two panels through their own
 * init methods, so init must run before refresh or both fields are still null.
 */
package theTool.uart;


import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import theTool.gui.JPanel_StringText;
import theTool.gui.MyConfig;

public class LPCUART_TabbedPane {
	
	/**
	 * Set only by init; getLPCUART returns null until init has run.
	 */
	private static LPCUART_TabbedPane mainUART;
	/**
	 * Written by each constructor call and read by refresh, so a second instance would replace the
	 * panels refresh fills.
	 */
	private static JPanel panel_uart_parasTable;
	private static JPanel panel_uart_TextCodeC;

	public static LPCUART_TabbedPane getLPCUART() {
		return mainUART;
	}
	public static void init(JTabbedPane JTP) {
		mainUART = new LPCUART_TabbedPane(JTP);
	}

	public LPCUART_TabbedPane(JTabbedPane mainJTP) {
//		Main Tab: UARTs
		JSplitPane splitPane = new JSplitPane();
		splitPane.setBackground(MyConfig.BACKGROUND_COLOR);
		splitPane.setDividerSize(MyConfig.SPLITPANE_DIVIDERSIZE);
		// Gives the left Workshop side 15% of any extra width when the split pane is resized, for
		// example 30 of 200 added pixels.
		splitPane.setResizeWeight(0.15);
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		mainJTP.addTab("UARTs",  new ImageIcon(getClass().getResource("/icons/diagram.gif")), splitPane, null);
		
//		Sub Tab: Workshop
		JTabbedPane tabbedPane_workshop = new JTabbedPane(JTabbedPane.BOTTOM);
		tabbedPane_workshop.setBackground(MyConfig.BACKGROUND_COLOR);
		JScrollPane scrollPane_parasTable = new JScrollPane();
		tabbedPane_workshop.addTab("Workshop", new ImageIcon(getClass().getResource("/icons/config.png")), scrollPane_parasTable, null);
		panel_uart_parasTable = new JPanel();
		panel_uart_parasTable.setBackground(MyConfig.BACKGROUND_COLOR);
		scrollPane_parasTable.setViewportView(panel_uart_parasTable);
		
//		Sub Tab: uart.c type.h lpc8xx.h
		JTabbedPane tabbedPane_files = new JTabbedPane(JTabbedPane.BOTTOM);
		tabbedPane_files.setBackground(MyConfig.BACKGROUND_COLOR);
		// uart.c
		JScrollPane scrollPane_uartText = new JScrollPane();
		tabbedPane_files.addTab("uart.c", new ImageIcon(getClass().getResource("/icons/file.gif")), scrollPane_uartText, null);
		panel_uart_TextCodeC = new JPanel();
		panel_uart_TextCodeC.setBackground(MyConfig.BACKGROUND_COLOR);
		scrollPane_uartText.setViewportView(panel_uart_TextCodeC);
		// lpc8xx.h
		JScrollPane scrollPane_TextLpc8xxH = new JScrollPane();
		tabbedPane_files.addTab("lpc8xx.h", new ImageIcon(getClass().getResource("/icons/file.gif")), scrollPane_TextLpc8xxH, null);
		// The shared lpc8xx.h and type.h text panels are taken from index 2 of their lists, so
		// those lists need at least three entries.
		scrollPane_TextLpc8xxH.setViewportView(JPanel_StringText.getPanelLPC8xxH().get(2));
		// type.h
		JScrollPane scrollPane_TextTypeH = new JScrollPane();
		tabbedPane_files.addTab("type.h", new ImageIcon(getClass().getResource("/icons/file.gif")), scrollPane_TextTypeH, null);
		scrollPane_TextTypeH.setViewportView(JPanel_StringText.getPanelTypeH().get(2));
		
//		Adding two SubPanes
		splitPane.setLeftComponent(tabbedPane_workshop);
		splitPane.setRightComponent(tabbedPane_files);
	}

	/**
	 * Rebuilds the contents of the stored panels, leaving the lpc8xx.h and type.h views as they
	 * are.
	 */
	public static void refresh() {
		LPCUART_Panel_ParasTable.init(panel_uart_parasTable);
		LPCUART_Panel_TextCodeC.init(panel_uart_TextCodeC);
	}
}
