/*
 * Wraps the single boolean result of an upload, false by default, and toString formats it for
 * logging.
 */
package com.pelvaro.netpda.entity;

/**
 * 文件服务器上传结果 {"result":true}
 */
public class UpLoadResultEntity {

	private boolean result;

	public boolean getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "UpLoadResultEntity [result=" + result + "]";
	}
}
