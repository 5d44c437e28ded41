package theTool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs test steps on the event dispatch thread and finds the windows and components that the
 * program opens.
 */
public class SwingTest {

	public interface Step {
		void run() throws Exception;
	}

	public static void onEdt(final Step step) throws Exception {
		// An array, so the anonymous class can store the failure for the test thread to rethrow.
		final Exception[] failure = new Exception[1];
		// Must not be called on the event dispatch thread, where invokeAndWait throws an Error.
		// Errors from the step arrive wrapped in InvocationTargetException.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/**
	 * Starts a step that opens a modal dialog, without waiting for it.
	 */
	public static void later(final Step step) {
		// Returns at once. A modal dialog keeps the event queue running, so later onEdt calls can
		// still answer it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					step.run();
				} catch (Exception e) {
					// This reaches the event thread's uncaught-exception handler, not the test.
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/**
	 * The first component of the type below root, in depth-first order, that passes the test.
	 */
	public static <T> T find(Component root, Class<T> type, Match<? super T> match) {
		// root itself is tested first. A null match accepts any component of the type.
		if (type.isInstance(root) && (match == null || match.test(type.cast(root)))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public interface Match<T> {
		boolean test(T t);
	}

	/**
	 * Waits up to 10 s for a showing window that holds a component of the type.
	 */
	public static <T> T waitFor(final Class<T> type, final Match<? super T> match) throws Exception {
		final Object[] found = new Object[1];
		// 200 tries, 50 ms apart, wait about 10 s in all.
		for (int i = 0; i < 200 && found[0] == null; i++) {
			Thread.sleep(50);
			onEdt(new Step() {
				public void run() {
					for (Window w : Window.getWindows()) {
						// The first match in Window.getWindows() order wins.
						if (w.isShowing() && found[0] == null) {
							found[0] = find(w, type, match);
						}
					}
				}
			});
		}
		if (found[0] == null) {
			throw new AssertionError("no " + type.getSimpleName() + " shows");
		}
		return type.cast(found[0]);
	}

	/**
	 * Answers the file dialog that the program shows with the file, or cancels it with null.
	 */
	public static void answerFileDialog(final File file) throws Exception {
		final JFileChooser chooser = waitFor(JFileChooser.class, null);
		onEdt(new Step() {
			public void run() {
				if (file == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(file);
					chooser.approveSelection();
				}
			}
		});
		// Lets the program handle the chosen file before the test goes on.
		flush();
	}

	/**
	 * Answers the option dialog that shows with the value (JOptionPane.OK_OPTION, ...) and returns
	 * its message.
	 */
	public static String answerDialog(final int value) throws Exception {
		final JOptionPane pane = waitFor(JOptionPane.class, null);
		final String[] text = new String[1];
		onEdt(new Step() {
			public void run() {
				text[0] = String.valueOf(pane.getMessage());
				// Closes a dialog shown through JOptionPane's show methods and becomes their
				// return value.
				pane.setValue(Integer.valueOf(value));
			}
		});
		flush();
		return text[0];
	}

	/**
	 * Waits until the event queue has run what was put on it so far.
	 */
	public static void flush() throws Exception {
		// invokeAndWait returns only after the events queued before it have run.
		onEdt(new Step() {
			public void run() {
			}
		});
	}
}
