/*
 * Checks how start-up reacts to the default time zone. Under the run's default zone, even with a
 * US locale, the started service sends a broadcast with a pda_systime extra. With the zone set to
 * Berlin, the login screen shows a time-zone toast and opens the system date settings.
 */
package com.pelvaro.netpda.appupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.AneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UpdateTimerTest {

    @Test
    public void chinaTimeZoneSyncsTheTimeWhateverTheLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The locale is switched to US and restored in finally, showing that the time sync does
        // not depend on the locale.
        Locale.setDefault(Locale.US);
        try {
            TestEnv.start();
            TestEnv.startService();
            // The service works in the background, so the test polls the broadcasts the
            // application has recorded.
            TestEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> i.hasExtra("pda_systime")));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void otherTimeZoneMakesTheLoginOpenTheDateSettings() throws Exception {
        TestEnv.start();
        // The zone is set before the login activity is built and the service is started, so both
        // see it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        AneLoginActivity login = Robolectric.buildActivity(AneLoginActivity.class).setup().get();
        TestEnv.startService();
        TestEnv.waitFor(() -> ShadowToast.showedToast("请检查时区设置是否正确！"));
        // Besides the toast, the login activity starts the date settings screen.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }
}
