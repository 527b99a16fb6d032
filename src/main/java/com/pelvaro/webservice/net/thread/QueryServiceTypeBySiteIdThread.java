/*
 * Queries the web-service method querySiteYeWuType for one site id, building the single-field JSON
 * parameter by hand, and parses the JSON array reply into a List of
 * QueryServiceTypeBySiteIdResponse.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.QueryServiceTypeBySiteIdResponse;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * 根据站点查询业务类型
 * 
 */
public class QueryServiceTypeBySiteIdThread extends WebServiceRunner<List<QueryServiceTypeBySiteIdResponse>> {

	private String siteId;

	public QueryServiceTypeBySiteIdThread(Context context, ResultListener<List<QueryServiceTypeBySiteIdResponse>> listener, String siteId) {
		// No timeout is set, so the superclass value applies.
		super(context, listener);
		this.siteId = siteId;
	}

	@Override
	protected ParamDto getParamDto() {
		// escape backslashes and quotes so the value stays inside the JSON string
		String escaped = siteId == null ? null : siteId.replace("\\", "\\\\").replace("\"", "\\\"");
		// Example: site id 12"3 gives {"siteid":"12\"3"}, while a null id is concatenated as the
		// text null, giving {"siteid":"null"}.
		ParamDto paramDto = new ParamDto("querySiteYeWuType", "{\"siteid\":\"" + escaped + "\"}");
		return paramDto;
	}

	@Override
	protected List<QueryServiceTypeBySiteIdResponse> parseData(String responseJson) throws IOException {
		List<QueryServiceTypeBySiteIdResponse> list = JsonUtil.fromJson(responseJson, new TypeToken<List<QueryServiceTypeBySiteIdResponse>>() {
		}.getType());
		return list;
	}
}
