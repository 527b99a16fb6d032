// Stand-in for the SP label printer SDK's PrinterInstance (vendor jar, no registry serves it).
// openConnection() succeeds for a bonded device of the default adapter and posts 101 (connected)
// or 102 (failed) to the handler, as the device SDK does. Everything sent through sendByteData is
// recorded line by line (GBK text commands); each "PRINT" line counts a page. Read with
// getRecords(), getPageCount(); clear with reset().
package com.android.print.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterInstance {
    public static final int STATE_CONNECTED = 101;
    public static final int STATE_CONNECT_FAILED = 102;

    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private static int pageCount;

    private final BluetoothDevice device;
    private final Handler handler;
    private boolean connected;

    public PrinterInstance(Context context, BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public void openConnection() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connected = false;
        if (adapter != null && adapter.isEnabled() && device != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                connected |= device.getAddress().equalsIgnoreCase(d.getAddress());
            }
        }
        handler.obtainMessage(connected ? STATE_CONNECTED : STATE_CONNECT_FAILED).sendToTarget();
    }

    public void closeConnection() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** @return bytes sent, or -1 when not connected */
    public int sendByteData(byte[] data) {
        if (!connected) {
            return -1;
        }
        for (String line : new String(data, Charset.forName("GBK")).split("\r\n")) {
            if (line.length() > 0) {
                synchronized (records) {
                    records.add(line);
                    if ("PRINT".equals(line)) {
                        pageCount++;
                    }
                }
            }
        }
        return data.length;
    }

    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<String>(records);
        }
    }

    public static int getPageCount() {
        synchronized (records) {
            return pageCount;
        }
    }

    public static void reset() {
        synchronized (records) {
            records.clear();
            pageCount = 0;
        }
    }
}
