/*
 * Registers a problem item through the problemreg web-service method and then updates local data.
 * getParamDto builds a ProblemRegRequest from the stored ProblemEntity, or from literal values
 * when none was given. parseData ignores the reply text: it updates the problem's status by bill
 * code and problem type. Only if that update succeeds does it store the picture path and an upload
 * record. Success and failure notices run on the executor and fall back to a toast or an error
 * dialog when no listener is set.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ImageRequestItem;
import com.pelvaro.webservice.net.request.ProblemRegRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题件登记接口接口请求类
 * 
 */
public class ProblemRegThread extends WebServiceRunner<Boolean> {
	private ProblemEntity entity;

	/**
	 * Leaves context, listener and entity all null, so getParamDto takes its literal-value branch.
	 */
	public ProblemRegThread() {
		super(null);
	}

	public ProblemRegThread(Context context, ResultListener<Boolean> listener, ProblemEntity entity) {
		super(context, listener);
		this.entity = entity;
	}

	@Override
	protected ParamDto getParamDto() {
		ProblemRegRequest request;
		if (entity != null) {
			request = new ProblemRegRequest(entity);
		} else {
			// This branch fills an image item and a problem item with literal values and assigns
			// the problemExpress list to the request.
			List<ImageRequestItem> images = new ArrayList<ImageRequestItem>();
			request = new ProblemRegRequest();
			ImageRequestItem item = new ImageRequestItem();
			item.setFileString("skdjf092034lhla0780802134h30480bb23048");
			item.setFileName("test.jpg");
			images.add(item);
			List<ProblemRegRequest.ProblemExpressItem> problemExpress = new ArrayList<ProblemRegRequest.ProblemExpressItem>();
			ProblemRegRequest.ProblemExpressItem expItem = request.new ProblemExpressItem();
			expItem.ewbNo = "";
			expItem.images = images;
			expItem.noticeSite = 12352L;
			expItem.problemDesc = "sd4f65sd";
			expItem.problemTypeId = 1L;
			request.problemExpress = problemExpress;
		}
		ParamDto paramDto = new ParamDto("problemreg", JsonUtil.toJson(request));
		return paramDto;
	}

	@Override
	protected Boolean parseData(String responseJson) throws IOException {
		boolean isSuccess = ProblemBizManager.getInstance(AneApplication.app).updateStatuByCodeAndProbId(entity.getBillCode(), entity.getProblemType());
		// The picture path and the history record are written only when the status update
		// succeeds.
		if (isSuccess) {
			PictureManager.getInstance(AneApplication.app).insert(entity.getPicPath());
			RecordsDbManager.getInstance().insertRecord(entity.getBillCode(), "问题件上传");
		}
		return isSuccess;
	}

	@Override
	protected void noticeSuccess(final Boolean data) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (resultListener != null) {
					resultListener.onSuccess(data);
				} else {
					AppCommonTools.showLazzToast(AneApplication.app, "问题件登记数据上传成功");
				}
			}
		});
	}

	@Override
	protected void noticeErrorMsg(final String msg, final MessageResultDto respDto) {

		executor.execute(new Runnable() {
			@Override
			public void run() {
				// With no listener, the failure is shown in a dialog on the stored context
				// instead.
				if (resultListener != null) {
					resultListener.onFail(msg, respDto);
				} else {
					AppCommonTools.showErrorMsgDialog(context, "问题件登记数据上传失败");
				}
			}
		});
	}
}
