/*
 * Converts between dp or sp and pixels using the application's current display metrics.
 */
package com.pelvaro.netpda.util;

import android.util.TypedValue;

import com.pelvaro.netpda.AneApplication;

/**
 * 像素或分辨率和密度转换的工具类
 */

public final class DensityUtil {

    private DensityUtil() {
        throw new RuntimeException("￣ 3￣");
    }

    public static int dp2px(float dpVal) {
        // The cast truncates: at density 1.5, 10.5dp gives 15.75 and returns 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                AneApplication.app.getResources().getDisplayMetrics());
    }

    public static int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                AneApplication.app.getResources().getDisplayMetrics());
    }

    public static float px2dp(float pxVal) {
        final float scale = AneApplication.app.getResources().getDisplayMetrics().density;
        return pxVal / scale;
    }

    public static float px2sp(float pxVal) {
        // scaledDensity includes the user's font-size setting, so px2sp can differ from px2dp for
        // the same input; results are not rounded.
        return (pxVal / AneApplication.app.getResources().getDisplayMetrics().scaledDensity);
    }

}
