/*
 * Keeps a single shared IOCON device and relays changes to its settings to observers. init builds
 * the device and an LPCIOCON module, marks that module in use, registers the device with the main
 * MCU and sends a notification with modified set to false. After that, update forwards only Type
 * arguments, as notifications with modified set to true.
 */
package theTool.iocon;

import java.util.Observable;
import java.util.Observer;

import theTool.device.MCU_Main;
import theTool.device.MCU_Sub;
import theTool.device.Module_Sub;
import theTool.device.Type;

/*
 * SubMCU: LPCIOCON
 */
public class LPCIOCON_InUsedMCU extends Observable implements Observer {

    private static MCU_Sub mcuDevice;

    private boolean isModified = false;

    private Module_Sub inUsedModule;

    private static final LPCIOCON_InUsedMCU the_instance = new LPCIOCON_InUsedMCU();

    private LPCIOCON_InUsedMCU() {
    }

    public static MCU_Sub getMCU() {
        return mcuDevice;
    }

    public boolean isModified() {
        return isModified;
    }

    public void setModified(boolean isModified) {
        this.isModified = isModified;
    }

    static public LPCIOCON_InUsedMCU getTheInUsedDevice() {
        return the_instance;
    }

    public Module_Sub getInUsedModule() {
        return inUsedModule;
    }

    public void setInUsedModule(Module_Sub inUsedModule) {
        this.inUsedModule = inUsedModule;
    }

    /**
     * Sets the flag before setChanged, because Observable delivers notifyObservers only after
     * setChanged.
     */
    public void notifySignalAndPinChanged(Boolean modified, Object obj) {
        setModified(modified);
        this.setChanged();
        this.notifyObservers(obj);        
    }

    static public void init() {
        mcuDevice = new MCU_Sub("LPCIOCON");
        LPCIOCON iocon= new LPCIOCON();
        // 18 is the clock-control bit that updateModule shifts into SYSAHBCLKCTRL.
        iocon.ioconInitial(mcuDevice,"IOCON","IOCON",18);
        // Marks the module at index 0 of the new device's module list as in use.
        getMCU().setInUsedModule(mcuDevice.getModules().get(0));
        MCU_Main.getTheInstance().addSubMCU(mcuDevice);
        the_instance.deleteObservers();
        the_instance.notifySignalAndPinChanged(false, mcuDevice);// for update
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Type) {
            notifySignalAndPinChanged(true, arg);
        }
    }
}
