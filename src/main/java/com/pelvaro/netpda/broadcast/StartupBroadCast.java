/*
 * Opens AneLoginActivity from any broadcast this receiver gets, but only when the boot-start flag
 * read from AneFilePreference is set.
 */
package com.pelvaro.netpda.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvaro.netpda.activity.AneLoginActivity;
import com.pelvaro.netpda.file.AneFilePreference;

public class StartupBroadCast {

	/**
	 * 监听开机广播，启动应用界面
	 * */
	public static class BootUpReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AneFilePreference filePreference = AneFilePreference
					.getInstance(context);
			// 开机自动启动
			if (filePreference.getBootStrap()) {
				Intent next = new Intent(context, AneLoginActivity.class);
				// A receiver's context is not an activity, so starting an activity from it
				// requires FLAG_ACTIVITY_NEW_TASK.
				next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(next);
			}
		}
	}

}
