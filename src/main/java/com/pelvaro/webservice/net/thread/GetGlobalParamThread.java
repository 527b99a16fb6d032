/*
 * Performs the getGlobalParam web-service call. The stored GlobalParamRequest is serialized to
 * JSON as the call's parameter, and the JSON reply is deserialized into a GlobalParamResponseDto
 * for the registered listener.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.GlobalParamRequest;
import com.pelvaro.webservice.net.response.GlobalParamResponseDto;

import java.io.IOException;

/**
 * 获取全局参数接口请求类
 * 
 */
public class GetGlobalParamThread extends WebServiceRunner<GlobalParamResponseDto> {

	GlobalParamRequest request;

	public GetGlobalParamThread(Context context, ResultListener<GlobalParamResponseDto> resultListener, GlobalParamRequest request) {
		super(context);
		this.request = request;
		// service is an inherited field, so its timeout of 10 can only be set after super(context)
		// has returned.
		this.service.setTimeOut(10);
		this.setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("getGlobalParam", jsonParam);
		return paramDto;
	}

	@Override
	protected GlobalParamResponseDto parseData(String responseJson) throws IOException {
		// Any exception from JsonUtil propagates to the caller, since nothing is caught here.
		return JsonUtil.fromJson(responseJson, GlobalParamResponseDto.class);
	}

}
