/*
 * Builds a menu item from a MyID and an optional listener. A nonzero key becomes both the mnemonic
 * and a Ctrl accelerator, so SAVE_ID's VK_S gives Ctrl+S, while zero-key entries such as Save As
 * get neither.
 */
package theTool.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

class MyMenuItem extends JMenuItem {
	private static final long serialVersionUID = 1L;
	
	public MyMenuItem (MyID id, ActionListener l) {		
		this.setBackground(MyConfig.BACKGROUND_COLOR);
		
		if (id.name != null) {
			this.setText(id.name);
		}
		if (id.key != 0) {
			this.setAccelerator(KeyStroke.getKeyStroke(id.key, ActionEvent.CTRL_MASK));
			this.setMnemonic(id.key);
		}
		if (id.image != null) {
			this.setIcon( new ImageIcon( Z_Main.getmainJFrame().getClass().getResource(id.image)) );
		}
		if (l != null) {
			this.addActionListener(l);
		}
		
	}
}
