package theTool.device;

import java.util.LinkedList;
import java.util.List;

/**
 * A named group of Types inside a Module_Sub: one per pin for IOCON, or Basic, Option, Modem,
 * RS485 and IrDA for the UART. The tables show a struct only when it is enabled, and its types
 * only when it is open.
 */
public class Struct {

	private String name;
	private List<Type> types = new LinkedList<Type>();
	private Module_Sub parent;
	/**
	 * What the struct stands for; IOCON keeps the Pin here.
	 */
	private Object object;
	/**
	 * Both flags start false, so a new struct and its types stay hidden until set.
	 */
	private boolean isEnable = false;
	private boolean isOpen = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list that callers fill.
	 */
	public List<Type> getTypes() {
		return types;
	}

	public Module_Sub getParent() {
		return parent;
	}

	public void setParent(Module_Sub parent) {
		this.parent = parent;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
}
