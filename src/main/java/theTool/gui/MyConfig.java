/*
 * Shared constants for the Swing front end: fonts, colors, frame and console sizes, file
 * extensions, resource paths, the device name list and one MyID per menu or menu item. As
 * interface fields they are implicitly public static final. MyFileChooser, MyMenu, MyMenuItem and
 * Z_Main read them directly, and the menu classes copy the name, key and icon from each MyID entry
 * when building the menu bar.
 */
package theTool.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

public interface MyConfig {
	/* fonts */
	String MY_NAME = "Switch Matrix Tool";
	Font My_Font = new Font("Arial", Font.BOLD, 12);
	Font My_BigFont = new Font("Arial", Font.BOLD, 16);			
	Font My_SmallFont = new Font("Arial", Font.BOLD, 8);
	
	/* name and date for splash */
	String My_Date = new SimpleDateFormat("yyyy").format(new Date()).toString();
	String ICONS_PATH = "/icons/";
	
	/**
	 * MyFileChooser compares its argument with these four extensions using equals to pick a file
	 * filter; a string that matches none of them leaves the chooser without an added filter.
	 */
	String FILE_TYPE = "nxp";
	String FILE_TYPE_TEXT = "txt";
	String FILE_TYPE_C = "c";
	String FILE_TYPE_H = "h";
	
	/* tabbed pane divider size */
	int SPLITPANE_DIVIDERSIZE = 3;
	
	/* console font size and number of max lines in the console */
	int CONSOLE_FONT_SIZE = 15;
	int CONSOLE_LINES = 200;
	
	 /* background color*/
	Color BACKGROUND_COLOR = Color.white;
	Color BACKGROUND_COLOR2 = Color.white;
	
	/* about colors */
	Color CONFLICT_COLOR = Color.red;
	Color FOCUS_COLOR = Color.orange;
	Color NOTMUX_COLOR = new Color(200, 200, 200);
	Color AVAILABLE_COLOR = new Color(70, 140, 210);
	Color INUSE_COLOR = new Color(85, 180, 80);
	
	/* export file */
	Font EXPORT_FONT = new Font("Courier New", Font.PLAIN, 13);
	
	/**
	 * Z_Main uses this width to center the frame horizontally and as the console's preferred
	 * width.
	 */
	int WIDTH = 720;	/* width of main class */
	int HEIGHT = 510;
	
	/* menus property */
	MyID   FILE_ID 		= new MyID ("File", KeyEvent.VK_F, null);
	MyID   DEVICE_ID 	= new MyID ("New", KeyEvent.VK_N, "/icons/new.gif");
	MyID   TOOL_ID 		= new MyID ("Tool", KeyEvent.VK_T, null);
	MyID   DIAGRAM_ID = new MyID ("Diagram", KeyEvent.VK_D, "/icons/diagram.gif");
	MyID   HELP_ID 		= new MyID ("Help", KeyEvent.VK_H, null);
	/* second menu items */
	MyID   EXPORT_ID 	  = new MyID ("Export...", KeyEvent.VK_E, "/icons/export_wiz.gif");	
	MyID   NEW_ID       = new MyID ("Close", KeyEvent.VK_C,  null);
	MyID   LOAD_ID      = new MyID ("Open", KeyEvent.VK_O,  "/icons/opentype.gif");
	MyID   SAVE_ID      = new MyID ("Save", KeyEvent.VK_S,  "/icons/save_edit.gif");
	MyID   SAVEAS_ID    = new MyID ("Save As", 0,    "/icons/saveas.gif");
	/* third menu items */
	MyID   EXPORTTYPE_ID    = new MyID ("type.h", 0, "/icons/export_wiz.gif");	
	MyID   EXPORTLPC8xx_ID  = new MyID ("LPC8xx.h", 0, "/icons/export_wiz.gif");	
	MyID   EXPORTSWM_ID     = new MyID ("swm.c",    0, "/icons/export_wiz.gif");	
	MyID   EXPORTPINLIST_ID = new MyID ("PinList.txt",     0, "/icons/export_wiz.gif");
	MyID   EXPORTIOCONF_ID  = new MyID ("ioconf.c",    0, "/icons/export_wiz.gif");
	MyID   EXPORTUART_ID  	= new MyID ("uart.c",    0, "/icons/export_wiz.gif");
	
	/* number of tabs */
	int TABBEDPANE_NUM = 3;
	
	MyID   EXIT_ID 			= new MyID ("Exit", KeyEvent.VK_F4,  null);
	MyID   BALLBIG_ID   = new MyID ("Zoom In", KeyEvent.VK_O,  "/icons/zoom_in.png");
	MyID   BALLSMALL_ID = new MyID ("Zoom Out", KeyEvent.VK_I,  "/icons/zoom_out.png");
	MyID   QUICK_ID     = new MyID ("Quick Start Guide", KeyEvent.VK_Q,  "/icons/quick.gif");
	MyID   ABOUT_ID     = new MyID ("About...", KeyEvent.VK_A,  "/icons/help.gif");	
	
	String SPLASH_PATH = ICONS_PATH + "nxp.png";
	String DEVICE_PATH = "/device/LPC8xx/";	
	
	String CHIP_SERIES_ABOUT = "ver1 2012/11/14";
		
	int NEWDEVICENUM = 5;	
	String DEVICE_NAME[] = {
		" LPC800 ","LPC810M021FN8","LPC811M001FDH16","LPC812M101FDH16","LPC812M101FD20",
		"LPC812M101FDH20",/* add chips here */};
}
