/*
 * Recognises failed tracking replies and maps their error code to a message for display.
 */
package com.pelvaro.webservice.net.tracking;

import com.pelvaro.netpda.util.StringUtil;

import org.json.JSONObject;

/**
 * 运单查询错误信息.
 * 
 */
public class ExpressErrorMsgTools {

	private static final String JSON_KEY_NEW = "\"status\":\"E\"";
	private static final String JSON_KEY = "errorJson";

	/**
	 * 判断获取的返回报文中，是否查询出错.
	 */
	public static boolean isError(String result) {
		// These are plain substring checks, so the status marker matches only when it is written
		// with no spaces around the colon.
		if (StringUtil.isEmpty(result)
				|| StringUtil.contains(result, JSON_KEY_NEW)
				|| StringUtil.contains(result, JSON_KEY)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取错误信息.
	 */
	public static String getErrorMsg(String result) {
		
		String tips = "解析响应错误";
		// Any parse failure keeps the default text, as does a reply without an errorJson key, such
		// as one flagged only by status E.
		try {
			JSONObject json = new JSONObject(result);
			String errorJson = json.getString(JSON_KEY);
			tips = getContent(errorJson);
		} catch (Exception e) {
		}
		return tips;
	}

	private static String getContent(String error) {
		if ("001".equals(error))
			return "运单号为空";
		if ("002".equals(error))
			return "运单数量超过10";
		if ("003".equals(error))
			return "sql语句出现问题";
		if ("004".equals(error))
			return "查询出错";
		if ("005".equals(error))
			return "运单号不是台湾地区";
		if ("100".equals(error))
			return "帐号或密码不正确";
		// An unknown non-empty code is returned as it is; only an empty one gets the generic text.
		if (!StringUtil.isNotEmpty(error))
			return "其他错误";
		return error;
	}

}
