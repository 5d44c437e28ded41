/*
 * Mutable holder passed as the argument of observer notifications: the sending view, a disable
 * flag, an all-items flag, and the signal and pin involved. LPCSWM_Panel_TreeModule repaints its
 * buttons on any such message, whatever its fields hold.
 */
package theTool.switchmatrix;

import theTool.device.Pin;
import theTool.device.Signal;

public class Message_SignalAndPin {

	/**
	 * Stays NONE unless the sender calls setWhoSend.
	 */
	private Message_MemberID whoSend =Message_MemberID.NONE;
	private boolean isDisable;
	private boolean isAll;   // select all of pins or signals	

	private Signal signal;
	private Pin pin;
	
	public Message_MemberID getWhoSend() {
		return whoSend;
	}
	public void setWhoSend(Message_MemberID whoSend) {
		this.whoSend = whoSend;
	}
	public boolean isDisable() {
		return isDisable;
	}
	public void setDisable(boolean isDisable) {
		this.isDisable = isDisable;
	}
	public boolean isAll() {
		return isAll;
	}
	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}
	public Signal getSignal() {
		return signal;
	}
	public void setSignal(Signal signal) {
		this.signal = signal;
	}
	public Pin getPin() {
		return pin;
	}
	public void setPin(Pin pin) {
		this.pin = pin;
	}
}
