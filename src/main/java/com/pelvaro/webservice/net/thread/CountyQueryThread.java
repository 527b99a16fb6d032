/*
 * Lists the counties of one city under "countyquery" and parses the reply as a list of County.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.County;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CountyQueryThread extends WebServiceRunner<List<County>> {
	
	private String cityId;

	public CountyQueryThread(Context context, ResultListener<List<County>> resultListener, String cityId) {
		super(context, resultListener);
		this.cityId = cityId;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		// The city id is always sent as a quoted string: "305" gives {"cityId":"305"}, and a null
		// cityId gives {"cityId":"null"}.
		ParamDto paramDto = new ParamDto("countyquery", "{\"cityId\":"+ JSON.toJSONString(String.valueOf(cityId)) + "}");
		return paramDto;
	}

	@Override
	protected List<County> parseData(String result) throws IOException {
		// The TypeToken passes the full ArrayList<County> type to JsonUtil, so the element type is
		// known when parsing.
		List<County> list = JsonUtil.fromJson(result, new TypeToken<ArrayList<County>>(){}.getType());
		return list;
	}

}
