/*
 * Robolectric test for the local-operation inquiry, which pages through the operation records that
 * RecordsDbManager stores for a waybill code. Records are inserted first, then a scan broadcast
 * starts the lookup. page_number and the toasts show where paging stands.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.entity.RecordsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalInquiryFragmentTest {

    /**
     * The current page number as shown on screen.
     */
    private static String page(SalesMainActivity activity) {
        return ((TextView) Shell.top(activity).getView().findViewById(R.id.page_number)).getText().toString();
    }

    /**
     * Joins the operation types of the listed RecordsEntity rows with spaces, then trims the
     * trailing space.
     */
    private static String types(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((RecordsEntity) list.getAdapter().getItem(i)).getOperType()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void recordsOfACodeArePagedThreeAtATime() throws Exception {
        // A fresh 12-character code made from "3009" and the first eight digits of nanoTime, so
        // records inserted under other codes do not show up in this query.
        String code = "3009" + String.valueOf(System.nanoTime()).substring(0, 8);
        // Records are inserted oldest first; the screen lists the newest first, three per page, so
        // page 1 shows the last three in reverse order and page 2 the first one.
        for (String type : new String[] {"开单扫描", "开单上传", "标签重打", "签收上传"}) {
            RecordsDbManager.getInstance().insertRecord(code, type);
        }
        SalesMainActivity activity = Shell.open(R.id.tab_inquiry);
        Shell.click(activity, R.id.local_operation);
        ListView list = Shell.top(activity).getView().findViewById(R.id.lv_record);
        activity.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
        TestEnv.waitFor(() -> "1".equals(page(activity)));
        assertEquals("签收上传 标签重打 开单上传", types(list));

        Shell.click(activity, R.id.page_down);
        TestEnv.waitFor(() -> "2".equals(page(activity)));
        assertEquals("开单扫描", types(list));
        Shell.click(activity, R.id.page_down);
        // A third page does not exist, so the fragment shows a toast instead of moving on.
        TestEnv.waitFor(() -> "没有更多信息".equals(ShadowToast.getTextOfLatestToast()));
        Shell.click(activity, R.id.page_up);
        TestEnv.waitFor(() -> "1".equals(page(activity)));
        assertEquals("签收上传 标签重打 开单上传", types(list));

        ((EditText) Shell.top(activity).getView().findViewById(R.id.search_key)).setText("300999999999");
        Shell.click(activity, R.id.btn_query);
        // A code with no records empties the list and shows a toast.
        TestEnv.waitFor(() -> "没有订单信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }
}
