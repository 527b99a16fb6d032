/*
 * Wraps the result of a waybill query as a list of EwbQueryDto scan records. Each record keeps its
 * fields private behind getters and setters. Its creation and scan times arrive as TimeItem
 * objects that hold the date parts and a time value as separate longs. TimeItem and EwbQueryDto
 * are non-static inner classes, so their instances can only be created through an enclosing
 * EwbQueryResponseDto.
 */
package com.pelvaro.webservice.net.response;

import java.util.List;

/**
 * ewb查询
 */
public class EwbQueryResponseDto {
    /**
     * Null until set; toString prints it together with each record's own toString.
     */
    private List<EwbQueryDto> scanArray;

    public List<EwbQueryDto> getScanArray() {
        return scanArray;
    }

    public void setScanArray(List<EwbQueryDto> scanArray) {
        this.scanArray = scanArray;
    }


    /**
     * Plain holder of date parts: nothing here derives one field from another, so day, date, time
     * and the rest agree only as far as the values stored in them do.
     */
    public class TimeItem {
        public long day;
        public long month;
        public long seconds;
        public long hours;
        public long minutes;
        public long year;
        public long timezoneOffset;
        public long date;
        public long time;
    }


    /**
     * One scan record of the waybill; ids such as classId, siteId, dispatchSiteId and goodsTypeId
     * are kept as strings, while typeId is an int.
     */
    public class EwbQueryDto {
        private String remark;
        private String classId;
        private String changeString;
        private String changeLong;
        private String dispatchSiteId;
        private String createdBy;
        private String siteId;
        private String qryPhone;
        private String goodsTypeId;
        /**
         * Both times are TimeItem objects, and TimeItem does not override toString, so a record's
         * toString shows them in Object's default form rather than as a readable date.
         */
        private TimeItem createdTime;
        private TimeItem scanTime;
        private String pewbNo;
        /**
         * typeId, piece and weight are primitives that start at 0 and cannot mark a missing value,
         * unlike the String fields, which start null.
         */
        private int typeId;
        private int piece;
        private double weight;

        public double getWeight() { return weight; }

        public void setWeight(double weight) { this.weight = weight; }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public TimeItem getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(TimeItem createdTime) {
            this.createdTime = createdTime;
        }

        public TimeItem getScanTime() {
            return scanTime;
        }

        public void setScanTime(TimeItem scanTime) {
            this.scanTime = scanTime;
        }

        public String getChangeString() {
            return changeString;
        }

        public void setChangeString(String changeString) {
            this.changeString = changeString;
        }

        public String getChangeLong() {
            return changeLong;
        }

        public void setChangeLong(String changeLong) {
            this.changeLong = changeLong;
        }

        public String getDispatchSiteId() {
            return dispatchSiteId;
        }

        public void setDispatchSiteId(String dispatchSiteId) {
            this.dispatchSiteId = dispatchSiteId;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getQryPhone() {
            return qryPhone;
        }

        public void setQryPhone(String qryPhone) {
            this.qryPhone = qryPhone;
        }

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getPiece() {
            return piece;
        }

        public void setPiece(int piece) {
            this.piece = piece;
        }

        public String getPewbNo() {
            return pewbNo;
        }

        public void setPewbNo(String pewbNo) {
            this.pewbNo = pewbNo;
        }


        /**
         * Prints every field of the record, weight first and pewbNo last, with the two times in
         * TimeItem's default form.
         */
        @Override
        public String toString() {
            return "EwbQueryDto [weight=" + weight + ", remark=" + remark
                    + ", classId=" + classId + ", createdTime=" + createdTime
                    + ", scanTime=" + scanTime + ", changeString="
                    + changeString + ", changeLong=" + changeLong
                    + ", dispatchSiteId=" + dispatchSiteId + ", createdBy="
                    + createdBy + ", siteId=" + siteId + ", qryPhone="
                    + qryPhone + ", goodsTypeId=" + goodsTypeId + ", typeId="
                    + typeId + ", piece=" + piece + ", pewbNo=" + pewbNo + "]";
        }


    }

    @Override
    public String toString() {
        return "EwbQueryResponseDto [scanArray=" + scanArray + "]";
    }
}
