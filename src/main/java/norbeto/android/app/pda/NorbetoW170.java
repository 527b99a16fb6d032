/*
 * W170 variant that returns a fixed scanner model and platform value and replaces most provider
 * calls with its own broadcasts. The machine code is written by broadcast and read back from a
 * Settings.Global entry of the same name. Reboot, shutdown, clock, system scanning, touch lock,
 * browser, home key, silent install and key wake-up each send a dedicated intent. Auto screen lock
 * and USB debugging state are plain fields of this object, so a new instance starts from the
 * defaults. Several settings reads here treat 0 as enabled.
 */
package norbeto.android.app.pda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.app.ScannerModel;

public class NorbetoW170 extends NorbetoPDASupplier {

    /**
     * Backs isUsbDebuggable and starts false.
     */
    private boolean usbDebugEnabled;
    /**
     * Held only in memory and sent nowhere, so it starts true again in each new instance.
     */
    private boolean autoScreenLockEnabled = true;
    public NorbetoW170(Factory factory) {
        super(factory);
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.W170;
    }

    public int getPlatform() {
        return 6;
    }

    @Override
    public void setMachineCode(@NonNull String machineCode) {
        // The code travels as a string extra; getMachineCode later reads the Settings.Global entry
        // with the same name, not this intent.
        Intent intent = new Intent("com.sxsn.setting");
        intent.putExtra("sxsn", machineCode);
        getContext().sendBroadcast(intent);
    }

    @TargetApi(17)
    @NonNull
    public String getMachineCode() {
        // 机器码取系统设置中序列号的前15位
        return Settings.Global.getString(provider.getContext().getContentResolver(), "sxsn")
                .substring(0, 15);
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
        // The time is sent as a decimal string, not a long extra; for example 1000 becomes "1000".
        intent.putExtra("mm", String.valueOf(time));
        getContext().sendBroadcast(intent);
    }

    public void setSystemScanEnabled(boolean enabled, boolean isOEM) {
        // isOEM chooses the message form: one action carrying enabled as a boolean, or separate
        // start and stop actions with no extras.
        if (isOEM) {
            Intent intent = new Intent("com.sxenter");
            intent.putExtra("isEnter", enabled);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent;
            if (enabled) {
                intent = new Intent("com.sx.scanx.start");
                // This flag lets the broadcast reach apps in the stopped state, which Android
                // skips by default for broadcasts.
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            } else {
                intent = new Intent("com.sx.scanx.stop");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            getContext().sendBroadcast(intent);
        }
    }

    @RequiresApi(17)
    @Override public boolean isStatusBarExpandEnabled() {
        // The sense is the opposite of the base class: a missing setting or 0 reads as expandable,
        // and any nonzero value reads as disabled.
        int result = Settings.Global.getInt(getContext().getContentResolver(),
                "statusbar_enable_expand", 0);
        return result == 0;
    }

    @Override public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    public void setAutoScreenLockEnabled(boolean enabled) {
        autoScreenLockEnabled = enabled;
    }

    @Override public boolean isAutoScreenLockEnabled() {
        return autoScreenLockEnabled;
    }

    public void setTouchScreenLocked(boolean locked) {
        Intent intent = new Intent("com.enable_tp");
        // Unlike the disable broadcasts, locked is passed through as is, not inverted.
        intent.putExtra("com.enable_tp", locked);
        getContext().sendBroadcast(intent);
    }

    /**
     * Always false, whatever setTouchScreenLocked last sent.
     */
    @Override public boolean isTouchScreenLocked() {
        return false;
    }

    @Override public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public void setHomeButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad.home");
        // Inverted like the other disable keys: enabled true sends false.
        intent.putExtra("com.norbeto.disable_keypad.home", !enabled);
        getContext().sendBroadcast(intent);
    }

    @RequiresApi(17)
    @Override public boolean isHomeButtonEnabled() {
        // A missing setting or 0 means the home key is enabled; any nonzero value means it is
        // disabled.
        int result = Settings.Global.getInt(getContext().getContentResolver(),
                "disable_keypad_home", 0);
        return result == 0;
    }

    @RequiresApi(17)
    @Override public boolean isAllowInstallThirdPackages() {
        // The default is 0, so a missing setting reads as installs not allowed.
        return Settings.Global.getInt(getContext().getContentResolver(),
                "install_enabled", 0) == 1;
    }

    @Override public void installApkWithSilence(@NonNull String apkPath, boolean runAfterFinish) {
        // Only the APK path is sent; runAfterFinish has no effect on this model.
        Intent intent = new Intent("com.start.silentInStall");
        intent.putExtra("silentInStall", apkPath);
        getContext().sendBroadcast(intent);
    }

    @Override public void configKeyWakeUp(int status) {
        // Only a status of exactly 1 sends true; any other value, including 0 or 2, sends false.
        if (status == 1) {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", true);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", false);
            getContext().sendBroadcast(intent);
        }
    }

    @Override public int getKeyWakeUpStatus() {
        // Fixed at 1, whatever configKeyWakeUp last sent.
        return 1;
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean on) {
        // 暂不支持
    }
}
