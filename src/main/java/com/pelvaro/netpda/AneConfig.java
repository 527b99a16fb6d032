/*
 * Static latitude and longitude shared by the whole process; both read 0.0 until set.
 */
package com.pelvaro.netpda;

/**
 * 全局配置: 当前定位的经纬度(签收上传时带上)
 */
public class AneConfig {

	public static double latitude;

	public static double longitude;
}
