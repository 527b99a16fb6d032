/*
 * Shared constants: keys for a Bluetooth device's name, address and type, a log tag, a preferences
 * name, and the message codes that Handlers receive during connect and print.
 */
package com.galnotra.ui;

public class Constant {
    public static final String TAG = "CF_BL_Test";

    public static final String BT_DEVICE_NAME = "bt_device_name";
    public static final String BT_DEVICE_ADDRESS = "bt_device_address";
    public static final String BT_DEVICE_TYPE = "bt_device_type";

    public static final String SP_NAME = "CF";

    /**
     * Handler message codes. zicoxMste posts CONNECT_START and CONNECT_FINISH.
     */
    public static final int CONNECT_START = 0x1433;
    public static final int CONNECT_FINISH = 0x1434;
    public static final int PRINT_START = 0x1557;
    public static final int PRINT_DONE = 0x1558;
    public static final int TOAST = 0x1519;


    public static final String SERIAL_NUMBER = "serial_number";
    public static final String FIRST_IN_KEY = "first_in";
}
