/*
 * Static factories return the listeners for the menu items; they work on the static in-use chip
 * holders and share designFile, which Load, Save, Save As and the close box all read or set.
 * Opening, saving and exporting go through chooseFile, which returns null on cancel, and failures
 * are shown through showError as dialogs instead of being thrown. Saving clears the modified flags
 * of the switch-matrix and IOCON designs, and closing consults those flags.
 */
package theTool.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import theTool.console.JPanel_Console;
import theTool.device.MCU_SWM;
import theTool.iocon.LPCIOCON_InUsedMCU;
import theTool.switchmatrix.LPCSWM_InUsedMCU;
import theTool.switchmatrix.LPCSWM_Panel_TextCodeC;
import theTool.uart.LPCUART_InUsedMCU;

/**
 * The actions of the menu items and of the main window's close box.
 */
public class MyActions {

	/**
	 * The design file of the last Open or Save, which Save writes again.
	 */
	private static File designFile;

	public static ActionListener NewDeviceAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Z_Main.newDeviceJFrame();
			}
		};
	}

	public static ActionListener LoadAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File file = chooseFile(MyConfig.FILE_TYPE, false, null);
				if (file == null) {
					return;
				}
				// The chip in use is compared by identity afterwards to tell whether the load put
				// a new chip object in use.
				MCU_SWM before = LPCSWM_InUsedMCU.getMCU();
				boolean isDesign = true;
				try {
					ImportCustomXML.run(file.getPath());
				} catch (Exception ex) {
					isDesign = false;
					// Any exception counts as "no design", so designFile and the Save item keep
					// their earlier state.
					showError(file.getName() + " is no saved design.");
				}
				// A file that failed after its chip was loaded still leaves that chip in use.
				if (LPCSWM_InUsedMCU.getMCU() != before) {
					Z_Main.refresh();
					JPanel_Console.setPanelConsole(Z_Main.getPanel_stateConsole(), MyConfig.CONSOLE_FONT_SIZE, MyConfig.CONSOLE_LINES);
				}
				// Only a file read without error becomes the target of Save.
				if (isDesign) {
					designFile = file;
					Z_Main.savemenuEnable(true);
				}
			}
		};
	}

	public static ActionListener SaveAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Load and save enable the Save item only once they have set designFile.
				save(designFile);
			}
		};
	}

	public static ActionListener SaveAsAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAs();
			}
		};
	}

	public static ActionListener ExportPinlistAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File file = chooseFile(MyConfig.FILE_TYPE_TEXT, true, MyConfig.EXPORTPINLIST_ID.name);
				if (file != null) {
					try {
						ExportPinList.run(file);
					} catch (IOException ex) {
						showError("Can not write " + file + ": " + ex);
					}
				}
			}
		};
	}

	public static ActionListener ExportSWMTextAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The C text is generated when the item is clicked, so it reflects the current
				// design.
				export(MyConfig.FILE_TYPE_C, MyConfig.EXPORTSWM_ID.name, LPCSWM_Panel_TextCodeC.showContent());
			}
		};
	}

	public static ActionListener ExportIOCONTextAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				export(MyConfig.FILE_TYPE_C, MyConfig.EXPORTIOCONF_ID.name,
						LPCIOCON_InUsedMCU.getMCU().getInUsedModule().getCodeC());
			}
		};
	}

	public static ActionListener ExportUARTTextAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				export(MyConfig.FILE_TYPE_C, MyConfig.EXPORTUART_ID.name,
						LPCUART_InUsedMCU.getMCU_Sub().getInUsedModule().getCodeC());
			}
		};
	}

	public static ActionListener ExportLpc8xxAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				export(MyConfig.FILE_TYPE_H, MyConfig.EXPORTLPC8xx_ID.name, JPanel_StringText.getTextLPC8xxH());
			}
		};
	}

	public static ActionListener ExportTypeHAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				export(MyConfig.FILE_TYPE_H, MyConfig.EXPORTTYPE_ID.name, JPanel_StringText.getTextTypeH());
			}
		};
	}

	public static ActionListener AboutAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(Z_Main.getmainJFrame(),
						MyConfig.MY_NAME + "  " + Z_Main.getCurrVer() + "\n" + MyConfig.CHIP_SERIES_ABOUT + "\n"
								+ "Copyright (C) " + MyConfig.My_Date,
						MyConfig.ABOUT_ID.name, JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon(MyActions.class.getResource(MyConfig.SPLASH_PATH)));
			}
		};
	}

	/**
	 * Called by the main window's close box (id 1). A design with unsaved changes asks to be saved
	 * first; Cancel, or a save that does not happen, keeps the window open.
	 */
	public static void formWindowClosing(int id) {
		if (isModified()) {
			int answer = JOptionPane.showConfirmDialog(Z_Main.getmainJFrame(),
					"The design has unsaved changes. Save them first?", MyConfig.MY_NAME,
					JOptionPane.YES_NO_CANCEL_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				if (designFile != null) {
					save(designFile);
				} else {
					saveAs();
				}
				// save clears the flags only on success, so a cancelled Save As dialog or a failed
				// write leaves them set and keeps the window open.
				if (isModified()) {
					return;
				}
			} else if (answer != JOptionPane.NO_OPTION) {
				// Cancel, or closing the dialog itself, keeps the program running; No goes on to
				// exit without saving.
				return;
			}
		}
		System.exit(0);
	}

	private static boolean isModified() {
		return LPCSWM_InUsedMCU.getTheInUsedDevice().isModified() || LPCIOCON_InUsedMCU.getTheInUsedDevice().isModified();
	}

	private static void saveAs() {
		File file = chooseFile(MyConfig.FILE_TYPE, true, null);
		if (file == null) {
			return;
		}
		// endsWith is case-sensitive: "board" becomes "board.nxp", and "board.NXP" becomes
		// "board.NXP.nxp".
		if (!file.getName().endsWith("." + MyConfig.FILE_TYPE)) {
			file = new File(file.getPath() + "." + MyConfig.FILE_TYPE);
		}
		save(file);
	}

	private static void save(File file) {
		try {
			ExportCustomXML.run(file);
		} catch (Exception e) {
			showError("Can not save " + file + ": " + e);
			return;
		}
		// The flags are cleared only after ExportCustomXML.run returned normally, so a failed save
		// still counts as unsaved.
		designFile = file;
		Z_Main.savemenuEnable(true);
		LPCSWM_InUsedMCU.getTheInUsedDevice().setModified(false);
		LPCIOCON_InUsedMCU.getTheInUsedDevice().setModified(false);
	}

	private static void export(String fileType, String fileName, Object text) {
		File file = chooseFile(fileType, true, fileName);
		if (file == null) {
			return;
		}
		try {
			FileWriter fw = new FileWriter(file);
			try {
				// text is an Object, so any content is written through its toString().
				fw.write(text.toString());
			} finally {
				// The inner finally closes the writer even when the write fails, and the outer
				// catch reports either failure.
				fw.close();
			}
		} catch (Exception e) {
			showError("Can not write " + file + ": " + e);
		}
	}

	/**
	 * Returns the approved file of an open or save dialog, or null.
	 */
	private static File chooseFile(String fileType, boolean save, String fileName) {
		MyFileChooser chooser = new MyFileChooser(fileType);
		if (fileName != null) {
			// The preset name is a bare relative name, so it only suggests a file name in the
			// chooser's current folder.
			chooser.setSelectedFile(new File(fileName));
		}
		if (save) {
			chooser.showSaveDialog(Z_Main.getmainJFrame());
		} else {
			chooser.showOpenDialog(Z_Main.getmainJFrame());
		}
		// getSelected tells whether the dialog was approved; otherwise the result is null,
		// whatever file is still selected.
		return chooser.getSelected() ? chooser.getSelectedFile() : null;
	}

	private static void showError(String message) {
		JOptionPane.showMessageDialog(Z_Main.getmainJFrame(), message, MyConfig.MY_NAME, JOptionPane.ERROR_MESSAGE);
	}
}
