package theTool.gui;

/**
 * Name, key and icon of a menu or menu item
 */ 

class MyID  {
	/**
	 * Public and mutable; changing a shared MyConfig instance affects every menu built from it
	 * afterwards.
	 */
	public String name;
	public int key;
	public String image;

	public MyID (String name, int key, String image) {
		this.name = name;
		this.key = key;
		this.image = image;
	}
}
