package theTool.gui;

/**
 * Shows folders and the files ending in .c in a MyFileChooser.
 */
class DotCFilter extends NxpFilter {
	DotCFilter() {
		// The extension is given without the dot; NxpFilter adds it.
		super(MyConfig.FILE_TYPE_C, "C files");
	}
}
