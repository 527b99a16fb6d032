/*
 * Runs the getSitePermission web-service call. The SitePermissionRequest stored by the constructor
 * becomes the JSON parameter string, and the JSON reply is mapped onto a
 * SitePermissionResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SitePermissionRequest;
import com.pelvaro.webservice.net.response.SitePermissionResponseDto;

import java.io.IOException;

public class GetSitePermissionThread extends WebServiceRunner<SitePermissionResponseDto> {

	/**
	 * Package-private and set once by the constructor; getParamDto reads it each time it builds
	 * the parameters.
	 */
	SitePermissionRequest request;

	public GetSitePermissionThread(Context context, ResultListener<SitePermissionResponseDto> resultListener, SitePermissionRequest request) {
		super(context);
		this.request = request;
		// The timeout of 10 is applied to the inherited service, which is only available once
		// super(context) has returned.
		this.service.setTimeOut(10);
		this.setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("getSitePermission", jsonParam);
		return paramDto;
	}

	@Override
	protected SitePermissionResponseDto parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, SitePermissionResponseDto.class);
	}

}
