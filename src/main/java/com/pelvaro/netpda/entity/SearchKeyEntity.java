/*
 * One selectable entry (code, name and type) for lists and lookups; all fields are plain Strings
 * set by callers.
 */
package com.pelvaro.netpda.entity;

/**
 * 选择/搜索条目（网点、员工等），下拉与自动补全中显示名称
 */
public class SearchKeyEntity {

	private String id;
	/** 编号 */
	private String selectCode;
	/** 名称 */
	private String selectName;
	/** 类型（网点类型等） */
	private String selectType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSelectCode() {
		return selectCode;
	}

	public void setSelectCode(String selectCode) {
		this.selectCode = selectCode;
	}

	public String getSelectName() {
		return selectName;
	}

	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}

	public String getSelectType() {
		return selectType;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	/**
	 * Returns only the name, so anything that renders items through toString shows the name, and a
	 * null name comes back as null.
	 */
	@Override
	public String toString() {
		return selectName;
	}
}
