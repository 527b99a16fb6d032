/*
 * Holds one freight area value from a query result, with a getter and a setter.
 */
package com.pelvaro.netpda.areacode.bean;

/**
 * 运费片区（resultInfo数组中的元素）
 */
public class AreaEntity {
    private String freightArea;

    public String getFreightArea() {
        return freightArea;
    }

    public void setFreightArea(String freightArea) {
        this.freightArea = freightArea;
    }
}
