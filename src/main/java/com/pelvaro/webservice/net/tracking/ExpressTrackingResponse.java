/*
 * Holds the waybill tracking reply. ExpressTrackingTask.parse fills these public fields from the
 * JSON result, with keys matched to field names, and passes the object to the listener's
 * onSuccess.
 */
package com.pelvaro.webservice.net.tracking;

import com.pelvaro.webservice.net.tracking.json.ExpressScanArray;

import java.util.List;

public class ExpressTrackingResponse {

	/**
	 * This is the only numeric field; all other scalar values are kept as strings.
	 */
	public int isSiteAbnormal;// 网点异常标识
	public String collectCharge;// 建单到付金额
	public String codCharge;// 代收货款
	public String createTime;// 发件日期
	/**
	 * 实体内容
	 */
	public List<ExpressScanArray> scanArray;

	public String receiveCustomerPhone;// 收件人手机
	public String receiveCustomerTelePhone;// 收件人固话
	public String sendCustomerName;// 寄件人
	public String sendCustomerPhone;// 寄件人手机
	public String sendCustomerTelePhone;
	public String sendSite;// 发件网点
	public String vol;
	public String goodsName;// 物料名称
	public String packageType;// 包裹类型
	public String sendSitePhone;// 发件网点联系方式
	public String dispatchSite;
	public String piece;

	@Override
	public String toString() {
		// Lists every field, in an order different from the declarations.
		return "ExpressTrackingResponse{" + "createTime='" + createTime
				+ '\'' + ", sendSite='" + sendSite + '\'' + ", dispatchSite='"
				+ dispatchSite + '\'' + ", piece='" + piece + '\''
				+ ", goodsName='" + goodsName + '\'' + ", sendSitePhone='"
				+ sendSitePhone + '\'' + ", scanArray=" + scanArray
				+ ", isSiteAbnormal=" + isSiteAbnormal
				+ ", receiveCustomerPhone='" + receiveCustomerPhone + '\''
				+ ", receiveCustomerTelePhone='" + receiveCustomerTelePhone
				+ '\'' + ", sendCustomerName='" + sendCustomerName + '\''
				+ ", sendCustomerPhone='" + sendCustomerPhone + '\''
				+ ", packageType='" + packageType + '\'' + ", vol='" + vol
				+ '\'' + ", collectCharge='" + collectCharge + '\''
				+ ", codCharge='" + codCharge + '\''
				+ ", sendCustomerTelePhone='" + sendCustomerTelePhone + '\''
				+ '}';
	}
}
