/*
 * Covers the dispatch scan screen: a courier is chosen from the search list, a waybill and one of
 * its piece codes are scanned into DispatchDao as unsent rows, and those rows are then uploaded. A
 * second test covers scanning with no courier set, scanning the same code twice, and delete mode.
 * The on-screen unsend_data_num counter is checked against DispatchDao.countTotalUnsend(), so the
 * view and the table must agree after each step.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.dao.DispatchDao;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryScanFragmentTest {

	@Test
	public void scannedWaybillsAreStoredAndUploaded() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.delivery_scaning);
		Courier.click(a, R.id.btn_search);
		ListView list = (ListView) a.findViewById(R.id.dept_listview);
		// The search list fills asynchronously; the test expects two entries and picks the second.
		TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 0);
		TestEnv.waitFor(() -> a.findViewById(R.id.et_delivery_man) != null);
		assertEquals("李四", ((TextView) a.findViewById(R.id.et_delivery_man)).getText().toString());

		Courier.scan("300100000002");
		// This 20-digit code starts with the 12-digit waybill scanned just before, and both scans
		// count, giving 2 unsent rows.
		Courier.scan("30010000000200000001");
		assertEquals(2, new DispatchDao().countTotalUnsend());
		assertEquals("2", ((TextView) a.findViewById(R.id.unsend_data_num)).getText().toString());

		Courier.click(a, R.id.btn_submit);
		// Upload is asynchronous and is done when no unsent rows remain; the tracking text must
		// then name the chosen courier.
		TestEnv.waitFor(() -> new DispatchDao().countTotalUnsend() == 0);
		assertTrue(Courier.tracking("300100000002").contains("李四"));
	}

	@Test
	public void scanNeedsACourierAndDeleteModeRemovesOnlyUnsentScans() throws Exception {
		SalesMainActivity a = Courier.login();
		// Clearing the stored courier makes the next scan be refused with a toast, and nothing is
		// stored.
		AneFilePreference.getInstance(a).setDeliveryPerson("");
		Courier.open(a, R.id.delivery_scaning);
		Courier.scan("300100000003");
		assertEquals("请设置派件员", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DispatchDao().countTotalUnsend());

		Courier.click(a, R.id.btn_search);
		((EditText) a.findViewById(R.id.search_key)).setText("57100010001");
		ListView list = (ListView) a.findViewById(R.id.dept_listview);
		// With the search key set, the list narrows to one entry.
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		TestEnv.waitFor(() -> Courier.current(a) instanceof DeliveryScanFragment);
		assertEquals("张三", ((TextView) a.findViewById(R.id.et_delivery_man)).getText().toString());
		Courier.scan("300100000003");
		// The repeated scan is refused, so there is still one unsent row.
		Courier.scan("300100000003");
		assertEquals("该条码已扫描", ShadowToast.getTextOfLatestToast());

		// After confirm, delete mode makes a scan remove a row instead of adding one. Code ...0001
		// was never scanned here and is refused, while ...0003 is removed, which brings the count
		// back to 0.
		Courier.click(a, R.id.del_scan);
		Courier.confirm();
		Courier.scan("300100000001");
		assertEquals("删除失败，单号已上传或未扫描", ShadowToast.getTextOfLatestToast());
		Courier.scan("300100000003");
		assertEquals(0, new DispatchDao().countTotalUnsend());
		assertEquals("0", ((TextView) a.findViewById(R.id.unsend_data_num)).getText().toString());
	}
}
