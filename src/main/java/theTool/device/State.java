/*
 * Pin states; a new Pin starts at NOT_EXIST.
 */
package theTool.device;

public enum State {
	NOT_MUX, 
	
	AVAILABLE, 
	
	IN_USE,
	
	CONFLICT,
	
	NOT_EXIST,
	
	FOCUS;
}
