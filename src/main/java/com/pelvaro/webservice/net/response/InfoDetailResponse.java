/*
 * Read-only detail of one company news item, made Serializable so the whole object can be passed
 * on, for example in an Intent extra.
 */
package com.pelvaro.webservice.net.response;

import java.io.Serializable;

/**
 * 公司动态详情（smscontent）
 */
public class InfoDetailResponse implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String newsId;
	private String newsTitle;
	private String content;
	private String issueTime;
	private String userName;
	private String siteName;

	public String getNewsId() {
		return newsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getContent() {
		return content;
	}

	public String getIssueTime() {
		return issueTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getSiteName() {
		return siteName;
	}
}
