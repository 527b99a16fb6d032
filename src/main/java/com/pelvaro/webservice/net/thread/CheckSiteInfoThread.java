/*
 * Sends a CheckSiteInfoRequest, serialized by JsonUtil, under "queryArrivedepartmentLimit".
 * Although the class is typed for CheckSiteInfoResponseDto, parseData returns null without reading
 * the reply.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.CheckSiteInfoRequest;
import com.pelvaro.webservice.net.response.CheckSiteInfoResponseDto;

import java.io.IOException;

public class CheckSiteInfoThread extends WebServiceRunner<CheckSiteInfoResponseDto> {

	/**
	 * Read only when getParamDto serializes it.
	 */
	CheckSiteInfoRequest request;

	public CheckSiteInfoThread(Context context, ResultListener<CheckSiteInfoResponseDto> resultListener,
			CheckSiteInfoRequest request) {
		// Uses the one-argument base constructor, sets a timeout of 10, then attaches the listener
		// with setResultListener.
		super(context);
		service.setTimeOut(10);
		this.request = request;
		setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String param = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("queryArrivedepartmentLimit", param);
		return paramDto;
	}

	@Override
	protected CheckSiteInfoResponseDto parseData(String result) throws IOException {
		return null;
	}

}
