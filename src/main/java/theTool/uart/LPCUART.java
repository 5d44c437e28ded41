/*
 * Describes a UART as a set of user-editable settings and turns them into a C init function.
 * addUart registers the module with a device, records the chosen State, builds five Structs of
 * Types whose display choices map to register bit codes, and then calls updateModule. updateModule
 * reapplies uartSelectMode, which enables Basic and Option plus at most one of Modem, RS485 and
 * IrDA. The uart_set_registers_* methods then fill the private register fields, which updateModule
 * formats as register writes into codeC. Those fields are the state shared between the helpers and
 * updateModule, so each helper must run before its values are printed.
 */
package theTool.uart;

import theTool.device.MCU_Sub;
import theTool.device.Module_Sub;
import theTool.device.Struct;
import theTool.device.Type;

//////////////////////////////////////////////////////////////////////////
//
//									UART
//
//////////////////////////////////////////////////////////////////////////


public class LPCUART extends Module_Sub{

	
	//Global variables
	public static enum State {POLLING, INTERRUPT, MODEM, RS485, IRDA};
	/**
	 * Shared two-entry choice list for every on/off type: index 0 is "Disable" and index 1
	 * "Enable", so getParas().get(0) picks Disable wherever a type was filled from this array.
	 */
	String[] disableEnable = {"Disable","Enable"};
	
	
	/**
	 * Passed to setModeNum; it equals the number of State constants and of the display names that
	 * addUart puts into the mode definition.
	 */
	private int stateNum = 5;
	
	//Structs
	public Struct uartOption = new Struct();
	/**
	 * Five parameter groups; each init method names one, parents it to this module and appends it
	 * to getStructs(), and uartSelectMode decides which of them are enabled and open.
	 */
	public Struct uartBasic = new Struct();
	public Struct uartModem = new Struct();
	public Struct uartRs485 = new Struct();
	public Struct uartIrda = new Struct();
	//Types: option
	public Type mainCLK = new Type();
	/**
	 * mainCLK, uartCLKDIV, baudrate, Address and Delay have their combobox disabled and no choice
	 * list; they hold a free value string that is turned into a number only when registers are
	 * computed.
	 */
	public Type uartCLKDIV = new Type();
	public Type fifoLevel = new Type();
	public Type fifoDMA = new Type();
	public Type txdBreak = new Type();
	//Types: basic
	public Type baudrate = new Type();
	public Type dataBits = new Type();
	public Type parity = new Type();
	public Type stopBits = new Type();
	//Types: modem
	public Type DTRcontrol = new Type();
	public Type RTScontrol = new Type();
	public Type loopBack = new Type();
	public Type RTSenable = new Type();
	public Type CTSenable = new Type();
	//Types: rs485
	public Type Nmmen = new Type();
	public Type Rxdis = new Type();
	public Type Adden = new Type();
	public Type Dirpinsel = new Type();
	public Type Autodiren = new Type();
	public Type Pinlevel = new Type();
	public Type Address = new Type();
	public Type Delay = new Type();
	//Types: irda
	public Type Mode = new Type();
	public Type Invert = new Type();
	public Type Pulse = new Type();
	
	
	//UART initial
	//Select UART mode when initial, emun type
	public void addUart(MCU_Sub device, String name, String registerName, int AHBCLKCTRLNum, State mode)
	{
		// The module is added to the device first, then named and given the register prefix and
		// SYSAHBCLKCTRL bit number that updateModule writes into the generated C.
		device.addModule(this);
		this.setName(name);
		this.setRegisterName(registerName);
		this.setAHBCLKCTRLNum(AHBCLKCTRLNum);
		this.setModeNum(stateNum);
		this.setInUsedMode(mode);
		// Maps display names to State for the five modes; the mode passed in becomes the in-used
		// mode, which updateModule later casts back to State.
		this.getModeDefinition().put("Polling", State.POLLING);
		this.getModeDefinition().put("Interrupt", State.INTERRUPT);
		this.getModeDefinition().put("Modem", State.MODEM);
		this.getModeDefinition().put("RS485", State.RS485);
		this.getModeDefinition().put("IrDA", State.IRDA);
		//UART: basic, option, modem, rs485, irda Struct are showed/hided during user select mode
		
		
		uartSelectMode(mode);
		// Structs are built after uartSelectMode has set the enable flags; the modem, RS485 and
		// IrDA init methods set no enable flags of their own, and updateModule reapplies
		// uartSelectMode anyway, so the flags end up matching the mode.
		uartOptionStructInitial();
		uartModemStructInitial();
		uartRS485StructInitial();
		uartIrdaStructInitial();
		// Basic is built last, so it is appended to getStructs() after Option, Modem, RS485 and
		// IrDA.
		uartBasicStructInitial();
		
		//update UART content
		this.updateModule();
	}
	
	//basic: baudrate, data, parity, stop bit
	private void uartBasicStructInitial()
	{
		Type typeTemp;
		this.uartBasic.setName("Basic");
		this.uartBasic.setParent(this);//Struct parent is module
		this.getStructs().add(this.uartBasic);
		//UART_State.POLING: basic, option struct are showed
		this.baudrate.setParent(this.uartBasic);
		this.dataBits.setParent(this.uartBasic);
		this.parity.setParent(this.uartBasic);
		this.stopBits.setParent(this.uartBasic);
		//basic: 
		this.uartBasic.getTypes().add(this.baudrate);
		this.uartBasic.getTypes().add(this.dataBits);
		this.uartBasic.getTypes().add(this.parity);
		this.uartBasic.getTypes().add(this.stopBits);
		
		//Type: baudrate
		typeTemp = this.baudrate;
		typeTemp.setName("Baudrate");
		// Baudrate is a free value read with StringToNum by uart_set_registers_baudrate; it gets
		// no typeDefinition entries.
		typeTemp.setComboboxEnable(false);
		typeTemp.setEnable(true);
		
		//Type: data
		typeTemp = this.dataBits;
		typeTemp.setName("Data");
		typeTemp.setComboboxEnable(true);
		typeTemp.setEnable(true);
		// Codes 0 to 3 equal the word length minus five (5_Bits gives 0, 8_Bits gives 3) and fill
		// the two lowest LCR bits, which no other LCR choice uses.
		String s[] = { "5_Bits", "6_Bits", "7_Bits", "8_Bits" };
		for (int i=0; i<s.length; i++)
		{
			typeTemp.getParas().add(s[i]);
		}
		typeTemp.getTypeDefinition().put(s[0], 0);
		typeTemp.getTypeDefinition().put(s[1], 1);
		typeTemp.getTypeDefinition().put(s[2], 2);
		typeTemp.getTypeDefinition().put(s[3], 3);
		
		//Type: parity
		typeTemp = this.parity;
		typeTemp.setName("Parity");
		typeTemp.setComboboxEnable(true);
		typeTemp.setEnable(true);
		String parities[] = { "None", "Odd", "Even", "SP_1", "SP_0" };
		for (int i=0; i<parities.length; i++)
		{
			typeTemp.getParas().add(parities[i]);
		}
		// Every parity other than None sets 0x08; Odd adds nothing, Even adds 0x10, SP_1 adds 0x20
		// and SP_0 adds both, so all codes stay inside bits 3 to 5 of LCR.
		typeTemp.getTypeDefinition().put(parities[0], 0x00);
		typeTemp.getTypeDefinition().put(parities[1], 0x08);
		typeTemp.getTypeDefinition().put(parities[2], 0x18);
		typeTemp.getTypeDefinition().put(parities[3], 0x28);
		typeTemp.getTypeDefinition().put(parities[4], 0x38);
		
		//Type: stop1
		typeTemp = this.stopBits;
		typeTemp.setName("Stop");
		typeTemp.setComboboxEnable(true);
		typeTemp.setEnable(true);
		String s2[] = { "1_Bit", "2_Bits" };
		typeTemp.getParas().add(s2[0]);
		typeTemp.getParas().add(s2[1]);
		typeTemp.getTypeDefinition().put(s2[0], 0x00);
		// Two stop bits set 0x04, a bit used neither by data length nor parity, so the three codes
		// can be ORed without overlap.
		typeTemp.getTypeDefinition().put(s2[1], 0x04);	
		//set inUsedPaas
		//1.Baudrate: 115200
		this.baudrate.setInUsedPara("115200");
		// Defaults give eight data bits, no parity and one stop bit at 115200 baud; the indexes 3,
		// 0 and 0 depend on the order the choices were added above.
		this.dataBits.setInUsedPara(this.dataBits.getParas().get(3));
		this.parity.setInUsedPara(this.parity.getParas().get(0));
		this.stopBits.setInUsedPara(this.stopBits.getParas().get(0));
		//END
	}
	
	//option Struct: mcu main clock, clk divider, RX Trigger level, DMA mode, break
	//baudrate generation
	private void uartOptionStructInitial()
	{
		Type typeTemp;
		this.uartOption.setName("Option");
		this.uartOption.setParent(this);//Struct parent is module
		this.getStructs().add(this.uartOption);
		this.mainCLK.setParent(this.uartOption);
		this.uartCLKDIV.setParent(this.uartOption);
		this.fifoLevel.setParent(this.uartOption);
		this.fifoDMA.setParent(this.uartOption);
		this.txdBreak.setParent(this.uartOption);
		//option: 
		this.uartOption.getTypes().add(mainCLK);
		this.uartOption.getTypes().add(uartCLKDIV);
		this.uartOption.getTypes().add(this.fifoLevel);
		this.uartOption.getTypes().add(this.fifoDMA);
		this.uartOption.getTypes().add(this.txdBreak);
		//Type: mainCLK
		typeTemp = this.mainCLK;
		typeTemp.setName("MCU Main Clock");
		// MCU clock and divider are free values; uart_set_registers_baudrate divides the first by
		// the second, and updateModule writes the divider into the CLKDIV register as hex.
		typeTemp.setComboboxEnable(false);
		typeTemp.setEnable(true);	
		//Type: uartCLK
		typeTemp = this.uartCLKDIV;
		typeTemp.setName("Clock Divider");
		typeTemp.setComboboxEnable(false);
		typeTemp.setEnable(true);	
		//Type: RX Trigger Level
		typeTemp = this.fifoLevel;
		typeTemp.setName("RX FIFO Trigger Level");
		typeTemp.setComboboxEnable(true);
		typeTemp.setEnable(true);
		// Trigger codes 0x00, 0x40, 0x80 and 0xC0 fill FCR bits 6 and 7, which UART_FCR_BITMASK
		// 0xCF keeps.
		String s[] = { "1_Byte", "4_Bytes", "8_Bytes", "14_Bytes" };
		for (int i=0; i<s.length; i++)
		{
			typeTemp.getParas().add(s[i]);
		}
		typeTemp.getTypeDefinition().put(s[0], 0x00);
		typeTemp.getTypeDefinition().put(s[1], 0x40);
		typeTemp.getTypeDefinition().put(s[2], 0x80);
		typeTemp.getTypeDefinition().put(s[3], 0xC0);
		//Type: FIFO DMA mode
		typeTemp = this.fifoDMA;
		typeTemp.setName("FIFO DMA mode");
		typeTemp.setComboboxEnable(true);
		typeTemp.setEnable(true);		
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		// DMA mode sets FCR bit 3 (0x08), also kept by the 0xCF mask.
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x08);
		//Type: TXD Break
		typeTemp = this.txdBreak;
		typeTemp.setName("TXD Break");
		typeTemp.setComboboxEnable(true);
		typeTemp.setEnable(true);		
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		// Although break sits in the Option struct, its 0x40 is ORed into LCR by
		// uart_set_registers_normal, not into FCR.
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x40);	
		//set inUsedParas
		//MCU main clock: 48000000
		this.mainCLK.setInUsedPara("48000000");
		//UART clk divider: 1
		this.uartCLKDIV.setInUsedPara("1");
		//RX Trigger Level: 1 Byte
		this.fifoLevel.setInUsedPara(this.fifoLevel.getParas().get(0));
		//FIFO DMA: DISABLE
		this.fifoDMA.setInUsedPara(this.fifoDMA.getParas().get(0));
		//TXD Break: DISABLE
		this.txdBreak.setInUsedPara(this.txdBreak.getParas().get(0));
		
		//END
	}
	
	//modem struct: dtr, uartRts pin control, loop back mode, auto remote transmission, auto cts
	//MODEM related
	private void uartModemStructInitial()
	{
		Type typeTemp;
		this.uartModem.setName("Modem");
		this.uartModem.setParent(this);//Struct parent is module
		this.getStructs().add(this.uartModem);
		//modem: DTR Control, RTS Control, Loop Back Mode, RTS Enable, CTS Enable
		this.DTRcontrol.setParent(this.uartModem);
		this.RTScontrol.setParent(this.uartModem);
		this.loopBack.setParent(this.uartModem);
		this.RTSenable.setParent(this.uartModem);
		this.CTSenable.setParent(this.uartModem);
		this.uartModem.getTypes().add(this.DTRcontrol);
		this.uartModem.getTypes().add(this.RTScontrol);
		this.uartModem.getTypes().add(this.loopBack);
		this.uartModem.getTypes().add(this.RTSenable);
		this.uartModem.getTypes().add(this.CTSenable);

		//Type: DTR pin Control
		typeTemp = this.DTRcontrol;
		// Modem types set no enable flag here; uartSelectMode turns them on or off together with
		// the Modem struct.
		typeTemp.setName("DTR Pin Control");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		// DTR 0x01, RTS 0x02, loopback 0x10, auto RTS 0x40 and auto CTS 0x80 are distinct bits,
		// all inside UART_MCR_BITMASK 0xF3, so any mix of them can be ORed without shifting.
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x01);
		//Type: uartRts Pin Control
		typeTemp = this.RTScontrol;
		typeTemp.setName("RTS Pin Control");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x02);
		//Type: Loop Back mode
		typeTemp = this.loopBack;
		typeTemp.setName("Loop Back mode");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x10);
		//Type: Auto uartRts mode
		typeTemp = this.RTSenable;
		typeTemp.setName("Auto RTS mode");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x40);
		//Type: Auto cts mode
		typeTemp = this.CTSenable;
		typeTemp.setName("Auto CTS mode");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x80);	
		//set inUsedPaas
		//1.DTR Pin control: DISABLE
		this.DTRcontrol.setInUsedPara(this.DTRcontrol.getParas().get(0));
		//2.uartRts Pin control: DISABLE
		this.RTScontrol.setInUsedPara(this.RTScontrol.getParas().get(0));
		//3. Loop Back mode: DISABLE
		this.loopBack.setInUsedPara(this.loopBack.getParas().get(0));
		//4.Auto uartRts: DISABLE
		this.RTSenable.setInUsedPara(this.RTSenable.getParas().get(0));
		//5.Auto Cts: DISABLE
		this.CTSenable.setInUsedPara(this.CTSenable.getParas().get(0));
		//END
	}
	
	//rs485 struct: Nmm, Rx Disable, Address Detect mode, Auto Direction, 
	// polarity of Dir, Address match value, delay time
	//RS485 related
	private void uartRS485StructInitial()
	{
		Type typeTemp;
		this.uartRs485.setName("RS485");
		this.uartRs485.setParent(this);//Struct parent is module
		this.getStructs().add(this.uartRs485);		
		//rs485: Nmm, Rx Disable, Auto Address Detect mode, Direction Control(RTS DTR), Auto Direction Control, Polarity, RS485 Address Match, RS485 Delay
		this.Nmmen.setParent(this.uartRs485);
		this.Rxdis.setParent(this.uartRs485);
		this.Adden.setParent(this.uartRs485);
		this.Dirpinsel.setParent(this.uartRs485);
		this.Autodiren.setParent(this.uartRs485);
		this.Pinlevel.setParent(this.uartRs485);
		this.Address.setParent(this.uartRs485);
		this.Delay.setParent(this.uartRs485);
		this.uartRs485.getTypes().add(this.Nmmen);
		this.uartRs485.getTypes().add(this.Rxdis);
		this.uartRs485.getTypes().add(this.Adden);
		this.uartRs485.getTypes().add(this.Dirpinsel);
		this.uartRs485.getTypes().add(this.Autodiren);
		this.uartRs485.getTypes().add(this.Pinlevel);
		this.uartRs485.getTypes().add(this.Address);
		this.uartRs485.getTypes().add(this.Delay);
		
		//Type: Normal MultiDrop mode
		typeTemp = this.Nmmen;
		typeTemp.setName("Normal MultiDrop mode State");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(this.disableEnable[0]);
		typeTemp.getParas().add(this.disableEnable[1]);
		typeTemp.getTypeDefinition().put(this.disableEnable[0], 0x00);
		// Normal multidrop 0x01, RXDIS 0x02, address detect 0x04, DTR select 0x08, auto direction
		// 0x10 and high polarity 0x20 together fill RS485CTRL bits 0 to 5, all inside the 0x3F
		// mask.
		typeTemp.getTypeDefinition().put(this.disableEnable[1], 0x01);
		//Type: Disable Receiver
		typeTemp = this.Rxdis;
		typeTemp.setName("Receiver State");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(this.disableEnable[0]);
		typeTemp.getParas().add(this.disableEnable[1]);
		// RXDIS (0x02) turns the receiver off, so it is set for Disable.
		typeTemp.getTypeDefinition().put(this.disableEnable[0], 0x02);
		// Because Enable maps to 0x00 here, the default choice at index 1 (Enable) leaves RXDIS
		// clear.
		typeTemp.getTypeDefinition().put(this.disableEnable[1], 0x00);
		//Type: Auto Address Detect mode
		typeTemp = this.Adden;
		typeTemp.setName("Auto Address Detect mode state");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(this.disableEnable[0]);
		typeTemp.getParas().add(this.disableEnable[1]);
		typeTemp.getTypeDefinition().put(this.disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(this.disableEnable[1], 0x04);
		//Type: Direction Control
		typeTemp = this.Dirpinsel;
		typeTemp.setName("Auto Direction Control State");
		typeTemp.setComboboxEnable(true);
		String s[] = { "RTS", "DTR" };
		typeTemp.getParas().add(s[0]);
		typeTemp.getParas().add(s[1]);
		typeTemp.getTypeDefinition().put(s[0], 0x00);
		// Choosing DTR as direction pin sets 0x08; RTS is the zero code and the default.
		typeTemp.getTypeDefinition().put(s[1], 0x08);
		//Type: Auto Direction
		typeTemp = this.Autodiren;
		typeTemp.setName("Auto Direction Control mode");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(this.disableEnable[0]);
		typeTemp.getParas().add(this.disableEnable[1]);
		typeTemp.getTypeDefinition().put(this.disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(this.disableEnable[1], 0x10);
		//Type: Direction Control Pin Polarity
		typeTemp = this.Pinlevel;
		typeTemp.setName("Polarity of the direction control");
		typeTemp.setComboboxEnable(true);
		String levels[] = { "Low", "High" };
		typeTemp.getParas().add(levels[0]);
		typeTemp.getParas().add(levels[1]);
		typeTemp.getTypeDefinition().put(levels[0], 0x00);
		typeTemp.getTypeDefinition().put(levels[1], 0x20);
		//Type: Address Match
		typeTemp = this.Address;
		typeTemp.setName("Address match value");
		// Address match and delay have no choice list; uart_set_registers_rs485 masks each to 8
		// bits, so a number above 255 keeps only its low byte, e.g. 300 becomes 44 (0x2C).
		typeTemp.setComboboxEnable(false);
		//Type: Delay Time
		typeTemp = this.Delay;
		typeTemp.setName("Delay time");
		typeTemp.setComboboxEnable(false);	
		
		//set inUsedParas
		//1. Normal Multidrop mode: DISABLE
		this.Nmmen.setInUsedPara(this.Nmmen.getParas().get(0));
		//2. Receiver: ENABLE
		this.Rxdis.setInUsedPara(this.Rxdis.getParas().get(1));
		//3. Auto Address Detect mode: DISABLE
		this.Adden.setInUsedPara(this.Adden.getParas().get(0));
		//4. Direction Control Pin: RTS
		this.Dirpinsel.setInUsedPara(this.Dirpinsel.getParas().get(0));
		//5. Auto Direction Control: DISABLE
		this.Autodiren.setInUsedPara(this.Autodiren.getParas().get(0));
		//6. Direction Control Pin Polarity: LOW
		this.Pinlevel.setInUsedPara(this.Pinlevel.getParas().get(0));
		//7. Address Match Value
		this.Address.setInUsedPara("0");
		//8. Delay time: 50
		this.Delay.setInUsedPara("50");	
		//END
	}
	
	//Irda struct: Mode, Invert, Pulse
	//IrDA related
	private void uartIrdaStructInitial()
	{
		Type typeTemp;
		this.uartIrda.setName("IrDA");
		this.uartIrda.setParent(this);//Struct parent is module
		this.getStructs().add(this.uartIrda);
		
		//Irda: mode, Invert, Pulse
		this.Mode.setParent(this.uartIrda);
		this.Invert.setParent(this.uartIrda);
		this.Pulse.setParent(this.uartIrda);
		this.uartIrda.getTypes().add(this.Mode);
		this.uartIrda.getTypes().add(this.Invert);
		this.uartIrda.getTypes().add(this.Pulse);
		
		//Type: Irda Mode
		typeTemp = this.Mode;
		typeTemp.setName("IrDA mode State");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		// IrDA enable 0x01 and inversion 0x02 take ICR bits 0 and 1.
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x01);
		//Type: Invert
		typeTemp = this.Invert;
		typeTemp.setName("IrDA serial input inverted");
		typeTemp.setComboboxEnable(true);
		typeTemp.getParas().add(disableEnable[0]);
		typeTemp.getParas().add(disableEnable[1]);
		typeTemp.getTypeDefinition().put(disableEnable[0], 0x00);
		typeTemp.getTypeDefinition().put(disableEnable[1], 0x02);
		//Type: Pulse (0x0~0x3c)
		typeTemp = this.Pulse;
		typeTemp.setName("IrDA Fixed Pulse Divider");
		typeTemp.setComboboxEnable(true);
		// Every divider code other than NORMAL sets 0x04 and adds 8 per step, so bits 3 to 5 count
		// 0 to 7 for 2 to 256 (e.g. "16" is 0x04 + 3*8 = 0x1C); all codes fit the ICR mask 0x3F.
		String s[] = { "NORMAL", "2", "4", "8", "16", "32", "64", "128", "256" };
		for (int i=0; i<s.length; i++)
		{
			typeTemp.getParas().add(s[i]);
		}
		typeTemp.getTypeDefinition().put(s[0], 0x00);
		typeTemp.getTypeDefinition().put(s[1], 0x04);
		typeTemp.getTypeDefinition().put(s[2], 0x0c);
		typeTemp.getTypeDefinition().put(s[3], 0x14);
		typeTemp.getTypeDefinition().put(s[4], 0x1c);
		typeTemp.getTypeDefinition().put(s[5], 0x24);
		typeTemp.getTypeDefinition().put(s[6], 0x2c);
		typeTemp.getTypeDefinition().put(s[7], 0x34);
		typeTemp.getTypeDefinition().put(s[8], 0x3c);
		
		//set InUsedParas
		//1. IrDA Mode: DISABLE
		this.Mode.setInUsedPara(this.Mode.getParas().get(0));
		//2. Invert: DISABLE
		this.Invert.setInUsedPara(this.Invert.getParas().get(0));
		//3. Pulse: NORMAL
		this.Pulse.setInUsedPara(this.Pulse.getParas().get(0));
		//END
	}
	
	
	//Register variables calculation_baudrate
	private int Register_LCR;
	/**
	 * Register values shared between the uart_set_registers_* methods, which write them, and
	 * updateModule, which prints them as hex; LCR_DLAB is LCR with the divisor-latch bit 0x80
	 * added.
	 */
	private int Register_LCR_DLAB;
	private int Register_FCR;
	private int Register_FDR;
	private int Register_DLL;
	private int Register_DLM;
	private int Register_MCR;
	private int Register_RS485CTRL;
	private int Register_ADRMATCH;
	private int Register_RS485DLY;
	private int Register_ICR;
	
	
	/**
	 * Searches fractional divider pairs for the divisor giving the baudrate closest to the
	 * requested one; returns true and sets Register_DLL, Register_DLM and Register_FDR only when
	 * some setting gets under the accepted error.
	 */
	private Boolean uart_set_registers_baudrate()
	{
		Boolean found = false;
		int uClk = 0;//uart clock
		int calcBaudrate = 0;//calculate baudrate 
		int temp = 0;
		int divisor = 0;
		int mulFracDivOptimal = 1;
		int dividerAddOptimal = 0;
		int divisorOptimal = 0;
		int relativeError = 0;
		int UART_ACCEPTED_BAUDRATE_ERROR = 5;
		
		// The uClk line below computes (mainCLK / divider) >> 4, since / binds tighter than >>,
		// e.g. 48000000 / 1 >> 4 = 3,000,000; a zero divider or baudrate makes these integer
		// divisions throw ArithmeticException.
		int baudrateT = StringToNum(this.baudrate);
		// Accepted error is baudrate / 32 (about 3.1 %); for 115200 the limit is 3600, and a
		// setting is taken only when its error is strictly below it.
		int relativeOptimalError = baudrateT >> UART_ACCEPTED_BAUDRATE_ERROR;
		//get uClk
		uClk = StringToNum(this.mainCLK)/StringToNum(this.uartCLKDIV)>>4;
		//checking all combinations to find the lowest fractional divisor
		for (int dividerAddFracDiv = 0; dividerAddFracDiv < 15; dividerAddFracDiv++)
		{
			// dividerAddFracDiv runs 0 to 14 and mulFracDiv from dividerAddFracDiv+1 to 15, so mul
			// always exceeds add; 15 + 14 + ... + 1 = 120 pairs are tried.
			for (int mulFracDiv = dividerAddFracDiv+1; mulFracDiv <= 15; mulFracDiv++)//mulFracDiv > dividerAddFracDiv
			{
				// Effective clock uClk * mul / (mul + add), i.e. uClk / (1 + add/mul); multiplying
				// first keeps precision, and with uClk 3,000,000 the product is at most
				// 45,000,000, well inside int range.
				temp = mulFracDiv * uClk / (mulFracDiv+dividerAddFracDiv);
				divisor = temp/baudrateT;
				// Rounds the divisor to nearest: 3,000,000 / 115200 is 26 remainder 4800, and 4800
				// is not above 57600, so the divisor stays 26.
				if ((temp % baudrateT) > (baudrateT >> 1))
				{
						divisor++;
				}
				
				// Divisor must be at least 3 and fit the 16-bit DLM:DLL pair.
				if ((divisor > 2) && (divisor < 65536))
				{
					// With divisor 26 the achieved rate is 3,000,000 / 26 = 115384, an error of
					// 184, well under 3600.
					calcBaudrate = temp / divisor;
					//calc baudrate absolute error
					if (calcBaudrate <= baudrateT)
					{
						relativeError = baudrateT - calcBaudrate;
					}
					else
					{
						relativeError = calcBaudrate - baudrateT;
					}
					//check relativeError
					if (relativeError < relativeOptimalError)
					{
						// Strict comparison means a later pair that only ties the best error never
						// replaces it; with add 0 every mul gives the same temp, so among those
						// pairs mul 1 is kept.
						mulFracDivOptimal = mulFracDiv;
						dividerAddOptimal = dividerAddFracDiv;
						divisorOptimal = divisor;
						relativeOptimalError = relativeError;
						found = true;
					}
				}
			}//End of "mulFracDiv"
		}
		
		//set baudrate
		if (found == true)
		{
			// Divisor is split into low byte (DLL) and high byte (DLM); 26 gives DLL 0x1A and DLM
			// 0x0.
			Register_DLL = divisorOptimal & 0xff;
			Register_DLM = (divisorOptimal >> 8) & 0xff;
			// FDR holds mul in the high nibble and add in the low nibble; mul 1 with add 0 gives
			// 0x10.
			Register_FDR = ((mulFracDivOptimal << 4) & 0xf0) | (dividerAddOptimal & 0xf) & 0xff;
		}
		
		// When false, the three divider fields keep whatever they held before (zero on first use),
		// and updateModule does not print them.
		return found;
		
	}
	
	/**
	 * Builds LCR from the data, parity, stop and break codes, and FCR from the DMA and trigger
	 * codes plus the FIFO enable bit.
	 */
	private void uart_set_registers_normal()
	{
		int UART_LCR_BITMASK = 0x000000FF;
		int UART_FCR_FIFO_EN = 0x000000001;
		int UART_FCR_BITMASK = 0x000000CF;
		int UART_LCR_DLAB_EN = 0x00000080;
		int tmp = this.dataBits.getInteger();
		tmp |= this.parity.getInteger();
		tmp |= this.stopBits.getInteger();
		tmp |= this.txdBreak.getInteger();
		// With codes 3, 0, 0 and 0 this gives LCR 0x03, and the next line makes LCR_DLAB 0x83.
		Register_LCR = tmp & UART_LCR_BITMASK;
		//DLAB enable
		Register_LCR_DLAB = UART_LCR_DLAB_EN | Register_LCR;
		//Fifo
		tmp = this.fifoDMA.getInteger();
		tmp |= this.fifoLevel.getInteger();
		// FIFO enable bit 0 is always set, so FCR is never below 0x01; with DMA off and a 1-byte
		// trigger it is exactly 0x01.
		tmp |= UART_FCR_FIFO_EN;
		Register_FCR = tmp & UART_FCR_BITMASK;

	}
	
	/**
	 * Builds MCR by ORing the five modem codes; updateModule calls it only when the Modem struct
	 * is enabled.
	 */
	private void uart_set_registers_modem()
	{
		int UART_MCR_BITMASK = 0x000000F3;
		int tmp = this.DTRcontrol.getInteger();
		tmp |= this.RTScontrol.getInteger();
		tmp |= this.loopBack.getInteger();
		tmp |= this.RTSenable.getInteger();
		tmp |= this.CTSenable.getInteger();		
		Register_MCR = tmp & UART_MCR_BITMASK;

	}
	
	/**
	 * Builds RS485CTRL from the six choice types plus the 8-bit ADRMATCH and RS485DLY values; run
	 * only when the RS485 struct is enabled.
	 */
	private void uart_set_registers_rs485()
	{
		int UART_RS485CTRL_BITMASK = 0x0000003F;
		int UART_RS485ADRMATCH_BITMASK = 0x000000FF;
		int UART_RS485DLY_BITMASK = 0x000000FF;
		int tmp = this.Nmmen.getInteger();
		tmp |= this.Rxdis.getInteger();
		tmp |= this.Adden.getInteger();
		tmp |= this.Dirpinsel.getInteger();
		tmp |= Autodiren.getInteger();
		tmp |= this.Pinlevel.getInteger();
		Register_RS485CTRL = tmp & UART_RS485CTRL_BITMASK;
		//adress
		Register_ADRMATCH = this.Address.getInteger() & UART_RS485ADRMATCH_BITMASK;
		//delay time
		Register_RS485DLY = this.Delay.getInteger() & UART_RS485DLY_BITMASK;
	}
	
	/**
	 * Builds ICR from the enable, inversion and pulse divider codes; run only when the IrDA struct
	 * is enabled.
	 */
	private void uart_set_registers_irda()
	{
		int UART_ICR_BITMASK = 0x0000003F;
		int tmp = this.Mode.getInteger();
		tmp |= this.Invert.getInteger();
		tmp |= this.Pulse.getInteger();		
		Register_ICR = tmp & UART_ICR_BITMASK;
	}
	
	/**
	 * Basic and Option are always enabled and open; each of Modem, RS485 and IrDA is enabled and
	 * opened with all its types only for its own mode and closed otherwise, so POLLING and
	 * INTERRUPT show no extra struct and at most one extra struct is ever on.
	 */
	private void uartSelectMode(State mode)
	{
		//must get current UART mode
		this.uartBasic.setEnable(true);
		this.uartBasic.setOpen(true);
		this.uartOption.setEnable(true);
		this.uartOption.setOpen(true);//unclosed
		//If use modem
		if (mode == State.MODEM)//modem
		{
			this.uartModem.setEnable(true);
			this.uartModem.setOpen(true);
			this.DTRcontrol.setEnable(true);
			this.RTScontrol.setEnable(true);
			this.loopBack.setEnable(true);
			this.RTSenable.setEnable(true);
			this.CTSenable.setEnable(true);
		}
		else
		{
			this.uartModem.setEnable(false);
			this.uartModem.setOpen(false);
			this.DTRcontrol.setEnable(false);
			this.RTScontrol.setEnable(false);
			this.loopBack.setEnable(false);
			this.RTSenable.setEnable(false);
			this.CTSenable.setEnable(false);
		}
		//If use RS485
		if (mode == State.RS485)//rs485
		{
			this.uartRs485.setEnable(true);
			this.uartRs485.setOpen(true);
			this.Nmmen.setEnable(true);
			this.Rxdis.setEnable(true);
			this.Adden.setEnable(true);
			this.Dirpinsel.setEnable(true);
			this.Autodiren.setEnable(true);
			this.Pinlevel.setEnable(true);
			this.Address.setEnable(true);
			this.Delay.setEnable(true);
		}
		else
		{
			this.uartRs485.setEnable(false);
			this.uartRs485.setOpen(false);
			this.Nmmen.setEnable(false);
			this.Rxdis.setEnable(false);
			this.Adden.setEnable(false);
			this.Dirpinsel.setEnable(false);
			this.Autodiren.setEnable(false);
			this.Pinlevel.setEnable(false);
			this.Address.setEnable(false);
			this.Delay.setEnable(false);
		}
		//if use IrDA
		if (mode == State.IRDA)//irda
		{
			this.uartIrda.setEnable(true);
			this.uartIrda.setOpen(true);
			this.Mode.setEnable(true);
			this.Invert.setEnable(true);
			this.Pulse.setEnable(true);
		}
		else
		{
			this.uartIrda.setEnable(false);
			this.uartIrda.setOpen(false);
			this.Mode.setEnable(false);
			this.Invert.setEnable(false);
			this.Pulse.setEnable(false);
		}
		
		//end
	}
	
	
	//uart_init .c
	@Override
	public void updateModule()
	{
		// Mode is reapplied first because the register blocks emitted below are chosen by the
		// struct enable flags; the cast needs the in-used mode to be a State constant.
		uartSelectMode((State)this.getInUsedMode());
		//basic
		Boolean baudrateFound = uart_set_registers_baudrate();
		// The baudrate search runs before the divisor lines are emitted, and this call fills LCR,
		// LCR_DLAB and FCR used just below.
		uart_set_registers_normal();	
		
		//start to save content
		StringBuffer content = new StringBuffer();
		//init
		content.append("void "+this.getName()+"_Init() {").append(String.format("%n"));
		// The generated function is named after the module and uses getRegisterName() as the
		// prefix for the peripheral, its CLKDIV register and its IRQ, e.g. register name "UART"
		// yields LPC_UART->LCR and UART_IRQn.
		content.append("    " + String.format("%n"));
		content.append("    volatile uint32_t regVal;").append(String.format("%n"));
		content.append(String.format("%n"));
		// The interrupt is disabled before reconfiguring; in Interrupt mode the end of the
		// generated function enables it again.
		content.append("    NVIC_DisableIRQ("+this.getRegisterName()+"_IRQn);").append(String.format("%n"));
		content.append("    " + String.format("%n"));
		//Enable UART clock
		content.append("    "+"/* Enable UART clock */").append(String.format("%n"));
		// Turns on the peripheral clock by setting bit AHBCLKCTRLNum of SYSAHBCLKCTRL; CLKDIV then
		// gets the divider in hex, e.g. 1 prints as 0x1.
		content.append("    "+"LPC_SYSCON->SYSAHBCLKCTRL |= (1<<"+this.getAHBCLKCTRLNum()+");").append(String.format("%n"));			
		content.append("    "+"LPC_SYSCON->"+this.getRegisterName()+"CLKDIV = 0x"+String.format("%X", StringToNum(this.uartCLKDIV))+";").append(String.format("%n"));
		//Enable DLAB(DLM, DLL, FDR)
		content.append("    "+"LPC_"+this.getRegisterName()+"->LCR = 0x"+String.format("%X", this.Register_LCR_DLAB)+";").append(String.format("%n"));
		// No divider setting within the accepted error: the code stops the build instead of
		// writing the divisors of an earlier baudrate.
		if (!baudrateFound)
			content.append("#error \""+this.getName()+": no divider setting gives "+this.baudrate.getInUsedPara()+" baud\"").append(String.format("%n"));
		else
		{
			//Set DLL, DLM
			content.append("    "+"LPC_"+this.getRegisterName()+"->DLM = 0x"+String.format("%X", this.Register_DLM)+";").append(String.format("%n"));
			// DLM, DLL and FDR are written while DLAB is set, since the divisor latches are
			// reachable only then; the following LCR write clears DLAB so the data and interrupt
			// registers are reachable again.
			content.append("    "+"LPC_"+this.getRegisterName()+"->DLL = 0x"+String.format("%X", this.Register_DLL)+";").append(String.format("%n"));
			//Set FDR
			content.append("    "+"LPC_"+this.getRegisterName()+"->FDR = 0x"+String.format("%X", this.Register_FDR)+";").append(String.format("%n"));
		}
		//Disable DLAB
		content.append("    "+"LPC_"+this.getRegisterName()+"->LCR = 0x"+String.format("%X", this.Register_LCR)+"; /* DLAB = 0 */").append(String.format("%n"));
		//Set FCR
		content.append("    "+"LPC_"+this.getRegisterName()+"->FCR = 0x"+String.format("%X", this.Register_FCR)+";").append(String.format("%n"));		
		//modem
		if (uartModem.isEnable())
		{
			// Values for the optional blocks are computed only inside the enabled check, so their
			// fields are left stale when a block is off, but they are then also not printed.
			uart_set_registers_modem();
			content.append(String.format("%n"));			
			//Set MCR
			content.append("    "+"LPC_"+this.getRegisterName()+"->MCR = 0x"+String.format("%X", this.Register_MCR)+";").append(String.format("%n"));
			//Clear Status
			content.append("    "+"regVal =  LPC_"+this.getRegisterName()+"->MSR;       // Dummy Reading to Clear Status").append(String.format("%n"));		
		}
		//rs485
		if (uartRs485.isEnable())
		{
			uart_set_registers_rs485();
			content.append(String.format("%n"));			
			//Set RS485CTRL
			content.append("    "+"LPC_"+this.getRegisterName()+"->RS485CTRL = 0x"+String.format("%X", this.Register_RS485CTRL)+";").append(String.format("%n"));
			//Set ADRMATCH
			content.append("    "+"LPC_"+this.getRegisterName()+"->ADRMATCH = 0x"+String.format("%X", this.Register_ADRMATCH)+";").append(String.format("%n"));	
			//Set RS485DLY
			content.append("    "+"LPC_"+this.getRegisterName()+"->RS485DLY = 0x"+String.format("%X", this.Register_RS485DLY)+";").append(String.format("%n"));	
		}
		//irda
		if (uartIrda.isEnable())
		{
			uart_set_registers_irda();
			content.append(String.format("%n"));			
			//Set ICR
			content.append("    "+"LPC_"+this.getRegisterName()+"->ICR = 0x"+String.format("%X", this.Register_ICR)+";").append(String.format("%n"));
		}
		
		
		/* Read to clear the line status. */  
		content.append("    "+"/* Read to clear the line status. */").append(String.format("%n"));
		// Reading LSR clears pending line status flags before the FIFOs are flushed.
		content.append("    "+"regVal = LPC_"+this.getRegisterName()+"->LSR;").append(String.format("%n"));
		//START
		//Ensure the TX FIFO all output
		content.append(String.format("%n"));
		// Waits until THRE and TEMT are both set, i.e. the transmit holding register and the
		// shifter are both empty, not just one of them.
		content.append("    "+"while (( LPC_"+this.getRegisterName()+"->LSR & (LSR_THRE|LSR_TEMT)) != (LSR_THRE|LSR_TEMT) );").append(String.format("%n"));
		//Ensure the RX FIFO all input suddenly
		content.append("    "+"while ( LPC_"+this.getRegisterName()+"->LSR & LSR_RDR ){").append(String.format("%n"));
		// Reads RBR for as long as LSR_RDR reports data, discarding whatever is left in the
		// receive FIFO.
		content.append("        regVal = LPC_"+this.getRegisterName()+"->RBR;	/* Dump data from RX FIFO */").append(String.format("%n"));
		content.append("    }").append(String.format("%n"));	
		//Interrupt: enable the receive data, THRE and line status interrupts
		if (this.getInUsedMode() == State.INTERRUPT)
		{
			content.append(String.format("%n"));
			// Comparing with == works because each State constant is a single instance; in every
			// other mode no IER bits are written here.
			content.append("    "+"NVIC_EnableIRQ("+this.getRegisterName()+"_IRQn);").append(String.format("%n"));
			content.append("    "+"LPC_"+this.getRegisterName()+"->IER = IER_RBR | IER_THRE | IER_RLS;").append(String.format("%n"));
		}
		//END
		content.append("}").append(String.format("%n"));
		
		//save to codeC
		this.setCodeC(content);
	}
	
	

}



//////////////////////////////////////////////////////////////////////////
//
//									End of File
//
//////////////////////////////////////////////////////////////////////////
