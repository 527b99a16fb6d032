/*
 * Mutable record of one problem-item scan. It holds string fields for the bill, scan, site and
 * notice data, a long id, piece counts kept as text, and the public siteid and userid. Every
 * string starts non-null, so a fresh entity shows empty text rather than null. clone gives a
 * field-by-field copy.
 */
package com.pelvaro.netpda.server.upload;

/**
 * @ClassName ProblemEntity.java
 * @Description:问题件实体
 */
public class ProblemEntity implements Cloneable {

    /**
     * A primitive long, so an entity that was never given an id reads 0.
     */
    private long id;

    private String customerType = "";
    private String versionNumber = "";
    private String scanType = "";
    private String billCode = "";
    private String scanMan = "";
    private String scanSite = "";
    private String scanDate = "";
    private String problemType = "";
    private String noticeSite = "";
    private String noticeSiteName = "";
    private String remark = "";
    private String picPath = "";
    private String gunNumber = "";
    /**
     * New entities start with the not-uploaded status text, and setStatus replaces it with any
     * string.
     */
    private String status = "未上传";
    // 问题件中文
    private String problemTypeStr = "";

    /**
     * Piece counts are kept as decimal text starting at 0. Any arithmetic needs parsing first, and
     * the setters accept any string, including non-numeric ones.
     */
    private String realPiece = "0";
    private String lessPiece = "0";
    //标识用户信息
    public String siteid = "";
    /**
     * Like siteid above, this is a public field read and written directly, and toString and clone
     * both carry it.
     */
    public String userid = "";

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * The display name is kept apart from the noticeSite code. The two are set independently, and
     * nothing here keeps them in step.
     */
    public String getNoticeSiteName() {
        return noticeSiteName;
    }

    public void setNoticeSiteName(String noticeSiteName) {
        this.noticeSiteName = noticeSiteName;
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

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getGunNumber() {
        return gunNumber;
    }

    public void setGunNumber(String gunNumber) {
        this.gunNumber = gunNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNoticeSite() {
        return noticeSite;
    }

    public void setNoticeSite(String noticeSite) {
        this.noticeSite = noticeSite;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProblemTypeStr() {
        return problemTypeStr;
    }

    public void setProblemTypeStr(String problemTypeStr) {
        this.problemTypeStr = problemTypeStr;
    }

    public String getRealPiece() {
        return realPiece;
    }

    public void setRealPiece(String realPiece) {
        this.realPiece = realPiece;
    }

    public String getLessPiece() {
        return lessPiece;
    }

    public void setLessPiece(String lessPiece) {
        this.lessPiece = lessPiece;
    }

    @Override
    public String toString() {
        // Lists every field, including the public siteid and userid. A field set to null prints as
        // null.
        return "ProblemEntity{" +
                "id=" + id +
                ", customerType='" + customerType + '\'' +
                ", versionNumber='" + versionNumber + '\'' +
                ", scanType='" + scanType + '\'' +
                ", billCode='" + billCode + '\'' +
                ", scanMan='" + scanMan + '\'' +
                ", scanSite='" + scanSite + '\'' +
                ", scanDate='" + scanDate + '\'' +
                ", problemType='" + problemType + '\'' +
                ", noticeSite='" + noticeSite + '\'' +
                ", noticeSiteName='" + noticeSiteName + '\'' +
                ", remark='" + remark + '\'' +
                ", picPath='" + picPath + '\'' +
                ", gunNumber='" + gunNumber + '\'' +
                ", status='" + status + '\'' +
                ", problemTypeStr='" + problemTypeStr + '\'' +
                ", realPiece='" + realPiece + '\'' +
                ", lessPiece='" + lessPiece + '\'' +
                ", siteid='" + siteid + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }

    @Override
    protected Object clone() {
        // Object.clone copies each field into a new ProblemEntity that shares the same String
        // objects, which is enough because Strings cannot change. The class implements Cloneable,
        // so the catch branch, which would return null, is not reached.
        ProblemEntity o=null;
        try {
            o=(ProblemEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
