/*
 * String constants for server message logic: type codes for send, arrival, verification and
 * load-and-dispatch messages, the two deletion-flag values, and a compact date-time pattern.
 */
package com.pelvaro.netpda.http;

/**
 * 与服务器消息逻辑相关的字段
 */
public interface MessageType {
	public static final String SEND_TYPE = "02";
	public static final String REACH_TYPE = "03";
	public static final String VERIFY_TYPE = "1";//处理验证消息返回
	
	//到货、发货
	public static final String NEW_SEND_TYPE = "23";
	public static final String NEW_REACH_TYPE = "24";
	//装车发运确认
	public static final String NO_TASK_LOAD_CAR_TYPE = "26";

	//删除标记
	public static final String IS_DEL="1";
	public static final String IS_NOT_DEL="0";
	
	public static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
}
