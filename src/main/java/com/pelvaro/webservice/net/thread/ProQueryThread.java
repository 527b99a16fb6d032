/*
 * Fetches a province list from the proquery web-service method with a fixed countryId parameter
 * and parses the JSON array reply into a List of Province.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.Province;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProQueryThread extends WebServiceRunner<List<Province>> {

	public ProQueryThread(Context context, ResultListener<List<Province>> listener) {
		super(context, listener);
		this.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto = new ParamDto("proquery", "{\"countryId\":\"30001\"}");
		return paramDto;
	}

	@Override
	protected List<Province> parseData(String responseJson) throws IOException {
		// A Gson TypeToken keeps the ArrayList<Province> element type, which a plain Class
		// argument would lose to erasure.
		List<Province> list = JsonUtil.fromJson(responseJson, new TypeToken<ArrayList<Province>>() {
		}.getType());
		return list;
	}
}
