/*
 * Validates an ewbNo against a site under "ewbNoValidate". parseData ignores the reply and returns
 * null, so this class yields no parsed value.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;

import java.io.IOException;

public class CheckFastRecordBillThread extends WebServiceRunner<Object> {

	private String siteId;
	private String ewbNo;

	/**
	 * Uses the one-argument base constructor, sets a timeout of 10, and only then attaches the
	 * listener with setResultListener.
	 */
	public CheckFastRecordBillThread(Context context, ResultListener<Object> resultListener, String siteId, String ewbNo) {
		super(context);
		service.setTimeOut(10);
		this.siteId = siteId;
		this.ewbNo = ewbNo;
		setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String param = "{\"ewbNo\":" + JSON.toJSONString(String.valueOf(ewbNo)) + ",\"siteId\":" + JSON.toJSONString(String.valueOf(siteId)) + "}";
		ParamDto paramDto = new ParamDto("ewbNoValidate", param);
		return paramDto;
	}

	@Override
	protected Object parseData(String result) throws IOException {
		return null;
	}

}
