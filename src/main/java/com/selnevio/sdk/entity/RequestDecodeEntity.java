package com.selnevio.sdk.entity;

/**
 * 请求数据封装类（加密前的requestStr内容）
 * */
public class RequestDecodeEntity {
	private Object data;//请求实体
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
}
