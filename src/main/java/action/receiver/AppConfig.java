/*
 * Defines three server selector constants; SERVER_ADDRESS_FLAG equals SERVER_RELEASE, both 0x40.
 */
package action.receiver;

public class AppConfig {
	public static final int SERVER_ADDRESS_FLAG = 0X40;  
	// 0x40 => release
	// 0x41 => debug
	// 0x42 => debug 2
	
	// release
	public static final int SERVER_RELEASE = 0x40;
	// debug 0x41
	public static final int SERVER_DEBUG = 0x41;
	// debug 0x42
	public static final int SERVER_DEBUG_2 = 0x42;
	
}
