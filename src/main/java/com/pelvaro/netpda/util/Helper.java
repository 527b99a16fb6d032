/*
 * Feedback and device helpers used across the app: toasts paired with success or failure sound and
 * vibration, a shutdown confirmation dialog, a network check, version lookup, IPv4 matching and
 * date re-formatting. Sound goes through SoundManager and vibration through the Vibrator service.
 * Date parsing delegates to DateUtil. The shutdown dialog is posted to the main thread, which is
 * what lets worker threads call it.
 */
package com.pelvaro.netpda.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.scan.ScanApi;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

import java.util.Date;

/**
 * 通用帮助类: 提示音、振动、网络、版本号、格式校验。可在工作线程调用。
 */
public class Helper {

	/**
	 * Each octet allows 0-255 with no leading zero (25x, 2[0-4]x, 1xx, or an optional 1-9 plus one
	 * digit), so an octet of 256 or 01 fails.
	 */
	private static final String IP_REGEX =
			"^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$";

	public static void showToast(Context context, String msg) {
		AppCommonTools.showToast(context, msg);
	}

	/**
	 * 提示并播放提示音
	 *
	 * @param isSuccess true 成功音, false 错误音并振动
	 */
	public static void showSoundToast(Context context, String msg, boolean isSuccess) {
		AppCommonTools.showToast(context, msg);
		showSoundAndVibrator(context, isSuccess);
	}

	public static void showSoundToast(Context context, int resId, boolean isSuccess) {
		showSoundToast(context, context.getString(resId), isSuccess);
	}

	/** 成功: 提示音+短振动; 失败: 错误音+长振动 */
	public static void showSoundAndVibrator(Context context, boolean isSuccess) {
		playSound(context, isSuccess);
		// Failure vibrates five times as long as success: 500 ms against 100 ms.
		vibratorToast(context, isSuccess ? 100 : 500);
	}

	public static void playSound(Context context, boolean isSuccess) {
		// SoundManager is obtained with the application context, not the caller's context.
		SoundManager soundManager = SoundManager.getInstance(context.getApplicationContext());
		if (isSuccess) {
			soundManager.playSuccessSound();
		} else {
			soundManager.playFailureSound();
		}
	}

	/** 振动 milliseconds 毫秒 */
	public static void vibratorToast(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// getSystemService can return null, and vibration is then skipped without error.
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}

	/** 关机确认, 确认后关机 */
	public static void shutDownMsg(final Context context, final String msg) {
		// Views must be created and shown on the main thread, and runOnMain posts the work there.
		AppCommonTools.runOnMain(new Runnable() {
			@Override
			public void run() {
				BaseDialog dialog = new BaseDialog(context);
				dialog.setTitles(msg);
				dialog.setOnBackClickListener(new OnBackClickListener() {
					@Override
					public void onBackClickListener(boolean isShutDown) {
						// ScanApi.pdaShutDown is called only when the listener reports true.
						if (isShutDown) {
							ScanApi.pdaShutDown(context);
						}
					}
				});
				dialog.show();
			}
		});
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Null info means there is no active network; isConnected is true only once the connection
		// can carry data.
		return info != null && info.isConnected();
	}

	/** 是否IPv4地址 */
	public static boolean isIPAdress(String ip) {
		return ip != null && ip.matches(IP_REGEX);
	}

	/** 只含数字(空串不算) */
	public static boolean isNumeric(String str) {
		return StringUtil.isNumeric(str);
	}

	/** 软件版本号(显示及上传用) */
	public static String getSoftVer(Context context) {
		return getVersionName(context);
	}

	/** 取不到时返回"" */
	public static String getVersionName(Context context) {
		try {
			// A NameNotFoundException yields an empty string, so callers displaying or uploading
			// the version never see an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd HH:mm", 无法解析时原样返回 */
	public static String getStringYMdh(String dateTime) {
		return reformat(dateTime, "yyyy-MM-dd HH:mm");
	}

	/** "yyyy-MM-dd HH:mm:ss" 转为 "MM-dd HH:mm", 无法解析时原样返回 */
	public static String getStringMdh(String dateTime) {
		return reformat(dateTime, "MM-dd HH:mm");
	}

	private static String reformat(String dateTime, String format) {
		Date date = getDateFromString(dateTime);
		if (date == null) {
			// A null input becomes an empty string and an unparseable one is returned unchanged;
			// for example, a value already lacking seconds fails the seconds pattern and passes
			// through as is.
			return dateTime == null ? "" : dateTime;
		}
		return DateUtil.dateFormat(date, format);
	}

	/** 解析 "yyyy-MM-dd HH:mm:ss", 失败返回null */
	public static Date getDateFromString(String dateTime) {
		return DateUtil.getDefaultDateByStr(dateTime);
	}
}
