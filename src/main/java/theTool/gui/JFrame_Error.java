/*
 * Builds and shows the window entirely in its constructor, so creating the object is all a caller
 * does: a fixed message with an icon from the given classpath path, and an OK button that disposes
 * the window.
 */
package theTool.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Small error window that Module_Sub.StringToNum opens when a number typed into the UART table is
 * empty or 0.
 */
public class JFrame_Error extends JFrame {
	private static final long serialVersionUID = 1L;

	public JFrame_Error(String iconPath) {
		this.setTitle(MyConfig.MY_NAME + " - Error");
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().setBackground(MyConfig.BACKGROUND_COLOR);

		JLabel message = new JLabel("The value can not be empty or 0, so it was set to 1.",
				new ImageIcon(getClass().getResource(iconPath)), JLabel.LEFT);
		message.setFont(MyConfig.My_Font);
		message.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		this.getContentPane().add(message, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.setBackground(MyConfig.BACKGROUND_COLOR);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.add(okButton);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// pack() fixes the size from the label and button first, because setLocationRelativeTo
		// centres by the window's size and would misplace an unsized window.
		this.pack();
		this.setLocationRelativeTo(Z_Main.getmainJFrame());
		// A JFrame is not modal, so the constructor returns at once while the window stays open.
		this.setVisible(true);
	}
}
