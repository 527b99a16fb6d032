/*
 * Calls the problemregbefore web-service method with a ProblemQueryStationRequest serialized to
 * JSON and maps the reply onto a ProblemQueryStationDto. Unlike the setter-based threads, the
 * listener goes straight to the two-argument superclass constructor, and the timeout of 10 is set
 * afterwards on the inherited service.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ProblemQueryStationRequest;
import com.pelvaro.webservice.net.response.ProblemQueryStationDto;

import java.io.IOException;

public class ProblemQueryStationThread extends WebServiceRunner<ProblemQueryStationDto> {

	private ProblemQueryStationRequest request;

	public ProblemQueryStationThread(Context context, ResultListener<ProblemQueryStationDto> listener, ProblemQueryStationRequest request) {
		super(context, listener);
		this.request = request;
		this.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("problemregbefore", jsonParam);
		return paramDto;
	}

	@Override
	protected ProblemQueryStationDto parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, ProblemQueryStationDto.class);
	}

}
