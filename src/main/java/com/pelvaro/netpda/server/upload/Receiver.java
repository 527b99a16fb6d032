/*
 * Builds one comma-separated line describing an arrival scan and writes it as UTF-8 bytes to a
 * stream supplied by the caller, through the WriteAble contract. Callers fill the fields with
 * setters first, then call write once per record. The column order in write is the wire format, so
 * any change there must match whatever parses the line. Every String field starts as "", so unset
 * values become empty columns rather than the text null.
 */
package com.pelvaro.netpda.server.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 到件扫描上传记录（receiver_table / receiver_secend_table，上传类型 03/04）
 */
public class Receiver implements WriteAble {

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
	/** 上一站 */
	private String preStation = "";
	/** 班次 */
	private String class_ = "";
	/** 重量 */
	private double weight;
	/** 物品类型 */
	private String goodsType = "";
	/** 车牌号 */
	private String carCode = "";
	/** 设备号 */
	private String gunNumber = "";
	/** 上传时间（backups_three） */
	private String backupThree = "";
	/** 是否手工添加 */
	private String isHandleAdd = "";
	/** 是否短信通知寄件人 */
	private int sendMsg2Sender;
	/** 是否短信通知收件人 */
	private int sendMsg2Receiver;

	/**
	 * 写入一条上传记录：15 个字段以逗号分隔，顺序同 ReceiverPieceManager.getStrSingleData
	 */
	@Override
	public void write(OutputStream outputStream) throws UnsupportedEncodingException, IOException {
		// Values are joined without quoting or escaping, so no field may contain a comma, or the
		// reader would see extra columns. A field set to null is appended as the text null.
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
		build.append(preStation).append(",");
		build.append(class_).append(",");
		// Weight is narrowed to float before it is appended, so it prints with float precision:
		// 1.23456789 becomes "1.2345679", and an unset weight prints as "0.0".
		build.append((float) weight).append(",");
		build.append(goodsType).append(",");
		build.append(carCode).append(",");
		// The line holds exactly the 15 values above, separated by 14 commas, with no comma after
		// the last one.
		build.append(gunNumber);
		// Only the bytes are written; the stream is neither flushed nor closed here, so the caller
		// owns its lifecycle and any separator between records.
		outputStream.write(build.toString().getBytes("UTF-8"));
	}

	public String getCustomerType() {
		return customerType;
	}

	/**
	 * Passing null replaces the "" default, and write would then emit the text null in the first
	 * column; the same holds for every String setter here.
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

	public String getPreStation() {
		return preStation;
	}

	public void setPreStation(String preStation) {
		this.preStation = preStation;
	}

	public String getClass_() {
		return class_;
	}

	public void setClass_(String class_) {
		this.class_ = class_;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * Accepts a double, but write emits it as a float, so precision beyond about 7 significant
	 * digits is lost on upload.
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

	public String getBackupThree() {
		return backupThree;
	}

	public void setBackupThree(String backupThree) {
		this.backupThree = backupThree;
	}

	public String getIsHandleAdd() {
		return isHandleAdd;
	}

	public void setIsHandleAdd(String isHandleAdd) {
		this.isHandleAdd = isHandleAdd;
	}

	public int getSendMsg2Sender() {
		return sendMsg2Sender;
	}

	public void setSendMsg2Sender(int sendMsg2Sender) {
		this.sendMsg2Sender = sendMsg2Sender;
	}

	public int getSendMsg2Receiver() {
		return sendMsg2Receiver;
	}

	public void setSendMsg2Receiver(int sendMsg2Receiver) {
		this.sendMsg2Receiver = sendMsg2Receiver;
	}
}
