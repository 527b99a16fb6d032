/*
 * Queries "ewbInfoSignQuery" for one ewbNo and maps the reply onto one EwbSignQueryResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.EwbSignQueryResponseDto;

import java.io.IOException;

public class EwbSignQueryThread extends WebServiceRunner<EwbSignQueryResponseDto> {

	/**
	 * Set once by the constructor and read when getParamDto builds the parameter.
	 */
	private String ewbNo;

	public EwbSignQueryThread(Context context, ResultListener<EwbSignQueryResponseDto> resultListener,
			String ewbNo) {
		super(context, resultListener);
		this.ewbNo = ewbNo;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		// ewbNo is sent as a quoted, escaped JSON string even when it is all digits. A null ewbNo
		// is sent as the text "null".
		ParamDto paramDto = new ParamDto("ewbInfoSignQuery", "{\"ewbNo\":" + JSON.toJSONString(String.valueOf(ewbNo)) + "}");
		return paramDto;
	}

	@Override
	protected EwbSignQueryResponseDto parseData(String result) throws IOException {
		return JsonUtil.fromJson(result, EwbSignQueryResponseDto.class);
	}

}
