/*
 * Sends an AreaNetQueryRequst, serialized by JsonUtil, under "siteAreaQuery" and maps the reply
 * onto one AreaNetQueryResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.AreaNetQueryRequst;
import com.pelvaro.webservice.net.response.AreaNetQueryResponseDto;

import java.io.IOException;

public class AreaNetQueryThread extends WebServiceRunner<AreaNetQueryResponseDto> {
	
	/**
	 * Package-private and read only when getParamDto builds the parameter.
	 */
	AreaNetQueryRequst request;

	public AreaNetQueryThread(Context context, ResultListener<AreaNetQueryResponseDto> resultListener, AreaNetQueryRequst request) {
		super(context, resultListener);
		this.request = request;
		// The timeout of 10 is set on the inherited service after super(...), so it applies to
		// this query.
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("siteAreaQuery", jsonParam);
		return paramDto;
	}

	@Override
	protected AreaNetQueryResponseDto parseData(String result) throws IOException {
		return JsonUtil.fromJson(result, AreaNetQueryResponseDto.class);
	}

}
