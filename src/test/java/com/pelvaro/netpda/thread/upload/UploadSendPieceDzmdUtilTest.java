/*
 * Queues an e-waybill activation row as a scan would, runs UpdateTimer's upload step directly and
 * reads back the result recorded on the row. activate() waits until no row with upload state "0"
 * remains, then expects exactly one row in state "1". The code is activated twice, with the local
 * table cleared in between. The second request therefore reaches the server and is refused, and
 * the failed count becomes 1.
 */
package com.pelvaro.netpda.thread.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.appupdate.UpdateTimer;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** E-waybill activation of a scanned 7-code, as the load screen queues it and UpdateTimer sends it. */
@RunWith(RobolectricTestRunner.class)
public class UploadSendPieceDzmdUtilTest {
	/**
	 * A 20-character code whose first 12 characters are stored as the bill code.
	 */
	private static final String CODE = "70000000000100000002";

	/** The row LoadingCarMainFragment.insertSendPieceDzmd stores for a scanned code. */
	private static void scan(Context ctx) {
		SendPieceDzmdEntity e = new SendPieceDzmdEntity();
		e.setBillCode(CODE.substring(0, 12));
		e.setEwbNo(CODE);
		e.setSendscanSiteId(AneFilePreference.getInstance(ctx).getDeptCode());
		e.setDispatchSiteId("DEPARTURE_S");
		// The scan time is epoch milliseconds written as a string.
		e.setScanTime("" + System.currentTimeMillis());
		e.setIsUpload(0);
		// insert has to report success, or activate would wait on a row that was never stored.
		assertTrue(SendPieceDzmdManager.getInstance(ctx).insert(e));
	}

	private static SendPieceDzmdEntity activate(Context ctx) throws Exception {
		SendPieceDzmdManager manager = SendPieceDzmdManager.getInstance(ctx);
		// The upload step is called directly instead of waiting for the timer to run it.
		UpdateTimer.getInstance(ctx).toUploadSendPieceDzmdNew();
		// queryAllBillCodeLess3 can return null or an empty list when nothing matches, and either
		// one ends the wait.
		TestEnv.waitFor(() -> manager.queryAllBillCodeLess3("0") == null || manager.queryAllBillCodeLess3("0").isEmpty());
		List<SendPieceDzmdEntity> done = manager.queryAllBillCodeLess3("1");
		// More than one processed row would mean a duplicate insert or a row left from an earlier
		// run.
		assertEquals(1, done.size());
		return done.get(0);
	}

	@Test
	public void aWaybillIsActivatedOnceAndARepeatIsRefused() throws Exception {
		TestEnv.start();
		Context ctx = RuntimeEnvironment.getApplication();
		AneFilePreference.getInstance(ctx).setDeptCode("5710001");
		// Cleared so that activate sees only this test's row.
		SendPieceDzmdManager.getInstance(ctx).deleteAll();

		scan(ctx);
		SendPieceDzmdEntity first = activate(ctx);
		assertTrue(first.isActiveResult());
		assertEquals(0, SendPieceDzmdManager.getInstance(ctx).queryActivationFailedCount());

		// the same code scanned again (the local row gone): the server refuses it
		SendPieceDzmdManager.getInstance(ctx).deleteAll();
		scan(ctx);
		SendPieceDzmdEntity repeat = activate(ctx);
		assertFalse(repeat.isActiveResult());
		// The reason is also the assertion message, so a mismatch shows the server's full text.
		assertTrue(repeat.getActiveReason(), repeat.getActiveReason().endsWith("激活，不能重复激活"));
		// The refused row is the only failed activation, so the count is exactly 1.
		assertEquals(1, SendPieceDzmdManager.getInstance(ctx).queryActivationFailedCount());
		// The table is cleared again so no processed row is left behind.
		SendPieceDzmdManager.getInstance(ctx).deleteAll();
	}
}
