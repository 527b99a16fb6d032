package com.galnotra.sprt;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;

/**
 * 打印机操作
 */
public interface IPrinterOpertion {
	
	/**
	 * 打开打印机链接操作
	 */
	void open(String address);

	/**
	 * 选择打印机设备
	 */
	void chooseDevice();
	
	/**
	 * 通过USB Manager 打印机连接
	 * @param usbManager
	 */
	void usbAutoConn(UsbManager usbManager);
	
	/**
	 * 自动连接蓝牙打印机
	 * @param mContext
	 * @param mHandler
	 */
	void btAutoConn(Context mContext, Handler mHandler);
	
	/**
	 * 关闭打印机操作
	 */
	void close();
	
	/**
	 * 获取PrinterInstance操作
	 */
	PrinterInstance getPrinter();
	
}
