/*
 * Fetches the balance for the configured site from a remote HTTP service. The JSON body holding
 * the site id and a millisecond timestamp are each encrypted with RSA.encryptByPrivateKey and
 * Base64 URL-safe encoded, and then sent as the POST body and the timeStamp header. The reply is
 * Base64-decoded and passed through RSA.decryptByPublicKey. Every outcome comes back as a string
 * rather than an exception, and failures are reported as JSON with code -1.
 */
package com.pelvaro.netpda.checkbalance;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.file.AneFilePreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;

public class CheckBalanceUtil {

	public static String getCheckBalance(Context context) {
		String result;

		String timeStampStr = System.currentTimeMillis() + "";
		JSONObject object = new JSONObject();

		object.put("siteId", AneFilePreference.getInstance(context).getSiteId());
		String infoStr = object.toString();

		HttpURLConnection conn = null;
		try {
			URL url = null;
			String address = AneFilePreference.getInstance(context).getSearchBalanceServerAddress();
			int port = AneFilePreference.getInstance(context).getSearchBalanceServerPort();
			String action = address + ":" + port + "/external/api/external/finAccount/loadFinAccountById";
			String urlstr = "http://" + action;

			url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);// 允许输入流
			byte[] timeStampBytes = null;
			byte[] infoStrBytes = null;
			String token = RSA.getPrivateKey();
			timeStampBytes = RSA.encryptByPrivateKey(timeStampStr.getBytes("UTF-8"), token);
			infoStrBytes = RSA.encryptByPrivateKey(infoStr.getBytes("UTF-8"), token);
			timeStampStr = Base64.encodeBase64URLSafeString(timeStampBytes);
			infoStr = Base64.encodeBase64URLSafeString(infoStrBytes);
			conn.setRequestProperty("timeStamp", timeStampStr);
			conn.setRequestProperty("loginUser", "4");
			// The body-less GET branch runs only when the encoded payload is empty.
			if (infoStr == null || infoStr.length() <= 0) {
				conn.setDoOutput(false);
				conn.setRequestMethod("GET");
			} else {
				// 得到conn对应的输出流
				conn.setDoOutput(true);// 允许输出流
				conn.setRequestMethod("POST");
				OutputStream out = conn.getOutputStream();
				out.write(infoStr.getBytes("UTF-8"));
				out.close();
			}

			// The request is sent and its reply awaited here. Any status other than exactly 200,
			// including other 2xx codes, becomes the error JSON with that code appended.
			int res_code = conn.getResponseCode();
			if (res_code == 200) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				// Reading stops as soon as read returns zero or -1.
				do {
					len = in.read(buf, 0, 1024);
					if (len > 0) {
						baos.write(buf, 0, len);
					}
				} while (len > 0);
				in.close();
				String respStr = baos.toString("UTF-8");
				String tokenC = RSA.getPublicKey_Result();
				byte[] respBytes = org.apache.commons.codec.binary.Base64.decodeBase64(respStr);
				byte[] infoC = RSA.decryptByPublicKey(respBytes, tokenC);
				respStr = new String(infoC);

				result = respStr;
				baos.close();

			} else {
				result = "{\"code\":\"-1\",\"msg\":\"服务器内部错误！" + res_code + "\"}";
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = "{\"code\":\"-1\",\"msg\":\"无法连接服务器，请先检查本地网络！\"}";
			Log.e("yc", "httpget-ioexception");
		} catch (Exception exception) {
			exception.printStackTrace();
			result = "{\"code\":\"-1\",\"msg\":\"无法连接服务器，请先检查本地网络！\"}";
			Log.e("yc", "httpget-exception");
		} finally {
			// conn stays null if the failure happens before openConnection, so the check avoids a
			// NullPointerException.
			if (conn != null) {
				conn.disconnect();
			}

		}
		return result;
	}



}
