/*
 * Holds one downloaded department record as six strings: code, name, pinyin, type, parent code and
 * unique id. It extends DownloadSiteResponse with itself as the type argument.
 */
package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.download.response.DownloadSiteResponse;

/**
 * 部门实体
 *
 */
public class SiteEntity extends DownloadSiteResponse<SiteEntity> {
	/**
	 * The upper-case field names carry into the accessor names, such as getSITE_CODE, so callers
	 * must use these exact spellings.
	 */
	private String SITE_CODE;
	private String SITE_NAME;
	private String SITE_PINYIN;
	private String SITE_TYPE;
	private String PARENT_SITE_CODE;
	private String SITE_ID;			//部门的唯一标识

	public String getSITE_CODE() {
		return SITE_CODE;
	}

	public void setSITE_CODE(String sITE_CODE) {
		SITE_CODE = sITE_CODE;
	}

	public String getSITE_NAME() {
		return SITE_NAME;
	}

	public void setSITE_NAME(String sITE_NAME) {
		SITE_NAME = sITE_NAME;
	}

	public String getSITE_PINYIN() {
		return SITE_PINYIN;
	}

	public void setSITE_PINYIN(String sITE_PINYIN) {
		SITE_PINYIN = sITE_PINYIN;
	}

	public String getSITE_TYPE() {
		return SITE_TYPE;
	}

	public void setSITE_TYPE(String sITE_TYPE) {
		SITE_TYPE = sITE_TYPE;
	}

	public String getPARENT_SITE_CODE() {
		return PARENT_SITE_CODE;
	}

	public void setPARENT_SITE_CODE(String pARENT_SITE_CODE) {
		PARENT_SITE_CODE = pARENT_SITE_CODE;
	}

	public String getSITE_ID() {
		return SITE_ID;
	}

	public void setSITE_ID(String sITE_ID) {
		SITE_ID = sITE_ID;
	}

	/**
	 * Prints SITE_ID first and then the other fields; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "SiteEntity [SITE_ID=" + SITE_ID + ", SITE_CODE=" + SITE_CODE
				+ ", SITE_NAME=" + SITE_NAME + ", SITE_PINYIN=" + SITE_PINYIN
				+ ", SITE_TYPE=" + SITE_TYPE + ", PARENT_SITE_CODE="
				+ PARENT_SITE_CODE + "]";
	}
	
	
	
}
