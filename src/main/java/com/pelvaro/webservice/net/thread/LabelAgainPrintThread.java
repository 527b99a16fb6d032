/*
 * Sends a LabelAgainPrintRequest as JSON to the web-service method printTag and decodes the reply
 * into a LabelAgainPrintResponseDto. The constructor stores the request, sets a timeout of 10 on
 * the inherited service and attaches the listener.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.LabelAgainPrintRequest;
import com.pelvaro.webservice.net.response.LabelAgainPrintResponseDto;

import java.io.IOException;

/**
 * 标签重打印
 */
public class LabelAgainPrintThread extends WebServiceRunner<LabelAgainPrintResponseDto> {

	LabelAgainPrintRequest request;

	public LabelAgainPrintThread(Context context, ResultListener<LabelAgainPrintResponseDto> resultListener, LabelAgainPrintRequest request) {
		super(context);
		this.request = request;
		this.service.setTimeOut(10);
		this.setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		// The remote method is printTag, so changing this string changes which server operation
		// handles the label reprint.
		ParamDto paramDto = new ParamDto("printTag", jsonParam);
		return paramDto;
	}

	@Override
	protected LabelAgainPrintResponseDto parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, LabelAgainPrintResponseDto.class);
	}

}
