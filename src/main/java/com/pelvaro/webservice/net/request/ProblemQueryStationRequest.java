/*
 * Request body carrying a single waybill number.
 */
package com.pelvaro.webservice.net.request;

/**
 * 问题件登记前查询通知站点（problemregbefore）
 */
public class ProblemQueryStationRequest {
	private String ewbNo;

	public void setEwbNo(String ewbNo) {
		this.ewbNo = ewbNo;
	}
}
