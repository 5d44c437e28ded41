/*
 * Builds the "Switch Matrix" tab inside the given main tabbed pane, with its own column of
 * sub-tabs on the right for the workshop diagram, the pin and function lists, the generated swm.c
 * text and two header-file texts. The empty panels are kept in static fields, so init must run
 * before refresh. Then refresh can hand each panel to its view class to be filled again.
 */
package theTool.switchmatrix;

import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import theTool.gui.JPanel_StringText;
import theTool.gui.MyConfig;

public class LPCSWM_TabbedPane  {    
	static private LPCSWM_TabbedPane mainSWM;   
	/**
	 * Created here but not added to any tab; callers reach it through getPanel_swm_treeModule.
	 */
	private static JPanel panel_swm_treeModule;
	private static JPanel panel_swm_packageDiagram;
    private static JPanel panel_swm_descriptionTable;
    private static JPanel panel_swm_pinListTable;
    private static JPanel panel_swm_codeText;
    
  	public static JPanel getPanel_swm_treeModule() {
		return panel_swm_treeModule;
	}


 
	public static LPCSWM_TabbedPane getLPCSWM() {
		return mainSWM;
	}   


	/**
	 * Each call builds a new tab and replaces the static panels, so calling it twice adds a second
	 * "Switch Matrix" tab.
	 */
	public static void init(JTabbedPane JTP) {
		mainSWM = new LPCSWM_TabbedPane(JTP);
	} 


	public LPCSWM_TabbedPane( JTabbedPane mainJTP) {
		JTabbedPane tabbedPane_tab = new JTabbedPane(JTabbedPane.RIGHT);
		tabbedPane_tab.setBackground(MyConfig.BACKGROUND_COLOR);
        // Each icon is loaded from the classpath root and must be present there.
        mainJTP.addTab("Switch Matrix", new ImageIcon(getClass().getResource("/icons/diagram.gif")), tabbedPane_tab, null);      
 
 		JScrollPane scrollPane_packageDiagram = new JScrollPane();		
 		tabbedPane_tab.addTab("Workshop", new ImageIcon(getClass().getResource("/icons/config.png")), scrollPane_packageDiagram, null);
		panel_swm_packageDiagram = new JPanel();
		panel_swm_packageDiagram.setBackground(MyConfig.BACKGROUND_COLOR); 
		panel_swm_treeModule = new JPanel();
		panel_swm_treeModule.setBackground(MyConfig.BACKGROUND_COLOR);
		scrollPane_packageDiagram.setViewportView(panel_swm_packageDiagram);
		// Starts the workshop view scrolled 300 pixels down from the top.
		scrollPane_packageDiagram.getViewport().setViewPosition(new Point(0, 300));
 				
 		// create PinList
		JScrollPane scrollPane_PinListTable = new JScrollPane();
		panel_swm_pinListTable = new JPanel(); 
		panel_swm_pinListTable.setBackground(MyConfig.BACKGROUND_COLOR);
 		tabbedPane_tab.addTab("Pin List", new ImageIcon(getClass().getResource("/icons/table.gif")), scrollPane_PinListTable, null);
 		scrollPane_PinListTable.setViewportView(panel_swm_pinListTable); 
 		 		  		
 		// create FunctionList
 		JScrollPane scrollPane_descriptionTable = new JScrollPane();
		panel_swm_descriptionTable = new JPanel(); 
		panel_swm_descriptionTable.setBackground(MyConfig.BACKGROUND_COLOR);
		tabbedPane_tab.addTab("Function List", new ImageIcon(getClass().getResource("/icons/table.gif")),
				scrollPane_descriptionTable, null);
		scrollPane_descriptionTable.setViewportView(panel_swm_descriptionTable); 

		// create swm.c 
		final JScrollPane scrollPane_swmText = new JScrollPane();
        tabbedPane_tab.addTab("swm.c", new ImageIcon(getClass().getResource("/icons/file.gif")), scrollPane_swmText, null);                         
        panel_swm_codeText = new JPanel();
        panel_swm_codeText.setBackground(MyConfig.BACKGROUND_COLOR); 
        scrollPane_swmText.setViewportView(panel_swm_codeText);        

		JScrollPane scrollPane_TextLpc8xxH = new JScrollPane();
		tabbedPane_tab.addTab("lpc8xx.h", new ImageIcon(getClass().getResource("/icons/file.gif")), scrollPane_TextLpc8xxH, null);
		// Shows the first panel of the list returned by JPanel_StringText for this file; lpc8xx.h
		// and type.h are read-only text views with no panel of their own here.
		scrollPane_TextLpc8xxH.setViewportView(JPanel_StringText.getPanelLPC8xxH().get(0));

		JScrollPane scrollPane_TextTypeH = new JScrollPane();
		tabbedPane_tab.addTab("type.h", new ImageIcon(getClass().getResource("/icons/file.gif")), scrollPane_TextTypeH, null);
		scrollPane_TextTypeH.setViewportView(JPanel_StringText.getPanelTypeH().get(0));

	}	
	
	public static  void refresh() {
		// The tree module goes first because its create picks the first module as visible, which
		// the views built after it can then read; the package diagram must also exist before any
		// module click triggers its refresh.
		LPCSWM_Panel_TreeModule.init(panel_swm_treeModule);
		LPCSWM_Panel_PackageDiagram.init(panel_swm_packageDiagram);
		LPCSWM_Panel_FunctionsTable.init(panel_swm_descriptionTable);
		LPCSWM_Panel_PinListTable.init(panel_swm_pinListTable);
		LPCSWM_Panel_TextCodeC.init(panel_swm_codeText);
	}

}
