/*
 * Manages one Bluetooth printer connection behind the printer-operation interface, with mPrinter
 * as the state every method reads or replaces. The constructor builds a PrinterInstance for the
 * address saved in preferences but does not connect. open swaps in a new instance when given
 * another address, then connects and saves that address. btAutoConn replaces the instance with the
 * auto-connect result, and close drops it until the next open or auto-connect.
 */
package com.galnotra.sprt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.bluetooth.BluetoothPort;
import com.android.print.sdk.util.Utils;
import com.pelvaro.netpda.file.AneFilePreference;

public class BluetoothOperation implements IPrinterOpertion {

	/**
	 * getDefaultAdapter returns null on devices without Bluetooth, so the constructor and open
	 * assume the hardware exists.
	 */
	private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private PrinterInstance mPrinter;
	private BluetoothDevice mDevice;
	private BluetoothPort port;
	private Context mContext;
	private Handler mHandler;
	public BluetoothOperation BluetoothOper;
	private IntentFilter filter;
	private String mac;

	public BluetoothOperation(Context context, Handler hander) {
		mContext = context;
		mHandler = hander;
		filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		mac = AneFilePreference.getInstance(context).getBluethoothAddress();
		mDevice = adapter.getRemoteDevice(mac);
		mPrinter = new PrinterInstance(context, mDevice, hander);
	}

	@Override
	public void open(String mac) {
		// A different address replaces the device chosen in the constructor before connecting.
		this.mac = mac;
		if (mDevice == null || !mDevice.getAddress().equals(mac)) {
			// The old connection is closed first so the previous device is not left connected once
			// its instance is replaced.
			if (mPrinter != null) {
				mPrinter.closeConnection();
			}
			mDevice = adapter.getRemoteDevice(mac);
			mPrinter = new PrinterInstance(mContext, mDevice, mHandler);
		}
		if (mPrinter != null) {
			mPrinter.openConnection();
		}
		Utils.saveBtConnInfo(mContext, mac);
	}

	@Override
	public void chooseDevice() {
	}

	@Override
	public void usbAutoConn(UsbManager usbManager) {
	}

	/**
	 * 自动连接蓝牙打印机，连接失败时发送消息104
	 * 
	 * @param context
	 * @param hander
	 */
	@Override
	public void btAutoConn(Context context, Handler hander) {
		// bluetooth printer
		mPrinter = new BluetoothPort().btAutoConn(context, adapter, hander);
		// A null result means no printer was connected, so the handler gets message 104 and
		// mPrinter stays null.
		if (mPrinter == null) {
			hander.obtainMessage(104).sendToTarget();
		}
	}

	/**
	 * 关闭打印机操作
	 */
	@Override
	public void close() {
		if (mPrinter != null) {
			mPrinter.closeConnection();
			// Nulling the field makes getPrinter return null and makes a second close do nothing.
			mPrinter = null;
		}
	}

	/**
	 * 获取PrinterInstance操作
	 */
	@Override
	public PrinterInstance getPrinter() {
		if (mPrinter != null) {
		}
		System.out.println("getPrinter" + mPrinter);
		// Null before any connection, after close, or after a failed auto-connect.
		return mPrinter;
	}

}
