package com.selnevio.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求工具类
 * */
public class HttpUtil {
	private static final int TIME_OUT = 10000;

	/**
	 * POST请求
	 * @param url 服务地址
	 * @param data 请求内容
	 * @return 返回内容，失败时为空串
	 */
	public static String sendPost(String url, String data) {
		return sendHeaderPost(url, data, null);
	}

	/**
	 * 带请求头的POST请求
	 * @param header 请求头，格式 "名称:值"
	 */
	public static String sendHeaderPost(String url, String data, String header) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
			if (header != null && header.indexOf(":") > 0) {
				int i = header.indexOf(":");
				conn.setRequestProperty(header.substring(0, i).trim(), header.substring(i + 1).trim());
			}
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			in.close();
			return baos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
