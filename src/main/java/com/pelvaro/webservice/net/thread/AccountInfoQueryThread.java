/*
 * Queries account details for a user name and password under the "userinfo" service name.
 * getParamDto builds the JSON parameter from the two stored credentials plus a fixed scanSourceId
 * of 349, and parseData maps the reply onto one AccountInfoQueryResponseDto through JsonUtil.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.AccountInfoQueryResponseDto;

import java.io.IOException;

public class AccountInfoQueryThread extends WebServiceRunner<AccountInfoQueryResponseDto> {
	
	private String userId;
	
	private String pwd;
	
	public AccountInfoQueryThread(Context context, ResultListener<AccountInfoQueryResponseDto> listener, String userId, String pwd) {
		super(context, listener);
		this.userId = userId;
		this.pwd = pwd;
		// The timeout of 10 goes on the inherited service after super(...) has stored the context
		// and listener, so it applies to this query.
		super.service.setTimeOut(10);
	}
	@Override
	protected ParamDto getParamDto() {
		// String.valueOf turns a null credential into the text "null". JSON.toJSONString then
		// quotes and escapes each value, so a quote inside a password cannot break the JSON.
		ParamDto paramDto = new ParamDto("userinfo","{\"username\":" + JSON.toJSONString(String.valueOf(userId)) + ",\"password\":" + JSON.toJSONString(String.valueOf(pwd)) + ",\"scanSourceId\":349}");
		return paramDto;
	}

	@Override
	protected AccountInfoQueryResponseDto parseData(String result)
			throws IOException {
		return JsonUtil.fromJson(result, AccountInfoQueryResponseDto.class);
	}

}
