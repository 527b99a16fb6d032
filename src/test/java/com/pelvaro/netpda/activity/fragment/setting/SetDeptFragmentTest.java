/*
 * Walks through site selection on the login settings screen. First the site table is downloaded
 * through the data-download page. Then the department list is filtered with the search key and a
 * row is clicked. Clicking a centre is refused and keeps the stored department. Clicking a site
 * stores its code, name and id, returns to the main settings fragment and starts the employee
 * download.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.LoginSettingActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetDeptFragmentTest {

    /** Before login: download the sites, search them by code and name, and choose one; a centre is refused. */
    @Test
    public void chosenSiteIsSavedAndItsEmployeesDownloaded() throws Exception {
        LoginSettingActivity activity = Shell.openLoginSettings();
        TestEnv.startService();
        // Clearing the site table first means every row in the list comes from this download.
        SiteManager.getInstance(activity).deleteAll();
        Shell.click(activity, R.id.data_down);
        ((CheckBox) Shell.top(activity).getView().findViewById(R.id.site)).setChecked(true);
        Shell.click(activity, R.id.submit);
        // The download runs in the background, so the test waits for its toast instead of
        // asserting right after submit.
        TestEnv.waitFor(() -> ShadowToast.showedToast("网点表下载完成"));

        Shell.click(activity, R.id.select_department);
        ListView list = Shell.top(activity).getView().findViewById(R.id.dept_listview);
        // The unfiltered list shows nine rows. The key 571000 narrows it to four, so the search
        // matches on site code.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 9);
        EditText key = Shell.top(activity).getView().findViewById(R.id.search_key);
        key.setText("571000");
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 4);
        shadowOf(list).performItemClick(0); // 杭州分拨中心
        assertEquals("您选择的不是网点，请重新选择！", ShadowToast.getTextOfLatestToast());
        // The refused choice leaves the stored department code at its earlier value, 5710001.
        assertEquals("5710001", AneFilePreference.getInstance(activity).getDeptCode());

        key.setText("杭州滨");
        // A partial name leaves exactly one row, so the search also matches on names.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        // Idling lets the selection's fragment change and its download toast run before the checks
        // below.
        ShadowLooper.idleMainLooper();

        AneFilePreference p = AneFilePreference.getInstance(activity);
        assertEquals("5710002", p.getDeptCode());
        assertEquals("杭州滨江网点", p.getDeptName());
        assertEquals("1003", p.getSiteId());
        assertTrue(ShadowToast.showedToast("正在下载员工表..."));
        assertTrue(Shell.top(activity) instanceof SettingMainFragment);
        TestEnv.waitFor(() -> ShadowToast.showedToast("员工表下载完成"));
        // The first downloaded employee code begins with the chosen site's code, 5710002.
        assertEquals("57100020001", EmployeeManager.getInstance(activity).queryAll().get(0).getEMPLOYEE_CODE());
        p.setDeptCode("5710001"); // the settings outlive the test
        p.setDeptName("杭州西湖网点");
        p.setSiteId("1002");
    }
}
