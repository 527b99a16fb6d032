/*
 * Stores integer settings such as the scan mode in one private SharedPreferences file.
 */
package com.pelvaro.netpda.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 应用配置(扫描方式等) */
public class PreferencesUtil {

	private static final String FILE_NAME = "ane_config";

	/** 扫描方式 0 自动, 1 广播, 2 JNI */
	public static final String SCAN_MODE = "scan_mode";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void putInt(Context context, String key, int value) {
		// commit writes synchronously on the calling thread, and its success flag is not passed
		// back.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		// defValue is returned when the key has never been written.
		return getPreferences(context).getInt(key, defValue);
	}
}
