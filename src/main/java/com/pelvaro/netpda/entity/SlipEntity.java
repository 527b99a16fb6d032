/*
 * Holds one downloaded slip record: code, id, name, pinyin and parent code strings, plus four
 * boolean usage flags. It extends DownloadSlipResponse with itself as the type argument.
 */
package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.download.response.DownloadSlipResponse;

/**
 * @title 单据实体
 *
 */
public class SlipEntity extends DownloadSlipResponse<SlipEntity> {
	private String SLIP_CODE;
	private String SLIP_ID;
	private String SLIP_NAME;
	private String SLIP_PINYIN;
	private String PARENT_SLIP_CODE;
	/**
	 * The four flags default to false until set, and their getters use the is prefix, for example
	 * isIS_PIC_UP.
	 */
	private boolean IS_PIC_UP;
	private boolean IS_CENTER_USE;
	private boolean IS_SITE_USE;
	private boolean IS_SIGN_USE;

	public String getSLIP_CODE() {
		return SLIP_CODE;
	}

	public void setSLIP_CODE(String sLIP_CODE) {
		SLIP_CODE = sLIP_CODE;
	}

	public String getSLIP_NAME() {
		return SLIP_NAME;
	}

	public void setSLIP_NAME(String sLIP_NAME) {
		SLIP_NAME = sLIP_NAME;
	}

	public String getSLIP_PINYIN() {
		return SLIP_PINYIN;
	}

	public void setSLIP_PINYIN(String sLIP_PINYIN) {
		SLIP_PINYIN = sLIP_PINYIN;
	}

	public String getPARENT_SLIP_CODE() {
		return PARENT_SLIP_CODE;
	}

	public void setPARENT_SLIP_CODE(String pARENT_SLIP_CODE) {
		PARENT_SLIP_CODE = pARENT_SLIP_CODE;
	}

	public boolean isIS_PIC_UP() {
		return IS_PIC_UP;
	}

	public void setIS_PIC_UP(boolean iS_PIC_UP) {
		IS_PIC_UP = iS_PIC_UP;
	}

	public boolean isIS_CENTER_USE() {
		return IS_CENTER_USE;
	}

	public void setIS_CENTER_USE(boolean iS_CENTER_USE) {
		IS_CENTER_USE = iS_CENTER_USE;
	}

	public boolean isIS_SITE_USE() {
		return IS_SITE_USE;
	}

	public void setIS_SITE_USE(boolean iS_SITE_USE) {
		IS_SITE_USE = iS_SITE_USE;
	}

	public boolean isIS_SIGN_USE() {
		return IS_SIGN_USE;
	}

	public void setIS_SIGN_USE(boolean iS_SIGN_USE) {
		IS_SIGN_USE = iS_SIGN_USE;
	}

	/**
	 * Returns only SLIP_NAME, or null when no name has been set; the code, id and flags are left
	 * out.
	 */
	@Override
	public String toString() {
		return SLIP_NAME;
	}

	public String getSLIP_ID() {
		return SLIP_ID;
	}

	public void setSLIP_ID(String sLIP_ID) {
		SLIP_ID = sLIP_ID;
	}


}
