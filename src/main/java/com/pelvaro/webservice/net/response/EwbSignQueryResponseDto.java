/*
 * Holds the details shown when signing for a waybill: receiver, phone, piece count, packaging
 * type, freight, collection amount and the list of hewb numbers, each kept private behind a getter
 * and setter, with a toString that prints them all.
 */
package com.pelvaro.webservice.net.response;

import java.util.List;

/**
 * 签收查询实体类
 */
public class EwbSignQueryResponseDto {
    private String ewbNo;
    private String recieveCustomer;
    private String phone;
    private int piece;
    private String packageType;
    /**
     * The freight is a double and the collection amount an int, so codCharge holds whole numbers
     * only.
     */
    private double freightCharge;
    private int codCharge;
    /**
     * Null until set; setHewbs stores the list it receives, and getHewbs returns that same list
     * object.
     */
    private List<String> hewbs;

    /**
     * ewb单号
     *
     * @return
     */
    public String getEwbNo() {
        return ewbNo;
    }

    public void setEwbNo(String ewbNo) {
        this.ewbNo = ewbNo;
    }

    /**
     * 集合票号
     *
     * @return
     */
    public List<String> getHewbs() {
        return hewbs;
    }

    public void setHewbs(List<String> hewbs) {
        this.hewbs = hewbs;
    }

    /**
     * 收件人
     *
     * @return
     */
    public String getRecieveCustomer() {
        return recieveCustomer;
    }

    public void setRecieveCustomer(String recieveCustomer) {
        this.recieveCustomer = recieveCustomer;
    }

    /**
     * 手机号
     *
     * @return
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 件数
     *
     * @return
     */
    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    /**
     * 包装类型
     *
     * @return
     */
    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    /**
     * 运费
     *
     * @return
     */
    public double getFreightCharge() {
        return freightCharge;
    }

    public void setFreightCharge(double freightCharge) {
        this.freightCharge = freightCharge;
    }

    /**
     * 代收货款
     *
     * @return
     */
    public int getCodCharge() {
        return codCharge;
    }

    public void setCodCharge(int codCharge) {
        this.codCharge = codCharge;
    }

    /**
     * Prints codCharge first and ewbNo last, with string values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "EwbSignQueryResponseDto{" +
                "codCharge=" + codCharge +
                ", recieveCustomer='" + recieveCustomer + '\'' +
                ", phone='" + phone + '\'' +
                ", piece=" + piece +
                ", packageType='" + packageType + '\'' +
                ", freightCharge=" + freightCharge +
                ", hewbs=" + hewbs +
                ", ewbNo='" + ewbNo + '\'' +
                '}';
    }
}
