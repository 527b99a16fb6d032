/*
 * Plain holder that pairs a child waybill code with its main waybill code and an int scanType;
 * toString lists all three.
 */
package com.pelvaro.netpda.entity;

public class AccountEntity {
	/**
	 * 子单号
	 */
	private String childCode; 
	/**
	 * 母单号
	 */
	private String mainCode ;
	
	private int scanType;

	public String getChildCode() {
		return childCode;
	}

	public void setChildCode(String childCode) {
		this.childCode = childCode;
	}

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	@Override
	public String toString() {
		return "AccountEntity [childCode=" + childCode + ", mainCode="
				+ mainCode + ", scanType=" + scanType + "]";
	}
	
}
