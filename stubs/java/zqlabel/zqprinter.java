// Stand-in for the AME label printer SDK class zqlabel.zqprinter (vendor jar, no registry serves it).
// It "connects" to a bonded Bluetooth device and records every draw call and printed page, so a
// run can read what was printed: getRecords(), getPageCount(), reset().
package zqlabel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zqprinter {
    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private static int pageCount;
    private boolean connected;

    /** 0 when the address is a bonded device of the default adapter, -1 otherwise */
    public int prn_Connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connected = false;
        if (adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(address)) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                connected |= address.equalsIgnoreCase(d.getAddress());
            }
        }
        return connected ? 0 : -1;
    }

    public void prn_DisConnect() {
        connected = false;
    }

    public void prn_PageSetup(int height, int width) {
        record("PAGE " + width + " " + height);
    }

    public void prn_PagePrint(int rotate) {
        record("PRINT " + rotate);
        synchronized (records) {
            pageCount++;
        }
    }

    public void prn_DrawLine(int lineWidth, int x0, int y0, int x1, int y1) {
        record("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + lineWidth);
    }

    public void prn_DrawText(int x, int y, String text, String font, int size, int rotate, int bold, int underline, int reverse) {
        record("TEXT " + x + " " + y + " " + text);
    }

    public void prn_DrawInverseLine(int x0, int y0, int x1, int y1) {
        record("INVERSE " + x0 + " " + y0 + " " + x1 + " " + y1);
    }

    /** type 4: 1D (CODE128), 19: QR */
    public void prn_DrawBarcode(int x, int y, String content, int type, int rotate, int lineWidth, int height) {
        record((type == 19 ? "QR " : "BARCODE 128 ") + x + " " + y + " " + rotate + " " + content);
    }

    public void prn_PrintBitmap(int x, int y, Bitmap bmp) {
        record("BITMAP " + x + " " + y + " " + bmp.getWidth() + " " + bmp.getHeight());
    }

    private void record(String item) {
        if (!connected) {
            throw new IllegalStateException("printer not connected");
        }
        records.add(item);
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
