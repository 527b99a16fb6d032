/*
 * Describes one waybill. It holds the waybill number, main and sub weights and volumes, piece
 * count and date. It also holds the sending, dispatching, load-center and destination sites,
 * stock-in time, billing weight, product type, outbound figures and two lists of sub-items.
 * ListEntity holds a list of these and prints each one through the toString here. Every field has
 * a plain getter and setter with no checks or derived values. Nothing keeps the outbound figures,
 * the piece counts or the two sub-item lists consistent with each other.
 */
package com.pelvaro.netpda.entity;

import java.util.List;

/**
 * <p>描 述：</p>
 * 运单列表实体类
 */

public class ListTaskInfoEntity {
    /**
     * 运单号
     */
    private String EWB_NO;

    /**
     * 主单重量
     */
    private double MAIN_WEIGHT;

    /**
     * 分单重量
     */
    private double SON_WEIGHT;

    /**
     * 主单体积
     */
    private double MAIN_VOL;

    /**
     * 分单体积
     */
    private double SON_VOL;

    /**
     * 运单件数
     */
    private int PIECE;

    /**
     * 订单日期
     */
    private String EWB_DATE;

    /**
     * 寄件站点名称
     */
    private String SEND_SITE_NAME;

    /**
     * 寄件站点编码
     */
    private String SEND_SITE_CODE;


    /**
     * 派件站点名称
     */
    private String DISPATCH_SITE_NAME;
    /**
     * 派件站点编码
     */
    private String DISPATCH_SITE_CODE;

    /**
     * 配载中心名称
     */
    private String DIS_CENTER_SITE_NAME;

    /**
     * 配载中心编码
     */
    private String DIS_CENTER_SITE_CODE;
    /**
     * 分拣件数
     */
    private int OUT_STOCK_PIECE;
    /**
     * 目的站点名称
     */
    private String SITE_NAME;
    /**
     * 目的站点编码
     */
    private String SITE_CODE;

    /**
     * 入库确认时间
     */
    private String IN_CONFIRM_TIME;
    /**
     * 计费重量
     */
    private double CALC_WEIGHT;

    /**
     * 产品类型
     */
    private String SERVICES_TYPE;
    /**
     * 出库件数
     */
    private double OUT_PIECE;
    /**
     * 出库重量
     */
    private double OUT_WEIGHT;
    /**
     * 出库体积
     */
    private double OUT_VOL;

    /**
     * 子单集合
     */
    private List<ScanSubItemEntity> hewbList;
    /**
     * 子单集合
     */
    private List<ScanSubItemEntity> scanHewbList;

    /**
     * The class defines no equals or hashCode, so two instances with the same EWB_NO still compare
     * unequal as objects.
     */
    public String getEWB_NO() {
        return EWB_NO;
    }

    public void setEWB_NO(String eWB_NO) {
        EWB_NO = eWB_NO;
    }

    /**
     * Main and sub weights are kept apart and no total is computed here; a caller wanting their
     * sum adds them itself, for example 12.5 + 3.0 = 15.5.
     */
    public double getMAIN_WEIGHT() {
        return MAIN_WEIGHT;
    }

    public void setMAIN_WEIGHT(double mAIN_WEIGHT) {
        MAIN_WEIGHT = mAIN_WEIGHT;
    }

    public double getSON_WEIGHT() {
        return SON_WEIGHT;
    }

    public void setSON_WEIGHT(double sON_WEIGHT) {
        SON_WEIGHT = sON_WEIGHT;
    }

    /**
     * Volumes follow the same main/sub split as weights, each a double defaulting to 0.0.
     */
    public double getMAIN_VOL() {
        return MAIN_VOL;
    }

    public void setMAIN_VOL(double mAIN_VOL) {
        MAIN_VOL = mAIN_VOL;
    }

    public double getSON_VOL() {
        return SON_VOL;
    }

    public void setSON_VOL(double sON_VOL) {
        SON_VOL = sON_VOL;
    }

    /**
     * PIECE is an int while OUT_PIECE is a double, so comparing them widens the int; 3 pieces
     * against an OUT_PIECE of 3.0 compare equal.
     */
    public int getPIECE() {
        return PIECE;
    }

    public void setPIECE(int pIECE) {
        PIECE = pIECE;
    }

    /**
     * EWB_DATE is held as text; no format is enforced or parsed here.
     */
    public String getEWB_DATE() {
        return EWB_DATE;
    }

    public void setEWB_DATE(String eWB_DATE) {
        EWB_DATE = eWB_DATE;
    }

    public String getSEND_SITE_NAME() {
        return SEND_SITE_NAME;
    }

    public void setSEND_SITE_NAME(String sEND_SITE_NAME) {
        SEND_SITE_NAME = sEND_SITE_NAME;
    }

    public String getDISPATCH_SITE_NAME() {
        return DISPATCH_SITE_NAME;
    }

    public void setDISPATCH_SITE_NAME(String dISPATCH_SITE_NAME) {
        DISPATCH_SITE_NAME = dISPATCH_SITE_NAME;
    }

    public String getDIS_CENTER_SITE_NAME() {
        return DIS_CENTER_SITE_NAME;
    }

    public void setDIS_CENTER_SITE_NAME(String dIS_CENTER_SITE_NAME) {
        DIS_CENTER_SITE_NAME = dIS_CENTER_SITE_NAME;
    }

    /**
     * OUT_STOCK_PIECE is an int kept separately from OUT_PIECE; neither setter updates the other.
     */
    public int getOUT_STOCK_PIECE() {
        return OUT_STOCK_PIECE;
    }

    public void setOUT_STOCK_PIECE(int oUT_STOCK_PIECE) {
        OUT_STOCK_PIECE = oUT_STOCK_PIECE;
    }


    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String sITE_NAME) {
        SITE_NAME = sITE_NAME;
    }

    /**
     * IN_CONFIRM_TIME is also a plain string, stored exactly as set.
     */
    public String getIN_CONFIRM_TIME() {
        return IN_CONFIRM_TIME;
    }

    public void setIN_CONFIRM_TIME(String iN_CONFIRM_TIME) {
        IN_CONFIRM_TIME = iN_CONFIRM_TIME;
    }

    /**
     * CALC_WEIGHT is stored independently of the main and sub weights; nothing here derives it
     * from them.
     */
    public double getCALC_WEIGHT() {
        return CALC_WEIGHT;
    }

    public void setCALC_WEIGHT(double cALC_WEIGHT) {
        CALC_WEIGHT = cALC_WEIGHT;
    }

    public String getSERVICES_TYPE() {
        return SERVICES_TYPE;
    }

    public void setSERVICES_TYPE(String sERVICES_TYPE) {
        SERVICES_TYPE = sERVICES_TYPE;
    }

    /**
     * All three outbound figures are doubles, including the piece count, and each defaults to 0.0
     * when unset.
     */
    public double getOUT_PIECE() {
        return OUT_PIECE;
    }

    public void setOUT_PIECE(double oUT_PIECE) {
        OUT_PIECE = oUT_PIECE;
    }

    public double getOUT_WEIGHT() {
        return OUT_WEIGHT;
    }

    public void setOUT_WEIGHT(double oUT_WEIGHT) {
        OUT_WEIGHT = oUT_WEIGHT;
    }

    public double getOUT_VOL() {
        return OUT_VOL;
    }

    public void setOUT_VOL(double oUT_VOL) {
        OUT_VOL = oUT_VOL;
    }

    /**
     * hewbList and scanHewbList share the element type ScanSubItemEntity, and each getter returns
     * the live list reference. Edits made through either result change what this entity holds.
     * Both stay null until set.
     */
    public List<ScanSubItemEntity> getHewbList() {
        return hewbList;
    }

    public void setHewbList(List<ScanSubItemEntity> hewbList) {
        this.hewbList = hewbList;
    }

    public List<ScanSubItemEntity> getScanHewbList() {
        return scanHewbList;
    }

    public void setScanHewbList(List<ScanSubItemEntity> scanHewbList) {
        this.scanHewbList = scanHewbList;
    }

    /**
     * The site-code accessors sit apart from their name accessors but follow the same plain
     * pattern; names and codes are never checked against each other.
     */
    public String getSEND_SITE_CODE() {
        return SEND_SITE_CODE;
    }

    public void setSEND_SITE_CODE(String sEND_SITE_CODE) {
        SEND_SITE_CODE = sEND_SITE_CODE;
    }

    public String getDISPATCH_SITE_CODE() {
        return DISPATCH_SITE_CODE;
    }

    public void setDISPATCH_SITE_CODE(String dISPATCH_SITE_CODE) {
        DISPATCH_SITE_CODE = dISPATCH_SITE_CODE;
    }

    public String getDIS_CENTER_SITE_CODE() {
        return DIS_CENTER_SITE_CODE;
    }

    public void setDIS_CENTER_SITE_CODE(String dIS_CENTER_SITE_CODE) {
        DIS_CENTER_SITE_CODE = dIS_CENTER_SITE_CODE;
    }

    public String getSITE_CODE() {
        return SITE_CODE;
    }

    public void setSITE_CODE(String sITE_CODE) {
        SITE_CODE = sITE_CODE;
    }

    @Override
    public String toString() {
        // Prints all 24 fields in declaration order. Doubles use Java's default form, so an
        // OUT_PIECE of 3 shows as 3.0. The two sub-item lists print each element through its own
        // toString.
        return "ListTaskInfoEntity [EWB_NO=" + EWB_NO + ", MAIN_WEIGHT=" + MAIN_WEIGHT + ", SON_WEIGHT="
                + SON_WEIGHT + ", MAIN_VOL=" + MAIN_VOL + ", SON_VOL=" + SON_VOL + ", PIECE=" + PIECE + ", EWB_DATE="
                + EWB_DATE + ", SEND_SITE_NAME=" + SEND_SITE_NAME + ", SEND_SITE_CODE=" + SEND_SITE_CODE
                + ", DISPATCH_SITE_NAME=" + DISPATCH_SITE_NAME + ", DISPATCH_SITE_CODE=" + DISPATCH_SITE_CODE
                + ", DIS_CENTER_SITE_NAME=" + DIS_CENTER_SITE_NAME + ", DIS_CENTER_SITE_CODE=" + DIS_CENTER_SITE_CODE
                + ", OUT_STOCK_PIECE=" + OUT_STOCK_PIECE + ", SITE_NAME=" + SITE_NAME + ", SITE_CODE=" + SITE_CODE
                + ", IN_CONFIRM_TIME=" + IN_CONFIRM_TIME + ", CALC_WEIGHT=" + CALC_WEIGHT + ", SERVICES_TYPE="
                + SERVICES_TYPE + ", OUT_PIECE=" + OUT_PIECE + ", OUT_WEIGHT=" + OUT_WEIGHT + ", OUT_VOL=" + OUT_VOL
                + ", hewbList=" + hewbList + ", scanHewbList=" + scanHewbList + "]";
    }


}
