/*
 * Formats one send scan as a single comma-separated line and writes its UTF-8 bytes to a stream
 * the caller owns, through WriteAble. The caller sets the fields, then calls write once per
 * record. The order of the 18 columns in write is the contract with whoever parses the line, so
 * reordering or inserting a column shifts every later value. String fields default to "", so
 * fields left untouched yield empty columns.
 */
package com.pelvaro.netpda.server.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 发件扫描上传记录（send_piece_table，上传类型 02）
 */
public class Sender implements WriteAble {

	/** 客户类型 */
	private String customerType = "";
	/** 版本号 */
	private String versionNumber = "";
	/** 删除标记 */
	private String delete = "";
	/** 校验类型 */
	private String checkType = "";
	/** 扫描类型 */
	private String scanType = "";
	/** 单号 */
	private String billCode = "";
	/** 扫描员 */
	private String scanMan = "";
	/** 扫描网点 */
	private String scanSite = "";
	/** 扫描时间 */
	private String scanDate = "";
	/** 下一站 */
	private String nextStation = "";
	/** 包号 */
	private String bagNo = "";
	/** 班次 */
	private String class_ = "";
	/** 目的地 */
	private String destination = "";
	/** 重量 */
	private double weight;
	/** 物品类型 */
	private String goodsType = "";
	/** 备注 */
	private String remark = "";
	/** 车牌号 */
	private String carCode = "";
	/** 设备号 */
	private String gunNumber = "";
	/** 清单号 */
	private String listCode = "";
	/** 主单号 */
	private String mainCode = "";
	/** 是否已扫描 */
	private String isScan = "";
	/** 体积（backups_two） */
	private double backupTwo;
	/** 上传时间（backups_three） */
	private String backupThree = "";

	/**
	 * 写入一条上传记录：18 个字段以逗号分隔，顺序同 SendPieceManager.getStrSingleData
	 */
	@Override
	public void write(OutputStream outputStream) throws UnsupportedEncodingException, IOException {
		// Fields are appended raw with no quoting, so a comma inside any value splits it into
		// extra columns. A null set through a setter prints as the text null.
		StringBuilder build = new StringBuilder();
		build.append(customerType).append(",");
		build.append(versionNumber).append(",");
		build.append(delete).append(",");
		build.append(checkType).append(",");
		build.append(scanType).append(",");
		build.append(billCode).append(",");
		build.append(scanMan).append(",");
		build.append(scanSite).append(",");
		build.append(scanDate).append(",");
		build.append(nextStation).append(",");
		build.append(bagNo).append(",");
		build.append(class_).append(",");
		build.append(destination).append(",");
		// The double weight is cast to float, so 2.5 prints as "2.5" but 1.23456789 prints as
		// "1.2345679", and an unset weight prints as "0.0".
		build.append((float) weight).append(",");
		build.append(goodsType).append(",");
		build.append(remark).append(",");
		build.append(carCode).append(",");
		// gunNumber closes the line without a trailing comma, giving 18 values and 17 separators.
		build.append(gunNumber);
		// Writes once and returns; flushing, closing and separating consecutive records are left
		// to the caller that owns the stream.
		outputStream.write(build.toString().getBytes("UTF-8"));
	}

	public String getCustomerType() {
		return customerType;
	}

	/**
	 * Null overrides the "" default, and write would then print null in this column; every String
	 * setter behaves the same way.
	 */
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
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

	public String getNextStation() {
		return nextStation;
	}

	public void setNextStation(String nextStation) {
		this.nextStation = nextStation;
	}

	public String getBagNo() {
		return bagNo;
	}

	public void setBagNo(String bagNo) {
		this.bagNo = bagNo;
	}

	public String getClass_() {
		return class_;
	}

	public void setClass_(String class_) {
		this.class_ = class_;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * Keeps full double precision in memory; only write narrows it to float.
	 */
	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getGunNumber() {
		return gunNumber;
	}

	public void setGunNumber(String gunNumber) {
		this.gunNumber = gunNumber;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getMainCode() {
		return mainCode;
	}

	/**
	 * Holds the main bill code alongside billCode; nothing here ties the two together or checks
	 * their format.
	 */
	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public String getIsScan() {
		return isScan;
	}

	/**
	 * Kept as a String, not a boolean, so callers must agree on the text used for yes and no.
	 */
	public void setIsScan(String isScan) {
		this.isScan = isScan;
	}

	public double getBackupTwo() {
		return backupTwo;
	}

	/**
	 * Stored as a double, unlike the String backup field next to it, so a missing value reads back
	 * as 0.0 rather than empty.
	 */
	public void setBackupTwo(double backupTwo) {
		this.backupTwo = backupTwo;
	}

	public String getBackupThree() {
		return backupThree;
	}

	public void setBackupThree(String backupThree) {
		this.backupThree = backupThree;
	}
}
