/*
 * Holds the parameters of a sign print query: a waybill number, a list number and a site id, each
 * starting as an empty string rather than null, with getters, setters and a toString that prints
 * all three.
 */
package com.pelvaro.webservice.net.request;

public class SignPrintQueryRequest {
    private String ewbNo = "";
    private String ewbsListNo = "";
    private String siteId = "";


    public String getEwbNo() {
        return ewbNo;
    }


    public void setEwbNo(String ewbNo) {
        this.ewbNo = ewbNo;
    }


    public String getEwbsListNo() {
        return ewbsListNo;
    }


    public void setEwbsListNo(String ewbsListNo) {
        this.ewbsListNo = ewbsListNo;
    }


    public String getSiteId() {
        return siteId;
    }


    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }


    @Override
    public String toString() {
        return "SignPrintQueryRequst [ewbNo=" + ewbNo + ", ewbsListNo="
                + ewbsListNo + ", siteId=" + siteId + "]";
    }


}
