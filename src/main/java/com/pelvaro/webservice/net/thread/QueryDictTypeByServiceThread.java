/*
 * Sends a QueryDictTypeByServiceRequest as JSON to the web-service method querySiteDispathMode and
 * parses the JSON array reply into a List of DictTypeResponse for the listener.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.QueryDictTypeByServiceRequest;
import com.pelvaro.webservice.net.response.DictTypeResponse;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * 数据字典查询按服务类型
 * 
 */
public class QueryDictTypeByServiceThread extends WebServiceRunner<List<DictTypeResponse>> {

	private QueryDictTypeByServiceRequest request;

	public QueryDictTypeByServiceThread(Context context, ResultListener<List<DictTypeResponse>> listener, QueryDictTypeByServiceRequest req) {
		// No timeout is set here, so the call keeps whatever timeout the superclass gives the
		// service.
		super(context, listener);
		this.request = req;
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto = new ParamDto("querySiteDispathMode", JsonUtil.toJson(request));
		return paramDto;
	}

	@Override
	protected List<DictTypeResponse> parseData(String responseJson) throws IOException {
		// The anonymous TypeToken subclass captures List<DictTypeResponse> so Gson can build
		// elements of the right type.
		List<DictTypeResponse> list = JsonUtil.fromJson(responseJson, new TypeToken<List<DictTypeResponse>>() {}.getType());
		return list;
	}
}
