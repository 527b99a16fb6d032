/*
 * Drives the receiving-statistics list of the collection menu, whose rows are BilingEntity bills.
 * Each test saves a bill through Courier.saveBill, opens the list with openStatistics and finds
 * the bill's row with rowOf. It then acts on that row through the long-press menu in longPress, or
 * uses btn_assist, and checks the stored bill and the label the server returns for printTag.
 * Uploads finish off the test thread, so their results are polled with TestEnv.waitFor.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.webservice.UploadOrderBillingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceivingStatisticsFragmentTest {

	@After
	public void clear() {
		Courier.clear();
	}

	@Test
	public void savedBillIsListedAndUploadedAlone() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.saveBill(main, "300000000005", "定时达", "门店自提");
		ListView list = openStatistics(main);
		int row = rowOf(list, "300000000005");
		// The helper scrolls to the row so that it gets a child view. getChildAt indexes only the
		// visible children, so the first visible position is subtracted.
		list.setSelection(row);
		Courier.idle();
		View shown = list.getChildAt(row - list.getFirstVisiblePosition());
		// A bill that has not been printed shows 未打印, and its line_out strip is painted red.
		assertEquals("未打印", ((TextView) shown.findViewById(R.id.tv_state)).getText().toString());
		assertEquals(Color.RED, ((ColorDrawable) shown.findViewById(R.id.line_out).getBackground()).getColor());
		// The tv_total label must equal the count of every saved bill, not only the one saved
		// here.
		assertEquals(String.valueOf(BilingManager.getInstance(main).queryAllCount()),
				((TextView) main.findViewById(R.id.tv_total)).getText().toString());

		longPress(list, row, R.id.aloneupload);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		TestEnv.waitFor(() -> "数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The test waits for the success toast, after which the stored state of the bill must be
		// 6.
		assertEquals("6", BilingManager.getInstance(main).queryEntityByBarCode("300000000005").state);
		String label = Courier.soap("printTag", "{\"ewbNo\":\"300000000005\",\"siteId\":1002,\"hewbNos\":[]}");
		// The bill was saved with 门店自提, yet the server label reports pickGoodMode 自提, so the
		// assertion checks that shorter value.
		assertTrue(label, label.contains("\"serviceType\":\"定时达\"") && label.contains("\"pickGoodMode\":\"自提\""));
	}

	@Test
	public void longPressDeletesBill() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.saveBill(main, "300000000006", "标准快运", "派送");
		ListView list = openStatistics(main);
		// The count is taken before the delete so that the list can be shown to shrink by exactly
		// one row.
		int total = list.getCount();
		longPress(list, rowOf(list, "300000000006"), R.id.delete);
		assertEquals(total - 1, list.getCount());
		assertNull(BilingManager.getInstance(main).queryEntityByBarCode("300000000006"));
	}

	@Test
	public void assistUploadsBillAndPendingSupplementOnce() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.saveBill(main, "300000000007", "定时达", "派送");
		// 补录信息待传(侧滑补录)
		AneDataBase.getInstance(main).getWritableDatabase().execSQL(
				"update biling_table set bulu_send_state='1' where bar_Code=?", new Object[] {"300000000007"});
		openStatistics(main);
		// the login screen stops the upload thread when it closes; an upload after that starts it again
		UploadOrderBillingData.getInstance().stopThread();
		// The assist button, once confirmed, uploads the bill together with its pending
		// supplement.
		Courier.click(main, R.id.btn_assist);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// Completion is judged by buluSendState moving from 1 to 6, and the bill's own state must
		// also end at 6.
		TestEnv.waitFor(() -> "6".equals(BilingManager.getInstance(main).queryEntityByBarCode("300000000007").buluSendState));
		BilingEntity bill = BilingManager.getInstance(main).queryEntityByBarCode("300000000007");
		assertEquals("6", bill.state);
		String label = Courier.soap("printTag", "{\"ewbNo\":\"300000000007\",\"siteId\":1002,\"hewbNos\":[]}");
		// Unlike the saved 门店自提 case, the saved 派送 mode reaches the label unchanged.
		assertTrue(label, label.contains("\"serviceType\":\"定时达\"") && label.contains("\"pickGoodMode\":\"派送\""));
	}

	static ListView openStatistics(SalesMainActivity main) throws Exception {
		Courier.click(main, R.id.receiving_statistics);
		ListView list = (ListView) main.findViewById(R.id.lv_receive);
		// The list is filled asynchronously, so the helper waits for at least one row before
		// returning it.
		TestEnv.waitFor(() -> list.getCount() > 0);
		return list;
	}

	static int rowOf(ListView list, String waybill) {
		for (int i = 0; i < list.getCount(); i++) {
			if (waybill.equals(((BilingEntity) list.getItemAtPosition(i)).barCode)) {
				return i;
			}
		}
		// If no row carries the waybill, the AssertionError fails the test with that waybill as
		// its message.
		throw new AssertionError(waybill);
	}

	/** Long-presses a row and taps one of the three buttons of its menu. */
	static void longPress(ListView list, int row, int button) {
		// The long-click listener is called directly, with a null view and the row as both
		// position and id, instead of simulating a touch.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(button).performClick();
		Courier.idle();
	}
}
