/*
 * Queries queryPDAUserState for one user by job number, building the JSON parameter by hand; the
 * reply body is not decoded.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;

import java.io.IOException;

public class LoginCheckThread extends WebServiceRunner<String> {
	private String jobNumber = "";

	public LoginCheckThread(Context context, ResultListener<String> listener, String jobNumber, int timeout) {
		super(context, listener, timeout);
		this.jobNumber = jobNumber;
	}

	@Override
	protected ParamDto getParamDto() {
		// escape backslashes and quotes so the value stays inside the JSON string
		String escaped = jobNumber == null ? null : jobNumber.replace("\\", "\\\\").replace("\"", "\\\"");
		// Example: job number a"b gives {"username":"a\"b"}, while a null job number is
		// concatenated as the text null.
		ParamDto paramDto = new ParamDto("queryPDAUserState", "{\"username\":\"" + escaped + "\"}");
		return paramDto;
	}

	@Override
	protected String parseData(String responseJson) throws IOException {
		// Always returns null, so the success result carries no data from the reply.
		return null;
	}

}
