package theTool.gui;

/**
 * Shows folders and the files ending in .txt in a MyFileChooser.
 */
class TxtFilter extends NxpFilter {
	TxtFilter() {
		// The extension is given without the dot; NxpFilter adds it.
		super(MyConfig.FILE_TYPE_TEXT, "Text files");
	}
}
