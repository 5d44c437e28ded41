package theTool.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the saved designs (.nxp) in a MyFileChooser; the other filters give it their
 * own extension.
 */
class NxpFilter extends FileFilter {
	private String extension;
	private String description;

	NxpFilter() {
		this(MyConfig.FILE_TYPE, "Design files");
	}

	NxpFilter(String extension, String description) {
		// The dot is added here, so every extension is given without it.
		this.extension = "." + extension;
		this.description = description + " (*" + this.extension + ")";
	}

	public boolean accept(File f) {
		// Only the file name is lower-cased, so "Main.C" matches an extension given as "c", and
		// extensions must be lower case.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription() {
		return description;
	}
}
