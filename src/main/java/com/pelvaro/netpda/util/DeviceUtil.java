/*
 * Reads device state: external storage availability, screen width in pixels, and the telephony
 * device id.
 */
package com.pelvaro.netpda.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

/** DeviceUtil: 手机设备信息工具类 */
public class DeviceUtil{

	/**
	 * 判断SD卡是否可用 可用返回true ； 不可用返回false
	 */
	public static boolean isSDCanUse(){
		boolean isCan = true;
		// Any state other than MEDIA_MOUNTED, including read-only mounting, counts as unavailable.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			Log.e("Test Img", "SD卡暂不可用.");
			isCan = false;
		}
		return isCan;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenW(Context c){
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		return w_screen;
	}

	/**
	 * 获取设备编码，出错时返回空字符串
	 */
	public static String getDeviceNo(Context c){
		String deviceNo = "";
		try{
			TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Exceptions such as a missing phone-state permission are caught and leave the empty
			// string; a null from getDeviceId is returned as is.
			deviceNo = tm.getDeviceId();

		}
		catch (Exception e){
			e.printStackTrace();
		}
		return deviceNo;
	}
}//end class
