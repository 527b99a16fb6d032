/*
 * Holds one customer-service record: when and where it was logged and by whom, who raised the
 * query and their phone, and the site handling it with its note. Each field is a plain
 * getter/setter pair with no checks.
 */
package com.pelvaro.webservice.net.tracking.json;

import java.util.Date;

/**
 * 业务客服对象
 * 
 */
public class ExpressServiceArray {

	/** 操作时间 */
    private Date createdTime;

	/** 操作机构 */
    private String siteId;

	/** 操作人 */
    private String createdBy;

	/** 咨询申诉人 */
	private String queryMan;

	/** 咨询申诉人电话 */
	private String queryPhone;

	/** 处理机构 */
	private String disposeSiteId;

	/** 处理说明 */
	private String disposeExplain;

	/**
	 * Every field starts null until its setter is called.
	 */
	public ExpressServiceArray() {
	}

	/**
	 * Returns the stored Date instance, so a caller that changes it also changes this record.
	 */
	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getQueryMan() {
		return queryMan;
	}

	public void setQueryMan(String queryMan) {
		this.queryMan = queryMan;
	}

	public String getQueryPhone() {
		return queryPhone;
	}

	public void setQueryPhone(String queryPhone) {
		this.queryPhone = queryPhone;
	}

	public String getDisposeSiteId() {
		return disposeSiteId;
	}

	public void setDisposeSiteId(String disposeSiteId) {
		this.disposeSiteId = disposeSiteId;
	}

	public String getDisposeExplain() {
		return disposeExplain;
	}

	public void setDisposeExplain(String disposeExplain) {
		this.disposeExplain = disposeExplain;
	}

	/**
	 * Concatenates all seven fields in declaration order; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "ExpressServiceArray [createdTime=" + createdTime + ", siteId=" + siteId + ", createdBy=" + createdBy + ", queryMan=" + queryMan + ", queryPhone="
				+ queryPhone + ", disposeSiteId=" + disposeSiteId + ", disposeExplain=" + disposeExplain + "]";
	}
	
	

}
