/*
 * Follows the scan file from the load screen's submit to the server. UploadThread writes the
 * pending send scans to a file and queues it, the handler ties the rows to that file, and
 * AneService's alarm uploads it. The first test follows the success path through the file, the
 * upload queue, the upload-records state and the server's tracking query. The second queues a file
 * the server cannot read and checks that it stays queued. setUp fixes the site, user and device id
 * and empties both tables, and tearDown empties the queue again.
 */
package com.pelvaro.netpda.thread.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.SetScanningEntity;
import com.pelvaro.netpda.entity.UpLoadFileEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The scan file: written by UploadThread for the load screen, sent by AneService's 2-minute alarm. */
@RunWith(RobolectricTestRunner.class)
public class UploadThreadTest {
	private Context ctx;
	/**
	 * Set by the handler on the main looper, and polled by the test thread until it is not null.
	 */
	private Message result;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		ctx = RuntimeEnvironment.getApplication();
		AneFilePreference pref = AneFilePreference.getInstance(ctx);
		pref.setDeptCode("5710001");
		pref.setJobNumber("57100010001");
		pref.setIMIE("860000000000001");
		UpLoadFileManager.getInstance(ctx).deleteAll();
		SendPieceManager.getInstance(ctx).deleteAll();
	}

	/** The database outlives a test: no queued file is left for the next one. */
	@After
	public void tearDown() {
		UpLoadFileManager.getInstance(ctx).deleteAll();
	}

	/** Fires AneService's repeating upload alarm as the system would after two minutes. */
	private static void fireUploadAlarm() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Checking the interval first ensures the alarm about to be sent is the two-minute upload
		// alarm.
		assertEquals(2 * 60 * 1000L, alarm.getIntervalMs());
		alarm.operation.send();
	}

	@Test
	public void sendScansReachTheServerAndTheRowsAreMarkedUploaded() throws Exception {
		SubTask t = new SubTask();
		t.setId("30010000000300000001");
		t.setLastNextStationCode("5710000");
		t.setWeight(8);
		// A single pending send scan, which is what UploadThread has to write to the file.
		SendPieceManager.getInstance(ctx).insert(new SetScanningEntity(ctx).getScanningData(t, "1"));

		// the load screen's submit: the file is written, then its rows leave the pending list
		new UploadThread(ctx, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) takes a copy, because the looper recycles the original once
				// handleMessage returns.
				result = Message.obtain(msg);
				SendPieceManager.getInstance(ctx).modifyScanStatus(msg.getData().getString(UploadThread.FILE_PATH), "0");
			}
		}, UploadThread.TYPE_SENDER).start();
		TestEnv.waitFor(() -> result != null);
		// obj carries the outcome, and UPLOAD_FINISH means the file was written.
		assertEquals(UploadThread.UPLOAD_FINISH, result.obj);
		String path = result.getData().getString(UploadThread.FILE_PATH);
		assertTrue(new File(path).isFile());
		// The queued upload is recorded with the send scan type "02".
		assertEquals("02", UpLoadFileManager.getInstance(ctx).queryAll().get(0).getmScanType());

		// The service is started only now, after the file is queued, because fireUploadAlarm reads
		// the alarm the service registers.
		TestEnv.startService();
		fireUploadAlarm();
		// An empty queue means the upload succeeded and its entry was removed.
		TestEnv.waitFor(() -> UpLoadFileManager.getInstance(ctx).queryAllCount() == 0);
		// the upload-records screen lists the code as uploaded today
		TestEnv.waitFor(() -> SendPieceManager.getInstance(ctx).queryDataByDate(DateUtil.getToday()).stream()
				.anyMatch(e -> t.getId().equals(e.getSubCode()) && "1".equals(e.getState())));

		AneFilePreference pref = AneFilePreference.getInstance(ctx);
		// Queries the server's tracking for the first 12 characters of the scanned code, through
		// the same address and port the app is configured with.
		String tracking = new WebService(pref.getServerAddress(), pref.getMainServerPort())
				.excuteRequest(new ParamDto("allHewbNoScan", "{\"ewbNo\":\"300100000003\"}"));
		// The regex requires a record with typeId 3 whose site, creator and next-stop fields hold
		// display names for the codes set above. [^}]* keeps the match inside one JSON object, and
		// matches needs the whole string, hence the leading and trailing .*.
		assertTrue(tracking, tracking.matches(".*\"typeId\":3,[^}]*\"siteId\":\"杭州西湖网点\",\"createdBy\":\"张三\",\"changeLong\":\"杭州分拨中心\".*"));
	}

	@Test
	public void aFileTheServerRefusesStaysQueued() throws Exception {
		// The name ends in .txt.gz, but the bytes are not gzip, so the upload cannot be read.
		File broken = new File(ctx.getCacheDir(), "860000000000001_02_2024010110000012345.txt.gz");
		try (FileOutputStream out = new FileOutputStream(broken)) {
			out.write("not gzip".getBytes("UTF-8"));
		}
		UpLoadFileEntity task = new UpLoadFileEntity();
		task.setmFilePath(broken.getPath());
		task.setmScanType("02");
		task.setCount("1");
		// The entry is queued directly, with a scan type and count but no state.
		UpLoadFileManager.getInstance(ctx).insert(task);

		TestEnv.startService();
		fireUploadAlarm();
		TestEnv.waitFor(() -> ShadowToast.showedToast("上传失败"));
		// The failed file is still at the head of the queue under the same path.
		assertEquals(broken.getPath(), UpLoadFileManager.getInstance(ctx).queryAll().get(0).getmFilePath());
	}
}
