package theTool.switchmatrix;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import theTool.device.MCU_SWM;
import theTool.device.Module;
import theTool.device.Pin;
import theTool.device.Shape;
import theTool.device.Signal;
import theTool.device.State;

/**
 * Singleton observable holding the current switch-matrix device; observers receive either the
 * MCU_SWM itself after init, or a Message_SignalAndPin for each pin/signal change.
 */
public class LPCSWM_InUsedMCU extends Observable implements Observer {

	/* @var MCU_SWM */
	private static MCU_SWM MCUDevice_SWM;
	private boolean isModified = false;

	/* singleton */
	private static final LPCSWM_InUsedMCU the_instance = new LPCSWM_InUsedMCU();

	private LPCSWM_InUsedMCU() {}

	public static void init() {
		// Replacing the device drops every observer registered against the previous one, so views
		// must register again after init.
		MCUDevice_SWM = new MCU_SWM();
		the_instance.refresh();
	}

	public static MCU_SWM getMCU() {
		return MCUDevice_SWM;
	}

	public boolean isModified() {
		return isModified ;
	}

	public void setModified(boolean isModified) {
		this.isModified = isModified;
	}

	public static LPCSWM_InUsedMCU getTheInUsedDevice() {
		return the_instance;
	}

	public void notifySignalAndPinChanged(Boolean modified, Object arg) {
		setModified(modified);
		setChanged();
		notifyObservers(arg);
	}

	private void refresh() {
		// Observers registered before this call are removed, so anything constructed before init
		// must call addObserver again.
		deleteObservers();
		notifySignalAndPinChanged(false, MCUDevice_SWM); // Notify every class observing LPCSWM_InUsedMCU
	}

	private Message_SignalAndPin createSignalAndPin(Pin p, Signal s, boolean isDisable, boolean isAll, Message_MemberID whoSend){
		Message_SignalAndPin sap = new Message_SignalAndPin();
		sap.setSignal(s);
		sap.setPin(p);
		sap.setDisable(isDisable);
		sap.setAll(isAll);
		sap.setWhoSend(whoSend);
		return sap;
	}
	
	/* Core function
	 * */
	public void changeDeviceState(Message_SignalAndPin signalAndPin) {
		Pin p = signalAndPin.getPin();
		Signal s = signalAndPin.getSignal();

		if (signalAndPin.isDisable()) {
			// Disable the signal: remove the Signal from the pin's Chosen Signals List.
			if (p.getChosenSignals().contains(signalAndPin.getSignal())) {
				p.getChosenSignals().remove(signalAndPin.getSignal());
				
				s.setInUsedPin(null);

				changeDeviceStateUpdate(true, signalAndPin);
			}
			// If p's Chosen Signal List empty, then the ChosenSignal pick the most
			// easy-getting Signal.
			if (p.getChosenSignals().size() == 0) {
				// Assumes every pin has at least one special signal; an empty list throws here
				// when the last chosen signal is removed.
				Signal fallback = p.getSpecialsignal().get(0);
				
				fallback.setInUsedPin(p);
				
				fallback.setState(State.IN_USE); // change the state.
				p.getChosenSignals().add(fallback);
				p.setState(State.IN_USE);
				// Sent with whoSend NONE and isAll false, so table observers rebuild for this
				// fallback as well.
				Message_SignalAndPin sp = createSignalAndPin(p,fallback,false,false,Message_MemberID.NONE);
				changeDeviceStateUpdate(true, sp);
			}
			
		} else {
			
			// enable the signal:
			// First, activate Signal. Choose the Signal, and remove the others.
			// 1. Check if the pin have the same ChosenSignal.
			if (!p.getChosenSignals().contains(signalAndPin.getSignal())) {
				// 2. Remove every Signal currently chosen on the Pin.
				
				List<Signal> chosen = p.getChosenSignals();
				// Loops on emptiness instead of indexing because each pass removes element 0 from
				// the same list being read.
				while(!chosen.isEmpty())
				{
					Signal removed = chosen.get(0);
					p.getChosenSignals().remove(removed);
					removed.setInUsedPin(null);
					// Each removed signal is announced separately with the sender's id so
					// observers can tell the origin of the cascade.
					Message_SignalAndPin sp = createSignalAndPin(p,removed,false,false,signalAndPin.getWhoSend());
					changeDeviceStateUpdate(true, sp);
				}
				
				// 3. Add the Signal to the pin.
				p.getChosenSignals().add(signalAndPin.getSignal());
				
				s.setInUsedPin(signalAndPin.getPin());
				
				changeDeviceStateUpdate(true, signalAndPin);
			}

		}

	}


	/**
	 * Updates the pin's state, then the modules' states, and notifies the observers.
	 */
	private void changeDeviceStateUpdate(Boolean modified, Message_SignalAndPin signalAndPin) {
		/* Set Pin's State */
		Pin p = signalAndPin.getPin();
		int len = p.getChosenSignals().size(); // get the Size.
		// Set the p's State.
		if (len == 0) {
			// Chosen count maps to state: 0 is AVAILABLE, 1 is IN_USE, 2 or more is CONFLICT for
			// the pin and every chosen signal.
			p.setState(State.AVAILABLE); // 0, AVAILABLE. 1,INUSE. >1, Conflict.
		} else if (len == 1) {
			// len == 1, only one to be used.
			State state = State.IN_USE;
			p.setState(state);
			p.getChosenSignals().get(0).setState(state);
		} else if (len > 1) {
			// len > 1 , there are multiple using.
			State state = State.CONFLICT;
			p.setState(state);
			for (int i = 0; i < len; i++)
				p.getChosenSignals().get(i).setState(state);
		}

		/* Set Module's State */
		moduleStateUpdate(MCUDevice_SWM);

		/* Notify the Observers */
		notifySignalAndPinChanged(modified, signalAndPin);
	}

	/**
	 * Sets each module to CONFLICT if any in-used signal conflicts, IN_USE if it has
	 * in-used signals, otherwise AVAILABLE.
	 * 
	 * @param device
	 */
	public static void moduleStateUpdate(MCU_SWM device) {

		// Must run after pin and signal states are set, since module state is derived from its
		// in-used signals' states.
		for (int i = 0; i < device.getModules().size(); i++) {
			Module module = device.getModules().get(i);
			State state = State.AVAILABLE;

			for (int j = 0; j < module.getInUsedSignals().size(); j++) {

				// CONFLICT wins over IN_USE and stops the scan; a module with no in-used signals
				// stays AVAILABLE.
				if (module.getInUsedSignals().get(j).getState() == State.CONFLICT) {
					state = State.CONFLICT;
					break;
				}
				state = State.IN_USE;
			}
			module.setState(state);

		}
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable subject, Object arg) {
		// 1. Judge if it is a Message_SignalAndPin object.
		if(arg instanceof Message_SignalAndPin){
			// Messages lacking a pin or signal are ignored rather than applied.
			if(((Message_SignalAndPin) arg).getPin()!= null && ((Message_SignalAndPin) arg).getSignal()!= null)
				changeDeviceState((Message_SignalAndPin)arg);
		}// 2. Judge If isList(All).
		else if(arg instanceof List){
			// A list carries a batch (for example from a whole-device operation); each element is
			// applied in order.
			List<Message_SignalAndPin> list = (List<Message_SignalAndPin>) arg;
			for(int j = 0;j<list.size();j++){
				Message_SignalAndPin sap = list.get(j);
				if(sap.getPin()!= null && sap.getSignal()!= null)
					changeDeviceState(sap);
			}
		}
	}

	/* Get In Used Pin Number */
	public static int getInUsedPinNum() {
		int num = 0;
		for (int i = 0; i < MCUDevice_SWM.getPins().size(); i++)
			if (MCUDevice_SWM.getPins().get(i).getChosenSignals().size() > 0)
				num++;
		return num;
	}

	/* Get Conflict Pin Number */
	public static int getConflictPinNum() {
		int num = 0;
		for (int i = 0; i < MCUDevice_SWM.getPins().size(); i++)
			if (MCUDevice_SWM.getPins().get(i).getChosenSignals().size() >= 2)
				num++;
		return num;
	}

	public static Pin getPinFromBallname(String ballname) {
		Pin toPin = null;
		// Grid packages match by ball name, ignoring case; returns null when no pin matches.
		if (MCUDevice_SWM.getShape() == Shape.GRIDSHAPE || MCUDevice_SWM.getShape() == Shape.GRIDXSHAPE) {
			for (int i = 0; i < MCUDevice_SWM.getPins().size(); i++) {
				Pin p = MCUDevice_SWM.getPins().get(i);
				if (p.getBallname() != null)
					if (p.getBallname().equalsIgnoreCase(ballname)) {
						toPin = MCUDevice_SWM.getPins().get(i);
						return toPin;
					}
			}
		} else if (MCUDevice_SWM.getShape() == Shape.AROUND4SHAPE || MCUDevice_SWM.getShape() == Shape.AROUND2SHAPE) {
			// Peripheral packages use 1-based pin numbers, so "5" maps to index 4; a non-numeric
			// name throws NumberFormatException and an out-of-range number throws
			// IndexOutOfBoundsException.
			toPin = MCUDevice_SWM.getPins().get(Integer.valueOf(ballname) - 1);
		}
		return toPin;
	}
		
}
