/*
 * Carries one sign-off record for printing; BluePrintSignManager passes each instance to two print
 * utilities. Most fields are public and also have getters and setters over the same storage, so
 * either route reads and writes the same value. Setters store whatever they are given without
 * checks, and amounts are kept as strings with no parsing here.
 */
package com.pelvaro.netpda.blueprint;

public class PrintSignDataBean {

    /**
     * These three private fields have no initializer, so the strings start as null and the int as
     * 0, unlike the public strings, which start as "" or "0".
     */
    private String DISPATCH_SITE;

    private int IS_ADVANTAGE;

    private String PRODUCT_TYPE;

    //运单号
    public String ewbNo = "";
    //签收类型
    public String sign_type = "";
    //件数
    public String piece = "0";
    //包装类型
    public String package_type = "";
    //异常原因
    public String abnormal_reason = "";
    //备注
    public String remark = "";
    //签收人
    public String sign_man = "";
    //收件人电话
    public String sign_man_tel = "";
    //收件人住址
    public String sign_man_address = "";
    //寄件人
    public String send_man = "";
    //寄件人电话
    public String send_man_tel = "";
    //寄件人住址
    public String send_man_address = "";
    //单据应收合计
    public String paymentMoney = "0";
    //代收款
    public String agencyMoney = "0";
    //代收物品
    public String goods = "";

    //配送员
    public String signer = "";
    //揽货时间
    public String signTime = "";
    //工号
    public String number = "";

    //反结算金额
    public String baoJiaMoney = "0";
    //反结算到付金额
    public String pay_amount = "";
    //是否上楼
    public String pickGoodMode = "";
    //计费重量体积
    public String weightAndVol = "";

    //小票张数
    public String receipt = "无";

    //是否上楼
    public int IS_UPSTAIRS = 0;

    //打印时间
    public String PRINT_TIME = "";

    /**
     * Private like MATCH_TYPE, but initialized to "", so it is null only if a setter passes null.
     */
    private String RECEIVE_TELEPHONE = "";
    //匹配类型
    private String MATCH_TYPE = "";

    /**
     * Defaults to 0; only its getter and setter touch it here.
     */
    private int isSiteAbnormal;

    public int getIsSiteAbnormal() {
        return isSiteAbnormal;
    }

    public void setIsSiteAbnormal(int isSiteAbnormal) {
        this.isSiteAbnormal = isSiteAbnormal;
    }

    public String getRECEIVE_TELEPHONE() {
        return RECEIVE_TELEPHONE;
    }

    public void setRECEIVE_TELEPHONE(String RECEIVE_TELEPHONE) {
        this.RECEIVE_TELEPHONE = RECEIVE_TELEPHONE;
    }

    public String getMATCH_TYPE() {
        return MATCH_TYPE;
    }

    public void setMATCH_TYPE(String MATCH_TYPE) {
        this.MATCH_TYPE = MATCH_TYPE;
    }

    public String getPRINT_TIME() {
        return PRINT_TIME;
    }

    public void setPRINT_TIME(String PRINT_TIME) {
        this.PRINT_TIME = PRINT_TIME;
    }

    public String getEwbNo() {
        return ewbNo;
    }

    public void setEwbNo(String ewbNo) {
        this.ewbNo = ewbNo;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    /**
     * The piece count is a String defaulting to "0"; callers that need a number must parse it, and
     * the setter accepts any text.
     */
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

    public String getAbnormal_reason() {
        return abnormal_reason;
    }

    public void setAbnormal_reason(String abnormal_reason) {
        this.abnormal_reason = abnormal_reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSign_man() {
        return sign_man;
    }

    public void setSign_man(String sign_man) {
        this.sign_man = sign_man;
    }

    public String getSign_man_tel() {
        return sign_man_tel;
    }

    public void setSign_man_tel(String sign_man_tel) {
        this.sign_man_tel = sign_man_tel;
    }

    public String getSign_man_address() {
        return sign_man_address;
    }

    public void setSign_man_address(String sign_man_address) {
        this.sign_man_address = sign_man_address;
    }

    public String getSend_man() {
        return send_man;
    }

    public void setSend_man(String send_man) {
        this.send_man = send_man;
    }

    public String getSend_man_tel() {
        return send_man_tel;
    }

    public void setSend_man_tel(String send_man_tel) {
        this.send_man_tel = send_man_tel;
    }

    public String getSend_man_address() {
        return send_man_address;
    }

    public void setSend_man_address(String send_man_address) {
        this.send_man_address = send_man_address;
    }

    /**
     * paymentMoney, agencyMoney and baoJiaMoney default to "0", while pay_amount defaults to "",
     * so an unset amount reads differently depending on the field.
     */
    public String getPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public String getAgencyMoney() {
        return agencyMoney;
    }

    public void setAgencyMoney(String agencyMoney) {
        this.agencyMoney = agencyMoney;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getBaoJiaMoney() {
        return baoJiaMoney;
    }

    public void setBaoJiaMoney(String baoJiaMoney) {
        this.baoJiaMoney = baoJiaMoney;
    }

    public String getPickGoodMode() {
        return pickGoodMode;
    }

    public void setPickGoodMode(String pickGoodMode) {
        this.pickGoodMode = pickGoodMode;
    }

    public String getWeightAndVol() {
        return weightAndVol;
    }

    public void setWeightAndVol(String weightAndVol) {
        this.weightAndVol = weightAndVol;
    }

    /**
     * Defaults to "无" rather than "", so a record whose receipt is never set still carries that
     * text.
     */
    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    /**
     * IS_UPSTAIRS is an int kept apart from the String pickGoodMode; both carry the same source
     * comment, but setting one does not change the other.
     */
    public int getIS_UPSTAIRS() {
        return IS_UPSTAIRS;
    }

    public void setIS_UPSTAIRS(int IS_UPSTAIRS) {
        this.IS_UPSTAIRS = IS_UPSTAIRS;
    }

    /**
     * Returns null if setDISPATCH_SITE was never called, since the field has no initializer.
     */
    public String getDISPATCH_SITE() {
        return DISPATCH_SITE;
    }

    public void setDISPATCH_SITE(String DISPATCH_SITE) {
        this.DISPATCH_SITE = DISPATCH_SITE;
    }

    public int getIS_ADVANTAGE() {
        return IS_ADVANTAGE;
    }

    public void setIS_ADVANTAGE(int IS_ADVANTAGE) {
        this.IS_ADVANTAGE = IS_ADVANTAGE;
    }

    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    /**
     * PRODUCT_TYPE also starts as null, and none of these accessors substitute a default.
     */
    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

}
