/*
 * Shows pin-assignment changes as coloured, timestamped lines in a text pane that replaces
 * whatever the given panel held. One shared instance is built by setPanelConsole and read by
 * getPanelConsole, which returns null until then. The constructor registers the instance as an
 * observer of the in-use device, so each Message_SignalAndPin it receives reaches pinStateChange.
 * Every print first calls redirectOut on the message console with a colour, then writes through
 * System.out, so the colour is set before the text is printed.
 */
package theTool.console;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTextPane;

import theTool.device.Pin;
import theTool.device.Signal;
import theTool.gui.MyConfig;
import theTool.switchmatrix.LPCSWM_InUsedMCU;
import theTool.switchmatrix.Message_SignalAndPin;

public class JPanel_Console implements Observer{
	
	
	private JPanel jPanel;
	private MessageConsole mc;
	/**
	 * Colours are read at print time, so setting one changes only later messages; the background
	 * colour is applied to the text pane once, in the constructor.
	 */
	private Color conflictColor = MyConfig.CONFLICT_COLOR,
				inuseColor = MyConfig.INUSE_COLOR,
				availableColor = MyConfig.AVAILABLE_COLOR,
				backGroundColor = MyConfig.BACKGROUND_COLOR;
	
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

	private static JPanel_Console panelConsole;
	
	public static JPanel_Console getPanelConsole() {
		return panelConsole;
	}

	/**
	 * Each call builds a new console and replaces the shared one.
	 */
	public static void setPanelConsole(JPanel jPanel, int fontSize, int lines) {
		panelConsole = new JPanel_Console(jPanel, fontSize, lines);
	}


	private JPanel_Console(JPanel inputJPanel, int fontSize, int lines ) {
		// Registration comes first; the panel is then emptied and given a single text pane, and
		// the message console's line count is set before the ready line is printed.
		LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);
		this.jPanel = inputJPanel;
		jPanel.removeAll();
		jPanel.setLayout(new BorderLayout());
		JTextPane txt = new JTextPane();
		txt.setBackground(getBackGroundColor());
		jPanel.add(txt);
		mc = new MessageConsole(txt, fontSize,true);
		mc.setMessageLines(lines);
		infoChangedPin(LPCSWM_InUsedMCU.getMCU().getName()+" is ready ! ");
	}


	public void infoAvailable(String m){   //Available
		mc.redirectOut(getAvailableColor(), null);
		System.out.print(m);
		
	}
	
	
	public void infoInUsed(String m){       //IN USE
		mc.redirectOut(getInuseColor(), null);
		System.out.print(m);
	}

	
	public void infoConflict(String m){      //CONFLICT
		mc.redirectOut(getConflictColor(), null);
		System.out.print(m);
	}
	
	/**
	 * Prints only the time prefix without a line break, so the caller's next print continues the
	 * same line.
	 */
	public void infoNormalTime(){   
		mc.redirectOut(Color.BLACK, null);
		System.out.print(new SimpleDateFormat("HH:mm:ss").format(new Date())
				+ " (INFO) "+ " ");
	}
	
	public void infoErrTime(){  
		mc.redirectOut(getConflictColor(), null);
		System.out.print(new SimpleDateFormat("HH:mm:ss").format(new Date())
				+ " (ERR) "+ " ");
	}


	public void infoChangedPin(String message) {
		 mc.redirectOut(Color.BLACK, null);
		 // Starts a new line first, so a message left without a line break by the methods above
		 // ends cleanly; the message itself ends with no line break, so a pin's state follows
		 // on the same line.
		 System.out.print("\n"+new SimpleDateFormat("HH:mm:ss").format(new Date())
					+ " (INFO) "+ " "	+ message);
	}

	public void info(String message) {   
		 mc.redirectOut(Color.BLACK, null);
		 System.out.println(message);
	}  

	
	/**
	 * Chosen signal names are joined with ". " after each, so signals A and B give "A. B. ". The
	 * line reads time, ball name and "is", then the state in its colour; IN_USE and CONFLICT add
	 * the signal list and end the line, while AVAILABLE leaves it open. Any other state prints
	 * nothing after "is".
	 */
	public void pinStateChange(Message_SignalAndPin signalAndPin) {  // only support LPCSWM ! ! !
		Pin p = signalAndPin.getPin();
		String chosenSignals = "";
		for (int j = 0; j < p.getChosenSignals().size(); j++) {
			chosenSignals += p.getChosenSignals().get(j).getName();
			chosenSignals += ". ";
		}
		infoChangedPin(signalAndPin.getPin().getBallname() + " is ");
		switch (p.getState()) {
		case AVAILABLE:
			infoAvailable(p.getState() + "");
			break;

		case IN_USE:
			infoInUsed(p.getState() + "");	
			info( ",   as: " + chosenSignals);
			break;

		case CONFLICT:
			infoConflict(p.getState() + "");
			info( ",   as: " + chosenSignals);
			break;

		default:
			break;
		}
	}


	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Message_SignalAndPin) {  // only support LPCSWM ! ! !
			Message_SignalAndPin sap = (Message_SignalAndPin) data;
			pinStateChange(sap);
		} 

	}

}
