/*
 * Adapts the system's MeigCustomManager service to the Scanner interface. Each Scanner call is
 * forwarded to the manager, and scan results come back through a registered listener that wraps
 * the caller's Callback. Scan state is read from the manager itself rather than tracked here.
 */
package norbeto.android.app.scanner;

import android.annotation.SuppressLint;
import android.app.MeigCustomManager;
import android.content.Context;
import android.support.annotation.Nullable;

public class MeigScanner implements Scanner {
    private static final String MEIG_CUSTOM_SERVICE = "meig_custom_service";
    private MeigCustomManager meig;

    @SuppressLint("WrongConstant")
    public MeigScanner(Context context) {
        // Fetched by a custom service name that lint does not know, which is why the warning is
        // suppressed. The cast assumes the device exposes this manager.
        this.meig = (MeigCustomManager) context.getSystemService(MEIG_CUSTOM_SERVICE);
    }


    @Override
    public void scannerOn() {
        meig.barcodeOn();
        meig.setScanMode(false);
    }

    @Override
    public void scannerOff() {
        meig.barcodeOff();
    }

    @Override
    public void setScannerCallback(@Nullable Callback callback) {
        // Each call registers a new listener wrapping the given callback. A null callback is
        // accepted, because the adapter checks for null before delivering.
        meig.registerListener(new ScanCallbackAdapter(callback));
    }

    @Override
    public void startScan() {
        try {
            // Any decode in progress is stopped, then 100 ms pass before a new decode starts. If
            // the thread is interrupted during the pause, the exception is logged and the new
            // decode is not started.
            meig.barcodeStopDecode();
            Thread.sleep(100);
            meig.barcodeStartDecodeAPP();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopScan() {
        meig.barcodeStopDecode();
    }

    @Override
    public boolean isScanning() {
        return meig.isScanning();
    }

    @Override
    public void setScannerTimeout(int sec) {
    }

    @Override
    @Nullable
    public ScannerExtension getScannerExtension() {
        return null;
    }

    /**
     * Passes both plain and typed results to the wrapped callback. Results are dropped when that
     * callback is null.
     */
    private static class ScanCallbackAdapter implements MeigCustomManager.ScanCallBack {
        private final Callback callback;

        ScanCallbackAdapter(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onScanResults(String s) {
            if (callback != null) {
                callback.onScanResult(s);
            }
        }

        @Override
        public void onScanResultsWithType(String s, int i) {
            if (callback != null) {
                callback.onScanResultWithType(s, i);
            }
        }
    }
}
