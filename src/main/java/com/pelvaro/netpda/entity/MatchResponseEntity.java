/*
 * Holds the fields of a basic-information match response: an identifier, an extension object, a
 * special-area flag, a mapping version, three integer match codes, a remark and a site number.
 * ResponseParameterEntity carries one of these alongside its result flag and failure reason. The
 * class only stores these values and never interprets the codes.
 */
package com.pelvaro.netpda.entity;

/**
 * 基础信息匹配返回实体类
 */

public class MatchResponseEntity {

    /**
     * 目的站点名称
     */
    private String bizId;

    /**
     * 扩展信息
     */
    private ExtendStrBean extendStr;
    /**
     * 是否是特约
     */
    private int isSpecialArea;
    /**
     * O网点版本下载
     */
    private int mappingVersion;

    /**
     * 未知0未维护1市级维护2区县3乡镇街道
     */
    private int matchMapType;
    /**
     * 未知返回1目的站2远恩
     */
    private int matchResult;

    /**
     * 未知
     */
    private int matchType;

    /**
     * 使用map地图找不到
     */
    private String remark;

    /**
     * name为目的站名
     */
    private String siteNo;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMappingVersion() {
        return mappingVersion;
    }

    public void setMappingVersion(int mappingVersion) {
        this.mappingVersion = mappingVersion;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * May be null; when present, ExtendStrBean declares no fields, so it carries nothing beyond
     * its type.
     */
    public ExtendStrBean getExtendStr() {
        return extendStr;
    }

    public void setExtendStr(ExtendStrBean extendStr) {
        this.extendStr = extendStr;
    }

    public int getIsSpecialArea() {
        return isSpecialArea;
    }

    public void setIsSpecialArea(int isSpecialArea) {
        this.isSpecialArea = isSpecialArea;
    }

    /**
     * Every int field defaults to 0 when never set, so an unset matchResult or matchMapType reads
     * the same as a real 0 code.
     */
    public int getMatchMapType() {
        return matchMapType;
    }

    public void setMatchMapType(int matchMapType) {
        this.matchMapType = matchMapType;
    }

    public int getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(int matchResult) {
        this.matchResult = matchResult;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public void setSiteNo(String siteNo) {
        this.siteNo = siteNo;
    }

    public static class ExtendStrBean {
    }
}
