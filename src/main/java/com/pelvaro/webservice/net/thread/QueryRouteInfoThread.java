/*
 * Looks up route information through the queryRouteInfo web-service method and parses the JSON
 * array reply into a List of QueryRouteInfoResponse.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.QueryRouteInfoRequest;
import com.pelvaro.webservice.net.response.QueryRouteInfoResponse;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * 单号路由信息接口类
 * 
 */
public class QueryRouteInfoThread extends WebServiceRunner<List<QueryRouteInfoResponse>> {

	private QueryRouteInfoRequest request;

	public QueryRouteInfoThread(Context context, ResultListener<List<QueryRouteInfoResponse>> listener, QueryRouteInfoRequest req) {
		super(context, listener);
		this.request = req;
		// Uses a timeout of 20, twice the 10 set by ProQueryThread and ProblemQueryThread.
		this.service.setTimeOut(20);
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto = new ParamDto("queryRouteInfo", JsonUtil.toJson(request));
		return paramDto;
	}

	@Override
	protected List<QueryRouteInfoResponse> parseData(String responseJson) throws IOException {
		// The TypeToken carries the generic element type that a Class argument would lose.
		List<QueryRouteInfoResponse> list = JsonUtil.fromJson(responseJson, new TypeToken<List<QueryRouteInfoResponse>>() {
		}.getType());
		return list;
	}
}
