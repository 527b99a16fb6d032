/*
 * Carries one child item of a scan upload as two strings, EWB_NO and HEWB_NO, with plain
 * accessors.
 */
package com.pelvaro.netpda.entity;

/**
 * 到件扫描上传,子项数据
 *
 */
public class ScanSubItemEntity {

	private String EWB_NO;
	private String HEWB_NO;
	public String getEWB_NO() {
		return EWB_NO;
	}
	public void setEWB_NO(String eWB_NO) {
		EWB_NO = eWB_NO;
	}
	public String getHEWB_NO() {
		return HEWB_NO;
	}
	public void setHEWB_NO(String hEWB_NO) {
		HEWB_NO = hEWB_NO;
	}

	/**
	 * Prints both fields; an unset field prints as the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "ScanSubItemEntity [EWB_NO=" + EWB_NO + ", HEWB_NO=" + HEWB_NO
				+ "]";
	}

}
