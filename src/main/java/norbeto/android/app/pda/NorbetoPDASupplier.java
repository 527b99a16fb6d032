/*
 * Device calls run through one provider, and the scanner is built later from whatever model
 * getScannerModel reports. The constructor gets the provider from the factory and takes its
 * context from it. onCreate must run before getScanner, because that is where the factory builds
 * the scanner. Enable and disable controls send broadcasts whose extras carry the requested state.
 * Where a control is unsupported, the setter does nothing and the getter reports enabled.
 */
package norbeto.android.app.pda;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.Scanner;
import norbeto.android.sdk.PDALog;

/**
 * Base for Norbeto devices. Most device calls go to the provider made by the factory, while some
 * controls are sent as broadcasts or read from Settings.Global. Subclasses override these per
 * model.
 */
public abstract class NorbetoPDASupplier implements PDASupplier {
    private static final String TAG = NorbetoPDASupplier.class.getSimpleName();

    /**
     * Kept after construction because the scanner is not built until onCreate asks the factory for
     * it.
     */
    private final Factory factory;

    protected final Context    context;
    protected final PDAProvider provider;
    protected Scanner scanner;

    /**
     * The provider is created before anything else, since the context field is read from it; the
     * factory contract says it is non-null.
     */
    public NorbetoPDASupplier(Factory factory) {
        this.factory  = factory;
        this.provider = factory.createProvider();
        this.context  = provider.getContext();
        PDALog.d("pda Provider: " + provider.getClass().getName());
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Returns the scanner stored by onCreate, so it holds nothing until onCreate has run.
     */
    @NonNull
    @Override
    public Scanner getScanner() {
        return scanner;
    }

    /**
     * Overrides must call through, because this is the only place the scanner is created. The
     * model comes from getScannerModel, so a subclass that returns a fixed model decides which
     * scanner the factory builds.
     */
    @CallSuper
    @Override public void onCreate() {
        ScannerModel scannerModel = getScannerModel();
        this.scanner  = factory.createScanner(this.context, scannerModel);
        PDALog.d("pda Scanner: " + scannerModel + " - " + this.scanner.getClass().getName());
    }

    @CallSuper
    @Override public void onDestroy() {}

    /**
     * 获取当前设备固件版本
     */
    @Override public String getLibraryVersion() {
        String version = provider.getLibraryVersion(); // 获取驱动版本
        if (Utils.isEmpty(version)) {
            // 若不能获取固件版本号，则使用默认版本号
            version = "2.0.5";
        }
        return version;
    }

    @Nullable
    @Override public PDAHelper getPDAHelper() {
        return provider.getPDAHelper();
    }

    @Override public int getPlatform() {
        return provider.getPlatform();
    }

    @Override public ScannerModel getScannerModel() {
        return provider.getScannerModel();
    }

    @Override public void setMachineCode(@NonNull String machineCode) {
        provider.setMachineCode(machineCode);
    }

    @NonNull
    @Override
    public String getMachineCode() {
        return provider.getMachineCode();
    }

    @Override public void reboot() {
        provider.reboot();
    }

    @Override public void shutdown() {
        provider.shutdown();
    }

    @Override public void setSystemTime(long time) {
        provider.setSystemTime(time);
    }

    /**
     * The extra is named for disabling, so it carries the negation: enabled true sends false and
     * enabled false sends true.
     */
    @Override public void setStatusBarExpandEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_statusbar_expand");
        intent.putExtra("com.norbeto.disable_statusbar_expand", !enabled);
        getContext().sendBroadcast(intent);
    }

    @RequiresApi(17)
    @Override public boolean isStatusBarExpandEnabled() {
        // With a default of 1, a missing setting reads as expandable; any value other than exactly
        // 1 reads as disabled.
        return Settings.Global.getInt(getContext().getContentResolver(),
                "statusbar_enable_expand", 1) == 1;
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        intent.putExtra("com.norbeto.disable_usb_debug", !enabled);
        getContext().sendBroadcast(intent);
    }

    @RequiresApi(17)
    @Override public boolean isUsbDebuggable() {
        // A missing adb_enabled setting reads as off, because the default is 0.
        return Settings.Global.getInt(getContext().getContentResolver(),
                "adb_enabled", 0) == 1;
    }

    /**
     * 设置浏览器的使用权限
     */
    @Override public void setBrowserEnabled(boolean enabled) {
        // The value is inverted as in the status bar broadcast: enabled true sends false under the
        // disable key.
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public void setHomeButtonEnabled(boolean enabled) {
        // unsupported
    }

    /**
     * The getters for the unsupported keys report true, so callers see the home, menu and back
     * keys as enabled.
     */
    @Override public boolean isHomeButtonEnabled() {
        // unsupported
        return true;
    }

    @Override public void setMenuButtonEnabled(boolean enabled) {
        // unsupported
    }

    @Override public boolean isMenuButtonEnabled() {
        // unsupported
        return true;
    }

    @Override public void setBackButtonEnabled(boolean enabled) {
        // unsupported
    }

    @Override public boolean isBackButtonEnabled() {
        // unsupported
        return true;
    }

    @Override public void setInstallThirdPackagesAllowable(boolean allow) {
        Intent intent = new Intent("com.norbeto.disable.install.package");
        // Unlike the other broadcasts, this extra is an int and is not inverted despite the
        // disable name: allow true sends 1 and allow false sends 0.
        intent.putExtra("com.norbeto.disable.install.package", allow ? 1 : 0);
        getContext().sendBroadcast(intent);
    }

    @Override public void installApkWithSilence(@NonNull String apkPath, boolean runAfterFinish) {
        Intent intent = new Intent("com.norbeto.install.packege.with.silence");
        intent.putExtra("com.norbeto.install.packege.extra.apk.path", apkPath);
        // The extra is only added when runAfterFinish is true; otherwise the receiver finds it
        // absent rather than set to 0.
        if (runAfterFinish) {
            intent.putExtra("com.norbeto.install.packege.extra.tips.format", 1);
        }
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean on) {
        // unsupported
    }
}
