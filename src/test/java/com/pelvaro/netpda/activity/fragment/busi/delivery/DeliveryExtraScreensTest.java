/*
 * Starts delivery screens directly with Courier.start and exercises each one.
 * DaoJianQueRenFragment is checked against server answers. LabelScanFragment is checked with
 * scanned and hand-added sub-labels that are saved on submit. The hand-entry and delivery-task
 * screens are checked too. Each test logs in through Courier.login, feeds codes with Courier.scan
 * or by typing into et_code, and checks toasts, view text, the local managers and server tracking,
 * polling asynchronous steps with TestEnv.waitFor.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.ScanDataManager;
import com.pelvaro.netpda.entity.LabelScanEntity;
import com.pelvaro.netpda.entity.RecordsEntity;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.thread.DownloadSiteThread;
import com.pelvaro.netpda.view.edittext.BaseEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The first commit's delivery screens that no menu opens, started as the shell starts the others. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryExtraScreensTest {

	@Test
	public void arrivalConfirmationReportsTheServersAnswer() throws Exception {
		SalesMainActivity a = Courier.login();
		// Calling run() rather than start() performs the download on the test thread, so it has
		// finished before the screen opens.
		new DownloadSiteThread(RuntimeEnvironment.getApplication(), null).run();
		Courier.start(a, new DaoJianQueRenFragment());
		Courier.scan("300100000003");
		Courier.click(a, R.id.btn_assist);
		// Confirming before a previous station is chosen is refused with 请选择上一站.
		assertEquals("请选择上一站", ShadowToast.getTextOfLatestToast());
		BaseEditText prev = (BaseEditText) a.findViewById(R.id.edit_prev_station);
		prev.setText("5710000");
		// The DPAD_CENTER key-up on the station field triggers the lookup that raises a popup. The
		// first item is then chosen through the shadow's click listener.
		prev.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		TestEnv.waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		Courier.scan("300199999999");
		Courier.click(a, R.id.btn_assist);
		// The unknown waybill 300199999999 is answered with 运单信息缺失.
		TestEnv.waitFor(() -> "运单信息缺失".equals(ShadowToast.getTextOfLatestToast()));
		Courier.scan("300100000003");
		Courier.click(a, R.id.btn_assist);
		// The test first waits for the old error toast to be replaced and only then requires the
		// success text.
		TestEnv.waitFor(() -> !"运单信息缺失".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("到件确认成功", ShadowToast.getTextOfLatestToast());
		String tracking = Courier.tracking("300100000003");
		// The tracking for the confirmed waybill must carry typeId 4 and name 杭州分拨中心 in
		// changeLong.
		assertTrue(tracking.contains("\"typeId\":4") && tracking.contains("\"changeLong\":\"杭州分拨中心\""));
	}

	@Test
	public void subLabelCheckCountsScansAndSavesThem() throws Exception {
		SalesMainActivity a = Courier.login();
		// The menu screen is opened first, and after submit the test waits for a
		// DeliverySignFragment to become current.
		Courier.open(a, R.id.send_nreceipt);
		SignEntity sign = new SignEntity();
		sign.setMain_code("300100000001");
		ArrayList<LabelScanEntity> labels = new ArrayList<>();
		// Appending 1 to 3 to the 19-digit prefix gives three 20-digit sub-labels, from
		// 30010000000100000001 to 30010000000100000003, all under main code 300100000001.
		for (int i = 1; i <= 3; i++) {
			labels.add(new LabelScanEntity("300100000001", "3001000000010000000" + i, null));
		}
		Courier.start(a, LabelScanFragment.newInstance(sign, labels, "标签扫描"));
		// tv_kaidan shows 3, the number of labels passed in.
		assertEquals("3", text(a, R.id.tv_kaidan));
		Courier.scan("30010000000100000001");
		assertEquals("1", text(a, R.id.scan));
		// a row view that showed the scanned label is handed on to a label still to scan
		ListAdapter rows = ((ListView) a.findViewById(R.id.lv_data)).getAdapter();
		View row = rows.getView(0, null, null);
		assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.green),
				((ColorDrawable) row.findViewById(R.id.ll_2).getBackground()).getColor());
		rows.getView(1, row, null);
		// A reused view must have its green reset to transparent, or a stale highlight would show
		// on the unscanned row.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.findViewById(R.id.ll_2).getBackground()).getColor());

		Courier.click(a, R.id.add_view);
		((EditText) a.findViewById(R.id.et_code)).setText("30010000000100000001");
		Courier.click(a, R.id.btn_add);
		// Hand-adding a label that was already scanned is refused with 条码已扫描或为空.
		assertEquals("条码已扫描或为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_code)).setText("30010000000100000002");
		Courier.click(a, R.id.btn_add);
		assertEquals("1", text(a, R.id.tv_hand_count));
		Courier.click(a, R.id.btn_confirm);
		TestEnv.waitFor(() -> Courier.current(a) instanceof LabelScanFragment);
		// After confirm, the scan count is 2, made up of the one scanned label and the one added
		// by hand.
		assertEquals("2", text(a, R.id.scan));

		Courier.click(a, R.id.submit);
		TestEnv.waitFor(() -> Courier.current(a) instanceof DeliverySignFragment);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ScanDataManager.getInstance().queryIsScan("30010000000100000002"));
		assertEquals("子单已扫描", RecordsDbManager.getInstance().queryByBarcode("30010000000100000002", 0).get(0).getOperType());
		// Submit records the hand-added 00002 as 子单已扫描 and the untouched 00003 as 子单未扫描.
		assertEquals("子单未扫描", RecordsDbManager.getInstance().queryByBarcode("30010000000100000003", 0).get(0).getOperType());
	}

	@Test
	public void handEntryScreensOpenAndWork() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.start(a, new PrintAddByHandFragment("5710000"));
		((EditText) a.findViewById(R.id.et_code)).setText("30010000000100000001");
		Courier.click(a, R.id.btn_add);
		((EditText) a.findViewById(R.id.et_code)).setText("30010000000100000001");
		Courier.click(a, R.id.btn_add);
		// The same code entered twice is refused with 重复扫描, and only one piece is stored.
		assertEquals("重复扫描", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ReceiverPieceManager.getInstance(RuntimeEnvironment.getApplication()).queryAllCount());
		RecordsEntity record = RecordsDbManager.getInstance().queryByBarcode("30010000000100000001", 0).get(0);
		assertEquals("到件手加", record.getOperType());
		Courier.click(a, R.id.btn_confirm);

		Courier.start(a, new DeliveryAddByHandFragment("20002"));
		((EditText) a.findViewById(R.id.et_code)).setText("12345");
		Courier.click(a, R.id.btn_add);
		// The five-digit 12345 is rejected as 单号非法.
		assertEquals("单号非法", ShadowToast.getTextOfLatestToast());
		Courier.click(a, R.id.btn_confirm);

		Courier.start(a, new DeliveryTaskFragment());
		assertEquals("派送任务", text(a, R.id.title_info));
		Courier.click(a, R.id.clean_back_btn);
		// The back button returns the shell to SalesMenuFragment.
		assertTrue(Courier.current(a) instanceof com.pelvaro.netpda.activity.fragment.SalesMenuFragment);
	}

	/**
	 * Reads the current text of the TextView with the given id.
	 */
	private static String text(SalesMainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
