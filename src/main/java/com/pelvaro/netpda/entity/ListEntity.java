/*
 * Holds one list record: its number, an integer status, current and next site names and codes, a
 * vehicle identifier, and the waybill entries it contains. Every member is plain get/set access
 * with no validation. toString prints every field, including the nested ListTaskInfoEntity list
 * through that class's own toString.
 */
package com.pelvaro.netpda.entity;

import java.util.List;

public class ListEntity {
    /**
     * 清单号
     */
    private String EWBS_LIST_NO;
    /**
     * 清单状态
     */
    private int EWB_LIST_STATUS;
    /**
     * These hold the current site name and code, paired the same way as the NEXT_SITE_* fields
     * below.
     */
    private String SITE_NAME;
    private String SITE_CODE;
    /**
     * 下上节点
     */
    private String NEXT_SITE_NAME;
    private String NEXT_SITE_CODE;
    /**
     * 标志清单放在那辆车
     */
    private String CAR_NO;
    /**
     * 标志清单里有几张运单
     */
    private List<ListTaskInfoEntity> ewbinfo;

    public String getEWBS_LIST_NO() {
        return EWBS_LIST_NO;
    }

    public void setEWBS_LIST_NO(String eWBS_LIST_NO) {
        EWBS_LIST_NO = eWBS_LIST_NO;
    }

    public int getEWB_LIST_STATUS() {
        return EWB_LIST_STATUS;
    }

    public void setEWB_LIST_STATUS(int eWB_LIST_STATUS) {
        EWB_LIST_STATUS = eWB_LIST_STATUS;
    }

    public String getNEXT_SITE_NAME() {
        return NEXT_SITE_NAME;
    }

    public void setNEXT_SITE_NAME(String nEXT_SITE_NAME) {
        NEXT_SITE_NAME = nEXT_SITE_NAME;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String cAR_NO) {
        CAR_NO = cAR_NO;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this
     * entity's list directly; it is null until setEwbinfo is called.
     */
    public List<ListTaskInfoEntity> getEwbinfo() {
        return ewbinfo;
    }

    public void setEwbinfo(List<ListTaskInfoEntity> ewbinfo) {
        this.ewbinfo = ewbinfo;
    }

    public String getNEXT_SITE_CODE() {
        return NEXT_SITE_CODE;
    }

    public void setNEXT_SITE_CODE(String nEXT_SITE_CODE) {
        NEXT_SITE_CODE = nEXT_SITE_CODE;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String sITE_NAME) {
        SITE_NAME = sITE_NAME;
    }

    public String getSITE_CODE() {
        return SITE_CODE;
    }

    public void setSITE_CODE(String sITE_CODE) {
        SITE_CODE = sITE_CODE;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null, and the nested list prints as
        // [..] with each element's full toString, so one call can produce a very long string for a
        // large list.
        return "ListEntity [EWBS_LIST_NO=" + EWBS_LIST_NO + ", EWB_LIST_STATUS=" + EWB_LIST_STATUS + ", SITE_NAME="
                + SITE_NAME + ", SITE_CODE=" + SITE_CODE + ", NEXT_SITE_NAME=" + NEXT_SITE_NAME + ", NEXT_SITE_CODE="
                + NEXT_SITE_CODE + ", CAR_NO=" + CAR_NO + ", ewbinfo=" + ewbinfo + "]";
    }


}
