/*
 * Follows a sign-off from the results list into the modify screen and back. The long-press menu's
 * modify entry opens SignModifiFragment filled from the saved sign-off, with the bill field
 * locked, and saving it as abnormal uploads it again. The test then checks the stored SignEntity,
 * the operation records that RecordsDbManager keeps for the bill, and the tracking text.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.entity.RecordsEntity;
import com.pelvaro.netpda.server.upload.SignEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignModifiFragmentTest {

	@Test
	public void modifiedSignOffIsReuploadedWithItsRecords() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.send_nreceipt);
		Courier.signOff(a, "300100000002", "吴先生", false);
		Courier.click(a, R.id.btn_back);
		Courier.click(a, R.id.delivery_results);
		ListView list = (ListView) a.findViewById(R.id.record_info_list);
		// Only one sign-off exists, so its row is at position 0.
		TestEnv.waitFor(() -> list.getCount() == 1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.modifymsg).performClick();
		TestEnv.waitFor(() -> Courier.current(a) instanceof SignModifiFragment);

		EditText bill = (EditText) a.findViewById(R.id.et_bill);
		TestEnv.waitFor(() -> "吴先生".equals(((TextView) a.findViewById(R.id.et_sign_man)).getText().toString()));
		assertEquals("300100000002", bill.getText().toString());
		// The bill number can't be edited while modifying; only the type, reason and signer are
		// changed.
		assertFalse(bill.isEnabled());
		((Spinner) a.findViewById(R.id.the_type_spinner)).setSelection(1);
		((Spinner) a.findViewById(R.id.sp_yuanyin)).setSelection(0);
		((EditText) a.findViewById(R.id.et_sign_man)).setText("吴先生同事");
		Courier.click(a, R.id.btn_save);
		Courier.confirm();
		// After save the screen returns to the results fragment, and the upload toast is checked
		// once it is there.
		TestEnv.waitFor(() -> Courier.current(a) instanceof DeliveryResultsFragment);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		SignEntity row = SignManager.getInstance(RuntimeEnvironment.getApplication()).selectByMainCode("300100000002");
		assertEquals("6", row.getState());
		assertEquals("异常签收", row.getSign_type());
		List<String> records = new ArrayList<>();
		// Collects the operation type of every record for the bill, so the failure message lists
		// them all if one is missing.
		for (RecordsEntity r : RecordsDbManager.getInstance().queryByBarcode("300100000002", 0)) {
			records.add(r.getOperType());
		}
		// The modify writes two records of its own, one of each kind named here.
		assertTrue(records.toString(), records.contains("到件修改") && records.contains("问题件修改保存"));
		String tracking = Courier.tracking("300100000002");
		assertTrue(tracking, tracking.contains("吴先生同事") && tracking.contains("外包装破损"));
	}
}
