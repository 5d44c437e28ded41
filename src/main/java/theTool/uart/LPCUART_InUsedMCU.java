/*
 * Holds the one shared LPCUART sub MCU and passes change notices from the panels on to its own
 * observers. init builds the MCU with a UART0 module offering polling and interrupt modes, makes
 * the first module the in-use one and registers the MCU with the main MCU. The panels read the MCU
 * through getMCU_Sub, so init must run before they are built. Each update this object receives is
 * forwarded through notifySignalAndPinChanged with the modified flag set to true, and the flag is
 * set before observers are called so they read the new value.
 */
package theTool.uart;

import java.util.Observable;
import java.util.Observer;

import theTool.device.MCU_Main;
import theTool.device.MCU_Sub;
import theTool.device.Module_Sub;

public class LPCUART_InUsedMCU extends Observable implements Observer
{
	/**
	 * Static and null until init runs, so getMCU_Sub returns null before then.
	 */
	private static MCU_Sub mcuDevice;
	
	private boolean isModified = false;
	
	private Module_Sub inUsedModule;
	
	public static MCU_Sub getMCU_Sub()
	{
		return mcuDevice;
	}
	
	
	public boolean isModified()
	{
		return isModified;
	}

	public void setModified(boolean isModified)
	{
		this.isModified = isModified;
	}
	
	private static final LPCUART_InUsedMCU the_instance = new LPCUART_InUsedMCU();
	
	private LPCUART_InUsedMCU()
	{
		
	}
	
	public static LPCUART_InUsedMCU getTheInUsedDevice()
	{
		return the_instance;
	}
	
	public Module_Sub getInUsedModule()
	{
		return inUsedModule;
	}

	public void setInUsedModule(Module_Sub inUsedModule)
	{
		this.inUsedModule = inUsedModule;
	}


	/**
	 * Records the flag first, then marks this object changed, because Observable only notifies
	 * after setChanged.
	 */
	public void notifySignalAndPinChanged(Boolean modified, Object arg)
	{	
		setModified(modified);
		setChanged();
		notifyObservers(arg);
	}
	
	
	/**
	 * Builds the LPCUART sub MCU with its UART0 module and registers it.
	 */
	public static void init()
	{
		mcuDevice = new MCU_Sub("LPCUART");
		
		LPCUART uart0 = new LPCUART();
		LPCUART.State[] modes = {LPCUART.State.POLLING, LPCUART.State.INTERRUPT};
		for(int i = 0; i < modes.length; i ++)
				uart0.getModesList().add(modes[i]);

		uart0.addUart(getMCU_Sub(), "UART0", "UART0", 12, modes[0]);
		
		getMCU_Sub().setInUsedModule(mcuDevice.getModules().get(0));
		
		MCU_Main.getTheInstance().addSubMCU(mcuDevice);
		// Observers registered earlier are dropped, so this notice only records an unmodified
		// state.
		the_instance.deleteObservers();
		the_instance.notifySignalAndPinChanged(false, mcuDevice);
	}

	@Override
	public void update(Observable subject, Object arg)
	{
		notifySignalAndPinChanged(true, arg);
	}

}
