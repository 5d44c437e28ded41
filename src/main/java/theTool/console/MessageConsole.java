package theTool.console;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Shows what the program prints to System.out in a text pane, in the colour of the last
 * redirectOut call, and keeps at most the set number of lines.
 */
public class MessageConsole {

	private JTextPane textPane;
	private Document document;
	private int fontSize;
	/**
	 * true: new text goes to the end and the oldest lines are dropped from the top; false: new
	 * text goes to the top and the oldest lines are dropped from the end.
	 */
	private boolean isAppend;
	private int maxLines = 0;

	public MessageConsole(JTextPane textPane, int fontSize, boolean isAppend) {
		this.textPane = textPane;
		this.document = textPane.getDocument();
		this.fontSize = fontSize;
		this.isAppend = isAppend;
		textPane.setEditable(false);
	}

	/**
	 * 0 keeps every line.
	 */
	public void setMessageLines(int lines) {
		this.maxLines = lines;
	}

	/**
	 * From here on System.out writes into the text pane in the given colour; a non-null
	 * printStream gets a copy of the text.
	 */
	public void redirectOut(Color textColor, PrintStream printStream) {
		try {
			// The stream encodes in UTF-8, the same charset ConsoleOutputStream.write decodes
			// with.
			System.setOut(new PrintStream(new ConsoleOutputStream(textColor, printStream), true, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	private void insert(String text, SimpleAttributeSet attributes) {
		try {
			// Append mode inserts at the end, the other mode at offset 0.
			document.insertString(isAppend ? document.getLength() : 0, text, attributes);
			Element root = document.getDefaultRootElement();
			int lines = root.getElementCount();
			// After a final line break the empty last line is no line of its own.
			if (root.getElement(lines - 1).getStartOffset() == document.getLength()) {
				lines--;
			}
			// Example: maxLines 3 and five lines give an excess of 2.
			int excess = lines - maxLines;
			if (maxLines > 0 && excess > 0) {
				if (isAppend) {
					document.remove(0, root.getElement(excess - 1).getEndOffset());
				} else {
					// Keeps the first maxLines lines and cuts everything from the start of the
					// next line to the end.
					int start = root.getElement(maxLines).getStartOffset();
					document.remove(start, document.getLength() - start);
				}
			}
			if (isAppend) {
				// Moves the caret to the newest text so the pane keeps it in view.
				textPane.setCaretPosition(document.getLength());
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Passes each write on to the text pane at once, in its own colour.
	 */
	class ConsoleOutputStream extends OutputStream {
		private SimpleAttributeSet attributes = new SimpleAttributeSet();
		private PrintStream printStream;

		ConsoleOutputStream(Color textColor, PrintStream printStream) {
			StyleConstants.setForeground(attributes, textColor);
			StyleConstants.setFontSize(attributes, fontSize);
			this.printStream = printStream;
		}

		@Override
		public void write(int b) throws IOException {
			// Goes through the array write so the single byte is also copied to printStream.
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			insert(new String(b, off, len, "UTF-8"), attributes);
			if (printStream != null) {
				printStream.write(b, off, len);
			}
		}

		@Override
		public void flush() throws IOException {
			if (printStream != null) {
				printStream.flush();
			}
		}
	}
}
