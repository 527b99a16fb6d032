/*
 * Write-only request body for one company news item: it has only setters, and nothing here reads
 * the fields.
 */
package com.pelvaro.webservice.net.request;

/**
 * 公司动态详情查询（smscontent）
 */
public class CompanyInfoDetail {
	private String newsId;
	private String siteid;
	private String userid;

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
