/*
 * Offers the same broadcast scan handling as ScanBarFragment, plus a key-driven mode through
 * ScanManager. SCAN_MODE picks the input: 1 means broadcasts, 2 means key events passed from the
 * activity to ScanManager, and 0 means key mode for customer type "KL" and broadcasts otherwise.
 * onCreate installs the receiver or the key listener, onResume attaches this observer to
 * ScanManager and sets broadcastMode, and onDestroy undoes whichever mode broadcastMode names.
 * startScan, endScan and setScanModeType act only in key mode.
 */
package com.pelvaro.netpda.activity.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.scan.ScanManager;
import com.pelvaro.netpda.scan.ScanObserver;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

/**
 * broadcastMode true 表示广播扫描，false表示usb扫描
 *
 */
@SuppressLint("ValidFragment")
public abstract class ScanFragment extends BaseFragment implements ScanObserver {

	protected boolean scanAble = true;
	
	/** 标识该页面是否隐藏状态 */
	protected boolean hidden = false;
	
	/**
	 * Starts true and is set in onResume, so before the first resume the scan controls act as
	 * broadcast mode.
	 */
	protected boolean broadcastMode = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.android.receive_scan_action");
		myIntentFilter.addAction("com.android.server.scannerservice.broadcast");
		myIntentFilter.addAction("com.android.server.scannerservice.broadcastANE");
		myIntentFilter.addAction("android.intent.action.SCANRESULT");
		myIntentFilter.addAction("scan.rcv.message");
				
		//0按客户类型选择 1广播 2 usb
		//KL customer: USB mode; others: broadcast mode
    	if(AneApplication.getInstance().SCAN_MODE == 0){
    		// In key mode the activity forwards hardware key events to ScanOnKeyListener instead
    		// of registering the receiver.
    		if(AneApplication.getInstance().customerType.equals("KL")){
    			setOnActivityKeyListener(new ScanOnKeyListener());
    		}else{
	    		getActivity().registerReceiver(dataReceiver, myIntentFilter);
    		}
    	} else if (AneApplication.getInstance().SCAN_MODE == 1) {
    		getActivity().registerReceiver(dataReceiver, myIntentFilter);
    	} else if(AneApplication.getInstance().SCAN_MODE == 2){
    		setOnActivityKeyListener(new ScanOnKeyListener());
    	}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// Relies on the broadcastMode value last set in onResume to decide what to tear down.
			if(broadcastMode){
				getActivity().unregisterReceiver(dataReceiver);
			}else{
				cancelOnActivityKeyListener();
				endScan();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		scanAble = true;
		
		try {
			// The mode is decided again here because broadcastMode is set only in onResume.
			if (AneApplication.getInstance().SCAN_MODE == 0) {
				if (AneApplication.getInstance().customerType.equals("KL")) {
					// Gives ScanManager this fragment as its ScanObserver for key-driven scans.
					ScanManager.getInstance().attch(this);
					broadcastMode = false;
				}
			} else {
				if (AneApplication.getInstance().SCAN_MODE == 1) {
					broadcastMode = true;
				} else if (AneApplication.getInstance().SCAN_MODE == 2) {
					ScanManager.getInstance().attch(this);
					broadcastMode = false;
				}
			}
		} catch (Exception e) {
			// Any failure while choosing the mode falls back to broadcast mode.
			broadcastMode = true;
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops delivery from the broadcast receiver while paused.
		scanAble = false;
		if(!broadcastMode){
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		//记录隐藏状态
		this.hidden = hidden;
	}
	
	protected void startScan(){
		// In broadcast mode the scanner is not driven from here, so these calls do nothing.
		if(!broadcastMode){
			ScanManager.getInstance().startScan();
		}
	}
	
	protected void endScan(){
		if(!broadcastMode){
			ScanManager.getInstance().endScan();
		}
	}
	
	protected void setScanModeType(ScanManager.TrigModeType type){
		if(!broadcastMode){
			ScanManager.getInstance().setTrigMode(type);
		}
	}
	
	private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent data) {
			System.out.println("onReceive: " + data.getAction());
			String datas = "";
			switch (data.getAction()) {
			case "com.android.receive_scan_action":
				datas = data.getStringExtra("data");
				break;
			case "com.android.server.scannerservice.broadcast":
			case "com.android.server.scannerservice.broadcastANE":
				datas = data.getStringExtra("scannerdata");
				break;
			case "android.intent.action.SCANRESULT":
				datas = data.getStringExtra("value");
				break;
			case "scan.rcv.message":
				byte[] barocode = data.getByteArrayExtra("barocode");

				if (barocode != null && barocode.length > 0) {
					datas = new String(barocode);
				}
				break;
			default:
				datas = data.getStringExtra("data");
				break;
			}

			/* 隐藏、显示模式change */
			if (StringUtil.isNotBlank(datas) && scanAble && !hidden) {
				onScan(datas);
			}
		}

	};
	
	@Override
	public void onScan(String code){
		// Default feedback only; subclasses override to handle the code.
		Helper.showSoundAndVibrator(mActivity,true);
	}
	
	public class ScanOnKeyListener implements BaseFragmentActivity.OnActivityKeyListener {

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returns false in broadcast mode, and otherwise whatever ScanManager.scanEvent
			// reports for the key.
			return !broadcastMode && ScanManager.getInstance().scanEvent(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return !broadcastMode &&ScanManager.getInstance().scanEvent(keyCode, event);
		}

	}
	
}
