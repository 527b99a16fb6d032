// Stand-in for the SP printer SDK's Utils (vendor jar, no registry serves it): keeps the address
// of the last connected printer for BluetoothPort.btAutoConn.
package com.android.print.sdk.util;

import android.content.Context;

public class Utils {
    public static final String PREFS_NAME = "print_sdk";
    public static final String KEY_BT_MAC = "bt_mac";

    public static void saveBtConnInfo(Context context, String mac) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_BT_MAC, mac).apply();
    }
}
