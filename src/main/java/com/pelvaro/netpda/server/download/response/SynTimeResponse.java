/*
 * Read-only holder for a time value returned as a String.
 */
package com.pelvaro.netpda.server.download.response;

/**
 * 同步系统时间返回（serverCode 100000）
 */
public class SynTimeResponse {

	private String time;

	public String getTime() {
		return time;
	}
}
