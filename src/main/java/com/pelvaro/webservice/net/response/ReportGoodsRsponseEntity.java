/*
 * Holds one goods abnormality report: site, a start and end time, category, type and content text,
 * goods name, an attachment list and an int flag. All values are stored exactly as set, with the
 * times kept as strings and never parsed. Attach is an inner (non-static) class, so creating one
 * needs an enclosing report, as in report.new Attach().
 */
package com.pelvaro.webservice.net.response;

import java.util.List;

public class ReportGoodsRsponseEntity {

	private String siteName;//站点名称
	private String startTime;//开始时间
	private String endTime;//结束时间
	private String abnormalCategoryName;//报告错误种类名
	private String abnormalTypeName;//错误类型名
	private String abnormalContent;//错误内容
	private String goodsName;//货物名称
	private List<Attach> attachList;//附件列表
	/**
	 * Stored as an int rather than a boolean; it reads 0 when never set.
	 */
	private int isSiteAbnormal; 


	public int getIsSiteAbnormal() {
		return isSiteAbnormal;
	}

	public void setIsSiteAbnormal(int isSiteAbnormal) {
		this.isSiteAbnormal = isSiteAbnormal;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAbnormalCategoryName() {
		return abnormalCategoryName;
	}

	public void setAbnormalCategoryName(String abnormalCategoryName) {
		this.abnormalCategoryName = abnormalCategoryName;
	}

	public String getAbnormalTypeName() {
		return abnormalTypeName;
	}

	public void setAbnormalTypeName(String abnormalTypeName) {
		this.abnormalTypeName = abnormalTypeName;
	}

	public String getAbnormalContent() {
		return abnormalContent;
	}

	public void setAbnormalContent(String abnormalContent) {
		this.abnormalContent = abnormalContent;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public List<Attach> getAttachList() {
		return attachList;
	}

	public void setAttachList(List<Attach> attachList) {
		this.attachList = attachList;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so an unset siteName prints as
		// siteName='null'; Attach has no toString override, so each attachment prints in Object's
		// class-name@hash form.
		return "ReportGoodsRsponseEntity{" +
				"siteName='" + siteName + '\'' +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", abnormalCategoryName='" + abnormalCategoryName + '\'' +
				", abnormalTypeName='" + abnormalTypeName + '\'' +
				", abnormalContent='" + abnormalContent + '\'' +
				", goodsName='" + goodsName + '\'' +
				", attachList=" + attachList +
				'}';
	}

	public class Attach {
		private String attExt;//附件后缀名
		private String attachmentPath;//附件相对路径
		/**
		 * File size is kept as text, not a number, so comparisons or sums need parsing first.
		 */
		private String attSize;//文件大小


		public String getAttExt() {
			return attExt;
		}

		public void setAttExt(String attExt) {
			this.attExt = attExt;
		}

		public String getAttSize() {
			return attSize;
		}

		public void setAttSize(String attSize) {
			this.attSize = attSize;
		}

		public String getAttachmentPath() {
			return attachmentPath;
		}

		public void setAttachmentPath(String attachmentPath) {
			this.attachmentPath = attachmentPath;
		}
	}
	
}
