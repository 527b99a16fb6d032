/*
 * Downloads stay-type records, parses the JSON reply into a DownloadStayTypeResponse and writes
 * the list through StayTypeManager. It then tells the Handler from the DownloadThread base whether
 * the stay-type table finished or failed. An empty reply sends nothing; parsing, storage or
 * network failures are caught, reported as an error and logged with the raw reply.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.StayTypeManager;
import com.pelvaro.netpda.entity.StayTypeEntity;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.request.DownloadStayTypeRequest;
import com.pelvaro.netpda.server.download.response.DownloadStayTypeResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DownloadStayTypeThread extends DownloadThread {
	
	public DownloadStayTypeThread(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public void run() {
		super.run();
		String result = "";
		try {
			DownloadRequest request = new DownloadStayTypeRequest(this.context);
			result = this.downServer.excuteRequest(request);
			if (!result.equals("")) {
				Type type = new TypeToken<DownloadStayTypeResponse<StayTypeEntity>>() {
				}.getType();
				DownloadStayTypeResponse<StayTypeEntity> emp = this.fromJson(
						result, type);
				// Zero means success; any other code is appended to the table name after a colon,
				// so a result of 5 gives the name followed by ":5".
				if (emp.getResult() == 0) {
					List<StayTypeEntity> listData = emp.getStay();
					StayTypeManager.getInstance(this.context).insertList(listData);
					for (StayTypeEntity each : listData) {
						System.out.println("StayTypeEntity: " + each.toString());
					}
					this.sendFinishMsg(context.getString(R.string.stay_type_table));
				} else {
					this.sendErrorMsg(context.getString(R.string.stay_type_table)
							+ ":" + emp.getResult());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// No code is appended here because the exception may be thrown before emp exists.
			this.sendErrorMsg(context.getString(R.string.stay_type_table));
			ExceptionLog.writeLog("DownloadStayTypeThread server result:", result);
		}
	}
}
