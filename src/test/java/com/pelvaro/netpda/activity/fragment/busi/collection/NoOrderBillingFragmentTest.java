/*
 * Robolectric tests of the no-order billing screen, which saves a bill as a BilingEntity row and
 * prints its labels. Tests fill the form through Courier, read the toast returned by Courier.save,
 * then re-read the stored row to check its product, pick-up mode, destination, piece count, print
 * state and photo paths. Two tests reopen a saved bill from the statistics list's long-press menu,
 * using the helpers of ReceivingStatisticsFragmentTest, to show that an edit keeps fields the form
 * does not re-enter. Saves that fail their checks must leave no row behind.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.webservice.net.response.QueryServiceTypeBySiteIdResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zqlabel.zqprinter;

@RunWith(RobolectricTestRunner.class)
public class NoOrderBillingFragmentTest {

	@After
	public void clear() {
		Courier.clear();
	}

	@Test
	public void billIsSavedAndItsLabelPrinted() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		// Only this test pairs a printer, because it is the only one here that submits for
		// printing.
		Courier.pairPrinter("AB-341");
		Courier.openBilling(main);
		Courier.fillBill(main, "300000000001", "2", "上海浦东");
		assertEquals("保存成功", Courier.save(main));
		BilingEntity bill = BilingManager.getInstance(main).queryEntityByBarCode("300000000001");
		// The destination typed as 上海浦东 is stored with 网点 appended, and the piece count 2 lands in
		// listNum.
		assertEquals("标准快运 派送 上海浦东网点 2", bill.productType + " " + bill.pickUpType + " " + bill.arriveDepName + " " + bill.listNum);

		zqprinter.reset();
		Courier.click(main, R.id.submit);
		// This screen reports 打印完成, not the 打印成功 that the reprint screen shows.
		TestEnv.waitFor(() -> "打印完成".equals(ShadowToast.getTextOfLatestToast()));
		List<String> label = zqprinter.getRecords();
		// Two pages, one per piece, numbered 0001 and 0002 of a total of 0002.
		assertEquals(2, zqprinter.getPageCount());
		assertTrue(label.contains("TEXT 215 612 300000000001 0002 0001") && label.contains("TEXT 215 612 300000000001 0002 0002"));
		// The row is read again because the earlier bill object was loaded before the print. Only
		// after printing does printState read 1.
		assertEquals("1", BilingManager.getInstance(main).queryEntityByBarCode("300000000001").printState);
	}

	@Test
	public void repeatedWaybillAndFailedCheckSaySo() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.openBilling(main);
		Courier.fillBill(main, "300000000002", "2", "上海浦东");
		assertEquals("保存成功", Courier.save(main));
		// Saving the same waybill a second time is refused as a duplicate.
		assertEquals("单号重复", Courier.save(main));

		((EditText) main.findViewById(R.id.waybill_number)).setText("300000000099");
		// A waybill that the site's stock does not hold is rejected with its number in the
		// message, and no row is written for it.
		assertEquals("运单号不在本网点库存中：300000000099", Courier.save(main));
		assertNull(BilingManager.getInstance(main).queryEntityByBarCode("300000000099"));
	}

	@Test
	public void miniParcelNeedsItsWeight() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.openBilling(main);
		Courier.fillBill(main, "300000000003", "2", "上海浦东");
		// Choosing MiNi小包 brings in the mini_weight field. The value 30 is at or under the limit
		// of 35 quoted in the message, so the save is refused.
		Courier.choose(main, "MiNi小包", "派送");
		((EditText) main.findViewById(R.id.mini_weight)).setText("30");
		assertEquals("MINI电商大件重量不能小于等于35", Courier.save(main));
		assertNull(BilingManager.getInstance(main).queryEntityByBarCode("300000000003"));
	}

	@Test
	public void modifiedBillKeepsItsProductAndPickUp() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.saveBill(main, "300000000004", "定时达", "门店自提");
		ListView list = ReceivingStatisticsFragmentTest.openStatistics(main);
		// The modify button of the long-press menu loads the saved bill back into the billing
		// form. The wait below is needed because the waybill field fills only after the click
		// returns.
		ReceivingStatisticsFragmentTest.longPress(list, ReceivingStatisticsFragmentTest.rowOf(list, "300000000004"), R.id.modifymsg);
		EditText waybill = (EditText) main.findViewById(R.id.waybill_number);
		TestEnv.waitFor(() -> "300000000004".equals(waybill.getText().toString()));
		// goods_sign holds QueryServiceTypeBySiteIdResponse items, so the product is read through
		// getTypeDictName, while transport_sign holds plain strings.
		assertEquals("定时达", ((QueryServiceTypeBySiteIdResponse) ((Spinner) main.findViewById(R.id.goods_sign)).getSelectedItem()).getTypeDictName());
		assertEquals("门店自提", ((Spinner) main.findViewById(R.id.transport_sign)).getSelectedItem());

		((EditText) main.findViewById(R.id.number_of)).setText("3");
		((EditText) main.findViewById(R.id.number_one)).setText("3");
		// Both count fields change to 3. After the save, listNum reads 3, while the product and
		// pick-up chosen at the first save stay.
		assertEquals("保存成功", Courier.save(main));
		BilingEntity bill = BilingManager.getInstance(main).queryEntityByBarCode("300000000004");
		assertEquals("定时达 门店自提 3", bill.productType + " " + bill.pickUpType + " " + bill.listNum);
	}

	@Test
	public void modifiedBillWithoutNewPhotosKeepsItsStoredPhotos() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.saveBill(main, "300000000004", "定时达", "门店自提");
		// The row is written directly in biling_table, so the bill looks as if it already had a
		// photo and a print, though the form was never given photos.
		AneDataBase.getInstance(main).getWritableDatabase().execSQL(
				"update biling_table set photo_path='a.jpg,', print_state='1' where bar_Code=?", new Object[] {"300000000004"});
		ListView list = ReceivingStatisticsFragmentTest.openStatistics(main);
		ReceivingStatisticsFragmentTest.longPress(list, ReceivingStatisticsFragmentTest.rowOf(list, "300000000004"), R.id.modifymsg);
		EditText waybill = (EditText) main.findViewById(R.id.waybill_number);
		TestEnv.waitFor(() -> "300000000004".equals(waybill.getText().toString()));
		assertEquals("保存成功", Courier.save(main));
		BilingEntity bill = BilingManager.getInstance(main).queryEntityByBarCode("300000000004");
		// Saving the edit without new photos leaves photo_path and print_state as stored, trailing
		// comma included.
		assertEquals("a.jpg, 1", bill.photo_path + " " + bill.printState);
	}
}
