/*
 * Runs DownloadThread through AneService's download broadcast and checks the tables it fills and
 * the toasts it shows on success and on failure. Each test first sets what the download depends
 * on, the dept code or the server port, then sends the table codes as an int array extra and waits
 * for one toast per table. The failure cases cover employees of an unknown dept code and a slip
 * download to a closed port.
 */
package com.pelvaro.netpda.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.service.AneService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Base-data download as AneService runs it on "download_info_action". */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		ctx = RuntimeEnvironment.getApplication();
		// The service has to be running before any test sends its broadcast.
		TestEnv.startService();
	}

	/** Sends the refresh broadcast the screens send and waits for the service's toasts. */
	private void download(int[] tables, String... toasts) throws Exception {
		Intent intent = new Intent(AneService.DOWNLOAD_INFO_ACTION);
		intent.putExtra(AneService.DOWNLOAD_TABLE, tables);
		ctx.sendBroadcast(intent);
		// The toasts are awaited in the given order, but showedToast searches all shown toasts, so
		// the order in which tables finish does not matter.
		for (String toast : toasts) {
			TestEnv.waitFor(() -> ShadowToast.showedToast(toast));
		}
	}

	@Test
	public void sitesAndEmployeesFillTheirTables() throws Exception {
		AneFilePreference.getInstance(ctx).setDeptCode("5710001");
		// Both tables are emptied first, so the lookups below can only succeed from this download.
		SiteManager.getInstance(ctx).deleteAll();
		EmployeeManager.getInstance(ctx).deleteAll();
		download(new int[] { DownloadThread.SITE_TYPE, DownloadThread.EMP_TYPE }, "网点表下载完成", "员工表下载完成");
		assertEquals("杭州西湖网点", SiteManager.getInstance(ctx).queryNameByCode("5710001"));
		assertEquals("上海浦东网点", SiteManager.getInstance(ctx).queryNameByCode("2100001"));
		// pwdCheck accepts the downloaded password and refuses any other.
		assertTrue(EmployeeManager.getInstance(ctx).pwdCheck("57100010001", "123456"));
		assertFalse(EmployeeManager.getInstance(ctx).pwdCheck("57100010001", "000000"));
		assertEquals("张三", EmployeeManager.getInstance(ctx).queryNameByCode("57100010001"));
	}

	@Test
	public void employeesOfAnUnknownSiteAreReportedAsFailed() throws Exception {
		AneFilePreference.getInstance(ctx).setDeptCode("9999999");
		// With a dept code the server does not know, the employee download reports a failure toast
		// with a code between the table name and the suffix.
		download(new int[] { DownloadThread.EMP_TYPE }, "员工表:2下载失败");
	}

	@Test
	public void unreachableSlipDownloadIsReported() throws Exception {
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			// Binding to port 0 takes a free port, and closing the socket when the try ends leaves
			// nothing listening there, so the connection is refused.
			closed = s.getLocalPort();
		}
		AneFilePreference pref = AneFilePreference.getInstance(ctx);
		pref.setMainServerPort(closed);
		try {
			download(new int[] { DownloadThread.SLIP_TYPE }, "异常类型差错表下载失败");
		} finally {
			// The finally restores the port read from TestEnv.start().getSoapPort() even when the
			// wait fails, so later tests reach the server again.
			pref.setMainServerPort(TestEnv.start().getSoapPort());
		}
	}
}
