/*
 * Shows the generated C source of the module in use as read-only text, and rebuilds it whenever
 * the in-use device model notifies its observers. One static instance is current at a time: init
 * unregisters the previous instance from the model, then builds a new one on the given panel,
 * whose constructor registers itself and fills the text at once.
 */
package theTool.iocon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import theTool.gui.MyConfig;

public class LPCIOCON_Panel_TextCodeC implements Observer {

	private JPanel panel;
	
	private JScrollPane jsp;
	private JTextArea jta;

	private Color conflictColor=MyConfig.CONFLICT_COLOR;
	private Color inuseColor=MyConfig.INUSE_COLOR;	
	private Color availableColor=MyConfig.AVAILABLE_COLOR;	
	/**
	 * Read only while the constructor builds the components, so setting it later does not recolor
	 * a panel already built.
	 */
	private Color backGroundColor=MyConfig.BACKGROUND_COLOR;
	

	public Color getConflictColor() {
		return conflictColor;
	}


	public void setConflictColor(Color conflictColor) {
		this.conflictColor = conflictColor;
	}


	public Color getInuseColor() {
		return inuseColor;
	}


	public void setInuseColor(Color inuseColor) {
		this.inuseColor = inuseColor;
	}


	public Color getAvailableColor() {
		return availableColor;
	}


	public void setAvailableColor(Color availableColor) {
		this.availableColor = availableColor;
	}


	public Color getBackGroundColor() {
		return backGroundColor;
	}


	public void setBackGroundColor(Color backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	private static LPCIOCON_Panel_TextCodeC CodeText;

	public static LPCIOCON_Panel_TextCodeC getIoconfText() {
		return CodeText;
	}

	public static void init(JPanel jPanel){
		// Unregistering must come before the assignment below; after it, CodeText would already
		// point at the new observer and that one would be removed.
		LPCIOCON_InUsedMCU.getTheInUsedDevice().deleteObserver(CodeText);
		CodeText=new LPCIOCON_Panel_TextCodeC(jPanel);
	}
	
	/**
	 * Every construction adds another observer; init removes the one it replaces.
	 */
	public LPCIOCON_Panel_TextCodeC(JPanel inputJPanel) {
		//add color observer for usedMCU model.
		LPCIOCON_InUsedMCU.getTheInUsedDevice().addObserver(this);
		panel=inputJPanel;
		
		// Clears whatever an earlier instance put on the same panel, since refresh passes the same
		// panel on every call.
		panel.removeAll();
		panel.setBackground(getBackGroundColor());
		panel.setVisible(true);
		panel.setLayout(new BorderLayout());

		jsp=new JScrollPane();
		jsp.setBackground(getBackGroundColor());

		jta=new JTextArea();
		jta.setBackground(getBackGroundColor());
		jta.setAutoscrolls(true);
		jta.setEditable(false);

		jsp.setViewportView(jta);
		panel.add(jsp,BorderLayout.NORTH);
		
		createTxt();

	}

	public void createTxt(){
		
		//remove all components in jta
		StringBuffer s=LPCIOCON_InUsedMCU
				.getMCU()
				.getInUsedModule()
				.getCodeC();
		jta.removeAll();
		jta.setFont(MyConfig.EXPORT_FONT);
		
		jta.setText(s.toString());
		
		jta.repaint();
		jsp.repaint();
		panel.repaint();
	}	
	
	/**
	 * Ignores both arguments: any notification rebuilds the whole text.
	 */
	@Override
	public void update(Observable o, Object arg) {

		createTxt();

	}

}
