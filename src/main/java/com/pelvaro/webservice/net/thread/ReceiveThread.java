/*
 * Sends a ReceiveRequest as JSON to the receive web-service method and passes the reply text
 * through unparsed as the String result.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ReceiveRequest;

/**
 * 接收
 * 
 */
public class ReceiveThread extends WebServiceRunner<String> {

	private ReceiveRequest request;

	public ReceiveThread(Context context, ResultListener<String> listener, ReceiveRequest request) {
		super(context, listener);
		this.request = request;
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto = new ParamDto("receive", JsonUtil.toJson(request));
		return paramDto;
	}

	@Override
	protected String parseData(String responseJson) {
		// No decoding happens here, so this override does not declare IOException.
		return responseJson;
	}
}
