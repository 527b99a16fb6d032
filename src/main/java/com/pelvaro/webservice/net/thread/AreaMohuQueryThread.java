/*
 * Searches sites by name under "sitequery" and parses the reply as a list of
 * AreaMohuQueryResponseDto.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.AreaMohuQueryResponseDto;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

public class AreaMohuQueryThread extends WebServiceRunner<List<AreaMohuQueryResponseDto>> {

	
	private String address;

	public AreaMohuQueryThread(Context context, ResultListener<List<AreaMohuQueryResponseDto>> resultListener,String address) {
		super(context, resultListener);
		this.address = address;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		// The address is sent as the siteName string. A null address is sent as the text "null"
		// because of String.valueOf.
		ParamDto paramDto = new ParamDto("sitequery", "{\"siteName\":" + JSON.toJSONString(String.valueOf(address)) + "}");
		return paramDto;
	}

	@Override
	protected List<AreaMohuQueryResponseDto> parseData(String result) throws IOException {
		 // The anonymous TypeToken subclass passes the full generic List type to JsonUtil, so the
		 // element type is known while parsing.
		 List<AreaMohuQueryResponseDto> list = JsonUtil.fromJson(result, new TypeToken<List<AreaMohuQueryResponseDto>>(){}.getType());
		return list;
	}

}
