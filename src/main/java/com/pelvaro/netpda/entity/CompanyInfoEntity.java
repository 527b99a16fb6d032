/*
 * Holds one page of a notice list: paging counters as strings plus a list of SMS items. Each item
 * carries an id, title, issue time, publisher name, read flag and publisher's site name.
 */
package com.pelvaro.netpda.entity;

import java.util.List;

public class CompanyInfoEntity {

	/**
	 * The paging values are strings, so callers must parse them to do any arithmetic.
	 */
	private String PAGE_COUNT;

	private String PAGE_SIZE;

	private String PAGE_INDEX;

	private String RECORD_COUNTS;

	/**
	 * Stays null until set; nothing here creates an empty list.
	 */
	private List<SMS> SMS_LIST;

	public String getPAGE_COUNT() {
		return PAGE_COUNT;
	}

	public void setPAGE_COUNT(String pAGE_COUNT) {
		PAGE_COUNT = pAGE_COUNT;
	}

	public String getPAGE_SIZE() {
		return PAGE_SIZE;
	}

	public void setPAGE_SIZE(String pAGE_SIZE) {
		PAGE_SIZE = pAGE_SIZE;
	}

	public String getPAGE_INDEX() {
		return PAGE_INDEX;
	}

	public void setPAGE_INDEX(String pAGE_INDEX) {
		PAGE_INDEX = pAGE_INDEX;
	}

	public String getRECORD_COUNTS() {
		return RECORD_COUNTS;
	}

	public void setRECORD_COUNTS(String rECORD_COUNTS) {
		RECORD_COUNTS = rECORD_COUNTS;
	}

	public List<SMS> getSMS_LIST() {
		return SMS_LIST;
	}

	public void setSMS_LIST(List<SMS> sMS_LIST) {
		SMS_LIST = sMS_LIST;
	}

	/**
	 * SMS is a non-static inner class, so creating one in code needs an enclosing instance,
	 * written as outer.new SMS().
	 */
	public class SMS {

		private String newsId;

		private String newsTitle;

		private String issueTime;

		private String userName;

		private String isRead;

		private String siteName;

		public String getNewsId() {
			return newsId;
		}

		public void setNewsId(String newsId) {
			this.newsId = newsId;
		}

		public String getNewsTitle() {
			return newsTitle;
		}

		public void setNewsTitle(String newsTitle) {
			this.newsTitle = newsTitle;
		}

		public String getIssueTime() {
			return issueTime;
		}

		public void setIssueTime(String issueTime) {
			this.issueTime = issueTime;
		}

		/**
		 * @return 发布人姓名
		 */
		public String getUserName() {
			return userName;
		}

		/**
		 * @param userName
		 *            发布人姓名
		 */
		public void setUserName(String userName) {
			this.userName = userName;
		}

		/**
		 * @return 0：未读；1：已读
		 */
		public String getIsRead() {
			return isRead;
		}

		/**
		 * @param isRead
		 *            0：未读；1：已读
		 */
		public void setIsRead(String isRead) {
			this.isRead = isRead;
		}

		/**
		 * @return 发布人所在网点
		 */
		public String getSiteName() {
			return siteName;
		}

		/**
		 * @param siteName
		 *            发布人所在网点
		 */
		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}
	}
}
