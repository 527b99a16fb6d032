/*
 * Holds one page of problem query results: four paging counters plus a list of ProblemQueryResult
 * records, each of which can carry nested SiteInfo and Dates holders. Every class here only stores
 * values through getters, setters or public fields, and nothing validates or derives them.
 * ProblemQueryResult, SiteInfo and Dates are inner (non-static) classes, so constructing one with
 * new needs an enclosing instance, for example page.new ProblemQueryResult(). The toString
 * overrides on both levels concatenate the fields, so a whole page can be logged in one call.
 */
package com.pelvaro.webservice.net.response;

import java.util.ArrayList;
import java.util.List;

public class ProblemQueryResponseDto {
	private int recordCount;
	private int pageSize;
	/**
	 * Stored exactly as set and never derived from recordCount and pageSize: a recordCount of 25
	 * with pageSize 10 leaves pageCount at 0 until setPageCount(3) is called.
	 */
	private int pageCount;
	private int pageIndex;
	/**
	 * Null until setResult is called; getResult returns the stored list itself, so changes made
	 * through it show up in this object.
	 */
	private List<ProblemQueryResult> result;

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	
	public List<ProblemQueryResult> getResult() {
		return result;
	}

	public void setResult(List<ProblemQueryResult> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// The list prints through its own toString and each ProblemQueryResult through its
		// override; a null result appears as result=null.
		return "ProblemQueryResponseDto [recordCount=" + recordCount + ", pageSize=" + pageSize + ", pageCount="
				+ pageCount + ", pageIndex=" + pageIndex + ", result=" + result + "]";
	}

	/**
	 * Inner class bound to an outer ProblemQueryResponseDto instance; numeric fields that are
	 * never set read as 0 and reference fields as null.
	 */
	public class ProblemQueryResult {
		private long problemMainId;
		private long siteId;
		private String siteName;
		private long problemTypeId;
		private String problemTypeName;
		private String problemTitle;
		private String problemText;
		private String problemStatus;
		private int blAttachment;
		private long scanSourceId;
		private String deviceCode;
		/**
		 * Stored as text, unlike the int actualCount and lackCount, so any arithmetic on it needs
		 * parsing first.
		 */
		private String replyCount;
		private Dates replyTime;
		/**
		 * Capitalised unlike its siblings; the accessors are still getCreatedBy and setCreatedBy,
		 * and toString labels it CreatedBy.
		 */
		private String CreatedBy;
		private Dates createdTime;
		private Dates endTime;
		private String modifiedBy;
		private Dates modifiedTime;
		private int rdStatus;
		private long upScanSiteId; // 断点站点
		private int actualCount;
		private int lackCount;
		private long areaId;// 区域ID
		private long billCenterSiteId;
		private List<String> ewbList;
		private List<SiteInfo> informSiteList;
		/**
		 * Declared as ArrayList rather than List, so setUrlList accepts only an ArrayList or a
		 * subclass of it.
		 */
		private ArrayList<String> urlList;

		public long getProblemMainId() {
			return problemMainId;
		}

		public void setProblemMainId(long problemMainId) {
			this.problemMainId = problemMainId;
		}

		public long getSiteId() {
			return siteId;
		}

		public void setSiteId(long siteId) {
			this.siteId = siteId;
		}

		public long getProblemTypeId() {
			return problemTypeId;
		}

		public void setProblemTypeId(long problemTypeId) {
			this.problemTypeId = problemTypeId;
		}

		public String getProblemTitle() {
			return problemTitle;
		}

		public void setProblemTitle(String problemTitle) {
			this.problemTitle = problemTitle;
		}

		public String getProblemText() {
			return problemText;
		}

		public void setProblemText(String problemText) {
			this.problemText = problemText;
		}

		public String getProblemStatus() {
			return problemStatus;
		}

		public void setProblemStatus(String problemStatus) {
			this.problemStatus = problemStatus;
		}

		public int getBlAttachment() {
			return blAttachment;
		}

		public void setBlAttachment(int blAttachment) {
			this.blAttachment = blAttachment;
		}

		public long getScanSourceId() {
			return scanSourceId;
		}

		public void setScanSourceId(long scanSourceId) {
			this.scanSourceId = scanSourceId;
		}

		public String getDeviceCode() {
			return deviceCode;
		}

		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}

		public String getReplyCount() {
			return replyCount;
		}

		public void setReplyCount(String replyCount) {
			this.replyCount = replyCount;
		}

		public Dates getReplyTime() {
			return replyTime;
		}

		public void setReplyTime(Dates replyTime) {
			this.replyTime = replyTime;
		}

		public String getCreatedBy() {
			return CreatedBy;
		}

		public void setCreatedBy(String createdBy) {
			// Assigns without this. because the parameter name differs from the field only in the
			// case of its first letter.
			CreatedBy = createdBy;
		}

		public Dates getCreatedTime() {
			return createdTime;
		}

		public void setCreatedTime(Dates createdTime) {
			this.createdTime = createdTime;
		}

		public Dates getEndTime() {
			return endTime;
		}

		public void setEndTime(Dates endTime) {
			this.endTime = endTime;
		}

		public String getModifiedBy() {
			return modifiedBy;
		}

		public void setModifiedBy(String modifiedBy) {
			this.modifiedBy = modifiedBy;
		}

		public Dates getModifiedTime() {
			return modifiedTime;
		}

		public void setModifiedTime(Dates modifiedTime) {
			this.modifiedTime = modifiedTime;
		}

		public int getRdStatus() {
			return rdStatus;
		}

		public void setRdStatus(int rdStatus) {
			this.rdStatus = rdStatus;
		}

		public long getUpScanSiteId() {
			return upScanSiteId;
		}

		public void setUpScanSiteId(long upScanSiteId) {
			this.upScanSiteId = upScanSiteId;
		}

		public int getActualCount() {
			return actualCount;
		}

		public void setActualCount(int actualCount) {
			this.actualCount = actualCount;
		}

		public int getLackCount() {
			return lackCount;
		}

		public void setLackCount(int lackCount) {
			this.lackCount = lackCount;
		}

		public long getAreaId() {
			return areaId;
		}

		public void setAreaId(long areaId) {
			this.areaId = areaId;
		}

		public long getBillCenterSiteId() {
			return billCenterSiteId;
		}

		public void setBillCenterSiteId(long billCenterSiteId) {
			this.billCenterSiteId = billCenterSiteId;
		}

		public List<String> getEwbList() {
			return ewbList;
		}

		public void setEwbList(List<String> ewbList) {
			this.ewbList = ewbList;
		}

		public List<SiteInfo> getInformSiteList() {
			return informSiteList;
		}

		public void setInformSiteList(List<SiteInfo> informSiteList) {
			this.informSiteList = informSiteList;
		}

		public ArrayList<String> getUrlList() {
			return urlList;
		}

		public void setUrlList(ArrayList<String> urlList) {
			this.urlList = urlList;
		}

		public String getSiteName() {
			return siteName;
		}

		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

		public String getProblemTypeName() {
			return problemTypeName;
		}

		public void setProblemTypeName(String problemTypeName) {
			this.problemTypeName = problemTypeName;
		}

		@Override
		public String toString() {
			// Values are printed bare, without quotes; Dates and SiteInfo do not override
			// toString, so replyTime, the other times and each informSiteList element print in
			// Object's class-name@hash form.
			return "ProblemQueryResult [problemMainId=" + problemMainId + ", siteId=" + siteId + ", siteName="
					+ siteName + ", problemTypeId=" + problemTypeId + ", problemTypeName=" + problemTypeName
					+ ", problemTitle=" + problemTitle + ", problemText=" + problemText + ", problemStatus="
					+ problemStatus + ", blAttachment=" + blAttachment + ", scanSourceId=" + scanSourceId
					+ ", deviceCode=" + deviceCode + ", replyCount=" + replyCount + ", replyTime=" + replyTime
					+ ", CreatedBy=" + CreatedBy + ", createdTime=" + createdTime + ", endTime=" + endTime
					+ ", modifiedBy=" + modifiedBy + ", modifiedTime=" + modifiedTime + ", rdStatus=" + rdStatus
					+ ", upScanSiteId=" + upScanSiteId + ", actualCount=" + actualCount + ", lackCount=" + lackCount
					+ ", areaId=" + areaId + ", billCenterSiteId=" + billCenterSiteId + ", ewbList=" + ewbList
					+ ", informSiteList=" + informSiteList + ", urlList=" + urlList + "]";
		}

		/**
		 * Plain pair with public fields and no accessors; as an inner class of ProblemQueryResult
		 * it needs an instance of that class to be constructed.
		 */
		public class SiteInfo {
			public long siteId;
			public String siteName;
		}


		/**
		 * Keeps date and time as two separate strings with no parsing or format check; a half that
		 * is never assigned stays null.
		 */
		public class Dates {
			public String date;
			public String time;
		}

	}

}
