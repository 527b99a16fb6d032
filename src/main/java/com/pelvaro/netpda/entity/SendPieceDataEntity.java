/*
 * Extends Sender with send-scan fields: a scan flag, main code, list code, scanned weight and
 * volume, business type and a second weight. Four accessor pairs are overridden so that those
 * values live in this class's own fields. initEntity blanks the inherited string fields and zeroes
 * the numeric ones, giving a reused instance a known starting state before a builder such as
 * SetScanningEntity fills it.
 */
package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.upload.Sender;

/**
 * 发件扫描实体
 *
 */
public class SendPieceDataEntity extends Sender   {
	/**
	 * 是否扫描
	 */
	private String isScan;
	/**
	 * 主单号,
	 * 网点对数据控制使用
	 */
	private String mainCode;

	/**
	 *扫包实量称重重量,
	 *网点对数据控制使用
	 */
	private float scanWeight;
	
	/***
	 * 扫包实量体积
	 */
	private double scanVolume;

	/**
	 * 运单号,
	 * 网点对数据控制使用
	 */
	private String listCode;
	
	/**
	 * 业务类别
	 */
	private String busiType = "";
	
	/**
	 * 接送货重量
	 */
	private double jsWeight = 0;
	
	public SendPieceDataEntity(){
		super();
	}

	/**
	 * Reads this class's own mainCode field without calling the Sender implementation; the
	 * list-code and scan-flag overrides below work the same way.
	 */
	@Override
	public String getMainCode() {
		return mainCode;
	}

	@Override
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

	@Override
	public String getListCode() {
		return listCode;
	}

	@Override
	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	/**
	 * Sets every string it touches to "" and every number to zero. isScan, busiType and jsWeight
	 * are not touched, so busiType is "" and jsWeight is 0 only on a fresh instance.
	 */
	public void initEntity(){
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
		setBagNo("");
		setClass_("");
		setNextStation("");
		setWeight(0.0);
		setDestination("");
		setRemark("");
		setCarCode("");
		setScanWeight(0);
		setScanVolume(0);
		setListCode("");
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public double getJsWeight() {
		return jsWeight;
	}

	public void setJsWeight(double jsWeight) {
		this.jsWeight = jsWeight;
	}
	@Override
	public String getIsScan() {
		return isScan;
	}
	@Override
	public void setIsScan(String isScan) {
		this.isScan = isScan;
	}
}
