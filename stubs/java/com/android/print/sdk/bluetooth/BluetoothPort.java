// Stand-in for the SP printer SDK's BluetoothPort (vendor jar, no registry serves it): connects to
// the printer last saved by Utils.saveBtConnInfo.
package com.android.print.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.util.Utils;

public class BluetoothPort {

    /** @return the connecting printer, or null when no valid printer address was saved */
    public PrinterInstance btAutoConn(Context context, BluetoothAdapter adapter, Handler handler) {
        String mac = context.getSharedPreferences(Utils.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(Utils.KEY_BT_MAC, null);
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        PrinterInstance printer = new PrinterInstance(context, adapter.getRemoteDevice(mac), handler);
        printer.openConnection();
        return printer;
    }
}
