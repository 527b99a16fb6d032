/*
 * 6603 variant that keeps the machine code in a serial number file instead of going through the
 * provider. setMachineCode overwrites that file only if it already exists. getMachineCode returns
 * the file's first line, or an empty string when the file is absent, empty or unreadable; IO
 * errors are caught in both methods and never reach the caller. Reboot and shutdown are
 * broadcasts, while the clock, scanning, touch lock, browser, home key, silent install and key
 * wake-up calls do nothing. Status bar, home key and install permission are read from
 * Settings.Global.
 */
package norbeto.android.app.pda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import norbeto.android.app.ScannerModel;

public class NorbetoW660 extends NorbetoPDASupplier {

    /**
     * Backs isUsbDebuggable and starts false.
     */
    private boolean flag;
    /**
     * Starts true and lives only in memory, so each new instance starts enabled again.
     */
    private boolean autoScreenLockEnabled = true;

    public NorbetoW660(Factory factory) {
        super(factory);
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel._6603;
    }

    @Override
    public int getPlatform() {
        return -1;
    }

    @Override
    public void setMachineCode(@NonNull String machineCode) {
        File ro = new File("persist/serialno.txt");
        FileWriter fw = null;
        try {
            if (ro.exists()) {
                // A missing file is neither created nor written. Opening with append set to false
                // truncates, so afterwards the file holds exactly machineCode.
                fw = new FileWriter(ro, false);
                fw.write(machineCode);
                fw.flush();
            }
        } catch (Exception e) {
            e.getStackTrace();

        } finally {
            // Closing in finally releases the writer even when write or flush throws.
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    @TargetApi(17)
    @NonNull
    public String getMachineCode() {

        File ro = new File("/persist/serialno.txt");
        String sb = "";
        BufferedReader reader = null;
        try {
            if (ro.exists()) {
                // Only the first line is read, so its newline and any later lines are dropped.
                reader = new BufferedReader(new FileReader(ro), 256);
                String line = reader.readLine();
                // readLine returns null on an empty file, which is mapped to an empty string.
                sb = line != null ? line : "";
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Never null: the empty string stands when the file is missing or any exception was
        // caught.
        return sb;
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
    }

    public void setSystemScanEnabled(boolean enabled, boolean isOEM) {
    }



    @RequiresApi(17)
    @Override public boolean isStatusBarExpandEnabled() {
        int result = Settings.Global.getInt(getContext().getContentResolver(),
                "statusbar_enable_expand", 0);
        // A missing setting or 0 reads as expandable; any nonzero value reads as disabled.
        return result == 0;
    }

    @Override public boolean isUsbDebuggable() {
        return flag;
    }

    public void setAutoScreenLockEnabled(boolean enabled) {
       autoScreenLockEnabled = enabled;
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return autoScreenLockEnabled;
    }

    public void setTouchScreenLocked(boolean locked) {
    }

    @Override public boolean isTouchScreenLocked() {
        // unsupported
        return false;
    }

    @Override public void setBrowserEnabled(boolean enabled) {

    }

    @Override public void setHomeButtonEnabled(boolean enabled) {

    }

    @RequiresApi(17)
    @Override public boolean isHomeButtonEnabled() {
        int result = Settings.Global.getInt(getContext().getContentResolver(),
                "disable_keypad_home", 0);
        // A missing setting or 0 means the home key is enabled.
        return result == 0;
    }

    @RequiresApi(17)
    @Override public boolean isAllowInstallThirdPackages() {
        // Default 0, so a missing setting reads as installs not allowed.
        return Settings.Global.getInt(getContext().getContentResolver(),
                "install_enabled", 0) == 1;
    }

    @Override public void installApkWithSilence(@NonNull String apkPath, boolean runAfterFinish) {

    }

    @Override public void configKeyWakeUp(int status) {

    }

    @Override public int getKeyWakeUpStatus() {

        return 1;
    }
}
