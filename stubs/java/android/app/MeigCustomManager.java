/*
 * Stand-in for the device ROM's system service android.app.MeigCustomManager
 * (getSystemService("meig_custom_service")), which no registry serves. Device controls keep the
 * value set; a test queues the code the scanner will decode with queueScan, and
 * barcodeStartDecodeAPP hands it to the registered listener as the ROM would. A test registers an
 * instance as the system service itself.
 */
package android.app;

import java.io.File;
import java.util.LinkedList;

public class MeigCustomManager {

    public interface ScanCallBack {
        void onScanResults(String barcode);

        void onScanResultsWithType(String barcode, int type);
    }

    private final LinkedList<String> codes = new LinkedList<String>();
    private ScanCallBack listener;
    private boolean barcodeOn;
    private boolean scanning;

    private String customCode;
    private boolean statusBarExpand = true;
    private boolean adbEnable;
    private boolean keyguardEnable = true;
    private boolean screenLocked;
    private boolean buttonDisable;
    private boolean noInstallApk;
    private boolean wakeupEnable;

    public synchronized void barcodeOn() {
        barcodeOn = true;
    }

    public synchronized void barcodeOff() {
        barcodeOn = false;
        scanning = false;
    }

    /** Scan modes are not modelled. */
    public void setScanMode(boolean mode) {
    }

    public synchronized void registerListener(ScanCallBack callBack) {
        listener = callBack;
    }

    public void barcodeStartDecodeAPP() {
        synchronized (this) {
            if (!barcodeOn) {
                return;
            }
            scanning = true;
        }
        decode();
    }

    public synchronized void barcodeStopDecode() {
        scanning = false;
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    /** Test hook: the code the scanner decodes on the running or next scan. */
    public void queueScan(String code) {
        synchronized (this) {
            codes.add(code);
        }
        decode();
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
            cb = listener;
        }
        if (cb != null) {
            cb.onScanResults(code);
            cb.onScanResultsWithType(code, 0);
        }
    }

    public String getScannerLib() {
        return "stand-in";
    }

    public int getScannerType() {
        return 0;
    }

    public synchronized void setCustomCode(String code) {
        customCode = code;
    }

    public synchronized String getCustomCode() {
        return customCode;
    }

    public void reboot() {
    }

    public void powerOff() {
    }

    /** The clock and the system scan setting are not modelled. */
    public void setTime(long milliseconds) {
    }

    public void setSysScanStatus(int status) {
    }

    public synchronized void setStatusBarEpxand(boolean enable) {
        statusBarExpand = enable;
    }

    public synchronized boolean getStatusBarEpxand() {
        return statusBarExpand;
    }

    public synchronized void setAdbEnable(boolean enable) {
        adbEnable = enable;
    }

    public synchronized boolean getAdbEnable() {
        return adbEnable;
    }

    public synchronized void setKeyguardEnable(boolean enable) {
        keyguardEnable = enable;
    }

    public synchronized boolean getKeyguardEnable() {
        return keyguardEnable;
    }

    public synchronized void setScreenStatus(boolean locked) {
        screenLocked = locked;
    }

    public synchronized boolean getScreenStatus() {
        return screenLocked;
    }

    /** The browser is not modelled. */
    public void setBrowserStatus(boolean enable) {
    }

    public synchronized void setButtonDisable(int keyCode, boolean disable) {
        buttonDisable = disable;
    }

    public synchronized boolean getButtonDisable() {
        return buttonDisable;
    }

    public synchronized void setNoInstallApkStatus(boolean noInstall) {
        noInstallApk = noInstall;
    }

    public synchronized boolean getNoInstallApkStatus() {
        return noInstallApk;
    }

    /** Succeeds when the file exists; nothing is installed. */
    public boolean installApp(String path) {
        return new File(path).isFile();
    }

    public synchronized void setWakeupEnable(boolean enable) {
        wakeupEnable = enable;
    }

    public synchronized boolean getWakeupEnable() {
        return wakeupEnable;
    }

    /** LEDs are not modelled. */
    public void setLedBrightness(int type, int brightness) {
    }
}
