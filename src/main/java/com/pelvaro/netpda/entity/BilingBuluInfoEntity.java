/*
 * Public-field holder for the pending-entry details fetched after a waybill number is entered when
 * creating an order. Weight, volume and money amounts are kept as strings, and pcs is the only
 * numeric field.
 */
package com.pelvaro.netpda.entity;

/**
 * 开单时输入单号后调待补录的信息
 * 
 */
public class BilingBuluInfoEntity {
	/**
	 * 件数
	 */
	public int pcs;
	/**
	 * 单号
	 */
	public String ewbNo;
	/**
	 * 到达网点
	 */
	public String destSite;
	/**
	 * 付款方式
	 */
	public String payType;
	/**
	 * 收货人
	 */
	public String consignee;
	/**
	 * 实际重量
	 */
	public String actualWeight;
	/**
	 * 体积
	 */
	public String volume;
	/**
	 * 配送方式
	 */
	public String deliveryType;
	/**
	 * 运费
	 */
	public String freight;
	/**
	 * 保价金额
	 */
	public String insuredAmount;
	/**
	 * 退货单号
	 */
	public String returnEwbNo;
	/**
	 * 业务方式
	 */
	public String busineeMode;
	/**
	 * 外包装
	 */
	public String packageType;
	/**
	 * 商品名称
	 */
	public String cargoName;
	/**
	 * 收货人号码
	 */
	public String consigneePhone;
	/**
	 * 收货人地址
	 */
	public String consigneeAddr; 
	
	/**
	 * Receiving-region ids are kept as strings, like the other values here.
	 */
	public String receiveProvinceId;
	public String receiveCountryId; 
	
	/**
	 * toString leaves out siteid and userid, so they do not show in its output.
	 */
	public String siteid;
	public String userid;
	
	@Override
	public String toString() {
		return "BilingBuluInfoEntity [pcs=" + pcs + ", ewbNo=" + ewbNo
				+ ", destSite=" + destSite + ", payType=" + payType
				+ ", actualWeight=" + actualWeight + ", volume=" + volume
				+ ", deliveryType=" + deliveryType + ", freight=" + freight
				+ ", insuredAmount=" + insuredAmount + ", returnEwbNo="
				+ returnEwbNo + ", busineeMode=" + busineeMode
				+ ", packageType=" + packageType + ", cargoName=" + cargoName
				+ ", consignee=" + consignee + ", consigneePhone="
				+ consigneePhone + ", consigneeAddr="+consigneeAddr+""
						+ ", receiveCountryId=" + receiveCountryId + 
						", receiveProvinceId=" +receiveProvinceId + "]";
	}
	
}
