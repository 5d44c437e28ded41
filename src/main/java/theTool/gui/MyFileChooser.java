/*
 * File dialog that opens in the parent of the working directory and installs a filter for the
 * requested extension. It records whether the user approved or cancelled, so callers can check
 * getSelected after the dialog closes.
 */
package theTool.gui;

import javax.swing.JFileChooser;

class MyFileChooser extends JFileChooser  {
	private static final long serialVersionUID = 1L;
	boolean selected;	
	
	/**
	 * fileType must be non-null, since equals is called on it.
	 */
	MyFileChooser(String fileType) { 	
		super("..");
		
		if (fileType.equals(MyConfig.FILE_TYPE)) {
			this.setFileFilter(new NxpFilter());			
		}	else if (fileType.equals(MyConfig.FILE_TYPE_C)) {
			this.setFileFilter(new DotCFilter());						
		}	else if (fileType.equals(MyConfig.FILE_TYPE_H)) {
			this.setFileFilter(new DotHFilter());						
		}	else if (fileType.equals(MyConfig.FILE_TYPE_TEXT)) {
			this.setFileFilter(new TxtFilter());						
		} 
	}

	public void approveSelection() {
		selected = true;
		super.approveSelection();
	}

	public void cancelSelection() {
		selected = false;
		super.cancelSelection();
	}

	public boolean getSelected() {
		return selected;
	}	
	
}
