/*
 * Holds counts of successful and failed submissions and a failure string. The fields are public,
 * so callers can read or write them directly as well as through the accessors.
 */
package com.selnevio.sdk.entity;

/**
 * 网点标注信息提交回调
 * */
public class OrgResponseEntity {
	public int successCount;//成功提交数量
	public int failueCount;//失败提交数量
	public String failueStr;//失败提交字符串
	
	public int getSuccessCount() {
		return successCount;
	}
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}
	public int getFailueCount() {
		return failueCount;
	}
	public void setFailueCount(int failueCount) {
		this.failueCount = failueCount;
	}
	public String getFailueStr() {
		return failueStr;
	}
	public void setFailueStr(String failueStr) {
		this.failueStr = failueStr;
	}
}
