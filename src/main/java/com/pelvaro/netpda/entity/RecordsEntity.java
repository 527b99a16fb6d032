/*
 * Mirrors one row of an operation log: a numeric id plus the operation type, operator, date and
 * bill code as Strings. No field is checked or derived, so the id defaults to 0 and the strings to
 * null until set.
 */
package com.pelvaro.netpda.entity;

/**
 * 操作记录实体（records_table）
 */
public class RecordsEntity {

	private long id;
	/** 操作类型 */
	private String operType;
	/** 操作人 */
	private String operMan;
	/** 操作日期 */
	private String operDate;
	/** 操作单号 */
	private String operBarcode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getOperMan() {
		return operMan;
	}

	public void setOperMan(String operMan) {
		this.operMan = operMan;
	}

	public String getOperDate() {
		return operDate;
	}

	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}

	public String getOperBarcode() {
		return operBarcode;
	}

	public void setOperBarcode(String operBarcode) {
		this.operBarcode = operBarcode;
	}
}
