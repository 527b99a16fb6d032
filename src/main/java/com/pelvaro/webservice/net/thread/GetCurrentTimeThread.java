/*
 * Asks the server for its current time under "queryCurrenTime" and maps the reply onto one
 * GetCurrentTimeResponseDto. The call takes no inputs.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.GetCurrentTimeResponseDto;

import java.io.IOException;

public class GetCurrentTimeThread extends WebServiceRunner<GetCurrentTimeResponseDto> {

	public GetCurrentTimeThread(Context context, ResultListener<GetCurrentTimeResponseDto> resultListener) {
		// Uses the one-argument base constructor and attaches the listener through
		// setResultListener after the timeout is set.
		super(context);
		service.setTimeOut(10);
		setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		// A fresh, empty fastjson JSONObject is serialized as the parameter, because this query
		// has no fields to send.
		String jsonParam = JsonUtil.toJson(new JSONObject());
		ParamDto paramDto = new ParamDto("queryCurrenTime", jsonParam);
		return paramDto;
	}

	@Override
	protected GetCurrentTimeResponseDto parseData(String result) throws IOException {
		return JsonUtil.fromJson(result, GetCurrentTimeResponseDto.class);
	}

}
