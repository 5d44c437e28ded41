/*
 * Records one pin: its ids and names, candidate and special signals, the signals chosen for it, a
 * function string per signal, an assign number starting at 0xff and a state starting at NOT_EXIST.
 * The console reads the ball name, state and chosen signals when a pin changes.
 */
package theTool.device;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Pin{ 
	
	private MCU_SWM parent;
	private int id;
	private String name;
	private String ballname;
	private String comment;
	private List<Signal> specialsignal = new LinkedList<Signal>();
	private List<Signal> signals = new LinkedList<Signal>();
	/**
	 * Has no setter; callers change the returned list itself, and the console lists its names in
	 * order.
	 */
	private List<Signal> chosenSignals = new LinkedList<Signal>();
	
	private State state = State.NOT_EXIST;
	
	private Map<Signal,String> signalAndFunRel = new HashMap<Signal, String>();
	
	private int pinAssignNo = 0xff;
	
	
	
	
	public MCU_SWM getParent() {
		return parent;
	}

	public void setParent(MCU_SWM parent) {
		this.parent = parent;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setBallname(String ballname) {
		this.ballname = ballname;
	}

	public String getBallname() {
		return ballname;
	}

	public List<Signal> getSignals() {
		return signals;
	}
	
	/**
	 * Replaces the list object, so a list obtained earlier from getSignals no longer reflects this
	 * pin.
	 */
	public void setSignals(List<Signal> s) {
		this.signals = s;
	}

	public List<Signal> getChosenSignals() {
		return chosenSignals;
	}

	public List<Signal> getSpecialsignal() {
		return specialsignal;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Map<Signal,String> getSignalAndFunRel() {
		return signalAndFunRel;
	}

	public int getPinAssignNo() {
		return pinAssignNo;
	}

	public void setPinAssignNo(int pinAssignNo) {
		this.pinAssignNo = pinAssignNo;
	}




}
