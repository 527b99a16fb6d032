/*
 * Defines how a barcode scanner is powered, started, stopped and observed. Results are delivered
 * through Callback, and optional tuning is available through ScannerExtension.
 */
package norbeto.android.app.scanner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import norbeto.android.app.BarcodeType;
import norbeto.android.sdk.Unreliable;

public interface Scanner {

    void scannerOn();
    void scannerOff();

    void setScannerCallback(@Nullable Callback callback);

    void startScan();
    void stopScan();

    /**
     * Implementations track this differently: some read it from the device, and others keep a
     * local flag cleared when a result arrives.
     */
    @Unreliable
    boolean isScanning();

    @Unreliable
    void setScannerTimeout(int sec);

    /**
     * Several implementations return null, so callers must check before use.
     */
    @Nullable
    ScannerExtension getScannerExtension();

    /**
     * Some implementations call both methods for a single scan, while others call only one.
     */
    interface Callback {
        void onScanResult(String barcode);
        void onScanResultWithType(String barcode, @BarcodeType int type);
    }

    interface ScannerExtension {
        void resetTrigger();

        void setScannerParameter(@BarcodeType int cmd);

        @SuppressWarnings("all")
        int setScannerParams(int cmd, int value);

        @SuppressWarnings("all")
        int getScannerParams(int cmd);

        @SuppressWarnings("all")
        String setScannerParams(@NonNull String cmd, @NonNull String para);

        @SuppressWarnings("all")
        String getScannerParams(String cmd);
    }
}
