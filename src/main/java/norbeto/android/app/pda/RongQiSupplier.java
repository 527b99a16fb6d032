/*
 * Carries out this hardware family's device operations for NorbetoJniSupplier, mostly through
 * explicit intents. Reboot, shutdown, clock, machine-code writes and the scan and screen-lock
 * toggles become startService calls to one fixed package, while touch lock and key wake-up go out
 * as broadcasts. Reads come from Settings.Global values, a machine-code text file, or the
 * inherited provider, which also receives the touch-lock, wake-up and indicator-light state. The
 * class stays abstract, and getPDAHelper hands out an inner helper that turns random-event
 * settings into more service intents and forwards battery and hardware queries to the provider's
 * own helper.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.app.Utils;
import norbeto.android.app.WakeUpType;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.sdk.PDALog;

public abstract class RongQiSupplier extends NorbetoJniSupplier {

    private static final String TAG = "RongQiSupplier";

    public RongQiSupplier(Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "";
    }

    @Override
    public void setMachineCode(@NonNull String code) {
        setRongQiMachineCode(code);
    }

    @NonNull
    @Override
    public String getMachineCode() {
        return getRongQiMachineCode();
    }

    @Override
    public void reboot() {
        rongQiReboot();
    }

    @Override
    public void shutdown() {
        rongQiShutdown();
    }

    @Override
    public void setSystemTime(long millis) {
        // The time goes as the decimal string of the millisecond value, e.g. 1000 is sent as
        // "1000", not as a long extra.
        Intent intent = new Intent("com.kaili.setsystemtime");
        intent.putExtra("time", String.valueOf(millis));
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean resetCarriageLine) {
        // resetCarriageLine only chooses the action and the extra key. Both branches send the
        // inverse of enabled, so enabled=true sends false and enabled=false sends true.
        if (resetCarriageLine) {
            Intent intent = new Intent("com.norbeto.disable.scan.message.enter");
            intent.putExtra("com.norbeto.disable.scan.message.enter", !enabled);
            intent.setPackage("com.android.kailibtest");
            getContext().startService(intent);
        } else {
            Intent intent = new Intent("com.norbeto.disable.scan.message");
            intent.putExtra("com.norbeto.disable.scan.message", !enabled);
            intent.setPackage("com.android.kailibtest");
            getContext().startService(intent);
        }
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.screen_lock");
        // The extra holds the inverse of enabled, so turning the auto lock on sends false.
        intent.putExtra("com.norbeto.disable.screen_lock", !enabled);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isAutoScreenLockEnabled() {
        // A missing setting counts as 1, so the lock reads as enabled until another value is
        // stored. Any stored value other than 1, such as 0, gives false.
        int i = Settings.Global.getInt(getContext().getContentResolver(), "screen_lock_on", 1);
        return i == 1;
    }

    @Override
    public void setTouchScreenLocked(boolean locked) {
        // Two broadcasts carry the same inverted flag. The first is limited to the system UI
        // package, while the second names no package and reaches any matching receiver. After both
        // are sent, the provider is told the locked state.
        Intent intent = new Intent("com.norbeto.tp.lock.change");
        intent.putExtra("com.norbeto.tp.lock.change", !locked);
        intent.setPackage("com.android.systemui");
        getContext().sendBroadcast(intent);
        Intent intent2 = new Intent("com.norbeto.disable.touch_screen");
        intent2.putExtra("com.norbeto.disable.touch_screen", !locked);
        getContext().sendBroadcast(intent2);
        provider.setTouchScreenLocked(locked);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        // Button states are read back from the provider, not from system settings.
        return provider.isHomeButtonEnabled();
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return provider.isMenuButtonEnabled();
    }

    @Override
    public boolean isBackButtonEnabled() {
        return provider.isBackButtonEnabled();
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isAllowInstallThirdPackages() {
        // As with the screen lock, an absent setting defaults to 1 and so reads as allowed.
        int i = Settings.Global.getInt(getContext().getContentResolver(), "install_enabled", 1);
        return i == 1;
    }

    @Override
    public void configKeyWakeUp(@WakeUpType int type) {
        // The provider is updated first, then a broadcast with no target package is sent. Only
        // type 0 puts true in the extra; every other type sends false.
        provider.configKeyWakeUp(type);
        Intent intent = new Intent("com.norbeto.enable.anykeyWakeUp");
        intent.putExtra("com.norbeto.enable.anykeyWakeUp", type == 0);
        context.sendBroadcast(intent);
    }

    @Override
    public int getKeyWakeUpStatus() {
        // The test is strictly greater than O, so API 26 itself still asks the provider. Later
        // releases read the global setting, which defaults to 1 when absent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return Settings.Global.getInt(getContext().getContentResolver(), "ixmenex.anyKey.wakeup", 1);
        } else {
            return provider.getKeyWakeUpStatus();
        }
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int type, boolean status) {
        // Maps the public light type to the code the provider takes, e.g. type 3 becomes 0x90. Any
        // type outside 1 to 6 falls back to 0x30, the same code as type 1.
        int ts;
        switch (type) {
            case 1:
                ts = 0x30;
                break;
            case 2:
                ts = 0x40;
                break;
            case 3:
                ts = 0x90;
                break;
            case 4:
                ts = 0x80;
                break;
            case 5:
                ts = 0x50;
                break;
            case 6:
                ts = 0x60;
                break;
            default:
                ts = 0x30;
        }
        provider.setIndicatorLightStatus(ts, status);
    }

    /**
     * 系统重启
     */
    private void rongQiReboot() {
        // Reboot and shutdown send only an action, with no extras, to the service in the fixed
        // package.
        Intent intent = new Intent("com.kaili.reboot");
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQiShutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void setRongQiMachineCode(String code) {
        // The code travels in an extra whose key equals the action name. Reading it back goes
        // through a file, not through this service.
        Intent intent = new Intent("com.kaili.SetMachineCode");
        intent.putExtra("com.kaili.SetMachineCode", code);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @NonNull
    private String getRongQiMachineCode() {
        // Only the first line of the file is read. A missing or unreadable file is logged and
        // leaves ts null, and an empty file also gives null because readLine returns null at end
        // of stream.
        InputStream inputStream = null;
        String ts = null;
        try {
            inputStream = new FileInputStream("/data/app/machine_code.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            ts = reader.readLine();
        } catch (IOException e) {
            PDALog.e(TAG, "getRongQiMachineCode", e);
        } finally {
            // The stream is closed even after a read failure; a failure while closing is only
            // printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The possibly null line passes through Utils.notNullValue before it leaves this @NonNull
        // method.
        return Utils.notNullValue(ts);
    }

    private void rongQi_setRandomTsEventOn() {
        // On and off share one action and extra key and differ only in the boolean extra.
        Intent intent = new Intent("com.kaili.setRandomEvent");
        intent.putExtra("com.kaili.setRandomEvent", true);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQi_setRandomTsEventOff() {
        Intent intent = new Intent("com.kaili.setRandomEvent");
        intent.putExtra("com.kaili.setRandomEvent", false);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQi_setRandomTsEventTimeOut(int time) {
        // The helper passes its minutes value straight through as an int extra, with no range
        // check.
        Intent intent = new Intent("com.kaili.setRandomEventTimeOut");
        intent.putExtra("com.kaili.setRandomEventTimeOut", time);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    /**************** PDAHelper **********************/
    private class RongQiPDAHelper implements PDAHelper {
        @Override
        public void setRandomTsEventOn(boolean isOn) {
            if (isOn) rongQi_setRandomTsEventOn();
            else rongQi_setRandomTsEventOff();
        }

        @Override
        public void setRandomTsEventTimeOut(int minutes) {
            rongQi_setRandomTsEventTimeOut(minutes);
        }

        /**
         * Battery sampling and battery adjustment are accepted here but do nothing.
         */
        @Override
        public void setBatterySampleOpen(boolean isOpen) {
        }

        @Override
        public int getBatteryVoltage() {
            // Voltage and hardware version both come from the provider's own helper. If the
            // provider has no helper, both report 0.
            PDAHelper helper = RongQiSupplier.this.provider.getPDAHelper();
            return helper != null ? helper.getBatteryVoltage() : 0;
        }

        @Override
        public void setBatteryAdjustValue(int adjust) {

        }

        @Override
        public int getHardWareVersion() {
            PDAHelper helper = RongQiSupplier.this.provider.getPDAHelper();
            return helper != null ? helper.getHardWareVersion() : 0;
        }
    }

    @Nullable
    @Override
    public PDAHelper getPDAHelper() {
        // A new helper is built on each call. It holds no state of its own, so separate instances
        // behave the same.
        return new RongQiPDAHelper();
    }
}
