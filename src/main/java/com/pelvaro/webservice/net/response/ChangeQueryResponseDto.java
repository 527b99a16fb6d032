/*
 * Holds the waybill number and the hewb number returned by a query, kept in private fields behind
 * getters and setters.
 */
package com.pelvaro.webservice.net.response;

/**
 * 归班查询实体类
 */
public class ChangeQueryResponseDto {
    private String ewbNo;
    private String hewbNo;

    public String getEwbNo() {
        return ewbNo;
    }

    public void setEwbNo(String ewbNo) {
        this.ewbNo = ewbNo;
    }

    public String getHewbNo() {
        return hewbNo;
    }

    public void setHewbNo(String hewbNo) {
        this.hewbNo = hewbNo;
    }
}
