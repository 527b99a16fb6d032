/*
 * Adds barcode input to the bar-style base activity. It listens for scan broadcasts from several
 * scanner services and passes the barcode text to onScan. The receiver is registered in onCreate
 * and unregistered in onDestroy. scanAble, switched on in onResume and off in onPause, stops scans
 * from reaching onScan while the screen is not in the foreground. The default onScan only plays
 * sound and vibration feedback, and subclasses override it to use the barcode.
 */
package com.pelvaro.netpda.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelvaro.netpda.scan.ScanObserver;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

/**
 * 扫描界面基类<br/>
 * 该类负责接收扫描广播，继承该类必须实现{@link com.pelvaro.netpda.scan.ScanObserver}；
 * {@link BaseBarFragmentActivity}
 */
public abstract class BaseBarScanFragmentActivity extends BaseBarFragmentActivity implements ScanObserver {
    
    protected boolean scanAble = true;
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            System.out.println("onReceive: " + data.getAction());
            // Each action carries the barcode under its own extra key, so the key is chosen by
            // action. For the byte-array action, a missing or empty array leaves datas as the
            // empty string.
            String datas = "";
            switch (data.getAction()) {
                case "com.android.receive_scan_action":  /*扫码*/
                    datas = data.getStringExtra("data");
                    break;
                case "com.android.server.scannerservice.broadcast": /*MT55*/
                case "com.android.server.scannerservice.broadcastANE":
                    datas = data.getStringExtra("scannerdata");
                    break;
                case "android.intent.action.SCANRESULT": /*华视*/
                    datas = data.getStringExtra("value");
                    break;
                case "scan.rcv.message": {
                    byte[] barocode = data.getByteArrayExtra("barocode");
                    if (barocode != null && barocode.length > 0) {
                        // new String(byte[]) decodes the bytes with the platform default charset.
                        datas = new String(barocode);
                    }
                    break;
                }
                default: /*默认*/
                    datas = data.getStringExtra("data");
                    break;
            }
            
            // Blank results are dropped. Scans that arrive while paused are ignored, not queued.
            if (StringUtil.isNotBlank(datas) && scanAble) {
                onScan(datas);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The filter must list every action the switch handles; an action left out here is never
        // delivered to the receiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.android.receive_scan_action");
        myIntentFilter.addAction("com.android.server.scannerservice.broadcast");
        myIntentFilter.addAction("com.android.server.scannerservice.broadcastANE");
        myIntentFilter.addAction("android.intent.action.SCANRESULT");
        myIntentFilter.addAction("scan.rcv.message");
        registerReceiver(dataReceiver, myIntentFilter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        scanAble = true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        scanAble = false;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so that a failure, such as the receiver no longer being
        // registered, is printed instead of crashing onDestroy.
        try {
            unregisterReceiver(dataReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 扫描后提示声音和震动<br/>
     * 子类可以重写
     *
     * @param barcode 条码
     */
    @Override
    public void onScan(String barcode) {
        // A subclass that overrides this without calling super loses the scan feedback.
        Helper.showSoundAndVibrator(this, true);
    }
}
