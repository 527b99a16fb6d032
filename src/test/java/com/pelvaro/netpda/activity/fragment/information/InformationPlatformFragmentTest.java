/*
 * Robolectric tests for the information-platform tab, each opening SalesMainActivity on that tab
 * through Shell, clicking one entry and reading the views of the fragment that Shell.top reports
 * as topmost. Answers come back asynchronously, so each test polls with TestEnv.waitFor on the
 * first field it expects, then checks the remaining fields directly. Those direct checks assume
 * the screen fills all its fields in the same step. The site-id test changes a shared preference
 * and puts it back in a finally block, because AneFilePreference settings outlive a single test.
 */
package com.pelvaro.netpda.activity.fragment.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationPlatformFragmentTest {

    /**
     * Looks the view up on whatever fragment is on top at call time, so after a navigation it
     * reads the new screen; a non-TextView id fails with ClassCastException.
     */
    private static String text(SalesMainActivity activity, int id) {
        return ((TextView) Shell.top(activity).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void balanceShowsTheSiteAccount() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_information_platform);
        Shell.click(activity, R.id.payment_information);
        // Only the balance is awaited; the other three fields are asserted without waiting, which
        // holds only if they are set together with it.
        TestEnv.waitFor(() -> "5000.0".equals(text(activity, R.id.tv_balance)));
        assertEquals("1000.0", text(activity, R.id.tv_guard_balance));
        assertEquals("200.0", text(activity, R.id.tv_close_balance));
        assertEquals("杭州西湖网点", text(activity, R.id.tv_site));
    }

    @Test
    public void balanceOfASiteWithoutAccountIsRefused() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_information_platform);
        // Site "1004" has no account, so the balance request is refused; the finally block
        // restores "1002", the site the other tests expect.
        AneFilePreference.getInstance(activity).setSiteId("1004");
        try {
            Shell.click(activity, R.id.payment_information);
            TestEnv.waitFor(() -> "杭州萧山网点没有账户".equals(ShadowToast.getTextOfLatestToast()));
            // The refusal leaves the balance field unfilled, so its text stays empty.
            assertEquals("", text(activity, R.id.tv_balance));
        } finally {
            AneFilePreference.getInstance(activity).setSiteId("1002");
        }
    }

    @Test
    public void accountInfoShowsTheLoggedInCourier() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_information_platform);
        Shell.click(activity, R.id.login_account);
        TestEnv.waitFor(() -> "张三".equals(text(activity, R.id.account_name)));
        assertEquals("57100010001", text(activity, R.id.account_id));
        assertEquals("13800000001", text(activity, R.id.account_phone));
        assertEquals("杭州西湖网点", text(activity, R.id.tv_site));
        assertEquals("2020-03-01 08:00:00", text(activity, R.id.tv_time));
    }

    @Test
    public void companyNewsListsItemsAndOpensOne() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_information_platform);
        Shell.click(activity, R.id.dynamic_company);
        ListView list = Shell.top(activity).getView().findViewById(R.id.lv_data);
        // Three rows are the whole first page of company news.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("签收操作规范更新", ((TextView) row.findViewById(R.id.tv_sub_code)).getText().toString());
        // The date column is checked only by its shape, two digits, a slash and two digits, for
        // example "02/01".
        assertTrue(((TextView) row.findViewById(R.id.tv_no)).getText().toString().matches("\\d\\d/\\d\\d"));

        // 滚到底: 第二页没有了
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Firing SCROLL_STATE_IDLE by hand acts as reaching the end of the list: the fragment asks
        // for the next page, gets none, shows the toast and keeps its three rows.
        TestEnv.waitFor(() -> "未查到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getCount());

        // Clicking row 1 opens MessageFragment for that item; idleMainLooper then runs the posted
        // work that fills its title, time and content before they are read.
        shadowOf(list).performItemClick(1);
        TestEnv.waitFor(() -> Shell.top(activity) instanceof MessageFragment);
        ShadowLooper.idleMainLooper();
        assertEquals("签收操作规范更新", text(activity, R.id.tv_title));
        assertEquals("2024-02-01 08:00", text(activity, R.id.tv_time));
        assertEquals("异常签收必须拍照上传，并选择正确的异常原因。", text(activity, R.id.tv_content));
    }

    @Test
    public void companyRulesAreNotOpenYet() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_information_platform);
        Shell.click(activity, R.id.system_specification);
        // No wait is needed: this entry shows its toast synchronously on click, without any
        // request.
        assertEquals("该功能还未开启", ShadowToast.getTextOfLatestToast());
    }
}
