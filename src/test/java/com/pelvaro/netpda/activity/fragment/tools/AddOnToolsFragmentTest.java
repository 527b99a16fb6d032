/*
 * Checks the add-on tools tab of SalesMainActivity, whose weather and calculator buttons launch
 * other apps. One test registers the weather app's launcher activity with the shadow package
 * manager before opening the tab, then expects both buttons to start activities. The other test
 * turns on activity checking, so intents with no matching activity fail, and expects a
 * not-installed toast for each button instead.
 */
package com.pelvaro.netpda.activity.fragment.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddOnToolsFragmentTest {

    /**
     * Starts the stub server, builds the activity through its full lifecycle, then switches to the
     * tools tab.
     */
    private static SalesMainActivity openTools() throws Exception {
        TestEnv.start();
        SalesMainActivity activity = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        click(activity, R.id.tab_add_on_tools);
        return activity;
    }

    /**
     * Clicks, then drains the main looper so posted work and toasts have run before the caller
     * asserts.
     */
    private static void click(SalesMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weatherAndCalculatorStartTheirApps() throws Exception {
        ComponentName weather = new ComponentName("com.moji.mjweather", "com.moji.mjweather.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The component is added together with a MAIN/LAUNCHER filter, which lets the weather
        // button find it. This must happen before the tab is opened.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weather);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weather, launcher);
        SalesMainActivity activity = openTools();

        click(activity, R.id.ink_weather);
        assertEquals(weather, shadowOf(activity).getNextStartedActivity().getComponent());
        click(activity, R.id.calculator);
        // Only the class name of the calculator component is compared. No registration is needed
        // here because activity checking is left off.
        assertEquals("com.android.calculator2.Calculator", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingAppsAreReported() throws Exception {
        // With checking on, starting an activity that nothing resolves fails, and the screen
        // reports each app as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SalesMainActivity activity = openTools();

        click(activity, R.id.ink_weather);
        assertEquals("未安装墨迹天气", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.calculator);
        assertEquals("未安装计算器", ShadowToast.getTextOfLatestToast());
    }
}
