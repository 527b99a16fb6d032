package com.pelvaro.netpda.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingMainFragmentTest {

    @Test
    public void wifiSettingsOpenTheSystemScreen() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.wifi_setting);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }

    @Test
    public void updateCheckReportsNoNewerVersion() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.updata);
        TestEnv.waitFor(() -> "没有发现新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
