/*
 * Queries the freight for one bill code under "freightquery" and maps the reply onto one
 * FreightQueryResponseDto. Errors go through the base's noticeDefaultErrorMsg.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.FreightQueryResponseDto;

import java.io.IOException;

public class FreightQueryThread extends WebServiceRunner<FreightQueryResponseDto> {

	private String billCode;
	
	public FreightQueryThread(Context context, ResultListener<FreightQueryResponseDto> resultListener,String billCode) {
		super(context, resultListener);
		this.billCode = billCode;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		// The bill code travels under the key ewbNo, quoted and escaped as a JSON string. A null
		// bill code becomes "null".
		return new ParamDto("freightquery", "{\"ewbNo\":" + JSON.toJSONString(String.valueOf(billCode)) + "}");
	}

	@Override
	protected FreightQueryResponseDto parseData(String result) throws IOException {
		return JsonUtil.fromJson(result, FreightQueryResponseDto.class);
	}
	
	@Override
	protected void noticeErrorMsg(String msg, MessageResultDto dto) {
		// Passes msg and dto unchanged to the default handler.
		noticeDefaultErrorMsg(msg, dto);
	}

}
