/*
 * Queries entries for one list number under "notaccepted" and parses the reply as a list of
 * ChangeQueryResponseDto. The list number goes through jsonNumber, so numeric text is sent as a
 * JSON number.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.ChangeQueryResponseDto;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChangeQueryThread extends WebServiceRunner<List<ChangeQueryResponseDto>> {
	private String ewbsListNo;
	public ChangeQueryThread(Context context, ResultListener<List<ChangeQueryResponseDto>> listener,String ewbsListNo) {
		super(context, listener);
		this.ewbsListNo = ewbsListNo;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto=new ParamDto("notaccepted","{\"ewbsListNo\":" + JSON.toJSONString(jsonNumber(ewbsListNo)) + "}");
		return paramDto;
	}

	/**
	 * For example, "1005 " trims and parses to 1005, giving {"ewbsListNo":1005}. Text such as
	 * "L-1" is not numeric, so it is returned untrimmed and sent as a quoted string. Null passes
	 * through as null.
	 */
	private static Object jsonNumber(String value) {
		if (value == null) {
			return null;
		}
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return value;
		}
	}

	@Override
	protected List<ChangeQueryResponseDto> parseData(String result) throws IOException {
		List<ChangeQueryResponseDto> list = JsonUtil.fromJson(result, new TypeToken<ArrayList<ChangeQueryResponseDto>>(){}.getType());
		return list;
	}

}
