/*
 * Holds one tracking step: the bill code, a numeric time, a separate date string and description
 * text. Nothing keeps time and date in step, because each is set on its own.
 */
package com.pelvaro.netpda.entity;

/**
 * 快件跟踪操作记录（单号、时间、描述）
 */
public class ExpressRecordEntity {

	private String code;
	private long time;
	private String date;
	private String info;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
