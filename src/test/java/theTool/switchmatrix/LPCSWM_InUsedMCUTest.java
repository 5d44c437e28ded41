/*
 * Feeds the switch-matrix logic of LPCSWM_InUsedMCU the same lists of Message_SignalAndPin that
 * the package diagram sends. It then checks pin, signal and module states and the swm.c text from
 * LPCSWM_Panel_TextCodeC. Each test loads a chip first, which replaces the static chip that the
 * helpers read through the mcu field.
 */
package theTool.switchmatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import theTool.device.MCU_SWM;
import theTool.device.Module;
import theTool.device.Pin;
import theTool.device.Signal;
import theTool.device.State;
import theTool.gui.ImportDeviceXML;

/**
 * The switch-matrix rules, fed with the message lists that the package diagram sends.
 */
public class LPCSWM_InUsedMCUTest {

	/**
	 * Set by load, and every helper below reads it, so load comes first in each test.
	 */
	private MCU_SWM mcu;

	private void load(String chip) throws Exception {
		ImportDeviceXML.fromXMLToDevice("/device/LPC8xx/" + chip + ".nxp");
		mcu = LPCSWM_InUsedMCU.getMCU();
	}

	private Pin pin(int number) {
		return mcu.getPins().get(number - 1);
	}

	/**
	 * Returns null when no module has the name, as for USART2 on a chip without it.
	 */
	private Module module(String name) {
		for (Module m : mcu.getModules())
			if (m.getName().equals(name))
				return m;
		return null;
	}

	private Signal signal(String name) {
		for (Module m : mcu.getModules())
			for (Signal s : m.getSignals())
				if (s.getName().equals(name))
					return s;
		// Returns null for an unknown name; tick would then fail on the null signal.
		return null;
	}

	private Message_SignalAndPin message(Pin p, Signal s, boolean isDisable) {
		Message_SignalAndPin sap = new Message_SignalAndPin();
		sap.setPin(p);
		sap.setSignal(s);
		sap.setDisable(isDisable);
		sap.setWhoSend(Message_MemberID.BALL_DIAGRAM);
		return sap;
	}

	/**
	 * Ticking a function first takes it off the pin it sits on, as the diagram's menu does.
	 */
	private void tick(int pinNumber, String name, boolean selected) {
		Signal s = signal(name);
		List<Message_SignalAndPin> list = new ArrayList<Message_SignalAndPin>();
		// When the function already sits on a pin, a disable message for that pin goes first.
		// Moving U0_TXD from pin 5 to pin 1 sends [disable on pin 5, enable on pin 1], and pin 5
		// falls back to PIO0_4.
		if (selected && s.getInUsedPin() != null)
			list.add(message(s.getInUsedPin(), s, true));
		list.add(message(pin(pinNumber), s, !selected));
		// No Observable is passed; the message list is the argument that update works on.
		LPCSWM_InUsedMCU.getTheInUsedDevice().update(null, list);
	}

	private String swm() {
		return LPCSWM_Panel_TextCodeC.showContent().toString();
	}

	@Test
	public void aNewChipEnablesOnlyDebugAndReset() throws Exception {
		load("LPC812M101FDH20");
		// Right after a load no movable function is assigned; only the fixed ones are enabled
		// through PINENABLE0.
		assertTrue(swm().contains("/* Pin Assign 8 bit Configuration */" + String.format("%n") + "    /* none */"));
		assertTrue(swm().contains("LPC_SWM->PINENABLE0 = 0xffffffb3UL;"));
	}

	@Test
	public void aFunctionIsAssignedMovedAndRemoved() throws Exception {
		load("LPC812M101FDH20");
		tick(5, "U0_TXD", true);
		assertTrue(swm().contains("LPC_SWM->PINASSIGN0 = 0xffffff04UL;"));
		assertEquals(State.IN_USE, pin(5).getState());
		assertEquals(1, pin(5).getChosenSignals().size());
		assertNull(signal("PIO0_4").getInUsedPin());
		assertEquals(State.AVAILABLE, signal("PIO0_4").getState());
		assertEquals(State.IN_USE, module("USART0").getState());
		assertTrue(LPCSWM_InUsedMCU.getTheInUsedDevice().isModified());

		// to pin 1, PIO0_17; pin 5 falls back to PIO0_4
		tick(1, "U0_TXD", true);
		// The PINASSIGN0 value follows the pin. It is 0x04 with U0_TXD on PIO0_4 and 0x11, which
		// is 17, on PIO0_17.
		assertTrue(swm().contains("LPC_SWM->PINASSIGN0 = 0xffffff11UL;"));
		assertSame(pin(1), signal("U0_TXD").getInUsedPin());
		assertSame(pin(5), signal("PIO0_4").getInUsedPin());
		assertEquals(State.IN_USE, signal("PIO0_4").getState());
		assertEquals(State.AVAILABLE, signal("PIO0_17").getState());

		tick(1, "U0_TXD", false);
		assertEquals("PIO0_17", pin(1).getChosenSignals().get(0).getName());
		assertEquals(State.AVAILABLE, signal("U0_TXD").getState());
		assertEquals(State.AVAILABLE, module("USART0").getState());
		// With the function switched off, no 8-bit assignment is left to write.
		assertTrue(swm().contains("/* none */"));
	}

	@Test
	public void aFixedFunctionSwitchedOffFreesItsPin() throws Exception {
		load("LPC812M101FDH20");
		tick(6, "SWCLK", false);
		// Against a new chip, only the PINENABLE0 value changes, from 0xffffffb3 to 0xffffffb7.
		assertTrue(swm().contains("LPC_SWM->PINENABLE0 = 0xffffffb7UL;"));
		assertEquals("PIO0_3", pin(6).getChosenSignals().get(0).getName());
		assertEquals(State.AVAILABLE, signal("SWCLK").getState());
		// SWDIO keeps the module in use
		assertEquals(State.IN_USE, module("SWD").getState());
	}

	@Test
	public void aChipWithoutUsart2WritesItsFieldsUnassigned() throws Exception {
		load("LPC812M101FD20");
		// USART2 is absent on this chip, yet the U1_CTS assignment is still written into
		// PINASSIGN2.
		assertNull(module("USART2"));
		tick(5, "U1_CTS", true);
		assertTrue(swm().contains("LPC_SWM->PINASSIGN2 = 0xffffff04UL;"));
	}
}
