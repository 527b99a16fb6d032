/*
 * Stand-in for the device vendor's 2D scanner engine (norbeto.android.app.Scanner2D), which no
 * registry serves. A test queues the code the engine will decode with queueScan; doStart hands
 * it to the callback as the engine would.
 */
package norbeto.android.app;

import android.content.Context;

import java.util.LinkedList;

public class Scanner2D {
    private final LinkedList<String> codes = new LinkedList<String>();
    private NorbetoJNI.ScanCallBack callback;
    private boolean open;
    private boolean scanning;

    public synchronized void doOpen(Context context) {
        open = true;
    }

    public synchronized void doClose() {
        open = false;
        scanning = false;
    }

    /** Engine parameters are not modelled. */
    public void doSetValue(int param, int value) {
    }

    public void setParameter(int cmd) {
    }

    public void setTimeout(int sec) {
    }

    public void doStart() {
        synchronized (this) {
            if (!open) {
                return;
            }
            scanning = true;
        }
        decode();
    }

    public synchronized void doStop() {
        scanning = false;
    }

    public void resetTrigger() {
        doStop();
    }

    public synchronized void setCallback(NorbetoJNI.ScanCallBack callback) {
        this.callback = callback;
    }

    /** Test hook: the code the engine decodes on the running or next scan. */
    public void queueScan(String code) {
        synchronized (this) {
            codes.add(code);
        }
        decode();
    }

    private void decode() {
        String code;
        NorbetoJNI.ScanCallBack cb;
        synchronized (this) {
            if (!scanning || codes.isEmpty()) {
                return;
            }
            code = codes.poll();
            scanning = false;
            cb = callback;
        }
        if (cb != null) {
            cb.onScanResults(code, 0);
            cb.onScanResults(code);
        }
    }
}
