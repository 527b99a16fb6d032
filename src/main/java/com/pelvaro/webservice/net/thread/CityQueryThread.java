/*
 * Lists the cities of one province under "cityquery" and parses the reply as a list of City.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.City;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityQueryThread extends WebServiceRunner<List<City>> {
	
	private String provinceId;

	/**
	 * No timeout is set, so the service keeps its default.
	 */
	public CityQueryThread(Context context, ResultListener<List<City>> resultListener,String provinceId) {
		super(context, resultListener);
		this.provinceId = provinceId;
	}

	@Override
	protected ParamDto getParamDto() {
		// The province id is always sent as a quoted string, even when it is numeric: "11" gives
		// {"provinceId":"11"}.
		ParamDto paramDto = new ParamDto("cityquery", "{\"provinceId\":"+ JSON.toJSONString(String.valueOf(provinceId)) + "}");
		return paramDto;
	}

	@Override
	protected List<City> parseData(String result) throws IOException {
		List<City> list = JsonUtil.fromJson(result, new TypeToken<ArrayList<City>>(){}.getType());
		return list;
	}

}
