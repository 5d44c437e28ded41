/*
 * Tags which view sent a Message_SignalAndPin, with NONE meaning unset.
 */
package theTool.switchmatrix;

public enum Message_MemberID {
	NONE, TREE_SIGNAL_TABLE, BALL_DIAGRAM;
}
