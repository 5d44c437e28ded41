/*
 * Writes the current pin design as an XML document. The document holds the chip name, each
 * peripheral that has at least one signal assigned to a pin, and each IOCON struct with its
 * non-null types and their chosen parameters. Both run overloads open a FileWriter, pass it to
 * create, and close it in a finally block even when building or serialising fails. create reads
 * the shared in-use MCU models, builds a DOM tree in memory and serialises it pretty-printed into
 * the writer.
 */
package theTool.gui;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

import theTool.device.MCU_SWM;
import theTool.device.MCU_Sub;
import theTool.device.Module;
import theTool.device.Module_Sub;
import theTool.device.Signal;
import theTool.device.Struct;
import theTool.device.Type;
import theTool.iocon.LPCIOCON_InUsedMCU;
import theTool.switchmatrix.LPCSWM_InUsedMCU;

public class ExportCustomXML {
	/**
	 * export to custom XML,File
	 * 
	 */

	public static void run(String xmlFile) throws Exception {
		FileWriter stringOut = new FileWriter(xmlFile);
		try {
			create(stringOut);
		} finally {
			stringOut.close();
		}
	}

	public static void run(File xmlFile) throws Exception {
		FileWriter stringOut = new FileWriter(xmlFile);
		try {
			create(stringOut);
		} finally {
			stringOut.close();
		}
	}

	private static void create(FileWriter fw) throws Exception {
		// The chip name becomes the text of the Chip element, which the import uses to reload the
		// matching device file.
		MCU_SWM device = LPCSWM_InUsedMCU.getMCU();
		String ChipName = device.getName();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.newDocument();
		doc.setXmlVersion("1.0");

		Element MCUDesign = doc.createElement("MCUDesign");
		Element Chip = doc.createElement("Chip");
		Chip.appendChild(doc.createTextNode(ChipName));
		MCUDesign.appendChild(Chip);

		for (int i = 0; i < device.getModules().size(); i++) {
			Element Peripheral = doc.createElement("Peripheral");
			Peripheral.setAttribute("Name",
					device.getModules().get(i).getName());
			// Set once any signal is written, so a peripheral with no pin-assigned signal produces
			// no element at all.
			boolean hasChanged = false;

			for (int j = 0; j < device.getModules().get(i).getSignals().size(); j++) {

				if (device.getModules().get(i).getSignals().get(j)
						.getInUsedPin() != null) {
					Element signalElement = doc.createElement("Signals");
					signalElement.setAttribute("Signal", device.getModules().get(i)
							.getSignals().get(j).getName());
					// The ball number is the id of the pin the signal currently uses; the import
					// reads it back as an index into the device's pin list.
					signalElement.setAttribute("BallNumber",
							String.valueOf(device.getModules().get(i)
									.getSignals().get(j).getInUsedPin().getId()));
					Peripheral.appendChild(signalElement);
					hasChanged = true;
				}
			}
			if (hasChanged) {
				MCUDesign.appendChild(Peripheral);
			}
		}

		MCU_Sub device_iocon = LPCIOCON_InUsedMCU.getMCU();
		// Only the structs of the first IOCON module are exported, matching what the import reads.
		List<Struct> sl = device_iocon.getModules().get(0).getStructs();

		for (int i = 0; i < sl.size(); i++) {
			Element Peripheral = doc.createElement("LPCIOCON");
			Peripheral.setAttribute("Name", sl.get(i).getName());
			boolean hasChanged = false;

			for (int j = 0; j < sl.get(i).getTypes().size(); j++) {
				Type t = sl.get(i).getTypes().get(j);
				if (t != null) {
					Element typeElement = doc.createElement("Type");
					typeElement.setAttribute("Name", t.getName());
					typeElement.setAttribute("Para", t.getInUsedPara());
					Peripheral.appendChild(typeElement);
					hasChanged = true;
				}
			}
			if (hasChanged) {
				MCUDesign.appendChild(Peripheral);
			}
		}

		doc.appendChild(MCUDesign);

		DOMImplementationRegistry registry = DOMImplementationRegistry
				.newInstance();
		DOMImplementationLS domImplLS = (DOMImplementationLS) registry
				.getDOMImplementation("LS");
		LSSerializer serializer = domImplLS.createLSSerializer();

		serializer.getDomConfig().setParameter("format-pretty-print", true);
		LSOutput out = domImplLS.createLSOutput();
		// Output goes through the caller's writer, so closing it stays with the caller.
		out.setCharacterStream(fw);
		serializer.write(doc, out);
	}
}
