/*
 * Robolectric tests for waybill tracking from the inquiry tab, which shows a waybill's sites,
 * goods and sender, the operation records and the phone numbers that can be decrypted on request.
 * One test first stores and uploads a real send scan, so the operation records contain an entry
 * produced by this site. query either opens a new activity or reuses an open one, then enters the
 * code and presses query. Results come back asynchronously and are awaited field by field.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.SetScanningEntity;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.thread.upload.UploadThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackExpressFragmentTest {

    private static String text(SalesMainActivity activity, int id) {
        return ((TextView) Shell.top(activity).getView().findViewById(id)).getText().toString();
    }

    /**
     * Opens a new activity on the inquiry tab and delegates to the overload below.
     */
    private static SalesMainActivity query(String code) throws Exception {
        return query(Shell.open(R.id.tab_inquiry), code);
    }

    /**
     * Reuses the given activity, so work done beforehand, such as sendScan, shares its session.
     */
    private static SalesMainActivity query(SalesMainActivity activity, String code) throws Exception {
        Shell.click(activity, R.id.track_express);
        ((EditText) Shell.top(activity).getView().findViewById(R.id.et_barcode)).setText(code);
        Shell.click(activity, R.id.btn_query);
        return activity;
    }

    /** This site's send scan of the waybill to 杭州分拨中心, stored and uploaded as the send-scan screen does. */
    private static void sendScan(SalesMainActivity activity, String code) throws Exception {
        // The service must be running before the upload below can send the scan file.
        TestEnv.startService();
        // the month's log folder the scan file is written into (on a device ExceptionLog has made it by then)
        new File(Environment.getExternalStorageDirectory(), "AneKySite/log/" + new SimpleDateFormat("yyyyMM").format(new Date())).mkdirs();
        // The task describes the scanned waybill: its id is the code, plus destination, next
        // station and weight; getScanningData with "1" turns it into the stored send-piece record.
        SubTask task = new SubTask();
        task.setId(code);
        task.setDestCode("2100001");
        task.setLastNextStationCode("5710000");
        task.setWeight(25.5);
        SendPieceManager.getInstance(activity).insert(SetScanningEntity.getInstance(activity).getScanningData(task, "1"));
        // Calling run directly performs the sender upload on the test thread instead of starting a
        // new thread.
        new UploadThread(activity, null, UploadThread.TYPE_SENDER).run();
        // Upload is finished when the upload-file table is empty again.
        TestEnv.waitFor(() -> UpLoadFileManager.getInstance(activity).queryAllCount() == 0);
    }

    @Test
    public void scannedWaybillShowsItsSitesAndOperationRecords() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_inquiry);
        sendScan(activity, "300100000001");
        SalesMainActivity a = query(activity, "300100000001");
        TestEnv.waitFor(() -> "服装".equals(text(a, R.id.goods_name)));
        assertEquals("杭州西湖网点", text(a, R.id.depart_dept));
        assertEquals("0571-88000001", text(a, R.id.depart_dept_phone));
        assertEquals("上海浦东网点", text(a, R.id.arrived_dept));
        assertEquals("3", text(a, R.id.count));
        assertEquals("陈先生", text(a, R.id.tv_sender));
        assertEquals("纸箱", text(a, R.id.tv_package_type));
        assertEquals("未报备", text(a, R.id.tv_is_report));
        // Until decrypted, the receiver phone is shown as ciphertext, so it must not be all
        // digits.
        assertFalse(text(a, R.id.tv_recever_phone).matches("\\d+")); // 密文

        // Tapping operate_record replaces the top fragment with OperateRecordFragment, whose list
        // loads asynchronously.
        Shell.click(activity, R.id.operate_record);
        assertTrue(Shell.top(activity) instanceof OperateRecordFragment);
        ListView list = Shell.top(activity).getView().findViewById(R.id.lv_record);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list can also contain records left by other tests' scans, so the check uses contains
        // rather than an exact list, and the failure message prints every row.
        List<String> records = new ArrayList<>(); // the stand-in also keeps what other tests scanned
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            records.add(((TextView) row.findViewById(R.id.textInfo)).getText().toString());
        }
        // This row is the send-scan message built from sendScan's site and its destination.
        assertTrue(records.toString(), records.contains("快件在杭州西湖网点正发往【杭州分拨中心】, 扫描员是【张三】"));
    }

    @Test
    public void decryptedPhonesStayAndTheReportMarkOpensTheReport() throws Exception {
        SalesMainActivity activity = query("300100000002");
        TestEnv.waitFor(() -> "玻璃器皿".equals(text(activity, R.id.goods_name)));
        assertEquals("特殊货物报备", text(activity, R.id.tv_is_report));
        // Decryption replaces both phone fields; the receiver phone is awaited and the sender
        // phone is then read directly.
        Shell.click(activity, R.id.decrypt_phone);
        TestEnv.waitFor(() -> "13733334444".equals(text(activity, R.id.tv_recever_phone)));
        assertEquals("13611112222", text(activity, R.id.tv_sender_phone));

        // Switching to settings and back must keep the decrypted number instead of redisplaying
        // the ciphertext.
        activity.findViewById(R.id.tab_setting).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tab_inquiry).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("13733334444", text(activity, R.id.tv_recever_phone));

        // The report mark opens ReportQueryFragment with the waybill code already filled in and
        // queried.
        Shell.click(activity, R.id.tv_is_report);
        assertTrue(Shell.top(activity) instanceof ReportQueryFragment);
        TestEnv.waitFor(() -> "易碎品".equals(text(activity, R.id.tv_report_type_son)));
        assertEquals("300100000002", text(activity, R.id.et_code));
    }

    @Test
    public void unknownWaybillIsReported() throws Exception {
        query("399999999999");
        // An unknown waybill is refused with the code added to the message.
        TestEnv.waitFor(() -> "运单号不存在：399999999999".equals(ShadowToast.getTextOfLatestToast()));
    }
}
