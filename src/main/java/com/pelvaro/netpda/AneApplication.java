/*
 * Application entry that, when the process starts, records itself as the global instance, works
 * out the device vendor type, loads the saved scan mode, creates a three-thread pool, initialises
 * the image loader and the record log, and starts the background service. Other classes read app,
 * customerType and SCAN_MODE as shared state, so these values hold only after onCreate has run.
 */
package com.pelvaro.netpda;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.norbeto.devices.DeviceModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvaro.netpda.log.RecordLog;
import com.pelvaro.netpda.service.AneService;
import com.pelvaro.netpda.util.PreferencesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AneApplication extends Application {

	/**
	 * Set in onCreate and read by other classes through getInstance or directly; it is null before
	 * then.
	 */
	public static AneApplication app;

	/**
	 * 设备厂家: "KL" 凯立(Norbeto)设备, 走JNI扫描和JNI改时间; "DDJC" 东大集成(Seuic)设备; 其他为""。
	 * 不会为null, SyncTimeThread 和 ScanFragment 直接调用 equals。
	 */
	public static String customerType = "";

	/** 扫描方式: 0 自动, 1 广播, 2 JNI(由 ScanModeFragment 保存) */
	public int SCAN_MODE = 0;

	/**
	 * Shared pool for background tasks, handed out by getExecutorPool; it is null until onCreate
	 * runs.
	 */
	private ExecutorService executorPool;

	/** DeviceModel 中列出的凯立机型 */
	private static final List<String> NORBETO_MODELS = Arrays.asList(DeviceModel.MODEL_K2,
			DeviceModel.MODEL_550, DeviceModel.MODEL_K901, DeviceModel.MODEL_420,
			DeviceModel.MODEL_570, DeviceModel.MODEL_520, DeviceModel.MODEL_510,
			DeviceModel.MODEL_585P, DeviceModel.MODEL_K211, DeviceModel.MODEL_K7,
			DeviceModel.MODEL_560, DeviceModel.MODEL_571, DeviceModel.MODEL_H702,
			DeviceModel.MODEL_H703, DeviceModel.MODEL_H8, DeviceModel.MODEL_W170);

	public static AneApplication getInstance() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that code run by the later steps, which may reach getInstance, sees a
		// non-null instance.
		app = this;
		customerType = getCustomerType();
		SCAN_MODE = PreferencesUtil.getInt(this, PreferencesUtil.SCAN_MODE, 0);
		// Fixed pool of three threads; tasks beyond three wait in its queue until a thread frees,
		// and the pool is never shut down here.
		executorPool = Executors.newFixedThreadPool(3);
		// 问题件图片查看(ShowImagesActivity)使用
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 装卸车删除记录的备份目录(AneKySite/record), 并清除1周前的记录
		RecordLog.getInstance();
		// 后台上传、下载、定时器和时间同步服务
		try {
			startService(new Intent(this, AneService.class));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The model list is checked first, so a listed model gives "KL" even when its manufacturer is
	 * SEUIC; the manufacturer match ignores case.
	 */
	private static String getCustomerType() {
		if (NORBETO_MODELS.contains(DeviceModel.MODEL)) {
			return "KL";
		}
		if ("SEUIC".equalsIgnoreCase(Build.MANUFACTURER)) {
			return "DDJC";
		}
		return "";
	}

	public ExecutorService getExecutorPool() {
		return executorPool;
	}
}
