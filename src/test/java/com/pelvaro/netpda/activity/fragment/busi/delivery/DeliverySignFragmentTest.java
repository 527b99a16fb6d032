/*
 * Exercises the sign-off screen. A bill is looked up, its receiver, piece count and phone are
 * filled from the server, and saving stores a SignEntity that is uploaded and appears in the
 * tracking text. Other tests cover an unknown bill, an abnormal sign-off that needs at least one
 * photo and carries its reason, and the five-photo limit of the grid opened by the assist button.
 * Stored rows are read back through SignManager by the 12-digit main code.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliverySignFragmentTest {

	@Test
	public void normalSignOffIsSavedAndUploaded() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.send_nreceipt);
		((EditText) a.findViewById(R.id.et_bill)).setText("300100000001");
		Courier.click(a, R.id.btn_search);
		// Receiver and phone arrive asynchronously and separately, so each is waited on before the
		// form is edited.
		TestEnv.waitFor(() -> "刘女士".equals(((TextView) a.findViewById(R.id.et_receiveman)).getText().toString()));
		assertEquals("3", ((TextView) a.findViewById(R.id.et_piece)).getText().toString());
		TestEnv.waitFor(() -> "13698765432".equals(((TextView) a.findViewById(R.id.et_tel)).getText().toString()));
		((Spinner) a.findViewById(R.id.sp_pay_select)).setSelection(1);
		((EditText) a.findViewById(R.id.et_sign_man)).setText("刘女士本人");
		// Save opens a confirmation; the toast "签收成功" then marks success.
		Courier.click(a, R.id.btn_save);
		Courier.confirm();
		TestEnv.waitFor(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));

		SignEntity row = SignManager.getInstance(RuntimeEnvironment.getApplication()).selectByMainCode("300100000001");
		assertEquals("6", row.getState());
		assertEquals("微支付", row.getPay_type());
		// The bill code field lists every piece: the main code followed by an 8-digit piece
		// number, here three pieces, each ended by ';'.
		assertEquals("30010000000100000001;30010000000100000002;30010000000100000003;", row.getBillCode());
		assertTrue(Courier.tracking("300100000001").contains("刘女士本人"));

		((EditText) a.findViewById(R.id.et_bill)).setText("300100000001");
		Courier.click(a, R.id.btn_search);
		assertEquals("该单已操作,请到“签收结果”界面查看", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownWaybillIsRefusedByTheServer() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.send_nreceipt);
		((EditText) a.findViewById(R.id.et_bill)).setText("300199999999");
		Courier.click(a, R.id.btn_search);
		TestEnv.waitFor(() -> "运单信息缺失".equals(ShadowToast.getTextOfLatestToast()));
		Courier.click(a, R.id.btn_save);
		assertEquals("无开单信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void abnormalSignOffNeedsPhotosAndSendsItsReason() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.send_nreceipt);
		((EditText) a.findViewById(R.id.et_bill)).setText("30010000000300000001");
		Courier.click(a, R.id.btn_search);
		TestEnv.waitFor(() -> "300100000003".equals(((TextView) a.findViewById(R.id.et_bill)).getText().toString()));
		((Spinner) a.findViewById(R.id.the_type_spinner)).setSelection(1);
		((Spinner) a.findViewById(R.id.sp_yuanyin)).setSelection(1);
		Courier.click(a, R.id.btn_save);
		// Without photos an abnormal save is refused before any confirm dialog appears.
		assertEquals("异常签收请上传图片！", ShadowToast.getTextOfLatestToast());

		// The assist button opens the photo panel and a second click closes it; after one photo
		// the counter shows 1.
		Courier.click(a, R.id.btn_assist);
		Courier.takePhoto(a);
		Courier.click(a, R.id.btn_assist);
		assertEquals("1", ((TextView) a.findViewById(R.id.tv_photo_count)).getText().toString());
		Courier.click(a, R.id.btn_save);
		Courier.confirm();
		TestEnv.waitFor(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));

		SignEntity row = SignManager.getInstance(RuntimeEnvironment.getApplication()).selectByMainCode("300100000003");
		assertEquals("客户拒收", row.getAbnormal_reason());
		assertEquals("96", row.getAbnormal_reason_type());
		// Photo paths are stored as a list of .jpg files, each ended by ';'.
		assertTrue(row.getPhoto_path().endsWith(".jpg;"));
		String tracking = Courier.tracking("300100000003");
		// The tracking payload must carry signType 1 and the reason text; the payload itself is
		// the failure message.
		assertTrue(tracking, tracking.contains("\"signType\":1") && tracking.contains("客户拒收"));

		// a normal sign on the same screen takes no reason from the abnormal one
		Courier.signOff(a, "300100000001", "刘女士本人", true);
		SignEntity normal = SignManager.getInstance(RuntimeEnvironment.getApplication()).selectByMainCode("300100000001");
		assertEquals("正常签收", normal.getSign_type());
		assertNull(normal.getAbnormal_reason());
	}

	@Test
	public void photosStopAtFive() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.send_nreceipt);
		Courier.click(a, R.id.btn_assist);
		Courier.takePhoto(a);
		// Each round clicks the grid's last cell and takes a photo, which makes five photos with
		// the first one.
		GridView grid = (GridView) a.findViewById(R.id.grid_photo_list);
		for (int i = 0; i < 4; i++) {
			grid.performItemClick(null, grid.getCount() - 1, 0);
			Courier.takePhoto(a);
		}
		// A sixth attempt is refused with a toast, and the counter stays at 5.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		assertEquals("照片不能超过5张", ShadowToast.getTextOfLatestToast());
		Courier.click(a, R.id.btn_assist);
		assertEquals("5", ((TextView) a.findViewById(R.id.tv_photo_count)).getText().toString());
	}
}
