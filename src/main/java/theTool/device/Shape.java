/*
 * Four shape kinds, as plain constants with no fields or behavior.
 */
package theTool.device;

public enum Shape {
	GRIDSHAPE, GRIDXSHAPE, AROUND4SHAPE, AROUND2SHAPE;
}
