/*
 * Queues each unsent sign record as a signPda upload and marks it sent only when the server's
 * reply confirms it. getParamDto builds one UploadDataQueue per SignEntity, tagged with its bill
 * code and photo path. execFinished parses the reply and uses that tag to update the local row,
 * register the photo and write a log record.
 */
package com.pelvaro.webservice;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.request.SignPdaRequest;
import com.pelvaro.webservice.net.response.Results;
import com.pelvaro.webservice.net.response.SignPdaResponseDto;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadSignData extends UploadDataThread
{
	// 签收数据库管理
	private SignManager dbManager = SignManager.getInstance(AneApplication.app);

	private static UploadSignData manager;

	private UploadSignData()
	{
		super("派送签收");
		this.setName("UploadSignDataThread");
	}

	public static synchronized UploadSignData getInstance()
	{
		if (manager == null)
		{
			manager = new UploadSignData();
		}
		return manager;
	}

	/**
	 * 返回值QUEUE中的对象必须是ParamDto和code
	 */
	@Override
	protected LinkedBlockingQueue<UploadDataQueue> getParamDto()
	{
		LinkedBlockingQueue<UploadDataQueue> dtos = null;
		List<SignEntity> temp = dbManager.queryAllUnsend();
		// A null query result yields a null return, and an empty list yields an empty queue.
		if (temp != null)
		{
			dtos = new LinkedBlockingQueue<UploadDataQueue>();

			for (SignEntity entity : temp)
			{
				// 封装Request
				SignPdaRequest request = new SignPdaRequest(entity);

				// 封装Dto
				ParamDto dtoo = new ParamDto("signPda",
						JsonUtil.toJson(request));

				// 接收到反馈时根据单据号更新本地数据库
				UploadDataThread.UploadDataQueue dto = new UploadDataThread.UploadDataQueue(dtoo,
						entity.getBillCode(), entity.getPhoto_path());

				dtos.add(dto);
			}
		}
		return dtos;
	}

	/**
	 * 上传成功且服务端返回成功时，单据状态改为已上传；服务端返回失败时生成失败提示语
	 */
	@Override
	protected void execFinished(Object obj, boolean result, String msgOjb)
	{
		// When result is false, nothing is updated and no message is set here; only _CodeList is
		// cleared below.
		if (result == true)
		{
			String res = msgOjb;
			// The reply is wrapped as the value of a results key so that it parses as Results,
			// e.g. a reply [{...}] becomes {"results":[{...}]}.
			String ress = "{\"results\":" + res + "}";

			Results<SignPdaResponseDto> rest;

			try
			{
				rest = (Results<SignPdaResponseDto>) JsonUtil.fromJson(ress, new TypeToken<Results<SignPdaResponseDto>>()
				{
				}.getType());

				if (rest != null && rest.results != null && rest.results.size() > 0)
				{
					// Only the first result's ResultInfo is checked; an empty or missing results
					// list changes nothing and sets no message.
					if (rest.results.get(0).getResultInfo().isSuccess())
					{
						UploadDataQueue upData = (UploadDataQueue) obj;
						// 修改本地单据状态
						SignManager dbManager = this.dbManager;
						SignManager.getInstance(AneApplication.app).updateStatuByCode(upData.code);

						PictureManager.getInstance(AneApplication.app).insert(upData.photoPath);

						// 记录日志
						RecordsDbManager.getInstance().insertRecord(upData.code, "签收上传");
					}
					else
					{
						_noticeMsg = _UploadType + "上传失败:"
								+ rest.results.get(0).getResultInfo().getErrorMsg();
					}
				}
			}
			catch (Exception e)
			{
				// A parse failure is only printed, so the record stays unsent and no failure
				// message is set.
				e.printStackTrace();
			}

		}
		if (_CodeList != null)
			_CodeList.clear();
	}
}
