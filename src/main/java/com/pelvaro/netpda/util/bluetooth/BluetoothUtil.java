/*
 * Keeps one Bluetooth serial link to a scale, using static state shared by every caller. connectBT
 * checks that the saved device is bonded, picks a parser from its name and starts a reading thread
 * on the application's executor pool. That thread connects an RFCOMM socket and polls it, passing
 * each chunk of bytes to the parser, which posts weights on the EventBus. closeConnect clears the
 * adapter, device, socket and singleton.
 */
package com.pelvaro.netpda.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.thread.BaseThread;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BluetoothUtil {
	private final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	
	public static final String BLUETOOTH_CONNECTED = "已连接蓝牙设备";
	public static final String BLUETOOTH_CLOSE_TIPS = "蓝牙设备已断开，请检查重新设置或重启蓝牙设备！";
	public static final String BLUETOOTH_NOT_BOND_TIPS = "蓝牙设备未绑定，请重新设置蓝牙设备！";
	public static final String WEIGHT_CODE1 = "BTD";
	public static final String WEIGHT_CODE2 = "QH";
	/**
	 * These static fields are shared by connectBT, closeConnect and the reading thread;
	 * closeConnect clears all of them except dataParser.
	 */
	private static BluetoothSocket btSocket = null;
	private static BluetoothAdapter bluetoothAdapter;
	private static BluetoothDevice btDevice;
	private static BluetoothUtil bluetoothUtil;
	private static EScaleDataParser dataParser;
	private BlueToothMatchThread matchThread;
	private static Context context;
	
	/**
	 * The context is stored only when the singleton is created, and setBtScaleNameAndAddress also
	 * reads it, so this must run first.
	 */
	public static BluetoothUtil getInstance(Context context2){
		if (bluetoothUtil == null) {
			bluetoothUtil = new BluetoothUtil();
			context = context2;
		}
		return bluetoothUtil;
	}
	
	/**
	 * 连接蓝牙设备
	 */
	public void connectBT() {
		// If a socket is already connected, the connection is announced again and the method
		// returns, so no second link is opened.
		if (btSocket != null && btSocket.isConnected() && btDevice != null) {
			try {
				if (btSocket != null && btSocket.getInputStream() != null) {
					EventBus.getDefault().post(BLUETOOTH_CONNECTED+btDevice.getName());
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (bluetoothAdapter == null) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}

		try {
			// With no saved address, the not-bound toast is shown; a malformed address makes
			// getRemoteDevice throw, and the catch below only logs it.
			String btAddress = AneFilePreference.getInstance(context).getBtScaleAddress();
			if (StringUtil.isEmpty(btAddress)) {
				AppCommonTools.showToast(context, BLUETOOTH_NOT_BOND_TIPS);
				return;
			}
			btDevice = bluetoothAdapter.getRemoteDevice(btAddress);//获得历史设备
			if(btDevice == null){
				AppCommonTools.showToast(context, BLUETOOTH_NOT_BOND_TIPS);
				return;
			}
			int status = btDevice.getBondState();
			// 10 and 12 are BluetoothDevice.BOND_NONE and BOND_BONDED; any other state, such as
			// bonding in progress, does nothing.
			if (status == 10) {
				AppCommonTools.showToast(context, BLUETOOTH_NOT_BOND_TIPS);
			} else if (status == 12){
				// The parser must be set before the thread starts, because the read loop calls the
				// static dataParser.
				getDataParser(btDevice.getName());
				matchThread = new BlueToothMatchThread(context, bluetoothAdapter, btDevice);
				matchThread.setName("btMatchThread");
				AneApplication.getInstance().getExecutorPool().execute(matchThread);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * 关闭蓝牙连接
	 */
	public void closeConnect(boolean isFromUser) {
		if(!isFromUser){
			EventBus.getDefault().post(BluetoothUtil.BLUETOOTH_CLOSE_TIPS);
		}
		try{
			if(bluetoothAdapter != null){
				bluetoothAdapter = null;
			}
			if (btDevice != null) {
				btDevice = null;
			}
			// If closing a stream throws, the catch still closes the socket and drops the
			// singleton; the adapter and device are already cleared by then.
			if(btSocket != null){
				if (btSocket.getInputStream() != null) {
					btSocket.getInputStream().close();
				}
				if (btSocket.getOutputStream() != null) {
					btSocket.getOutputStream().close();
				}
				btSocket.close();
				btSocket = null;
			}
			if(bluetoothUtil != null){
				bluetoothUtil = null;
			}
		}catch(Exception e){
			e.printStackTrace();
			if(btSocket != null){
				try {
					btSocket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				btSocket = null;
			}
			if(bluetoothUtil != null){
				bluetoothUtil = null;
			}
		}
	}

	/**
	 * Only the first three characters of the name are compared: "BTD" selects BTDSplit, and every
	 * other name, including one that fails isNotEmpty, selects YaoHuaSplit.
	 */
	public EScaleDataParser getDataParser(String devName) {
			if(StringUtil.isNotEmpty(devName)){
				if (devName.length() >= 3) {
					devName = devName.substring(0, 3);
        		}
        		if (devName.startsWith(WEIGHT_CODE1)) {//"BTD" device
        			dataParser = new BTDSplit();
        		}else if (devName.startsWith(WEIGHT_CODE2)) {//"QH" device
        			dataParser = new YaoHuaSplit();
				} else {
					dataParser = new YaoHuaSplit();
				}
			}else{
				dataParser = new YaoHuaSplit();
			}
		return dataParser;
	}
	
	/**
	 * Names starting with "BTD" or "QH" are saved as the scale name and address, other names go to
	 * the general Bluetooth settings, and a name that fails isNotEmpty saves nothing.
	 */
	public static void setBtScaleNameAndAddress(String name,String address) {
		if (StringUtil.isNotEmpty(name)) {
			String devName = name;
			if (name.length() >= 3) {
				devName = name.substring(0, 3);
        	}
    		if (devName.startsWith(BluetoothUtil.WEIGHT_CODE1) || devName.startsWith(BluetoothUtil.WEIGHT_CODE2)) {
    			AneFilePreference.getInstance(context).setBtScaleName(name);
    			AneFilePreference.getInstance(context).setBtScaleAddress(address);
			} else {
				AneFilePreference.getInstance(context).setBluethoothName(name);
    			AneFilePreference.getInstance(context).setBluethoothAddress(address);
			}
		}
	}

	/**
	 * 匹配蓝牙设备线程
	 */
	private class BlueToothMatchThread extends BaseThread {
		BluetoothAdapter bluetoothAdapter;
		BluetoothDevice btDev;

		public BlueToothMatchThread(Context context, BluetoothAdapter btAdapter, BluetoothDevice btDevice) {
			super(context);
			if (btAdapter == null) {
				this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			} else {
				this.bluetoothAdapter = btAdapter;
			}
			if (btDevice == null) {
				String btAddress = AneFilePreference.getInstance(context).getBtScaleAddress();
				btDev = bluetoothAdapter.getRemoteDevice(btAddress);
			} else {
				this.btDev = btDevice;
			}
		}

		@Override
		public void run() {
			try {
				boolean connectionState = false;
				InputStream inputStream = null;//输入流
				
				UUID uuid = UUID.fromString(SPP_UUID);//串口服务的方法固定写法
				int SDKver = Build.VERSION.SDK_INT;//获取手机SDK版本
				// An existing static socket is reused rather than replaced.
				if(btSocket == null){
					btSocket = btDev.createRfcommSocketToServiceRecord(uuid);
				}
				System.out.println("=======[beginConnect]=======");

			try {//对获得成功进行判断
					if (!btSocket.isConnected()) {
						btSocket.connect();
					}
				} catch (IOException e) {
					// If the standard connect throws, a socket for channel 1 is created through
					// the non-public createRfcommSocket method by reflection. If that also fails,
					// btSocket is closed and set to null, which the check below treats as a failed
					// connection.
					try {
						btSocket = (BluetoothSocket) btDev.getClass().getMethod("createRfcommSocket", 
								new Class<?>[] { Integer.TYPE }).invoke(btDev, Integer.valueOf(1));
						if (!btSocket.isConnected()) {
							btSocket.connect();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
						try {
							if (btSocket != null) {
								btSocket.close();
							}
						} catch (IOException e3) {
							e3.printStackTrace();
						}
						btSocket = null;
					}
				}

				if (btSocket != null ) {
					connectionState = true;
					inputStream = btSocket.getInputStream();
					if (inputStream != null) {
						EventBus.getDefault().post(BLUETOOTH_CONNECTED+btDev.getName());
						setBtScaleNameAndAddress(btDev.getName(),btDev.getAddress());
						System.out.println("====[CONNECT_SUCESS]====");
					} else {
						connectionState = false;
						closeConnect(false);
						System.out.println("====[CONNECT_FAIL]====");
					}
				} else {
					connectionState = false;
					closeConnect(false);
					System.out.println("====[CONNECT_FAIL]====");
				}

				// available() is polled without blocking, and the ready bytes go to the parser,
				// which keeps a partial frame until more arrives. When nothing is ready, the loop
				// only checks whether Bluetooth was switched off.
				while (connectionState) {
					if (btSocket != null && btSocket.isConnected()) {
						if (inputStream != null) {
							try {
								int bytesRead = inputStream.available();
								if (bytesRead > 0) {
									byte[] buffer = new byte[bytesRead];
									inputStream.read(buffer, 0, bytesRead);
									dataParser.parseData(buffer);
								}else{
									if(!bluetoothAdapter.isEnabled()){
										connectionState = false;
										closeConnect(false);
									}
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								connectionState = false;
								closeConnect(false);
							}
						}
					} else {
						closeConnect(false);
						System.out.println("====[Socket closed]====");
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				closeConnect(false);
			}
		}

	}



}
