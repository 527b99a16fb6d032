package com.pelvaro.netpda.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AneLoginActivityTest {
    private AneLoginActivity login;

    @Before
    public void open() throws Exception {
        TestEnv.start();
        TestEnv.startService();
        login = Robolectric.buildActivity(AneLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        EditText e = login.findViewById(id);
        e.requestFocus();
        e.setText(text);
        login.findViewById(id == R.id.site ? R.id.employid : R.id.pwd_edit).requestFocus();
    }

    @Test
    public void downloadsSitesAndEmployeesThenLogsIn() throws Exception {
        TestEnv.waitFor(() -> SiteManager.getInstance(login).queryAllCount() > 0);
        type(R.id.site, "5710001");
        assertEquals("杭州西湖网点", ((TextView) login.findViewById(R.id.dept_name)).getText().toString());
        TestEnv.waitFor(() -> EmployeeManager.getInstance(login).queryAllCount() > 0);
        type(R.id.employid, "0001");
        assertEquals("张三", ((TextView) login.findViewById(R.id.employ_name)).getText().toString());
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("123456");
        login.findViewById(R.id.login).performClick();
        TestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SalesMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("57100010001", AneFilePreference.getInstance(login).getJobNumber());
    }
}
