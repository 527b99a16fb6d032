/*
 * Drives the delivery-results screen end to end: two normal sign-offs are saved, the summary views
 * are read, one row is uploaded alone through its long-press menu, and the other row is uploaded
 * by the assist button. SignManager is read directly to check each row's state: "2" for a saved
 * row and "6" once it is uploaded. Each assertion depends on the uploads made before it, so the
 * steps must stay in this order.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.server.upload.SignEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryResultsFragmentTest {

	@Test
	public void dayTotalsAndUploadsOfUnsentSignOffs() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.send_nreceipt);
		Courier.signOff(a, "700000000001", "冯先生", false);
		Courier.signOff(a, "700000000002", "蒋女士", false);
		Courier.click(a, R.id.btn_back);
		Courier.click(a, R.id.delivery_results);
		Spinner dates = (Spinner) a.findViewById(R.id.sp_date);
		// Choosing position 1 reloads the summary asynchronously, so the test waits on
		// total_number before it reads the other counters.
		dates.setSelection(1);
		TestEnv.waitFor(() -> "2".equals(text(a, R.id.total_number)));
		assertEquals("2", text(a, R.id.tv_normal_sign));
		assertEquals("0", text(a, R.id.tv_abnormal_sign));
		assertEquals("45.0", text(a, R.id.tv_cash));

		ListView list = (ListView) a.findViewById(R.id.record_info_list);
		// The test does not fix the list order, so it finds the row for bill ...0001 by its main
		// code, and every later step uses that row.
		int row = "700000000001".equals(((SignEntity) list.getItemAtPosition(0)).getMain_code()) ? 0 : 1;
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		Dialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.findViewById(R.id.aloneupload).performClick();
		Courier.confirm();
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the long-pressed row moved to state 6, and the other row is still 2, so the single
		// upload did not touch the other row.
		assertEquals("6", state("700000000001"));
		assertEquals("2", state("700000000002"));
		// Long-pressing a row that is already uploaded is answered with a toast that refuses the
		// action.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		assertEquals("该条数据已上传,不允许操作", ShadowToast.getTextOfLatestToast());

		// The assist button, after its confirm, uploads what is still unsent, so the remaining row
		// reaches state 6.
		Courier.click(a, R.id.btn_assist);
		Courier.confirm();
		TestEnv.waitFor(() -> "6".equals(state("700000000002")));
	}

	private static String text(SalesMainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a sign-off's stored state by main code straight from the database, not from the UI.
	 */
	private static String state(String bill) {
		return SignManager.getInstance(RuntimeEnvironment.getApplication()).selectByMainCode(bill).getState();
	}
}
