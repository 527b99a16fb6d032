/*
 * Periodically sends stored print-time records to a web service and updates the local store by the
 * outcome. getInstance returns one shared instance and replaces its Context on every call.
 * starTimer schedules uploadPrintTime on a Timer thread. That method queries the pending records
 * and hands them to a separate upload thread, whose callbacks delete the sent records or raise
 * their fail count.
 */
package com.pelvaro.netpda.timer;

import android.content.Context;

import com.pelvaro.netpda.db.manager.UploadPrintTimeManager;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.UploadPrintTimeRequest;
import com.pelvaro.webservice.net.response.UploadPrintTimeResponseDto;
import com.pelvaro.webservice.net.thread.UploadPrintTimeThread;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时上传签收单打印时间：成功删除记录，失败次数+1，失败3次及以上的记录删除
 */
public class UploadPrintTimeTimer {
	private final int REPET_INDEX = 2;
	/**
	 * Passed to queryAll as a String threshold.
	 */
	private final String MAX_FAIL_COUNT = "3";

	private static UploadPrintTimeTimer uploadPrintTimeTimer;
	private static Context ctx;

	public static UploadPrintTimeTimer getInstance(Context context) {
		if (null == uploadPrintTimeTimer) {
			uploadPrintTimeTimer = new UploadPrintTimeTimer();
		}
		ctx = context;
		return uploadPrintTimeTimer;
	}

	private Timer timer;

	public void starTimer() {
		if (null == timer) {
			timer = new Timer();
			// The first run comes after 1 s, then every 60 × 2 × 1000 = 120000 ms, which is two
			// minutes.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					uploadPrintTime();
				}
			}, 1000, 60 * REPET_INDEX * 1000);
		}
	}

	public void stopTimer() {
		if (null != timer) {
			timer.cancel();
			timer.purge();
			// A cancelled Timer can't be rescheduled, so clearing the field lets a later starTimer
			// build a fresh one.
			timer = null;
		}
	}

	public void uploadPrintTime() {
		final UploadPrintTimeManager manager = UploadPrintTimeManager.getInstance(ctx);
		manager.deleteAll();
		final List<UploadPrintTimeRequest> list = manager.queryAll(MAX_FAIL_COUNT);
		if (list == null || list.isEmpty()) {
			return;
		}
		UploadPrintTimeThread run = new UploadPrintTimeThread(ctx,
				new WebServiceRunner.ResultListener<UploadPrintTimeResponseDto>() {

					@Override
					public void onSuccess(UploadPrintTimeResponseDto data) {
						manager.deleteAllByCode(list);
					}

					@Override
					public void onFail(String msg, MessageResultDto dto) {
						LogUtil.print("上传打印时间失败：" + msg);
						manager.modifyFailCount(list);
					}
				}, list);
		new Thread(run).start();
	}
}
