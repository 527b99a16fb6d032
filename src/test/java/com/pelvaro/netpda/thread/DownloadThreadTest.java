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
		TestEnv.startService();
	}

	private void download(int toasts, int... tables) throws Exception {
		Intent intent = new Intent(AneService.DOWNLOAD_INFO_ACTION);
		intent.putExtra(AneService.DOWNLOAD_TABLE, tables);
		ctx.sendBroadcast(intent);
		TestEnv.waitFor(() -> ShadowToast.shownToastCount() >= toasts);
	}

	@Test
	public void sitesAndEmployeesFillTheirTables() throws Exception {
		AneFilePreference.getInstance(ctx).setDeptCode("5710001");
		download(2, DownloadThread.SITE_TYPE, DownloadThread.EMP_TYPE);

		assertTrue(ShadowToast.showedToast("网点表下载完成"));
		assertTrue(ShadowToast.showedToast("员工表下载完成"));
		assertEquals("杭州西湖网点", SiteManager.getInstance(ctx).queryNameByCode("5710001"));
		assertEquals("上海浦东网点", SiteManager.getInstance(ctx).queryNameByCode("2100001"));
		assertTrue(EmployeeManager.getInstance(ctx).pwdCheck("57100010001", "123456"));
		assertFalse(EmployeeManager.getInstance(ctx).pwdCheck("57100010001", "000000"));
		assertEquals("张三", EmployeeManager.getInstance(ctx).queryNameByCode("57100010001"));
	}

	@Test
	public void employeesOfAnUnknownSiteAreReportedAsFailed() throws Exception {
		AneFilePreference.getInstance(ctx).setDeptCode("9999999");
		download(1, DownloadThread.EMP_TYPE);
		assertEquals("员工表:2下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableSlipDownloadIsReported() throws Exception {
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		AneFilePreference pref = AneFilePreference.getInstance(ctx);
		pref.setMainServerPort(closed);
		try {
			download(1, DownloadThread.SLIP_TYPE);
		} finally {
			pref.setMainServerPort(TestEnv.start().getSoapPort());
		}
		assertEquals("异常类型差错表下载失败", ShadowToast.getTextOfLatestToast());
	}
}
