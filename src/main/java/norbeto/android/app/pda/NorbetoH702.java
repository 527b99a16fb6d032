/*
 * Adapts a handheld device to the PDASupplier contract by routing most controls through one MDMApi
 * instance: reboot, shutdown, clock, status bar, virtual keys, install policy and the tricolor
 * light. Scanning is handed to a NewApiScanner that lives as long as this object, and onDestroy
 * detaches its callback. The serial number is read and written through calls on a content provider
 * reached by URI. USB debugging and auto screen lock are only kept in two boolean fields and are
 * not sent to the device. Silent installs copy the APK into app storage and then launch a VIEW
 * intent for it.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.action.actionmdm.MDMApi;

import java.io.File;
import java.io.IOException;

import norbeto.android.app.IndicatorLightType;
import com.pelvaro.netpda.server.PDAException;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.NewApiScanner;
import norbeto.android.app.scanner.Scanner;
import norbeto.android.sdk.PDALog;

public class NorbetoH702 implements PDASupplier {

    private static final String TAG = "NorbetoH702";
    private static final String DEFAULT_OPEN = "default_open";

    /**
     * Held for the supplier's lifetime and returned by getContext(), which the constructor already
     * uses to build the MDMApi.
     */
    private final Context context;
    private MDMApi mdmApi;
    private NewApiScanner scanner;
    /**
     * These two flags start false and change only through their setters; nothing else on the
     * device reads them.
     */
    private boolean autoScreenLockEnabled;
    private boolean usbDebugEnabled;

    /**
     * The context field must be assigned before the MDMApi is created, because getContext() just
     * returns that field and would otherwise hand MDMApi a null.
     */
    public NorbetoH702(Context context) {
        this.context = context;
        scanner = new NewApiScanner(context);
        mdmApi = new MDMApi(getContext());
    }

    @Override
    public void onCreate() {
        // Resets both in-memory flags to false; this only has an effect if a setter ran before
        // onCreate.
        if (usbDebugEnabled) {
            setUsbDebugEnabled(false);
        }
        if (autoScreenLockEnabled) {
            setAutoScreenLockEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        scanner.setScannerCallback(null);
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getLibraryVersion() {
        return "2.0.5";
    }

    @NonNull
    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public int getPlatform() {
        return 11;
    }

    @Override
    public ScannerModel getScannerModel() {
        return scanner.getScannerModel();
    }

    @Override
    public void setMachineCode(@NonNull String machineCode) {
        writeSn(machineCode);
    }

    @NonNull
    @Override
    public String getMachineCode() {
        // readSN yields null when the provider's bundle has no "sn" entry, so the value goes
        // through Utils.notNullValue before it is returned under @NonNull.
        return Utils.notNullValue(readSN());
    }

    @Override
    public void reboot() {
        mdmApi.reboot();
    }

    @Override
    public void shutdown() {
        mdmApi.shutdown();
    }

    @Override
    public void setSystemTime(long time) {
        mdmApi.setTime(time);
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean withEnter) {
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        // MDMApi stores a "disable" flag, so the enabled value is negated here and negated again
        // when read back.
        mdmApi.setDisableStatusBar(!enabled);
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        return !mdmApi.isDisableStatusBar();
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        this.usbDebugEnabled = enabled;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean lock) {
        autoScreenLockEnabled = lock;
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return autoScreenLockEnabled;
    }

    @Override
    public void setTouchScreenLocked(boolean locked) {

    }

    @Override
    public boolean isTouchScreenLocked() {
        return true;
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {

    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        mdmApi.setVirtualKeyEnable("home", enabled);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return mdmApi.hasVirtualKeyEnable("home");
    }

    /**
     * The menu setting also drives the "app_switch" key, but isMenuButtonEnabled checks only
     * "menu".
     */
    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        mdmApi.setVirtualKeyEnable("menu", enabled);
        mdmApi.setVirtualKeyEnable("app_switch", enabled);
    }

    @Override
    public boolean isMenuButtonEnabled() {
        boolean b = mdmApi.hasVirtualKeyEnable("menu");
        return b;
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        mdmApi.setVirtualKeyEnable("back", enabled);
    }

    @Override
    public boolean isBackButtonEnabled() {
        return mdmApi.hasVirtualKeyEnable("back");
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allow) {
        // Inverted for the same reason as the status bar: the MDM flag means "disable install".
        mdmApi.setDisableInstallAllApk(!allow);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return !mdmApi.isDisableInstallAllApk();
    }

    @Override
    public void installApkWithSilence(@NonNull String apkPath, boolean runAfterFinish) {
        // Every install reuses the same tmp.apk path in the app's files directory, overwriting any
        // earlier copy; if the copy fails, the stack trace is printed and no install starts.
        String newFile = context.getFilesDir().getAbsolutePath() + File.separator + "tmp.apk";
        try {
            Utils.copyFile(apkPath, newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File apkFile = new File(newFile);
        if (!apkFile.exists())
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is required because startActivity is called on a plain Context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装…");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putExtra(DEFAULT_OPEN, runAfterFinish);
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    "com.example.otg.otgmaster.fileprovider", //与清单文件中android:authorities值一致
                    apkFile);
            // Uses a custom "-silence" suffix on the APK MIME type, so only handlers that declare
            // that exact type will match.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive-silence");
        } else {
            Log.w(TAG, "正常进行安装…");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive-silence");
        }
        context.startActivity(intent);
    }

    @Override
    public void configKeyWakeUp(int keyType) {

    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean open) {
        // When open is true, typeId 1 sends tricolor 0, 2 sends 2, and 3 sends 1; any other typeId
        // sends nothing. When open is false, tricolor 3 is sent for every typeId.
        if (open) {
            switch (typeId) {
                case 1:
                    mdmApi.setTricolor(0);
                    break;
                case 2:
                    mdmApi.setTricolor(2);
                    break;
                case 3:
                    mdmApi.setTricolor(1);
                    break;
            }
        } else {
            mdmApi.setTricolor(3);
        }
    }

    @Override
    public int getKeyWakeUpStatus() {
        return 1;
    }

    @Nullable
    @Override
    public PDAHelper getPDAHelper() {
        return null;
    }

    // 写入新的SN
    @SuppressLint("Recycle")
    @TargetApi(Build.VERSION_CODES.N)
    private void writeSn(String sn) {
        // Rejects an empty serial before touching the provider. A missing provider throws
        // PDAException, and a RemoteException is only printed, so the caller cannot see that a
        // write failed.
        if (Utils.isEmpty(sn)) throw new IllegalArgumentException("sn must be assign a valid value");
        final Uri URI_SN_OP = Uri.parse("content://cn.norbeto.apiservice.sn");
        final ContentResolver resolver = getContext().getContentResolver();
        final ContentProviderClient client = resolver.acquireContentProviderClient(URI_SN_OP);
        if (client == null) {
            throw new PDAException("can not write SN from H702");
        }
        try {
            client.call("write_sn", sn, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Releases the acquired client on every path, including after a RemoteException.
            client.close();
        }
    }

    // 读取SN
    @SuppressLint("Recycle")
    @TargetApi(Build.VERSION_CODES.N)
    private String readSN() {
        Uri uri = Uri.parse("content://cn.norbeto.apiservice.sn");
        // Starts as an empty string, so a null bundle or a RemoteException leaves it empty;
        // bundle.getString can still set it to null.
        String readsn = "";
        ContentResolver resolver = getContext().getContentResolver();
        ContentProviderClient client = resolver.acquireContentProviderClient(uri);
        if (client == null) {
            // Unlike the other failures in this method, a missing provider is raised as an
            // exception instead of returning an empty value.
            throw new PDAException("can not read SN from H702");
        }
        try {
            Bundle bundle = client.call("read_sn", null, null);
            if (bundle != null) {
                readsn = bundle.getString("sn");
                PDALog.d(TAG, "readsn:" + readsn);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PDALog.e(TAG, "readSN", e);
        } finally {
            client.close();
        }
        // Calling equalsIgnoreCase on the literal also handles a null readsn. A stored text "null"
        // in any case (for example "NULL") becomes "".
        if ("null".equalsIgnoreCase(readsn)) readsn = "";
        return readsn;
    }
}
