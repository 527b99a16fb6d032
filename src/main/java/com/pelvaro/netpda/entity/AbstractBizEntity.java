/*
 * Base holder for the fields every business scan record shares. Subclasses inherit these plain
 * getters and setters and add their own fields. Nothing is checked or converted: every value,
 * including the dates and the upload status, is kept as a String exactly as set. Each field stays
 * null until its setter runs.
 */
package com.pelvaro.netpda.entity;

/**
 * 业务扫描实体基类（收件、派件）
 */
public abstract class AbstractBizEntity {

	/** 网点id */
	private String siteid;
	/** 用户id */
	private String userid;
	/** 扫描类型 */
	private String scanType;
	/** 运单号 */
	private String billCode;
	/** 扫描员 */
	private String scanMan;
	/** 扫描网点 */
	private String scanSite;
	/** 扫描时间 */
	private String scanDate;
	/** 设备号 */
	private String gunNumber;
	/** 记录日期 */
	private String recodeDate;
	/** 状态：1 未上传，6 已上传 */
	private String status;

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getScanMan() {
		return scanMan;
	}

	public void setScanMan(String scanMan) {
		this.scanMan = scanMan;
	}

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	public String getGunNumber() {
		return gunNumber;
	}

	public void setGunNumber(String gunNumber) {
		this.gunNumber = gunNumber;
	}

	public String getRecodeDate() {
		return recodeDate;
	}

	public void setRecodeDate(String recodeDate) {
		this.recodeDate = recodeDate;
	}

	/**
	 * Returns the raw status string, so checks against "1" or "6" must be string comparisons, and
	 * null means no status was ever set.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
