/*
 * Restores a design saved by ExportCustomXML: it reads the chip name, reloads that device through
 * ImportDeviceXML, then reapplies each saved signal-to-pin assignment and each IOCON parameter.
 * After the signals are placed, the states of every pin and module are recomputed from the chosen
 * signals, and the in-use IOCON module is updated once all parameters are set. The device must be
 * reloaded first, because every later lookup goes through the MCU objects held by LPCSWM_InUsedMCU
 * and LPCIOCON_InUsedMCU. Module, signal, struct and type names are matched ignoring case, taking
 * the first match.
 */
package theTool.gui;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import theTool.device.MCU_SWM;
import theTool.device.MCU_Sub;
import theTool.device.Module;
import theTool.device.Module_Sub;
import theTool.device.Pin;
import theTool.device.Signal;
import theTool.device.State;
import theTool.device.Struct;
import theTool.device.Type;
import theTool.iocon.LPCIOCON_InUsedMCU;
import theTool.switchmatrix.LPCSWM_InUsedMCU;

public class ImportCustomXML {
	
	/**
	 * import from custom XML, File
	 * 
	 */

	public static void run(String xmlFile) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities or DTDs from the imported file
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new File(xmlFile));
		Element root = doc.getDocumentElement();

		NodeList ChipList = root.getElementsByTagName("Chip");
		// Only the first Chip element is read; its text forms the device file path as DEVICE_PATH
		// + name + "." + FILE_TYPE.
		String ChipName = ChipList.item(0).getTextContent();
		ImportDeviceXML.fromXMLToDevice(MyConfig.DEVICE_PATH + ChipName + "."
				+ MyConfig.FILE_TYPE);
		MCU_SWM device = LPCSWM_InUsedMCU.getMCU();

		NodeList PeripheralList = root.getElementsByTagName("Peripheral");

		for (int i = 0; i < PeripheralList.getLength(); i++) {
			Element peripheralNode = (Element) PeripheralList.item(i);

			Node periNameAttr = peripheralNode.getAttributes().getNamedItem(
					"Name");
			Module module = null;
			for (int m = 0; m < device.getModules().size(); m++) {
				if (device.getModules().get(m).getName()
						.equalsIgnoreCase(periNameAttr.getTextContent())) {
					module = device.getModules().get(m);
					break;
				}
			}

			NodeList signalList = peripheralNode
					.getElementsByTagName("Signals");
			for (int j = 0; j < signalList.getLength(); j++) {
				Node ballNumberAttr = signalList.item(j).getAttributes()
						.getNamedItem("BallNumber");
				Node signalAttr = signalList.item(j).getAttributes()
						.getNamedItem("Signal");

				Signal signal = null;
				for (int n = 0; n < module.getSignals().size(); n++) {
					if (module.getSignals().get(n).getName()
							.equalsIgnoreCase(signalAttr.getTextContent())) {
						signal = module.getSignals().get(n);
						break;
					}
				}

				// BallNumber is used directly as an index into the pin list, not searched by pin
				// id.
				Pin pin = device.getPins().get(
						Integer.valueOf(ballNumberAttr.getTextContent()));
				// The pin's first chosen signal is detached from the pin and replaced by the saved
				// one, and the saved signal is linked back to the pin, keeping both sides of the
				// assignment in step.
				pin.getChosenSignals().get(0).setInUsedPin(null);
				pin.getChosenSignals().remove(0);
				pin.getChosenSignals().add(signal);
				signal.setInUsedPin(pin);
			}
		}

		// One chosen signal marks the pin and that signal IN_USE, more than one marks all of them
		// CONFLICT, and a pin with none keeps its state.
		for (int i = 0; i < device.getPins().size(); i++) {
			Pin pin = device.getPins().get(i);
			if (pin.getChosenSignals().size() == 1) {
				pin.setState(State.IN_USE);
				pin.getChosenSignals().get(0).setState(State.IN_USE);
			} else if (pin.getChosenSignals().size() > 1) {
				pin.setState(State.CONFLICT);
				for (int j = 0; j < pin.getChosenSignals().size(); j++) {
					pin.getChosenSignals().get(j).setState(State.CONFLICT);
				}
			}
		}
		for (int i = 0; i < device.getModules().size(); i++) {
			Module m = device.getModules().get(i);
			int numOfConflict = 0;
			int numOfInUsed = 0;
			for (int numOfSignal = 0; numOfSignal < m
					.getSignals().size(); numOfSignal++) {
				if (m.getSignals().get(numOfSignal).getState() == State.CONFLICT) {
					numOfConflict++;
				} else if (m.getSignals().get(numOfSignal).getState() == State.IN_USE) {
					numOfInUsed++;
				}
			}

			// A conflict outranks use: a module whose signals are IN_USE and CONFLICT becomes
			// CONFLICT, and one with neither becomes AVAILABLE.
			if (numOfConflict > 0) {
				m.setState(State.CONFLICT);
			} else if (numOfInUsed > 0) {
				m.setState(State.IN_USE);
			} else {
				m.setState(State.AVAILABLE);
			}
		}

		MCU_Sub device_iocon = LPCIOCON_InUsedMCU.getMCU();
		// As on export, only the structs of the first IOCON module are searched.
		List<Struct> sl = device_iocon.getModules().get(0).getStructs();

		NodeList IoconList = root.getElementsByTagName("LPCIOCON");

		for (int i = 0; i < IoconList.getLength(); i++) {
			Element peripheralNode = (Element) IoconList.item(i);

			Node periNameAttr = peripheralNode.getAttributes().getNamedItem(
					"Name");
			Struct struct = null;
			for (int m = 0; m < sl.size(); m++) {
				if (sl.get(m).getName()
						.equalsIgnoreCase(periNameAttr.getTextContent())) {
					struct = sl.get(m);
					break;
				}
			}
			NodeList typeList = peripheralNode.getElementsByTagName("Type");
			for (int j = 0; j < typeList.getLength(); j++) {
				Node typeNameAttr = typeList.item(j).getAttributes()
						.getNamedItem("Name");
				Node paraAttr = typeList.item(j).getAttributes()
						.getNamedItem("Para");

				Type t = null;
				for (int n = 0; n < struct.getTypes().size(); n++) {
					if (struct.getTypes().get(n).getName()
							.equalsIgnoreCase(typeNameAttr.getTextContent())) {
						t = struct.getTypes().get(n);
						break;
					}
				}

				// The parameter is stored exactly as the Para text from the file.
				t.setInUsedPara(paraAttr.getTextContent());
			}
		}

		// Runs once, after every saved parameter has been applied.
		LPCIOCON_InUsedMCU.getMCU().getInUsedModule().updateModule();
	}
}
