/*
 * Pairs a sub code with its upload state; both stay null until set, and the state must be compared
 * as text.
 */
package com.pelvaro.netpda.entity;

/**
 * 上传记录：单号及上传状态（"0" 未上传，"1" 已上传）
 */
public class UploadStateEntity {

	private String subCode;
	private String state;

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
