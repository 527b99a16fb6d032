/*
 * Downloads transport records, parses the reply into a DownloadTransportResponse and stores the
 * list through TransportManager. It then posts a finish or error message for the transport table
 * to the Handler through the DownloadThread helpers. An empty reply posts nothing, and any
 * exception posts an error and logs the raw reply.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.TransportManager;
import com.pelvaro.netpda.entity.TransportEntity;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.request.DownloadTransportRequest;
import com.pelvaro.netpda.server.download.response.DownloadTransportResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DownloadTransportThread extends DownloadThread {

	public DownloadTransportThread(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Overrides Thread.run; super.run() does nothing here because the thread was built without a
	 * Runnable.
	 */
	public void run() {
		super.run();
		String result = "";
		try {
			DownloadRequest request = new DownloadTransportRequest(context);
			result = this.downServer.excuteRequest(request);
			// Prints the raw reply, including an empty one, before any parsing.
			System.out.println("下载结果:" + result);
			if (!result.equals("")) {
				Type type = new TypeToken<DownloadTransportResponse<TransportEntity>>() {
				}.getType();
				DownloadTransportResponse<TransportEntity> emp = this.fromJson(
						result, type);
				// Zero is success; otherwise the code follows the table name after a colon, such
				// as ":2" for a result of 2.
				if (emp.getResult() == 0) {
					List<TransportEntity> listData = emp
							.getPdaTransportData();
					TransportManager.getInstance(this.context).insertList(listData);
					for (TransportEntity each : listData) {
						System.out
								.println("TransportEntity: " + each.toString());
					}
					this.sendFinishMsg(context.getString(R.string.transport_table));
				} else {
					this.sendErrorMsg(context.getString(R.string.transport_table)
							+ ":" + emp.getResult());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.sendErrorMsg(context.getString(R.string.transport_table));
			ExceptionLog.writeLog("DownloadTransportThread server result:", result);
		}
	}
}
