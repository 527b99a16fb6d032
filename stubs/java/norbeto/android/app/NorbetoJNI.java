/*
 * Stand-in for the device vendor's scanner engine JNI (norbeto.android.app.NorbetoJNI), which no
 * registry serves. No native library is loaded. A test queues the code the "engine" will decode
 * with queueScan; a started scan hands it to the ScanCallBack as the engine would.
 */
package norbeto.android.app;

import android.content.Context;

import java.util.LinkedList;

public class NorbetoJNI {
    private static NorbetoJNI instance;

    private final LinkedList<String> codes = new LinkedList<String>();
    private ScanCallBack mScanCB;
    private boolean on;
    private boolean scanning;
    private int scannerModel = -1;
    private String systemTime;

    public interface ScanCallBack {
        void onScanResults(String barcode);

        void onScanResults(String barcode, int type);
    }

    public static synchronized NorbetoJNI getInstance(Context context) {
        if (instance == null) {
            instance = new NorbetoJNI();
        }
        return instance;
    }

    public synchronized void setmScanCB(ScanCallBack cb) {
        mScanCB = cb;
    }

    public synchronized void SetScannerOn() {
        on = true;
    }

    public synchronized void SetScannerOff() {
        on = false;
        scanning = false;
    }

    /**
     * Ignored while the scanner is off. Decodes the next queued code at once, otherwise keeps
     * scanning until a code is queued or the scan is stopped.
     */
    public void SetScannerStart() {
        synchronized (this) {
            if (!on) {
                return;
            }
            scanning = true;
        }
        decode();
    }

    public synchronized void SetScannerStop() {
        scanning = false;
    }

    public void SetScannerRetriger() {
        SetScannerStop();
        SetScannerStart();
    }

    public synchronized boolean GetScannerIsScanning() {
        return scanning;
    }

    /**
     * ScannerModel type id; -1 (unknown) unless a test sets it.
     */
    public synchronized int GetScannerModel() {
        return scannerModel;
    }

    public ScannerModel getScannerModel() {
        return ScannerModel.of(GetScannerModel());
    }

    /**
     * Keeps the time (epoch milliseconds as a decimal string) instead of setting the clock.
     */
    public synchronized void SetSystemTime(String milliseconds) {
        systemTime = milliseconds;
    }

    public static void toUser_ics() {
    }

    public static void toRoot_ics() {
    }

    /** Test hook: the code the engine decodes on the running or next scan. */
    public void queueScan(String code) {
        synchronized (this) {
            codes.add(code);
        }
        decode();
    }

    /** Test hook: the last time given to SetSystemTime. */
    public synchronized String getSystemTime() {
        return systemTime;
    }

    /** Test hook: the ScannerModel type id the engine reports. */
    public synchronized void setScannerModel(int typeId) {
        scannerModel = typeId;
    }

    private void decode() {
        String code;
        ScanCallBack cb;
        synchronized (this) {
            if (!scanning || codes.isEmpty()) {
                return;
            }
            code = codes.poll();
            scanning = false;
            cb = mScanCB;
        }
        if (cb != null) {
            cb.onScanResults(code, 0);
            cb.onScanResults(code);
        }
    }
}
