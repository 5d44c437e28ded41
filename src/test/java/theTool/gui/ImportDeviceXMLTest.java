/*
 * Loads chip definition files through ImportDeviceXML and checks what ends up in the static chips
 * that LPCSWM_InUsedMCU and LPCIOCON_InUsedMCU hand out, and the name order that
 * DataSort.transferSignal gives. Each load replaces the shared chip in use. The second test
 * therefore loads a chip first and keeps it, so it can compare that chip with what is left after a
 * failed load.
 */
package theTool.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import theTool.device.MCU_SWM;
import theTool.device.DataSort;
import theTool.device.Pin;
import theTool.device.Shape;
import theTool.device.Signal;
import theTool.device.State;
import theTool.iocon.LPCIOCON_InUsedMCU;
import theTool.switchmatrix.LPCSWM_InUsedMCU;

public class ImportDeviceXMLTest {

	@Test
	public void loadsTheChipOfTheDataFile() throws Exception {
		// The loaded chip is not returned; it is read back through LPCSWM_InUsedMCU.getMCU().
		ImportDeviceXML.fromXMLToDevice("/device/LPC8xx/LPC810M021FN8.nxp");
		MCU_SWM mcu = LPCSWM_InUsedMCU.getMCU();

		assertEquals("LPC810M021FN8", mcu.getName());
		assertEquals(Shape.AROUND2SHAPE, mcu.getShape());
		assertEquals(4, mcu.getRow());
		assertEquals(8, mcu.getPins().size());

		// Pins are listed in pin order, so index 0 is ball "1". Its first chosen function is
		// RESET, which puts the pin IN_USE, and that signal points back at this same pin.
		Pin reset = mcu.getPins().get(0);
		assertEquals("1", reset.getBallname());
		assertEquals("PIO0_5/RESET", reset.getName());
		assertEquals(5, reset.getPinAssignNo());
		assertEquals("PIO0_5", reset.getSpecialsignal().get(0).getName());
		assertEquals("RESET", reset.getChosenSignals().get(0).getName());
		assertEquals(State.IN_USE, reset.getState());
		assertSame(reset, reset.getChosenSignals().get(0).getInUsedPin());
		assertTrue(reset.getSignals().contains(mcu.getPinAssign8bit().get(0)));

		// Index 5 is pin 6, a supply pin with no functions, so its state is NOT_MUX.
		Pin vdd = mcu.getPins().get(5);
		assertEquals("VDD", vdd.getName());
		assertEquals(State.NOT_MUX, vdd.getState());
		assertTrue(vdd.getSignals().isEmpty());

		// port 0 holds the GPIO pins in pin order
		assertEquals(6, mcu.getPort0().size());
		assertEquals("PIO0_4", mcu.getPort0().get(1).getName());

		// The assign lists keep a fixed slot for each function and hold null where the chip lacks
		// it. On this eight-pin chip slots 10 and 4 stay empty instead of shifting the later
		// entries.
		assertEquals("U0_TXD", mcu.getPinAssign8bit().get(0).getName());
		assertNull("no USART2 on this chip", mcu.getPinAssign8bit().get(10));
		assertEquals("SWCLK", mcu.getPinAssign1bit().get(2).getName());
		assertNull("no XTALIN pin on DIP8", mcu.getPinAssign1bit().get(4));

		// modules sorted by name, their states from the functions after reset
		assertEquals("ACMP", mcu.getModules().get(0).getName());
		assertEquals("GPIO", mcu.getModules().get(1).getName());
		assertEquals("PIO0_2", mcu.getModules().get(1).getSignals().get(2).getName());
		assertEquals("SWD", mcu.getModules().get(6).getName());
		assertEquals(State.IN_USE, mcu.getModules().get(6).getState());
		assertEquals("USART0", mcu.getModules().get(8).getName());
		assertEquals(State.AVAILABLE, mcu.getModules().get(8).getState());

		// the IOCON sub-chip is built for this chip
		assertEquals(6, LPCIOCON_InUsedMCU.getMCU().getModules().get(0).getStructs().size());
	}

	@Test
	public void anUnknownChipLeavesTheChipInUse() throws Exception {
		// A chip is loaded first so there is a chip in use whose identity can be compared after
		// the failing load.
		ImportDeviceXML.fromXMLToDevice("/device/LPC8xx/LPC812M101FD20.nxp");
		MCU_SWM mcu = LPCSWM_InUsedMCU.getMCU();
		try {
			ImportDeviceXML.fromXMLToDevice("/device/LPC8xx/LPC999.nxp");
		} catch (FileNotFoundException e) {
			assertSame(mcu, LPCSWM_InUsedMCU.getMCU());
			return;
		}
		// Reached only when the unknown file loads without a FileNotFoundException.
		throw new AssertionError("an unknown chip loaded");
	}

	@Test
	public void signalsSortByNameWhateverSignsTheyHold() {
		List<Signal> signals = new ArrayList<Signal>();
		// A plain String order would put "AD+1" first, since '+' comes before '0' in character
		// order. The expected order is AD0, AD+1, AD2.
		for (String name : new String[] { "AD2", "AD+1", "AD0" }) {
			Signal signal = new Signal();
			signal.setName(name);
			signals.add(signal);
		}
		List<Signal> sorted = DataSort.transferSignal(signals);
		assertEquals("AD0", sorted.get(0).getName());
		assertEquals("AD+1", sorted.get(1).getName());
		assertEquals("AD2", sorted.get(2).getName());
	}
}
