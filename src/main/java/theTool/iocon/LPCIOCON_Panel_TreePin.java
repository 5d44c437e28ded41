/*
 * Lays out one button per Struct of the module in use, in a three-column grid, and tracks which
 * one has focus. Building the grid focuses the first button and hands a one-element list holding
 * its Struct to the module via setVisibleStructs. Each click moves the focus border to the clicked
 * button, swaps that button's Struct in for the old one in the same list, and passes the list
 * again, so once any Struct exists the list holds exactly one.
 */
package theTool.iocon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import theTool.device.Pin;
import theTool.device.Struct;
import theTool.gui.MyConfig;

public class LPCIOCON_Panel_TreePin implements ActionListener {

	private JPanel pinsButtonJPanel;

	private JPanel labelPanel;
	private JLabel headerNoteLabel;

	private PinStructJButton[] pinStructButtons;
	private PinStructJButton pinStructButtonFocus;

	    /**
	     * Column count for the grid; the row count in create is derived from it.
	     */
	    private int buttonColumn=3;

	private LinkedList<Struct> visiblePinStructs;
	
	private Color conflictColor=MyConfig.CONFLICT_COLOR;
	private Color inuseColor=MyConfig.INUSE_COLOR;	
	private Color availableColor=MyConfig.AVAILABLE_COLOR;	
	private Color backGroundColor=MyConfig.BACKGROUND_COLOR;
	/**
	 * One border instance shared by every unfocused button; the focused one gets a width-5 line
	 * border instead.
	 */
	private Border buttonDefaultBorder=BorderFactory
											.createBevelBorder(BevelBorder.RAISED,Color.GRAY,Color.GRAY);
	

	public Color getConflictColor() {
		return conflictColor;
	}


	public void setConflictColor(Color conflictColor) {
		this.conflictColor = conflictColor;
	}


	public Color getInuseColor() {
		return inuseColor;
	}


	public void setInuseColor(Color moduleColor) {
		this.inuseColor = moduleColor;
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

	private static LPCIOCON_Panel_TreePin TreePin;

	public static LPCIOCON_Panel_TreePin getTreePin() {
		return TreePin;
	}

	public static void init(JPanel jPanel){
		TreePin=new LPCIOCON_Panel_TreePin(jPanel);
	}
	
	public LPCIOCON_Panel_TreePin(JPanel inputJPanel) {

		pinsButtonJPanel=inputJPanel;
		// Created before create runs, because create adds the first Struct to it.
		visiblePinStructs=new LinkedList<Struct>();

		create();

	}

	private void create(){
		
		// Clears the panel so a rebuilt instance does not stack its content onto an earlier one.
		pinsButtonJPanel.removeAll();
		pinsButtonJPanel.setBackground(getBackGroundColor());
		pinsButtonJPanel.setLayout(new BorderLayout());
		
		//add label panel
		labelPanel=new JPanel();
		pinsButtonJPanel.add(labelPanel,BorderLayout.NORTH);
		labelPanel.setBackground(getBackGroundColor());
		
		headerNoteLabel=new JLabel();
		labelPanel.add(headerNoteLabel);
		
		//add panel for list of pins
		JPanel buttonPanel=new JPanel();
		buttonPanel.setBorder(new LineBorder(Color.black,2));
		pinsButtonJPanel.add(buttonPanel,BorderLayout.CENTER);
		
		List<Struct> pinStructs=LPCIOCON_InUsedMCU
										.getMCU()
										.getInUsedModule()
										.getStructs();
		
		int buttonRowNum;
		// Ceiling division: 7 Structs give 7/3=2 remainder 1, so 3 rows; 6 give exactly 2 rows.
		// With no Structs the grid has 0 rows and no button is focused.
		if (pinStructs.size()%buttonColumn==0) {
			buttonRowNum=pinStructs.size()/buttonColumn;
		}else {
		    buttonRowNum=pinStructs.size()/buttonColumn+1;			
		}

		GridLayout buttonLayout=new GridLayout(buttonRowNum,buttonColumn);
		buttonLayout.setVgap(6);
		buttonLayout.setHgap(4);
	    buttonLayout.minimumLayoutSize(buttonPanel);
		
		buttonPanel.setLayout(buttonLayout);

		pinStructButtons=new PinStructJButton[pinStructs.size()];

		for (int i = 0; i < pinStructs.size(); i++) {
			
			Struct treePinStruct=pinStructs.get(i);			
			pinStructButtons[i]=new PinStructJButton();
			pinStructButtons[i].setPinStruct(treePinStruct);
			pinStructButtons[i].setHorizontalTextPosition(SwingConstants.CENTER);
			pinStructButtons[i].setBorder(buttonDefaultBorder);
			pinStructButtons[i].addActionListener(this);
			if (i==0) {
				visiblePinStructs.add(treePinStruct);
				LPCIOCON_InUsedMCU
							 	.getMCU()
							 	.getInUsedModule()
							 	.setVisibleStructs(visiblePinStructs);

				pinStructButtons[i].setBorder(new LineBorder(MyConfig.FOCUS_COLOR,5));
				pinStructButtonFocus=pinStructButtons[i];				
			}

			// Each Struct's object must be a Pin, or this cast throws ClassCastException.
			setButtonContent(pinStructButtons[i],(Pin)treePinStruct.getObject());
			buttonPanel.add(pinStructButtons[i]);
		}
		
	}
		
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() instanceof JButton) {
			
			// Only the buttons built in create register this listener, so the source is a
			// PinStructJButton.
			PinStructJButton button=(PinStructJButton) e.getSource();
			Struct struct=button.getPinStruct();

			// Removing the old focused Struct before adding the new one keeps the list at one
			// entry; clicking the focused button removes and re-adds the same Struct.
			visiblePinStructs.remove(pinStructButtonFocus.getPinStruct());
			pinStructButtonFocus.setBorder(buttonDefaultBorder);
			
			pinStructButtonFocus=button;
			visiblePinStructs.add(struct);
			button.setBorder(new LineBorder(MyConfig.FOCUS_COLOR,5));
			
			LPCIOCON_InUsedMCU
						.getMCU()
						.getInUsedModule()
						.setVisibleStructs(visiblePinStructs);

		}

	}

		
	/**
	 * Keeps the button's current font family but forces plain style at size 10, then shows the
	 * pin's name.
	 */
	private void setButtonContent(JButton moduleButton,Pin treeP) {
		
		String s=treeP.getName();
		
		String ss=moduleButton.getFont().getName();
		moduleButton.setFont(new Font(ss, Font.PLAIN, 10)); 
		
		moduleButton.setText(s);
		
	}
	
	
	/**
	 * Carries the Struct a button stands for, so the click handler can find it without a lookup.
	 */
	class PinStructJButton extends JButton{

		Struct pinStruct;

		public Struct getPinStruct() {
			return pinStruct;
		}


		public void setPinStruct(Struct pinStruct) {
			this.pinStruct = pinStruct;
		}

		public PinStructJButton() {
		}
		
	}


}
