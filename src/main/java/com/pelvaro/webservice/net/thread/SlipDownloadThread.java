/*
 * Downloads the slip type table and replaces the local copy. A slipTypequery call with an empty
 * argument returns a JSON array, which the shared listener turns into SlipEntity rows and writes
 * through SlipManager. The outcome goes back as message 121 on the static handler, with obj set to
 * download_finish or download_error and a bundle naming the table and a status text. Because
 * handler is static, each constructor overwrites it, so messages go to the handler of the most
 * recently built instance.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.SlipManager;
import com.pelvaro.netpda.entity.SlipEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.SlipResponse;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SlipDownloadThread extends WebServiceRunner<List<SlipResponse>> {

	public static Handler handler;

	public SlipDownloadThread(Context context,Handler h) {
		// listener is a static field initialised when the class loads, so it is already set when
		// the constructor passes it up.
		super(context,listener);
		handler=h;
	}

	static ResultListener listener=new ResultListener<List<SlipResponse>>() {

		public void onSuccess(List<SlipResponse> datas) {
			// A null or empty list counts as a failure and leaves the stored table as it was.
			if((datas==null||datas.size()==0)){
			
					Bundle bundle = new Bundle();
					bundle.putString("key_table", "异常类型差错表");
					bundle.putString("key_warn_content", "下载失败");
					// With no handler the failure goes unreported; on the success path the table
					// is still rewritten.
					if (handler != null) {
						Message msg = handler.obtainMessage(121, "download_error");
						msg.setData(bundle);
						msg.sendToTarget();
					}
				
			
			
			}else{

				List<SlipEntity> listData=getSlipEntity(datas);
				// Deleting before inserting leaves only the latest download in the table.
				SlipManager.getInstance(AneApplication.app).deleteAll();
				SlipManager.getInstance(AneApplication.app).insertList(listData);
			System.out.println("SlipEntity: "+datas.toString());
			
			//通知，界面线程，然后进行界面更新。
			Bundle bundle = new Bundle();
			bundle.putString("key_table", "异常类型差错表");
			bundle.putString("key_warn_content","下载完成");
			if(handler!=null) {
				Message msg = handler.obtainMessage(121, "download_finish");
				msg.setData(bundle);
				msg.sendToTarget();
			}

			}
		}

		public void onFail(String msg, MessageResultDto errorDto) {
			
			Bundle bundle = new Bundle();
			bundle.putString("key_table", "异常类型差错表");
			bundle.putString("key_warn_content", "下载失败");
			if (handler != null) {
				Message msg1 = handler.obtainMessage(121, "download_error");
				msg1.setData(bundle);
				msg1.sendToTarget();
			}
		}
	};

	/**
	 * Copies only the type id and name from each response, in order, giving one entity per
	 * response.
	 */
	protected static List<SlipEntity> getSlipEntity(List<SlipResponse> datas) {
		
		List<SlipEntity> slipEntityArrayEntities = new ArrayList<SlipEntity>();
		slipEntityArrayEntities.clear();
		
		for(SlipResponse slipEntity : datas){
			SlipEntity slipEntity2 = new SlipEntity();
			
			slipEntity2.setSLIP_ID(slipEntity.slipTypeId);
			slipEntity2.setSLIP_NAME(slipEntity.slipTypeName);
			
			slipEntityArrayEntities.add(slipEntity2);
			
		}
		return slipEntityArrayEntities;
	}
	@Override
	protected ParamDto getParamDto() {
		
		ParamDto dto = new ParamDto("slipTypequery", "");
		return dto;
	}

	@Override
	protected List<SlipResponse> parseData(String result) throws IOException {
		
		List<SlipResponse> list=JsonUtil.fromJson(result,new TypeToken<ArrayList<SlipResponse>>(){}.getType());
		return list;
	}
	
}
