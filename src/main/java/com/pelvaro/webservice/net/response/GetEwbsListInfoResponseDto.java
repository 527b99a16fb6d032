/*
 * Holds the answer to a waybill-list info query as a list of EwbsListInfo entries. Each entry ties
 * a list number to a waybill and adds an existence flag, a scan count and a piece count. The
 * fields are public and also have getters and setters.
 */
package com.pelvaro.webservice.net.response;

import java.util.List;

public class GetEwbsListInfoResponseDto {
    public List<EwbsListInfo> ewbNos;

    public List<EwbsListInfo> getEwbNos() {
        return ewbNos;
    }

    public void setEwbNos(List<EwbsListInfo> ewbNos) {
        this.ewbNos = ewbNos;
    }

    /**
     * Static nested class, so entries can be created without an enclosing response object.
     */
    public static class EwbsListInfo {
        public String ewbsListNo;
        /**
         * The accessors isExistence() and setExistence() describe a bean property named existence,
         * while the field itself is named isExistence, so code that maps by field name and code
         * that maps by accessor name see different names.
         */
        public boolean isExistence;
        /**
         * scanCount and piece are Integer objects, so unlike the boolean flag they can be null
         * until set.
         */
        public Integer scanCount;
        public String ewbNo;
        public Integer piece;

        /**
         * 获取运单列表编号
         *
         * @return
         */
        public String getEwbsListNo() {
            return ewbsListNo;
        }

        /**
         * 设置运单列表编号
         *
         * @param ewbsListNo 运单列表编号
         */
        public void setEwbsListNo(String ewbsListNo) {
            this.ewbsListNo = ewbsListNo;
        }

        public boolean isExistence() {
            return isExistence;
        }

        public void setExistence(boolean isExistence) {
            this.isExistence = isExistence;
        }

        /**
         * 获取扫描数量
         *
         * @return
         */
        public Integer getScanCount() {
            return scanCount;
        }

        /**
         * 设置扫描数量
         *
         * @param scanCount
         */
        public void setScanCount(Integer scanCount) {
            this.scanCount = scanCount;
        }

        /**
         * 获取运单编号
         *
         * @return
         */
        public String getEwbNo() {
            return ewbNo;
        }

        /**
         * 设置运单编号
         *
         * @param ewbNo
         */
        public void setEwbNo(String ewbNo) {
            this.ewbNo = ewbNo;
        }

        /**
         * 获取件数
         *
         * @return
         */
        public Integer getPiece() {
            return piece;
        }

        /**
         * 设置件数
         *
         * @param piece
         */
        public void setPiece(Integer piece) {
            this.piece = piece;
        }

    }
}
