/*
 * Stores one send scan and one arrival scan through SendPieceManager and ReceiverPieceManager,
 * reads them back as Sender and Receiver items, and checks their fields and upload lines. setUp
 * writes the dept code, job number and device id, which reappear as the scan site and scan man of
 * the stored row, then empties both tables so each test sees only its own row. The send test also
 * follows the status steps. modifyScanStatus with a file path and state "0" takes the row off the
 * pending list, and modifyUploadStatus for today with the same path moves its listed state to "1".
 */
package com.pelvaro.netpda.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.entity.SetReceiverDataEntity;
import com.pelvaro.netpda.entity.SetScanningEntity;
import com.pelvaro.netpda.entity.UploadStateEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.server.upload.Receiver;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.server.upload.WriteAble;
import com.pelvaro.netpda.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Send and arrival scans as the load and unload screens store, list and upload them. */
@RunWith(RobolectricTestRunner.class)
public class ScanPieceManagerTest {
	/**
	 * Set in setUp and used again in tearDown, which needs the same context.
	 */
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		ctx = RuntimeEnvironment.getApplication();
		AneFilePreference pref = AneFilePreference.getInstance(ctx);
		pref.setDeptCode("5710001");
		pref.setJobNumber("57100010001");
		pref.setIMIE("860000000000001");
		SendPieceManager.getInstance(ctx).deleteAll();
		ReceiverPieceManager.getInstance(ctx).deleteAll();
	}

	/** The database outlives a test: no pending scans are left for the next one. */
	@After
	public void tearDown() {
		SendPieceManager.getInstance(ctx).deleteAll();
		ReceiverPieceManager.getInstance(ctx).deleteAll();
	}

	/**
	 * Builds the minimal SubTask the scan builders read: its id becomes the bill code, plus the
	 * last next-station code and the weight.
	 */
	private static SubTask task(String code, String station, double weight) {
		SubTask t = new SubTask();
		t.setId(code);
		t.setLastNextStationCode(station);
		t.setWeight(weight);
		return t;
	}

	/**
	 * Serializes a Sender or Receiver through its own write method, as it would go into an upload
	 * file, and decodes the bytes as UTF-8 so they can be compared with queryStrAll.
	 */
	private static String line(WriteAble item) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		item.write(out);
		return out.toString("UTF-8");
	}

	/** The state the upload-records screen lists today for the code. */
	private static String uploadState(SendPieceManager manager, String code) {
		// Returns the state of the first of today's entries with a matching sub code, or null when
		// the code is not listed.
		for (UploadStateEntity e : manager.queryDataByDate(DateUtil.getToday())) {
			if (code.equals(e.getSubCode())) {
				return e.getState();
			}
		}
		return null;
	}

	@Test
	public void sendScanRoundTripsAndLeavesThePendingListOnUpload() throws Exception {
		SendPieceManager manager = SendPieceManager.getInstance(ctx);
		manager.insert(new SetScanningEntity(ctx).getScanningData(task("30010000000100000001", "5710000", 12.5), "1"));

		List<Sender> pending = manager.queryAll();
		assertEquals(1, pending.size());
		Sender s = pending.get(0);
		assertEquals("30010000000100000001", s.getBillCode());
		// The arrival test expects "03" in the same position of its line.
		assertEquals("02", s.getScanType());
		assertEquals("5710000", s.getNextStation());
		assertEquals("5710001", s.getScanSite());
		assertEquals("57100010001", s.getScanMan());
		assertEquals(12.5, s.getWeight(), 0.001);
		// the upload file's line is the one the backup log keeps for the same row
		assertEquals(manager.queryStrAll().get(0), line(s));

		manager.modifyScanStatus("/sdcard/AneKySite/log/a.txt.gz", "0");
		// With the row tied to a file, queryAll returns null rather than an empty list when
		// nothing is pending.
		assertNull(manager.queryAll());
		// The row still appears in today's list after it leaves the pending list, with state "0".
		assertEquals("0", uploadState(manager, "30010000000100000001"));
		// modifyUploadStatus is given today's date and the same path that modifyScanStatus stored,
		// which selects this row.
		manager.modifyUploadStatus(DateUtil.getToday(), "/sdcard/AneKySite/log/a.txt.gz");
		assertEquals("1", uploadState(manager, "30010000000100000001"));
	}

	@Test
	public void arrivalScanWritesItsUploadLine() throws Exception {
		ReceiverPieceManager manager = ReceiverPieceManager.getInstance(ctx);
		manager.insert(new SetReceiverDataEntity(ctx).getScanningData(task("30010000000200000001", "5710000", 3), "1", "0", false, false));

		List<Receiver> pending = manager.queryAll();
		assertEquals(1, pending.size());
		String line = line(pending.get(0));
		assertEquals(manager.queryStrAll().get(0), line);
		// The -1 limit keeps trailing empty fields, so the count of 15 includes them.
		String[] f = line.split(",", -1);
		assertEquals(15, f.length);
		assertEquals("03", f[4]);
		assertEquals("30010000000200000001", f[5]);
		assertEquals("5710000", f[9]);
		// The weight 3 passes through as a double and prints as "3.0", in Double.toString form.
		assertEquals("3.0", f[11]);
	}
}
