/*
 * Runs one upload job on a background thread, chosen by the scanType given to the constructor, and
 * reports to the caller through Handler messages. The sender, receiver and second-receiver jobs
 * read all stored records and pass them to FileUploader.upload, which returns a file path. That
 * path is then recorded as a pending task row and an "upload_data_action" broadcast is sent. The
 * TYPE_UPLOAD_FILE job walks those task rows, sends each file through UploadService, and deletes
 * the row and reports success when the result is positive. Every message uses what UPLOAD_TYPE,
 * carries UPLOAD_FINISH or UPLOAD_ERROR as obj, the job type in arg1 and a path in the FILE_PATH
 * extra.
 */
package com.pelvaro.netpda.thread.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceSecendManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.UpLoadFileEntity;
import com.pelvaro.netpda.entity.UpLoadResultEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.server.PDAException;
import com.pelvaro.netpda.server.upload.Receiver;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.server.upload.UploadService;
import com.pelvaro.netpda.server.upload.request.ChildUpLoadRequest;
import com.pelvaro.netpda.server.upload.request.FileUploader;
import com.pelvaro.netpda.server.upload.request.UploadRequest;
import com.pelvaro.netpda.util.DateUtil;
import com.google.gson.Gson;

import java.util.List;

public class UploadThread extends Thread {
	public static final int UPLOAD_ENTITY = 255;
	protected Context context;
	protected Handler handler;
	protected UploadService upService;
	protected int scanType=0;
	
	public static final int TYPE_RECEIVE=3;
	
	public static final int TYPE_SENDER=2;
	
	public static final int TYPE_UPLOAD_FILE=-25;
	
	public static final int TYPE_PROBLEM =16;

	public static final int UPLOAD_TYPE = 99;
	
	public static final String FILE_PATH = "file_path";
	
	public static final int TYPE_SENDER_SUCESS=22;
	
	public static final int TYPE_RECEIVE_SUCESS=33;

	public static final int TYPE_SIGN = 5;
	
	public static final int TYPE_SECEND_RECEIVE=4;
	
	public static final String UPLOAD_ERROR = "upload_error";
	
	public static final String UPLOAD_FINISH = "upload_finish";
	
	protected FileUploader fileServer;
	protected String deviceId;
	
	/**
	 * If reading preferences or building the services throws, upService stays null and run returns
	 * without doing anything or sending any message.
	 */
	public UploadThread(Context context,Handler handler,int scanType) {
		
		this.context = context;
		this.handler = handler;
		this.scanType = scanType;
		
		try{
			String address = AneFilePreference.getInstance(context).getStandyServerAddress();
			int uploadPort = AneFilePreference.getInstance(context).getUploadServerPort();
			
			this.upService = new UploadService(address,uploadPort);
			
			this.fileServer=new FileUploader();
			deviceId = AneFilePreference.getInstance(context).getIMIE();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void run() {
		super.run();
		
		if(this.upService != null){
			
			uploadData(scanType);
			
		}
		
	}
	
	/**
	 * scanType values other than the four handled cases fall through the switch and send nothing.
	 * Any exception that escapes a job, including a failed task insert, becomes an error message
	 * for that scanType.
	 */
	protected void uploadData(int scanType){
		
			try{
				
				switch(scanType){
					case TYPE_SENDER:
						uploadSender();
						break;						
					case TYPE_RECEIVE:						
						uploadReceive();
						break;
					case TYPE_UPLOAD_FILE:
						upLoadFileRequest();
						break;
					case TYPE_SECEND_RECEIVE:
						uploadSecendReceive();
						break;
				}
				
			}catch(Exception e){
				
				sendErrorMsg(scanType);
				LogUtil.printOutt(e);
			}
	}
	
	
	/**
	 * Each file is handled on its own: an empty reply, a false result or an exception sends a
	 * TYPE_UPLOAD_FILE error and moves on. The task row stays in the table, so a later run sends
	 * it again.
	 */
	private void upLoadFileRequest(){
		
		List<UpLoadFileEntity> upFileList = UpLoadFileManager.getInstance(context).queryAll();
		
		Gson gson = new Gson();
		if(upFileList!=null){		
			for(int i=0;i<upFileList.size();i++){
				
				UpLoadFileEntity entity = upFileList.get(i);
				
				UploadRequest request = new ChildUpLoadRequest(entity.getmFilePath());
				try{
					
					String result = this.upService.excuteRequest(request);
					
					LogUtil.printOut("---"+result);
					
					if(!"".equals(result)){
						
						UpLoadResultEntity urentity = gson.fromJson(result, UpLoadResultEntity.class);
						
						LogUtil.printOut("---"+urentity.toString());
						
						if(urentity.getResult()){
						
							uploadFinish(entity);
							
						}else{
							sendErrorMsg(TYPE_UPLOAD_FILE);
						}
					}else{
						sendErrorMsg(TYPE_UPLOAD_FILE);
					}
					
				}catch(Exception e){
					e.printStackTrace();
					sendErrorMsg(TYPE_UPLOAD_FILE);
				}
				
			}
		}
	}
	
	/**
	 * Only "02" and "03" tasks send a success message; a "04" task or any other type is deleted
	 * from the task table with no message.
	 */
	private void uploadFinish(UpLoadFileEntity entity){
		
		if("02".equals(entity.getmScanType())){
			
			sendFinishMsg(TYPE_SENDER_SUCESS,entity.getmFilePath());
			
		}else if("03".equals(entity.getmScanType())){
			String count = entity.getCount();
			
			if(count!=null){
				// count is the record count that addUploadTask stored as a string, for example
				// "5".
				updateReceiveUploadCount(Integer.valueOf(count));
			}
				
			sendFinishMsg(TYPE_RECEIVE_SUCESS,entity.getmFilePath());
		}
		
		//删除上传任务记录
		UpLoadFileManager.getInstance(context).deleteByPath(entity.getmFilePath());
		
	}
	
	/**
	 * Keeps a running total per day: if the stored date flag is not today, the total restarts at
	 * count; otherwise count is added. Example: a flag from yesterday and count 5 gives 5, and a
	 * later call today with 3 gives 8. The flag is then set to today.
	 */
	private synchronized void updateReceiveUploadCount(int count){
		
		AneFilePreference filePreference = AneFilePreference.getInstance(context);
		String receiveUploadDateFlag = filePreference.getReceiveUploadDateFlag();
		
		String today = DateUtil.getTodayToString();		
		
		if(!today.equals(receiveUploadDateFlag)){
		
			filePreference.setReceiveUploadCount(count);	
		
		}else{
			int receiveUploadCount = filePreference.getReceiveUploadCount();
		
			filePreference.setReceiveUploadCount(receiveUploadCount+count);
		}
		
		filePreference.setReceiveUploadDateFlag(DateUtil.getTodayToString());
	}
	
	private void uploadSender()throws Exception{
		List<Sender> list=null;
		
		list=SendPieceManager.getInstance(context).queryAll();
		
		try {
			List<Sender> uploadItems=list;
			// A null list reports finish with UPLOAD_ENTITY and an empty path; an empty list still
			// goes through upload and addUploadTask.
			if(uploadItems!=null){
				String mFilePath=this.fileServer.upload(uploadItems,deviceId,"02");
				this.addUploadTask("02",mFilePath,""+uploadItems.size());
				
				sendFinishMsg(TYPE_SENDER,mFilePath);
				
			}else{
				sendFinishMsg(UPLOAD_ENTITY,"");
			}
		}catch (PDAException e) {
			e.printStackTrace();
			sendErrorMsg(TYPE_SENDER);
		}		
        
		
	}
	
	private void uploadReceive()throws Exception{
		List<Receiver> list= null;
		
		try {
			
			list = ReceiverPieceManager.getInstance(context).queryAll();
			
			
			List<Receiver> uploadItems=list;
			if(uploadItems!=null){
				String mFilePath=this.fileServer.upload(uploadItems,deviceId,"03");
				this.addUploadTask("03",mFilePath,""+uploadItems.size());
				sendFinishMsg(TYPE_RECEIVE, mFilePath);	
			}else{
				sendFinishMsg(UPLOAD_ENTITY,"");
			}
			
			
		} catch (PDAException e) {
			e.printStackTrace();
			sendErrorMsg(TYPE_RECEIVE);
			throw e;
		}
		
	}
	
	private void uploadSecendReceive()throws Exception{
		List<Receiver> list= null;
		
		try {
			
			list = ReceiverPieceSecendManager.getInstance(context).queryAll();
			
			List<Receiver> uploadItems=list;
			
			if(uploadItems!=null){
				
				String mFilePath=this.fileServer.upload(uploadItems,deviceId,"04");
				
				this.addUploadTask("04",mFilePath,""+uploadItems.size());
				
				sendFinishMsg(TYPE_SECEND_RECEIVE, mFilePath);	
			}else{
				sendFinishMsg(UPLOAD_ENTITY,"");
			}
			
			
		} catch (PDAException e) {
			e.printStackTrace();
			sendErrorMsg(TYPE_SECEND_RECEIVE);
			throw e;
		}
		
	}
	
	/**
	 * Inserts the task row with state "0" and the current job number, then broadcasts
	 * "upload_data_action". A failed insert throws instead, so the caller's finish message is
	 * skipped and uploadData reports an error.
	 */
	private void addUploadTask(String scanType,String mFilePath,String count) throws Exception{
		
		UpLoadFileEntity upEntity = new UpLoadFileEntity();
		upEntity.setJobId(AneFilePreference.getInstance(context).getJobNumber());
		upEntity.setmScanType(scanType);
		upEntity.setmSaveTime(DateUtil.getToday());
		upEntity.setState("0");
		upEntity.setmFilePath(mFilePath);
		upEntity.setCount(count);
		
		boolean ret = UpLoadFileManager.getInstance(context).insert(upEntity);
		
		if(ret){
			ExceptionLog.writeLog("addUploadTask:"+upEntity.getmScanType());
			Intent intent = new Intent("upload_data_action");
			
			context.sendBroadcast(intent);
			
		}else{
			throw new Exception("保存数据出错");
		}
	}
	
	/**
	 * Does nothing when no handler was given. The obj string tells a finish from an error, while
	 * arg1 carries the job or result type.
	 */
	protected void sendMessage(int type, Object obj,String filePath) {

		if (this.handler != null) {
			Message msg = this.handler.obtainMessage(UPLOAD_TYPE,obj);
			Bundle bundle = new Bundle();					
			bundle.putString(FILE_PATH,filePath);
			msg.arg1 = type;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
	
	protected void sendErrorMsg(int type){
		sendMessage(type,UPLOAD_ERROR,"");
	}
	
	protected void sendFinishMsg(int type ,String filePath){
		sendMessage(type,UPLOAD_FINISH,filePath);
	}

}
