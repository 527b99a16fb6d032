/*
 * Sends a ProblemQueryRequest as JSON to the problemquery web-service method and decodes the reply
 * into a ProblemQueryResponseDto. The listener is passed to the superclass constructor, and the
 * inherited service gets a timeout of 10.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ProblemQueryRequest;
import com.pelvaro.webservice.net.response.ProblemQueryResponseDto;

import java.io.IOException;

/**
 * 查询问题件类型接口接口请求类
 * 
 */
public class ProblemQueryThread extends WebServiceRunner<ProblemQueryResponseDto> {

	/**
	 * Set once by the constructor from req and read by getParamDto when it builds the JSON
	 * parameter.
	 */
	private ProblemQueryRequest request;

	public ProblemQueryThread(Context context, ResultListener<ProblemQueryResponseDto> listener, ProblemQueryRequest req) {
		super(context, listener);
		this.request = req;
		this.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("problemquery", jsonParam);
		return paramDto;
	}

	@Override
	protected ProblemQueryResponseDto parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, ProblemQueryResponseDto.class);
	}

}
