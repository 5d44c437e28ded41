/*
 * Checks the console against a real chip load: setting up the panel prints the ready line, and
 * putting a signal on a pin through the in-use switch-matrix design prints a state line. It also
 * checks that MessageConsole drops the oldest lines beyond its limit. The second test redirects
 * System.out and does not restore it afterwards.
 */
package theTool.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.junit.Test;

import theTool.SwingTest;
import theTool.device.Pin;
import theTool.device.Signal;
import theTool.gui.ImportDeviceXML;
import theTool.gui.MyConfig;
import theTool.switchmatrix.LPCSWM_InUsedMCU;
import theTool.switchmatrix.Message_SignalAndPin;

public class JPanel_ConsoleTest {

	@Test
	public void aPinChangeGetsALine() throws Exception {
		ImportDeviceXML.fromXMLToDevice("/device/LPC8xx/LPC810M021FN8.nxp");
		JPanel panel = new JPanel();
		JPanel_Console.setPanelConsole(panel, MyConfig.CONSOLE_FONT_SIZE, MyConfig.CONSOLE_LINES);
		JTextPane pane = SwingTest.find(panel, JTextPane.class, null);
		assertTrue(pane.getText().contains("LPC810M021FN8 is ready !"));

		// pin 2, PIO0_4, takes U0_TXD
		Pin pin = LPCSWM_InUsedMCU.getMCU().getPins().get(1);
		// Entry 0 of the PINASSIGN list is the signal the test expects to be U0_TXD.
		Signal txd = LPCSWM_InUsedMCU.getMCU().getPinAssign8bit().get(0);
		Message_SignalAndPin sap = new Message_SignalAndPin();
		sap.setPin(pin);
		sap.setSignal(txd);
		List<Message_SignalAndPin> list = new ArrayList<Message_SignalAndPin>();
		list.add(sap);
		// The update gets one pin-and-signal pairing, with null as its first argument.
		LPCSWM_InUsedMCU.getTheInUsedDevice().update(null, list);

		// The line names pin 2 because the pin at index 1 gets ball name id + 1.
		assertTrue(pane.getText(), pane.getText().contains("2 is IN_USE,   as: U0_TXD. \n"));
	}

	@Test
	public void theOldestLinesGo() throws Exception {
		JTextPane pane = new JTextPane();
		MessageConsole mc = new MessageConsole(pane, 12, true);
		mc.setMessageLines(3);
		mc.redirectOut(Color.BLACK, null);
		for (int i = 1; i <= 5; i++)
			System.out.println("line " + i);
		assertEquals("line 3\nline 4\nline 5\n", pane.getText());
	}
}
