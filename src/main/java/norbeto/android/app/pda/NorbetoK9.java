/*
 * Drives the device without a native library. Commands are sent as broadcasts with fixed action
 * strings, and state is read back from Settings.Global keys, many of which need API 17. The
 * scanner model (K9) and platform number (8) are fixed. Auto screen lock, touch lock and setters
 * that are not overridden here do not use these broadcasts.
 */
package norbeto.android.app.pda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.app.ScannerModel;

public class NorbetoK9 extends NorbetoPDASupplier {

    public NorbetoK9(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.K9;
    }

    @Override
    public int getPlatform() {
        return 8;
    }

    @Override
    public void setMachineCode(@NonNull String machineCode) {
        // The serial is sent by broadcast. getMachineCode reads it back separately from the global
        // setting "sxsn" through the provider's context.
        Intent intent = new Intent("com.cysn");
        intent.putExtra("cysn", machineCode);
        getContext().sendBroadcast(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @NonNull
    @Override
    public String getMachineCode() {
        return Settings.Global.getString(provider.getContext().getContentResolver(), "sxsn");
    }

    @Override
    public void reboot() {
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemTime(long time) {
        Intent intent = new Intent("com.kaili.setsystemtime");
        intent.putExtra("mm", time);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean withEnter) {
        // Only acts when withEnter is false; with withEnter true, nothing is broadcast in either
        // direction.
        if (!withEnter) {
            Intent intent;
            if (enabled) {
                intent = new Intent("com.sx.scanx.start");
            } else {
                intent = new Intent("com.sx.scanx.stop");
            }
            getContext().sendBroadcast(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isStatusBarExpandEnabled() {
        // Reads as enabled only when the setting is exactly 1; a missing setting falls back to 0,
        // which means disabled. isUsbDebuggable and isAllowInstallThirdPackages apply the same
        // rule.
        return Settings.Global.getInt(getContext().getContentResolver(),
                "statusbar_enabled", 0) == 1;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isUsbDebuggable() {
        return Settings.Global.getInt(getContext().getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) == 1;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean lock) {

    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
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
        Intent intent = new Intent("com.norbeto.disable.browser");
        // The extra means "disable", so enabled=true broadcasts false; home and install permission
        // are inverted the same way.
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        Intent intent2 = new Intent("com.norbeto.disable_keypad.home");
        intent2.putExtra("com.norbeto.disable_keypad.home", !enabled);
        getContext().sendBroadcast(intent2);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isHomeButtonEnabled() {
        // Here the sense is reversed: the key counts as enabled when "disable_keypad_home" is 0 or
        // absent.
        return Settings.Global.getInt(getContext().getContentResolver(),
                "disable_keypad_home", 0) == 0;
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allow) {
        Intent intent = new Intent("com.norbeto.disable.install.package");
        intent.putExtra("com.norbeto.disable.install.package", !allow);
        getContext().sendBroadcast(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isAllowInstallThirdPackages() {
        return Settings.Global.getInt(getContext().getContentResolver(),
                "install_enabled", 0) == 1;
    }

    @Override
    public void configKeyWakeUp(int keyType) {
        // keyType 1 broadcasts false and keyType 0 broadcasts true; any other value sends nothing.
        if (keyType == 1) {//disable
            Intent intent1 = new Intent("com.norbeto.isScreenOn");
            intent1.putExtra("com.norbeto.isScreenOn", false);
            getContext().sendBroadcast(intent1);
        } else if (keyType == 0) {//enable
            Intent intent1 = new Intent("com.norbeto.isScreenOn");
            intent1.putExtra("com.norbeto.isScreenOn", true);
            getContext().sendBroadcast(intent1);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public int getKeyWakeUpStatus() {
        // Returns the raw setting value, with 0 when it is absent.
        return Settings.Global.getInt(getContext().getContentResolver(), "powerkey_enabled", 0);
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean status) {
        Intent light = new Intent("com.norbeto.led");
        // Starts at the same value as type 1, so a type other than 1–3 broadcasts type 1's color.
        // The status is sent as the "on" extra.
        int idColor = 0xFFFF0000;
        switch (typeId) {
            case 1:
                idColor = 0xFFFF0000;
                break;
            case 2:
                idColor = 0xFF0000FF;
                break;
            case 3:
                idColor = 0xFF00FF00;
                break;
        }
        light.putExtra("color", idColor);
        light.putExtra("on", status);
        getContext().sendBroadcast(light);
    }
}
