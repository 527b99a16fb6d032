/*
 * Defines the device-control contract that providers fulfil: power actions, system time, and
 * paired set/get switches for the status bar, USB debugging, screen lock, touch lock, hardware
 * buttons and third-party installs. It also covers silent APK install, key wake-up and indicator
 * lights, plus identity queries for platform, library version, scanner model and machine code.
 * Each getter is meant to report the state its matching setter controls.
 */
package norbeto.android.app.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.WakeUpType;

public interface PDAProvider {

    void reboot();
    void shutdown();

    /**
     * The time argument is a value in milliseconds.
     */
    void setSystemTime(long timeMs);

    void setSystemScanEnabled(boolean enabled, boolean inputEnterKey);

    void setStatusBarExpandEnabled(boolean enabled);
    boolean isStatusBarExpandEnabled();

    void setUsbDebugEnabled(boolean enabled);
    boolean isUsbDebuggable();

    void setAutoScreenLockEnabled(boolean enabled);
    boolean isAutoScreenLockEnabled();

    void setTouchScreenLocked(boolean locked);
    boolean isTouchScreenLocked();

    void setBrowserEnabled(boolean enabled);

    void setHomeButtonEnabled(boolean enabled);
    boolean isHomeButtonEnabled();

    void setMenuButtonEnabled(boolean enabled);
    boolean isMenuButtonEnabled();

    void setBackButtonEnabled(boolean enabled);
    boolean isBackButtonEnabled();

    void setInstallThirdPackagesAllowable(boolean allow);
    boolean isAllowInstallThirdPackages();

    void installApkWithSilence(@NonNull String absolutePath, boolean executeReboot);
    /**
     * The argument must be one of the WakeUpType constants, and getKeyWakeUpStatus returns a value
     * from the same set.
     */
    void configKeyWakeUp(@WakeUpType int type);
    void setIndicatorLightStatus(@IndicatorLightType int type, boolean on);
    @WakeUpType
    int getKeyWakeUpStatus();

    /**
     * May be null when a provider offers no helper; NorbetoBroadcastProvider always returns null.
     * Callers must check for null before use.
     */
    @Nullable
    PDAHelper getPDAHelper();

    @NonNull
    Context getContext();

    String getLibraryVersion();
    int getPlatform();

    ScannerModel getScannerModel();
    @NonNull String getMachineCode();
    void setMachineCode(@NonNull String mc);
}
