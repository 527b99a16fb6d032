/*
 * Starts AneService under Robolectric and checks four things it does: fill base tables on the
 * download broadcast, sync the time, upload a queued scan file when the repeating alarm fires, and
 * run startup timers. Those timers activate e-waybills, upload print times and fetch the global
 * parameter. start() writes the site and user identity into AneFilePreference before any service
 * is started. Results are observed through toasts and row counts polled with TestEnv.waitFor,
 * because the work finishes asynchronously. Rows a test inserts are deleted at its end.
 */
package com.pelvaro.netpda.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.db.manager.UploadPrintTimeManager;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.entity.UpLoadFileEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.request.FileUploader;
import com.pelvaro.netpda.timer.UploadPrintTimeTimer;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.webservice.net.request.UploadPrintTimeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AneServiceTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void start() throws Exception {
        TestEnv.start();
        app = RuntimeEnvironment.getApplication();
        db = AneDataBase.getInstance(app).getWritableDatabase();
        AneFilePreference pref = AneFilePreference.getInstance(app);
        pref.setDeptCode("5710001");
        pref.setSiteId("1002");
        pref.setJobNumber("57100010001");
        pref.setUserId("20001");
    }

    private static long rows(SQLiteDatabase db, String table, String where, String... args) {
        // A null where clause counts the whole table.
        return DatabaseUtils.queryNumEntries(db, table, where, args);
    }

    @Test
    public void downloadBroadcastFillsTheBaseTablesAndToasts() throws Exception {
        TestEnv.startService();
        // Emptied first, so a nonzero count afterwards can come only from this download.
        db.delete("staytype_tab", null, null);
        // One broadcast requests several tables. showedToast searches every toast shown, so the
        // loop below does not depend on the order in which the tables finish.
        app.sendBroadcast(new Intent(AneService.DOWNLOAD_INFO_ACTION).putExtra(AneService.DOWNLOAD_TABLE, new int[] {1, 3, 9, 10, 11, 12}));
        for (String table : new String[] {"网点表", "员工表", "问题件类型表", "运输方式表", "异常类型差错表", "滞留类型表"}) {
            TestEnv.waitFor(() -> ShadowToast.showedToast(table + "下载完成"));
        }
        assertTrue(rows(db, "staytype_tab", null) > 0);
        // The downloaded employee table must contain this user with this password exactly once.
        assertEquals(1, rows(db, "employee_tab", "emp_code = ? and emp_pwd = ?", "57100010001", "123456"));
    }

    @Test
    public void timeSyncToastsTheResult() throws Exception {
        TestEnv.startService();
        app.sendBroadcast(new Intent(AneService.DOWNLOAD_INFO_ACTION).putExtra(AneService.DOWNLOAD_TABLE, new int[] {7}));
        TestEnv.waitFor(() -> ShadowToast.showedToast("时间同步成功"));
    }

    @Test
    public void queuedScanFileIsUploadedWhenTheAlarmFires() throws Exception {
        // startService returns the instance, which is needed here to reach its AlarmManager.
        AneService service = TestEnv.startService();
        // 发件扫描已保存并写成文件(本月日志目录已有), 但上传任务还没发出
        new File(Environment.getExternalStorageDirectory(), "AneKySite/log/" + new SimpleDateFormat("yyyyMM").format(new Date())).mkdirs();
        ContentValues scan = new ContentValues();
        scan.put("bill_code", "300199999001");
        scan.put("scan_type", "02");
        scan.put("scan_man", "57100010001");
        scan.put("scan_site", "5710001");
        scan.put("scan_date", DateUtil.getTodayToSeconds());
        scan.put("pre_next_station", "2100000");
        scan.put("weight", 25.5);
        scan.put("is_scan", "1");
        scan.put("backups_one", "0");
        // The row is inserted raw, with backups_one "0". modifyScanStatus later writes the file
        // path into backups_one, and the last count matches on that path.
        db.insert("send_piece_table", null, scan);
        // FileUploader writes the pending rows to a file for the device id and scan type "02" and
        // returns the path, which keys every later step.
        String path = new FileUploader().upload(SendPieceManager.getInstance(app).queryAll(), TestEnv.DEVICE_ID, "02");
        SendPieceManager.getInstance(app).modifyScanStatus(path, "0");
        UpLoadFileEntity task = new UpLoadFileEntity();
        task.setmScanType("02");
        task.setmFilePath(path);
        task.setState("0");
        task.setCount("1");
        // The file is queued with state "0" and count "1", which is the work the alarm picks up.
        UpLoadFileManager.getInstance(app).insert(task);

        ShadowAlarmManager alarms = shadowOf(service.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The upload alarm repeats every 2 * 60 * 1000 ms, which is two minutes.
        assertEquals(2 * 60 * 1000L, alarm.getIntervalMs());
        // Sending the alarm's PendingIntent directly runs the upload without waiting two minutes.
        alarm.operation.send();
        // A successful upload removes the file's row from file_path_table.
        TestEnv.waitFor(() -> rows(db, "file_path_table", "file_path = ?", path) == 0);
        // The scan row keeps the path in backups_one and gets today's date in backups_three.
        assertEquals(1, rows(db, "send_piece_table", "backups_one = ? and backups_three = ?", path, DateUtil.getToday()));
        db.delete("send_piece_table", "backups_one = ?", new String[] {path});
    }

    @Test
    public void timersActivateEWaybillsUploadPrintTimesAndFetchTheGlobalParam() throws Exception {
        SendPieceDzmdEntity ewb = new SendPieceDzmdEntity();
        ewb.setEwbNo("300199999002");
        ewb.setBillCode("300199999002");
        ewb.setSendscanSiteId("1002");
        ewb.setScanTime(DateUtil.getTodayToSeconds());
        // An unactivated e-waybill, scanned at this test's site today, for the activation timer to
        // send.
        SendPieceDzmdManager.getInstance(app).insert(ewb);
        UploadPrintTimeRequest print = new UploadPrintTimeRequest();
        print.ewbNo = Arrays.asList("300100000003");
        print.printSiteId = 1002L;
        print.printEmployeeId = 20001L;
        print.printTime = "2024/05/02 10:00:00";
        print.srcDevice = 4;
        print.failCount = 0;
        UploadPrintTimeManager.getInstance(app).insert(print);
        // Cleared so that the last wait can only pass once a fresh fetch has written "30".
        AneFilePreference.getInstance(app).setGlobalParam("");
        // 新进程: 定时器尚未启动
        UploadPrintTimeTimer.getInstance(app).stopTimer();

        // Starting the service starts the timers. Each wait below polls its own table or
        // preference, so the three jobs may finish in any order.
        TestEnv.startService();
        // 服务器的答复(运单不在样本数据中)记入该行
        TestEnv.waitFor(() -> rows(db, "send_piece_dzmd_table", "ewbNo = ? and isUpload = 1 and activeReason = ?", "300199999002", "运单信息不存在") == 1);
        // The print-time row is deleted once it has been uploaded.
        TestEnv.waitFor(() -> rows(db, "upload_print_time_table", "ewbsNo = ?", "300100000003") == 0);
        TestEnv.waitFor(() -> "30".equals(AneFilePreference.getInstance(app).getGlobalParam()));
        // Only the e-waybill row is left to remove, because the print-time row is already gone.
        db.delete("send_piece_dzmd_table", "ewbNo = ?", new String[] {"300199999002"});
    }
}
