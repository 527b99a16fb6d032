/*
 * Sends an AdvantageProductRequest, serialized to JSON, to the web-service method
 * getAdvantageProduct and decodes the JSON reply into an AdvantageProductResponseDto. The
 * constructor stores the request, sets a timeout of 10 on the inherited service and attaches the
 * listener that receives the result.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.AdvantageProductRequest;
import com.pelvaro.webservice.net.response.AdvantageProductResponseDto;

import java.io.IOException;

public class GetIsAdvantageProductThread extends WebServiceRunner<AdvantageProductResponseDto> {

	AdvantageProductRequest request;

	public GetIsAdvantageProductThread(Context context, ResultListener<AdvantageProductResponseDto> resultListener, AdvantageProductRequest request) {
		super(context);
		this.request = request;
		this.service.setTimeOut(10);
		this.setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		// The method name sent is getAdvantageProduct, which differs from the class name's
		// GetIsAdvantageProduct.
		ParamDto paramDto = new ParamDto("getAdvantageProduct", jsonParam);
		return paramDto;
	}

	@Override
	protected AdvantageProductResponseDto parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, AdvantageProductResponseDto.class);
	}

}
