/*
 * The PDA layer's logger: writes to android.util.Log.
 */
package norbeto.android.sdk;

import android.util.Log;

public final class PDALog {
    private static final String TAG = "PDALog";

    /** Logs the calling method. */
    public static void trace() {
        StackTraceElement e = new Throwable().getStackTrace()[1];
        Log.d(TAG, e.getClassName() + "#" + e.getMethodName());
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Throwable tr) {
        Log.e(TAG, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
