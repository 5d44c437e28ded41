/*
 * Holds the chip data as one eagerly created shared instance: a named root with its sub-MCUs kept
 * both in insertion order and in a map by name. Renaming the root clears both collections, so
 * setName starts a fresh chip and must come before addSubMCU. It also builds the fixed text placed
 * before and after each generated C source, which Module_Sub.setCodeC wraps around a module's
 * code.
 */
package theTool.device;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import theTool.gui.MyConfig;

/**
 * MCU_Main is the root class for all the chip data information
 */
public class MCU_Main {

	private static final MCU_Main the_instance = new MCU_Main();
	private String name;

	/**
	 * The list keeps insertion order and the map gives lookup by name; adding a second sub-MCU
	 * with the same name puts both in the list but leaves only the later one in the map.
	 */
	private List<MCU_Sub> mcus = new LinkedList<MCU_Sub>();
	private Map<String, MCU_Sub> mcuDefinition = new HashMap<String, MCU_Sub>();

	public static MCU_Main getTheInstance() {
		return the_instance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		mcus.clear();
		mcuDefinition.clear();
		this.name = name;
	}

	/**
	 * Also sets the child's parent to this instance, so the sub-MCU can reach its root.
	 */
	public void addSubMCU(MCU_Sub mcu) {
		mcus.add(mcu);
		mcuDefinition.put(mcu.getName(), mcu);
		mcu.setParent(this);
	}

	public List<MCU_Sub> getMcus() {
		return mcus;
	}

	/**
	 * Returns null for a name that was never added or was cleared by setName.
	 */
	public MCU_Sub getMcu(String mcuName) {
		return mcuDefinition.get(mcuName);
	}

	/**
	 * Lines end with the platform line separator from String.format("%n"); the module name goes
	 * into the purpose line, and the date comes from MyConfig.My_Date on each call. A new buffer
	 * is returned each time, ending with the two include lines and a blank line.
	 */
	public StringBuffer getFileHeader(String moduleName) {
		StringBuffer content = new StringBuffer();
		String date = MyConfig.My_Date;

		content.append("/*").append(String.format("%n"));
		content.append("* @brief ").append(String.format("%n"));
		content.append("* This file is used to config ").append(moduleName).append(" module.")
				.append(String.format("%n"));
		content.append("*").append(String.format("%n"));
		content.append("* @note").append(String.format("%n"));
		content.append("* Copyright(C) NXP Semiconductors, ").append(date).append(String.format("%n"));
		content.append("* All rights reserved.").append(String.format("%n"));
		content.append("*").append(String.format("%n"));
		content.append("* @par").append(String.format("%n"));
		content.append("* Software that is described herein is for illustrative purposes only")
				.append(String.format("%n"));
		content.append("* which provides customers with programming information regarding the")
				.append(String.format("%n"));
		content.append("* LPC products.  This software is supplied \"AS IS\" without any warranties of")
				.append(String.format("%n"));
		content.append("* any kind, and NXP Semiconductors and its licensor disclaim any and")
				.append(String.format("%n"));
		content.append("* all warranties, express or implied, including all implied warranties of")
				.append(String.format("%n"));
		content.append("* merchantability, fitness for a particular purpose and non-infringement of")
				.append(String.format("%n"));
		content.append("* intellectual property rights.  NXP Semiconductors assumes no responsibility")
				.append(String.format("%n"));
		content.append("* or liability for the use of the software, conveys no license or rights under any")
				.append(String.format("%n"));
		content.append("* patent, copyright, mask work right, or any other intellectual property rights in")
				.append(String.format("%n"));
		content.append("* or to any products. NXP Semiconductors reserves the right to make changes")
				.append(String.format("%n"));
		content.append("* in the software without notification. NXP Semiconductors also makes no")
				.append(String.format("%n"));
		content.append("* representation or warranty that such application will be suitable for the")
				.append(String.format("%n"));
		content.append("* specified use without further testing or modification.")
				.append(String.format("%n"));
		content.append("*").append(String.format("%n"));
		content.append("* @par").append(String.format("%n"));
		content.append("* Permission to use, copy, modify, and distribute this software and its")
				.append(String.format("%n"));
		content.append("* documentation is hereby granted, under NXP Semiconductors' and its")
				.append(String.format("%n"));
		content.append("* licensor's relevant copyrights in the software, without fee, provided that it")
				.append(String.format("%n"));
		content.append("* is used in conjunction with NXP Semiconductors microcontrollers.  This")
				.append(String.format("%n"));
		content.append("* copyright, permission, and disclaimer notice must appear in all copies of")
				.append(String.format("%n"));
		content.append("* this code.").append(String.format("%n"));
		content.append("*/").append(String.format("%n"));

		content.append("    ").append(String.format("%n"));
		content.append("#include \"LPC8xx.h\"    /* LPC8xx Peripheral Registers */")
				.append(String.format("%n"));
		content.append("#include \"type.h\"").append(String.format("%n%n"));
		return content;
	}

	/**
	 * Returns a fresh buffer of three lines forming a closing C block comment.
	 */
	public StringBuffer getFileEnd() {
		StringBuffer content = new StringBuffer();
		content.append(" /**********************************************************************").append(String.format("%n"));
		content.append(" **                            End Of File").append(String.format("%n"));
		content.append(" **********************************************************************/").append(String.format("%n"));
		
		return content;
		
	}

	
}
