/*
 * Robolectric tests for the change-query screen, where scanning a handover-list code merges that
 * list's not-yet-arrived pieces into a table kept by ChangeQueryManager. The text_code_num view
 * shows how many rows are stored, and the tests wait on it because each lookup answers
 * asynchronously. Each test empties the table before opening, so the count starts at 0.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangeQueryFragmentTest {

    /**
     * The stored-row count as the fragment shows it, read from the current top fragment.
     */
    private static String count(SalesMainActivity activity) {
        return ((TextView) Shell.top(activity).getView().findViewById(R.id.text_code_num)).getText().toString();
    }

    private static void scan(SalesMainActivity activity, String code) {
        // Sends the same broadcast the scanner sends; idleMainLooper makes the fragment's receiver
        // run before the method returns.
        activity.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
        ShadowLooper.idleMainLooper();
    }

    private static SalesMainActivity open() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_inquiry);
        // Rows are deleted before the fragment opens; waiting for "0" also confirms the fragment
        // has loaded.
        ChangeQueryManager.getInstance(activity).deleteAll();
        Shell.click(activity, R.id.change_query);
        TestEnv.waitFor(() -> "0".equals(count(activity)));
        return activity;
    }

    @Test
    public void listsPiecesNotYetArrivedMergedIntoTheStoredList() throws Exception {
        SalesMainActivity activity = open();
        scan(activity, "20240502000000001");
        // This list adds two child pieces of bill 300100000002, stored in child-code order.
        TestEnv.waitFor(() -> "2".equals(count(activity)));
        List<ChangQueryEntity> rows = ChangeQueryManager.getInstance(activity).queryAll();
        assertEquals("300100000002", rows.get(0).getBillCode());
        assertEquals("30010000000200000001", rows.get(0).getChildCode());
        assertEquals("30010000000200000002", rows.get(1).getChildCode());

        scan(activity, "20240501000000001");
        // The second list adds three more rows, giving 5, so rows are merged into the table rather
        // than replacing it.
        TestEnv.waitFor(() -> "5".equals(count(activity)));
        assertEquals(5, ChangeQueryManager.getInstance(activity).queryAllCount());

        // Clearing runs synchronously: the title-bar button opens a confirm dialog, and its yes
        // button empties both the table and the counter.
        activity.findViewById(R.id.btn_assist).performClick(); // 清空
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("数据清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count(activity));
        assertEquals(0, ChangeQueryManager.getInstance(activity).queryAllCount());
    }

    @Test
    public void badOrUnknownListCodeIsRefused() throws Exception {
        SalesMainActivity activity = open();
        scan(activity, "300100000002");
        // A 12-digit waybill code is refused at once as illegal, before any request, so no wait is
        // needed.
        assertEquals("单号非法", ShadowToast.getTextOfLatestToast());
        scan(activity, "20249999000000001");
        // A well-formed list code that the server does not know is refused asynchronously, with
        // the code added to the message.
        TestEnv.waitFor(() -> "交接单不存在：20249999000000001".equals(ShadowToast.getTextOfLatestToast()));
        scan(activity, "20240502000000001"); // 出错后仍可再查
        // A refused scan leaves the screen able to run the next lookup.
        TestEnv.waitFor(() -> "2".equals(count(activity)));
    }
}
