/*
 * Drives a Scanner2D instance through the Scanner interface. Results arrive on the native callback
 * path through NorbetoJNI and are forwarded by an adapter that also clears the scanning flag.
 * scannerOn opens the device, and scannerOff runs a fixed shutdown sequence. startScan and
 * stopScan toggle a local flag around the device start and stop calls.
 */
package norbeto.android.app.scanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import norbeto.android.app.NorbetoJNI;
import norbeto.android.app.Scanner2D;
import norbeto.android.sdk.PDALog;

public class New2DScanner implements Scanner {

    final private Scanner2D scanner;
    private final Context context;

    /**
     * Volatile because it is written by scan calls and cleared by the callback adapter, which may
     * run on another thread.
     */
    private volatile boolean scanning;

    public New2DScanner(Context context) {
        this.context = context;
        this.scanner = new Scanner2D();
    }

    @SuppressWarnings("unused")
    public void setEncoding(String encoding) {
    }

    @Override
    public void scannerOn() {
        PDALog.trace();
        scanner.doOpen(context);
        NorbetoJNI.toUser_ics();
    }

    @Override
    public void scannerOff() {
        PDALog.trace();
        NorbetoJNI.toUser_ics();
        // Two parameters are written to 0, then a start, a 100 ms pause and a stop run before
        // close. The sequence continues even if the pause is interrupted.
        scanner.doSetValue(306, 0);
        scanner.doSetValue(298, 0);
        scanner.doStart();
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        NorbetoJNI.toUser_ics();
        scanner.doStop();
        scanner.doClose();
        NorbetoJNI.toRoot_ics();
    }

    @Override
    public void setScannerCallback(@Nullable Callback callback) {
        // A null callback is passed straight through to the device rather than wrapped, so the
        // adapter never holds null.
        if (callback == null) {
            scanner.setCallback(null);
        } else {
            scanner.setCallback(new CallbackAdapter(callback));
        }
    }

    @Override
    public void startScan() {
        scanning = true;
        scanner.doStart();
    }

    @Override
    public void stopScan() {
        scanning = false;
        scanner.doStop();
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void setScannerTimeout(int sec) {
        scanner.setTimeout(sec);
    }

    @Override
    @Nullable
    public synchronized ScannerExtension getScannerExtension() {
        // Returns a new extension on every call. All of them act on the same Scanner2D instance.
        return new New2DScannerExtension();
    }

    private class CallbackAdapter implements NorbetoJNI.ScanCallBack {
        private final Callback callback;

        CallbackAdapter(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onScanResults(String barcode) {
            callback.onScanResult(barcode);
            // Cleared only after the callback returns. If the callback throws, the flag stays
            // true.
            scanning = false;
        }

        @Override
        public void onScanResults(String barcode, int type) {
            callback.onScanResultWithType(barcode, type);
            scanning = false;
        }
    }

    private class New2DScannerExtension implements Scanner.ScannerExtension {

        @Override
        public void resetTrigger() {
            // resetTrigger and setScannerParameter forward directly to Scanner2D.
            scanner.resetTrigger();
        }

        @Override
        public void setScannerParameter(int cmd) {
            scanner.setParameter(cmd);
        }

        @Override
        public int setScannerParams(int cmd, int value) {
            return -1;
        }

        @Override
        public int getScannerParams(int cmd) {
            return -1;
        }

        @Override
        public String setScannerParams(@NonNull String cmd, @NonNull String value) {
            return "-1";
        }

        @Override
        public String getScannerParams(String cmd) {
            return "-1";
        }
    }
}
