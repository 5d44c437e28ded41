/*
 * Writes a plain-text table of the pins of the in-use switch-matrix MCU, with pin number, pin
 * name, signal and module columns. contentRun rebuilds the shared static content buffer, and each
 * run overload then writes that buffer to the file, so the buffer holds the text of the last
 * export.
 */
package theTool.gui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import theTool.device.Pin;
import theTool.device.Signal;
import theTool.device.State;
import theTool.switchmatrix.LPCSWM_InUsedMCU;

public class ExportPinList {
	private static StringBuffer content;

	public static void run(String filename) throws IOException {
		contentRun();
		FileWriter fw = null;
		// Write errors reach the caller, which tells the user that the file was not written.
		try {
			fw = new FileWriter(new File(filename));
			fw.write(content.toString());
		} finally {
			if (fw != null)
				fw.close();
		}
	}

	public static void run(File filename) throws IOException {
		contentRun();
		FileWriter fw = null;
		try {
			fw = new FileWriter(filename);
			fw.write(content.toString());
		} finally {
			if (fw != null)
				fw.close();
		}
	}

	private static void contentRun() {
		List<Pin> pins = LPCSWM_InUsedMCU.getMCU().getPins();
		// A fresh buffer on each call keeps rows from an earlier export out of the file.
		content = new StringBuffer();

		content.append(String.format("%n"));
		content.append(formatString(0, "[PinNo.]")).append(
				formatString(1, "[PinName]")).append(
				formatString(2, "[Signal]")).append(
				formatString(3, "[Module]")).append(String.format("%n"));

		for (int i = 0; i < pins.size(); i++) {
			Pin pin = pins.get(i);
			if (pin.getState() == State.NOT_EXIST) {
				continue;
			}
			List<Signal> signals = pin.getChosenSignals();
			// A pin with several chosen signals gets one row per signal; a pin with none still
			// gets a row with empty signal and module columns.
			if (signals.size() != 0) {
				for (int j = 0; j < signals.size(); j++) {
					Signal signal = signals.get(j);
					content.append(" ");
					content.append(formatString(0, pin.getBallname()));
					content.append(formatString(1, pin.getName()));
					content.append(formatString(2, signal.getName()));
					content.append(formatString(3, signal.getParent().getName()));
					content.append(String.format("%n"));
				}
			} else {
				String pinName = pin.getName();
				if (pinName == null) {
					pinName = " ";
				}
				content.append(" ");
				content.append(formatString(0, pin.getBallname()));
				content.append(formatString(1, pinName));
				content.append(formatString(2, ""));
				content.append(formatString(3, ""));
				content.append(String.format("%n"));
			}
		}
	}

	/**
	 * Pads str with spaces to a fixed width per column: 8, 24 and 12 characters for columns 0 to
	 * 2, none for column 3, and 10 extra spaces for any other column; longer strings are not cut.
	 * For example, column 0 with "12" gives "12" followed by 6 spaces.
	 */
	private static String formatString(int col, String str) {
		StringBuffer sb = new StringBuffer();
		int count = 10;
		sb.append(str);
		if (col == 0) {
			count = 8 - str.length();
		} else if (col == 1) {
			count = 24 - str.length();
		} else if (col == 2) {
			count = 12 - str.length();
		} else if (col == 3) {
			count = 0;
		}
		for (; count > 0; count--) {
			sb.append(" ");
		}
		return sb.toString();
	}

}
