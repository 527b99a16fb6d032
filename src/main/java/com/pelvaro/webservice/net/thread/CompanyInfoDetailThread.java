/*
 * Fetches one message's detail under "smscontent". It sends the CompanyInfoDetail request
 * serialized by JsonUtil and maps the reply onto InfoDetailResponse.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.CompanyInfoDetail;
import com.pelvaro.webservice.net.response.InfoDetailResponse;

import java.io.IOException;

public class CompanyInfoDetailThread extends WebServiceRunner<InfoDetailResponse> {

	/**
	 * Serialized when getParamDto runs, so it is read at request time rather than at construction.
	 */
	private CompanyInfoDetail request;

	public CompanyInfoDetailThread(Context context, ResultListener<InfoDetailResponse> listener, CompanyInfoDetail request) {
		super(context, listener);
		this.request = request;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("smscontent", jsonParam);
		return paramDto;
	}

	@Override
	protected InfoDetailResponse parseData(String result) throws IOException {
		// The reply is parsed as one InfoDetailResponse object, not as a list.
		InfoDetailResponse list = JsonUtil.fromJson(result, InfoDetailResponse.class);
		return list;
	}

}
