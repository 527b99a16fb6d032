/*
 * Prepares a logged-in courier and drives the delivery screens of SalesMainActivity. login must
 * run first: it starts TestEnv, writes the login preferences, seeds employees and slips, clears
 * the sign-off tables, installs Camera and builds the activity. Every other helper acts on that
 * activity, on the application, or on the shared AneFilePreference. Each action is followed by a
 * TestEnv.waitFor call, and signOff and tracking depend on the server port stored in the
 * preferences.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;


import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.Camera;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.db.manager.SignPrintManager;
import com.pelvaro.netpda.db.manager.SlipManager;
import com.pelvaro.netpda.entity.EmpEntity;
import com.pelvaro.netpda.entity.SlipEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** A courier of site 5710001 logged in as 0001, working the 派送签收 screens. */
final class Courier {
	private Courier() {
	}

	/** Starts the stand-in, stores what login and the base-data download store, opens the shell. */
	static SalesMainActivity login() throws Exception {
		TestEnv.start();
		AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
		p.setDeptCode("5710001");
		p.setDeptName("杭州西湖网点");
		p.setSiteId("1002");
		p.setJobNumber("57100010001");
		p.setUserId("20001");
		p.setUserName("张三");
		p.setPassWord("123456");
		// User id 20001 matches setUserId above, so the logged-in user is also an employee row of
		// site 1002, beside 20002.
		EmployeeManager.getInstance(RuntimeEnvironment.getApplication()).insertList(new ArrayList<>(Arrays.asList(
				emp("20001", "57100010001", "张三"), emp("20002", "57100010002", "李四"))));
		// Slips are cleared before the insert, so each login leaves exactly the two slips 94 and
		// 96.
		SlipManager.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
		SlipManager.getInstance(RuntimeEnvironment.getApplication()).insertList(new ArrayList<>(Arrays.asList(
				slip("94", "外包装破损"), slip("96", "客户拒收"))));
		// the app's singletons keep one database for the whole run: each test starts with no sign-offs or slips
		SignManager.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
		SignPrintManager.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
		Camera.install();
		// setup() runs the activity through create, start and resume, so its views exist when this
		// returns.
		return Robolectric.buildActivity(SalesMainActivity.class).setup().get();
	}

	private static EmpEntity emp(String id, String code, String name) {
		EmpEntity e = new EmpEntity();
		e.setUSER_ID(id);
		e.setEMPLOYEE_CODE(code);
		e.setEMPLOYEE_NAME(name);
		e.setPDA_PWD("123456");
		// 1002 equals the site id written in login.
		e.setPARENT_SITE_CODE(1002);
		e.setRD_STATUS(1);
		return e;
	}

	private static SlipEntity slip(String id, String name) {
		SlipEntity s = new SlipEntity();
		s.setSLIP_ID(id);
		// The slip code is derived from the id: id 94 gives S94.
		s.setSLIP_CODE("S" + id);
		s.setSLIP_NAME(name);
		s.setIS_SIGN_USE(true);
		return s;
	}

	/** 销售 → 派送签收 → the given button of DeliveryMainFragment. */
	static Fragment open(SalesMainActivity a, int button) throws Exception {
		// The first click opens DeliveryMainFragment, and the second picks the screen on it, which
		// is then returned as the current fragment.
		click(a, R.id.dispatch_sign);
		click(a, button);
		return current(a);
	}

	/** Opens a screen as the shell opens the others. */
	static void start(SalesMainActivity a, Fragment f) throws Exception {
		a.startNextFragment((BaseFragment) f);
		// The new fragment shows up after the call returns, so the helper polls until
		// tab_container holds exactly f.
		TestEnv.waitFor(() -> current(a) == f);
	}

	static void click(SalesMainActivity a, int id) throws Exception {
		// The view may not exist until the previous screen has finished switching, so the helper
		// waits for it before clicking.
		TestEnv.waitFor(() -> a.findViewById(id) != null);
		a.findViewById(id).performClick();
		// The wait's condition already holds. It only passes through TestEnv.waitFor once after
		// the click, as scan and confirm do.
		TestEnv.waitFor(() -> true);
	}

	static Fragment current(SalesMainActivity a) {
		// The fragment in tab_container is the screen currently shown.
		return a.getFragmentManager().findFragmentById(R.id.tab_container);
	}

	static void scan(String code) throws Exception {
		// The broadcast goes through the application rather than an activity, so whichever screen
		// handles this action receives it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
		TestEnv.waitFor(() -> true);
	}

	/** Presses 确定 on the dialog on top. */
	static void confirm() throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog must have a yes view, otherwise the click below fails.
		View yes = d.findViewById(R.id.yes);
		yes.performClick();
		TestEnv.waitFor(() -> true);
	}

	/** On DeliverySignFragment: looks the waybill up and signs it off normally, the network up or down. */
	static void signOff(SalesMainActivity a, String bill, String signMan, boolean online) throws Exception {
		((EditText) a.findViewById(R.id.et_bill)).setText(bill);
		click(a, R.id.btn_search);
		TextView receiver = (TextView) a.findViewById(R.id.et_receiveman);
		// The receiver field fills only once the waybill lookup returns, so the signer can be
		// entered only after that.
		TestEnv.waitFor(() -> receiver.length() > 0);
		((EditText) a.findViewById(R.id.et_sign_man)).setText(signMan);
		AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
		int port = p.getMainServerPort();
		if (!online) {
			// Setting the main server port to 1 is how the offline sign-off is made. The stored
			// port is restored after the save.
			p.setMainServerPort(1);
		}
		click(a, R.id.btn_save);
		confirm();
		// The form clears the receiver field when the save completes, so the port is restored only
		// after that point.
		TestEnv.waitFor(() -> receiver.length() == 0);
		p.setMainServerPort(port);
	}

	/** What the stand-in tells of a waybill (its tracking record), read through the app's SOAP client. */
	static String tracking(String ewbNo) throws Exception {
		AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
		// The request is built with the address and port from the preferences, calling
		// allHewbNoScan with the waybill in a JSON ewbNo field.
		return new WebService(p.getServerAddress(), p.getMainServerPort()).excuteRequest(
				new ParamDto("allHewbNoScan", "{\"ewbNo\":\"" + ewbNo + "\"}"));
	}

	/** On TakePhotoFragment: the camera writes its picture where it was asked to and returns OK. */
	static void takePhoto(SalesMainActivity a) throws Exception {
		Camera.takePhoto(a);
	}
}
