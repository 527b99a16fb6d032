/*
 * Holds one entry of the transport-type dictionary: its id, code, name and pinyin spelling. The
 * class is declared as a DownloadTransportResponse typed with itself, so download code can treat
 * each entry as that response type.
 */
package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.download.response.DownloadTransportResponse;

/**
 * The type argument is this class, which ties the superclass's generic type to TransportEntity.
 */
public class TransportEntity extends DownloadTransportResponse<TransportEntity>{
	private String DICT_CODE;
	private String DICT_NAME;
	private String DICT_PINYIN;
	private String DICT_ID;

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

	@Override
	public String toString() {
		// Lists DICT_ID first, whatever the field order; unset fields print as "null".
		return "TransportEntity [DICT_ID=" + DICT_ID + ", DICT_CODE="
				+ DICT_CODE + ", DICT_NAME=" + DICT_NAME + ", DICT_PINYIN="
				+ DICT_PINYIN + "]";
	}

	
	
}
