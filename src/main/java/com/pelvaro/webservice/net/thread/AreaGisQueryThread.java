/*
 * Sends an AreaGisQueryRequst, serialized whole by JsonUtil, under "addressSiteId" and maps the
 * reply onto one AreaGisQueryResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.AreaGisQueryRequst;
import com.pelvaro.webservice.net.response.AreaGisQueryResponseDto;

import java.io.IOException;

public class AreaGisQueryThread extends WebServiceRunner<AreaGisQueryResponseDto> {

	/**
	 * Package-private and stored as given. It is serialized only when getParamDto runs, so changes
	 * made to it before then are sent.
	 */
	AreaGisQueryRequst request;

	public AreaGisQueryThread(Context context, ResultListener<AreaGisQueryResponseDto> resultListener, AreaGisQueryRequst request) {
		super(context, resultListener);
		this.request = request;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("addressSiteId", jsonParam);
		return paramDto;
	}

	@Override
	protected AreaGisQueryResponseDto parseData(String result) throws IOException {
		// The raw reply is printed to standard output before it is parsed.
		System.out.println(result);
		return JsonUtil.fromJson(result, AreaGisQueryResponseDto.class);
	}

}
