/*
 * Calls the getSiteAbnormalInfo web-service method with a ReportGoodsRequset serialized to JSON
 * and decodes the reply into a ReportGoodsRsponseEntity. The constructor stores the request, sets
 * a timeout of 10 on the inherited service and then attaches the listener.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ReportGoodsRequset;
import com.pelvaro.webservice.net.response.ReportGoodsRsponseEntity;

import java.io.IOException;

public class ReportQueryThread extends WebServiceRunner<ReportGoodsRsponseEntity> {

	ReportGoodsRequset request;

	public ReportQueryThread(Context context, ResultListener<ReportGoodsRsponseEntity> resultListener, ReportGoodsRequset request) {
		super(context);
		this.request = request;
		this.service.setTimeOut(10);
		this.setResultListener(resultListener);
	}

	@Override
	protected ParamDto getParamDto() {
		String jsonParam = JsonUtil.toJson(request);
		// The remote method name getSiteAbnormalInfo differs from the class name, so look for the
		// server operation under this string.
		ParamDto paramDto = new ParamDto("getSiteAbnormalInfo", jsonParam);
		return paramDto;
	}

	@Override
	protected ReportGoodsRsponseEntity parseData(String responseJson) throws IOException {
		return JsonUtil.fromJson(responseJson, ReportGoodsRsponseEntity.class);
	}

}
