/*
 * Runs a repeating one-minute task on a java.util.Timer. When the default time zone displays as
 * China Standard Time, it uploads pending send records and, with a network, syncs server time and
 * checks for an app update. Otherwise it posts a "timeZone" event and skips the rest. One shared
 * instance keeps the latest Context in a static field for the task and the upload helpers.
 */
package com.pelvaro.netpda.appupdate;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.inter.RefreshWaitUpload;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.thread.SyncTimeThread;
import com.pelvaro.netpda.thread.upload.UploadSendPieceDzmdUtil;
import com.pelvaro.netpda.util.Helper;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class UpdateTimer {
	
	private Timer timer;
	
	private final int REPET_INDEX = 1;
	
	private static Context ctx;
	
	private static UpdateTimer updateTimer;
	
	public static UpdateTimer getInstance(Context context){
		if (updateTimer == null) {
			updateTimer = new UpdateTimer();
		}
		// Every getInstance call replaces the stored context, so the timer task uses whichever
		// context was passed last.
		UpdateTimer.ctx = context;
		LogUtil.print("inner UpdateTimer");
		return updateTimer;
	}
	
	public void starTimer(){
		LogUtil.print("inner starTimer()");
		if (timer == null) {
			timer = new Timer();
		}
		// Zero delay, then every 60,000 ms (1000 * 60 * REPET_INDEX). Each call adds another task
		// to the same Timer.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {

				// (时区检测)判断当前时区是否为中国标准时区
				if (!"中国标准时间".equals(TimeZone.getDefault().getDisplayName(Locale.CHINA))) {
					LogUtil.print("当前时区:"+ TimeZone.getDefault().getDisplayName());
					LogUtil.print("当前时区ID:"+TimeZone.getDefault().getID());
					EventBus.getDefault().post("timeZone");
				} else {
					// The upload runs before the network check, so it is attempted even offline.
					toUploadSendPieceDzmdNew();
					if (Helper.isNetworkAvailable(ctx)) {

						//同步服务器时间、检测版本信息
						AneApplication.getInstance().getExecutorPool().execute(new SyncTimeThread(ctx, null));
						// Passing true gives the prompt a cancel button, and false suppresses the
						// no-update toast, so periodic checks stay silent unless an update exists.
						UpdateLogic.checkVersion(ctx,true,false);
					}

				}
				LogUtil.print("UpdateTimer inner starTimer run()");
			}
		}, 0, 1000 * 60 * REPET_INDEX);
	}
	
	public void stopTimer(){
		if(timer!=null){
			// A cancelled Timer cannot schedule again, so the field is cleared and starTimer
			// builds a new one.
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	public void toUploadSendPieceDzmd(){
		UploadSendPieceDzmdUtil.uploadData(ctx);
	}

	public void toUploadSendPieceDzmdNew(){
		UploadSendPieceDzmdUtil.uploadDataNew(ctx);
	}

	public void toUploadBatchSendPieceDzmdNew(List<SendPieceDzmdEntity> readySignAllList, RefreshWaitUpload mRefreshWaitCommit){
		UploadSendPieceDzmdUtil.uploadBatchDataNew(ctx, readySignAllList, mRefreshWaitCommit);
	}
	
}
