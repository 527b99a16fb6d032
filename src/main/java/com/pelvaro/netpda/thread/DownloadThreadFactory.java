/*
 * Maps a numeric download type to a ready but unstarted Thread built around the given context and
 * handler.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.webservice.net.thread.SlipDownloadThread;

public class DownloadThreadFactory {
	private DownloadThreadFactory() {
	}

	/**
	 * 创建下载线程，根据类型来创建
	 */
	public static Thread createDownloadThread(Context context, int what,
			Object target, Handler handler) {
		Thread t = null;
		switch (what) {
		case DownloadThread.EMP_TYPE:
			t = new DownloadEmpThread(context, handler);
			break;
		case DownloadThread.SITE_TYPE:
			t = new DownloadSiteThread(context, handler);
			break;
		case DownloadThread.SYS_TIME:
			t = new SyncTimeThread(context, handler);
			break;
		case DownloadThread.PROBLEM_TYPE:
			t = new DownloadProblemTypeThread(context, handler);
			break;
		case DownloadThread.TRANSPORT_TYPE:
			t = new DownloadTransportThread(context, handler);
			break;
		case DownloadThread.STAY_TYPE:
			t = new DownloadStayTypeThread(context, handler);
			break;
		case DownloadThread.SLIP_TYPE:
			// This case wraps a Runnable from another package in a plain Thread instead of
			// creating a DownloadThread subclass.
			t = new Thread(new SlipDownloadThread(context, handler));
			break;
		// Any unlisted code returns null, so the caller must check before calling start().
		default:
			break;
		}
		return t;
	}
}
