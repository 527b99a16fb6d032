package com.selnevio.sdk.util;

/**
 * 支撑SDK服务静态类
 * */
public class Constants {
	/**签收服务单个提交类型名称*/
	public static final String WS_TYPE_ISignService= "signServiceImpl";
	
	/**签收服务多个提交类型名称*/
	public static final String WS_TYPE_ISignBatchService= "signBatchServiceImpl";

	/**标注服务单个提交类型名称*/
	public static final String WS_TYPE_IMatchService= "wsMatchServiceImpl";

	/**标注服务多个提交类型名称*/
	public static final String WS_TYPE_IBatchMatchService= "wsBatchMatchServiceImpl";
	
	/**网点标注服务多个提交类型名称*/
	public static final String WS_TYPE_IWSOrgService= "wsOrgServiceImpl";
}
