/*
 * Drives the whole program through its Swing windows. Z_Main.main opens the main window with the
 * chip chooser, and helpers pick a chip, press buttons, tick functions in a pin's menu on the
 * package diagram and run MyActions actions. Work on components goes through onEdt, while actions
 * that open modal dialogs go through later, so that answerDialog or answerFileDialog can answer
 * them next. Results are read back from the static chips of LPCSWM_InUsedMCU, LPCIOCON_InUsedMCU
 * and LPCUART_InUsedMCU, from the state console and from the files the actions write.
 */
package theTool.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static theTool.SwingTest.answerDialog;
import static theTool.SwingTest.answerFileDialog;
import static theTool.SwingTest.find;
import static theTool.SwingTest.later;
import static theTool.SwingTest.onEdt;
import static theTool.SwingTest.waitFor;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.MenuSelectionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import theTool.SwingTest.Match;
import theTool.SwingTest.Step;
import theTool.device.MCU_SWM;
import theTool.device.Pin;
import theTool.iocon.LPCIOCON_InUsedMCU;
import theTool.switchmatrix.LPCSWM_InUsedMCU;
import theTool.uart.LPCUART_InUsedMCU;

/**
 * The main window from the program's start: chip chooser, diagram, menu actions.
 */
public class Z_MainTest {

	/**
	 * Holds the saved designs and exported files of each test; JUnit deletes the folder
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Picks the chip in the chooser that shows and presses the button.
	 */
	private static void choose(final String chip, final String button) throws Exception {
		// Waits until a chooser frame exists. Then, on the Swing thread, it selects the chip by
		// its list value and clicks the button whose text matches exactly, such as "OK" or
		// "Cancel".
		final JFrame_NewDevice chooser = waitFor(JFrame_NewDevice.class, null);
		onEdt(new Step() {
			@SuppressWarnings("unchecked")
			public void run() {
				find(chooser, JList.class, null).setSelectedValue(chip, false);
				find(chooser, JButton.class, new Match<JButton>() {
					public boolean test(JButton b) {
						return b.getText().equals(button);
					}
				}).doClick();
			}
		});
	}

	private static void start(String chip) throws Exception {
		// The chooser appears at start, and the chip is confirmed with OK.
		Z_Main.main(new String[0]);
		choose(chip, "OK");
	}

	private static void click(final String text) throws Exception {
		onEdt(new Step() {
			public void run() {
				// A button of the main window whose text equals the given one, such as a module
				// button like "USART0".
				find(Z_Main.getmainJFrame(), JButton.class, new Match<JButton>() {
					public boolean test(JButton b) {
						return text.equals(b.getText());
					}
				}).doClick();
			}
		});
	}

	/**
	 * Left click on the pin in the package diagram, then a click on the function in its menu.
	 */
	private static void tick(final int pinNumber, final String function) throws Exception {
		openMenu(pinNumber);
		// Only a showing item counts, so items of menus opened earlier and since closed are not
		// matched. Clearing the selected path afterwards closes the menu before the next pin is
		// opened.
		final JCheckBoxMenuItem item = waitFor(JCheckBoxMenuItem.class, new Match<JCheckBoxMenuItem>() {
			public boolean test(JCheckBoxMenuItem i) {
				return i.isShowing() && i.getText().equals(function);
			}
		});
		onEdt(new Step() {
			public void run() {
				item.doClick();
				MenuSelectionManager.defaultManager().clearSelectedPath();
			}
		});
	}

	private static void openMenu(final int pinNumber) throws Exception {
		onEdt(new Step() {
			public void run() {
				JLabel pin = find(Z_Main.getmainJFrame(), JLabel.class, new Match<JLabel>() {
					public boolean test(JLabel l) {
						// Pin labels are told apart by their class simple name and by their text,
						// which is the pin number. The click is a single left-button MOUSE_CLICKED
						// at (5, 5) inside the label.
						return l.getClass().getSimpleName().equals("PinJLabelForDualSidesAroundShape")
								&& l.getText().equals(String.valueOf(pinNumber));
					}
				});
				pin.dispatchEvent(new java.awt.event.MouseEvent(pin, java.awt.event.MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
			}
		});
	}

	/**
	 * Runs a menu item's action, which may open a modal dialog.
	 */
	private static void act(final ActionListener action) {
		// Passed to later rather than run and waited for, so the caller can go on to answer the
		// dialog the action opens. The event argument is null.
		later(new Step() {
			public void run() {
				action.actionPerformed(null);
			}
		});
	}

	private static Pin pin(int number) {
		// Pin numbers start at 1, list indices at 0.
		return LPCSWM_InUsedMCU.getMCU().getPins().get(number - 1);
	}

	private static String ioconf() {
		// The C text that the IOCON module generates for the chosen settings.
		return LPCIOCON_InUsedMCU.getMCU().getInUsedModule().getCodeC().toString();
	}

	@Test
	public void theProgramStartsWithTheChipChooser() throws Exception {
		Z_Main.main(new String[0]);
		waitFor(JFrame_NewDevice.class, null);
		// Before a chip is chosen the title is the bare program name; afterwards " - " and the
		// chip name are appended.
		assertEquals(MyConfig.MY_NAME, Z_Main.getmainJFrame().getTitle());
		choose("LPC812M101FDH20", "OK");

		assertEquals(MyConfig.MY_NAME + " - LPC812M101FDH20", Z_Main.getmainJFrame().getTitle());
		assertFalse(Z_Main.getDeviceJFrame().isShowing());
		assertEquals("PIO0_4", pin(5).getChosenSignals().get(0).getName());
		assertTrue(find(Z_Main.getPanel_stateConsole(), JTextPane.class, null).getText()
				.contains("LPC812M101FDH20 is ready !"));

		// a pin's menu that is only opened changes nothing
		openMenu(5);
		waitFor(JCheckBoxMenuItem.class, null);
		onEdt(new Step() {
			public void run() {
				MenuSelectionManager.defaultManager().clearSelectedPath();
			}
		});
		assertFalse(LPCSWM_InUsedMCU.getTheInUsedDevice().isModified());
		assertFalse(find(Z_Main.getPanel_stateConsole(), JTextPane.class, null).getText().contains("5 is"));

		// Cancel keeps the chip in use
		MCU_SWM mcu = LPCSWM_InUsedMCU.getMCU();
		// The new-chip action reopens the chooser, and Cancel there keeps the same chip object.
		act(MyActions.NewDeviceAction());
		choose("LPC810M021FN8", "Cancel");
		assertSame(mcu, LPCSWM_InUsedMCU.getMCU());
	}

	@Test
	public void aResizeBuildsThePanelsInPlaceOfTheOldOnes() throws Exception {
		start("LPC812M101FD20");
		// Observer counts of the three in-use devices. Equal counts after refresh mean each
		// rebuilt panel took the place of an old observer instead of adding one.
		final int[] before = { LPCSWM_InUsedMCU.getTheInUsedDevice().countObservers(),
				LPCIOCON_InUsedMCU.getTheInUsedDevice().countObservers(),
				LPCUART_InUsedMCU.getTheInUsedDevice().countObservers() };
		onEdt(new Step() {
			public void run() {
				// what the main window does when its size changes
				Z_Main.refresh();
			}
		});
		assertEquals(before[0], LPCSWM_InUsedMCU.getTheInUsedDevice().countObservers());
		assertEquals(before[1], LPCIOCON_InUsedMCU.getTheInUsedDevice().countObservers());
		assertEquals(before[2], LPCUART_InUsedMCU.getTheInUsedDevice().countObservers());
	}

	@Test
	public void saveAsThenOpenRestoresTheDesign() throws Exception {
		start("LPC812M101FDH20");
		click("USART0");
		tick(5, "U0_TXD");
		// SWCLK is ticked on pin 6 by default, so this click switches it off and the pin falls
		// back to PIO0_3.
		tick(6, "SWCLK");
		assertEquals("U0_TXD", pin(5).getChosenSignals().get(0).getName());
		assertEquals("PIO0_3", pin(6).getChosenSignals().get(0).getName());

		// MODE of the first pin in the Configure I/O table, PIO0_17 on pin 1
		onEdt(new Step() {
			public void run() {
				// The Configure I/O table is found by its row 1 holding " PIO0_17_REG" in column
				// 1. Row 2 is the MODE entry, edited in column 2 through its combo box.
				JTable table = find(Z_Main.getmainJFrame(), JTable.class, new Match<JTable>() {
					public boolean test(JTable t) {
						return t.getRowCount() > 1 && " PIO0_17_REG".equals(t.getValueAt(1, 1));
					}
				});
				assertEquals(" On-chip resistor control", table.getValueAt(2, 1));
				table.changeSelection(2, 2, false, false);
				table.editCellAt(2, 2);
				((JComboBox<?>) table.getEditorComponent()).setSelectedItem("  Inactive");
			}
		});
		// Setting MODE to Inactive shows up in the IOCON C text as this line.
		assertTrue(ioconf().contains("    LPC_IOCON->PIO0_17 = 0x80;"));

		File design = new File(folder.getRoot(), "design");
		// The name is given without an extension, yet the file written is design.nxp. Saving also
		// clears the modified flag.
		act(MyActions.SaveAsAction());
		answerFileDialog(design);
		assertTrue(new File(folder.getRoot(), "design.nxp").isFile());
		assertFalse(LPCSWM_InUsedMCU.getTheInUsedDevice().isModified());

		// A fresh chip of the same type shows the defaults again, so it is the load below that
		// brings the changes back.
		act(MyActions.NewDeviceAction());
		choose("LPC812M101FDH20", "OK");
		assertEquals("PIO0_4", pin(5).getChosenSignals().get(0).getName());
		assertFalse(ioconf().contains("    LPC_IOCON->PIO0_17 = 0x80;"));

		act(MyActions.LoadAction());
		answerFileDialog(new File(folder.getRoot(), "design.nxp"));
		assertEquals("U0_TXD", pin(5).getChosenSignals().get(0).getName());
		assertEquals("PIO0_3", pin(6).getChosenSignals().get(0).getName());
		assertTrue(ioconf().contains("    LPC_IOCON->PIO0_17 = 0x80;"));
		assertTrue(find(Z_Main.getPanel_stateConsole(), JTextPane.class, null).getText()
				.contains("LPC812M101FDH20 is ready !"));
	}

	@Test
	public void openingAFileThatIsNoDesignKeepsTheDesign() throws Exception {
		start("LPC812M101FD20");
		MCU_SWM mcu = LPCSWM_InUsedMCU.getMCU();
		File text = folder.newFile("notes.nxp");
		FileWriter fw = new FileWriter(text);
		fw.write("no design");
		fw.close();

		// A file with the design extension but other content gives this message, and the chip in
		// use stays the same object.
		act(MyActions.LoadAction());
		answerFileDialog(text);
		assertEquals("notes.nxp is no saved design.", answerDialog(JOptionPane.OK_OPTION));
		assertSame(mcu, LPCSWM_InUsedMCU.getMCU());
	}

	@Test
	public void closingWithUnsavedChangesAsksFirst() throws Exception {
		start("LPC812M101FDH20");
		click("USART0");
		tick(5, "U0_RXD");
		// Runs through later because closing asks in a modal dialog. Cancel there keeps the main
		// window open.
		later(new Step() {
			public void run() {
				MyActions.formWindowClosing(1);
			}
		});
		assertTrue(answerDialog(JOptionPane.CANCEL_OPTION).contains("unsaved changes"));
		assertTrue(Z_Main.getmainJFrame().isShowing());
	}

	@Test
	public void theExportsWriteTheirFiles() throws Exception {
		start("LPC812M101FDH20");
		click("USART0");
		tick(5, "U0_TXD");
		File dir = folder.getRoot();
		// Each pair holds the file name and the name of the static MyActions method that returns
		// the export action; the method is called by reflection with a null target.
		String[][] exports = { { "PinList.txt", "ExportPinlistAction" }, { "swm.c", "ExportSWMTextAction" },
				{ "ioconf.c", "ExportIOCONTextAction" }, { "uart.c", "ExportUARTTextAction" },
				{ "LPC8xx.h", "ExportLpc8xxAction" }, { "type.h", "ExportTypeHAction" } };
		for (final String[] export : exports) {
			act((ActionListener) MyActions.class.getMethod(export[1]).invoke(null));
			answerFileDialog(new File(dir, export[0]));
		}

		String pinList = new String(Files.readAllBytes(new File(dir, "PinList.txt").toPath()), "UTF-8");
		// %n gives the platform line ending the export writes. The columns are pin, name, chosen
		// function and module; the last two are blank for VDD.
		assertTrue(pinList, pinList.contains(String.format(" 5       PIO0_4                  U0_TXD      USART0%n")));
		assertTrue(pinList, pinList.contains(String.format(" 15      VDD                                 %n")));
		String swm = new String(Files.readAllBytes(new File(dir, "swm.c").toPath()), "UTF-8");
		assertTrue(swm.contains("LPC_SWM->PINASSIGN0 = 0xffffff04UL;"));

		for (String c : new String[] { "swm.c", "ioconf.c", "uart.c" }) {
			// Needs gcc on the path. -I puts the folder holding the LPC8xx.h and type.h just
			// written on the include path. Error output is merged, so one stream carries the
			// compiler's messages into the failure text.
			Process gcc = new ProcessBuilder("gcc", "-c", "-I", dir.getPath(), "-o",
					new File(dir, c + ".o").getPath(), new File(dir, c).getPath()).redirectErrorStream(true).start();
			String out = new String(readAll(gcc.getInputStream()), "UTF-8");
			assertEquals(c + ": " + out, 0, gcc.waitFor());
		}
	}

	private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		// Reads until read reports the end of the stream, so the compiler cannot block on a full
		// output pipe before waitFor.
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
