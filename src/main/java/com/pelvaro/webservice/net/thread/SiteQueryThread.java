/*
 * Fetches the site list through a sitequery call whose siteName is a fixed literal rather than a
 * caller value. The JSON array reply is parsed into a list of site DTOs, and the constructor only
 * adds a timeout of 10.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.SiteQueryResponseDto;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SiteQueryThread extends WebServiceRunner<List<SiteQueryResponseDto>> {

	public SiteQueryThread(Context context,ResultListener<List<SiteQueryResponseDto>> res) {
		super(context,res);
		service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		
		ParamDto dto = new ParamDto("sitequery", "{\"siteName\":\"YQL\"}");
		return dto;
	}

	@Override
	protected List<SiteQueryResponseDto> parseData(String result) throws IOException {
		
		// The TypeToken carries the element type past erasure, so entries are built as
		// SiteQueryResponseDto.
		List<SiteQueryResponseDto> list=JsonUtil.fromJson(result,new TypeToken<ArrayList<SiteQueryResponseDto>>(){}.getType());
		return list;
	}
	
}
