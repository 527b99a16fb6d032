/*
 * Queries one ewbNo under "ewbquery" and returns the raw reply text unparsed, after printing it to
 * standard output. Error reporting is routed to the base's noticeDefaultErrorMsg.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;

import java.io.IOException;

public class EwbQueryThread extends WebServiceRunner<String> {

	private String ewbNo;

	/**
	 * No timeout is set, so the service keeps its default.
	 */
	public EwbQueryThread(Context context, ResultListener<String> resultListener, String ewbNo) {
		super(context, resultListener);
		this.ewbNo = ewbNo;
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto = new ParamDto("ewbquery", "{\"ewbNo\":"+ JSON.toJSONString(String.valueOf(ewbNo)) + "}");
		return paramDto;
	}

	@Override
	protected String parseData(String result) throws IOException {
		System.out.println(result);
		return result;
	}
	
	@Override
	protected void noticeErrorMsg(String msg, MessageResultDto dto) {
		// Passes msg and dto unchanged to the default handler.
		noticeDefaultErrorMsg(msg, dto);
	}

}
