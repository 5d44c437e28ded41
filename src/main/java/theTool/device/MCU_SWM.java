package theTool.device;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The switch-matrix chip: its package, pins and modules, and the signals in the order of the
 * PINASSIGN fields and PINENABLE0 bits. ImportDeviceXML fills it from a chip data file.
 */
public class MCU_SWM {

	private String name;
	private Shape shape;
	private int col;
	private int row;
	private int colx;
	private int rowx;
	/**
	 * A pin's index in this list is its id.
	 */
	private List<Pin> pins = new ArrayList<Pin>();
	private List<Module> modules = new LinkedList<Module>();
	private List<Module> visibleModules = new LinkedList<Module>();
	/**
	 * 36 entries, PINASSIGN0 field 0 first; null where the chip lacks the function.
	 */
	private List<Signal> pinAssign8bit = new ArrayList<Signal>();
	/**
	 * 32 entries in PINENABLE0 bit order; null where there is no function.
	 */
	private List<Signal> pinAssign1bit = new ArrayList<Signal>();
	/**
	 * The pins that have a GPIO, in pin order.
	 */
	private List<Pin> port0 = new ArrayList<Pin>();

	/**
	 * Both lists start full of nulls so that ImportDeviceXML can set() by index. set() on an empty
	 * ArrayList throws IndexOutOfBoundsException.
	 */
	public MCU_SWM() {
		for (int i = 0; i < 36; i++)
			pinAssign8bit.add(null);
		for (int i = 0; i < 32; i++)
			pinAssign1bit.add(null);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColx() {
		return colx;
	}

	public int getRowx() {
		return rowx;
	}

	/**
	 * Returns the live list. ImportDeviceXML fills it in place, and the position of each pin must
	 * stay its id.
	 */
	public List<Pin> getPins() {
		return pins;
	}

	public List<Module> getModules() {
		return modules;
	}

	public void setModules(List<Module> modules) {
		this.modules = modules;
	}

	public List<Module> getVisibleModules() {
		return visibleModules;
	}

	public void setVisibleModules(List<Module> visibleModules) {
		this.visibleModules = visibleModules;
	}

	/**
	 * Live list: the index is the PINASSIGN field, so entries are replaced with set(), never added
	 * or removed.
	 */
	public List<Signal> getPinAssign8bit() {
		return pinAssign8bit;
	}

	public List<Signal> getPinAssign1bit() {
		return pinAssign1bit;
	}

	public List<Pin> getPort0() {
		return port0;
	}
}
