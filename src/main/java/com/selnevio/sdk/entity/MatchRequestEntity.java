package com.selnevio.sdk.entity;

/**
 * 标注匹配请求类
 * */
public class MatchRequestEntity {
	private String addressInfo;//地址信息
	private String ewbNo;//运单号
	public String getAddressInfo() {
		return addressInfo;
	}
	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}
	public String getEwbNo() {
		return ewbNo;
	}
	public void setEwbNo(String ewbNo) {
		this.ewbNo = ewbNo;
	}
}
