/*
 * Listens for barcode results broadcast by several scanner services and hands each non-blank code
 * to onScan, but only while the fragment is resumed and not hidden. The receiver is registered in
 * onCreate and unregistered in onDestroy. onResume and onPause set scanAble, and onHiddenChanged
 * records hidden; both flags gate delivery. Subclasses override onScan, whose default gives sound
 * and vibration.
 */
package com.pelvaro.netpda.activity.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelvaro.netpda.scan.ScanObserver;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

@SuppressLint("ValidFragment")
public abstract class ScanBarFragment extends BaseBarFragment implements ScanObserver {

	protected boolean scanAble = true;
	
	/** 标识该页面是否隐藏状态 */
	protected boolean hidden = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One action per scanner source; the receiver's switch reads each source's own extra.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.android.receive_scan_action");
		myIntentFilter.addAction("com.android.server.scannerservice.broadcast");
		myIntentFilter.addAction("com.android.server.scannerservice.broadcastANE");
		myIntentFilter.addAction("android.intent.action.SCANRESULT");
		myIntentFilter.addAction("scan.rcv.message");
		getActivity().registerReceiver(dataReceiver, myIntentFilter);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that is not registered throws; the exception is only logged so
		// destruction finishes.
		try{
			getActivity().unregisterReceiver(dataReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		scanAble = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		scanAble = false;
	}

	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
	}
	
	private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent data) {
			System.out.println("onReceive: " + data.getAction());
			String datas = "";
			// Each source puts the code in a different extra; datas stays "" when nothing usable
			// arrives.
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
				// The byte payload is decoded with the platform default charset; a null or empty
				// array leaves datas blank.
				byte[] barocode = data.getByteArrayExtra("barocode");

				if (barocode != null && barocode.length > 0) {
					datas = new String(barocode);
				}
				break;
			default:
				datas = data.getStringExtra("data");
				break;
			}
			
			/*隐藏、显示模式change */
			if (StringUtil.isNotBlank(datas) && scanAble && !hidden) {
				// Blank codes are dropped, and so are codes that arrive while paused or hidden, so
				// a fragment that is not visible does not react to scans.
				onScan(datas);
			}
		}

	};
	
	@Override
	public void onScan(String code){
		Helper.showSoundAndVibrator(mActivity, true);
	}
	
}
