/*
 * Mutable record for one waybill (ewbNo) in the send-piece flow. It holds the waybill and bill
 * codes, the sending and dispatch site ids, total weight and volume, scan time, and device and
 * user details. It also holds status fields: upload flag, activation result and reason, request
 * count, print status, submit flag and list selection. The status fields start at 0, false or the
 * initial print-status text, and nothing here changes them except their setters.
 */
package com.pelvaro.netpda.entity;

public class SendPieceDzmdEntity{

	private String ewbNo;
	private String sendscanSiteId;
	private String dispatchSiteId;
	private double totalWeight;
	private double totalVol;
	private String scanTime;
	private String manuFactor;
	private String machineCode;
	private String logUser;
	/**
	 * An integer flag with no enforced range; like isSubmit, it starts at 0.
	 */
	private int isUpload;
	private boolean activeResult;
	private String activeReason;
	private boolean activeSame;
	/**
	 * Starts at 0 and is never incremented here, so a counter has to read the value, add to it and
	 * set it back.
	 */
	private int reqCount = 0;
	/**
	 * The initial print-status text for a new record; setPrintStatus replaces it with any string,
	 * including null.
	 */
	private String printStatus = "未补打";
	private int isSubmit = 0;
	private String billCode;
	/**
	 * Selection state, reached through isChecked and setChecked in the usual bean style for a
	 * boolean property.
	 */
	private boolean isChecked;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public int getIsSubmit() {
		return isSubmit;
	}

	public void setIsSubmit(int isSubmit) {
		this.isSubmit = isSubmit;
	}

	public boolean isActiveResult() {
		return activeResult;
	}

	public void setActiveResult(boolean activeResult) {
		this.activeResult = activeResult;
	}

	public String getActiveReason() {
		return activeReason;
	}

	public void setActiveReason(String activeReason) {
		this.activeReason = activeReason;
	}

	public boolean isActiveSame() {
		return activeSame;
	}

	public void setActiveSame(boolean activeSame) {
		this.activeSame = activeSame;
	}

	public String getPrintStatus() {
		return printStatus;
	}

	public void setPrintStatus(String printStatus) {
		this.printStatus = printStatus;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public int getReqCount() {
		return reqCount;
	}

	public void setReqCount(int reqCount) {
		this.reqCount = reqCount;
	}

	public String getEwbNo() {
		return ewbNo;
	}

	public void setEwbNo(String ewbNo) {
		this.ewbNo = ewbNo;
	}

	public String getSendscanSiteId() {
		return sendscanSiteId;
	}

	public void setSendscanSiteId(String sendscanSiteId) {
		this.sendscanSiteId = sendscanSiteId;
	}

	public String getDispatchSiteId() {
		return dispatchSiteId;
	}

	public void setDispatchSiteId(String dispatchSiteId) {
		this.dispatchSiteId = dispatchSiteId;
	}

	public double getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(double totalWeight) {
		this.totalWeight = totalWeight;
	}

	public double getTotalVol() {
		return totalVol;
	}

	public void setTotalVol(double totalVol) {
		this.totalVol = totalVol;
	}

	public String getScanTime() {
		return scanTime;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
	}

	public String getManuFactor() {
		return manuFactor;
	}

	public void setManuFactor(String manuFactor) {
		this.manuFactor = manuFactor;
	}

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public String getLogUser() {
		return logUser;
	}

	public void setLogUser(String logUser) {
		this.logUser = logUser;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	/**
	 * Lists every field except billCode. String values are wrapped in single quotes, so an unset
	 * string appears as 'null'.
	 */
	@Override
	public String toString() {
		return "SendPieceDzmdEntity{" +
				"ewbNo='" + ewbNo + '\'' +
				", sendscanSiteId='" + sendscanSiteId + '\'' +
				", dispatchSiteId='" + dispatchSiteId + '\'' +
				", totalWeight=" + totalWeight +
				", totalVol=" + totalVol +
				", scanTime='" + scanTime + '\'' +
				", manuFactor='" + manuFactor + '\'' +
				", machineCode='" + machineCode + '\'' +
				", logUser='" + logUser + '\'' +
				", isUpload=" + isUpload +
				", activeResult=" + activeResult +
				", activeReason='" + activeReason + '\'' +
				", activeSame=" + activeSame +
				", reqCount=" + reqCount +
				", printStatus='" + printStatus + '\'' +
				", isChecked=" + isChecked +
				", isSubmit=" + isSubmit +
				'}';
	}
}
