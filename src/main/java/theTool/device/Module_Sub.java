/*
 * Describes one module of a sub-MCU: its register name, clock control number, structs, modes and
 * generated C code. setCodeC stores the given body between the header and footer built by
 * MCU_Main, and StringToNum reads a Type's chosen value as a count, falling back to 1.
 */
package theTool.device;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import theTool.gui.JFrame_Error;
import theTool.uart.LPCUART_InUsedMCU;
import theTool.uart.LPCUART_Panel_ParasTable;

/**
 * Module_Sub is the chip's modules information
 */
public class Module_Sub {

	private String name;
	private String registerName;
	private int AHBCLKCTRLNum;
	/**
	 * The full and visible struct lists are separate; setVisibleStructs swaps in the caller's list
	 * rather than filling this one.
	 */
	private List<Struct> Structs = new LinkedList<Struct>();
	private List<Struct> visibleStructs = new LinkedList<Struct>();
	private MCU_Sub parent;
	private String description;
	private StringBuffer codeC;
	private boolean isOpen = false;

	private int modeNum;
	private Map<String, Object> modeDefinition = new HashMap<String, Object>();
	private List<Object> modesList = new LinkedList<Object>();
	private Object inUsedMode;

	public String getName() {
		return name;
	}

	/**
	 * Clears the structs but leaves the visible structs, modes and code as they are.
	 */
	public void setName(String name) {
		Structs.clear();
		this.name = name;

	}

	public String getRegisterName() {
		return registerName;
	}

	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}

	public List<Struct> getStructs() {
		return Structs;
	}

	public List<Struct> getVisibleStructs() {
		return visibleStructs;
	}

	public void setVisibleStructs(List<Struct> visibleStruct) {
		this.visibleStructs = visibleStruct;
	}

	public MCU_Sub getParent() {
		return parent;
	}

	public void setParent(MCU_Sub parent) {
		this.parent = parent;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAHBCLKCTRLNum() {
		return AHBCLKCTRLNum;
	}

	public void setAHBCLKCTRLNum(int aHBCLKCTRLNum) {
		AHBCLKCTRLNum = aHBCLKCTRLNum;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public int getModeNum() {
		return modeNum;
	}

	public void setModeNum(int modeNum) {
		this.modeNum = modeNum;
	}

	public Map<String, Object> getModeDefinition() {
		return modeDefinition;
	}

	public List<Object> getModesList() {
		return modesList;
	}

	public Object getInUsedMode() {
		return inUsedMode;
	}

	public void setInUsedMode(Object mode) {
		this.inUsedMode = mode;
	}

	/**
	 * The header is built with the module name current at this call, so a later setName leaves the
	 * stored code unchanged.
	 */
	public void setCodeC(StringBuffer codeC) {

		StringBuffer sb = new StringBuffer();
		sb.append(MCU_Main.getTheInstance().getFileHeader(name).toString());
		sb.append(codeC);
		sb.append(MCU_Main.getTheInstance().getFileEnd().toString());
		this.codeC = sb;
	}

	public StringBuffer getCodeC() {
		return codeC;
	}

	public void updateModule() {
	}

	/**
	 * The chosen value must be non-null, since isEmpty is called on it, and text that is not an
	 * integer makes Integer.valueOf throw. "4" returns 4; an empty value or "0" is replaced by
	 * "1", an error window opens, the UART parameter table is refreshed for the in-use module, and
	 * 1 is returned.
	 */
	public int StringToNum(Type t) {
		int n = 1;
		if (!t.getInUsedPara().isEmpty() && !t.getInUsedPara().equalsIgnoreCase("0")) {
			n = Integer.valueOf(t.getInUsedPara());
			return n;
		} else {
			t.setInUsedPara("1");
			new JFrame_Error("/icons/nxp.png");
			LPCUART_Panel_ParasTable.getParasTable()
					.visibleModuleChange(LPCUART_InUsedMCU.getMCU_Sub().getInUsedModule());
			return n;
		}

	}
}
