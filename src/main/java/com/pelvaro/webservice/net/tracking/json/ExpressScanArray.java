/*
 * Holds one scan event on a waybill: the operation type, when it was scanned and uploaded, the
 * measured goods, the operating and next sites, and the sign-off details. Fields are only read and
 * written through plain getters and setters with no checks. Callers therefore decide which fields
 * matter for a given operation type.
 */
package com.pelvaro.webservice.net.tracking.json;

import java.util.Date;

/**
 * 业务扫描操作对象
 *
 */
public class ExpressScanArray{

        /** 操作运单号 */
        private String ewbNo;

        /** 操作类型 */
        private int typeId;

        /** 操作时间 */
        private Date scanTime;

        /** 上传时间 */
        private Date createdTime;

        /** 运单类别 */
        private String classId;

        /** 实际物品类别 */
        private String goodsTypeId;

        /** 实际件数 */
        private double piece;

        /** 实际重量 */
        private double weight;

        /** 操作机构 */
        private String siteId;

        /** 下一站 */
        private String dispatchSiteId;

        /** 创建人 */
        private String createdBy;

        /** 备注 */
        private String remark;

        /** 原单号 */
        private String pewbNo;

        /** 付款方式/签收类型 */
        private String changeLong;

        /** 代收货款金额/签收类型/签收异常原因 */
        private String changeString;
        
    	/** 签收标识 */
        private int signType;
        
        /** 签收异常原因/拒收/退还 */
        private String signExceptionReason;

        /**
         * Leaves typeId and signType at 0, piece and weight at 0.0, and every object field null
         * until it is set.
         */
        public ExpressScanArray(){
        }

        
        public int getSignType() {
			return signType;
		}


		public void setSignType(int signType) {
			this.signType = signType;
		}


		
		public String getSignExceptionReason() {
			return signExceptionReason;
		}


		public void setSignExceptionReason(String signExceptionReason) {
			this.signExceptionReason = signExceptionReason;
		}


		/**
		 * Both time getters return the stored Date instance rather than a copy, so changes made by
		 * a caller reach this object.
		 */
		public Date getScanTime() {
			return scanTime;
		}

		public void setScanTime(Date scanTime) {
			this.scanTime = scanTime;
		}

		public Date getCreatedTime() {
			return createdTime;
		}

		public void setCreatedTime(Date createdTime) {
			this.createdTime = createdTime;
		}

		public String getClassId() {
			return classId;
		}

		public void setClassId(String classId) {
			this.classId = classId;
		}

		public String getGoodsTypeId() {
			return goodsTypeId;
		}

		public void setGoodsTypeId(String goodsTypeId) {
			this.goodsTypeId = goodsTypeId;
		}

		/**
		 * Stored as doubles exactly as given, with no rounding or range check, so negative or
		 * fractional values pass through.
		 */
		public double getPiece() {
			return piece;
		}

		public void setPiece(double piece) {
			this.piece = piece;
		}

		public double getWeight() {
			return weight;
		}

		public void setWeight(double weight) {
			this.weight = weight;
		}

		public String getSiteId() {
			return siteId;
		}

		public void setSiteId(String siteId) {
			this.siteId = siteId;
		}


		public String getEwbNo() {
			return ewbNo;
		}


		public void setEwbNo(String ewbNo) {
			this.ewbNo = ewbNo;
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


		public String getRemark() {
			return remark;
		}


		public void setRemark(String remark) {
			this.remark = remark;
		}


		public String getPewbNo() {
			return pewbNo;
		}


		public void setPewbNo(String pewbNo) {
			this.pewbNo = pewbNo;
		}


		/**
		 * Neither changeLong nor changeString is parsed or checked against typeId here; each is
		 * stored and returned as given.
		 */
		public String getChangeLong() {
			return changeLong;
		}


		public void setChangeLong(String changeLong) {
			this.changeLong = changeLong;
		}


		public String getChangeString() {
			return changeString;
		}


		public void setChangeString(String changeString) {
			this.changeString = changeString;
		}


		public int getTypeId() {
			return typeId;
		}


		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

        
		/**
		 * Prints fifteen fields in order from ewbNo to changeString; signType and
		 * signExceptionReason are not included in the text.
		 */
		@Override
		public String toString() {
			return "ExpressScanArray [ewbNo=" + ewbNo + ", typeId=" + typeId + ", scanTime=" + scanTime + ", createdTime=" + createdTime + ", classId=" + classId
					+ ", goodsTypeId=" + goodsTypeId + ", piece=" + piece + ", weight=" + weight + ", siteId=" + siteId + ", dispatchSiteId=" + dispatchSiteId
					+ ", createdBy=" + createdBy + ", remark=" + remark + ", pewbNo=" + pewbNo + ", changeLong=" + changeLong + ", changeString=" + changeString
					+ "]";
		}


		
		
		
		
}
