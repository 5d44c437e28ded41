/*
 * Builds the UARTs tab on a new JTabbedPane for one loaded chip, edits its table the way a user
 * would, and checks the uart.c text shown beside it. One test instead sets the mode of the in-use
 * UART module directly and reads its generated code. Table work happens on the Swing thread
 * through onEdt.
 */
package theTool.uart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static theTool.SwingTest.find;
import static theTool.SwingTest.onEdt;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import theTool.SwingTest.Match;
import theTool.SwingTest.Step;
import theTool.gui.ImportDeviceXML;

/**
 * The UART table as the UARTs tab shows it, and the uart.c beside it.
 */
public class LPCUART_Panel_ParasTableTest {

	private JTabbedPane tabs;

	@Before
	public void openTheUartTab() throws Exception {
		// The tab is initialised on the fresh pane before the chip is loaded and refreshed
		// afterwards, so the table and the text show that chip.
		onEdt(new Step() {
			public void run() throws Exception {
				tabs = new JTabbedPane();
				LPCUART_TabbedPane.init(tabs);
				ImportDeviceXML.fromXMLToDevice("/device/LPC8xx/LPC812M101FDH20.nxp");
				LPCUART_TabbedPane.refresh();
			}
		});
	}

	private JTable table() {
		return find(tabs, JTable.class, null);
	}

	private int row(String name) {
		// Column 1 holds the parameter name and column 2 its value. A missing name fails with the
		// name as the message.
		for (int row = 0; row < table().getRowCount(); row++)
			if (name.equals(table().getValueAt(row, 1)))
				return row;
		throw new AssertionError(name);
	}

	private String uartC() {
		// The text area whose text contains UART0_Init is the uart.c listing.
		return find(tabs, JTextArea.class, new Match<JTextArea>() {
			public boolean test(JTextArea t) {
				return t.getText().contains("UART0_Init");
			}
		}).getText();
	}

	/**
	 * Selects the value cell of the type and starts editing it, as a click does.
	 */
	private Object edit(String name) {
		int row = row(name);
		table().changeSelection(row, 2, false, false);
		table().editCellAt(row, 2);
		// A JTextField for the baud rate, a JComboBox for parity.
		return table().getEditorComponent();
	}

	@Test
	public void aTypedBaudRateChangesTheDivisors() throws Exception {
		assertTrue(uartC().contains("LPC_UART0->DLL = 0x17;"));
		onEdt(new Step() {
			public void run() {
				// 115200 becomes 9600 as keys would make it: 1 + 9600, then the 1 deleted
				JTextField field = (JTextField) edit("Baudrate");
				// From "115200", selecting positions 1 to 6 and typing gives "19600"; deleting the
				// first character then leaves "9600".
				field.select(1, 6);
				field.replaceSelection("9600");
				field.select(0, 1);
				field.replaceSelection("");
				assertEquals("9600", field.getText());
			}
		});
		// 3 MHz * 4 / 5 / 250 = 9600
		assertTrue(uartC().contains("LPC_UART0->DLM = 0x0;"));
		assertTrue(uartC().contains("LPC_UART0->DLL = 0xFA;"));
		assertTrue(uartC().contains("LPC_UART0->FDR = 0x41;"));
	}

	@Test
	public void anEmptiedBaudRateBecomesOne() throws Exception {
		onEdt(new Step() {
			public void run() {
				((JTextField) edit("Baudrate")).setText("");
				// An empty entry is stored as 1.
				assertEquals("1", table().getValueAt(row("Baudrate"), 2));
			}
		});
		// no divider gives 1 baud: the code stops the build, and keeps no divisor of 115200
		assertTrue(uartC().contains("#error \"UART0: no divider setting gives 1 baud\""));
		assertFalse(uartC().contains("LPC_UART0->DLL = 0x17;"));
	}

	@Test
	public void theInterruptAndRs485ModesWriteTheirRegisters() throws Exception {
		LPCUART uart = (LPCUART) LPCUART_InUsedMCU.getMCU_Sub().getInUsedModule();
		// Changes made on the module itself need updateModule before getCodeC shows them.
		uart.setInUsedMode(LPCUART.State.INTERRUPT);
		uart.updateModule();
		String code = uart.getCodeC().toString();
		assertTrue(code.contains("    NVIC_EnableIRQ(UART0_IRQn);"));
		assertTrue(code.contains("    LPC_UART0->IER = IER_RBR | IER_THRE | IER_RLS;"));

		// the receiver is on by default, and off (RXDIS) only when disabled
		uart.setInUsedMode(LPCUART.State.RS485);
		uart.updateModule();
		assertTrue(uart.getCodeC().toString().contains("LPC_UART0->RS485CTRL = 0x0;"));
		uart.Rxdis.setInUsedPara("Disable");
		uart.updateModule();
		assertTrue(uart.getCodeC().toString().contains("LPC_UART0->RS485CTRL = 0x2;"));
		// The interrupt enable of INTERRUPT mode is gone in RS485 mode.
		assertFalse(uart.getCodeC().toString().contains("NVIC_EnableIRQ"));
	}

	@Test
	public void aChosenParityChangesTheLineControl() throws Exception {
		assertTrue(uartC().contains("LPC_UART0->LCR = 0x3; /* DLAB = 0 */"));
		onEdt(new Step() {
			public void run() {
				((JComboBox<?>) edit("Parity")).setSelectedItem("Odd");
			}
		});
		// Odd parity changes both LCR writes; the one marked DLAB = 0 goes from 0x3 to 0xB.
		assertTrue(uartC().contains("LPC_UART0->LCR = 0x8B;"));
		assertTrue(uartC().contains("LPC_UART0->LCR = 0xB; /* DLAB = 0 */"));
	}
}
