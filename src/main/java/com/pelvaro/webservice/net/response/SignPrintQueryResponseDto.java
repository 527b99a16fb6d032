/*
 * Carries one sign-print query record: list and item numbers, site ids, piece count, charges,
 * sender and receiver contact fields, and several int flags. Every field is private with a getter
 * and setter, and nothing is computed or checked. Most string fields start as empty strings, so a
 * field that is never set reads as "" rather than null, but DISPATCH_SITE and PRODUCT_TYPE have no
 * initializer and start as null. toString dumps all 31 fields in declaration order.
 */
package com.pelvaro.webservice.net.response;

public class SignPrintQueryResponseDto {
	/**
	 * Initialised to an empty string like most text fields here, so string methods can be called
	 * on it without a null check unless a setter stores null.
	 */
	private String EWBS_LIST_NO = "";
	private long site_Id;
	private String EWB_NO = "";
	private long SEND_SITE_ID;
	private long PIECE; // 件数
	private long PICK_GOODS_MODE_ID;
	/**
	 * Boxed Double, null until set; unboxing the getter result, for example double d =
	 * getINSURED_AMOUNT(), throws NullPointerException while it is unset, and the same holds for
	 * COD_CHARGE and FREIGHT_CHARGE.
	 */
	private Double INSURED_AMOUNT;
	private Double COD_CHARGE; // 代收货款
	private Double FREIGHT_CHARGE; // 运费
	private String GOODS_NAME = ""; // 商品名称
	private String SEND_LINK_MAN = "";
	private String SEND_ADDRESS = "";
	private String SEND_PHONE = "";
	private String RECEIVE_LINK_MAN = "";
	private String RECEIVE_ADDRESS = "";
	private String RECEIVE_PHONE = "";
	private String SCAN_DATE = "";
	private String pickGoodsModeName = "";
	private String packageType = "";
	/**
	 * The only text field whose default is not empty: it reads as the literal 无 until setRewbNo is
	 * called.
	 */
	private String rewbNo = "无";
	/**
	 * Volume and weight are kept as strings, so any numeric use needs parsing, and an unset value
	 * is the empty string.
	 */
	private String vol = "";
	private String weight = "";
	private String remark = "";
	/**
	 * The explicit 0 equals Java's default for int; the flag is an int, not a boolean.
	 */
	private int IS_UPSTAIRS = 0; // 是否上楼
	private String PRINT_TIME = "";// 打印时间
	private String RECEIVE_TELEPHONE = "";
	private String MATCH_TYPE = "";
	/**
	 * No initializer, so it reads 0 until set, like IS_ADVANTAGE.
	 */
	private int isSiteAbnormal; 
	/**
	 * Unlike most strings here this has no initializer and starts null, as does PRODUCT_TYPE.
	 */
	private String DISPATCH_SITE; // 配送部门
	private int IS_ADVANTAGE;
	private String PRODUCT_TYPE;// 产品类型
	public int getIS_ADVANTAGE() {
		return IS_ADVANTAGE;
	}
	public void setIS_ADVANTAGE(int iS_ADVANTAGE) {
		// Setters like this one assign without this. because the parameter names differ from the
		// fields only in the case of the first letter.
		IS_ADVANTAGE = iS_ADVANTAGE;
	}
	public String getPRODUCT_TYPE() {
		return PRODUCT_TYPE;
	}
	public void setPRODUCT_TYPE(String pRODUCT_TYPE) {
		PRODUCT_TYPE = pRODUCT_TYPE;
	}
	
	public int getIsSiteAbnormal() {
		return isSiteAbnormal;
	}

	public void setIsSiteAbnormal(int isSiteAbnormal) {
		this.isSiteAbnormal = isSiteAbnormal;
	}

	public String getRECEIVE_TELEPHONE() {
		return RECEIVE_TELEPHONE;
	}

	public void setRECEIVE_TELEPHONE(String rECEIVE_TELEPHONE) {
		RECEIVE_TELEPHONE = rECEIVE_TELEPHONE;
	}

	public String getMATCH_TYPE() {
		return MATCH_TYPE;
	}

	public void setMATCH_TYPE(String mATCH_TYPE) {
		MATCH_TYPE = mATCH_TYPE;
	}

	public String getPRINT_TIME() {
		return PRINT_TIME;
	}

	public void setPRINT_TIME(String pRINT_TIME) {
		PRINT_TIME = pRINT_TIME;
	}

	public String getEWBS_LIST_NO() {
		return EWBS_LIST_NO;
	}

	public void setEWBS_LIST_NO(String eWBS_LIST_NO) {
		EWBS_LIST_NO = eWBS_LIST_NO;
	}

	public long getSite_Id() {
		return site_Id;
	}

	public void setSite_Id(long site_Id) {
		this.site_Id = site_Id;
	}

	public String getEWB_NO() {
		return EWB_NO;
	}

	public void setEWB_NO(String eWB_NO) {
		EWB_NO = eWB_NO;
	}

	public long getSEND_SITE_ID() {
		return SEND_SITE_ID;
	}

	public void setSEND_SITE_ID(long sEND_SITE_ID) {
		SEND_SITE_ID = sEND_SITE_ID;
	}

	public long getPIECE() {
		return PIECE;
	}

	public void setPIECE(long pIECE) {
		PIECE = pIECE;
	}

	public long getPICK_GOODS_MODE_ID() {
		return PICK_GOODS_MODE_ID;
	}

	public void setPICK_GOODS_MODE_ID(long pICK_GOODS_MODE_ID) {
		PICK_GOODS_MODE_ID = pICK_GOODS_MODE_ID;
	}

	public Double getINSURED_AMOUNT() {
		return INSURED_AMOUNT;
	}

	public void setINSURED_AMOUNT(Double iNSURED_AMOUNT) {
		INSURED_AMOUNT = iNSURED_AMOUNT;
	}

	public Double getCOD_CHARGE() {
		return COD_CHARGE;
	}

	public void setCOD_CHARGE(Double cOD_CHARGE) {
		COD_CHARGE = cOD_CHARGE;
	}

	public Double getFREIGHT_CHARGE() {
		return FREIGHT_CHARGE;
	}

	public void setFREIGHT_CHARGE(Double fREIGHT_CHARGE) {
		FREIGHT_CHARGE = fREIGHT_CHARGE;
	}

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
	}

	public String getSEND_LINK_MAN() {
		return SEND_LINK_MAN;
	}

	public void setSEND_LINK_MAN(String sEND_LINK_MAN) {
		SEND_LINK_MAN = sEND_LINK_MAN;
	}

	public String getSEND_ADDRESS() {
		return SEND_ADDRESS;
	}

	public void setSEND_ADDRESS(String sEND_ADDRESS) {
		SEND_ADDRESS = sEND_ADDRESS;
	}

	public String getSEND_PHONE() {
		return SEND_PHONE;
	}

	public void setSEND_PHONE(String sEND_PHONE) {
		SEND_PHONE = sEND_PHONE;
	}

	public String getRECEIVE_LINK_MAN() {
		return RECEIVE_LINK_MAN;
	}

	public void setRECEIVE_LINK_MAN(String rECEIVE_LINK_MAN) {
		RECEIVE_LINK_MAN = rECEIVE_LINK_MAN;
	}

	public String getRECEIVE_ADDRESS() {
		return RECEIVE_ADDRESS;
	}

	public void setRECEIVE_ADDRESS(String rECEIVE_ADDRESS) {
		RECEIVE_ADDRESS = rECEIVE_ADDRESS;
	}

	public String getRECEIVE_PHONE() {
		return RECEIVE_PHONE;
	}

	public void setRECEIVE_PHONE(String rECEIVE_PHONE) {
		RECEIVE_PHONE = rECEIVE_PHONE;
	}

	public String getSCAN_DATE() {
		return SCAN_DATE;
	}

	public void setSCAN_DATE(String sCAN_DATE) {
		SCAN_DATE = sCAN_DATE;
	}

	public String getPickGoodsModeName() {
		return pickGoodsModeName;
	}

	public void setPickGoodsModeName(String pickGoodsModeName) {
		this.pickGoodsModeName = pickGoodsModeName;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getRewbNo() {
		return rewbNo;
	}

	public void setRewbNo(String rewbNo) {
		this.rewbNo = rewbNo;
	}

	public String getVol() {
		return vol;
	}

	public void setVol(String vol) {
		this.vol = vol;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getIS_UPSTAIRS() {
		return IS_UPSTAIRS;
	}

	public void setIS_UPSTAIRS(int iS_UPSTAIRS) {
		IS_UPSTAIRS = iS_UPSTAIRS;
	}

	public String getDISPATCH_SITE() {
		return DISPATCH_SITE;
	}
	public void setDISPATCH_SITE(String DISPATCH_SITE) {
		// Here the parameter has the field's exact name, so this. is required; without it the
		// value would be assigned back to the parameter and the field would stay null.
		this.DISPATCH_SITE = DISPATCH_SITE;
	}
	@Override
	public String toString() {
		// Strings appear in single quotes and numbers bare: an unset DISPATCH_SITE prints
		// DISPATCH_SITE='null', an unset COD_CHARGE prints COD_CHARGE=null, and an unset
		// GOODS_NAME prints GOODS_NAME=''.
		return "SignPrintQueryResponseDto{" +
				"EWBS_LIST_NO='" + EWBS_LIST_NO + '\'' +
				", site_Id=" + site_Id +
				", EWB_NO='" + EWB_NO + '\'' +
				", SEND_SITE_ID=" + SEND_SITE_ID +
				", PIECE=" + PIECE +
				", PICK_GOODS_MODE_ID=" + PICK_GOODS_MODE_ID +
				", INSURED_AMOUNT=" + INSURED_AMOUNT +
				", COD_CHARGE=" + COD_CHARGE +
				", FREIGHT_CHARGE=" + FREIGHT_CHARGE +
				", GOODS_NAME='" + GOODS_NAME + '\'' +
				", SEND_LINK_MAN='" + SEND_LINK_MAN + '\'' +
				", SEND_ADDRESS='" + SEND_ADDRESS + '\'' +
				", SEND_PHONE='" + SEND_PHONE + '\'' +
				", RECEIVE_LINK_MAN='" + RECEIVE_LINK_MAN + '\'' +
				", RECEIVE_ADDRESS='" + RECEIVE_ADDRESS + '\'' +
				", RECEIVE_PHONE='" + RECEIVE_PHONE + '\'' +
				", SCAN_DATE='" + SCAN_DATE + '\'' +
				", pickGoodsModeName='" + pickGoodsModeName + '\'' +
				", packageType='" + packageType + '\'' +
				", rewbNo='" + rewbNo + '\'' +
				", vol='" + vol + '\'' +
				", weight='" + weight + '\'' +
				", remark='" + remark + '\'' +
				", IS_UPSTAIRS=" + IS_UPSTAIRS +
				", PRINT_TIME='" + PRINT_TIME + '\'' +
				", RECEIVE_TELEPHONE='" + RECEIVE_TELEPHONE + '\'' +
				", MATCH_TYPE='" + MATCH_TYPE + '\'' +
				", isSiteAbnormal=" + isSiteAbnormal +
				", DISPATCH_SITE='" + DISPATCH_SITE + '\'' +
				", IS_ADVANTAGE=" + IS_ADVANTAGE +
				", PRODUCT_TYPE='" + PRODUCT_TYPE + '\'' +
				'}';
	}
}
