/*
 * Logging helpers that print messages with the fixed TAG to standard output and append them to the
 * daily error file through ExceptionLog.writeLog.
 */
package com.pelvaro.netpda.log;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final String TAG = "ANE-NET";

    public static void print(String messgae) {
    }
    public static void printOut(String messgae) {
    }
    public static void printOutR(String messgae) {
        if (!TextUtils.isEmpty(messgae)) {
            System.out.println(TAG + "--->" + messgae);
            ExceptionLog.writeLog(TAG, messgae);
        }
    }
    public static void printOutt(Throwable e) {
        if (e != null) {
            System.out.println(TAG + "--->" + Log.getStackTraceString(e));
            ExceptionLog.writeLog(TAG, Log.getStackTraceString(e));
        }
    }
    public static void printOut(String messgae, Throwable e) {
        // Logs when either part is present; a null message appears as the text null, and a null
        // throwable gives an empty trace.
        if (!TextUtils.isEmpty(messgae) || e != null) {
            System.out.println(TAG + "--->" + "Msg:" + messgae + "\n" + Log.getStackTraceString(e));
            ExceptionLog.writeLog(TAG, "Msg:" + messgae + "\n" + Log.getStackTraceString(e));
        }
    }
}
