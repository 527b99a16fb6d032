/*
 * Fetches slip records from the download server on a worker thread, parses the JSON reply with
 * Gson into a typed response, stores the list through SlipManager and reports the outcome to the
 * Handler passed in. The server client, the parser and the message helpers come from
 * DownloadThread, whose constructor sets them up. An empty reply sends no message; a nonzero
 * result code or any exception sends an error message naming the slip table.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.SlipManager;
import com.pelvaro.netpda.entity.SlipEntity;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.request.DownloadSlipRequest;
import com.pelvaro.netpda.server.download.response.DownloadSlipResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 下载运单信息
 */
public class DownloadSlipThread extends DownloadThread {

	public DownloadSlipThread(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public void run() {
		super.run();
		// Starts as empty so that the catch block can still log it when the request throws before
		// a reply arrives.
		String result = "";
		try {		
			DownloadRequest request = new DownloadSlipRequest(this.context);
			result = this.downServer.excuteRequest(request);
			if (!result.equals("")) {		
				// The anonymous TypeToken subclass keeps SlipEntity as the generic argument at
				// runtime, so Gson builds SlipEntity elements.
				Type type = new TypeToken<DownloadSlipResponse<SlipEntity>>() {
				}.getType();
				DownloadSlipResponse<SlipEntity> emp = this.fromJson(result,
						type);
				if (emp.getResult() == 0) {
					List<SlipEntity> listData = emp.getPdaSlip();
					SlipManager.getInstance(this.context).insertList(listData);
					for (SlipEntity each : listData) {
						System.out.println("SlipEntity: " + each.toString());
					}
					this.sendFinishMsg(context.getString(R.string.slip_table));	
				} else {
					this.sendErrorMsg(context.getString(R.string.slip_table)
							+ ":" + emp.getResult());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.sendErrorMsg(context.getString(R.string.slip_table));
			ExceptionLog.writeLog("DownloadSlipThread server result:", result);
		}

	}

}
