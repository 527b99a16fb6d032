/*
 * Uploads one billing entity through the uploadEwbFast web-service method and then marks it
 * uploaded in the local database. parseData ignores the reply text and instead updates the
 * entity's state by bar code. Only if that update succeeds does it store the photo path and an
 * upload record. Success and error notices go to the listener on the executor, or fall back to a
 * toast or an error dialog when no listener is set.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.OrderBillingUploadRequest;

import java.io.IOException;

public class OrderBillingOneUploadThread extends WebServiceRunner<Boolean> {
	private BilingEntity entity;

	public OrderBillingOneUploadThread(Context context, ResultListener<Boolean> listener, BilingEntity entity) {
		super(context, listener);
		this.entity = entity;
	}

	@Override
	protected ParamDto getParamDto() {
		// With a null entity the request stays null and is passed to JsonUtil as such.
		OrderBillingUploadRequest tmp = null;
		if (entity != null) {
			tmp = new OrderBillingUploadRequest(entity);
		}
		ParamDto paramDto = new ParamDto("uploadEwbFast", JsonUtil.toJson(tmp));
		return paramDto;
	}

	@Override
	protected Boolean parseData(String responseJson) throws IOException {
		boolean isSuccess = BilingManager.getInstance(AneApplication.app).updateKaiDanStateByCode(entity.getBarCode());
		// The photo path and the history record are written only after the state update succeeds,
		// so a failed update leaves both untouched.
		if (isSuccess) {
			PictureManager.getInstance(AneApplication.app).insert(entity.getPhoto_path());
			RecordsDbManager.getInstance().insertRecord(entity.getBarCode(), "开单上传");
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
					AppCommonTools.showLazzToast(AneApplication.app, "开单数据上传成功");
				}
			}
		});
	}

	@Override
	protected void noticeErrorMsg(final String msg, final MessageResultDto respDto) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (resultListener != null) {
					resultListener.onFail(msg, respDto);
				} else {
					AppCommonTools.showErrorMsgDialog(context, "开单数据上传失败");
				}
			}
		});
	}
}
