/*
 * Draws the pin diagram of the current microcontroller package inside a JPanel the caller
 * supplies, and lets the user assign pin functions by clicking pins. The device's shape picks one
 * of three layouts: a ball grid (optionally with an empty centre block), pins on four sides around
 * a legend, or pins on two sides with a help pane and the module tree in the middle. The instance
 * observes the shared in-use device and is observed by it. Ticking a signal in a pin's popup sends
 * a list of Message_SignalAndPin messages out, and each incoming message recolours one pin label.
 * The static init replaces the current instance; the constructor sizes the icons from the screen,
 * and zoomIn, zoomOut and refresh clear the panel and rebuild every label.
 */
package theTool.switchmatrix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import theTool.device.MCU_SWM;
import theTool.device.Module;
import theTool.device.Pin;
import theTool.device.Shape;
import theTool.device.Signal;
import theTool.device.State;
import theTool.gui.MyConfig;
import theTool.gui.Z_Main;

/**
 * Pin label arrays are indexed by a pin's position in mcuDevice.getPins(), which is also the pin
 * id used by changePinState, so one index links the model pin, its label and its tooltip.
 */
public class LPCSWM_Panel_PackageDiagram extends Observable implements Observer {
	private MCU_SWM mcuDevice;
	private JPanel jPanelGroup;
	private JPanel jPaneltop;
	/**
	 * Only the array that matches the device's shape is allocated, in the constructor; the other
	 * two stay null, so every access goes through a shape check first.
	 */
	private PinJLabelForBGAShape[] PinsJLabelsForBGA;
	private PinJLabelForFourSidesAroundShape[] PinsJLabelsForFourSidesAround;
	private PinJLabelForDualSidesAroundShape[] PinsJLabelsForDualSidesAround;

	private JLabel jLabelInMiddle;

	/**
	 * Tells a pin label on which side of the package it sits, which decides where its coloured
	 * stripe and its text are painted.
	 */
	enum Position {
		LEFT, RIGHT, TOP, BOTTOM
	}

	/**
	 * Shared by every layout, and MiddleJPanelForDualSidesShape overwrites these entries, so they
	 * only hold whichever corners were built last.
	 */
	private JLabel[] JLabelsFor4Corners = new JLabel[4];
	private JLabel[] jlabelPin = new JLabel[4];
	/**
	 * One mutable constraints object serves every add. setGBC changes only the grid position and
	 * span, so insets, fill, anchor and weights carry over from the previous add until a line
	 * resets them.
	 */
	private GridBagLayout gb = new GridBagLayout();
	private GridBagConstraints gbc = new GridBagConstraints();
	/**
	 * After the constructor, col and row include the one-cell blank ring added around the pins, so
	 * they are the device counts plus 2. colx and rowx are the size of the empty centre block of a
	 * GRIDXSHAPE device.
	 */
	private int col;
	private int row;
	private int colx;
	private int rowx;
	/**
	 * Outer size in pixels, recomputed by each init method and used as the preferred size of the
	 * top panel in the GroupLayout.
	 */
	private int width;
	private int height;
	/**
	 * Width and height are kept equal. The Min and Max bounds are fixed once from the first size,
	 * so zooming is limited to 3 pixels below and 10 pixels above it; for example, a first size of
	 * 40 allows 37 to 50.
	 */
	private int iconwidth;
	private int iconheight;
	private int iconwidthMax;
	private int iconheightMax;
	private int iconwidthMin;
	private int iconheightMin;
	private Icon focusIcon;
	private Icon conflictedIcon;
	private Icon availableIcon;
	private Icon inUsedIcon;
	private Icon notMuxIcon;
	private Color conflictColor = MyConfig.CONFLICT_COLOR;
	private Color inuseColor = MyConfig.INUSE_COLOR;
	private Color availableColor = MyConfig.AVAILABLE_COLOR;
	private Color notmuxColor = MyConfig.NOTMUX_COLOR;
	private Color focusColor = MyConfig.FOCUS_COLOR;
	private Color backGroundColor = MyConfig.BACKGROUND_COLOR;

	/**
	 * The current diagram. init replaces it, and getPackageDiagram hands it to other parts of the
	 * tool.
	 */
	private static LPCSWM_Panel_PackageDiagram packageDiagram;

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

	public Color getNotmuxColor() {
		return notmuxColor;
	}

	public void setNotmuxColor(Color notmuxColor) {
		this.notmuxColor = notmuxColor;
	}

	public Color getFocusColor() {
		return focusColor;
	}

	public void setFocusColor(Color focusColor) {
		this.focusColor = focusColor;
	}

	public Color getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(Color backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	public static LPCSWM_Panel_PackageDiagram getPackageDiagram() {
		return packageDiagram;
	}

	/**
	 * Every rebuild for a new device goes through here, so the static field always points at the
	 * diagram drawn last.
	 */
	public static void init(JPanel jPanel) {
		// The diagram made before stops observing, so only the newest one handles the messages.
		LPCSWM_InUsedMCU.getTheInUsedDevice().deleteObserver(packageDiagram);
		// The constructor registers the new instance with the device in both directions.
		packageDiagram = new LPCSWM_Panel_PackageDiagram(jPanel);
	}

	/***********************
	 * class的構造函數 自動生成BGA* 包括 panel, bottom, top
	 * 
	 * @param inputJPanel
	 *            為要繪製管腳圖的JPanel
	 ********************************/
	public LPCSWM_Panel_PackageDiagram(JPanel inputJPanel) {
		// Clears this instance's own observer list before the two-way link is set up.
		deleteObservers();
		// Two-way link: messages from this diagram go to the in-use device, and messages from the
		// device come back through update.
		this.addObserver(LPCSWM_InUsedMCU.getTheInUsedDevice());
		LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);

		// The caller's panel is emptied and then owned by this diagram; every rebuild empties it
		// again.
		jPanelGroup = inputJPanel;
		jPanelGroup.removeAll();
		jPanelGroup.setBackground(getBackGroundColor());
		jPanelGroup.setOpaque(true);
		// The device is read once. update only clears the panel when a new MCU_SWM arrives, so a
		// new device needs a new instance made through init.
		mcuDevice = LPCSWM_InUsedMCU.getMCU();

		// Screen size minus taskbar and dock insets gives the usable height that the starting pin
		// size is fitted to.
		Dimension srcSize = Toolkit.getDefaultToolkit().getScreenSize();// 得到屏幕的解析度
		Insets srcInsets = Toolkit.getDefaultToolkit().getScreenInsets(
				GraphicsEnvironment.getLocalGraphicsEnvironment()
						.getDefaultScreenDevice().getDefaultConfiguration());// 顯示器可用邊緣
		col = mcuDevice.getCol();
		row = mcuDevice.getRow();

		// Four-sided packages: the usable height less 240 pixels is shared among the pins of one
		// side, with a 13-pixel floor. Example: usable height 1040 and 20 pins per side give 1 +
		// 800 / 20 = 41.
		if (mcuDevice.getShape().equals(Shape.AROUND4SHAPE)) { // around4
			iconheight = (1 + (srcSize.height - srcInsets.top - srcInsets.bottom - 240)
					/ (row)); // 適應屏幕大小
			if (iconheight < 13) {
				iconheight = 13;
			}
			// Sized before col and row are widened, so the array holds exactly the device's pins
			// on all four sides, (col + row) * 2.
			PinsJLabelsForFourSidesAround = new PinJLabelForFourSidesAroundShape[(col + row) * 2];
			col += 2; // 外圍一圈的空腳
			row += 2;
			iconwidth = iconheight; // 由于是正方形,步做特殊處理

			initLabelsForAround4Shape();
		} else if (mcuDevice.getShape().equals(Shape.AROUND2SHAPE)) { // around2
			// Two-sided packages take two thirds of the usable height less 100, divided by the
			// pins per side, with no floor. Example: usable height 1040 and 10 pins give (693 -
			// 100) / 10 = 59.
			iconheight = (((srcSize.height - srcInsets.top - srcInsets.bottom) * 2 / 3) - 100)
					/ (row);
			PinsJLabelsForDualSidesAround = new PinJLabelForDualSidesAroundShape[(col + row) * 2];
			col += 2; // 外圍一圈的空腳
			row += 2;
			iconwidth = iconheight; // 由于是正方形,步做特殊處理

			initLabelsForAround2Shape();
		} else if (mcuDevice.getShape().equals(Shape.GRIDSHAPE)
				|| mcuDevice.getShape().equals(Shape.GRIDXSHAPE)) { // BGA
			// Ball grids divide the usable height by the row count plus 5. A result under 40 loses
			// 2 more pixels, and a 30-pixel floor then applies. Example: 1040 / 21 rows = 49 stays
			// as it is; 1040 / 35 = 29 becomes 27 and then 30.
			iconheight = ((srcSize.height - srcInsets.top - srcInsets.bottom)
					/ (row + 5));

			if (iconheight < 40) {
				iconheight -= 2;
			}
			if (iconheight < 30) {
				iconheight = 30;
			}
			iconwidth = iconheight; // 由于是正方形,步做特殊处理
			// One slot per ball, col * row, taken before the ring is added; the grid loop later
			// maps each inner cell back to this index.
			PinsJLabelsForBGA = new PinJLabelForBGAShape[col * row];
			col += 2; // 這裡為了實現外圍一圈的空腳
			row += 2;

			// GRIDXSHAPE passes false so that initLabelsForBGAShape leaves a colx by rowx block in
			// the middle of the grid without balls.
			if (mcuDevice.getShape().equals(Shape.GRIDXSHAPE)) { // BGAX
				colx = mcuDevice.getColx();
				rowx = mcuDevice.getRowx();
				initLabelsForBGAShape(false);
			} else
				initLabelsForBGAShape(true);
		}
		
		// Zoom bounds are taken from the starting size, after any floor has been applied.
		iconwidthMin = iconwidth - 3;
		iconheightMin = iconheight - 3;
		iconwidthMax = iconwidth + 10;
		iconheightMax = iconheight + 10;
	}

	/**********
	 * 
	 * zoomIn 點擊＋後執行的功能
	 * 
	 *******************/
	public int zoomIn() { // 點擊＋後執行的功能
		iconwidth++; // 長寬大小各+1
		iconheight++;
		// Past the maximum, the size is clamped and the panel is not rebuilt, so a click at the
		// limit changes nothing on screen.
		if (iconheight > iconheightMax) {// 失敗,進入最大限制,還原iconheight和iconwidth為當前最大值
			iconheight = iconheightMax;
			iconwidth = iconwidthMax;
		} else {
			// Any accepted step rebuilds every label from scratch, which also reloads the icon set
			// and fonts that suit the new size.
			jPanelGroup.removeAll();
			if (mcuDevice.getShape() == Shape.GRIDSHAPE) { // BGA
				initLabelsForBGAShape(true);
			} else if (mcuDevice.getShape() == Shape.GRIDXSHAPE) { // BGAX
				initLabelsForBGAShape(false);
			} else if (mcuDevice.getShape() == Shape.AROUND2SHAPE) { // around2
				initLabelsForAround2Shape();
			} else if (mcuDevice.getShape() == Shape.AROUND4SHAPE) { // around4
				initLabelsForAround4Shape();
			}
		}

		// The caller gets the resulting size, which is the clamped value when the limit was
		// reached.
		return iconheight;
	}

	/********************
	 * 
	 * zoomOut 點擊－後執行的功能
	 * 
	 *****************************/
	public int zoomOut() {
		iconwidth--;
		iconheight--;

		// Same as zoomIn, but in the other direction: below the minimum the size is clamped and
		// the panel is kept as it is.
		if (iconheight < iconheightMin) {
			iconheight = iconheightMin;
			iconwidth = iconwidthMin;
		} else {
			jPanelGroup.removeAll();
			if (mcuDevice.getShape() == Shape.GRIDSHAPE) { // BGA
				initLabelsForBGAShape(true);
			} else if (mcuDevice.getShape() == Shape.GRIDXSHAPE) { // BGAX
				initLabelsForBGAShape(false);
			} else if (mcuDevice.getShape() == Shape.AROUND4SHAPE) { // around4
				initLabelsForAround4Shape();
			} else if (mcuDevice.getShape() == Shape.AROUND2SHAPE) { // around2
				initLabelsForAround2Shape();
			}
		}
		return iconheight;
	}

	/**
	 * isDisable true asks receivers to remove the signal from the pin, false asks them to assign
	 * it. The sender tag marks the message as coming from this diagram. isAll is passed as false
	 * by every caller in this class.
	 */
	private Message_SignalAndPin createSignalAndPin(Pin p, Signal s,
			boolean isDisable, boolean isAll) {
		Message_SignalAndPin sap = new Message_SignalAndPin();
		sap.setSignal(s);
		sap.setPin(p);
		sap.setDisable(isDisable);
		sap.setAll(isAll);
		sap.setWhoSend(Message_MemberID.BALL_DIAGRAM);
		return sap;
	}

	/**
	 * setChanged is required, because Observable.notifyObservers does nothing unless the changed
	 * flag is set; the flag is cleared again once the observers have been notified.
	 */
	private void notifySignalAndPinChanged(Object signalAndPins) {
		this.setChanged();
		this.notifyObservers(signalAndPins);
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// A new device only empties the panel and nothing is redrawn here; any other argument type
		// is ignored.
		if (arg1 instanceof MCU_SWM) {
			this.jPanelGroup.removeAll();
		} else if (arg1 instanceof Message_SignalAndPin) {
			changePinState((Message_SignalAndPin) arg1);
		}
	}

	/**
	 * The pin's state is read from the model rather than from the message, so the label always
	 * shows the current state. It is then overridden to FOCUS when the message's signal belongs to
	 * the first visible module, which therefore must exist.
	 */
	public void changePinState(Message_SignalAndPin signalAndPin) {
		int index = signalAndPin.getPin().getId();
		State state = mcuDevice.getPins().get(index).getState(); // 得到Pin的狀態
		changeJLabelState(index, state);
		if (mcuDevice.getVisibleModules().get(0).getSignals()
				.contains(signalAndPin.getSignal()))
			changeJLabelState(index, State.FOCUS);
	}

	/**
	 * One adapter per clickable pin label. It holds that label's popup and model pin, and it
	 * rebuilds the popup on every left click so the menu reflects the pin's current state.
	 */
	class MyMouseAdapter extends MouseAdapter {
		JPopupMenu jPop;
		JLabel jl;
		Pin pin;

		public MyMouseAdapter(JPopupMenu pop, JLabel labeli, Pin pinIn) {
			this.jPop = pop;
			this.jl = labeli;
			this.pin = pinIn;
		}

		public void mouseClicked(MouseEvent e) {
			// Only the left button opens the menu; other buttons do nothing.
			if (e.getButton() == MouseEvent.BUTTON1) {
				// The popup is reused across clicks, so old items are removed before the current
				// signals are added.
				jPop.removeAll();
				jPop.setName(pin.getBallname());
				List<Signal> ls = pin.getSignals();
				int countOfSignals = ls.size();
				if (countOfSignals > 0) {
					JCheckBoxMenuItem[] signalsItems = new JCheckBoxMenuItem[countOfSignals];
					for (int m = 0; m < pin.getSignals().size(); m++) {
						// mTemp is the signal's position in pin.getSignals(), and the listener
						// reads the signal again at event time using that position.
						final int mTemp = m;
						// mm counts only the items actually added, so signalsItems fills from slot
						// 0 with no gaps, whatever signals are filtered out.
						int mm = 0;
						ItemListener itemListener = new ItemListener() {
							public void itemStateChanged(ItemEvent ei) {
								int state = ei.getStateChange();
								Signal s = pin.getSignals().get(mTemp);
								List<Message_SignalAndPin> list = new ArrayList<Message_SignalAndPin>();
								if (state == ItemEvent.SELECTED) {
									// When a selected signal already sits on another pin, the list
									// first releases it there and then assigns it here, so
									// receivers handle the release before the new assignment.
									if (s.getInUsedPin() != null) {
										list.add(createSignalAndPin(
												s.getInUsedPin(), s, true, false));
									}
									list.add(createSignalAndPin(pin, s, false,
											false));
								} else
									// Item is deselected
									list.add(createSignalAndPin(pin, s, true,
											false));
								// The whole list goes out as one notification, so the release and
								// the assignment arrive together.
								notifySignalAndPinChanged(list);
							}
						};
						Signal ss = pin.getSignals().get(m);
						// A signal is offered when the pin is IN_USE and the signal is free and
						// its module is visible, or when the pin has already chosen it, or when it
						// is one of the pin's special signals.
						if ((pin.getState() == State.IN_USE
								&& ss.getInUsedPin() == null && pin.getParent()
								.getVisibleModules().contains(ss.getParent()))
								|| pin.getChosenSignals().contains(ss)
								|| pin.getSpecialsignal().contains(ss)) {
							signalsItems[mm] = new JCheckBoxMenuItem(
									ss.getName());
							// Ticked before the listener is added, so showing the menu sends
							// no message.
							if (pin.getChosenSignals().contains(ss))
								signalsItems[mm].setSelected(true);
							signalsItems[mm].addItemListener(itemListener);
							jPop.add(signalsItems[mm]);
							mm++;
						}
					}
				}
				// The popup is shown even when no item passes the filter, in which case it opens
				// empty.
				jPop.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
	/**
	 * Sends a new state to the label array of the current shape; the index must be a pin id within
	 * that array.
	 */
	private void changeJLabelState(int index, State state) {
		if (mcuDevice.getShape() == Shape.GRIDSHAPE
				|| mcuDevice.getShape() == Shape.GRIDXSHAPE) {
			// BGA
			PinsJLabelsForBGA[index].changeState(state);
		} else if (mcuDevice.getShape() == Shape.AROUND4SHAPE) {
			// around4
			PinsJLabelsForFourSidesAround[index].changeState(state);
		} else if (mcuDevice.getShape() == Shape.AROUND2SHAPE) {
			// around2
			PinsJLabelsForDualSidesAround[index].changeState(state);
		}
	}

	/******************************
	 * 窗口重新繪畫
	 * 
	 ***************************/
	public void refresh() {
		// Rebuilds the diagram at the current size, for example after colour settings have
		// changed.
		jPanelGroup.removeAll();
		if (mcuDevice.getShape() == Shape.GRIDSHAPE) { // BGA
			initLabelsForBGAShape(true);
		} else if (mcuDevice.getShape() == Shape.GRIDXSHAPE) { // BGAX
			initLabelsForBGAShape(false);
		} else if (mcuDevice.getShape() == Shape.AROUND2SHAPE) { // around2
			initLabelsForAround2Shape();
		} else if (mcuDevice.getShape() == Shape.AROUND4SHAPE) { // around4
			initLabelsForAround4Shape();
		}
	}

	/**
	 * Row letters for ball grids, skipping I, O, Q, S, X and Z. There are 27 entries, so the
	 * device's row count must not exceed 27. The two line breaks lift each letter toward the top
	 * of its cell.
	 */
	private String[] row_name = { "<html>A<br/><br/></html>",
			"<html>B<br/><br/></html>", "<html>C<br/><br/></html>",
			"<html>D<br/><br/></html>", "<html>E<br/><br/></html>",
			"<html>F<br/><br/></html>", "<html>G<br/><br/></html>",
			"<html>H<br/><br/></html>", "<html>J<br/><br/></html>",
			"<html>K<br/><br/></html>", "<html>L<br/><br/></html>",
			"<html>M<br/><br/></html>", "<html>N<br/><br/></html>",
			"<html>P<br/><br/></html>", "<html>R<br/><br/></html>",
			"<html>T<br/><br/></html>", "<html>U<br/><br/></html>",
			"<html>V<br/><br/></html>", "<html>W<br/><br/></html>",
			"<html>Y<br/><br/></html>", "<html>AA<br/><br/></html>",
			"<html>AB<br/><br/></html>", "<html>AC<br/><br/></html>",
			"<html>AD<br/><br/></html>", "<html>AE<br/><br/></html>",
			"<html>AF<br/><br/></html>", "<html>AG<br/><br/></html>"
	};

	/****************
	 * initLabelsForBGAShape
	 *****************/
	public void initLabelsForBGAShape(Boolean flagBGA) {
		// width and height include the blank ring, so the grid has one extra cell on every side.
		width = col * iconwidth;
		height = row * iconheight;
		Font ballPinFont;
		Font ballNoteFont;

		// Three icon sets by size: 56 and above, 42 to 55, and below 42. In the middle band the
		// note font grows with the size. Example: 49 gives diff 4 - 6 / 3 = 2 and a note font of
		// 11, 42 gives 9 and 55 gives 13.
		if (iconwidth >= 42 && iconheight >= 42) {
			if (iconwidth >= 56 && iconheight >= 56) {
				focusIcon = new ImageIcon(
						getClass().getResource("/icons/circle_orange.png"));
				conflictedIcon = new ImageIcon(
						getClass().getResource("/icons/circle_red.png"));
				availableIcon = new ImageIcon(
						getClass().getResource("/icons/circle_blue.png"));
				inUsedIcon = new ImageIcon(
						getClass().getResource("/icons/circle_green.png"));
				notMuxIcon = new ImageIcon(
						getClass().getResource("/icons/circle_grey.png"));
				ballPinFont = new Font("Arial", Font.BOLD, 9);
				ballNoteFont = new Font("Arial", Font.BOLD, 14);
			} else {
				focusIcon = new ImageIcon(
						getClass().getResource("/icons/circle_orange2.png"));
				conflictedIcon = new ImageIcon(
						getClass().getResource("/icons/circle_red2.png"));
				availableIcon = new ImageIcon(
						getClass().getResource("/icons/circle_blue2.png"));
				inUsedIcon = new ImageIcon(
						getClass().getResource("/icons/circle_green2.png"));
				notMuxIcon = new ImageIcon(
						getClass().getResource("/icons/circle_grey2.png"));
				int diff = 4 - (55 - iconwidth) / 3;
				ballPinFont = new Font("Arial", Font.BOLD, 8);
				ballNoteFont = new Font("Arial", Font.BOLD, 9 + diff);
			}
		} else {
			focusIcon = new ImageIcon(
					getClass().getResource("/icons/circle_orange3.png"));
			conflictedIcon = new ImageIcon(
					getClass().getResource("/icons/circle_red3.png"));
			availableIcon = new ImageIcon(
					getClass().getResource("/icons/circle_blue3.png"));
			inUsedIcon = new ImageIcon(
					getClass().getResource("/icons/circle_green3.png"));
			notMuxIcon = new ImageIcon(
					getClass().getResource("/icons/circle_grey3.png"));
			ballPinFont = new Font("Arial", Font.BOLD, 7);
			ballNoteFont = new Font("Arial", Font.BOLD, 9);
		}

		// A fresh top panel on each call; the old one was already removed when the group panel was
		// cleared.
		jPaneltop = new JPanel();
		jPaneltop.setBorder(new LineBorder(Color.BLACK, 2, true)); // 設置邊框風格
		// One GridLayout cell per ball or ring position, with no gaps, filled in row-major order
		// by the loop below.
		GridLayout gridLayoutAll = new GridLayout(row, col, 0, 0);
		jPaneltop.setLayout(gridLayoutAll);
		jPaneltop.setBackground(getBackGroundColor());

		JPanel jPanelbottom = new JPanel(); // bottom

		jPanelbottom.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
		jPanelbottom.setBackground(getBackGroundColor());

		// A 15-pixel gap on the left and on the top, then the grid at width and height less 15,
		// with the 40-pixel legend row under it.
		GroupLayout gl_panel = new GroupLayout(jPanelGroup);
		gl_panel.setHorizontalGroup(gl_panel.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup()
						.addGap(15)
						.addGroup(
								gl_panel.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(jPaneltop, GroupLayout.PREFERRED_SIZE,
												width - 15, GroupLayout.PREFERRED_SIZE)
										.addComponent(jPanelbottom, GroupLayout.PREFERRED_SIZE,
												width - 15, GroupLayout.PREFERRED_SIZE))));
		gl_panel.setVerticalGroup(gl_panel.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup()
						.addGap(15)
						.addGroup(
								gl_panel.createSequentialGroup()
										.addComponent(jPaneltop, GroupLayout.PREFERRED_SIZE,
												height - 15, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanelbottom, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(0, Short.MAX_VALUE)));
		jPanelGroup.setLayout(gl_panel);
		jPanelGroup.setBackground(getBackGroundColor());
		/***** 以下為bottom自動生成 *****************/

		JLabel[] jLabeltemp = new JLabel[10];
		// Five icon and name pairs make up the legend, using the same icons as the balls at this
		// size.
		jLabeltemp[0] = new JLabel(notMuxIcon);
		jLabeltemp[1] = new JLabel(" NOT_MUX ");
		jLabeltemp[1].setForeground(getNotmuxColor());

		jLabeltemp[2] = new JLabel(availableIcon);
		jLabeltemp[3] = new JLabel(" AVAILABLE ");
		jLabeltemp[3].setForeground(getAvailableColor());

		jLabeltemp[4] = new JLabel(inUsedIcon);
		jLabeltemp[5] = new JLabel(" IN_USE ");
		jLabeltemp[5].setForeground(getInuseColor());

		jLabeltemp[6] = new JLabel(conflictedIcon);
		jLabeltemp[7] = new JLabel(" CONFLICT ");
		jLabeltemp[7].setForeground(getConflictColor());

		jLabeltemp[8] = new JLabel(focusIcon);
		jLabeltemp[9] = new JLabel(" FOCUS ");
		jLabeltemp[9].setForeground(getFocusColor());
		for (int i = 0; i < 10; i++) {
			jPanelbottom.add(jLabeltemp[i]);
			jLabeltemp[i].setFont(new Font("Arial", Font.BOLD, 14));
		}

		/***** 以下為top自動生成 *****************/
		JLabel[] labels = new JLabel[(col + row + 2) * 2];
		// Ring cells number 2 * col + 2 * row - 4, which fits in the labels array.
		int labelsIndex = 0;

		// Cell indices, in the widened grid, that must stay without a ball; this list stays empty
		// for plain BGA.
		List<Integer> emptyLabels = new LinkedList<Integer>();
		if (!flagBGA) {
			// 計算需要為空的labels
			int colLeft = (col - colx) / 2;
			// The block is centred in the widened grid. Example: col 14 and colx 4 give colLeft 5
			// and colRight 8.
			int colRight = colLeft + colx - 1;
			int rowTop = (row - rowx) / 2;
			int rowBottom = rowTop + rowx - 1;
			int indexNum = 0;
			for (int n = 0; n < row; n++)
				for (int m = 0; m < col; m++) {
					if (m >= colLeft && m <= colRight && n >= rowTop
							&& n <= rowBottom) {
						emptyLabels.add(indexNum);
					}
					indexNum++;
				}
		}
		// Every cell is added in row-major order, because GridLayout places components in the
		// order they are added.
		for (int i = 0; i < col * row; i++) {
			// True for inner cells only: not in the first or last row, and not in the first or
			// last column.
			if (i > col && i < col * (row - 1) && i % col != 0
					&& i % col != col - 1) {
				// Turns a widened cell index into a row-major ball index that skips the ring.
				// Example: with col 14, cell 15 maps to 15 - 14 + 1 - 2 = 0 and cell 29 maps to 29
				// - 14 + 1 - 4 = 12.
				int index = (i - col + 1) - (i / col) * 2;
				// Cells in the empty block still need a component to hold their grid position, but
				// it gets no popup and no state.
				if (!emptyLabels.contains(i)) {
					PinsJLabelsForBGA[index] = new PinJLabelForBGAShape(index,
							true);
					State state = mcuDevice.getPins().get(index).getState(); // 得到Pin的狀態
					PinsJLabelsForBGA[index].setFont(ballPinFont);
					PinsJLabelsForBGA[index].changeState(state);
				} else {
					PinsJLabelsForBGA[index] = new PinJLabelForBGAShape(index,
							false);
				}

				jPaneltop.add(PinsJLabelsForBGA[index]);
			} else {
				labels[labelsIndex] = new JLabel();
				labels[labelsIndex].setFont(ballNoteFont);
				// The top ring row shows column numbers 1 to col - 2 and the bottom row repeats
				// them. Side cells show the row letter, and the four corners stay blank.
				if (i > 0 && i < col - 1) {// 第1行
					labels[labelsIndex].setText(i + "");
				} else if (i > (row - 1) * col && i < row * col - 1) {// 第row行
					labels[labelsIndex].setText((i - col * (row - 1)) + "");
				} else if (i > col - 1 && i < col * row - 1
						&& (i % col == 0 || i % col == col - 1)
						&& i != col * (row - 1)) {
					// i / col is the grid row, and row 1 is the first ball row, which maps to
					// row_name[0].
					String r = row_name[i / col - 1];
					labels[labelsIndex].setText(r);
				}
				labels[labelsIndex].setOpaque(true);
				labels[labelsIndex].setVerticalTextPosition(JLabel.TOP);
				labels[labelsIndex].setHorizontalTextPosition(JLabel.CENTER);
				labels[labelsIndex].setHorizontalAlignment(SwingConstants.CENTER);// 中央對齊
				labels[labelsIndex].setBackground(getBackGroundColor());
				jPaneltop.add(labels[labelsIndex]);
				labelsIndex++;
			}
		}
	}

	/****************
	 * PinJLabelForBGAShape
	 *****************/
	class PinJLabelForBGAShape extends JLabel {
		/**
		 * Position of this ball in mcuDevice.getPins(), used by changeState for the name and the
		 * tooltip.
		 */
		private int index;

		public PinJLabelForBGAShape() {
		}

		public PinJLabelForBGAShape(int index, Boolean flag) {
			this.index = index;
			// With flag false the label only keeps its place in the grid: no popup, no mouse
			// listener.
			if (flag) {
				JPopupMenu pop = new JPopupMenu();
				this.add(pop);
				this.addMouseListener(new MyMouseAdapter(pop, this, mcuDevice
						.getPins().get(index)));
			}
			this.setOpaque(true);
			this.setVerticalTextPosition(JLabel.TOP);
			this.setHorizontalTextPosition(JLabel.CENTER);
			this.setHorizontalAlignment(SwingConstants.CENTER);// 中央對齊
			this.setBackground(getBackGroundColor());
		}

		/**
		 * The tooltip is rebuilt on every state change. IN_USE shows the first chosen signal, so
		 * that pin needs at least one chosen signal. FOCUS swaps only the icon and keeps the text
		 * already shown.
		 */
		public void changeState(State state) {
			setJLabelTooltipNote(this, index);
			switch (state) {
			case NOT_MUX: // NOT_MUX
				this.setIcon(notMuxIcon);
				this.setText(mcuDevice.getPins().get(index).getName());
				break;
			case AVAILABLE: // AVAILABLE
				this.setIcon(availableIcon);
				this.setText("   ");
				break;
			case IN_USE: // IN_USE
				this.setIcon(inUsedIcon);
				this.setText(mcuDevice.getPins().get(index).getChosenSignals()
						.get(0).getName());
				break;
			case CONFLICT: // CONFLICT
				this.setIcon(conflictedIcon);
				this.setText("    ");
				break;
			case NOT_EXIST: // NOT_EXIST
				this.setIcon(null);
				this.setText("    ");
				break;
			case FOCUS: // FOCUS
				this.setIcon(focusIcon);
				break;
			default:
				break;
			}
		}
	}

	/****************
	 * class PinJLabelForFourSidesAroundShape
	 *****************/
	class PinJLabelForFourSidesAroundShape extends JLabel {
		/**
		 * labelName is the text painted outside the stripe, and stateColor fills the stripe; both
		 * are set by setState and read by paintComponent.
		 */
		private String labelName = " ";
		private Position position = Position.LEFT;
		private Color stateColor = Color.BLACK;
		private int index;
		/**
		 * When side is 2, the pin number is painted inside the stripe. The four-sided layout
		 * passes 4 and lets the middle label draw the numbers instead.
		 */
		private int side = 4;

		public PinJLabelForFourSidesAroundShape() {
		}

		public PinJLabelForFourSidesAroundShape(int index, Position position,
				int side) {
			this.index = index;
			this.position = position;
			this.side = side;
			// The state is set before the listener is attached; the label's size is not known yet,
			// because painting happens later.
			setState(mcuDevice.getPins().get(index).getState());
			JPopupMenu pop = new JPopupMenu();
			this.add(pop);
			this.addMouseListener(new MyMouseAdapter(pop, this, mcuDevice
					.getPins().get(index)));
			this.setFont(new Font("Arial", Font.PLAIN, 6));
			// paintComponent does not call the superclass, so this text is not painted; it only
			// feeds the label's preferred size.
			this.setText(String.valueOf(index + 1));
			this.setOpaque(true);
		}

		/**
		 * Unlike the ball label, AVAILABLE shows the pin name here. FOCUS changes only the colour
		 * and keeps the name already set.
		 */
		private void setState(State state) {
			setJLabelTooltipNote(this, index);
			switch (state) {
			case NOT_MUX: // NOT_MUX
				stateColor = getNotmuxColor();
				labelName = (mcuDevice.getPins().get(index).getName());
				break;
			case AVAILABLE: // AVAILABLE
				stateColor = getAvailableColor();
				labelName = (mcuDevice.getPins().get(index).getName());
				break;
			case IN_USE: // IN_USE
				stateColor = getInuseColor();
				labelName = (mcuDevice.getPins().get(index).getChosenSignals()
						.get(0).getName());
				break;
			case CONFLICT: // CONFLICT
				stateColor = getConflictColor();
				labelName = ("");
				break;
			case NOT_EXIST: // NOT_EXIST
				stateColor = getBackGroundColor();
				labelName = ("");
				break;
			case FOCUS: // FOCUS
				stateColor = getFocusColor();
				break;
			default:
				stateColor = getBackGroundColor();
				labelName = ("");
				break;
			}
		}

		/**
		 * setState alone changes fields only; repaint is what makes the new colour appear.
		 */
		public void changeState(State state) {
			setState(state);
			this.repaint(); // 重新繪畫面板
		}

		public void paintComponent(Graphics g) {
			// Stripe depth follows the zoom size, capped at 50 pixels.
			int pinLength = iconwidth;
			if (pinLength > 50)
				pinLength = 50;
			Graphics2D g2 = (Graphics2D) g;
			// All four-sided labels take the font size from the first label's height, clamped to 5
			// through 14, so text is the same size on every side.
			int size = LPCSWM_Panel_PackageDiagram.this.PinsJLabelsForFourSidesAround[0]
					.getHeight();
			if (size > 14)
				size = 14;
			else if (size < 5)
				size = 5;
			Font font = new Font("Arial", Font.PLAIN, size);
			g2.setFont(font);
			g2.setColor(getBackGroundColor());
			g2.fillRect(0, 0, this.getWidth(), this.getHeight());
			g2.setColor(stateColor);
			FontMetrics fm = g2.getFontMetrics(font);
			// strLength is the name's width plus a space, capped at 100. It places the name so
			// that it ends at the stripe on the left side, and sets the rotation point on the
			// bottom side.
			int strLength = 10;
			// Left offset that centres the pin number inside the stripe.
			int strLength2 = (pinLength - fm.stringWidth(String.valueOf(index + 1))) / 2;
			if (labelName != null) {
				if (fm.stringWidth(labelName) > 100) {
					strLength = 100;
				} else
					strLength = fm.stringWidth(labelName + " ");
			} else
				labelName = "";

			switch (position) {
			// On the left side the stripe sits at the label's right edge, next to the package
			// body, and the name is drawn to its left.
			case LEFT: { // 左边
				g2.setColor(stateColor); // 设置背景颜色
				g2.fillRect(this.getWidth() - pinLength, 0, pinLength,
						this.getHeight());
				g2.setColor(Color.BLACK);
				g2.drawString(labelName, this.getWidth() - pinLength
						- strLength, this.getHeight() / 2 + 4);
				if (side == 2) {
					g2.drawString(String.valueOf(index + 1), this.getWidth()
							- pinLength + strLength2, this.getHeight() / 2 + 4);
				}
				g2.drawLine(this.getWidth() - pinLength, 0, this.getWidth(), 0);
				g2.drawLine(this.getWidth() - pinLength, this.getHeight() - 1,
						this.getWidth(), this.getHeight() - 1);
				g2.drawLine(this.getWidth() - pinLength, 0, this.getWidth()
						- pinLength, this.getHeight() - 1);
			}
				break;
			case RIGHT: { // 右边，字不翻转
				// The leading space is added only once, because the check sees the space that
				// earlier paints left in labelName.
				if (!labelName.startsWith(" "))
					labelName = " " + labelName;
				g2.setColor(stateColor);
				g2.fillRect(0, 0, pinLength, this.getHeight());
				g2.setColor(Color.BLACK);

				g2.drawString(labelName, pinLength, this.getHeight() / 2 + 4);
				if (side == 2) {
					g2.drawString(String.valueOf(index + 1), strLength2,
							this.getHeight() / 2 + 4);
				}
				g2.drawLine(0, 0, pinLength, 0); // 过一圈四面的括线
				g2.drawLine(0, this.getHeight() - 1, pinLength,
						this.getHeight() - 1);
				g2.drawLine(pinLength, 0, pinLength, this.getHeight() - 1);

			}
				break;
			case TOP: { // 顶部
				if (!labelName.startsWith(" "))
					labelName = " " + labelName;
				// Rotating by -90 degrees around the stripe's top edge makes the text run upward,
				// away from the body. The rotation is undone before the stripe is filled, so the
				// fill stays axis-aligned.
				g2.rotate(-Math.PI / 2, this.getWidth() / 2 + 4,
						this.getHeight() - pinLength);
				g2.setColor(Color.BLACK);
				g2.drawString(labelName, this.getWidth() / 2 + 4,
						this.getHeight() - pinLength);
				g2.rotate(Math.PI / 2, this.getWidth() / 2 + 4,
						this.getHeight() - pinLength);
				g2.setColor(stateColor); // 设置背景颜色
				g2.fillRect(0, this.getHeight() - pinLength, this.getWidth(),
						pinLength);
				g2.setColor(Color.BLACK); // 設置邊框風格
				g2.drawLine(0, this.getHeight() - pinLength, 0, this.getHeight());
				g2.drawLine(this.getWidth() - 1, this.getHeight() - pinLength,
						this.getWidth() - 1, this.getHeight());
				g2.drawLine(0, this.getHeight() - pinLength, this.getWidth() - 1,
						this.getHeight() - pinLength);

			}
				break;
			case BOTTOM: { // bottom
				// The anchor sits strLength below the stripe, so after rotation the text runs
				// upward and ends at the stripe's lower edge.
				g2.rotate(-Math.PI / 2, this.getWidth() / 2 + 4, pinLength
						+ strLength);
				g2.setColor(Color.BLACK);
				g2.drawString(labelName, this.getWidth() / 2 + 4, pinLength
						+ strLength);
				g2.rotate(Math.PI / 2, this.getWidth() / 2 + 4, pinLength
						+ strLength);
				g2.setColor(stateColor); // 设置背景颜色
				g2.fillRect(0, 0, this.getWidth(), pinLength);
				g2.setColor(Color.BLACK); // 設置邊框風格
				g2.drawLine(0, 0, 0, pinLength);
				g2.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1,
						pinLength);
				g2.drawLine(0, pinLength, this.getWidth() - 1, pinLength);

			}
				break;
			default:
				break;
			}
		}
	}

	/********************************************************/
	/****************
	 * initLabelsForAround4Shape
	 *****************/
	private void initLabelsForAround4Shape()
	{
		// These sizes use the device counts, not the widened ones, plus a 120-pixel margin. When a
		// count is zero, a fixed fallback size is used.
		width = mcuDevice.getCol() * iconwidth + 120;
		height = mcuDevice.getRow() * iconheight + 120;
		if (mcuDevice.getCol() == 0)
			this.width = 100;
		else if (mcuDevice.getRow() == 0)
			height = 200;

		jPaneltop = new JPanel();
		jPaneltop.setBackground(getBackGroundColor());
		jPaneltop.setLayout(gb);

		GroupLayout gl_panel = new GroupLayout(jPanelGroup);
		gl_panel.setHorizontalGroup(gl_panel.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup().addGap(10)
						.addGroup(
								gl_panel.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(jPaneltop, GroupLayout.PREFERRED_SIZE, width, GroupLayout.PREFERRED_SIZE))));
		gl_panel.setVerticalGroup(gl_panel.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup()
						.addGap(13)
						.addGroup(
								gl_panel.createSequentialGroup().addComponent(
										jPaneltop, GroupLayout.PREFERRED_SIZE, height, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(0, Short.MAX_VALUE)));
		jPanelGroup.setLayout(gl_panel);

		// Every cell stretches both ways with equal weight, so the grid fills the preferred size
		// set above.
		gbc.fill = GridBagConstraints.BOTH;// 兩個方向都保持和空白空間的大小相同
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 0, 0); // 表格內部對象之間的pixels
		gbc.weightx = 1.0; // 兩個方向都設定大小
		gbc.weighty = 1.0;

		// Empty labels on the outermost rows and columns (0 and col + 5, row + 5) frame the grid.
		JLabel[] JLabelForArounds = new JLabel[4];
		for (int i = 0; i < 4; i++)
			JLabelForArounds[i] = new JLabel("", SwingConstants.CENTER);

		// setGBC takes (x, y, height, width), so this label is 1 row tall and col + 6 columns
		// wide.
		setGBC(0, 0, 1, col + 6);
		addLabel(JLabelForArounds[0]);

		setGBC(0, row + 5, 1, col + 6);
		addLabel(JLabelForArounds[1]);

		setGBC(0, 1, row + 4, 1);
		addLabel(JLabelForArounds[2]);

		setGBC(col + 5, 1, row + 4, 1);
		addLabel(JLabelForArounds[3]);

		// 生成四個角
		Icon cornerIcon = new ImageIcon(
				getClass().getResource("/icons/square100.png"));
		// Corners are 2 by 2 cells at the four inner corners, between the pin rows.
		for (int i = 0; i < 4; i++) {
			JLabelsFor4Corners[i] = new JLabel();
			JLabelsFor4Corners[i].setBackground(getBackGroundColor()); // 設置背景色
			JLabelsFor4Corners[i].setOpaque(true);// 必須與背景結合，否則白色背景
			JLabelsFor4Corners[i].setIcon(cornerIcon);
		}

		// The loops below, like this line, keep grid coordinates in line with the span convention
		// of setGBC.
		setGBC(1, 1, 2, 2);
		addLabel(JLabelsFor4Corners[0]);

		setGBC(1, row + 3, 2, 2);
		addLabel(JLabelsFor4Corners[1]);

		setGBC(col + 3, 1, 2, 2);
		addLabel(JLabelsFor4Corners[2]);

		setGBC(col + 3, row + 3, 2, 2);
		addLabel(JLabelsFor4Corners[3]);

		// 初始化上下左右短邊
		Icon aroundIcon = new ImageIcon(
				getClass().getResource("/icons/square20.png"));
		// Gap between neighbouring pins, one eighth of the pin size; for example, 41 gives 5
		// pixels.
		int spaceOfPin = iconwidth / 8;
		// 上面一排
		for (int i = 0; i < col; i++) {
			// Top pins take cells 3 to col + 2 of rows 1 and 2. The first and last positions of
			// each side are spacer icons, leaving col - 2 real pins.
			setGBC(3 + i, 1, 2, 1);
			// Insets are reset here for every top and bottom cell, because the side loops change
			// them to vertical spacing.
			gbc.insets = new Insets(0, spaceOfPin, 0, spaceOfPin);// 表格水平間的對象
			if (i == 0 || i == col - 1) {
				jlabelPin[0] = new JLabel(aroundIcon);
				jlabelPin[0].setBackground(getBackGroundColor()); // 設置背景色
				jlabelPin[0].setOpaque(true);// 必須與背景結合，否則白色背景
				addLabel(jlabelPin[0]);
			} else {
				// Pins are numbered counterclockwise from the top left: down the left side, across
				// the bottom, up the right side, then right to left along the top. With 10 pins
				// per side, the top runs from 39 at the left to 30 at the right.
				int m = (col - 2) * 2 + (row - 2) * 2 - (i - 1) - 1;
				PinsJLabelsForFourSidesAround[m] = new PinJLabelForFourSidesAroundShape(
						m, Position.TOP, 4);
				addLabel(PinsJLabelsForFourSidesAround[m]);
			}
		}
		for (int i = 0; i < col; i++) {
			setGBC(3 + i, 3 + row, 2, 1);
			gbc.insets = new Insets(0, spaceOfPin, 0, spaceOfPin);// 上下左右間的對象
			if (i == 0 || i == col - 1) {
				jlabelPin[1] = new JLabel(aroundIcon);
				jlabelPin[1].setBackground(getBackGroundColor()); // 設置背景色
				jlabelPin[1].setOpaque(true);// 必須與背景結合，否則白色背景
				addLabel(jlabelPin[1]);
			} else {
				// Bottom pins continue from the left side, left to right; with 10 pins per side
				// they are 10 to 19.
				int m = row - 2 + (i - 1);
				PinsJLabelsForFourSidesAround[m] = new PinJLabelForFourSidesAroundShape(
						m, Position.BOTTOM, 4);
				addLabel(PinsJLabelsForFourSidesAround[m]);
			}
		}

		for (int i = 0; i < row; i++) {
			setGBC(1, 3 + i, 1, 2);
			if (i == 0 || i == row - 1) {
				jlabelPin[2] = new JLabel(aroundIcon);
				jlabelPin[2].setBackground(getBackGroundColor()); // 設置背景色
				jlabelPin[2].setOpaque(true);// 必須與背景結合，否則白色背景
				addLabel(jlabelPin[2]);
			} else {
				gbc.insets = new Insets(spaceOfPin, 0, spaceOfPin, 0);// 上下左右間的對象
				// Left pins are numbered top to bottom from 0.
				int m = i - 1;
				PinsJLabelsForFourSidesAround[m] = new PinJLabelForFourSidesAroundShape(
						m, Position.LEFT, 4);
				addLabel(PinsJLabelsForFourSidesAround[m]);
			}
		}

		for (int i = 0; i < row; i++) {
			setGBC(3 + col, 3 + i, 1, 2);
			if (i == 0 || i == row - 1) {
				jlabelPin[3] = new JLabel(aroundIcon);
				jlabelPin[3].setBackground(getBackGroundColor()); // 設置背景色
				jlabelPin[3].setOpaque(true);// 必須與背景結合，否則白色背景
				addLabel(jlabelPin[3]);
			} else {
				gbc.insets = new Insets(spaceOfPin, 0, spaceOfPin, 0);// 上下左右間的對象
				// Right pins run bottom to top; with 10 pins per side, i = 1 gives 29 and i = 10
				// gives 20.
				int m = col - 2 + (row - 2) + (row - 2) - (i - 1) - 1;
				PinsJLabelsForFourSidesAround[m] = new PinJLabelForFourSidesAroundShape(
						m, Position.RIGHT, 4);
				addLabel(PinsJLabelsForFourSidesAround[m]);
			}
		}

		// 生成中間的label
		jLabelInMiddle = new MiddleJLabelForFourSidesShape();
		// The middle label covers the whole inner area and draws the device name, the legend and
		// the pin numbers.
		jLabelInMiddle.setBorder(new RoundLineBorder(Color.BLACK, 2, true));
		gbc.insets = new Insets(0, 0, 0, 0);// 表格水平間的對象
		// gridheight row and gridwidth col, starting at cell (3, 3), the inner area.
		setGBC(3, 3, row, col);
		addLabel(jLabelInMiddle);
	}

	/****************
	 * class MiddleJLabelForFourSidesShape 主要用於around4型封裝的管腳圖中間的自定義label
	 *****************/
	class MiddleJLabelForFourSidesShape extends JLabel {

		/**
		 * Counts paints so that one extra repaint can be queued after the first one.
		 */
		private int first = 0;
		private String deviceName;

		MiddleJLabelForFourSidesShape() {
			deviceName = mcuDevice.getName();
		}

		/**
		 * Draws everything itself and does not call the superclass. The local height and width
		 * hide the outer class's layout fields.
		 */
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(getBackGroundColor());
			g2.fillRect(0, 0, this.getWidth(), this.getHeight());
			Color lineColor = Color.BLACK;
			g2.setColor(lineColor);

			int height = this.getHeight();
			int width = this.getWidth();

			// 寫device name
			int size = width / 15;
			// The name's font size is one fifteenth of the label's width, and the name is centred
			// at two fifths of its height.
			g2.setFont(new Font("Arial", Font.BOLD, size));
			FontMetrics fm0 = g2.getFontMetrics();
			int strLen = fm0.stringWidth(deviceName);
			g2.drawString(deviceName, (width - strLen) / 2, height * 2 / 5);

			g2.setFont(new Font("Arial", Font.BOLD, size / 2));
			FontMetrics fm1 = g2.getFontMetrics();
			// The legend's swatches start one font size to the right of where the device name
			// starts.
			int strLen1 = (width - strLen) / 2 + size;
			int strHeight1 = fm1.getHeight();
			int strtop = fm1.getMaxAscent();
			int strbottom = fm1.getMaxDescent();
			int distance = fm1.getLeading() + size;
			int strbase = fm1.getLeading() + fm1.getMaxAscent()
					+ size;
			// Entry k of the legend is placed strHeight1 * k + strHeight1 * k / 3 below the
			// middle, about one and a third lines per entry.
			g2.setColor(getNotmuxColor());
			g2.fillRect(strLen1, height * 2 / 4 + distance, size * 2 , strtop
					+ strbottom);
			g2.drawString("NOT_MUX", strLen1 + size * 3, height * 2 / 4
					+ strbase);

			g2.setColor(getAvailableColor());
			g2.fillRect(strLen1, height * 2 / 4 + strHeight1 + strHeight1 / 3
					+ distance, size * 2, strtop + strbottom); 
			g2.drawString("AVAILABLE", strLen1 + size * 3, height * 2 / 4
					+ strHeight1 + strHeight1 / 3 + strbase);

			g2.setColor(getInuseColor());
			g2.fillRect(strLen1, height * 2 / 4 + strHeight1 * 2 + strHeight1 * 2
					/ 3 + distance, size * 2, strtop + strbottom);
			g2.drawString("IN_USE", strLen1 + size * 3, height * 2 / 4
					+ strHeight1 * 2 + strHeight1 * 2 / 3 + strbase);

			g2.setColor(getConflictColor());
			g2.fillRect(strLen1, height * 2 / 4 + strHeight1 * 3 + strHeight1 * 3
					/ 3 + distance, size * 2, strtop + strbottom);
			g2.drawString("CONFLICT", strLen1 + size * 3, height * 2 / 4
					+ strHeight1 * 3 + strHeight1 * 3 / 3 + strbase);

			g2.setColor(getFocusColor());
			g2.fillRect(strLen1, height * 2 / 4 + strHeight1 * 4 + strHeight1 * 4
					/ 3 + distance, size * 2, strtop + strbottom);
			g2.drawString("FOCUS", strLen1 + size * 3, height * 2 / 4
					+ strHeight1 * 4 + strHeight1 * 4 / 3 + strbase);

			// 管腳號
			size = PinsJLabelsForFourSidesAround[0].getHeight();
			// Same 7 to 14 clamp as the pin labels, derived from the first pin label's height.
			if (size > 14)
				size = 14;
			else if (size < 7)
				size = 7;
			g2.setColor(Color.BLACK);
			Font font = new Font("Arial", Font.PLAIN, size);
			g2.setFont(font);
			FontMetrics fm = g2.getFontMetrics(font);
			// Numbers are drawn half a pin size in from the edge.
			int spacePin = iconwidth / 2;
			// Each number is aligned with its pin using the sibling label's position relative to
			// this label. This relies on the same counterclockwise ranges: left 0 to row - 1, then
			// bottom, right and top.
			for (int i = 0; i < mcuDevice.getRow(); i++)
				g2.drawString(String.valueOf(i + 1), spacePin,
						PinsJLabelsForFourSidesAround[i].getY() - this.getY()
								+ spacePin);

			// Bottom and top numbers are drawn rotated and then unrotated, matching the rotated
			// pin names.
			for (int i = mcuDevice.getRow(); i < mcuDevice.getRow()
					+ mcuDevice.getCol(); i++) {
				g2.rotate(-Math.PI / 2,
						PinsJLabelsForFourSidesAround[i].getX() - this.getX()
								+ spacePin, this.getHeight() - spacePin);
				g2.drawString(String.valueOf(i + 1) + " ",
						PinsJLabelsForFourSidesAround[i].getX() - this.getX()
								+ spacePin, this.getHeight() - spacePin);
				g2.rotate(Math.PI / 2, PinsJLabelsForFourSidesAround[i].getX()
						- this.getX() + spacePin, this.getHeight() - spacePin);
			}

			// Right-side numbers are right-aligned, measuring each number's width.
			for (int i = mcuDevice.getRow() + mcuDevice.getCol(); i < mcuDevice
					.getRow() * 2 + mcuDevice.getCol(); i++) {
				int len = fm.stringWidth(String.valueOf(i + 1)) + spacePin;
				g2.drawString(String.valueOf(i + 1), this.getWidth() - len,
						PinsJLabelsForFourSidesAround[i].getY() - this.getY()
								+ spacePin);
			}
			for (int i = mcuDevice.getRow() * 2 + mcuDevice.getCol(); i < 2 * (mcuDevice
					.getRow() + mcuDevice.getCol()); i++) {
				int len = fm.stringWidth(String.valueOf(i + 1)) + spacePin;
				g2.rotate(-Math.PI / 2,
						PinsJLabelsForFourSidesAround[i].getX() - this.getX()
								+ spacePin, len);
				g2.drawString(" " + (i + 1),

				PinsJLabelsForFourSidesAround[i].getX() - this.getX()
						+ spacePin, len);
				g2.rotate(Math.PI / 2, PinsJLabelsForFourSidesAround[i].getX()
						- this.getX() + spacePin, len);
			}

			// After the first paint only, one more repaint is queued, so the numbers, which depend
			// on the sibling labels' positions, are drawn again.
			if (first == 0)
				repaint();
			first++;
		}

	}

	/****************
	 * PinJLabelForDualSidesAroundShape
	 *****************/
	class PinJLabelForDualSidesAroundShape extends JLabel {
		/**
		 * labelName is the current function, painted in black beside the stripe. labelName2 is the
		 * pin name in brackets, painted in blue at the outer end.
		 */
		private String labelName = " ";
		/**
		 * Only NOT_MUX and IN_USE set labelName2; any other state keeps its previous value, which
		 * starts as a single space.
		 */
		private String labelName2 = " ";
		private Position position = Position.LEFT;
		private Color stateColor = Color.BLACK;
		private int index;
		/**
		 * The two-sided layout always passes 2, so the pin number is painted inside the stripe.
		 */
		private int side = 2;

		public PinJLabelForDualSidesAroundShape() {
		}

		public PinJLabelForDualSidesAroundShape(int index, Position position,
				int side) {
			this.index = index;
			this.position = position;
			this.side = side;
			setState(mcuDevice.getPins().get(index).getState());
			JPopupMenu pop = new JPopupMenu();
			this.add(pop);
			this.addMouseListener(new MyMouseAdapter(pop, this, mcuDevice
					.getPins().get(index)));
			this.setFont(new Font("Arial", Font.PLAIN, 6));
			this.setText(String.valueOf(index + 1));
			this.setOpaque(true);
		}

		/**
		 * IN_USE reads the first chosen signal, so that pin needs at least one chosen signal.
		 */
		private void setState(State state) {
			setJLabelTooltipNote(this, index);
			switch (state) {
			case NOT_MUX: // NOT_MUX
				stateColor = getNotmuxColor();
				labelName = (mcuDevice.getPins().get(index).getName());
				labelName2 = "[ " + mcuDevice.getPins().get(index).getName()
						+ " ]";
				break;
			case AVAILABLE: // AVAILABLE
				stateColor = getAvailableColor();
				labelName = (mcuDevice.getPins().get(index).getName());
				break;
			case IN_USE: // IN_USE
				stateColor = getInuseColor();
				labelName = (mcuDevice.getPins().get(index).getChosenSignals()
						.get(0).getName());
				labelName2 = "[ " + mcuDevice.getPins().get(index).getName()
						+ " ]";
				break;
			case CONFLICT: // CONFLICT
				stateColor = getConflictColor();
				labelName = ("");
				break;
			case NOT_EXIST: // NOT_EXIST
				stateColor = getBackGroundColor();
				labelName = ("");
				break;
			case FOCUS: // FOCUS
				stateColor = getFocusColor();
				break;
			default:
				stateColor = getBackGroundColor();
				labelName = ("");
				break;
			}
		}

		public void changeState(State state) {
			setState(state);
			this.repaint(); // 重新繪畫面板
		}

		public void paintComponent(Graphics g) {
			// Fixed stripe depth and font size; zooming does not change them in this layout.
			int pinLength = 25;
			Graphics2D g2 = (Graphics2D) g;
			int size = 13;
			Font font = new Font("Arial", Font.PLAIN, size);
			g2.setFont(font);
			g2.setColor(getBackGroundColor());
			g2.fillRect(0, 0, this.getWidth(), this.getHeight());
			g2.setColor(stateColor);
			FontMetrics fm = g2.getFontMetrics(font);
			int strLength = 10;
			int numLength2 = (pinLength - fm.stringWidth(String.valueOf(index + 1))) / 2;
			if (labelName != null) {
				if (fm.stringWidth(labelName) > 120) {
					strLength = 120;
				} else
					strLength = fm.stringWidth(labelName + " ");
			} else
				labelName = "";

			// The bracketed pin name uses a font 2 points smaller, and its width sizes the white
			// box behind it.
			int size2 = size - 2;
			Font font2 = new Font("Arial", Font.PLAIN, size2);
			FontMetrics fm2 = g2.getFontMetrics(font2);
			int strLength2 = 10;
			if (labelName2 != null) {
				strLength2 = fm2.stringWidth(labelName2 + " ");
			} else
				labelName2 = "";

			// Only LEFT and RIGHT are drawn, since this layout places pins on two sides only.
			switch (position) {
			case LEFT: { // 左边
				g2.setColor(stateColor); // 设置背景颜色
				g2.fillRect(this.getWidth() - pinLength, 0, pinLength,
						this.getHeight());
				g2.setColor(Color.BLACK);
				g2.drawString(labelName, this.getWidth() - pinLength
						- strLength, this.getHeight() / 2 + 4);
				if (side == 2) {
					g2.setFont(font);
					g2.drawString(String.valueOf(index + 1), this.getWidth()
							- pinLength + numLength2, this.getHeight() / 2 + 4);
				}
				g2.drawLine(this.getWidth() - pinLength, 0, this.getWidth(), 0);
				g2.drawLine(this.getWidth() - pinLength, this.getHeight() - 1,
						this.getWidth(), this.getHeight() - 1);
				g2.drawLine(this.getWidth() - pinLength, 0, this.getWidth()
						- pinLength, this.getHeight() - 1);

				// The white box is painted last, so the bracketed name stays readable even where a
				// long current name reaches the outer end.
				g2.setColor(Color.white);
				g2.fillRect(0, 0, strLength2 + 5, this.getHeight());
				g2.setFont(font2);
				g2.setColor(Color.BLUE);
				g2.drawString(labelName2, 0, this.getHeight() / 2 + 4);

			}
				break;
			case RIGHT: { // 右边，字不翻转
				if (!labelName.startsWith(" "))
					labelName = " " + labelName;
				g2.setColor(stateColor);
				g2.fillRect(0, 0, pinLength, this.getHeight());
				g2.setColor(Color.BLACK);

				g2.drawString(labelName, pinLength, this.getHeight() / 2 + 4);
				if (side == 2) {
					g2.setFont(font);
					g2.drawString(String.valueOf(index + 1), numLength2,
							this.getHeight() / 2 + 4);
				}

				g2.drawLine(0, 0, pinLength, 0); // 过一圈四面的括线
				g2.drawLine(0, this.getHeight() - 1, pinLength,
						this.getHeight() - 1);
				g2.drawLine(pinLength, 0, pinLength, this.getHeight() - 1);

				g2.setColor(Color.white);
				g2.fillRect(this.getWidth() - strLength2 - 5, 0, strLength2,
						this.getHeight());
				g2.setFont(font2);
				g2.setColor(Color.BLUE);
				g2.drawString(labelName2, this.getWidth() - strLength2,
						this.getHeight() / 2 + 4);

			}
				break;
			default:
				break;
			}
		}
	}

	/****************
	 * initLabelsForAround2Shape
	 *****************/
	private void initLabelsForAround2Shape()
	{
		// Size follows the main window rather than the icon size: width is the frame width less
		// 54, clamped to 700 through 900. Example: a 1000-pixel frame gives 900, and an 800-pixel
		// frame gives 746.
		int currentWidth = (int) Z_Main.getmainJFrame().getSize().getWidth();
		int currentHeight = (int) Z_Main.getmainJFrame().getSize().getHeight();
		// Fixed height of the help pane above the pins.
		int jep_h = 142;
		if (currentWidth > 720) {
			width = currentWidth - 54;
			if (width < 720)
				width = 700;
			if (width > 900)
				width = 900;
		} else
			width = 700;

		// Frames taller than 673 pixels use their own height, with anything over 800 set to 700;
		// shorter frames use 500. The help pane and 21 pixels are then taken off. Example: 900
		// gives 700 - 163 = 537.
		if (currentHeight > 531 + jep_h) {
			height = currentHeight;
			if (height > 800)
				height = 700;
		} else
			height = 500;

		height = height - 21 - jep_h;

		jPaneltop = new JPanel();
		jPaneltop.setBackground(getBackGroundColor());
		jPaneltop.setLayout(gb);
		// The help pane sits above the pin grid, and both get the same width.
		JEditorPane jep = editPane_init();
		GroupLayout gl_panel = new GroupLayout(jPanelGroup);
		gl_panel.setHorizontalGroup(gl_panel.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup().addGap(10)
						.addGroup(
								gl_panel.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(jep, GroupLayout.PREFERRED_SIZE, width, GroupLayout.PREFERRED_SIZE)
										.addComponent(jPaneltop, GroupLayout.PREFERRED_SIZE, width, GroupLayout.PREFERRED_SIZE))));
		gl_panel.setVerticalGroup(gl_panel
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						gl_panel.createSequentialGroup()
								.addGap(13)
								.addGroup(
										gl_panel.createSequentialGroup()
												.addComponent(jep, GroupLayout.PREFERRED_SIZE, jep_h, GroupLayout.PREFERRED_SIZE)
												.addComponent(jPaneltop, GroupLayout.PREFERRED_SIZE,
														height, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(0, Short.MAX_VALUE)));
		jPanelGroup.setLayout(gl_panel);

		gbc.fill = GridBagConstraints.BOTH;// 兩個方向都保持和空白空間的大小相同
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 0, 0); // 表格內部對象之間的pixels
		gbc.weightx = 1.0; // 兩個方向都設定大小
		gbc.weighty = 1.0;
		// Corner icons differ from the four-sided layout, and only the two top corners are added
		// to the outer grid.
		for (int i = 0; i < 4; i++) {
			Icon cornerIcon = new ImageIcon(
					getClass().getResource("/icons/square100x.png"));
			JLabelsFor4Corners[i] = new JLabel();
			JLabelsFor4Corners[i].setBackground(getBackGroundColor()); // 設置背景色
			JLabelsFor4Corners[i].setOpaque(true);// 必須與背景結合，否則白色背景
			JLabelsFor4Corners[i].setIcon(cornerIcon);
		}

		setGBC(1, 1, 1, 2);
		addLabel(JLabelsFor4Corners[0]);

		setGBC(col + 3, 1, 1, 2);
		addLabel(JLabelsFor4Corners[2]);

		// 初始化左右短邊
		JLabel[] jl = new JLabel[4];
		Icon aroundIcon = new ImageIcon(
				getClass().getResource("/icons/square10x.png"));
		// In this layout the zoom size only sets the pin spacing, one twelfth of it.
		int spaceOfPin = iconwidth / 12;
		// 上面一排的佔位符
		for (int i = 0; i < 2; i++) {
			// Two spacer cells on the top row, since this layout has no top pins.
			setGBC(3 + i, 1, 1, 1);
			gbc.insets = new Insets(0, spaceOfPin, 0, spaceOfPin);// 表格水平間的對象
			jl[0] = new JLabel(aroundIcon);
			jl[0].setBackground(getBackGroundColor()); // 設置背景色
			jl[0].setOpaque(true);// 必須與背景結合，否則白色背景
			addLabel(jl[0]);

		}

		// Left pins are numbered from 0, top to bottom.
		for (int i = 0; i < row; i++) {
			setGBC(1, 3 + i, 1, 2);
			if (i == 0 || i == row - 1) {
				jl[2] = new JLabel(aroundIcon);
				jl[2].setBackground(getBackGroundColor()); // 設置背景色
				jl[2].setOpaque(true);// 必須與背景結合，否則白色背景
				addLabel(jl[2]);
			} else {
				gbc.insets = new Insets(spaceOfPin, 0, spaceOfPin, 0);// 上下左右間的對象
				int m = i - 1;
				PinsJLabelsForDualSidesAround[m] = new PinJLabelForDualSidesAroundShape(
						m, Position.LEFT, 2);
				addLabel(PinsJLabelsForDualSidesAround[m]);
			}
		}

		for (int i = 0; i < row; i++) {
			setGBC(3 + col, 3 + i, 1, 2);
			if (i == 0 || i == row - 1) {
				jl[3] = new JLabel(aroundIcon);
				jl[3].setBackground(getBackGroundColor()); // 設置背景色
				jl[3].setOpaque(true);// 必須與背景結合，否則白色背景
				addLabel(jl[3]);
			} else {
				gbc.insets = new Insets(spaceOfPin, 0, spaceOfPin, 0);// 上下左右間的對象
				// Right pins run bottom to top. Example: with 10 pins per side and a device column
				// count of 0, they run from 19 at the bottom to 10 at the top.
				int m = col - 2 + (row - 2) + (row - 2) - (i - 1) - 1;
				PinsJLabelsForDualSidesAround[m] = new PinJLabelForDualSidesAroundShape(
						m, Position.RIGHT, 2);
				addLabel(PinsJLabelsForDualSidesAround[m]);
			}
		}

		// 生成中間的label
		jLabelInMiddle = new JLabel();
		// The helper object is not kept; its constructor only gives jLabelInMiddle its layout and
		// puts the module tree inside it.
		new MiddleJPanelForDualSidesShape(jLabelInMiddle);
		jLabelInMiddle.setBorder(new RoundLineBorder(Color.BLACK, 2, true));
		gbc.insets = new Insets(0, 0, 0, 0);// 表格水平間的對象
		setGBC(3, 3, row, col);
		// Added directly rather than through addLabel, with the same constraints.
		gb.setConstraints(jLabelInMiddle, gbc);
		jPaneltop.add(jLabelInMiddle);

		// After the rebuild, pins that carry signals of the first visible module are marked FOCUS.
		// This needs at least one visible module, and every in-use signal must have an in-use pin.
		Module m = LPCSWM_InUsedMCU.getMCU().getVisibleModules().get(0);
		if (m.getInUsedSignals() != null) {
			for (int i = 0; i < m.getInUsedSignals().size(); i++) {
				int pinid = m.getInUsedSignals().get(i).getInUsedPin().getId();
				changeJLabelState(pinid, State.FOCUS);
			}
		}
	}

	/****************
	 * class MiddleJPanelForDualSidesShape
	 *****************/
	class MiddleJPanelForDualSidesShape {

		/**
		 * The label handed in, which becomes a GridBag container holding the corners and the
		 * module tree.
		 */
		private JLabel treeModule;
		private GridBagLayout middlegb = new GridBagLayout();
		private GridBagConstraints middlegbc = new GridBagConstraints();

		/**
		 * Overwrites the shared corner labels, so after this the outer array holds this helper's
		 * corners.
		 */
		public MiddleJPanelForDualSidesShape(JLabel jl) {
			this.treeModule = jl;
			treeModule.setOpaque(true);
			treeModule.setBackground(backGroundColor);

			middlegbc.fill = GridBagConstraints.BOTH;// 兩個方向都保持和空白空間的大小相同
			middlegbc.anchor = GridBagConstraints.NORTH;
			middlegbc.insets = new Insets(0, 0, 0, 0); // 表格內部對象之間的pixels
			middlegbc.weightx = 1.0; // 兩個方向都設定大小
			middlegbc.weighty = 1.0;

			// A JLabel has no layout by default, so one must be set before children can be placed
			// inside it.
			treeModule.setLayout(middlegb);
			treeModule.setBorder(new RoundLineBorder(Color.BLACK, 2, true));

			// 生成四個角
			for (int i = 0; i < 4; i++) {
				// Corners use the outer class's row and col, so their cells line up with the outer
				// grid's numbering.
				Icon cornerIcon = new ImageIcon(
						getClass().getResource("/icons/square10.png"));
				JLabelsFor4Corners[i] = new JLabel();
				JLabelsFor4Corners[i].setBackground(getBackGroundColor()); // 設置背景色
				JLabelsFor4Corners[i].setOpaque(true);// 必須與背景結合，否則白色背景
				JLabelsFor4Corners[i].setIcon(cornerIcon);
			}

			// setmiddleGBC keeps the outer (x, y, height, width) order.
			setmiddleGBC(1, 1, 1, 2);
			addmiddleJPanel(JLabelsFor4Corners[0]);

			setmiddleGBC(1, row + 3, 1, 2);
			addmiddleJPanel(JLabelsFor4Corners[1]);

			setmiddleGBC(col + 3, 1, 2, 2);
			addmiddleJPanel(JLabelsFor4Corners[2]);

			setmiddleGBC(col + 3, row + 3, 2, 2);
			addmiddleJPanel(JLabelsFor4Corners[3]);

			middlegbc.insets = new Insets(0, 0, 0, 0);// 表格水平間的對象
			setmiddleGBC(3, 3, row, col);
			// The tree panel is shared. An AWT component has only one parent, so adding it here
			// takes it out of any panel that held it before.
			middlegb.setConstraints(LPCSWM_TabbedPane.getPanel_swm_treeModule(), middlegbc);
			treeModule.add(LPCSWM_TabbedPane.getPanel_swm_treeModule());
			treeModule.setVisible(true);
		}

		/**
		 * Same (x, y, height, width) order as setGBC.
		 */
		private void setmiddleGBC(int x, int y, int height, int width) {
			middlegbc.gridx = x;
			middlegbc.gridy = y;
			middlegbc.gridheight = height;
			middlegbc.gridwidth = width;
		}

		private void addmiddleJPanel(JLabel jLabel) {
			middlegb.setConstraints(jLabel, middlegbc);
			treeModule.add(jLabel);
		}

	}

	/**
	 * Read-only HTML help text shown above the two-sided diagram, at the fixed jep_h height.
	 */
	private JEditorPane editPane_init() {
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setBackground(Color.WHITE);
		editorPane.setContentType("text/html");
		String labelText2 = "<div align=left><h3><font color=red> HOW TO USE...</font></h3><font color=black> -  Black text shows the current function of the Pin, </font><font color=blue>Blue text show the default function</font><font color=black>.<br>  - Select the peripheral module to assign functions from by highlighting it in the center of the diagram.<br>  - Left click on pins to assign and remove functions to/from them.<br>  - Green pins can be configured with functions from the currently selected peripheral, Yellow pins have been configured with functions from the currently selected peripheral, Grey pins cannot be configured.</font><br><br></div>";
		editorPane.setText(labelText2);
		return editorPane;
	}

	/**
	 * Sets only position and span; every other constraint field keeps its last value.
	 */
	private void setGBC(int x, int y, int height, int width) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridheight = height;
		gbc.gridwidth = width;
	}

	/**
	 * GridBagLayout stores a copy of the constraints, so gbc can be changed for the next label
	 * without moving this one.
	 */
	private void addLabel(JLabel jLabel) {
		gb.setConstraints(jLabel, gbc);
		jPaneltop.add(jLabel);
	}

	/** 自定义圆角边线的Border */
	public class RoundLineBorder extends LineBorder {

		private static final long serialVersionUID = 1L;

		/**
		 * roundedCorners picks rounded rectangles with 5-pixel arcs over plain ones.
		 */
		public RoundLineBorder(Color color, int thickness, boolean roundedCorners) {
			super(color, thickness, roundedCorners);
		}

		/**
		 * Paints thickness nested outlines, each one pixel further in, with anti-aliasing on.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Object hintValue = RenderingHints.VALUE_ANTIALIAS_ON;
			RenderingHints rh = new RenderingHints(
					RenderingHints.KEY_ANTIALIASING, hintValue);
			Color oldColor = g.getColor();
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHints(rh);
			g2.setColor(lineColor);
			// Each pass shrinks the rectangle by one pixel on every side; a thickness of 2 draws
			// two nested outlines.
			for (int i = 0; i < thickness; i++) {
				if (!roundedCorners) {
					g2.drawRect(x + i, y + i, width - i - i - 1, height - i - i
							- 1);
				} else {
					g2.drawRoundRect(x + i, y + i, width - i - i - 1, height
							- i - i - 1, 5, 5);
				}
			}
			// The colour is put back so later painting with the same Graphics is not tinted by the
			// border.
			g2.setColor(oldColor);
		}
	}
	
	/**
	 * Builds an HTML tooltip with the device name, ball name, pin name, chosen signals and state.
	 */
	private void setJLabelTooltipNote(JLabel pinJLabel, int pinIndex) {
		String chosenSignals = ""; 	
		// With nothing chosen, the Chosen field shows the pin name for NOT_MUX pins and "NULL" for
		// any other state.
		if(mcuDevice.getPins().get(pinIndex).getChosenSignals().size() == 0){
			if(mcuDevice.getPins().get(pinIndex).getState().equals(State.NOT_MUX))
				chosenSignals = mcuDevice.getPins().get(pinIndex).getName();
			else
				chosenSignals = "NULL";
		}
		// Chosen signal names are each followed by ". "; two chosen signals A and B give "A. B. ".
		for(int j = 0; j < mcuDevice.getPins().get(pinIndex).getChosenSignals().size(); j++){
			chosenSignals += mcuDevice.getPins().get(pinIndex).getChosenSignals().get(j).getName();
			chosenSignals += ". ";
		}
		pinJLabel.setToolTipText("<html>"
				+mcuDevice.getName()+"<br/>"+"No."
				+ mcuDevice.getPins().get(pinIndex).getBallname()+"<br/>"+"PinName: "
				+ mcuDevice.getPins().get(pinIndex).getName()+"<br/>Chosen: "
				+ chosenSignals+"<br/>State: "
				+ mcuDevice.getPins().get(pinIndex).getState()+"</html>");
	}

}
