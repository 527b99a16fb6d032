/*
 * Asks the web service for sign-print records. The stored request is turned into JSON as the
 * argument of the getSignPrintInfo call. The JSON array reply is read back into a typed list of
 * response objects.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignPrintQueryRequest;
import com.pelvaro.webservice.net.response.SignPrintQueryResponseDto;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

public class SignPrintQueryThread extends WebServiceRunner<List<SignPrintQueryResponseDto>> {

	private SignPrintQueryRequest request;
	
	public SignPrintQueryThread(Context context,ResultListener<List<SignPrintQueryResponseDto>> res,SignPrintQueryRequest r) {
		super(context,res);
		request = r;
		service.setTimeOut(20);
	}

	@Override
	protected ParamDto getParamDto() {
		String json =JsonUtil.toJson(request);
		ParamDto dto = new ParamDto("getSignPrintInfo", json);
		return dto;
	}

	@Override
	protected List<SignPrintQueryResponseDto> parseData(String result) throws IOException {
		// The anonymous TypeToken keeps the element type that erasure would drop, so each entry
		// becomes a SignPrintQueryResponseDto rather than a generic map.
		List<SignPrintQueryResponseDto> data = JsonUtil.fromJson(result,new TypeToken<List<SignPrintQueryResponseDto>>(){}.getType());
		return data;
	}
	
}
