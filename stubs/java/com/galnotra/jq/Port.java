// Stand-in for the JQ printer SDK's Bluetooth port class (vendor jar, no registry serves it; it sits
// in JQPrinter's package, which uses it unqualified). open() succeeds for a bonded device of the
// default adapter. It decodes the JQPrinter commands it is sent and records texts, lines, boxes,
// barcodes (from Barcode) and pages; in package mode a page counts when packageSend() sends it.
// Read with getRecords(), getPageCount(); clear with reset().
package com.galnotra.jq;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Port {
    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private static int pageCount;

    public boolean isOpen = false;
    private String address;
    private boolean packageFlag;
    private int pendingPages;
    private int textX, textY;

    public void Init(String address) {
        this.address = address;
    }

    public boolean open() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        isOpen = false;
        if (adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(address)) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                isOpen |= address.equalsIgnoreCase(d.getAddress());
            }
        }
        return isOpen;
    }

    public void close() {
        isOpen = false;
    }

    public void setPackageFlag(boolean flag) {
        packageFlag = flag;
    }

    public boolean packageSend() {
        if (!isOpen) {
            return false;
        }
        synchronized (records) {
            pageCount += pendingPages;
        }
        pendingPages = 0;
        return true;
    }

    public boolean write_direct(byte[] data, int offset, int length) {
        return isOpen;
    }

    public boolean write(byte[] data, int offset, int length) {
        if (!isOpen) {
            return false;
        }
        if (length >= 3 && data[offset] == 0x1A) {
            switch (data[offset + 1]) {
                case 'T':
                    textX = le(data, offset + 3);
                    textY = le(data, offset + 5);
                    break;
                case 0x5C:
                    record("LINE " + le(data, offset + 3) + " " + le(data, offset + 5) + " "
                            + le(data, offset + 7) + " " + le(data, offset + 9));
                    break;
                case 0x26:
                    record("BOX " + le(data, offset + 3) + " " + le(data, offset + 5) + " "
                            + le(data, offset + 7) + " " + le(data, offset + 9));
                    break;
                case 0x4F:
                    record("PRINT");
                    if (packageFlag) {
                        pendingPages++;
                    } else {
                        synchronized (records) {
                            pageCount++;
                        }
                    }
                    break;
            }
        }
        return true;
    }

    public boolean write(String text) {
        if (!isOpen) {
            return false;
        }
        record("TEXT " + textX + " " + textY + " " + text);
        return true;
    }

    void record(String item) {
        records.add(item);
    }

    private static int le(byte[] b, int i) {
        return (short) ((b[i] & 0xFF) | (b[i + 1] << 8));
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
