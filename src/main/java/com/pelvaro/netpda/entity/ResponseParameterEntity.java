/*
 * Wraps a response: a string result flag, a failure reason, the raw response text and an optional
 * MatchResponseEntity. It only stores these values. Nothing checks that the flag agrees with
 * whether a reason or entity is present.
 */
package com.pelvaro.netpda.entity;

/**
 * 响应结果返回实体类
 */

public class ResponseParameterEntity {

    /**
     * 失败原因
     */
    private String failureReason;

    /**
     * 基础信息匹配返回实体类
     */
    private MatchResponseEntity responseEntity;

    /**
     * 响应结果str
     */
    private String responseStr;

    /**
     * 结果标示 0成功，1失败
     */
    private String resultFlag;

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public MatchResponseEntity getResponseEntity() {
        return responseEntity;
    }

    public void setResponseEntity(MatchResponseEntity responseEntity) {
        this.responseEntity = responseEntity;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    /**
     * The flag is a String, so it must be compared with the string "0", not the number 0.
     */
    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }
}
