package theTool.gui;

/**
 * Shows folders and the files ending in .h in a MyFileChooser.
 */
class DotHFilter extends NxpFilter {
	DotHFilter() {
		// The extension is given without the dot; NxpFilter adds it.
		super(MyConfig.FILE_TYPE_H, "Header files");
	}
}
