/*
 * Parameters for a problem type query: public site and user ids, plus a private waybill or master
 * bill number and a center flag, all with accessors. toString prints all four.
 */
package com.pelvaro.webservice.net.request;

/**
 * @Description:查询问题件类型的请求参数
 */
public class ProblemQueryRequest {
    public String siteid;//  网点 ID
    public String userid;// 当前登录人 ID
    private String ewbNo;//运单号/总单
    private  boolean isCenter;
    public String getSiteid() {
        return siteid;
    }
    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    /**
     * Has the same effect as setIsCenter; both write the one isCenter field, which getIsCenter
     * reads back.
     */
    public void setCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }
    public String getEwbNo() {
        return ewbNo;
    }

    public void setEwbNo(String ewbNo) {
        this.ewbNo = ewbNo;
    }

    public boolean getIsCenter() {
        return isCenter;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }
    @Override
    public String toString() {
        return "ProblemQueryRequest [siteid=" + siteid + ", userid=" + userid + ", ewbNo="
                + ewbNo + ", isCenter=" + isCenter +"]";
    }



}
