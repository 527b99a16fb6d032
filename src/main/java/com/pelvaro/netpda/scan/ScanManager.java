/*
 * Owns the hardware scanner session and routes each barcode to the observer that attached most
 * recently. The native callback's barcode is trimmed and posted to a Handler. handleMessage then
 * plays the success tone, hands the text to the last observer and, in auto mode, triggers the next
 * scan. The scanner is switched on when the first observer attaches and off when the last one
 * detaches, and key events go to the ScanTrigMode chosen by setTrigMode.
 */
package com.pelvaro.netpda.scan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.manager.SoundManager;

import java.util.ArrayList;
import java.util.List;

import norbeto.android.app.NorbetoJNI;

/**
 * 扫描器
 *
 */
public class ScanManager implements NorbetoJNI.ScanCallBack, Handler.Callback{
	private static ScanManager instance = null;
	// 扫描结果
	public static final int SCAN_RESULT_WHAT = 0x10;

	// 扫描结果
	private Handler handler;
	private NorbetoJNI norbetoJNI;
	/**
	 * Treated as a stack: only the last entry receives barcodes.
	 */
	private List<ScanObserver> observers = new ArrayList<ScanObserver>();
	
	// 扫描触发方式
	private ScanTrigMode trigMode = ScanTrigModeFactory
			.getMode(TrigModeType.LONG_CLICK_MODE);
	
	/**
	 * Must stay in step with trigMode. setTrigMode updates both, and handleMessage reads type to
	 * decide whether to scan again automatically.
	 */
	private TrigModeType type = TrigModeType.LONG_CLICK_MODE;
	
	
	
    /**
     * 创建处理扫描结果的handler
     */
    private ScanManager() {
    	// A Handler built without a Looper binds to the calling thread's Looper. The first
    	// getInstance call must therefore come from a thread that has one, and results are then
    	// handled on that thread.
    	handler = new Handler(this);
    }

    /**
     * 获得实例
     * 
     * @return instance
     */
    public static ScanManager getInstance() {
    	
        if (instance == null) {
        	instance = new ScanManager();
        }
        return instance;
    }

	@Override
	public void onScanResults(String barcode) {
		Message msg = handler.obtainMessage(ScanManager.SCAN_RESULT_WHAT);
		// Trimming happens on the callback's thread before posting. A null or empty barcode
		// becomes "", which is non-null and still reaches the observer.
		msg.obj = barcodeTrim(barcode);
		handler.sendMessage(msg);
	}
	
    private synchronized String barcodeTrim(String barcode) {
		if (TextUtils.isEmpty(barcode))
			return "";
		int sp = 0;
		int ep = barcode.length() - 1;
		while (sp <= ep && (barcode.charAt(sp) <= 32 || barcode.charAt(sp) > 126))
			sp++;
		while (ep >= sp && (barcode.charAt(ep) <= 32 || barcode.charAt(ep) > 126))
			ep--;
		return barcode.substring(sp, ep + 1);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == ScanManager.SCAN_RESULT_WHAT && msg.obj != null) {
			try {
				// 播放成功声音
				SoundManager.getInstance(AneApplication.app).playSuccessSound();
				if (observers != null && observers.size() > 0) {
					// Only the most recently attached observer sees the barcode. Earlier observers
					// stay registered but receive nothing until it detaches.
					observers.get(observers.size() - 1).onScan(msg.obj.toString());
				}
				if(type == TrigModeType.AUTO_SCAN_MODE){
					startScan();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	@Override
	public void onScanResults(String barcode, int type) {
	}

	public void attch(ScanObserver observer) {
		try {
			// Opens the scanner only for the first observer, so nested screens share one session.
			if(observers != null && observers.size()==0 && !isOpen){
				scanOn();
			}
			observers.add(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void detach(ScanObserver observer) {
		if (observers.size() > 0) {
			observers.remove(observer);
		}
		// Closing happens only once the list is empty, so detaching an inner screen keeps the
		// scanner on for the screen below it.
		if (observers == null || observers.size() == 0){
			scanOff();
		}
	}

	/**
	 * 释放扫描器
	 */
	public void release(){
		scanOff();
		if (handler != null) {
			handler.removeMessages(ScanManager.SCAN_RESULT_WHAT);
			handler = null;
		}
		instance = null;
	}

	/**
	 * 按键触发方式
	 *
	 * 
	 */
	public enum TrigModeType {
		/**
		 * 单击
		 */
		CLICK_MODE,
		/**
		 * 长按
		 */
		LONG_CLICK_MODE,
		/**
		 * 自动识别
		 */
		AUTO_SCAN_MODE
	}


	/**
	 * 
	 * 扫码按键不同触发方式的 工厂
	 *
	 * 
	 */
	public static class ScanTrigModeFactory {
		/**
		 * 按触发方式 获得按键事件的处理类
		 * 
		 * @param type
		 *            触发方式
		 * @return 按键事件处理类
		 */
		public static ScanTrigMode getMode(TrigModeType type) {

			ScanTrigMode mode;
			switch (type) {
			case CLICK_MODE:
				mode = new ClickMode();
				break;
			case LONG_CLICK_MODE:
				mode = new LongClickMode();
				break;
			case AUTO_SCAN_MODE:
				// Auto mode reuses click handling for keys; the repeated scanning comes from
				// handleMessage calling startScan.
				mode = new ClickMode();
				break;
			default:
				mode = new ClickMode();
				break;
			}
			return mode;
		}
	}
	
	/**
	 * 配置扫码方式 单击 长按..
	 * @param type
	 */
	public void setTrigMode(TrigModeType type) {
		this.type = type;
		this.trigMode = ScanTrigModeFactory.getMode(type);
	}

	/**
	 * 获得扫码按键触发的方式
	 * @return
	 */
	public TrigModeType getTrigMode(){
		return this.type;
	}
	
	/**
	 * 扫描按键事件的处理
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean scanEvent(int keyCode, KeyEvent event) {
		return trigMode.event(keyCode, event);
	}
	
    /**
     * 打开扫码
     */
	public void scanOn(){
		// norbetoJNI is fetched and the callback registered only once per open cycle, because
		// scanOff nulls it.
		try {
			if (norbetoJNI == null) {
				norbetoJNI = NorbetoJNI.getInstance(AneApplication.app);
				norbetoJNI.setmScanCB(this);
			}
			norbetoJNI.SetScannerOn();
			isOpen = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 关闭扫码
     */
    public void scanOff(){
		if (norbetoJNI != null) {
			norbetoJNI.SetScannerStop();
			norbetoJNI.SetScannerOff();
			norbetoJNI = null;
		}
		isOpen = false;
	}
    
    /**
     * 触发扫描
     */
	public void startScan() {
		// A scan starts only with an open session and an idle scanner. The 50 ms sleep blocks the
		// calling thread, which in auto mode is the Handler's thread.
		if (norbetoJNI != null && !isScanning()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			norbetoJNI.SetScannerStart();
		}
	}
	
	/**
	 * 关闭扫描
	 */
	public void endScan(){
		if (norbetoJNI != null && isScanning()) {
			norbetoJNI.SetScannerStop();
		}
	}
	
	/**
	 * 持续扫描
	 */
	public void scanContinue(){
		 if (norbetoJNI != null) 
			 norbetoJNI.SetScannerRetriger();
	 
	}

	private boolean isOpen;
	public boolean isOpen() {
		return isOpen;
	}
	
	public boolean isScanning() {
		return norbetoJNI != null ? norbetoJNI.GetScannerIsScanning() : false;
	}
}
