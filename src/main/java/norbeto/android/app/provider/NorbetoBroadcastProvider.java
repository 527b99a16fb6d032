/*
 * Controls device-level settings by sending broadcast intents and reading global system settings
 * through the stored Context. Reboot, shutdown, status-bar expansion and USB debugging are
 * requests sent as broadcasts: they are not acknowledged and return nothing. Status-bar state and
 * the machine code are read back from Settings.Global, while USB debug state is only remembered in
 * this object. Every operation goes through getContext(), so the Context given to the constructor
 * is the one used for all broadcasts and settings reads.
 */
package norbeto.android.app.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.app.ScannerModel;

public class NorbetoBroadcastProvider implements PDAProvider {

    /**
     * Supplied once at construction and returned by getContext(); every broadcast and
     * content-resolver lookup in this class goes through it.
     */
    private final @NonNull Context context;
    /**
     * Holds the last value passed to setUsbDebugEnabled on this instance. It is false until that
     * method is first called.
     */
    private boolean usbDebugEnabled;


    public NorbetoBroadcastProvider(Context context) {
        this.context = context;
    }

    @Override
    public void reboot() {
        Intent intent = new Intent("com.kaili.reboot");
        // The broadcast is sent without waiting for a reply, so callers cannot tell whether the
        // reboot happened.
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemTime(long time) {
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean startApp) {
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_statusbar_expand");
        // The extra carries the inverse of the argument. For example,
        // setStatusBarExpandEnabled(true) sends false under the disable key.
        intent.putExtra("com.norbeto.disable_statusbar_expand", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    @RequiresApi(api = 17)
    public  boolean isStatusBarExpandEnabled() {
        // Reads an int from the global settings table, using 1 when the key is absent. An unset
        // value therefore reports expansion as enabled, and any value other than 1 reports it as
        // disabled. Settings.Global needs API 17.
        return Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enable_expand", 1) == 1;
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        // The flag is inverted, as in the status-bar method. For example, enabled=false puts true
        // under the disable key.
        intent.putExtra("com.norbeto.disable_usb_debug", !enabled);
        getContext().sendBroadcast(intent);
        // Recorded only after the broadcast is sent. isUsbDebuggable reports this cached value and
        // does not query the system.
        usbDebugEnabled = enabled;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean lock) {
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public void setTouchScreenLocked(boolean lock) {
    }

    @Override
    public boolean isTouchScreenLocked() {
        return true;
    }

    @Override
    public void setBrowserEnabled(boolean enable) {
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public void setMenuButtonEnabled(boolean enable) {
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return true;
    }


    @Override
    public void setBackButtonEnabled(boolean enable) {
    }

    @Override
    public boolean isBackButtonEnabled() {
        return true;
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allow) {
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return true;
    }


    @Override
    public void installApkWithSilence(@NonNull String path, boolean reboot) {
    }

    @Override
    public void configKeyWakeUp(int keyCode) {
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int type, boolean on) {
    }

    @Override
    public int getKeyWakeUpStatus() {
        return 1;
    }

    @Override
    @Nullable
    public PDAHelper getPDAHelper() {
        return null;
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }


    @Override
    public String getLibraryVersion() {
        return "";
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.HN5600;
    }

    @TargetApi(17)
    @Override
    public @NonNull String getMachineCode() {
        // Looks up the global setting "sxsn" through the context's content resolver on every call.
        // No value is cached.
        return Settings.Global.getString(
                getContext().getContentResolver(), "sxsn");
    }

    @Override
    public void setMachineCode(@NonNull String mc) {
    }
}
