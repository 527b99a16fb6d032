/*
 * Robolectric test for the base-data download in settings, where ticked tables are fetched through
 * the background service. The test clears some local tables, ticks all tables, submits, and waits
 * until every table's completion toast has appeared. It then checks the row counts the download
 * leaves behind.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.ProblemTypeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.db.manager.SlipManager;
import com.pelvaro.netpda.db.manager.TransportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseDataDownFragmentTest {

    @Test
    public void tickedTablesAreDownloadedThroughTheService() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        TestEnv.startService();
        // Site, employee and slip tables are emptied first, so their counts afterwards come from
        // this download alone.
        SiteManager.getInstance(activity).deleteAll();
        EmployeeManager.getInstance(activity).deleteAll();
        SlipManager.getInstance(activity).deleteAll();
        Shell.click(activity, R.id.data_down);
        ((CheckBox) Shell.top(activity).getView().findViewById(R.id.isCheckALL)).setChecked(true);
        Shell.click(activity, R.id.submit);

        // showedToast checks every toast shown so far, not only the latest, because the five
        // completion toasts arrive in any order and replace one another.
        TestEnv.waitFor(() -> ShadowToast.showedToast("网点表下载完成") && ShadowToast.showedToast("员工表下载完成")
                && ShadowToast.showedToast("问题件类型表下载完成") && ShadowToast.showedToast("运输方式表下载完成")
                && ShadowToast.showedToast("异常类型差错表下载完成"));
        assertEquals(9, SiteManager.getInstance(activity).queryAllCount());
        assertTrue(EmployeeManager.getInstance(activity).queryAllCount() > 0);
        assertTrue(ProblemTypeManager.getInstance(activity).queryAllCount() > 0);
        assertEquals(3, TransportManager.getInstance(activity).queryAllCount());
        assertEquals(4, SlipManager.getInstance(activity).queryAllCount());
        // After submitting, the screen goes back to SettingMainFragment.
        assertTrue(Shell.top(activity) instanceof SettingMainFragment);
    }
}
