/*
 * Shows the in-use module's generated C code in a read-only text area and rewrites the text
 * whenever the LPCUART_InUsedMCU singleton notifies its observers. init creates the shared
 * instance and detaches the one made before. The constructor registers the new panel as an
 * observer, lays out the scroll pane and fills it once. createTxt needs the sub MCU and an in-use
 * module to exist, as LPCUART_InUsedMCU.init sets up.
 */
package theTool.uart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import theTool.gui.MyConfig;

public class LPCUART_Panel_TextCodeC implements Observer
{

	private JPanel panel;
	private JScrollPane jsp;
	private JTextArea jta;
	
	
	// default colors
	private Color conflictColor = MyConfig.CONFLICT_COLOR;
	private Color inuseColor = MyConfig.INUSE_COLOR;
	private Color availableColor = MyConfig.AVAILABLE_COLOR;
	private Color backGroundColor = MyConfig.BACKGROUND_COLOR;
	
	
	public Color getConflictColor()
	{
		return conflictColor;
	}
	public void setConflictColor(Color conflictColor)
	{
		this.conflictColor = conflictColor;
	}
	public Color getInuseColor()
	{
		return inuseColor;
	}
	public void setInuseColor(Color usedColor)
	{
		this.inuseColor = usedColor;
	}
	public Color getAvailableColor()
	{
		return availableColor;
	}
	public void setAvailableColor(Color availableColor)
	{
		this.availableColor = availableColor;
	}
	public Color getBackGroundColor()
	{
		return backGroundColor;
	}
	public void setBackGroundColor(Color backGroundColor)
	{
		this.backGroundColor = backGroundColor;
	}
	
	/**
	 * Null until init is called.
	 */
	private static LPCUART_Panel_TextCodeC CodeText;
	
	public static LPCUART_Panel_TextCodeC getCodeText()
	{
		return CodeText;
	}
	
	public static void init(JPanel jPanel)
	{
		// The panel made before stops observing, so only the newest one rewrites its text.
		LPCUART_InUsedMCU.getTheInUsedDevice().deleteObserver(CodeText);
		CodeText = new LPCUART_Panel_TextCodeC(jPanel);
	}
	
	
	public LPCUART_Panel_TextCodeC(JPanel inputJPanel)
	{
		// Registers before the text is built, so no notice sent after construction is missed.
		LPCUART_InUsedMCU.getTheInUsedDevice().addObserver(this);
		panel = inputJPanel;
		panel.removeAll();
		panel.setBackground(getBackGroundColor());
		panel.setVisible(true);

		panel.setLayout(new BorderLayout());
		
		jsp = new JScrollPane();
		jsp.setBackground(getBackGroundColor());
		jta = new JTextArea();
		jta.setBackground(getBackGroundColor());
		jta.setAutoscrolls(true);
		jta.setEditable(false);
		jsp.setViewportView(jta);
		// Placed at NORTH, so the scroll pane keeps its preferred height at the top of the panel.
		panel.add(jsp, BorderLayout.NORTH);
		createTxt();
	}
	
	public void createTxt()
	{
		// The whole text is replaced from the module's current code buffer on each call.
		StringBuffer codeC=LPCUART_InUsedMCU.getMCU_Sub().getInUsedModule().getCodeC();
		
		jta.removeAll();
		jta.setText(codeC.toString());
		jta.repaint();
		jsp.repaint();
		panel.repaint();
	}
	
	@Override
	public void update(Observable subject, Object arg)
	{
		// The notice's argument is ignored; any change leads to a full rewrite of the text.
		createTxt();
	}

}
