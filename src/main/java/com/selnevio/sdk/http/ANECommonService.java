package com.selnevio.sdk.http;

/**
 * 远程服务调用
 */
public class ANECommonService {

	/**
	 * 通过POST方式调用远程web服务
	 * @param url 服务地址
	 * @param data 请求数据
	 * @return 服务返回内容
	 */
	public static String invokeOtaService(String url, String data) {
		return HttpUtil.sendPost(url, data);
	}
	/**
	 * Same POST call, but also passes the header through to HttpUtil.sendHeaderPost.
	 */
	public static String invokeOtaService(String url, String data, String header) {
		return HttpUtil.sendHeaderPost(url, data, header);
	}
}
