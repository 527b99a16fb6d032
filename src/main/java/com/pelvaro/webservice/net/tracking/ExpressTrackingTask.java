/*
 * Queries the tracking record for one waybill number in the background while a spinner dialog is
 * shown. doInBackground calls allHewbNoScan through WebService and unwraps the reply envelope.
 * onPostExecute closes the dialog and reports either a parsed ExpressTrackingResponse or an error
 * message. The listener must be set before the task finishes, or the outcome is dropped.
 */
package com.pelvaro.webservice.net.tracking;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressTrackingTask extends AsyncTask<String, Void, String> {

	private Context context;

	public interface ExpressResultListener {
		void onSuccess(ExpressTrackingResponse result);

		void onFail(String errorMsg);
	}

	public void setListener(ExpressResultListener l) {
		listener = l;
	}

	private ExpressResultListener listener;

	public ExpressTrackingTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		AppCommonTools.showSpinnerProDialog(context,"正在查询单号...");
	}

	@Override
	protected String doInBackground(String... params) {

		WebService service = new WebService(AneFilePreference.getInstance(context).getServerAddress(), 
				AneFilePreference.getInstance(context).getMainServerPort(), 20);
		// The waybill number is the first execute argument, and quote escapes it so the JSON stays
		// valid.
		ParamDto dto = new ParamDto("allHewbNoScan", "{\"ewbNo\":" + JSONObject.quote(params[0]) + "}");
		String response = null;
		try {
			response = service.excuteRequest(dto);
			MessageResultDto result = parseMessageResultDto(response);
			if (result == null) {
				response = null;
			} else if (result.isSuccess()) {
				response = result.getResults();
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/**
	 * All four keys must be present, or getString throws and doInBackground returns null.
	 */
	private MessageResultDto parseMessageResultDto(String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		MessageResultDto dto = new MessageResultDto();

		dto.setErrorCode(jsonObject.getString("errorCode"));
		dto.setErrorMsg(jsonObject.getString("errorMsg"));
		dto.setResults(jsonObject.getString("results"));
		dto.setStatus(jsonObject.getString("status"));

		return dto;
	}

	protected void onPostExecute(String result) {
		AppCommonTools.cancelSpinnerProDialog(context);
		if (listener != null) {
			if (ExpressErrorMsgTools.isError(result)) {
				listener.onFail(ExpressErrorMsgTools.getErrorMsg(result));
			} else {
				try {
					listener.onSuccess(parse(result));
				} catch (IOException | RuntimeException e) {
					e.printStackTrace();
					listener.onFail("Json解析出错");
				}
			}
		}
	}

	private ExpressTrackingResponse parse(String result) throws IOException {
		ExpressTrackingResponse response = null;
		// Results of two characters or fewer, such as [], yield null. When a result starts with [,
		// its first and last characters are cut, so [{...}] is parsed as the single object {...}.
		if (result != null && result.length() > 2) {
			String json = result;
			if (result.charAt(0) == '[') {
				json = result.substring(1, result.length() - 1);
			}
			response = JsonUtil.fromJson(json, ExpressTrackingResponse.class);
		}
		return response;
	}
}
