/*
 * Satisfies PDASupplier without touching any hardware. Every command, from the lifecycle hooks to
 * reboot, silent install and the button toggles, has an empty body. getContext returns the
 * constructor's context, getScannerModel reports ScannerModel.ofUnknown() and getScanner returns a
 * fresh UnknownScanner. Every other query returns false, 0, an empty string or null.
 */
package norbeto.android.app.pda;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.Scanner;

/**
 * 未知厂家的PDA
 */

public class UnknownPda implements PDASupplier {

    /**
     * This field is kept only so that getContext can return it.
     */
    private Context context;

    public UnknownPda(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getLibraryVersion() {
        return "";
    }

    @NonNull
    @Override
    public Scanner getScanner() {
        // A new scanner is created on every call, so two calls never return the same object.
        return new UnknownScanner();
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.ofUnknown();
    }

    @Override
    public void setMachineCode(@NonNull String code) {

    }

    @NonNull
    @Override
    public String getMachineCode() {
        // The result is empty rather than null, which keeps the @NonNull contract. setMachineCode
        // stores nothing, so this value never changes.
        return "";
    }

    @Override
    public void reboot() {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public void setSystemTime(long millis) {

    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean resetCarriageLine) {

    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {

    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        return false;
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {

    }

    @Override
    public boolean isUsbDebuggable() {
        return false;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {

    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return false;
    }

    @Override
    public void setTouchScreenLocked(boolean locked) {

    }

    @Override
    public boolean isTouchScreenLocked() {
        return false;
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {

    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {

    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public void setMenuButtonEnabled(boolean enabled) {

    }

    @Override
    public boolean isMenuButtonEnabled() {
        return false;
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {

    }

    @Override
    public boolean isBackButtonEnabled() {
        return false;
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allow) {

    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return false;
    }

    @Override
    public void installApkWithSilence(@NonNull String path, boolean sync) {

    }

    @Override
    public void configKeyWakeUp(int type) {

    }

    @Override
    public void setIndicatorLightStatus(int type, boolean status) {

    }

    @Override
    public int getKeyWakeUpStatus() {
        return 0;
    }

    @Nullable
    @Override
    public PDAHelper getPDAHelper() {
        // Unlike the scanner, the helper is null, so callers must check it before use.
        return null;
    }

    /**
     * Every command here is empty and isScanning is always false. A callback given to
     * setScannerCallback is never called, because nothing here scans.
     */
    private static class UnknownScanner implements Scanner {
        @Override
        public void scannerOn() {
        }

        @Override
        public void scannerOff() {

        }

        @Override
        public void setScannerCallback(@Nullable Callback callback) {

        }

        @Override
        public void startScan() {

        }

        @Override
        public void stopScan() {

        }

        @Override
        public boolean isScanning() {
            return false;
        }

        @Override
        public void setScannerTimeout(int seconds) {

        }

        @Nullable
        @Override
        public ScannerExtension getScannerExtension() {
            // No extension is offered, so callers get null and must check for it.
            return null;
        }
    }
}
