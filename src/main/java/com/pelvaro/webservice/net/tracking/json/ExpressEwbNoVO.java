/*
 * Holds one waybill order: sender and receiver contacts, the goods with their weights, charges
 * with their currency codes, and the sites that enter, collect and dispatch it. Each field is
 * private and has its own getter and setter, with no validation, defaulting or cross-field checks,
 * so values pass through exactly as set. toString writes every field on one bracketed line for
 * logging.
 */
package com.pelvaro.webservice.net.tracking.json;

import java.util.Date;

/**
 * 业务接单对象
 * 
 */
public class ExpressEwbNoVO {

	/** 运单号 */
	private String ewbNo;

	/** 接单日期 */
	private Date ewbDate;

	/** 发件人 */
	private String sendCustomerId;

	/** 发件人电话 */
	private String sendPhone;

	/** 发件人手机 */
	private String sendPhoneSms;

	/** 发件人地址 */
	private String sendCustomerAddressId;

	/** 收件人 */
	private String receiveCustomerId;

	/** 收件人电话 */
	private String receivePhone;

	/** 收件人手机 */
	private String receivePhoneSms;

	/** 收件人地址 */
	private String receiveCustomerAddressId;

	/** 件数 */
	private double piece;

	/** 重量 */
	private double weight;

	/** 体积重量 */
	private double volWeight;

	/** 物品类型 */
	private String goodsTypeId;

	/** 物品说明 */
	private String goodsExplain;

	/** 付款方 */
	private String paySideId;

	/** 支付方式 */
	private String payModeId;

	/** 服务类别 */
	private String classId;

	/** 取件方式 */
	private String pickGoodsModeId;

	/** 结算运费 */
	private double freightCharge;

	/** 运费币别 */
	private String freightCurrencyId;

	/** 保险费 */
	private double insuredAmount;

	/** 保险费币别 */
	private String insuredCurrencyId;

	/** 代收货款手续费 */
	private String codCharge;

	/** 代收货款币别 */
	private String codCurrencyId;

	/** 代收货款支付方式 */
	private String codPayModeId;

	/** 录入机构 */
	private String inputSiteId;

	/** 揽件机构 */
	private String sendSiteId;

	/** 派件机构 */
	private String dispatchSiteId;

	/** 备注 */
	private String remark;

	/**
	 * Leaves every field at its Java default: strings and the date are null and numeric fields are
	 * 0.0, so an amount that was never set looks the same as a real zero.
	 */
	public ExpressEwbNoVO() {
	}

	public String getEwbNo() {
		return ewbNo;
	}

	public void setEwbNo(String ewbNo) {
		this.ewbNo = ewbNo;
	}

	/**
	 * Returns the stored Date instance itself, so a caller that changes it also changes this
	 * object.
	 */
	public Date getEwbDate() {
		return ewbDate;
	}

	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes to that Date show up
	 * here.
	 */
	public void setEwbDate(Date ewbDate) {
		this.ewbDate = ewbDate;
	}

	public String getSendCustomerId() {
		return sendCustomerId;
	}

	/**
	 * The sender and receiver fields are independent strings; nothing here ties a customer id to
	 * its phone or address id.
	 */
	public void setSendCustomerId(String sendCustomerId) {
		this.sendCustomerId = sendCustomerId;
	}

	public String getSendPhone() {
		return sendPhone;
	}

	public void setSendPhone(String sendPhone) {
		this.sendPhone = sendPhone;
	}

	public String getSendPhoneSms() {
		return sendPhoneSms;
	}

	public void setSendPhoneSms(String sendPhoneSms) {
		this.sendPhoneSms = sendPhoneSms;
	}

	public String getSendCustomerAddressId() {
		return sendCustomerAddressId;
	}

	public void setSendCustomerAddressId(String sendCustomerAddressId) {
		this.sendCustomerAddressId = sendCustomerAddressId;
	}

	public String getReceiveCustomerId() {
		return receiveCustomerId;
	}

	public void setReceiveCustomerId(String receiveCustomerId) {
		this.receiveCustomerId = receiveCustomerId;
	}

	public String getReceivePhone() {
		return receivePhone;
	}

	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}

	public String getReceivePhoneSms() {
		return receivePhoneSms;
	}

	public void setReceivePhoneSms(String receivePhoneSms) {
		this.receivePhoneSms = receivePhoneSms;
	}

	public String getReceiveCustomerAddressId() {
		return receiveCustomerAddressId;
	}

	public void setReceiveCustomerAddressId(String receiveCustomerAddressId) {
		this.receiveCustomerAddressId = receiveCustomerAddressId;
	}

	/**
	 * The piece count is a double, so fractional values are accepted as set and are not rounded.
	 */
	public double getPiece() {
		return piece;
	}

	public void setPiece(double piece) {
		this.piece = piece;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * Volume weight is stored apart from weight; this class neither computes nor compares the two.
	 */
	public double getVolWeight() {
		return volWeight;
	}

	public void setVolWeight(double volWeight) {
		this.volWeight = volWeight;
	}

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public String getGoodsExplain() {
		return goodsExplain;
	}

	public void setGoodsExplain(String goodsExplain) {
		this.goodsExplain = goodsExplain;
	}

	public String getPaySideId() {
		return paySideId;
	}

	public void setPaySideId(String paySideId) {
		this.paySideId = paySideId;
	}

	public String getPayModeId() {
		return payModeId;
	}

	public void setPayModeId(String payModeId) {
		this.payModeId = payModeId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getPickGoodsModeId() {
		return pickGoodsModeId;
	}

	public void setPickGoodsModeId(String pickGoodsModeId) {
		this.pickGoodsModeId = pickGoodsModeId;
	}

	/**
	 * The charge has no currency of its own and is read together with freightCurrencyId; no
	 * conversion happens here.
	 */
	public double getFreightCharge() {
		return freightCharge;
	}

	public void setFreightCharge(double freightCharge) {
		this.freightCharge = freightCharge;
	}

	public String getFreightCurrencyId() {
		return freightCurrencyId;
	}

	public void setFreightCurrencyId(String freightCurrencyId) {
		this.freightCurrencyId = freightCurrencyId;
	}

	/**
	 * The amount is paired with insuredCurrencyId in the same way as the freight charge.
	 */
	public double getInsuredAmount() {
		return insuredAmount;
	}

	public void setInsuredAmount(double insuredAmount) {
		this.insuredAmount = insuredAmount;
	}

	public String getInsuredCurrencyId() {
		return insuredCurrencyId;
	}

	public void setInsuredCurrencyId(String insuredCurrencyId) {
		this.insuredCurrencyId = insuredCurrencyId;
	}

	/**
	 * Unlike the other amounts, this charge is a String, so it is passed on unparsed and is null
	 * rather than 0.0 when unset.
	 */
	public String getCodCharge() {
		return codCharge;
	}

	public void setCodCharge(String codCharge) {
		this.codCharge = codCharge;
	}

	public String getCodCurrencyId() {
		return codCurrencyId;
	}

	public void setCodCurrencyId(String codCurrencyId) {
		this.codCurrencyId = codCurrencyId;
	}

	public String getCodPayModeId() {
		return codPayModeId;
	}

	public void setCodPayModeId(String codPayModeId) {
		this.codPayModeId = codPayModeId;
	}

	/**
	 * The input, collect and dispatch site ids are stored independently; the class requires
	 * neither that they be set nor that they differ.
	 */
	public String getInputSiteId() {
		return inputSiteId;
	}

	public void setInputSiteId(String inputSiteId) {
		this.inputSiteId = inputSiteId;
	}

	public String getSendSiteId() {
		return sendSiteId;
	}

	public void setSendSiteId(String sendSiteId) {
		this.sendSiteId = sendSiteId;
	}

	public String getDispatchSiteId() {
		return dispatchSiteId;
	}

	public void setDispatchSiteId(String dispatchSiteId) {
		this.dispatchSiteId = dispatchSiteId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Builds the text by plain concatenation in declaration order. Null fields print as the word
	 * null and doubles use Double.toString, e.g. a weight of 2 prints as 2.0.
	 */
	@Override
	public String toString() {
		return "ExpressEwbNoVO [ewbNo=" + ewbNo + ", ewbDate=" + ewbDate + ", sendCustomerId=" + sendCustomerId + ", sendPhone=" + sendPhone + ", sendPhoneSms="
				+ sendPhoneSms + ", sendCustomerAddressId=" + sendCustomerAddressId + ", receiveCustomerId=" + receiveCustomerId + ", receivePhone=" + receivePhone
				+ ", receivePhoneSms=" + receivePhoneSms + ", receiveCustomerAddressId=" + receiveCustomerAddressId + ", piece=" + piece + ", weight=" + weight
				+ ", volWeight=" + volWeight + ", goodsTypeId=" + goodsTypeId + ", goodsExplain=" + goodsExplain + ", paySideId=" + paySideId + ", payModeId="
				+ payModeId + ", classId=" + classId + ", pickGoodsModeId=" + pickGoodsModeId + ", freightCharge=" + freightCharge + ", freightCurrencyId="
				+ freightCurrencyId + ", insuredAmount=" + insuredAmount + ", insuredCurrencyId=" + insuredCurrencyId + ", codCharge=" + codCharge
				+ ", codCurrencyId=" + codCurrencyId + ", codPayModeId=" + codPayModeId + ", inputSiteId=" + inputSiteId + ", sendSiteId=" + sendSiteId
				+ ", dispatchSiteId=" + dispatchSiteId + ", remark=" + remark + "]";
	}

}
