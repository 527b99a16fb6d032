/*
 * Drives the receiving-scan screen of the collection menu under Robolectric. It checks that
 * waybills entered there are stored in biz_consignee_piece_table, counted as unsent and uploaded
 * on submit. It also checks that a scan is refused when no receiver is set or when the code was
 * already taken. Each test opens the collection menu through Courier, sets a receiver with
 * pickReceiver, and feeds codes either through scan, which sends a broadcast, or by typing into
 * et_code.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.dao.ConsigneePieceDao;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadOrderBillingData;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceivingScanFragmentTest {

	@After
	public void clear() {
		Courier.clear();
	}

	@Test
	public void scannedWaybillIsStoredAndUploaded() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.click(main, R.id.receiving_scan);
		// the menu left for this screen no longer takes the bill upload's results
		Field listener = UploadDataThread.class.getDeclaredField("resultListener");
		listener.setAccessible(true);
		assertNull(listener.get(UploadOrderBillingData.getInstance()));
		pickReceiver(main);
		// Choosing list position 1 in pickReceiver puts 李四 into the delivery-man field, and the
		// stored rows below take that receiver's id.
		assertEquals("李四", ((EditText) main.findViewById(R.id.et_delivery_man)).getText().toString());

		// The first code arrives as a broadcast and the second is typed and confirmed with btn_ok,
		// so both input paths are covered.
		scan(main, "300100000001");
		((EditText) main.findViewById(R.id.et_code)).setText("300100000002");
		Courier.click(main, R.id.btn_ok);
		assertEquals("2", ((TextView) main.findViewById(R.id.unsend_data_num)).getText().toString());
		// The try-with-resources block closes the cursor even when an assertion inside it fails.
		try (Cursor c = AneDataBase.getInstance(main).getReadableDatabase().rawQuery(
				"select bill_code, operateStatus, recve_piece_man_id from biz_consignee_piece_table where status='1' order by bill_code", null)) {
			assertEquals(2, c.getCount());
			c.moveToFirst();
			// Rows are ordered by bill_code. The broadcast scan ending 0001 comes first with
			// operateStatus 0, and the typed code ending 0002 comes second with operateStatus 1.
			// Both carry receiver id 20002.
			assertEquals("0 20002", c.getInt(1) + " " + c.getString(2));
			c.moveToNext();
			assertEquals("1 20002", c.getInt(1) + " " + c.getString(2));
		}

		Courier.click(main, R.id.btn_submit);
		// The upload runs off the test thread, so the test polls until nothing is unsent before it
		// asks the server about the typed waybill.
		TestEnv.waitFor(() -> new ConsigneePieceDao().countTotalUnsend() == 0);
		assertTrue(Courier.soap("allHewbNoScan", "{\"ewbNo\":\"300100000002\"}").contains("\"typeId\":2"));
	}

	/** Picks 李四 in 收件员查询. */
	static void pickReceiver(SalesMainActivity main) throws Exception {
		Courier.click(main, R.id.btn_search);
		ListView emps = (ListView) main.findViewById(R.id.dept_listview);
		// The employee list fills asynchronously, so the helper waits for more than one entry so
		// that position 1 exists before it is clicked.
		TestEnv.waitFor(() -> emps.getAdapter().getCount() > 1);
		// The click is made with a null view, position 1 and id 1, which is enough for the list's
		// item listener.
		emps.performItemClick(null, 1, 1);
		Courier.idle();
	}

	static void scan(SalesMainActivity main, String code) {
		// The helper sends the broadcast the screen takes scans from, with the code under the data
		// extra. It then idles the main looper so the receiver has finished before the caller
		// asserts.
		main.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
		Courier.idle();
	}

	@Test
	public void scanNeedsReceiverAndRepeatsAreRefusedUntilDeleted() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		// An empty consignee person leaves the screen without a receiver, so the first scan only
		// shows 请设置收件员 and stores nothing.
		AneFilePreference.getInstance(main).setConsigneePerson("");
		Courier.click(main, R.id.receiving_scan);
		scan(main, "300100000003");
		assertEquals("请设置收件员", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new ConsigneePieceDao().countTotalUnsend());

		pickReceiver(main);
		scan(main, "300100000003");
		// The identical second scan is refused with barcode_is_scaned, and the unsent count stays
		// at 1.
		scan(main, "300100000003");
		assertEquals(main.getString(R.string.barcode_is_scaned), ShadowToast.getTextOfLatestToast());
		assertEquals(1, new ConsigneePieceDao().countTotalUnsend());

		Courier.click(main, R.id.del_scan);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// After del_scan is confirmed with yes, scanning the same code leaves no unsent record and
		// the counter at 0.
		scan(main, "300100000003");
		assertEquals(0, new ConsigneePieceDao().countTotalUnsend());
		assertEquals("0", ((TextView) main.findViewById(R.id.unsend_data_num)).getText().toString());
	}
}
