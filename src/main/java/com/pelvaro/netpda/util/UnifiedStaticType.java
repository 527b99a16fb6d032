package com.pelvaro.netpda.util;

/** 全局共享的登录信息 */
public class UnifiedStaticType {

	/** 设备IMEI */
	public static String devImie = "";

	/** 当前登录员工姓名 */
	public static String loginName = "";
}
