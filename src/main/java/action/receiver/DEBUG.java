/*
 * Holds one compile-time flag, debug, set to false.
 */
package action.receiver;

public class DEBUG {

	//Evnvironment
	public static final boolean debug = false;
}
