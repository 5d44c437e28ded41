/*
 * Reads the two header texts from the classpath folder DEVICE_PATH and builds, for each text, a
 * list of TABBEDPANE_NUM read-only panels. The panel lists are made on first request and then
 * kept, whereas getTextLPC8xxH and getTextTypeH read the resource again on every call.
 */
package theTool.gui;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The read-only texts of LPC8xx.h and type.h, which ship beside the chip data files. Each tab
 * that shows them gets panels of its own: index 0 Switch Matrix, 1 Configure I/O, 2 UARTs.
 */
public class JPanel_StringText {

	private static List<JPanel> panelLPC8xxH;
	private static List<JPanel> panelTypeH;

	public static List<JPanel> getPanelLPC8xxH() {
		if (panelLPC8xxH == null) {
			panelLPC8xxH = createPanels(getTextLPC8xxH());
		}
		return panelLPC8xxH;
	}

	public static List<JPanel> getPanelTypeH() {
		if (panelTypeH == null) {
			panelTypeH = createPanels(getTextTypeH());
		}
		return panelTypeH;
	}

	public static String getTextLPC8xxH() {
		return readText("LPC8xx.h");
	}

	public static String getTextTypeH() {
		return readText("type.h");
	}

	private static String readText(String fileName) {
		InputStream in = JPanel_StringText.class.getResourceAsStream(MyConfig.DEVICE_PATH + fileName);
		try {
			// The delimiter \A matches only at the start of input, so next() returns the whole
			// stream as one token; an empty file makes next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			// A failed close is only printed, so the text already read is still returned.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static List<JPanel> createPanels(String text) {
		List<JPanel> panels = new ArrayList<JPanel>();
		// A Swing component can sit in only one parent, so each tab gets its own panel and text
		// area.
		for (int i = 0; i < MyConfig.TABBEDPANE_NUM; i++) {
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBackground(MyConfig.BACKGROUND_COLOR);
			JTextArea jta = new JTextArea(text);
			jta.setBackground(MyConfig.BACKGROUND_COLOR);
			jta.setFont(MyConfig.EXPORT_FONT);
			jta.setEditable(false);
			panel.add(jta, BorderLayout.CENTER);
			panels.add(panel);
		}
		return panels;
	}
}
