/*
 * Carries one delivery sign-off, normal or exceptional, with its codes, people, payment, package
 * and photo details, as a plain Serializable bean with getters and setters. Unlike the upload line
 * classes, it formats nothing itself. Its String fields start as null, so callers must handle null
 * for any field not set. Several fields pack multiple values into one String separated by ";". The
 * state and operation mode are kept as codes rather than enums.
 */
package com.pelvaro.netpda.server.upload;

import java.io.Serializable;

/**
 * 派送签收实体（sign_table）
 */
public class SignEntity implements Serializable {

	/**
	 * Fixes the serialization identifier, so Java serialization keeps reading older streams after
	 * compatible field changes instead of failing on a computed mismatch.
	 */
	private static final long serialVersionUID = 1L;

	/** 客户类型 */
	private String customerType;
	/** 版本号 */
	private String versionNumber;
	/** 扫描类型 */
	private String scanType;
	/** 子单号，";" 分隔 */
	private String billCode;
	/** 扫描员 */
	private String scanMan;
	/** 扫描网点 */
	private String scanSite;
	/** 签收时间 */
	private String scanDate;
	/** 派件员 */
	private String dispatchMan;
	/** 重量 */
	private float weight;
	/** 设备号 */
	private String gunNumber;
	/** 主单号 */
	private String main_code;
	/** 签收类型：正常签收/异常签收 */
	private String sign_type;
	/** 异常原因 */
	private String abnormal_reason;
	/** 异常原因类型id */
	private String abnormal_reason_type;
	/** 备注 */
	private String remark;
	/** 金额 */
	private String pay_amount;
	/** 支付方式 */
	private String pay_type;
	/** 收件人 */
	private String receive_man;
	/** 电话 */
	private String tel_phone;
	/** 件数 */
	private String piece;
	/** 包装 */
	private String package_type;
	/** 签收人 */
	private String sign_man;
	/** 照片路径，";" 分隔 */
	private String photo_path;
	/** 状态：1、2 未上传，6 已上传 */
	private String state;
	/** 上传时间 */
	private String uploadTime;
	/** 操作方式：0 扫描，1 手输 */
	private int operateStatus;

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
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

	/**
	 * Takes the sub codes already joined with ";", for example "A1;A2;A3" for three pieces; no
	 * splitting or checking happens here.
	 */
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

	public String getDispatchMan() {
		return dispatchMan;
	}

	public void setDispatchMan(String dispatchMan) {
		this.dispatchMan = dispatchMan;
	}

	public float getWeight() {
		return weight;
	}

	/**
	 * Weight is a float here, while the scan upload classes store a double, so values passed
	 * between them keep only float precision.
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getGunNumber() {
		return gunNumber;
	}

	public void setGunNumber(String gunNumber) {
		this.gunNumber = gunNumber;
	}

	public String getMain_code() {
		return main_code;
	}

	public void setMain_code(String main_code) {
		this.main_code = main_code;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getAbnormal_reason() {
		return abnormal_reason;
	}

	public void setAbnormal_reason(String abnormal_reason) {
		this.abnormal_reason = abnormal_reason;
	}

	public String getAbnormal_reason_type() {
		return abnormal_reason_type;
	}

	public void setAbnormal_reason_type(String abnormal_reason_type) {
		this.abnormal_reason_type = abnormal_reason_type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	/**
	 * The amount is text, not a number, so formatting and parsing are left to the caller.
	 */
	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getReceive_man() {
		return receive_man;
	}

	public void setReceive_man(String receive_man) {
		this.receive_man = receive_man;
	}

	public String getTel_phone() {
		return tel_phone;
	}

	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}

	public String getPackage_type() {
		return package_type;
	}

	public void setPackage_type(String package_type) {
		this.package_type = package_type;
	}

	public String getSign_man() {
		return sign_man;
	}

	public void setSign_man(String sign_man) {
		this.sign_man = sign_man;
	}

	public String getPhoto_path() {
		return photo_path;
	}

	/**
	 * Expects paths already joined with ";". A single photo is just its path with no separator,
	 * and null means no photo list was set.
	 */
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public String getState() {
		return state;
	}

	/**
	 * State is a String code: "1" and "2" both mean not uploaded and "6" means uploaded. Checks
	 * must use string equality and cover both pending codes.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getOperateStatus() {
		return operateStatus;
	}

	/**
	 * An int that defaults to 0, which is the scan code, so a record whose mode is never set
	 * counts as scanned rather than typed in.
	 */
	public void setOperateStatus(int operateStatus) {
		this.operateStatus = operateStatus;
	}
}
