/*
 * Wraps a parsed response: the entity typed as Object (so callers must cast it to the expected
 * class), the raw response text, a result flag string and a failure reason, each set and read
 * independently.
 */
package com.selnevio.sdk.entity;

/**
 * 解析返回封装类
 * */
public class ResponseParameterEntity {
	private Object responseEntity;//返回实体类
	private String responseStr;//返回字符串
	private String resultFlag;//执行结果Flag
	private String failureReason;//失败原因
	public Object getResponseEntity() {
		return responseEntity;
	}
	public void setResponseEntity(Object responseEntity) {
		this.responseEntity = responseEntity;
	}
	public String getResponseStr() {
		return responseStr;
	}
	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}
	public String getResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}
	public String getFailureReason() {
		return failureReason;
	}
	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}
}
