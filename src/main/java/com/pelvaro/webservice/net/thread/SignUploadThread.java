package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignRequest;

import java.util.ArrayList;
import java.util.List;

public class SignUploadThread extends WebServiceRunner<String> {
	private SignRequest request;
	
	/**
	 * Runs on the application context. When no listener has been set, results fall back to the
	 * toast and dialog below; with no screen the dialog shows as a toast.
	 */
	public SignUploadThread() {
		super(AneApplication.app);
	}

	public SignUploadThread(Context context,ResultListener<String> res, SignRequest r) {
		super(context,res);
		request = r;
	}

	/**
	 * The request is built here only when none was given to the constructor; otherwise the given
	 * one is serialised.
	 */
	@Override
	protected ParamDto getParamDto() {
		if (request == null) {
			// 使用固定的签收数据构造请求
			request = new SignRequest();
			request.siteId = "4693";
			request.userId = "1476";
			request.employeeId="3436";
			List<SignRequest.SignRequestItem> list = new ArrayList<SignRequest.SignRequestItem>();
			SignRequest.SignRequestItem item = request.new SignRequestItem();
			item.ewbNo = "200025471820";
			item.signMan = "张三";
			item.signType = 1;
			item.slipDesc = "破损";
			item.slipTypeId = 94L;
			list.add(item);
			request.signs = list;
		}

		ParamDto dto = new ParamDto("sign", JsonUtil.toJson(request));
		return dto;
	}

	/**
	 * The raw response text is returned unparsed.
	 */
	@Override
	protected String parseData(String result) {
		return result;
	}

	@Override
	protected void noticeSuccess(final String data) {
		// Callbacks run through the executor. With no listener, success shows a toast on the
		// application context.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (resultListener == null) {
					AppCommonTools.showLazzToast(AneApplication.app,"签收数据上传成功");
				} else {
					resultListener.onSuccess(data);
				}
			}
		});
	}

	@Override
	protected void noticeErrorMsg(final String msg, final MessageResultDto dto) {
		// With no listener, failure shows an error dialog on this runner's context rather than a
		// toast.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (resultListener == null) {
					AppCommonTools.showErrorMsgDialog(context,"签收数据上传失败");
				} else {
					resultListener.onFail(msg, dto);
				}
			}
		});

	}
}
