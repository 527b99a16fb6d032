/*
 * Requests the account list of one site under "accountQuery" and parses the reply as a list of
 * AccountQueryResponseDto. The site id goes through jsonNumber, so a numeric id is sent as a JSON
 * number rather than a string.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.AccountQueryResponseDto;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AccountQueryThread extends WebServiceRunner<List<AccountQueryResponseDto>>{
	private String siteId;
	public AccountQueryThread(Context context, ResultListener<List<AccountQueryResponseDto>> listener,String siteId) {
		super(context, listener);
		this.siteId = siteId;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto=new ParamDto("accountQuery","{\"siteId\":" + JSON.toJSONString(jsonNumber(siteId)) + "}");
		return paramDto;
	}

	/**
	 * Sends numeric text as a number and anything else as a string. For example, " 42 " trims and
	 * parses to BigDecimal 42, giving {"siteId":42}. "A7" fails to parse and is returned
	 * untrimmed, so it is quoted. Null is returned as null.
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
	protected List<AccountQueryResponseDto> parseData(String result) throws IOException {
		List<AccountQueryResponseDto> list = JsonUtil.fromJson(result, new TypeToken<ArrayList<AccountQueryResponseDto>>(){}.getType());
		return list;
	}

}
