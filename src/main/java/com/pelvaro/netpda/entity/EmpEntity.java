package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.download.response.DownloadEmpResponse;

/**
 * Extends DownloadEmpResponse with itself as the type argument, so the download response type is
 * tied to this entity.
 */
public class EmpEntity extends DownloadEmpResponse<EmpEntity> {
	/**
	 * USER_ID and EMPLOYEE_CODE default to "0" while the other strings default to "", so an unset
	 * id reads as "0" rather than empty.
	 */
	private String USER_ID = "0";
	private String EMPLOYEE_CODE = "0";
	private String EMPLOYEE_NAME = "";
	private String EMPLOYEE_PINYIN = "";
	private String PDA_PWD = "";
	/**
	 * PARENT_SITE_CODE is a plain int, unlike the string id fields, and reads 0 when it is never
	 * set.
	 */
	private int PARENT_SITE_CODE; // 母公司ID
	 /**
	  * RD_STATUS is also an int defaulting to 0, which by the rule beside it means a new, unset
	  * entity counts as disabled.
	  */
	 private int RD_STATUS;// 员工状态 0 停用，其他 正常

	public int getRD_STATUS() {
		return RD_STATUS;
	}

	public void setRD_STATUS(int rD_STATUS) {
		RD_STATUS = rD_STATUS;
	}

	
	public String getEMPLOYEE_CODE() {
		return EMPLOYEE_CODE;
	}

	public void setEMPLOYEE_CODE(String eMPLOYEE_CODE) {
		EMPLOYEE_CODE = eMPLOYEE_CODE;
	}

	public String getEMPLOYEE_NAME() {
		return EMPLOYEE_NAME;
	}

	public void setEMPLOYEE_NAME(String eMPLOYEE_NAME) {
		EMPLOYEE_NAME = eMPLOYEE_NAME;
	}

	public String getEMPLOYEE_PINYIN() {
		return EMPLOYEE_PINYIN;
	}

	public void setEMPLOYEE_PINYIN(String eMPLOYEE_PINYIN) {
		EMPLOYEE_PINYIN = eMPLOYEE_PINYIN;
	}

	public String getPDA_PWD() {
		return PDA_PWD;
	}

	public void setPDA_PWD(String pDA_PWD) {
		PDA_PWD = pDA_PWD;
	}


	public int getPARENT_SITE_CODE() {
		return PARENT_SITE_CODE;
	}

	public void setPARENT_SITE_CODE(int pARENT_SITE_CODE) {
		PARENT_SITE_CODE = pARENT_SITE_CODE;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	@Override
	public String toString() {
		// RD_STATUS is left out of this string; every other field is printed.
		return "EmpEntity [USER_ID=" + USER_ID + ", EMPLOYEE_CODE="
				+ EMPLOYEE_CODE + ", EMPLOYEE_NAME=" + EMPLOYEE_NAME
				+ ", EMPLOYEE_PINYIN=" + EMPLOYEE_PINYIN + ", PDA_PWD="
				+ PDA_PWD + ", PARENT_SITE_CODE=" + PARENT_SITE_CODE + "]";
	}
	
}
