/*
 * Builds a top-level menu from a MyID, skipping null text or icon and a zero mnemonic; icons load
 * through the main frame's class, so that frame must exist first.
 */
package theTool.gui;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

class MyMenu extends JMenu {
	private static final long serialVersionUID = 1L;	

	public MyMenu (MyID id) {
		
		this.setBackground(MyConfig.CONFLICT_COLOR);
		
		if (id.name != null) {
			this.setText(id.name);
		}
		if (id.key != 0) {
			this.setMnemonic(id.key);
		}
		if (id.image != null) {
			this.setIcon( new ImageIcon( Z_Main.getmainJFrame().getClass().getResource(id.image)) );
		}
	}
}
