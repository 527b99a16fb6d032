/*
 * Wraps ScanerApi for power and scan commands and receives results as a broadcast, which a
 * receiver registered in the constructor converts into Callback calls. The scanning flag is set by
 * startScan and cleared by stopScan or by any received result.
 */
package norbeto.android.app.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import com.action.actionscaner.ScanerApi;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;

public class NewApiScanner implements Scanner {

    private final Context context;
    private Receiver receiver;
    private Callback callback;
    private boolean scanning;
    private ScanerApi scanerApi;
    public static final String ACTION_SCANER = "com.action.actionscaner.SCAN_RESULT";

    public NewApiScanner(Context context) {
        this.context = context;
        scanerApi =  new ScanerApi(context);
        IntentFilter filter = new IntentFilter(ACTION_SCANER);
        receiver = new Receiver();
        // Registered on the application context so the receiver is tied to the application rather
        // than to the passed Context. Registration happens once, at construction.
        this.context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void scannerOn() {
        scanerApi.setEnableScaner(true);
    }

    @Override
    public void scannerOff() {
        scanerApi.setEnableScaner(false);
    }

    @Override
    public void setScannerCallback(@Nullable Callback callback) {
        // The receiver reads this field when a result arrives, so a callback replaced between
        // scans takes effect for the next result.
        this.callback = callback;
    }

    @Override
    public void startScan() {
        scanning = true;
        scanerApi.scan();
    }

    @Override
    public void stopScan() {
        scanning = false;
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void setScannerTimeout(int sec) {
    }

    @Override
    @Nullable
    public ScannerExtension getScannerExtension() {
        return null;
    }

    public ScannerModel getScannerModel() {
        System.out.println("KL----------->"+scanerApi.getScanerInfo());
        return ScannerModel._6603;
    }


    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action passes through Utils.trim before comparison. The result is sent to both
            // callback methods with the same data, and the type defaults to -1 when the extra is
            // missing.
            if (ACTION_SCANER.equals(Utils.trim(intent.getAction()))) {
                if (callback != null) {
                    String scanData = intent.getStringExtra("scanResult");
                    int type = intent.getIntExtra("type", -1);
                    callback.onScanResult(scanData);
                    callback.onScanResultWithType(scanData, type);
                }
            }
            // Cleared for every broadcast this receiver gets, even when no callback is set.
            scanning = false;
        }
    }
}
