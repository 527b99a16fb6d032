/*
 * Robolectric tests of the label reprint screen, run from the collection shell. Each test enters a
 * waybill in main_numbers, confirms, and waits for its sub-labels to fill lv_data. It then submits
 * and checks the toast and the print commands that zqprinter recorded. The first test ticks chosen
 * rows. The second uses a bill saved only on the device and shows that a submit with nothing
 * ticked is refused, while a submit after the cancel button prints both sub-labels.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zqlabel.zqprinter;

@RunWith(RobolectricTestRunner.class)
public class LabelTypeFragmentTest {

	@After
	public void clear() {
		Courier.clear();
	}

	@Test
	public void tickedSubLabelsArePrinted() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.pairPrinter("AB-341");
		Courier.click(main, R.id.label_reprint);
		((EditText) main.findViewById(R.id.main_numbers)).setText("300100000001");
		Courier.click(main, R.id.btn_confirm);
		ListView list = (ListView) main.findViewById(R.id.lv_data);
		// The list fills after the confirm returns, so the test polls until all three sub-labels
		// of 300100000001 are listed before it touches any row.
		TestEnv.waitFor(() -> list.getCount() == 3);
		// Rows 0 and 2 are ticked and row 1 is left out, so exactly two labels are expected below.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

		// The recorder is cleared only now, so its records and page count hold this submit's
		// output alone.
		zqprinter.reset();
		Courier.click(main, R.id.submit);
		TestEnv.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> label = zqprinter.getRecords();
		assertEquals(2, zqprinter.getPageCount());
		// Each label line carries the waybill, then the total count, then the label's own index:
		// here 0003 in total, with indices 0001 and 0003 and no 0002.
		assertTrue(label.toString(), label.contains("TEXT 215 612 300100000001 0003 0001") && label.contains("TEXT 215 612 300100000001 0003 0003"));
	}

	@Test
	public void billNotYetUploadedIsReprintedFromLocalRecord() throws Exception {
		SalesMainActivity main = Courier.openCollection();
		Courier.pairPrinter("AB-341");
		Courier.saveBill(main, "300000000008", "标准快运", "派送");
		Courier.click(main, R.id.label_reprint);
		((EditText) main.findViewById(R.id.main_numbers)).setText("300000000008");
		Courier.click(main, R.id.btn_confirm);
		ListView list = (ListView) main.findViewById(R.id.lv_data);
		// Two rows are listed for the bill saved on the device, matching the 0002 total in the
		// printed lines below.
		TestEnv.waitFor(() -> list.getCount() == 2);
		Courier.click(main, R.id.submit);
		// A submit with no row ticked only shows this prompt.
		assertEquals("请选择需要打印的子单！", ShadowToast.getTextOfLatestToast());

		Courier.click(main, R.id.cancel);
		zqprinter.reset();
		Courier.click(main, R.id.submit);
		TestEnv.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> label = zqprinter.getRecords();
		assertTrue(label.toString(), label.contains("TEXT 215 612 300000000008 0002 0001") && label.contains("TEXT 215 612 300000000008 0002 0002"));
	}
}
