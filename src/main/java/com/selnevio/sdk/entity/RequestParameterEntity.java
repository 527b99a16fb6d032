package com.selnevio.sdk.entity;

/**
 * 请求参数封装类
 * */
public class RequestParameterEntity {
	private String key;//应用key
	private String secret;//应用密钥
	private String type;//服务类型名称
	private String requestStr;//加密后的请求字符串
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRequestStr() {
		return requestStr;
	}
	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}
}
