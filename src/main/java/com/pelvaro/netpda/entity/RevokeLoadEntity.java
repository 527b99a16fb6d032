/*
 * Holds a seal code with load, revoke and scan-type integers, each set and read through plain
 * accessors.
 */
package com.pelvaro.netpda.entity;

public class RevokeLoadEntity {
	private String mainCode;
	private int loadCount;
	private int revokeCount;
	private int scanType;
	public String getMainCode() {
		return mainCode;
	}
	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}
	public int getLoadCount() {
		return loadCount;
	}
	public void setLoadCount(int loadCount) {
		this.loadCount = loadCount;
	}
	public int getRevokeCount() {
		return revokeCount;
	}
	public void setRevokeCount(int revokeCount) {
		this.revokeCount = revokeCount;
	}
	public int getScanType() {
		return scanType;
	}
	public void setScanType(int scanType) {
		this.scanType = scanType;
	}
	@Override
	public String toString() {
		// scanType is left out of the printed text, so two entries differing only in scan type
		// print identically.
		return "RevokeLoadEntity [mainCode=" + mainCode + ", loadCount=" + loadCount + ", revokeCount=" + revokeCount
				+ "]";
	}
	

}
