package com.pelvaro.netpda.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.fragment.setting.BaseDataDownFragment;
import com.pelvaro.netpda.activity.fragment.setting.SettingMainFragment;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AneLoginActivityTest {
    private AneLoginActivity login;

    @Before
    public void open() throws Exception {
        TestEnv.start();
        TestEnv.startService();
        login = Robolectric.buildActivity(AneLoginActivity.class).setup().get();
        // 首次启动: 登录界面下载网点等基础数据
        TestEnv.waitFor(() -> SiteManager.getInstance(login).queryAllCount() > 0);
    }

    /** Types into the field, then moves the focus on as the courier does. */
    private void type(int id, String text) {
        EditText e = login.findViewById(id);
        e.requestFocus();
        e.setText(text);
        login.findViewById(id == R.id.site ? R.id.employid : R.id.pwd_edit).requestFocus();
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** Logs in; waits for the next screen or the toast expected. */
    private Intent loginAs(String site, String emp, String pwd, String toast) throws Exception {
        type(R.id.site, site);
        TestEnv.waitFor(() -> EmployeeManager.getInstance(login).queryAllCount() > 0);
        type(R.id.employid, emp);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        TestEnv.waitFor(() -> toast == null ? shadowOf(login).peekNextStartedActivity() != null : ShadowToast.showedToast(toast));
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void showsDeviceIdVersionAndDownloadsBaseData() throws Exception {
        assertEquals(TestEnv.DEVICE_ID, text(R.id.device_id));
        assertEquals("1.0.0", text(R.id.version_id));
        assertTrue(login.findViewById(R.id.site).isShown() && login.findViewById(R.id.gprs_set).isShown());
        TestEnv.waitFor(() -> DateUtil.getToday().equals(AneFilePreference.getInstance(login).getLoginTime()));
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("download_table") && i.getIntArrayExtra("download_table").length > 1).findFirst().get();
        assertArrayEquals(new int[] {1, 7, 9, 10, 11}, refresh.getIntArrayExtra("download_table"));
    }

    @Test
    public void siteAndEmployeeCodesFillNamesThenLogsIn() throws Exception {
        type(R.id.site, "5710001");
        assertEquals("杭州西湖网点", text(R.id.dept_name));
        Intent next = loginAs("5710001", "0001", "123456", null);
        assertEquals("张三", text(R.id.employ_name));
        assertEquals(SalesMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("57100010001", AneFilePreference.getInstance(login).getJobNumber());
        assertEquals("1002", AneFilePreference.getInstance(login).getSiteId());
    }

    @Test
    public void unknownSiteOrEmployeeIsReported() throws Exception {
        type(R.id.site, "5719998");
        assertEquals("网点编码错误！请输入正确编码", ShadowToast.getTextOfLatestToast());
        type(R.id.site, "5710000");
        assertEquals("您输入的不是网点！请重新输入网点编码", ShadowToast.getTextOfLatestToast());
        type(R.id.site, "5710001");
        TestEnv.waitFor(() -> EmployeeManager.getInstance(login).queryAllCount() > 0);
        type(R.id.employid, "0009");
        assertEquals("员工编码错误！请输入正确编码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertNull(loginAs("5710001", "0001", "654321", "用户名或密码错误"));
    }

    @Test
    public void disabledUserIsRefusedByTheServer() throws Exception {
        assertNull(loginAs("5710001", "0003", "111111", "登录失败：用户已停用"));
    }

    @Test
    public void adminMaintenancePowerOffAndWlan() throws Exception {
        type(R.id.employid, "9999");
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("123695123");
        login.findViewById(R.id.login).performClick();
        Intent admin = shadowOf(login).getNextStartedActivity();
        assertEquals(AdminMenuActivity.class.getName(), admin.getComponent().getClassName());
        AdminMenuActivity menu = Robolectric.buildActivity(AdminMenuActivity.class, admin).setup().get();
        ViewGroup entries = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        entries.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
        entries.getChildAt(1).performClick();
        assertEquals(LoginSettingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.wifi_set).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());

        login.findViewById(R.id.poweroff).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要关机吗？", ((TextView) ask.findViewById(R.id.version_info)).getText().toString());
        ask.findViewById(R.id.yes).performClick();
        Intent shutdown = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("pda_shutdown")).findFirst().get();
        assertEquals("shutdown", shutdown.getStringExtra("pda_shutdown"));

        type(R.id.employid, "2018");
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("666666");
        login.findViewById(R.id.login).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoOpensSettingsAndBackLeavesThem() {
        login.findViewById(R.id.logo).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginSettingActivity.class.getName(), next.getComponent().getClassName());
        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class, next).setup().get();
        settings.findViewById(R.id.data_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.container) instanceof BaseDataDownFragment);
        settings.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.container) instanceof SettingMainFragment);
        settings.findViewById(R.id.btn_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(settings.isFinishing());
    }
}
