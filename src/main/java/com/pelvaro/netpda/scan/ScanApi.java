/*
 * Sends one-shot broadcasts that carry scanner, clock, key and status-bar settings, and requests
 * for the device brand and serial. Each method builds one Intent, adds its extras and broadcasts
 * it. None waits for or returns a reply, and none keeps state between calls.
 */
package com.pelvaro.netpda.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * pda设置API
 * 
 * 
 */
public class ScanApi {

	public static void pdaScanStatic(Context context, boolean isSound) {
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		// static
		intent.putExtra("scanner_sound_play", false);
		// The scanner's own sound is always switched off and continuous scanning is always off;
		// isSound sets only vibration.
		intent.putExtra("scanner_vibrate", isSound);
		intent.putExtra("scanner_scan_continue", false);
		context.sendBroadcast(intent);
	}

	public static void setDataTime(Context context, long time) {
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		// The time is sent as its decimal string, so 1500 becomes "1500".
		intent.putExtra("pda_systime", "" + time);
		context.sendBroadcast(intent);
	}

	public static void setDataTimeDj(Context context, long time) {
		Intent systemTime = new Intent();
		int sdk_version = Build.VERSION.SDK_INT;
		// API levels 18 and 19 use one action and every other level uses the other. Both carry the
		// time as a string extra.
		if ((sdk_version == 18) || (sdk_version == 19)) {
			systemTime.setAction("com.sf.fss.SETTIME_ACTION");
		} else {
			systemTime.setAction("com.seuic.settings.SETTIME_ACTION");
		}
		systemTime.putExtra("time", String.valueOf(time));
		context.sendBroadcast(systemTime);
	}

	public static void pdaStatusBar(Context context, String cmd) {
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		intent.putExtra("pda_statusbar", cmd);
		context.sendBroadcast(intent);
	}

	public static void pdaShutDown(Context context) {
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		intent.putExtra("pda_shutdown", "shutdown");
		context.sendBroadcast(intent);
	}

	public static void receiveGetPdaBrand(Context context) {
		// Only sends the request; nothing in this method receives an answer.
		Intent sendActionInt = new Intent(ScanAction.RECEIVE_GET_PDA_BRAND);
		context.sendBroadcast(sendActionInt);
	}

	public static void receiveGetPdaSn(Context context) {
		Intent sendActionInt = new Intent(ScanAction.RECEIVE_PDA_GET_SN);
		context.sendBroadcast(sendActionInt);
	}

	public static void appInstall(Context context, boolean flag) {

		Intent sendActionInt = new Intent();
		sendActionInt.setAction(ScanAction.SCAN_STOP);
		// The flag travels in the boolean extra "extra" under the SCAN_STOP action.
		sendActionInt.putExtra("extra", flag);
		context.sendBroadcast(sendActionInt);
	}

	public static void pdaBackBtn(Context context, String cmd) {
		// static
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		// cmd is passed through as given; pdaHomeKey and pdaMenuKey follow the same pattern with
		// their own extra keys.
		intent.putExtra("pda_key_back", cmd);
		context.sendBroadcast(intent);
	}

	public static void pdaHomeKey(Context context, String cmd) {
		// static
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		intent.putExtra("pda_key_home", cmd);
		context.sendBroadcast(intent);
	}

	public static void pdaMenuKey(Context context, String cmd) {
		// static
		Intent intent = new Intent(ScanAction.SERVIEC_SETTINGS);
		intent.putExtra("pda_key_menu", cmd);
		context.sendBroadcast(intent);
	}
}
