/*
 * Exercises the main shell after a login. open() starts TestEnv and its service, writes the
 * preferences a login leaves, and builds a fresh SalesMainActivity for every test. The helpers
 * idle the main looper after each click, so fragment transactions are committed before shown()
 * reads R.id.tab_container. The tests cover the base-data refresh after more than three days, tab
 * and menu navigation, both logout paths through the confirm dialog, F1's unsent counts and the
 * purge of old scan rows. The database outlives a single test. Tests that add rows therefore
 * delete them again, and counts are compared with values read beforehand.
 */
package com.pelvaro.netpda.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.fragment.SalesMenuFragment;
import com.pelvaro.netpda.activity.fragment.busi.collection.CollectionMainFragment;
import com.pelvaro.netpda.activity.fragment.busi.delivery.DeliveryMainFragment;
import com.pelvaro.netpda.activity.fragment.busi.loadcar.LoadingCarMainFragment;
import com.pelvaro.netpda.activity.fragment.busi.unloadcar.UnloadMainFragment;
import com.pelvaro.netpda.activity.fragment.information.CompanyRulesFragment;
import com.pelvaro.netpda.activity.fragment.information.InformationPlatformFragment;
import com.pelvaro.netpda.activity.fragment.inquiry.InquiryFragment;
import com.pelvaro.netpda.activity.fragment.setting.SettingMainFragment;
import com.pelvaro.netpda.activity.fragment.tools.AddOnToolsFragment;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SalesMainActivityTest {
    private SalesMainActivity main;

    @Before
    public void open() throws Exception {
        TestEnv.start();
        TestEnv.startService();
        // 登录成功后的状态
        AneFilePreference pref = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
        pref.setDeptCode("5710001");
        pref.setSiteId("1002");
        pref.setJobNumber("57100010001");
        pref.setUserName("张三");
        main = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
    }

    private Fragment shown() {
        // Posted transactions run only when the paused main looper is idled. Without this,
        // findFragmentById could still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.tab_container);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text is checked before anything is clicked, so a different dialog is never
        // confirmed by mistake.
        assertEquals(main.getString(R.string.confiorm_or_exit), ((TextView) dialog.findViewById(R.id.version_info)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
    }

    @Test
    public void refreshesTheBaseDataAfterThreeDays() {
        // Four days back is beyond the three-day limit. It is set before the second activity is
        // built, so that activity's setup sees the old date.
        AneFilePreference.getInstance(main).setLoginTime(DateUtil.getBeforeNDays(4));
        // only what this screen sends: a login screen of the last test may still send its own list
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        Robolectric.buildActivity(SalesMainActivity.class).setup();
        // Skipping the first `sent` intents keeps only those sent by the activity just built.
        // findFirst().get() throws if none of them carries download_table.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().skip(sent)
                .filter(i -> i.hasExtra("download_table")).findFirst().get();
        // assertArrayEquals compares element by element, so both the order and the count of table
        // numbers must match.
        assertArrayEquals(new int[] {1, 9, 10, 11, 3}, refresh.getIntArrayExtra("download_table"));
        // Part of the refresh is moving the stored login time to today.
        assertEquals(DateUtil.getToday(), AneFilePreference.getInstance(main).getLoginTime());
    }

    @Test
    public void eachTabOpensItsFragment() {
        // The sales menu is shown at the root without any click.
        assertTrue(shown() instanceof SalesMenuFragment);
        click(R.id.tab_inquiry);
        assertTrue(shown() instanceof InquiryFragment);
        click(R.id.tab_add_on_tools);
        assertTrue(shown() instanceof AddOnToolsFragment);
        click(R.id.tab_information_platform);
        assertTrue(shown() instanceof InformationPlatformFragment);
        // system_specification is clicked after the information platform is shown, which is where
        // this view is found.
        click(R.id.system_specification);
        assertTrue(shown() instanceof CompanyRulesFragment);
        click(R.id.tab_setting);
        assertTrue(shown() instanceof SettingMainFragment);
        click(R.id.tab_sales_menu);
        assertTrue(shown() instanceof SalesMenuFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFiveTabsLieOnAHandheldScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.tab_sales_menu, R.id.tab_inquiry, R.id.tab_add_on_tools, R.id.tab_information_platform, R.id.tab_setting}) {
            View tab = main.findViewById(id);
            Rect shown = new Rect();
            // Passes only if the whole tab is on screen. The visible rect must equal the tab's
            // full size and the width must be positive, so a clipped or zero-width tab fails.
            assertTrue(tab.getGlobalVisibleRect(shown) && shown.width() == tab.getWidth() && shown.height() == tab.getHeight() && tab.getWidth() > 0);
        }
    }

    @Test
    public void salesMenuEntriesOpenAndBackPops() {
        Class<?>[] opened = {LoadingCarMainFragment.class, UnloadMainFragment.class, CollectionMainFragment.class, DeliveryMainFragment.class};
        int[] entries = {R.id.depart_Loading_car, R.id.arrive_unload_car, R.id.receive_piece_billing, R.id.dispatch_sign};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            // This compares exact classes rather than using instanceof, so a subclass of the
            // expected fragment would fail.
            assertEquals(opened[i], shown().getClass());
            // Each entry is opened from the root and popped back to it before the next one is
            // tried.
            click(R.id.btn_back);
            assertTrue(shown() instanceof SalesMenuFragment);
        }
    }

    @Test
    public void backAtTheRootAsksThenReturnsToLogin() {
        click(R.id.btn_back);
        confirmLatestDialog();
        // Both logout paths end the same way: the activity is finishing and the stored job number
        // is "".
        assertTrue(main.isFinishing());
        assertEquals("", AneFilePreference.getInstance(main).getJobNumber());
    }

    @Test
    public void settingsLogoutAsksThenReturnsToLogin() {
        click(R.id.tab_setting);
        click(R.id.logout);
        confirmLatestDialog();
        assertTrue(main.isFinishing());
        assertEquals("", AneFilePreference.getInstance(main).getJobNumber());
    }

    @Test
    public void f1ShowsTheUnsentCounts() throws Exception {
        // The counts are read before inserting, so rows left by other tests don't matter. For
        // example, a fajian of "3" before must read "4" after.
        ShowScanUnsendActivity before = showUnsent();
        String sent = text(before, R.id.fajian);
        String signed = text(before, R.id.qianshou);
        SQLiteDatabase db = AneDataBase.getInstance(main).getWritableDatabase();
        ContentValues piece = new ContentValues();
        piece.put("bill_code", "300000000001");
        piece.put("is_scan", "1");
        // These column values make the row one the fajian count includes, as the assertion below
        // requires.
        piece.put("backups_one", "0");
        db.insert("send_piece_table", null, piece);
        ContentValues sign = new ContentValues();
        sign.put("bill_code", "300000000001");
        sign.put("status", "1");
        db.insert("sign_table", null, sign);
        ShowScanUnsendActivity after = showUnsent();
        assertEquals(Integer.parseInt(sent) + 1, Integer.parseInt(text(after, R.id.fajian)));
        assertEquals(Integer.parseInt(signed) + 1, Integer.parseInt(text(after, R.id.qianshou)));
        // Removing the rows restores the earlier counts for later tests that share the database.
        db.delete("send_piece_table", "bill_code = ?", new String[] {"300000000001"});
        db.delete("sign_table", "bill_code = ?", new String[] {"300000000001"});
    }

    private ShowScanUnsendActivity showUnsent() throws Exception {
        // Both halves of the F1 press are sent, so the shortcut works whichever one the activity
        // handles.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1));
        // Robolectric only records a started activity. The recorded intent is built by hand so its
        // extras reach ShowScanUnsendActivity.
        ShowScanUnsendActivity unsent = Robolectric.buildActivity(ShowScanUnsendActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The counts load after setup. A non-empty shoujian is taken as the sign that they are on
        // screen.
        TestEnv.waitFor(() -> text(unsent, R.id.shoujian).length() > 0);
        return unsent;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void enteringTheShellPurgesOldRecords() throws Exception {
        SQLiteDatabase db = AneDataBase.getInstance(main).getWritableDatabase();
        ContentValues old = new ContentValues();
        old.put("bill_code", "300000000002");
        // One row is ten days old and the other is from today, so only the old one should go when
        // a new shell opens.
        old.put("recode_date", DateUtil.getBeforeNDays(10));
        db.insert("scandata_table", null, old);
        ContentValues recent = new ContentValues();
        recent.put("bill_code", "300000000003");
        recent.put("recode_date", DateUtil.getToday());
        db.insert("scandata_table", null, recent);
        Robolectric.buildActivity(SalesMainActivity.class).setup();
        // The purge finishes after setup, so the test waits for the old row to vanish and then
        // checks that the recent one is kept.
        TestEnv.waitFor(() -> count(db, "300000000002") == 0);
        assertEquals(1, count(db, "300000000003"));
        db.delete("scandata_table", "bill_code = ?", new String[] {"300000000003"});
    }

    private static long count(SQLiteDatabase db, String billCode) {
        // Counts the rows in scandata_table that have this bill code.
        return android.database.DatabaseUtils.queryNumEntries(db, "scandata_table", "bill_code = ?", new String[] {billCode});
    }
}
