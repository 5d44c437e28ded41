package theTool.device;

/**
 * One pin function (U0_TXD, SWCLK, PIO0_3, ...), the Module it belongs to and the Pin that carries
 * it, if any.
 */
public class Signal {

	private String name;
	private String description;
	private Module parent;
	/**
	 * Null while the signal sits on no pin.
	 */
	private Pin inUsedPin = null;
	/**
	 * Changed only by setState, or reset to AVAILABLE when the pin is cleared.
	 */
	private State state = State.AVAILABLE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Module getParent() {
		return parent;
	}

	public void setParent(Module parent) {
		this.parent = parent;
	}

	public Pin getInUsedPin() {
		return inUsedPin;
	}

	/**
	 * A signal taken off its pin (null) is AVAILABLE again; the caller sets the state of a signal
	 * put on a pin.
	 */
	public void setInUsedPin(Pin inUsedPin) {
		this.inUsedPin = inUsedPin;
		// Clearing the pin overwrites any state set earlier, so callers set the state after the
		// pin.
		if (inUsedPin == null) {
			state = State.AVAILABLE;
		}
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
