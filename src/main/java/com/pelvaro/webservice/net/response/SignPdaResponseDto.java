/*
 * Groups a MessageResultDto result, an ewbNo string and a hewbs string array; the array reference
 * is stored and returned as given, not copied, so changes through it reach this object.
 */
package com.pelvaro.webservice.net.response;

import com.pelvaro.webservice.net.MessageResultDto;

public class SignPdaResponseDto {
	private MessageResultDto resultInfo;
	private String ewbNo;
	private String[] hewbs;

	public String getEwbNo() {
		return ewbNo;
	}

	public void setEwbNo(String ewbNo) {
		this.ewbNo = ewbNo;
	}

	public String[] getHewbs() {
		return hewbs;
	}

	public void setHewbs(String[] hewbs) {
		this.hewbs = hewbs;
	}

	public MessageResultDto getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(MessageResultDto resultInfos) {
		this.resultInfo = resultInfos;
	}

}
