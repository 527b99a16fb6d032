/*
 * Uploads print times. The whole request list is serialised as one JSON array for the
 * signPrintUploadPda call. The reply is parsed as a single UploadPrintTimeResponseDto object
 * rather than a list.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.UploadPrintTimeRequest;
import com.pelvaro.webservice.net.response.UploadPrintTimeResponseDto;

import java.io.IOException;
import java.util.List;

public class UploadPrintTimeThread extends WebServiceRunner<UploadPrintTimeResponseDto> {

	List<UploadPrintTimeRequest> list;
	public UploadPrintTimeThread(Context context,ResultListener<UploadPrintTimeResponseDto> res, List<UploadPrintTimeRequest> list) {
		// This uses the context-only super constructor, so the listener is attached afterwards
		// through setResultListener, once the timeout of 10 is set.
		super(context);
		this.list = list;
		service.setTimeOut(10);
		setResultListener(res);
	}

	@Override
	protected ParamDto getParamDto() {
		String str = JsonUtil.toJson(list);
		ParamDto dto = new ParamDto("signPrintUploadPda",str);
		return dto;
	}

	@Override
	protected UploadPrintTimeResponseDto parseData(String result) throws IOException {
		UploadPrintTimeResponseDto dto = JsonUtil.fromJson(result,UploadPrintTimeResponseDto.class);
		return dto;
	}
	
}
