package theTool.gui;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import theTool.device.DataSort;
import theTool.device.MCU_Main;
import theTool.device.MCU_SWM;
import theTool.device.Module;
import theTool.device.Pin;
import theTool.device.Shape;
import theTool.device.Signal;
import theTool.device.State;
import theTool.switchmatrix.LPCSWM_InUsedMCU;

/**
 * Loads a chip data file (a classpath resource such as /device/LPC8xx/LPC810M021FN8.nxp) into a
 * new in-use switch-matrix chip, then builds the sub-chips for it through Z_Main.init().
 */
public class ImportDeviceXML {

	public static void fromXMLToDevice(String path) throws Exception {
		// A missing resource gives null rather than an exception.
		InputStream in = ImportDeviceXML.class.getResourceAsStream(path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		Element root;
		// The file is read whole before the in-use chip is replaced, so a missing or broken file
		// leaves the current design as it is.
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement();
		} finally {
			in.close();
		}

		// From here on the new chip is in use, even if a later step throws.
		LPCSWM_InUsedMCU.init();
		MCU_SWM device = LPCSWM_InUsedMCU.getMCU();
		device.setName(root.getAttribute("Name"));
		// An absent attribute reads as an empty value. Shape.valueOf then throws
		// IllegalArgumentException, and parseInt throws NumberFormatException.
		device.setShape(Shape.valueOf(root.getAttribute("Shape")));
		device.setCol(Integer.parseInt(root.getAttribute("Col")));
		device.setRow(Integer.parseInt(root.getAttribute("Row")));

		/* modules and their signals */
		Map<String, Signal> signalMap = new HashMap<String, Signal>();
		List<Module> modules = new LinkedList<Module>();
		NodeList moduleList = root.getElementsByTagName("Module");
		for (int i = 0; i < moduleList.getLength(); i++) {
			Element moduleNode = (Element) moduleList.item(i);
			Module module = new Module();
			module.setName(moduleNode.getAttribute("Name"));
			// Finds Signal elements at any depth below the module, in document order.
			NodeList signalList = moduleNode.getElementsByTagName("Signal");
			for (int j = 0; j < signalList.getLength(); j++) {
				Element signalNode = (Element) signalList.item(j);
				Signal signal = new Signal();
				signal.setName(signalNode.getAttribute("Name"));
				signal.setDescription(signalNode.getAttribute("Description"));
				signal.setParent(module);
				module.getSignals().add(signal);
				// A repeated signal name maps to the last signal with that name.
				signalMap.put(signal.getName(), signal);
				// Assign: index in the PINASSIGN fields; Enable: PINENABLE0 bit.
				if (signalNode.hasAttribute("Assign")) {
					// An index outside 0..35 throws. A signal with both attributes goes only into
					// the 8-bit list.
					device.getPinAssign8bit().set(Integer.parseInt(signalNode.getAttribute("Assign")), signal);
				} else if (signalNode.hasAttribute("Enable")) {
					device.getPinAssign1bit().set(Integer.parseInt(signalNode.getAttribute("Enable")), signal);
				}
			}
			module.setSignals(DataSort.transferSignal(module.getSignals()));
			modules.add(module);
		}
		device.setModules(DataSort.transferModule(modules));

		/* the movable functions, which every GPIO pin can take */
		List<Signal> movable = new LinkedList<Signal>();
		for (int i = 0; i < device.getModules().size(); i++) {
			for (Signal signal : device.getModules().get(i).getSignals()) {
				// contains compares with equals, which Signal does not override, so this matches
				// the very objects placed above.
				if (device.getPinAssign8bit().contains(signal)) {
					movable.add(signal);
				}
			}
		}

		/* pins, in pin-number order */
		NodeList pinList = root.getElementsByTagName("Pin");
		for (int i = 0; i < pinList.getLength(); i++) {
			Element pinNode = (Element) pinList.item(i);
			Pin pin = new Pin();
			// The id is the position in getPins(), as MCU_SWM requires. The ball name is
			// one-based: the first Pin element is "1".
			pin.setId(i);
			pin.setBallname(String.valueOf(i + 1));
			pin.setName(pinNode.getAttribute("Name"));
			pin.setParent(device);
			device.getPins().add(pin);
			// A pin without Gpio is not added to port0 and gets no signals.
			if (!pinNode.hasAttribute("Gpio")) {
				// VDD and VSS carry no function.
				pin.setState(State.NOT_MUX);
				continue;
			}
			pin.setPinAssignNo(Integer.parseInt(pinNode.getAttribute("Gpio")));
			device.getPort0().add(pin);
			// PIO0_n comes first: it is the function a pin falls back to.
			for (String name : pinNode.getAttribute("Special").split(" ")) {
				// A name not among the signals adds null.
				pin.getSpecialsignal().add(signalMap.get(name));
			}
			pin.getSignals().addAll(pin.getSpecialsignal());
			// Special signals are added before the movable ones, so they come first in the pin's
			// list.
			pin.getSignals().addAll(movable);

			// Reset must name a known signal, or setInUsedPin below throws NullPointerException.
			Signal resetSignal = signalMap.get(pinNode.getAttribute("Reset"));
			pin.getChosenSignals().add(resetSignal);
			resetSignal.setInUsedPin(pin);
			// The state is set after the pin, as Signal.setInUsedPin requires.
			resetSignal.setState(State.IN_USE);
			pin.setState(State.IN_USE);
		}
		// Runs only after every pin has its reset signal.
		LPCSWM_InUsedMCU.moduleStateUpdate(device);

		// A new chip starts a new set of sub-chips.
		MCU_Main.getTheInstance().setName(device.getName());
		Z_Main.init();
	}
}
