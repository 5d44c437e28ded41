/*
 * Builds and shows the chooser in its constructor. OK, or Enter through the default button, runs
 * loadDevice, which loads the chosen chip's data file, rebuilds the main window and console, and
 * turns Save off. A failed load shows an error dialog and keeps the chooser open, while Cancel
 * only disposes it.
 */
package theTool.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import theTool.console.JPanel_Console;

/**
 * The chip chooser: lists DEVICE_NAME[1..NEWDEVICENUM] under the heading DEVICE_NAME[0]; OK loads
 * the chosen chip into the main window, Cancel only closes.
 */
public class JFrame_NewDevice extends JFrame {
	private static final long serialVersionUID = 1L;

	private JList<String> deviceList;

	public JFrame_NewDevice() {
		this.setTitle(MyConfig.MY_NAME + " - " + MyConfig.DEVICE_ID.name);
		this.setIconImage(new ImageIcon(getClass().getResource(MyConfig.ICONS_PATH + "logo.png")).getImage());
		this.getContentPane().setLayout(new BorderLayout(6, 6));
		this.getContentPane().setBackground(MyConfig.BACKGROUND_COLOR);

		JLabel heading = new JLabel(MyConfig.DEVICE_NAME[0]);
		heading.setFont(MyConfig.My_BigFont);
		heading.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		this.getContentPane().add(heading, BorderLayout.NORTH);

		// The end index of copyOfRange is exclusive, so this takes entries 1 to NEWDEVICENUM
		// inclusive; with NEWDEVICENUM 3 it lists entries 1, 2 and 3 and leaves out the heading at
		// 0.
		deviceList = new JList<String>(Arrays.copyOfRange(MyConfig.DEVICE_NAME, 1, MyConfig.NEWDEVICENUM + 1));
		deviceList.setFont(MyConfig.My_Font);
		deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first chip is preselected so OK works without a click.
		deviceList.setSelectedIndex(0);
		JScrollPane scrollPane = new JScrollPane(deviceList);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 24, 0, 8));
		scrollPane.setBackground(MyConfig.BACKGROUND_COLOR);
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MyConfig.BACKGROUND_COLOR);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadDevice();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.getRootPane().setDefaultButton(okButton);

		this.setSize(300, 260);
		this.setLocationRelativeTo(Z_Main.getmainJFrame());
		this.setVisible(true);
		// toFront brings the chooser above the main window it is centred on.
		this.toFront();
	}

	private void loadDevice() {
		String name = deviceList.getSelectedValue();
		// With no selected entry, OK does nothing and the window stays open.
		if (name == null) {
			return;
		}
		try {
			// The list entry must match the data file's base name, as in DEVICE_PATH + name + "."
			// + FILE_TYPE.
			ImportDeviceXML.fromXMLToDevice(MyConfig.DEVICE_PATH + name + "." + MyConfig.FILE_TYPE);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Can not load " + name + ": " + e, MyConfig.MY_NAME,
					JOptionPane.ERROR_MESSAGE);
			// The return skips the refresh and dispose, so after an error the user can pick
			// another chip.
			return;
		}
		Z_Main.refresh();
		// The console is set up anew for the new chip; the console test shows this prints the chip
		// name followed by "is ready !".
		JPanel_Console.setPanelConsole(Z_Main.getPanel_stateConsole(), MyConfig.CONSOLE_FONT_SIZE, MyConfig.CONSOLE_LINES);
		// A new design has no file yet.
		Z_Main.savemenuEnable(false);
		// The window closes only after a successful load.
		dispose();
	}
}
