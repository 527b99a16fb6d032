/*
 * Submits a SignPdaRequest as JSON to the signPda web-service method and parses the reply, a JSON
 * array, into a List of SignPdaResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignPdaRequest;
import com.pelvaro.webservice.net.response.SignPdaResponseDto;

import java.io.IOException;
import java.util.List;

public class SignPdaThread extends WebServiceRunner<List<SignPdaResponseDto>> {

	SignPdaRequest request;

	public SignPdaThread(Context context, ResultListener<List<SignPdaResponseDto>> resultListener, SignPdaRequest request) {
		super(context, resultListener);
		this.request = request;
		// A timeout of 30, the largest set by any thread here.
		this.service.setTimeOut(30);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("signPda", jsonParam);
		return paramDto;
	}

	@Override
	protected List<SignPdaResponseDto> parseData(String responseJson) throws IOException {
		// Unlike the TypeToken threads, this one hands the element class to
		// JsonUtil.fromJsonByJsonArray to build the list.
		return JsonUtil.fromJsonByJsonArray(responseJson, SignPdaResponseDto.class);
	}

}
