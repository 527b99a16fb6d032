/*
 * Holds one dictionary entry with code, id, name and pinyin strings, reached through getters and
 * setters declared above the fields.
 */
package com.pelvaro.netpda.entity;

/**
 * 滞留类型实体
 *
 */
public class StayTypeEntity {
	public String getDICT_CODE() {
		return DICT_CODE;
	}
	public void setDICT_CODE(String dICT_CODE) {
		DICT_CODE = dICT_CODE;
	}
	public String getDICT_NAME() {
		return DICT_NAME;
	}
	public void setDICT_NAME(String dICT_NAME) {
		DICT_NAME = dICT_NAME;
	}
	public String getDICT_PINYIN() {
		return DICT_PINYIN;
	}
	public void setDICT_PINYIN(String dICT_PINYIN) {
		DICT_PINYIN = dICT_PINYIN;
	}
	public String getDICT_ID() {
		return DICT_ID;
	}
	public void setDICT_ID(String dICT_ID) {
		DICT_ID = dICT_ID;
	}
	private String DICT_CODE;
	private String DICT_ID;
	private String DICT_NAME;
	private String DICT_PINYIN;
	/**
	 * Prints the code, name and pinyin but not DICT_ID; unset values print as null.
	 */
	@Override
	public String toString() {
		return "StayTypeEntity [DICT_CODE=" + DICT_CODE + ", DICT_NAME="
				+ DICT_NAME + ", DICT_PINYIN=" + DICT_PINYIN + "]";
	}
}
