/*
 * Main window and entry point. It keeps itself, the device frame, the tab pane and the menu items
 * in static fields so that other classes and the static helpers can reach them. Construction
 * registers the instance, builds the menu bar, then builds the tabs with their Export items and a
 * console below them, and shows the frame. refresh redraws each pane, sets the title and enables
 * Save As and Export. It also runs when a resize exceeds ten pixels. main performs all of this on
 * the event thread.
 */
package theTool.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import theTool.iocon.LPCIOCON_InUsedMCU;
import theTool.iocon.LPCIOCON_TabbedPane;
import theTool.switchmatrix.LPCSWM_InUsedMCU;
import theTool.switchmatrix.LPCSWM_TabbedPane;
import theTool.uart.LPCUART_InUsedMCU;
import theTool.uart.LPCUART_TabbedPane;

public class Z_Main extends JFrame {
	private static String currVer = "1.00";

	private static final long serialVersionUID = 1L;	
	private static Z_Main   mainJFrame;
	private static JFrame_NewDevice deviceJFrame;
	private static JTabbedPane mainJTabbedPane;		

	/**
	 * Frame size at the last refresh triggered by a resize, starting at 760 by 630. The resize
	 * listener compares against these values, not against the size from the previous event.
	 */
	private int     jPanelWidth;
	private int     jPanelHeight;	
	
	private JMenuBar menuBar;
	/**
	 * Created in initializeMenu and filled in initializeComponent. menusEnable and savemenuEnable
	 * use these static items, so they can only be called after a Z_Main has been built.
	 */
	private static MyMenu     ExportMenu; /* export lpc8xx.h, type.h, swm.c, ioconf.c, pinlist.txt*/	
  private static MyMenuItem NewDeviceMenuItem;
  private static MyMenuItem LoadMenuItem;  
  private static MyMenuItem SaveMenuItem;
  private static MyMenuItem SaveasMenuItem;
  private static MyMenuItem AboutMenuItem;

  private static JPanel panel_stateConsole;		

	public static Z_Main getmainJFrame() {
		return mainJFrame;
	}	
	
	public static JFrame_NewDevice getDeviceJFrame() {
		return deviceJFrame;
	}	
	
	public static void newDeviceJFrame() {
		deviceJFrame = new JFrame_NewDevice();		
	}	
	
	public static String getCurrVer() {
		return currVer;
	}	
	
	public Z_Main() {
		// Only one main frame is kept. An earlier instance is disposed and replaced before
		// initialize runs, because initialize and the MyMenu and MyMenuItem constructors reach the
		// frame through getmainJFrame.
		if (mainJFrame != null)
      mainJFrame.dispose();		
		mainJFrame = this;

		initialize();				
		
		this.setTitle(MyConfig.MY_NAME);
		// The close box only asks MyActions, which may keep the window open.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setVisible(true);		
		
		this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
      	MyActions.formWindowClosing(1);
      }
    }
	  );
	}
	
	private void initialize() {		
		// The frame is placed horizontally using MyConfig.WIDTH and a sixth of the way down the
		// screen; on a 1920x1080 screen that gives x = (1920 - 720) / 2 = 600 and y = 1080 / 6 =
		// 180.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		/* set the Jframe location */
		mainJFrame.setLocation((screenSize.width - MyConfig.WIDTH) / 2,
				                  screenSize.height / 6);
		/* set the Jframe size */
		mainJFrame.setSize(760, 630);
				
		/* title image */
		mainJFrame.setIconImage(new ImageIcon(this.getClass().getResource(
				MyConfig.ICONS_PATH + "logo.png")).getImage());
		
		mainJFrame.getContentPane().setLayout(new BorderLayout(0, 0));
		
		mainJFrame.setResizable(true);
		
		/* refresh only when the size changed by more than 10 pixels */
		mainJFrame.addComponentListener(new ComponentAdapter() {			
			// Small changes accumulate. From a stored width of 760, a resize to 768 does nothing,
			// but a later 772 differs by 12, triggers a refresh and becomes the new baseline.
			public void componentResized(ComponentEvent e) {				
				int currentWidth = (int) Z_Main.getmainJFrame().getSize().getWidth();
				int currentHeight = (int) Z_Main.getmainJFrame().getSize().getHeight();
				if (Math.abs(jPanelWidth - currentWidth) > 10
						|| Math.abs(jPanelHeight - currentHeight) > 10) {
					jPanelWidth = currentWidth;
					jPanelHeight = currentHeight;					
					Z_Main.refresh();
				}
			}
		});			
		
		jPanelWidth = (int) Z_Main.getmainJFrame().getSize().getWidth();
		jPanelHeight = (int) Z_Main.getmainJFrame().getSize().getHeight();
	
		// Order matters: initializeComponent adds its items to ExportMenu, which initializeMenu
		// creates.
		initializeMenu();	
		initializeComponent();
	}	
	
	private void initializeMenu() {
		/* arrange the items in a grid 1 row x 6 columns */
	  
	  GridLayout menuLayout;
	  // One row of six equal cells, one for each entry added below, spaced 6 pixels apart.
	  menuLayout = new GridLayout(1, 6);
	  menuLayout.setVgap(6);
	  menuLayout.setHgap(6);	      
	  
    menuBar = new JMenuBar();			    
    menuBar.setLayout(menuLayout);						    
		  
		ExportMenu = new MyMenu(MyConfig.EXPORT_ID); /* export lpc8xx.h, type.h, swm.c, ioconf.c, pinlist.txt*/
    NewDeviceMenuItem = new MyMenuItem(MyConfig.DEVICE_ID, MyActions.NewDeviceAction());      
    LoadMenuItem = new MyMenuItem(MyConfig.LOAD_ID, MyActions.LoadAction());          
    SaveMenuItem = new MyMenuItem(MyConfig.SAVE_ID, MyActions.SaveAction());        
    SaveasMenuItem = new MyMenuItem(MyConfig.SAVEAS_ID, MyActions.SaveAsAction());          
    AboutMenuItem = new MyMenuItem(MyConfig.ABOUT_ID, MyActions.AboutAction());                                   
	      
	  menuBar.add(NewDeviceMenuItem);      
	  menuBar.add(LoadMenuItem);                
	  menuBar.add(SaveMenuItem);        
	  menuBar.add(SaveasMenuItem);        
	  menuBar.add(ExportMenu);
	  menuBar.add(AboutMenuItem);      
	  menuBar.setBackground(MyConfig.BACKGROUND_COLOR);    	    
		
		mainJFrame.setJMenuBar(menuBar);
				
		/* disable the menu item before init */
		menusEnable(false);
    savemenuEnable(false);		
	}		
	
	public static void menusEnable(boolean enable) {			
    SaveasMenuItem.setEnabled(enable);
    ExportMenu.setEnabled(enable);				 			  
	}
	
	public static void savemenuEnable(boolean enable) {      
    SaveMenuItem.setEnabled(enable);       
	}	
		
	/**
	 * The tab order comes from the init order: switch matrix, IOCON, then UART. The Export menu
	 * lists PinList, swm.c, ioconf.c, uart.c, LPC8xx.h, type.h. The console sits below the tabs.
	 */
	private void initializeComponent() {
		mainJTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		mainJTabbedPane.setBackground(MyConfig.BACKGROUND_COLOR);		
		mainJFrame.getContentPane().add(mainJTabbedPane, BorderLayout.CENTER);
	  MyMenuItem ExportPinlistMenuItem = new MyMenuItem(MyConfig.EXPORTPINLIST_ID, MyActions.ExportPinlistAction());	        
	  MyMenuItem ExportSwmMenuItem     = new MyMenuItem(MyConfig.EXPORTSWM_ID, MyActions.ExportSWMTextAction());	      
	  ExportMenu.add(ExportPinlistMenuItem);      
	  ExportMenu.add(ExportSwmMenuItem);      
	  LPCSWM_TabbedPane.init(mainJTabbedPane);
		 
	  MyMenuItem     ExportIoconfMenuItem = new MyMenuItem(MyConfig.EXPORTIOCONF_ID, MyActions.ExportIOCONTextAction());    
	  ExportMenu.add(ExportIoconfMenuItem);	  
	  LPCIOCON_TabbedPane.init(mainJTabbedPane);
	  
	  MyMenuItem     ExportUartMenuItem = new MyMenuItem(MyConfig.EXPORTUART_ID, MyActions.ExportUARTTextAction());
	  ExportMenu.add(ExportUartMenuItem);
	  LPCUART_TabbedPane.init(mainJTabbedPane);
	  
	  MyMenuItem ExportLPC8xxMenuItem = new MyMenuItem(MyConfig.EXPORTLPC8xx_ID, MyActions.ExportLpc8xxAction());	        
	  MyMenuItem ExporttypeHMenuItem  = new MyMenuItem(MyConfig.EXPORTTYPE_ID, MyActions.ExportTypeHAction());	
	  
	  ExportMenu.add(ExportLPC8xxMenuItem);      
	  ExportMenu.add(ExporttypeHMenuItem);

	  panel_stateConsole = new JPanel();
	  panel_stateConsole.setBackground(MyConfig.BACKGROUND_COLOR);
	  JScrollPane scrollPane_console = new JScrollPane(panel_stateConsole);
	  // The preferred height is CONSOLE_FONT_SIZE * 6 = 15 * 6 = 90 pixels, at a width of 720.
	  scrollPane_console.setPreferredSize(new Dimension(MyConfig.WIDTH, MyConfig.CONSOLE_FONT_SIZE * 6));
	  mainJFrame.getContentPane().add(scrollPane_console, BorderLayout.SOUTH);
	}	
	
  public static JPanel getPanel_stateConsole(){	  
    return panel_stateConsole;
  }	

	/**
	 * Calls init on the IOCON and UART in-use classes only; the switch-matrix one is not called
	 * here.
	 */
	public static void init() {
		LPCIOCON_InUsedMCU.init();
		LPCUART_InUsedMCU.init();
	}	
	
	/**
	 * Refreshes the panes in tab order, then sets the title to the tool name, " - " and the
	 * current device's name, and re-enables Save As and Export but not Save.
	 */
	public static void refresh() {
		LPCSWM_TabbedPane.refresh();	
		LPCIOCON_TabbedPane.refresh();	
		LPCUART_TabbedPane.refresh();
		getmainJFrame().setTitle(MyConfig.MY_NAME + " - " + LPCSWM_InUsedMCU.getMCU().getName());	
	  Z_Main.menusEnable(true);
	}	
	
	public static void main(String[] args) {		
		// MyActions and the device frame are created after the main frame. Any exception thrown
		// while building them ends the program with exit status 0.
		EventQueue.invokeLater(new Runnable() {
			public void run() {				
				try {							
						new Z_Main();						
		        new MyActions();
		        newDeviceJFrame();		        
				} catch (Exception e) {
			    System.exit(0);
				}
			}
		});		
	}	
}
