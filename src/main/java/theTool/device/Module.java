package theTool.device;

import java.util.LinkedList;
import java.util.List;

/**
 * One peripheral's group of signals (USART0, SPI0, I2C, SCT, ACMP, GPIO, ...).
 */
public class Module {

	private String name;
	private List<Signal> signals = new LinkedList<Signal>();
	private State state = State.AVAILABLE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Signal> getSignals() {
		return signals;
	}

	/**
	 * Replaces the whole list. ImportDeviceXML puts a sorted copy here after all signals are
	 * added.
	 */
	public void setSignals(List<Signal> signals) {
		this.signals = signals;
	}

	/**
	 * Those of the module's signals that sit on a pin, in the order of getSignals().
	 */
	public List<Signal> getInUsedSignals() {
		// A new list on each call, so changing it leaves the module's signals as they are.
		List<Signal> inUsed = new LinkedList<Signal>();
		for (int i = 0; i < signals.size(); i++) {
			if (signals.get(i).getInUsedPin() != null) {
				inUsed.add(signals.get(i));
			}
		}
		return inUsed;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
