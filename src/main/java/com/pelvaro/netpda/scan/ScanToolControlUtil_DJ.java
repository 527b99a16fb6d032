/*
 * Configures the scanner service by broadcasting settings Intents built from the Constants_DJ
 * names. The single holder instance has no fields, so its methods may be called in any order. Each
 * method sends exactly one broadcast and returns without waiting for a reply.
 */
package com.pelvaro.netpda.scan;

import android.content.Context;
import android.content.Intent;

import static com.pelvaro.netpda.scan.Constants_DJ.ACTION_SCANNER_APP_SETTINGS;
import static com.pelvaro.netpda.scan.Constants_DJ.ACTION_SCANNER_ENABLED;
import static com.pelvaro.netpda.scan.Constants_DJ.BARCODE_ACTION;
import static com.pelvaro.netpda.scan.Constants_DJ.BARCODE_VALUE;
import static com.pelvaro.netpda.scan.Constants_DJ.KEY_ENABLED;
import static com.pelvaro.netpda.scan.Constants_DJ.TYPE_BARCODE_BROADCAST_ACTION;
import static com.pelvaro.netpda.scan.Constants_DJ.TYPE_BARCODE_BROADCAST_KEY;
import static com.pelvaro.netpda.scan.Constants_DJ.TYPE_BOOT_START;
import static com.pelvaro.netpda.scan.Constants_DJ.TYPE_END_CHAR;
import static com.pelvaro.netpda.scan.Constants_DJ.TYPE_PLAYSOUND;
import static com.pelvaro.netpda.scan.Constants_DJ.TYPE_SCAN_CONTINUE;

/**
 * 扫码工具控制类
 */
public class ScanToolControlUtil_DJ {
    /**
     * 广播发送的条码结束符
     */
    public enum EndChar {
        /**
         * This class sends only NONE, as its name string.
         */
        ENTER,
        TAB,
        SPACE,
        NONE
    }

    private ScanToolControlUtil_DJ() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ScanToolControlUtil_DJ getInstance() {
        return ScanToolControlHolder.scanToolControlInstance;
    }

    /**
     * 设置扫码模块的广播接收Action，默认:"com.android.server.scannerservice.broadcast"
     * 比如设置为 com.android.server.scannerservice.broadcastANE
     *
     * @param context Context
     */
    public void setBroadCastName(Context context) {
        Intent barCodeIntent = new Intent(ACTION_SCANNER_APP_SETTINGS);
        // Sets both the action and the extra key the service uses for barcode broadcasts. A
        // receiver registered for ScanAction.RECEIVE_SCAN_ACTION_DJ_WD then reads the barcode from
        // the "scannerdata" extra.
        barCodeIntent.putExtra(TYPE_BARCODE_BROADCAST_ACTION, BARCODE_ACTION);
        barCodeIntent.putExtra(TYPE_BARCODE_BROADCAST_KEY, BARCODE_VALUE);
        context.sendBroadcast(barCodeIntent);
    }

    /**
     * 设置扫码模块广播的结束字符为NONE
     *
     * @param context Context
     */
    public void setBroadCastEndChar(Context context) {
        Intent barCodeIntent = new Intent(ACTION_SCANNER_APP_SETTINGS);
        // Concatenating with "" sends the enum name, "NONE", as a string extra.
        barCodeIntent.putExtra(TYPE_END_CHAR, EndChar.NONE+"");
        context.sendBroadcast(barCodeIntent);
    }

    /**
     * 设置扫码模块声音播放(广播/键盘取决于设置)， 默认:播放
     *
     * @param context Context
     */
    public void setScanSound(Context context) {
        Intent barCodeIntent = new Intent(ACTION_SCANNER_APP_SETTINGS);
        // Always sends true; this class has no call that turns the sound off.
        barCodeIntent.putExtra(TYPE_PLAYSOUND, true);
        context.sendBroadcast(barCodeIntent);
    }

    /**
     * 设置开启自启动扫描服务， 默认:关闭不设置
     *
     * @param context Context
     */
    public void setBootStart(Context context) {
        Intent barCodeIntent = new Intent(ACTION_SCANNER_APP_SETTINGS);
        // Always sends true, so boot start cannot be disabled through this class.
        barCodeIntent.putExtra(TYPE_BOOT_START, true);
        context.sendBroadcast(barCodeIntent);
    }

    /**
     * 开启、关闭连续扫描功能
     *
     * @param context Context
     * @param enabled true:开启  false:关闭 默认
     */
    public void setContinueScan(Context context, boolean enabled) {
        Intent intent = new Intent(ACTION_SCANNER_APP_SETTINGS);
        // Unlike the methods above, this one lets the caller choose the value, and false switches
        // continuous scanning off.
        intent.putExtra(TYPE_SCAN_CONTINUE, enabled);
        context.sendBroadcast(intent);
    }

    /**
     * 开启、关闭扫描头工具
     *
     * @param context Context
     * @param enabled true:开启  false:关闭 默认
     */
    public void setScanEnable(Context context, boolean enabled) {
        // Uses ACTION_SCANNER_ENABLED rather than the settings action, with the flag under
        // KEY_ENABLED.
        Intent intent = new Intent(ACTION_SCANNER_ENABLED);
        intent.putExtra(KEY_ENABLED, enabled);
        context.sendBroadcast(intent);
    }

    /**
     * 使用静态内部类实现单例模式
     * 静态内部类只有在外部类被装载、第一次被实例化才会被装载。
     * 从而实现懒加载
     * 且jvm会保证同一个class只被装载一次
     */
    private static class ScanToolControlHolder {
        private static ScanToolControlUtil_DJ scanToolControlInstance = new ScanToolControlUtil_DJ();
    }

}
