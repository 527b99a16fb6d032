/*
 * Read-only holder for the raw result text; with no setter, only field-level filling such as
 * reflection can set it.
 */
package com.pelvaro.netpda.areacode.bean;

/**
 * 片区查询返回，resultInfo为JSON数组字符串（AreaEntity）
 */
public class ResponseBean4FDM {
    private String resultInfo;

    public String getResultInfo() {
        return resultInfo;
    }
}
