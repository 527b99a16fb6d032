package com.pelvaro.netpda.activity.fragment.busi.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.thread.DownloadEmpThread;
import com.pelvaro.netpda.thread.DownloadSiteThread;
import com.pelvaro.netpda.util.bluetooth.BluetoothUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;
import com.pelvaro.webservice.net.response.QueryServiceTypeBySiteIdResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

/** A courier of site 5710001 logged in (as the login screen leaves it) and the shell's 收件开单 menu open. */
final class Courier {
	private Courier() {
	}

	static SalesMainActivity openCollection() throws Exception {
		TestEnv.start();
		Application app = RuntimeEnvironment.getApplication();
		AneFilePreference pref = AneFilePreference.getInstance(app);
		pref.setDeptCode("5710001");
		pref.setDeptName("杭州西湖网点");
		pref.setSiteId("1002");
		pref.setJobNumber("57100010001");
		pref.setPassWord("123456");
		pref.setUserId("20001");
		pref.setUserName("张三");
		clear();
		// Calling run() rather than start() does each download on this thread, so sites and
		// employees exist before the shell is built.
		new DownloadSiteThread(app, null).run();
		new DownloadEmpThread(app, null).run();
		SalesMainActivity main = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
		click(main, R.id.receive_piece_billing);
		return main;
	}

	/** Drops this area's bills and receiving scans (the database outlives a test). */
	static void clear() {
		// Both deletes have no where clause, so every bill and every row of
		// biz_consignee_piece_table goes.
		BilingManager.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
		AneDataBase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("biz_consignee_piece_table", null, null);
	}

	static void click(SalesMainActivity main, int id) {
		main.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the stand-in answers a SOAP callNE8 call (to read back what it stored). */
	static String soap(String code, String params) throws Exception {
		// Connects to the loopback address on the port that TestEnv.start() reports, and returns
		// the raw answer text.
		return new WebService("127.0.0.1", TestEnv.start().getSoapPort()).excuteRequest(new ParamDto(code, params));
	}

	/** Bonds a printer on the Bluetooth adapter and saves it as the printer, as BlueBoothFragment does on pairing. */
	static void pairPrinter(String name) {
		String mac = "00:11:22:33:44:55";
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		// getRemoteDevice gives a device for the fixed MAC, and its shadow then receives the name
		// and the bonded state.
		BluetoothDevice device = adapter.getRemoteDevice(mac);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		// The adapter's bonded set then holds this one device only.
		shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
		// The returned instance is discarded. The call comes before the static setter that stores
		// the name and MAC.
		BluetoothUtil.getInstance(RuntimeEnvironment.getApplication());
		BluetoothUtil.setBtScaleNameAndAddress(name, mac);
	}

	/** Fills the billing form: waybill, pieces (all in paper cartons) and a destination found by name in 区域网点查询. */
	static void fillBill(SalesMainActivity main, String waybill, String pieces, String destination) throws Exception {
		((EditText) main.findViewById(R.id.waybill_number)).setText(waybill);
		((EditText) main.findViewById(R.id.number_of)).setText(pieces);
		((EditText) main.findViewById(R.id.number_one)).setText(pieces);
		// The query button comes first, because mohu_address is filled only after it has been
		// clicked.
		click(main, R.id.query);
		((EditText) main.findViewById(R.id.mohu_address)).setText(destination);
		click(main, R.id.mohu_query);
		ListView sites = (ListView) main.findViewById(R.id.lv_data);
		// Site results arrive later, so this waits for at least one and then taps the first row.
		TestEnv.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() > 0);
		sites.performItemClick(null, 0, 0);
		idle();
	}

	/** Opens 无订单开单 and waits for the site's products. */
	static void openBilling(SalesMainActivity main) throws Exception {
		click(main, R.id.get_bill);
		Spinner goods = (Spinner) main.findViewById(R.id.goods_sign);
		// Products load after the click, and a count above zero is the sign they have arrived. A
		// null adapter would throw inside the wait.
		TestEnv.waitFor(() -> goods.getAdapter().getCount() > 0);
	}

	/** Picks a product and a pick-up type by their texts. */
	static void choose(SalesMainActivity main, String product, String pickUp) {
		select((Spinner) main.findViewById(R.id.goods_sign), product);
		select((Spinner) main.findViewById(R.id.transport_sign), pickUp);
	}

	static void select(Spinner spinner, String text) {
		for (int i = 0; i < spinner.getCount(); i++) {
			Object item = spinner.getItemAtPosition(i);
			// Product rows are compared by getTypeDictName, while other items are compared with
			// equals on the item itself, so plain entries must be Strings to match.
			if (text.equals(item instanceof QueryServiceTypeBySiteIdResponse ? ((QueryServiceTypeBySiteIdResponse) item).getTypeDictName() : item)) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		// When no item matches, the test fails with the searched text as the message.
		throw new AssertionError(text);
	}

	/** Taps 保存 and waits for the answer the chain of checks ends with. */
	static String save(SalesMainActivity main) throws Exception {
		// Reset so that a toast left from earlier cannot end the wait at once.
		ShadowToast.reset();
		// The button this helper taps to save is R.id.cancel.
		click(main, R.id.cancel);
		// Any toast ends the wait, and the latest one is returned as the outcome, for example
		// "保存成功" in saveBill.
		TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A bill saved from 无订单开单 (not printed), the screen then left. */
	static void saveBill(SalesMainActivity main, String waybill, String product, String pickUp) throws Exception {
		openBilling(main);
		// Always two pieces, with 上海浦东 as the destination.
		fillBill(main, waybill, "2", "上海浦东");
		choose(main, product, pickUp);
		assertEquals("保存成功", save(main));
		// Leaves the billing screen, so the menu is shown again for the next step.
		main.onBackPressed();
		idle();
	}
}
