/*
 * Periodically fetches a global parameter from a web service and caches it in preferences. A
 * lazily created shared instance holds a Timer. starTimer schedules a task that first runs after
 * one second and then every six minutes. Each run builds a request with type "1", starts a
 * background thread for it, and stores any non-empty returned value. stopTimer cancels the Timer
 * so that a later start builds a fresh one.
 */
package com.pelvaro.netpda.timer;

import android.content.Context;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.GlobalParamRequest;
import com.pelvaro.webservice.net.response.GlobalParamResponseDto;
import com.pelvaro.webservice.net.thread.GetGlobalParamThread;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalParamTimer {
	/**
	 * Minutes between fetches: 60 * 6 * 1000 gives a period of 360000 ms.
	 */
	private final int REPET_INDEX = 6;

	private static GlobalParamTimer globalParamTimer;
	private static Context ctx;

	public GlobalParamTimer() {
	}

	public static GlobalParamTimer getInstance(Context context) {
		if (null == globalParamTimer) {
			globalParamTimer = new GlobalParamTimer();
		}
		// The context is replaced on every call, and later fetches use whichever context was
		// passed last.
		ctx = context;
		LogUtil.print("inner GlobalParamTimer");
		return globalParamTimer;
	}

	private Timer timer;

	public void starTimer() {
		LogUtil.print("inner starTimer()");
		if (null == timer) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				getGlobalParam();
				LogUtil.print("GlobalParamTimer inner starTimer run()");
			}
		}, 1000, 60 * REPET_INDEX * 1000);
	}

	public void stopTimer() {
		if (null != timer) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	public void getGlobalParam() {
		GlobalParamRequest request = new GlobalParamRequest();
		request.globalType = "1";
		GetGlobalParamThread run = new GetGlobalParamThread(ctx,
				new WebServiceRunner.ResultListener<GlobalParamResponseDto>() {

					@Override
					public void onSuccess(GlobalParamResponseDto data) {
						if (null != data
								&& StringUtil.isNotEmpty(data.globalValue)) {
							AneFilePreference.getInstance(ctx).setGlobalParam(
									data.globalValue);
						}
					}

					@Override
					public void onFail(String msg, MessageResultDto dto) {
					}
				}, request);
		new Thread(run).start();
	}

}
