/*
 * Checks a site's account against its balance date under "queryAccountByBalanceDate". parseData
 * discards the reply and returns null.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;

import java.io.IOException;

public class CheckSiteBlanceThread extends WebServiceRunner<Object> {

	private String siteId;

	public CheckSiteBlanceThread(Context context, ResultListener<Object> resultListener, String siteId) {
		super(context);
		service.setTimeOut(10);
		this.siteId = siteId;
		setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		// The key is the lowercase "siteid". The id is always sent as a quoted string, and it
		// becomes "null" when siteId is null.
		String param = "{\"siteid\":" + JSON.toJSONString(String.valueOf(siteId)) + "}";
		ParamDto paramDto = new ParamDto("queryAccountByBalanceDate", param);
		return paramDto;
	}

	@Override
	protected Object parseData(String result) throws IOException {
		return null;
	}

}
