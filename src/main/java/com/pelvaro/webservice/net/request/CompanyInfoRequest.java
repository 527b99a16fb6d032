/*
 * Paged request body for the company news list.
 */
package com.pelvaro.webservice.net.request;

/**
 * 公司动态列表查询（smslist）
 */
public class CompanyInfoRequest {
	/**
	 * Boxed ids can stay null when unset, while pageIndex and pageSize always carry a value, 0 if
	 * never set.
	 */
	private Long siteid;
	private Long userid;
	private int pageIndex;
	private int pageSize;

	public void setSiteid(Long siteid) {
		this.siteid = siteid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
