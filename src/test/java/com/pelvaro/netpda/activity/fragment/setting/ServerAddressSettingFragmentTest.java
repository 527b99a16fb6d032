/*
 * Drives the server-address settings screen reached from the settings tab of SalesMainActivity. A
 * password dialog guards the screen, so both tests first call openBehindPassword and only then
 * type into the fragment's fields. After typing, each test presses submit and checks the toast,
 * the values saved in AneFilePreference and which fragment is on top. Preferences changed during a
 * test are written back in finally blocks, so a failed assertion still leaves the saved values as
 * they were.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerAddressSettingFragmentTest {

    /**
     * Enters a wrong code first to check the error toast, then the accepted code 150710 in the
     * same dialog.
     */
    private SalesMainActivity openBehindPassword() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.server_address);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.valid_edit)).setText("150711");
        dialog.findViewById(R.id.no).performClick(); // 标为"确定"的按钮
        assertEquals("密码错误,请重新输入！！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.valid_edit)).setText("150710");
        dialog.findViewById(R.id.no).performClick();
        // Idling the main looper lets the fragment change finish before the top fragment is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(Shell.top(activity) instanceof ServerAddressSettingFragment);
        return activity;
    }

    /**
     * Types into whichever fragment is currently on top, so it only reaches the address fields
     * after openBehindPassword has run.
     */
    private static void type(SalesMainActivity activity, int id, String text) {
        ((EditText) Shell.top(activity).getView().findViewById(id)).setText(text);
    }

    @Test
    public void addressesAndPortsAreSaved() throws Exception {
        SalesMainActivity activity = openBehindPassword();
        AneFilePreference p = AneFilePreference.getInstance(activity);
        // The current ports are read before any typing so the finally block can put them back.
        int port = p.getUploadServerPort();
        int telPort = p.getTelDecryptServerPort();
        try {
            type(activity, R.id.upload_address_port, "60211");
            // The padded text is stored as 60212, which shows the port field is trimmed before it
            // is parsed.
            type(activity, R.id.tel_decrypt_server_port, " 60212 ");
            Shell.click(activity, R.id.submit);
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals(60211, p.getUploadServerPort());
            assertEquals(60212, p.getTelDecryptServerPort());
            assertEquals("127.0.0.1", p.getServerAddress());
            // A successful save leaves the address screen and returns to the main settings
            // fragment.
            assertTrue(Shell.top(activity) instanceof SettingMainFragment);
        } finally {
            p.setUploadServerPort(port);
            p.setTelDecryptServerPort(telPort);
        }
    }

    @Test
    public void badAddressOrPortIsRefused() throws Exception {
        SalesMainActivity activity = openBehindPassword();
        AneFilePreference p = AneFilePreference.getInstance(activity);
        try {
            // A path after the host makes the main address invalid, and submit is refused with a
            // toast.
            type(activity, R.id.domain_name_address, "127.0.0.1/neservice");
            Shell.click(activity, R.id.submit);
            assertEquals("主服务器域名地址不合法", ShadowToast.getTextOfLatestToast());

            type(activity, R.id.domain_name_address, "lbapp2.example");
            // A port containing a letter is refused, and the valid host typed with it is not saved
            // either, so the stored address is still 127.0.0.1.
            type(activity, R.id.search_balance_server_port, "80a");
            Shell.click(activity, R.id.submit);
            assertEquals("127.0.0.1", p.getServerAddress());

            // The main address and balance port are set back to valid values so that only the
            // upgrade fields can cause the next refusal.
            type(activity, R.id.domain_name_address, "127.0.0.1");
            type(activity, R.id.search_balance_server_port, String.valueOf(p.getSearchBalanceServerPort()));
            type(activity, R.id.soft_upgreade_server_ip, "upgrade.example");
            // An empty upgrade port is refused even though the upgrade host is set. Nothing is
            // saved, and the address screen stays on top.
            type(activity, R.id.soft_upgreade_server_port, "");
            Shell.click(activity, R.id.submit);
            assertEquals("升级端口不合法", ShadowToast.getTextOfLatestToast());
            assertEquals("127.0.0.1", p.getSoftwareUploadAddress());
            assertTrue(Shell.top(activity) instanceof ServerAddressSettingFragment);
        } finally {
            p.setServerAddress("127.0.0.1");
        }
    }
}
