/*
 * Shows one button per module of the current MCU in a grid, under a header with the MCU's name,
 * and tracks which single module is shown. Clicking a button moves the thick focus border to it,
 * makes that module the only entry in the MCU's visible-module list and redraws the package
 * diagram. As an observer of the in-use device, it repaints every button by its module's state
 * whenever an MCU_SWM or Message_SignalAndPin arrives. A static init replaces the current instance
 * and stops the old one observing, so only the latest panel reacts.
 */
package theTool.switchmatrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import theTool.device.MCU_SWM;
import theTool.device.Module;
import theTool.gui.MyConfig;

public class LPCSWM_Panel_TreeModule implements  ActionListener, Observer {	
	
	private JPanel modulesButtonJPanel; // the JPanel that shows the module buttons
	private JPanel labelPanel;
	private JLabel headerNoteLabel; 

	/**
	 * Indexed like the MCU's module list at the time create ran; update relies on that order and
	 * length staying the same.
	 */
	private ModuleJButton[] moduleButtons;
	/**
	 * The one button with the focus border; its module is the single entry kept in visibleModules.
	 */
	private ModuleJButton moduleButtonFocus; 
	
	private int buttonColumn = 2; // the layout of buttons
	/**
	 * Holds at most one module: create adds the first one, and each click removes the focused
	 * module before adding the clicked one.
	 */
	private LinkedList<Module> visibleModules;
	
	// create some button style
	private Color	conflictColor	= MyConfig.CONFLICT_COLOR;
	/**
	 * Colors are read through the getters each time buttons are painted, so a setter takes effect
	 * at the next create or update.
	 */
	private Color	inuseColor		= MyConfig.INUSE_COLOR;
	private Color	availableColor	= MyConfig.AVAILABLE_COLOR;
	private Color	backGroundColor	= MyConfig.BACKGROUND_COLOR;	

	private Border buttonDefaultBorder 	= BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.GRAY, Color.GRAY);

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
	
	/**
	 * The latest instance built by init; the click handler and the getter both work on this one.
	 */
	private static LPCSWM_Panel_TreeModule TreeModule;
	public static LPCSWM_Panel_TreeModule getTreeModule() {
		return TreeModule;
	}
	public static void init(JPanel jPanel) {
		// The panel made before stops observing, so only the newest one handles the messages.
		LPCSWM_InUsedMCU.getTheInUsedDevice().deleteObserver(TreeModule);
		TreeModule = new LPCSWM_Panel_TreeModule(jPanel);
	}

	public LPCSWM_Panel_TreeModule( JPanel inputJPanel) {

		LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);
		modulesButtonJPanel = inputJPanel; 
		modulesButtonJPanel.setSize(200, 400);
		visibleModules = new LinkedList<Module>(); // default is show the first module
		create();
		setHeaderNote();
	}

	/** create one button per module; the first module button is selected and shown by default **/
	private void create() {
		// Clearing first lets a second init rebuild the same panel instead of adding a second
		// header and grid below the old ones.
		modulesButtonJPanel.removeAll();
		modulesButtonJPanel.setBackground(getBackGroundColor());
		modulesButtonJPanel.setLayout(new BorderLayout());
		
		labelPanel = new JPanel();
		modulesButtonJPanel.add(labelPanel, BorderLayout.NORTH);
		labelPanel.setBackground(getBackGroundColor());

		headerNoteLabel = new JLabel();
		labelPanel.add(headerNoteLabel);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new LineBorder(Color.black, 2)); // black border of width 2 around the buttons
		modulesButtonJPanel.add(buttonPanel, BorderLayout.CENTER);
		
		// layout for button Panel            
		int buttonRowNum; // compute the row number
		List<Module> modules = LPCSWM_InUsedMCU.getMCU().getModules();
		// Ceiling division: 5 modules in 2 columns gives 5 % 2 = 1, so 5 / 2 + 1 = 3 rows; 4
		// modules give exactly 2 rows.
		if (0 == ((modules.size()) % buttonColumn))
			buttonRowNum = (modules.size()) / buttonColumn;
		else buttonRowNum = (modules.size()) / buttonColumn + 1;
		
		GridLayout buttonLayout = new GridLayout(buttonRowNum, buttonColumn);
		buttonLayout.setVgap(6);
		buttonLayout.setHgap(4);		
		buttonLayout.minimumLayoutSize(buttonPanel);
		buttonPanel.setLayout(buttonLayout); 	
		
		moduleButtons = new ModuleJButton[LPCSWM_InUsedMCU.getMCU().getModules().size()];
		
		for (int i = 0; i < modules.size(); i++) {
			Module treeM = LPCSWM_InUsedMCU.getMCU().getModules().get(i); 
			moduleButtons[i] = new ModuleJButton();
			moduleButtons[i].setModule(treeM);
			moduleButtons[i].setHorizontalTextPosition(SwingConstants.CENTER);
			moduleButtons[i].setBorder(buttonDefaultBorder);
			moduleButtons[i].addActionListener(this);

			// default show the first module
			if (0 == i) {
				// Only the first module starts visible, and the MCU is told right away, so views
				// built after this see a selection.
				visibleModules.add(treeM);
				LPCSWM_InUsedMCU.getMCU().setVisibleModules(visibleModules);
				moduleButtons[i].setBorder(new LineBorder(MyConfig.FOCUS_COLOR, 5)); 
				moduleButtonFocus = moduleButtons[i];

		    }
			setButtonContent(moduleButtons[i], treeM); //for color
			buttonPanel.add(moduleButtons[i]);
		}  
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// move the focus to the clicked module and show it
		if (e.getSource() instanceof JButton)
		{
			ModuleJButton button = (ModuleJButton) e.getSource();
			Module module = button.getModule();
			
			// Removing before adding keeps one visible module even when the focused button is
			// clicked again: it is removed and then added back.
			visibleModules.remove(moduleButtonFocus.getModule());  
			moduleButtonFocus.setBorder(buttonDefaultBorder);
			moduleButtonFocus = button;
			visibleModules.add(module);
			button.setBorder(new LineBorder(MyConfig.FOCUS_COLOR, 5));

			// The package diagram must already be built, since its refresh is called on every
			// click.
			LPCSWM_InUsedMCU.getMCU().setVisibleModules(visibleModules);
			LPCSWM_Panel_PackageDiagram.getPackageDiagram().refresh();
		}

	}
	
	@Override
	public void update(Observable o, Object arg) {     
		// refresh the header and the module buttons
		if (arg instanceof  MCU_SWM || arg instanceof Message_SignalAndPin ) {   
			setHeaderNote();
			// Buttons are matched to modules by index, so a module list that grew after create
			// would run past the end of moduleButtons.
			for (int i = 0; i < LPCSWM_InUsedMCU.getMCU().getModules().size(); i++) {
				Module treeM = LPCSWM_InUsedMCU.getMCU().getModules().get(i); 
				setButtonContent(moduleButtons[i], treeM);
			} 
		}
	}
	
	private void setButtonContent(JButton moduleButton, Module treeM) {
		String s = treeM.getName();
		String ss = moduleButton.getFont().getName();
		moduleButton.setFont(new Font(ss, Font.PLAIN, 10));
		moduleButton.setText(s);
		
		switch(treeM.getState()) {				
			case AVAILABLE:
				// A null background falls back to the look-and-feel default, so available modules
				// look like plain buttons.
				moduleButton.setBackground(null);
				break;
			case IN_USE: 
				moduleButton.setBackground(getInuseColor());
				break;
			case CONFLICT:
				moduleButton.setBackground(getConflictColor());
				break;
			default: moduleButton.setBackground(null);
		}
	}
	
	private void setHeaderNote() {
		headerNoteLabel.setForeground(null);
		String labelText  = "<html><div align=center>"
						  + "<h3>" + LPCSWM_InUsedMCU.getMCU().getName() + "</h3>" 
						  + "<br/>"+"</div></html>"; 
		headerNoteLabel.setText(labelText);
	} 
	
	/**
	 * Builds HTML text showing used signals out of all signals, with the module name only when
	 * choose is 0: a module "SPI0" with 2 of 5 signals in use gives "<html>SPI0   [ 2 of 5
	 * ]</html>".
	 */
	public String formatString(Module treeM, int choose) { 	
		int selectedNum = treeM.getInUsedSignals().size(); 
		String str = null;
		if (choose == 0) {
			str = "<html>" + treeM.getName() + "   [ " + selectedNum + " of " + treeM.getSignals().size() + " ]" + "</html>";			
		}
		else {
			str = "<html>" + " [ " + selectedNum + " of " + treeM.getSignals().size() + " ]" + "</html>";
		}
		
		StringBuffer sb=new StringBuffer();
		sb.append(str);
		// Spaces are added only while the string is shorter than 18 characters, and that count
		// includes the HTML tags.
		for (int count = 18 - str.length();count>0;count--)
			sb.append(" ");
		return sb.toString();
	}
 
	/**  
	 * Button that holds its module
	 */
	class ModuleJButton extends JButton 
	{ 			
		Module module;
		public Module getModule() {
			return module;
		}
		public void setModule(Module module) {
			this.module = module;
		}
		public ModuleJButton (){ 	
		}
	} 
	
}
