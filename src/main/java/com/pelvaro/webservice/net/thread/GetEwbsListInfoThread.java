/*
 * Wraps one call to the web-service method getEwbsListInfo. The constructor stores the request,
 * sets a timeout of 10 on the inherited service and registers the listener. getParamDto turns the
 * request into JSON parameters, and parseData decodes the JSON reply into a
 * GetEwbsListInfoResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.GetEwbsListInfoRequest;
import com.pelvaro.webservice.net.response.GetEwbsListInfoResponseDto;

import java.io.IOException;

public class GetEwbsListInfoThread extends WebServiceRunner<GetEwbsListInfoResponseDto> {

	GetEwbsListInfoRequest request;

	public GetEwbsListInfoThread(Context context, ResultListener<GetEwbsListInfoResponseDto> resultListener, GetEwbsListInfoRequest request) {
		super(context);
		this.service.setTimeOut(10);
		this.request = request;
		// The listener is attached through a setter rather than passed to super, because only the
		// single-argument superclass constructor is used here.
		this.setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("getEwbsListInfo", jsonParam);
		return paramDto;
	}

	@Override
	protected GetEwbsListInfoResponseDto parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, GetEwbsListInfoResponseDto.class);
	}

}
