/*
 * Controls a scanner service entirely through broadcasts: commands go out under one action with a
 * "setscanner" extra, and results come back on another action caught by a receiver. The receiver
 * is registered on the application context from the constructor through onCreate. onDestroy must
 * be called to unregister it. For some scanner models the result is rebuilt from raw bytes with a
 * guessed charset; for others the result is read as a string extra. Both callback methods then
 * receive the same data.
 */
package norbeto.android.app.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import norbeto.android.app.NorbetoJNI;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.sdk.PDALog;

public class NorbetoBroadcastScanner implements BroadcastScanner {
    private final Context context;
    private Receiver receiver;
    private Scanner.Callback callback;
    private boolean scanning;

    public NorbetoBroadcastScanner(Context context) {
        this.context = context;
        onCreate();
    }

    /**
     * Runs from the constructor. Each call replaces the receiver field, so onDestroy unregisters
     * only the receiver from the latest call.
     */
    public void onCreate() {
        IntentFilter filter = new IntentFilter("com.norbeto.cenon.receivescanaction");
        receiver = new Receiver();
        Context appContext = context.getApplicationContext();
        appContext.registerReceiver(receiver, filter);
    }

    public void onDestroy() {
        if (receiver != null) {
            Context appContext = context.getApplicationContext();
            appContext.unregisterReceiver(receiver);
        }
    }

    @Override
    public void scannerOn() {
        PDALog.trace();
        Intent intent = new Intent("com.norbeto.scanner");
        // All four commands share this action, and only the "setscanner" value differs: on, off,
        // start or stop.
        intent.putExtra("setscanner", "on");
        context.sendBroadcast(intent);
    }

    @Override
    public void scannerOff() {
        PDALog.trace();
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "off");
        context.sendBroadcast(intent);
    }

    @Override
    public void setScannerCallback(@Nullable Scanner.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startScan() {
        // Set before the broadcast, whereas stopScan clears the flag after sending. A result
        // broadcast also clears it.
        scanning = true;
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "start");
        context.sendBroadcast(intent);
    }

    @Override
    public void stopScan() {
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "stop");
        context.sendBroadcast(intent);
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
    public Scanner.ScannerExtension getScannerExtension() {
        return null;
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.norbeto.cenon.receivescanaction".equals(intent.getAction())) {
                if (callback != null) {
                    // The scanner model is looked up for every received result to decide how to
                    // decode it.
                    NorbetoJNI norbetoJNI = NorbetoJNI.getInstance(context);
                    ScannerModel model = norbetoJNI.getScannerModel();
                    String scanData = null;
                    if (model == ScannerModel.SE4500
                            || model == ScannerModel.HN5600
                            || model == ScannerModel.SE4710
                            || model == ScannerModel.SE4710_TC) {
                        // For these models the raw bytes are decoded with the charset chosen by
                        // Utils.doGuess. If the bytes extra is missing, scanData stays null and
                        // the callbacks receive null.
                        byte[] bytes = intent.getByteArrayExtra("databytearray");
                        if (bytes != null) {
                            try {
                                scanData = new String(bytes, Utils.doGuess(bytes));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                // An unsupported guessed charset falls back to the plain string
                                // extra.
                                scanData = intent.getStringExtra("data");
                            }
                        }

                    } else {
                        scanData = intent.getStringExtra("data");
                    }
                    // Defaults to -1 when the broadcast carries no type.
                    int type = intent.getIntExtra("type", -1);
                    callback.onScanResult(scanData);
                    callback.onScanResultWithType(scanData, type);
                }
            }
            // Cleared whether or not a callback is set.
            scanning = false;
        }
    }
}
