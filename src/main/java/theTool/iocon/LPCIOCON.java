/*
 * Builds the pin I/O configuration module for the in-use MCU and turns its settings into C
 * initialisation code. ioconInitial walks port 0 of the switch-matrix MCU and, for each pin in
 * use, creates a Struct plus a set of combobox Types. Pins whose name contains "Open Drain" get
 * the type B set, and all others get the type A set. The per-field Type arrays run parallel to
 * port 0 and are indexed by pin position, with null entries for pins not in use. updateModule,
 * which ioconInitial calls last, ORs each configured pin's Type values into one register word and
 * emits one assignment line per pin.
 */
package theTool.iocon;

import theTool.device.MCU_Sub;
import theTool.device.Module_Sub;
import theTool.device.Pin;
import theTool.device.State;
import theTool.device.Struct;
import theTool.device.Type;
import theTool.switchmatrix.LPCSWM_InUsedMCU;

/**
 * Holds one Struct and a group of Types per configured pin in parallel public arrays, all sized
 * and indexed by port 0 position.
 */
public class LPCIOCON extends Module_Sub {
    
    /**
     * Composes a type A pin's register word by OR-ing each field's value with bit 7, which is
     * always set. With every field at its initial choice (MODE pull-up 0x10, the rest 0), the
     * result is 0x10|0x80 = 0x90, the value updateModule treats as the default. num must index a
     * type A pin; for other pins the typeA entries are null and dereferencing them throws
     * NullPointerException.
     */
    private int iocon_set_registers_typeA(int num){
        int register = 0x0;
        register|= typeA_mode_s[num].getInteger();                  // bits 4:3
        register|= typeA_hys_s[num].getInteger();                   // bit 5
        register|= type_inv_s[num].getInteger();                    // bit 6 
        register|= (1<<7);                                          // always reserved, so always 1.
        register|= typeA_od_s[num].getInteger();                    //bit 10
        register|= type_smode_s[num].getInteger();                  // bits 12:11
        register|= type_clkdiv_s[num].getInteger();                 // bits 15:13 CLK_DIV
        return register;
    }
    
    /**
     * Composes a type B pin's word from INV, I2CMODE, S_MODE and CLK_DIV plus bit 7. All initial
     * choices are 0, so an untouched pin yields 0x80. Example: I2CMODE Fast (0x200) with S_MODE
     * 1_clock_cycle (0x800) gives 0x200|0x800|0x80 = 0xA80.
     */
    private int iocon_set_registers_typeB(int num){
        int register = 0x0;
        register|= type_inv_s[num].getInteger();                    // bit 6 
        register|= typeB_i2cmode_s[num].getInteger();               // bits 9:8
        register|= (1<<7);                                          // always reserved, so always 1.
        register|= type_smode_s[num].getInteger();                  // bits 12:11
        register|= type_clkdiv_s[num].getInteger();                 // bits 15:13 CLK_DIV
        return register;
    }

    /**
     * Shared two-entry choice list: in every Type that uses it, index 0 maps to 0 and index 1 maps
     * to that field's bit.
     */
    String[] disableEnable = new String[]{"  Disable","  Enable"};
    /**
     * Registers this module with the device, records its names and its clock-control bit number,
     * then sizes every array to port 0's pin count so indices line up with pin positions. It must
     * finish before updateModule runs, because updateModule reads these arrays.
     */
    public void ioconInitial(MCU_Sub device, String name, String register_name, int AHBCLKCTRLNum) {
        device.addModule(this);
        this.setName(name);
        this.setRegisterName(register_name);
        this.setAHBCLKCTRLNum(AHBCLKCTRLNum);

        int num = LPCSWM_InUsedMCU.getMCU().getPort0().size();
        ioconPin_s=new Struct[num];

        typeA_mode_s= new Type[num];
        typeA_hys_s= new Type[num];
        type_inv_s= new Type[num];
        typeA_od_s= new Type[num];
        type_smode_s= new Type[num];
        type_clkdiv_s= new Type[num];

        typeB_i2cmode_s= new Type[num];

        Pin p;
        String s;
        int j,i;
        
        // Walks pins from last to first, so Structs are added to the module's list in descending
        // pin order.
        for(i=num-1;i>=0;i--){
            p=LPCSWM_InUsedMCU.getMCU().getPort0().get(i);
            // The Struct name is the last special signal whose name contains "PIO"; if no signal
            // matches, the name stays empty.
            s="";
            for(j=0;j<p.getSpecialsignal().size();j++)
                if(p.getSpecialsignal().get(j).getName().contains("PIO"))
                    s = p.getSpecialsignal().get(j).getName();
                // Only pins in use get a Struct and Types; other pins leave null slots that
                // updateModule skips.
                if(p.getState().equals(State.IN_USE))
                {
                    ioconPin_s[i]=new Struct();
                    type_inv_s[i]=new Type();
                    type_smode_s[i]=new Type();
                    type_clkdiv_s[i]=new Type();
                    // A pin name containing "Open Drain" selects type B, which has I2CMODE in
                    // place of MODE, HYS and OD. Its typeA slots stay null, and that null is how
                    // updateModule tells the two kinds apart.
                    if(p.getName().contains("Open Drain")){
                        typeB_i2cmode_s[i]=new Type();
                        ioconTypeBStructInitial(i, s, p);                        
                    }
                    else{
                        typeA_mode_s[i]=new Type();
                        typeA_hys_s[i]=new Type();
                        typeA_od_s[i]=new Type();
                        ioconTypeAStructInitial(i, s, p);                        
                    }


                }

        }
        // Opens the first pin's Struct by default, where that pin is in use and so has one.
        if(ioconPin_s[0]!=null)
            ioconPin_s[0].setOpen(true);//make the very struct opened,defalt. 
        // Generates the C text immediately, so the module has code before any setting is changed.
        this.updateModule(); 
    }

    /**
     * Per-pin Structs indexed like port 0; null where the pin is not in use.
     */
    public Struct[] ioconPin_s;
    /**
     * The typeA arrays hold entries only for type A pins and are null for type B pins and unused
     * pins.
     */
    public Type[] typeA_mode_s;
    public Type[] typeA_hys_s;
    public Type[] type_inv_s;       //Type B use this for Inv
    public Type[] typeA_od_s; 
    public Type[] type_smode_s;     //Type B use this for S_mode
    public Type[] type_clkdiv_s;    //Type B use this for CLKdiv

    /**
     * Only type B pins have entries here; type A pins and unused pins leave null.
     */
    public Type[] typeB_i2cmode_s;

    /**
     * Names the pin's Struct, attaches the Pin and links the Struct to this module and to its six
     * Types. It then fills each Type's choice list and the map from each choice to the register
     * bits it contributes. Each map value is already shifted into its field position, so
     * iocon_set_registers_typeA can OR the values directly.
     */
    private void ioconTypeAStructInitial(int num, String name, Pin p) {
        Struct ioconPin = ioconPin_s[num];
        Type typeA_mode = typeA_mode_s[num];
        Type typeA_hys = typeA_hys_s[num];
        Type typeA_inv = type_inv_s[num];
        Type typeA_od = typeA_od_s[num];
        Type typeA_smode = type_smode_s[num];
        Type typeA_clkdiv = type_clkdiv_s[num];
        
        ioconPin.setName(name);
        ioconPin.setObject(p);
        ioconPin.setEnable(true);
        ioconPin.setParent(this);
        this.getStructs().add(ioconPin);
        typeA_mode.setParent(ioconPin);
        typeA_hys.setParent(ioconPin);
        typeA_inv.setParent(ioconPin);
        typeA_od.setParent(ioconPin);
        typeA_smode.setParent(ioconPin);
        typeA_clkdiv.setParent(ioconPin);
        ioconPin.getTypes().add(typeA_mode);
        ioconPin.getTypes().add(typeA_hys);
        ioconPin.getTypes().add(typeA_inv);
        ioconPin.getTypes().add(typeA_od);
        ioconPin.getTypes().add(typeA_smode);
        ioconPin.getTypes().add(typeA_clkdiv);
        
        Type typeTemp=typeA_mode;
        typeTemp.setName("MODE");
        typeTemp.setDescription(" On-chip resistor control");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        // MODE occupies bits 4:3, so choice index n maps to n<<3; for example, Pull_up_resistor
        // (index 2) is 0x10.
        String[] s = new String[]{"  Inactive","  Pull_down_resistor",
            "  Pull_up_resistor","  Repeater_mode"};
        for(int i=0;i<s.length;i++)
            typeTemp.getParas().add(s[i]);
        typeTemp.getTypeDefinition().put(s[0],0x00);//Inactive (no pull-down/pull-up resistor enabled)
        typeTemp.getTypeDefinition().put(s[1],0x08);//Pull-down resistor enabled.
        typeTemp.getTypeDefinition().put(s[2],0x10);//Pull-up resistor enabled
        typeTemp.getTypeDefinition().put(s[3],0x18);//Repeater mode.

        typeTemp=typeA_hys;
        typeTemp.setName("HYS");
        typeTemp.setDescription(" Hysteresis");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        typeTemp.getParas().add(disableEnable[0]);
        typeTemp.getParas().add(disableEnable[1]);
        typeTemp.getTypeDefinition().put(disableEnable[0],0x00);
        typeTemp.getTypeDefinition().put(disableEnable[1],0x20);

        typeTemp=typeA_inv;
        typeTemp.setName("INV");
        typeTemp.setDescription(" Invert input");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        typeTemp.getParas().add(disableEnable[0]);
        typeTemp.getParas().add(disableEnable[1]);
        typeTemp.getTypeDefinition().put(disableEnable[0],0x00);
        typeTemp.getTypeDefinition().put(disableEnable[1],0x40);


        typeTemp=typeA_od;
        typeTemp.setName("OD");
        typeTemp.setDescription(" Open-drain mode");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        typeTemp.getParas().add(disableEnable[0]);
        typeTemp.getParas().add(disableEnable[1]);
        // OD is the single bit 10, so enabling it contributes 0x400.
        typeTemp.getTypeDefinition().put(disableEnable[0],0x0000);
        typeTemp.getTypeDefinition().put(disableEnable[1],0x0400);

        typeTemp=typeA_smode;
        typeTemp.setName("S_MODE");
        typeTemp.setDescription(" Digtal filter sample mode");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        // S_MODE choice n maps to n<<11, filling bits 12:11.
        String[] s2= new String[]{"  Bypass_input_filter","  1_clock_cycle","  2_clock_cycle","  3_clock_cycle"};
        for(int i=0;i<s2.length;i++)
            typeTemp.getParas().add(s2[i]);
        typeTemp.getTypeDefinition().put(s2[0], 0x0000);  //Bypass input filter
        typeTemp.getTypeDefinition().put(s2[1], 0x0800);  //1 clock cycle
        typeTemp.getTypeDefinition().put(s2[2], 0x1000);  //2 clock cycles
        typeTemp.getTypeDefinition().put(s2[3], 0x1800);  //3 clock cycles
        
        typeTemp=typeA_clkdiv;
        typeTemp.setName("CLK_DIV");
        typeTemp.setDescription(" Clock divider for input filter");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        // CLK_DIV choice n maps to n<<13, so CLKDIV6 is 0xC000 in bits 15:13.
        String[] s3= new String[]{"  CLKDIV0","  CLKDIV1","  CLKDIV2","  CLKDIV3","  CLKDIV4","  CLKDIV5","  CLKDIV6"};
        for(int i=0;i<s3.length;i++)
            typeTemp.getParas().add(s3[i]);
        typeTemp.getTypeDefinition().put(s3[0], 0x0000);  //CLKDIV0
        typeTemp.getTypeDefinition().put(s3[1], 0x2000);  //CLKDIV1
        typeTemp.getTypeDefinition().put(s3[2], 0x4000);  //CLKDIV2
        typeTemp.getTypeDefinition().put(s3[3], 0x6000);  //CLKDIV3
        typeTemp.getTypeDefinition().put(s3[4], 0x8000);  //CLKDIV4
        typeTemp.getTypeDefinition().put(s3[5], 0xA000);  //CLKDIV5
        typeTemp.getTypeDefinition().put(s3[6], 0xC000);  //CLKDIV6

        // MODE starts at Pull_up_resistor and every other field at its first entry, which gives
        // the 0x90 register word that updateModule treats as the default.
        typeA_mode.setInUsedPara(typeA_mode.getParas().get(2));
        typeA_hys.setInUsedPara(typeA_hys.getParas().get(0));
        typeA_inv.setInUsedPara(typeA_inv.getParas().get(0));
        typeA_od.setInUsedPara(typeA_od.getParas().get(0));
        typeA_smode.setInUsedPara(typeA_smode.getParas().get(0));
        typeA_clkdiv.setInUsedPara(typeA_clkdiv.getParas().get(0));   
    }
    
    
    /**
     * Type B counterpart with four Types. Its INV, S_MODE and CLK_DIV values match type A, so both
     * kinds share the type_ arrays, and I2CMODE adds bits 9:8.
     */
    private void ioconTypeBStructInitial(int num, String name, Pin p) {
        Struct ioconPin = ioconPin_s[num];
        Type typeB_i2cmode = typeB_i2cmode_s[num];
        Type typeB_inv = type_inv_s[num];
        Type typeB_smode = type_smode_s[num];
        Type typeB_clkdiv = type_clkdiv_s[num];
        
        ioconPin.setName(name);
        ioconPin.setObject(p);
        ioconPin.setEnable(true);
        ioconPin.setParent(this);
        this.getStructs().add(ioconPin);
        typeB_inv.setParent(ioconPin);
        typeB_i2cmode.setParent(ioconPin);
        typeB_smode.setParent(ioconPin);
        typeB_clkdiv.setParent(ioconPin);
        ioconPin.getTypes().add(typeB_inv);
        ioconPin.getTypes().add(typeB_i2cmode);
        ioconPin.getTypes().add(typeB_smode);
        ioconPin.getTypes().add(typeB_clkdiv);
        
        Type typeTemp=typeB_inv;
        typeTemp.setName("INV");
        typeTemp.setDescription(" Invert input");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        typeTemp.getParas().add(disableEnable[0]);
        typeTemp.getParas().add(disableEnable[1]);
        typeTemp.getTypeDefinition().put(disableEnable[0],0x00);
        typeTemp.getTypeDefinition().put(disableEnable[1],0x40);
        
        typeTemp=typeB_i2cmode;
        typeTemp.setName("I2CMODE");
        typeTemp.setDescription(" Select I2C mode");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        String[] s_i = new String[]{"  Standard/Fast","  Standard","  Fast"};
        for(int i=0;i<s_i.length;i++)
            typeTemp.getParas().add(s_i[i]);
        typeTemp.getTypeDefinition().put(s_i[0],0x00);//Standard mode/Fast mode I2C.
        // I2CMODE choice n maps to n<<8: Standard is 0x100 and Fast is 0x200.
        typeTemp.getTypeDefinition().put(s_i[1],0x100);//Standard mode I2C.
        typeTemp.getTypeDefinition().put(s_i[2],0x200);//Fast mode I2C.

        typeTemp=typeB_smode;
        typeTemp.setName("S_MODE");
        typeTemp.setDescription(" Digtal filter sample mode");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        String[] s2= new String[]{"  Bypass_input_filter","  1_clock_cycle","  2_clock_cycle","  3_clock_cycle"};
        for(int i=0;i<s2.length;i++)
            typeTemp.getParas().add(s2[i]);
        typeTemp.getTypeDefinition().put(s2[0], 0x0000);  //Bypass input filter
        typeTemp.getTypeDefinition().put(s2[1], 0x0800);  //1 clock cycle
        typeTemp.getTypeDefinition().put(s2[2], 0x1000);  //2 clock cycles
        typeTemp.getTypeDefinition().put(s2[3], 0x1800);  //3 clock cycles
        
        typeTemp=typeB_clkdiv;
        typeTemp.setName("CLK_DIV");
        typeTemp.setDescription(" Clock divider for input filter");
        typeTemp.setComboboxEnable(true);
        typeTemp.setEnable(true);
        String[] s3= new String[]{"  CLKDIV0","  CLKDIV1","  CLKDIV2","  CLKDIV3","  CLKDIV4","  CLKDIV5","  CLKDIV6"};
        for(int i=0;i<s3.length;i++)
            typeTemp.getParas().add(s3[i]);
        typeTemp.getTypeDefinition().put(s3[0], 0x0000);  //CLKDIV0
        typeTemp.getTypeDefinition().put(s3[1], 0x2000);  //CLKDIV1
        typeTemp.getTypeDefinition().put(s3[2], 0x4000);  //CLKDIV2
        typeTemp.getTypeDefinition().put(s3[3], 0x6000);  //CLKDIV3
        typeTemp.getTypeDefinition().put(s3[4], 0x8000);  //CLKDIV4
        typeTemp.getTypeDefinition().put(s3[5], 0xA000);  //CLKDIV5
        typeTemp.getTypeDefinition().put(s3[6], 0xC000);  //CLKDIV6
        
        // Every field starts at its first entry, so an untouched type B pin evaluates to 0x80.
        typeB_inv.setInUsedPara(typeB_inv.getParas().get(0));
        typeB_i2cmode.setInUsedPara(typeB_i2cmode.getParas().get(0));
        typeB_smode.setInUsedPara(typeB_smode.getParas().get(0));
        typeB_clkdiv.setInUsedPara(typeB_clkdiv.getParas().get(0));
        
    }

    @Override
    public void updateModule() {
        int num = LPCSWM_InUsedMCU.getMCU().getPort0().size();
        StringBuffer content = new StringBuffer();
        content.append("void ").append(getName() + "_Init() {").append(String.format("%n"));
        content.append("    ").append(String.format("%n"));
        content.append("    /* Enable UART clock */").append(String.format("%n"));
        // With the 18 passed by LPCIOCON_InUsedMCU.init, this emits "LPC_SYSCON->SYSAHBCLKCTRL |=
        // (1<<18);".
        content.append("    LPC_SYSCON->SYSAHBCLKCTRL |= (1<<").append(getAHBCLKCTRLNum()).append(");").append(String.format("%n%n"));        
        content.append("    /* Pin I/O Configuration */").append(String.format("%n"));
        int register_value;
        for(int i=0;i<num;i++){
            if(ioconPin_s[i]!=null){
                int default_value;
                // A non-null MODE Type marks a type A pin; each default word is the value produced
                // by that type's initial selections.
                if(typeA_mode_s[i] != null){
                    register_value=iocon_set_registers_typeA(i);
                    default_value = 0x90;
                }
                else{
                    register_value=iocon_set_registers_typeB(i);
                    default_value = 0x80;
                }
                if(register_value==default_value)
                    content.append("    /*");
                else
                    content.append("   ");
                content.append(" LPC_").append(getRegisterName()).append("->").append(ioconPin_s[i].getName())
                        .append(" = 0x")
                        .append(String.format("%X",register_value))
                        .append(";");
                if(register_value==default_value)
                    content.append(" */");
                content.append(String.format("%n"));
            }
        }   
        
        content.append("}")
                .append(String.format("%n"));  
        
        // Stores the generated text through the inherited setCodeC.
        this.setCodeC(content);
    
    }
    
    

}
