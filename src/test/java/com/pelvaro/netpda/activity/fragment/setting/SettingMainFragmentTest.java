/*
 * Exercises the buttons of the main settings fragment reached from SalesMainActivity's settings
 * tab: Wi-Fi, update check, scan mode, scan-tool download, logout and back. Each test opens its
 * own activity with Shell.open. Results are read from Robolectric shadows: started intents, the
 * latest dialog or toast, and the fragment on top. Tests that change shared state, such as the
 * static AneApplication.customerType or the close-activity preference, set it back before they end
 * so later tests see the default.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.netpda.AneApplication;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.activity.fragment.SalesMenuFragment;
import com.pelvaro.netpda.appupdate.UpdateLogic;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingMainFragmentTest {

    @Test
    public void wifiSettingsOpenTheSystemScreen() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.wifi_setting);
        // The Wi-Fi button only starts an activity, which is taken from the shadow's queue of
        // started activities.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }

    @Test
    public void updateCheckReportsNoNewerVersion() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.updata);
        // The update check finishes asynchronously, so the test polls for the toast instead of
        // asserting straight after the click.
        TestEnv.waitFor(() -> "没有发现新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanModeCyclesOnKlDevicesOnly() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.scan_mode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.valid_edit)).setText(" 150712 ");
        dialog.findViewById(R.id.no).performClick(); // 标为"确定"的按钮
        ShadowLooper.idleMainLooper();
        TextView mode = Shell.top(activity).getView().findViewById(R.id.tv_current_scan_mode);
        // The label starts on automatic selection, the first mode in the cycle below.
        assertEquals("自动选择 扫描模式", mode.getText().toString());
        Shell.click(activity, R.id.btn_scan_mode_chose);
        // With the default customer type the button refuses to switch and the label is unchanged.
        assertEquals("此设备不允许手动切换扫描模式", ShadowToast.getTextOfLatestToast());

        // The KL customer type allows manual switching. The field is static and shared by every
        // test in the process, so finally resets it.
        AneApplication.customerType = "KL";
        try {
            // Each click moves one step through the cycle automatic (0), broadcast, JNI (2), then
            // back to automatic. The JNI step is stored in preferences as 2, and the wrap back
            // sets AneApplication's SCAN_MODE to 0.
            Shell.click(activity, R.id.btn_scan_mode_chose);
            assertEquals("广播 扫描模式", mode.getText().toString());
            Shell.click(activity, R.id.btn_scan_mode_chose);
            assertEquals("JNI 扫描模式", mode.getText().toString());
            assertEquals(2, PreferencesUtil.getInt(activity, PreferencesUtil.SCAN_MODE, 0));
            Shell.click(activity, R.id.btn_scan_mode_chose);
            assertEquals("自动选择 扫描模式", mode.getText().toString());
            assertEquals(0, AneApplication.getInstance().SCAN_MODE);
        } finally {
            AneApplication.customerType = "";
        }
    }

    @Test
    public void scanToolDownloadAsksFirstAndInstallsWhatItFetched() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.scan_tools);
        Shell.click(activity, R.id.btn_dj);
        // One tool is built into the system, so its button only shows a toast and opens no dialog.
        assertEquals("系统已集成，无需下载", ShadowToast.getTextOfLatestToast());
        Shell.click(activity, R.id.btn_kaili1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要下载凯立1吗？", ((TextView) dialog.findViewById(R.id.time_info)).getText().toString());
        dialog.findViewById(R.id.no).performClick(); // 取消: 不下载
        // Cancelling closes the confirmation dialog.
        assertTrue(!dialog.isShowing());

        // 确定 fetches a fixed outside address; the same download runs here from the stand-in
        StubServer server = TestEnv.start();
        // The downloaded file is expected in external storage under the name passed to
        // downFileNormal.
        File apk = new File(Environment.getExternalStorageDirectory(), "klsmt1.apk");
        UpdateLogic.downFileNormal(activity, "http://127.0.0.1:" + server.getHttpPort() + "/apk/AnePdaSite.apk", "klsmt1.apk", 100);
        // The download runs off the main thread and ends by starting an install activity, so the
        // test polls until one is queued.
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent points at the saved file and carries the package-archive MIME type.
        // The file must not be empty.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void logoutAsksToLeaveAndClearsTheJobNumber() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.version_info)).getText().toString());
        // Confirming clears the stored job number, finishes the activity and sets the
        // close-activity flag. The flag is reset at the end so it does not carry into later tests.
        dialog.findViewById(R.id.yes).performClick();
        AneFilePreference p = AneFilePreference.getInstance(activity);
        assertEquals("", p.getJobNumber());
        assertTrue(activity.isFinishing());
        assertTrue(p.getCloseActivity());
        p.setCloseActivity(false);
    }

    @Test
    public void backReturnsToTheSalesMenu() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.back);
        // Back checks the sales tab button and puts the sales menu fragment on top.
        assertTrue(activity.salesButton.isChecked());
        assertTrue(Shell.top(activity) instanceof SalesMenuFragment);
    }
}
