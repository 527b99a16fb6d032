/*
 * Serializable holder for one transfer query record: waybill code, child code, transfer time,
 * record date and two extra string values. toString prints every field in quotes.
 */
package com.pelvaro.netpda.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class ChangQueryEntity implements Serializable {
    private String billCode;// 运单单号

    private String childCode;// 子单号

    private String changeDate;// 中转时间

    /**
     * Sits alongside changeDate but is a separate value; both are plain strings with no format
     * check.
     */
    private String recordDate;

    private String change_back_one;

    private String change_back_two;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getChildCode() {
        return childCode;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getChange_back_one() {
        return change_back_one;
    }

    public void setChange_back_one(String change_back_one) {
        this.change_back_one = change_back_one;
    }

    public String getChange_back_two() {
        return change_back_two;
    }

    public void setChange_back_two(String change_back_two) {
        this.change_back_two = change_back_two;
    }


    @Override
    public String toString() {
        return "ChangQueryEntity{" +
                "billCode='" + billCode + '\'' +
                ", childCode='" + childCode + '\'' +
                ", changeDate='" + changeDate + '\'' +
                ", recordDate='" + recordDate + '\'' +
                ", change_back_one='" + change_back_one + '\'' +
                ", change_back_two='" + change_back_two + '\'' +
                '}';
    }
}
