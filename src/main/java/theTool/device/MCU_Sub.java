/*
 * Holds one sub-MCU: its modules in insertion order and by name, a back link set by
 * MCU_Main.addSubMCU, and one module marked as in use, null until set.
 */
package theTool.device;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * MCU_Sub is the chip's detail information
 */
public class MCU_Sub {

	private String name;
	private MCU_Main parent;
	private List<Module_Sub> modules = new LinkedList<Module_Sub>();
	private Map<String, Module_Sub> moduleDefinition = new HashMap<String, Module_Sub>();

	private Module_Sub inUsedModule = null;

	public MCU_Sub(String name) {
		modules.clear();
		moduleDefinition.clear();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public MCU_Main getParent() {
		return parent;
	}

	public void setParent(MCU_Main mcu) {
		this.parent = mcu;
	}

	/**
	 * Like MCU_Main.addSubMCU, links the module back to this sub-MCU; a repeated name keeps only
	 * the later module in the map.
	 */
	public void addModule(Module_Sub module) {
		modules.add(module);
		moduleDefinition.put(module.getName(), module);
		module.setParent(this);
	}

	public List<Module_Sub> getModules() {
		return modules;
	}

	public Module_Sub getModule(String moduleName) {
		return moduleDefinition.get(moduleName);
	}

	public Module_Sub getInUsedModule() {
		return inUsedModule;
	}

	public void setInUsedModule(Module_Sub inUsedModule) {
		this.inUsedModule = inUsedModule;
	}

}
