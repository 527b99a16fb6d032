/*
 * Fetches a message list under "smslist". It sends a CompanyInfoRequest serialized by JsonUtil and
 * maps the whole reply onto one CompanyInfoEntity.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.entity.CompanyInfoEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.CompanyInfoRequest;

import java.io.IOException;

public class CompanyInfoThread extends WebServiceRunner<CompanyInfoEntity> {

	/**
	 * Held as given and serialized only when getParamDto builds the parameter.
	 */
	private CompanyInfoRequest request;

	public CompanyInfoThread(Context context, ResultListener<CompanyInfoEntity> listener, CompanyInfoRequest request) {
		super(context, listener);
		this.request = request;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		ParamDto paramDto = new ParamDto("smslist", jsonParam);
		return paramDto;
	}

	@Override
	protected CompanyInfoEntity parseData(String result) throws IOException {
		// The whole reply maps to a single CompanyInfoEntity, not to a list of entries.
		CompanyInfoEntity list = JsonUtil.fromJson(result, CompanyInfoEntity.class);
		return list;
	}

}
