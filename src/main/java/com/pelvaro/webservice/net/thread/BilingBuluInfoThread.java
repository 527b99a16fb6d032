/*
 * Uploads a locally stored BilingEntity under "ewbsave". Once a reply is parsed, it marks that
 * record's state in the local database by bar code. The reply body itself is never read, and the
 * Boolean result is what BilingManager reports for the update.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.BilingBuluInfoUploadRequest;

import java.io.IOException;

public class BilingBuluInfoThread extends WebServiceRunner<Boolean> {

	BilingEntity entity;

	/**
	 * No timeout is set here, so the service keeps its default.
	 */
	public BilingBuluInfoThread(Context context, ResultListener<Boolean> resultListener,
			BilingEntity entity) {
		super(context, resultListener);
		this.entity = entity;
	}

	@Override
	protected ParamDto getParamDto() {
		BilingBuluInfoUploadRequest request = null;
		
		if (entity != null) {
			request = new BilingBuluInfoUploadRequest(entity);
		}
		 
		ParamDto paramDto = new ParamDto("ewbsave", JsonUtil.toJson(request));
		return paramDto;
	}

	@Override
	protected Boolean parseData(String result) throws IOException {
		// entity must be non-null by this point, because its barCode is read to find the local
		// record.
		boolean success = BilingManager.getInstance(AneApplication.app).updateBuLUStateByCode(entity.barCode);

		return success;
	}
}
