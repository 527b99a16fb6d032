/*
 * Gives other tests either a logged-in SalesMainActivity or the pre-login LoginSettingActivity.
 * Both are built on the site preferences that site() writes after TestEnv.start(). open() adds the
 * job number, password and user id, then clicks the requested tab. openLoginSettings() blanks the
 * job number and follows the logo's click. top() and click() then reach into whichever fragment is
 * shown, checking tab_container before container.
 */
package com.pelvaro.netpda.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.file.AneFilePreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The courier's shell for the settings, inquiry and information tests: logged in at 杭州西湖网点 as 57100010001. */
public final class Shell {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private Shell() {
    }

    /** Starts the stand-in, stores the login that AneLoginActivity stores, opens SalesMainActivity on the given tab. */
    public static SalesMainActivity open(int tabId) throws Exception {
        AneFilePreference p = site();
        p.setJobNumber("57100010001");
        p.setPassWord("123456");
        p.setUserId("20001");
        SalesMainActivity activity = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        // The tab click posts its fragment change, and idling the looper commits it before the
        // caller looks.
        activity.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Before login (no job number): the settings the login screen's logo opens. */
    public static LoginSettingActivity openLoginSettings() throws Exception {
        // An empty job number is the state before login.
        site().setJobNumber("");
        AneLoginActivity login = Robolectric.buildActivity(AneLoginActivity.class).setup().get();
        login.findViewById(R.id.logo).performClick();
        // The logo click only records an intent. The settings activity is built from that intent
        // so its extras pass through.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(LoginSettingActivity.class, next).setup().get();
    }

    private static AneFilePreference site() throws Exception {
        TestEnv.start();
        AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
        p.setDeptCode("5710001");
        p.setDeptName("杭州西湖网点");
        p.setSiteId("1002");
        p.setIMIE("860000000000001");
        return p;
    }

    /** The fragment the activity shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(Activity activity) {
        Fragment f = activity.getFragmentManager().findFragmentById(R.id.tab_container);
        // Falls back to R.id.container when tab_container holds nothing, and returns null if
        // neither does. Because the cast is unchecked, a wrong type surfaces as a
        // ClassCastException where the caller uses the result.
        return (T) (f != null ? f : activity.getFragmentManager().findFragmentById(R.id.container));
    }

    /** Clicks a view of the shown fragment, then lets the main looper run. */
    public static void click(Activity activity, int id) {
        // Searches only the shown fragment's view, not the whole activity. It throws
        // NullPointerException if no fragment or view is there.
        View v = top(activity).getView().findViewById(id);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
