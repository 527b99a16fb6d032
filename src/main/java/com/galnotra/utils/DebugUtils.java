/*
 * Debug logging helpers gated by the static DEBUG flag. The println variants write to standard
 * output, prefixing the message with a tag or with the runtime class name of an object or Context.
 * The other methods write to Android's Log. When DEBUG is false, every method does nothing.
 */
package com.galnotra.utils;

import android.content.Context;
import android.util.Log;

/**
 * 调试信息工具类
 */
public class DebugUtils {
    // 调试模式。如果为true则打印调试信息
    public static boolean DEBUG = true;

    private static final String ACTIVITY_TAG = "\ufffd\ufffd\ufffd\u00fd\ufffd\ufffd\ufffd";
    private static final String METHOD_TAG = "\ufffd\ufffd\ufffd\u00f7\ufffd\ufffd\ufffd";
    private static final String NET_TAG = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";

    // 打印调试信息
    public static void println(String message) {
        // Setting DEBUG to false silences every method here, because each one checks the flag
        // before doing any work.
        if (DEBUG) {
            System.out.println(message);
        }
    }

    // 打印调试信息
    public static void println(String tag, String message) {
        if (DEBUG) {
            System.out.println(tag+"|"+message);
        }
    }

    // 打印调试信息
    public static void println(Object object, String message) {
        if (DEBUG) {
            // The tag is the runtime class name, so a subclass logs its own name. A null object
            // throws NullPointerException, but only while DEBUG is true.
            String tag = object.getClass().getName();
            System.out.println(tag+"|"+message);
        }
    }

    // 打印调试信息
    public static void println(Context context, String message) {
        if (DEBUG) {
            String tag = context.getClass().getName();
            System.out.println(tag+"|"+message);
        }
    }

    // 打印ActivityTag调试信息
    public static void printActivityTag(Context context) {
        // Logs the concrete Context class name, for example an Activity subclass, at debug level.
        if (DEBUG) Log.d(ACTIVITY_TAG, context.getClass().getName());
    }

    // 打印MethodTag调试信息
    public static void printMethodTag(String msg) {
        if (DEBUG) Log.d(METHOD_TAG, msg);
    }

    // 打印NetTag调试信息
    public static void printNetTag(String msg) {
        if (DEBUG) Log.d(NET_TAG, msg);
    }

    /**
     * 打印log
     *
     * @param message 日志信息
     */
    public static void myLog(String message) {
        if (DEBUG) {
            // Index 0 of a fresh Throwable's stack trace is myLog itself, so index 1 is the
            // caller. The logged method and class are therefore the caller's, not this utility's.
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            StackTraceElement currentMethod=stackTraceElements[1];
            String methodName = currentMethod.getMethodName();
            String className = currentMethod.getClassName();
            Log.i("cf",message+"\t<["+methodName+"]-["+className+"]");
        }
    }
}
