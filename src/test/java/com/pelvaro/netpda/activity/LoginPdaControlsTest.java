/*
 * Drives the login screen under Robolectric and checks what it sends to the device. The shadow
 * application records every broadcast; sent() filters them by action and extra, and assertNow()
 * accepts a millisecond string only if it is within ten seconds of the test clock. openLogin()
 * starts TestEnv and then its service before it builds the activity. customerType is a static
 * value that picks the route for the time: the settings broadcast, NorbetoJNI, or the
 * SETTIME_ACTION broadcast. Each test sets it first, and tearDown resets it to empty.
 */
package com.pelvaro.netpda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.TestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import norbeto.android.app.NorbetoJNI;

/** 登录页对 PDA 系统的控制：返回键锁定/解锁，按设备厂家把服务器时间写入系统 */
@RunWith(RobolectricTestRunner.class)
public class LoginPdaControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The static value outlives the test, so a leftover one would send later tests down the
        // wrong time route.
        AneApplication.customerType = "";
    }

    /**
     * Returns, in send order, the string extra of every broadcast that has this action and carries
     * the extra. Broadcasts without the extra are skipped, so an empty list means none has been
     * sent yet.
     */
    private List<String> sent(String action, String extra) {
        List<String> values = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction()) && i.hasExtra(extra)) values.add(i.getStringExtra(extra));
        }
        return values;
    }

    private static void assertNow(String millis) {
        // The value itself is the failure message. A reading 12000 ms away from the test clock
        // fails; one 9999 ms away passes.
        assertTrue(millis, Math.abs(Long.parseLong(millis) - System.currentTimeMillis()) < 10000);
    }

    private ActivityController<AneLoginActivity> openLogin() throws Exception {
        TestEnv.start();
        TestEnv.startService();
        return Robolectric.buildActivity(AneLoginActivity.class).setup();
    }

    @Test
    public void loginLocksBackKeyAndSyncsTimeBySettingsBroadcast() throws Exception {
        AneApplication.customerType = "";
        ActivityController<AneLoginActivity> login = openLogin();
        // Exactly one "off" right after setup shows that opening the screen locks the back key
        // once.
        assertEquals(List.of("off"), sent("com.android.service_settings", "pda_key_back"));
        // The time arrives later than setup, so the test polls until a value appears instead of
        // asserting at once.
        TestEnv.waitFor(() -> !sent("com.android.service_settings", "pda_systime").isEmpty());
        assertNow(sent("com.android.service_settings", "pda_systime").get(0));
        login.pause();
        // Pausing appends "on" to the same history, which still holds the earlier "off".
        assertEquals(List.of("off", "on"), sent("com.android.service_settings", "pda_key_back"));
    }

    @Test
    public void engineDeviceSetsTimeThroughJni() throws Exception {
        AneApplication.customerType = "KL";
        // Clears the stored time first, so the wait below passes only on a value written during
        // this login.
        NorbetoJNI.getInstance(app).SetSystemTime(null);
        openLogin();
        TestEnv.waitFor(() -> NorbetoJNI.getInstance(app).getSystemTime() != null);
        assertNow(NorbetoJNI.getInstance(app).getSystemTime());
        // On this route no settings broadcast carries the time.
        assertTrue(sent("com.android.service_settings", "pda_systime").isEmpty());
    }

    @Test
    public void seuicDeviceSetsTimeBySeuicBroadcast() throws Exception {
        AneApplication.customerType = "DDJC";
        openLogin();
        TestEnv.waitFor(() -> !sent("com.seuic.settings.SETTIME_ACTION", "time").isEmpty());
        assertNow(sent("com.seuic.settings.SETTIME_ACTION", "time").get(0));
    }
}
