/*
 * Robolectric tests of the sign-slip print screen. The first test bonds a Bluetooth printer
 * through Robolectric's shadows and stores its name and address as the app's printer. It then
 * scans a waybill, checks the phone numbers stored for it, prints, and checks the pages that Port
 * recorded along with the waybill queued in UploadPrintTimeManager. The second test shows a bad
 * scan refused, a list number turning into its waybill, and select-all followed by delete emptying
 * both the list and SignPrintManager's table.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.galnotra.jq.Port;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.SignPrintManager;
import com.pelvaro.netpda.db.manager.UploadPrintTimeManager;
import com.pelvaro.netpda.entity.SignPrintAdapterEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.webservice.net.response.SignPrintQueryResponseDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeliveryPrintFragmentTest {

	@Test
	public void signSlipPrintsBothPartsWithDecryptedPhones() throws Exception {
		SalesMainActivity a = Courier.login();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
		shadowOf(printer).setName("JLP352");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		// The name and address stored here match the bonded device created above, so the screen
		// can find it among the bonded devices.
		AneFilePreference.getInstance(a).setBluethoothName("JLP352");
		AneFilePreference.getInstance(a).setBluethoothAddress("00:11:22:AA:BB:CC");

		Courier.open(a, R.id.sign_print);
		Courier.scan("300100000001");
		ListView list = (ListView) a.findViewById(R.id.lv_billcode);
		// The row appears only after the scan's lookup returns, so the test polls until it does.
		TestEnv.waitFor(() -> list.getCount() == 1);
		SignPrintQueryResponseDto stored = SignPrintManager.getInstance(a).queryByMainCode("300100000001");
		assertEquals("13912345678", stored.getSEND_PHONE());
		// The phone numbers are stored as plain digits, and the receiver's number is the one later
		// seen on the slip.
		assertEquals("13698765432", stored.getRECEIVE_PHONE());

		// Clicking row 0 selects that waybill for printing.
		shadowOf(list).performItemClick(0);
		Courier.click(a, R.id.btn_print);
		TestEnv.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
		String printed = Port.getRecords().toString();
		assertTrue(printed, printed.contains("签收联") && printed.contains("留存联") && printed.contains("13698765432"));
		// Two pages are printed, one for the 签收联 part and one for the 留存联 part.
		assertEquals(2, Port.getPageCount());
		// The first entry that queryAll("1") returns holds exactly the printed waybill.
		assertEquals(Collections.singletonList("300100000001"),
				UploadPrintTimeManager.getInstance(RuntimeEnvironment.getApplication()).queryAll("1").get(0).ewbNo);
	}

	@Test
	public void listNumberAddsItsWaybillsAndTickedOnesAreDeleted() throws Exception {
		SalesMainActivity a = Courier.login();
		Courier.open(a, R.id.sign_print);
		Courier.scan("1234");
		assertEquals("单号非法", ShadowToast.getTextOfLatestToast());
		// A list number is scanned instead of a waybill. The list shows the waybill it maps to,
		// 300100000002.
		Courier.scan("20240502000000001");
		ListView list = (ListView) a.findViewById(R.id.lv_billcode);
		TestEnv.waitFor(() -> list.getCount() == 1);
		assertEquals("300100000002", ((SignPrintAdapterEntity) list.getItemAtPosition(0)).getHewbCode());

		Courier.click(a, R.id.btn_select_all);
		Courier.click(a, R.id.btn_delete);
		TestEnv.waitFor(() -> list.getCount() == 0);
		// Deleting the ticked rows also removes them from SignPrintManager's table, which ends up
		// empty.
		assertEquals(0, SignPrintManager.getInstance(a).queryAllCount());
	}
}
