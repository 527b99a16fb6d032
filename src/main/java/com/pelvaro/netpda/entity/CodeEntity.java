/*
 * Plain pair of a main bill code and a sub code, both Strings that stay null until set, with no
 * validation or link between them.
 */
package com.pelvaro.netpda.entity;

/**
 * 单号条目（主单号、子单号/状态）
 */
public class CodeEntity {

	private String mainCode;
	private String subCode;

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
}
