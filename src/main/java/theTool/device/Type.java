/*
 * One parameter: its choice strings, the chosen value and a map from choice to integer. getInteger
 * turns the chosen value into a number by lookup or by parsing, depending on comboboxEnable.
 */
package theTool.device;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Type {
	
	private String name;
	private List<String>  paras  = new LinkedList<String>();
	private String  inUsedPara =null ;
	
	private Struct parent;
	
	private String description;
	private boolean comboboxEnable = true;
	private Map<String, Integer> typeDefinition = new HashMap<String, Integer>();
	
	private boolean isEnable = false;

		
	
	public String getName() {
		return name;
	}
	/**
	 * Renaming clears the choices and their integer map, so setName goes before filling them.
	 */
	public void setName(String name) {
		paras.clear();
		typeDefinition.clear();
		
		this.name = name;
	}
	public List<String> getParas() {
		return paras;
	}
	public void setParas(List<String> paras) {
		this.paras = paras;
	}
	public String getInUsedPara() {
		return inUsedPara;
	}
	public void setInUsedPara(String inUsedPara) {
		this.inUsedPara = inUsedPara;
	}
	
	public Struct getParent() {
		return parent;
	}
	public void setParent(Struct parent) {
		this.parent = parent;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isComboboxEnable() {
		return comboboxEnable;
	}
	public void setComboboxEnable(boolean comboboxEnable) {
		this.comboboxEnable = comboboxEnable;
	}
	
	public Map<String, Integer> getTypeDefinition() {
		return typeDefinition;
	}
	/**
	 * With the combobox on, the chosen text is a key: a choice mapped to 3 returns 3, and an
	 * unmapped one returns null. With it off, the text itself is parsed, so "12" gives 12 and
	 * non-numeric or null text throws NumberFormatException.
	 */
	public Integer getInteger(){
		if (comboboxEnable){
			return typeDefinition.get(inUsedPara);
		}else{
			return Integer.valueOf(inUsedPara);
		}
		
	}
	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	
	
	
}
