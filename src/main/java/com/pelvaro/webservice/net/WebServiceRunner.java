/*
 * Performs one web-service call on whatever thread runs it and reports the outcome on the main
 * thread. A subclass supplies the ParamDto and turns the results string into T. run sends the dto,
 * reads the reply as a JSON envelope with errorCode, errorMsg, results and status, then calls the
 * listener's onSuccess or onFail through an executor that posts to a main-looper Handler. The
 * listener may be null or set later, and callbacks are skipped while it is null.
 */
package com.pelvaro.webservice.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.NetUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebServiceRunner<T> implements Runnable {
	public abstract interface ResultListener<T> {
		public void onSuccess(T data);
		public void onFail(String msg, MessageResultDto dto);
	}

	protected final Executor executor;
	/**
	 * Bound to the main looper, so every listener callback runs on the main thread whatever thread
	 * executes run.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	public WebService service;
	protected Context context;
	protected ResultListener<T> resultListener;

	public WebServiceRunner(Context context, ResultListener<T> resultListener){
		this.context=context;
		// Server address and port are read from AneFilePreference once, when the runner is built.
		String	address= AneFilePreference.getInstance(context).getServerAddress();
		int mainPort = AneFilePreference.getInstance(context).getMainServerPort();
		service=new WebService(address, mainPort);
		this.resultListener=resultListener;
		executor = new Executor() {
            @Override
            public void execute(Runnable command) {
            	mHandler.post(command);
            }
        };
	}

	// 添加超时属性
	public WebServiceRunner(Context context, ResultListener<T> resultListener, int timeout)
	{
		this.context = context;
		String address = AneFilePreference.getInstance(context).getServerAddress();
		int mainPort = AneFilePreference.getInstance(context).getMainServerPort();
		// timeout is in seconds; WebService multiplies it by 1000.
		service = new WebService(address, mainPort, timeout);
		this.resultListener = resultListener;
		executor = new Executor() {
			@Override
			public void execute(Runnable command) {
				mHandler.post(command);
			}
		};
	}



	public WebServiceRunner(Context context){
		this(context,null);
	}

	public void setResultListener(ResultListener<T> resultListener) {
		this.resultListener = resultListener;
	}


	@Override
	public void run() {
		MessageResultDto resultDto = null;
		try {
			LogUtil.printOut("获取本机IP地址 :" + NetUtil.getIpAddress());
			ParamDto dto = getParamDto();
			// Without a dto no request is made, and the listener gets a fail call with no result
			// dto.
			if (dto == null) {
				noticeErrorMsg("ParamDto参数有误", null);
			} else {
				String  result = service.excuteRequest(dto);
				resultDto = parseMessageResultDto(result);
				if (resultDto == null) {

					LogUtil.printOut("连接服务器异常 :" + dto);
					noticeErrorMsg("连接服务器异常", null);
				}
				if (resultDto.isSuccess()) {


					LogUtil.printOut("请求成功 :" + resultDto);
					T data = parseData(resultDto.getResults());
					noticeSuccess(data);

				} else {


					LogUtil.printOut("【请求数据】 :"+dto.toString());
					LogUtil.printOut("请求响应错误 :" + resultDto);
					String tips;
					// The server's errorMsg is preferred; an empty one falls back to a fixed text.
					if (StringUtil.isNotEmpty(resultDto.getErrorMsg())) {
						tips = resultDto.getErrorMsg();
					} else {
						tips = "请求响应错误";
					}
					noticeErrorMsg(tips, resultDto);
				}
			}
		} catch (Exception e) {
			// Any exception, including a JSON error from the envelope or an IOException from
			// parseData, becomes onFail with its message; resultDto is non-null only if the
			// failure came after the envelope was parsed.
			LogUtil.printOutt(e);
			noticeErrorMsg(e.getMessage(), resultDto);
		}

	
	}

	protected abstract ParamDto getParamDto();

	protected abstract T parseData(String result) throws IOException;
	


	
	

	/**
	 * getString throws JSONException when any of the four keys is missing, and results is kept as
	 * raw text for parseData.
	 */
	private MessageResultDto parseMessageResultDto(String result) throws JSONException {
		JSONObject obj = new JSONObject(result);
		MessageResultDto dto = new MessageResultDto();
		dto.setErrorCode(obj.getString("errorCode"));
		dto.setErrorMsg(obj.getString("errorMsg"));
		dto.setResults(obj.getString("results"));
		dto.setStatus(obj.getString("status"));
		return dto;
	}

	protected void noticeErrorMsg(final String msg, final MessageResultDto dto) {
		executor.execute(new Runnable() { 
            @Override 
            public void run() { 
            	if(resultListener!=null){
            		resultListener.onFail(msg, dto);
            	}
            } 
		});

	}

	protected void noticeSuccess(final T data) {

		executor.execute(new Runnable() {
            @Override 
            public void run() { 
            	if(resultListener!=null){
            		resultListener.onSuccess(data);
            	}
            } 
		});

	}

	protected void noticeDefaultErrorMsg(final String msg, final MessageResultDto dto) {

		// Shows a toast with an error sound on the main thread instead of calling the listener,
		// preferring the dto's errorMsg when it is non-empty.
		executor.execute(new Runnable() {
            @Override 
            public void run() { 
            	if(dto!=null&&StringUtil.isNotEmpty(dto.getErrorMsg())){
            		AppCommonTools.showToastWithErrorSound(AneApplication.app, dto.getErrorMsg());
            	}else{
            		AppCommonTools.showToastWithErrorSound(AneApplication.app, msg);
            	}
            } 
		});

	}


	

	

}
