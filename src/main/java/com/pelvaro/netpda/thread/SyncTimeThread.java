/*
 * Asks the server for its current time and sets the device clock to it. The reply is parsed into
 * SynTimeResponse and its time string is turned into a Date, whose epoch milliseconds go to one of
 * three clock APIs chosen by the application's customer type. Unlike the other download threads,
 * it reports with what WHAT_SYNC_TIME, ARG1_SUCCESS or ARG1_FAIL in arg1 and a localized text in
 * obj. An empty reply, an unparsable time or any exception all end in the failure message, so each
 * run posts exactly one message when a handler is set.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.scan.ScanApi;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.request.SynTimeRequest;
import com.pelvaro.netpda.server.download.response.SynTimeResponse;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.NetUtil;
import com.google.gson.Gson;

import java.util.Date;

import norbeto.android.app.NorbetoJNI;

/**
 * 同步系统时间
 */
public class SyncTimeThread extends DownloadThread {
	/**
	 * Message.what for sync results, separate from DownloadThread.TYPE_DOWNLOAD, so a Handler
	 * serving both kinds can tell them apart.
	 */
	public static final int WHAT_SYNC_TIME = 0x43;

	public static final int ARG1_SUCCESS = 0x0;
	public static final int ARG1_FAIL = 0x1;
	/**
	 * These shadow the base class's protected fields with the same values; the private sendMessage
	 * below reads these copies.
	 */
	private Handler handler;
	private Context context;

	public SyncTimeThread(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		super.run();
		try {
			LogUtil.printOut("获取本机IP地址 :" + NetUtil.getIpAddress());
			// 调用同步系统时间服务
			DownloadRequest request = new SynTimeRequest(this.context);
			String result = this.downServer.excuteRequest(request);
			if (!result.equals("")) {
				SynTimeResponse timeEntity = new Gson().fromJson(result,
						SynTimeResponse.class);
				Date date = Helper.getDateFromString(timeEntity.getTime());
				if (date != null) {
					// 修改系统时间
					AneApplication.getInstance();
					// customerType picks the device clock API; NorbetoJNI takes epoch milliseconds
					// as a decimal string. A null customerType throws and is reported as a
					// failure.
					if (AneApplication.customerType.equals("KL")) {
						NorbetoJNI.getInstance(this.context).SetSystemTime(
								String.valueOf(date.getTime()));
					} else if (AneApplication.customerType.equals("DDJC")) {
						ScanApi.setDataTimeDj(this.context, date.getTime());
					} else {
						ScanApi.setDataTime(this.context, date.getTime());
					}
					// The int first argument selects the private sendMessage(int, Object), not the
					// inherited one that takes a Bundle.
					this.sendMessage(ARG1_SUCCESS,
							this.context.getString(R.string.sync_time_success));
				} else {
					this.sendMessage(ARG1_FAIL,
							this.context.getString(R.string.sync_time_fail));
				}
			} else {
				this.sendMessage(ARG1_FAIL,
						this.context.getString(R.string.sync_time_fail));
			}
		} catch (Exception e) {
			this.sendMessage(ARG1_FAIL,
					this.context.getString(R.string.sync_time_fail));
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息给UI主线程
	 * 
	 * @param arg1 同步结果
	 * @param obj 提示信息
	 */
	private void sendMessage(int arg1, Object obj) {
		if (this.handler != null) {
			// arg1 carries the success or failure flag and obj the text to show.
			Message msg = this.handler.obtainMessage(WHAT_SYNC_TIME);
			msg.arg1 = arg1;
			msg.obj = obj;
			msg.sendToTarget();
		}
	}
}
