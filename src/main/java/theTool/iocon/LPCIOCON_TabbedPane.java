/*
 * Builds the Configure I/O tab: a split pane with a Workshop tab on the left and generated file
 * tabs on the right, each tab row placed at the bottom. The two empty panels it creates are kept
 * in static fields so refresh can later fill them through the init methods of the parameter table
 * and C code panels; the lpc8xx.h and type.h tabs show panels taken from JPanel_StringText.
 */
package theTool.iocon;


import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import theTool.gui.JPanel_StringText;
import theTool.gui.MyConfig;

public class LPCIOCON_TabbedPane {

		/**
		 * Each construction overwrites these statics, so refresh fills whichever panels the latest
		 * construction made.
		 */
		private static LPCIOCON_TabbedPane mainIOCON;
		private static JPanel panel_iocon_parasTable;
		private static JPanel panel_iocon_TextCodeC;

		public static LPCIOCON_TabbedPane getLPCIOCON() {
			return mainIOCON;
		}
		
		public static void init(JTabbedPane JTP){
			mainIOCON=new LPCIOCON_TabbedPane(JTP);
		}
		
		public LPCIOCON_TabbedPane(JTabbedPane mainJTP) {

			final JSplitPane splitPane = new JSplitPane();
			splitPane.setBackground(MyConfig.BACKGROUND_COLOR);
			splitPane.setDividerSize(MyConfig.SPLITPANE_DIVIDERSIZE);
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			// Extra width is split evenly between the two sides when the split pane resizes.
			splitPane.setResizeWeight(0.5);
			mainJTP.addTab("Configure I/O",
							new ImageIcon(getClass().getResource("/icons/diagram.gif")),
							splitPane,null);
			
			JTabbedPane tabbedPane_workshop=new JTabbedPane(JTabbedPane.BOTTOM);
			tabbedPane_workshop.setBackground(MyConfig.BACKGROUND_COLOR);
			JScrollPane scrollPane_parasTable=new JScrollPane();
			tabbedPane_workshop.addTab("Workshop", 
									new ImageIcon(getClass().getResource("/icons/config.png")),
									scrollPane_parasTable, 
									null);
			
			panel_iocon_parasTable=new JPanel();
			panel_iocon_parasTable.setBackground(MyConfig.BACKGROUND_COLOR);
			// Empty here; filled when refresh runs LPCIOCON_Panel_ParasTable.init on it.
			scrollPane_parasTable.setViewportView(panel_iocon_parasTable);
						

			JTabbedPane tabbedPane_files=new JTabbedPane(JTabbedPane.BOTTOM);
			tabbedPane_files.setBackground(MyConfig.BACKGROUND_COLOR);
			JScrollPane scrollPane_ioconfTextCodeC=new JScrollPane();
			tabbedPane_files.addTab("iocon.c", 
									new ImageIcon(getClass().getResource("/icons/file.gif")),
									scrollPane_ioconfTextCodeC, 
									null);
			
			panel_iocon_TextCodeC=new JPanel();
			panel_iocon_TextCodeC.setBackground(MyConfig.BACKGROUND_COLOR);
			// The C code panel puts its own scroll pane inside this panel, so its text sits in two
			// nested scroll panes.
			scrollPane_ioconfTextCodeC.setViewportView(panel_iocon_TextCodeC);
			
			JScrollPane scrollPane_TextLpc8xxH=new JScrollPane();
			tabbedPane_files.addTab("lpc8xx.h",
									new ImageIcon(getClass().getResource("/icons/file.gif")),
									scrollPane_TextLpc8xxH,
									null);
			// Element 1 of the returned list is this tab's own panel.
			scrollPane_TextLpc8xxH.setViewportView(JPanel_StringText.getPanelLPC8xxH().get(1));
		
			JScrollPane scrollPane_TextTypeH=new JScrollPane();
			tabbedPane_files.addTab("type.h",
									new ImageIcon(getClass().getResource("/icons/file.gif")),
									scrollPane_TextTypeH,
									null);
			scrollPane_TextTypeH.setViewportView(JPanel_StringText.getPanelTypeH().get(1));
			

			splitPane.setLeftComponent(tabbedPane_workshop);
			splitPane.setRightComponent(tabbedPane_files);

		}

		/**
		 * Must run after init, because before it the two panels are null; each call rebuilds the
		 * panel contents, and the new panels observe in place of the old ones.
		 */
		public static void refresh() {
		
			LPCIOCON_Panel_ParasTable.init(panel_iocon_parasTable);
			// Reusing the same panel each time is what lets LPCIOCON_Panel_TextCodeC clear it with
			// removeAll and unregister its previous observer.
			LPCIOCON_Panel_TextCodeC.init(panel_iocon_TextCodeC);
			
		}

		
		
}
