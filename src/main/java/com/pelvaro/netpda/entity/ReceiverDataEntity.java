/*
 * Extends the upload Receiver record with a list number, seal code, scan weight, scan volume, list
 * id and a validity flag. initEntity resets many inherited and local fields to empty strings or
 * zero and sets isScan to "0".
 */
package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.upload.Receiver;

public class ReceiverDataEntity extends Receiver {

	@SuppressWarnings("unused")
	private String ewbsListNo;
	@SuppressWarnings("unused")
	private String mainCode;
	@SuppressWarnings("unused")
	private float scanWeight;
	@SuppressWarnings("unused")
	private double scanVolume;

	/**
	 * 是否是有效数据 1：有效   0：无效
	 */
	public String isScan;

	public String getEwbsListNo() {
		return ewbsListNo;
	}

	public void setEwbsListNo(String ewbsListNo) {
		this.ewbsListNo = ewbsListNo;
	}
	
	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public float getScanWeight() {
		return scanWeight;
	}

	public void setScanWeight(float scanWeight) {
		this.scanWeight = scanWeight;
	}

	public double getScanVolume() {
		return scanVolume;
	}

	public void setScanVolume(double scanVolume) {
		this.scanVolume = scanVolume;
	}
	
	private String ListId;

	public String getListId() {
		return ListId;
	}

	public void setListId(String listId) {
		ListId = listId;
	}

	/**
	 * isScan is also public, so it can change without going through this setter.
	 */
	public String getIsScan() {
		return isScan;
	}

	public void setIsScan(String isScan) {
		this.isScan = isScan;
	}
	
	/**
	 * ewbsListNo and ListId are not reset here, so their values from an earlier use of the same
	 * instance survive this call.
	 */
	public void initEntity() {
		setMainCode("");
		setCustomerType("");
		setVersionNumber("");
		setDelete("");
		setCheckType("");
		setScanType("");
		setBillCode("");
		setScanMan("");
		setScanSite("");
		setScanDate("");
		setGoodsType("");
		setGunNumber("");
		setPreStation("");
		setClass_("");
		setWeight(0.0);
		setCarCode("");
		setScanWeight(0f);
		setScanVolume(0d);
		setIsScan("0");
	}
	

}
