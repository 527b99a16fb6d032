/*
 * Holds one scan record: a numeric id, a main order code, a sub bill code and a string scan flag.
 * It only has plain getters and setters, which do no validation.
 */
package com.pelvaro.netpda.entity;

/**
 * 扫描数据实体
 *
 */
public class ScanDataEntity {

	/**
	 * These two flag constants are strings meant for the isScan field, so compare them with equals
	 * rather than ==.
	 */
	public static final String ISSCANED = "1";// 已经补录
	public static final String ISNOSCANED = "0";// 没有补录
	/**
	 * This is a separate text value, distinct from the "1"/"0" flags above.
	 */
	public static final String OPERTYPE_HASSCANED="已扫描";
	/**
	 * 主键id
	 */
	private long id;

	/**
	 * 主单号
	 */
	private String mainCode;

	/**
	 * 子单号
	 */
	private String billCode;

	/**
	 * 是否扫描
	 */
	private String isScan;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getIsScan() {
		return isScan;
	}

	public void setIsScan(String isScan) {
		this.isScan = isScan;
	}
}
