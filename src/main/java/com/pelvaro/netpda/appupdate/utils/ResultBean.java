/*
 * Holds the version-check reply that Gson fills through ServiceApi.checkVersion: a result flag, a
 * failure reason, an entity string and an encrypted response string that is decoded only when
 * read.
 */
package com.pelvaro.netpda.appupdate.utils;

import com.pelvaro.netpda.util.StringUtil;

public class ResultBean {
    private String  responseEntity;
    private String  responseStr;
    private Integer resultFlag;
    private String  failureReason;

    public String getResponseEntity() {
        return responseEntity;
    }

    public void setResponseEntity(String responseEntity) {
        this.responseEntity = responseEntity;
    }

    /**
     * Decodes the stored string with DES3 on every call, with no caching; returns null when the
     * string is blank or decoding throws.
     */
    public String getResponseStr() {
        try {
            if (!StringUtil.isBlank(responseStr)) {
                return DES3.decode(responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public Integer getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(Integer resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    @Override
    public String toString() {
        // Prints the decoded responseStr through getResponseStr, not the raw stored value.
        return "ResultBean [responseEntity=" + responseEntity + ", responseStr=" + getResponseStr() + ", resultFlag=" + resultFlag + ", failureReason=" +
                failureReason + "]";
    }

}
