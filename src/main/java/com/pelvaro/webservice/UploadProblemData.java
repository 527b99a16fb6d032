/*
 * Queues each unsent problem record as a problemreg upload and marks it sent once the upload
 * succeeds. getParamDto serializes each ProblemEntity through a ProblemRegRequest into a ParamDto,
 * tagged with billCode:problemType and the picture path. execFinished splits that tag to find the
 * row to update, register the picture and log the upload. getInstance lazily creates the single
 * instance under a class lock.
 */
package com.pelvaro.webservice;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.EnumWebserviceType;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.request.ProblemRegRequest;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadProblemData extends UploadDataThread
{
	// 问题件数据库管理
	private ProblemBizManager dbManager = ProblemBizManager.getInstance(AneApplication.app);

	private static UploadProblemData manager;

	private UploadProblemData()
	{
		super("问题件");
		this.setName("UploadProblemThread");
	}

	public static synchronized UploadProblemData getInstance()
	{
		if (manager == null)
		{
			manager = new UploadProblemData();
		}
		return manager;
	}

	@Override
	protected LinkedBlockingQueue<UploadDataQueue> getParamDto()
	{
		LinkedBlockingQueue<UploadDataQueue> dtos = null;

		List<ProblemEntity> temp = dbManager.queryAllUnsend();
		// Returns null when the query returns null, and an empty queue when nothing is unsent.
		if (temp != null)
		{
			dtos = new LinkedBlockingQueue<UploadDataQueue>();

			for (ProblemEntity entity : temp)
			{
				// 封装成请求类
				ProblemRegRequest request = new ProblemRegRequest(entity);

				// 封装成请求Dto
				ParamDto dtoo = new ParamDto(EnumWebserviceType.problemreg.getServerCode(),
						JsonUtil.toJson(request));

				// 单据编码:问题件类型
				UploadDataThread.UploadDataQueue dto = new UploadDataThread.UploadDataQueue(dtoo,
						entity.getBillCode() + ":" + entity.getProblemType(), entity.getPicPath());

				dtos.add(dto);
			}
		}
		return dtos;
	}

	@Override
	protected void execFinished(Object obj, boolean result, String msgObj)
	{
		UploadDataQueue upData = (UploadDataQueue) obj;
		// Only the upload result decides success here; msgObj is read only when building the
		// failure text.
		if (result == true)
		{
			// The tag is split on ':', so A123:05 gives code A123 and probId 05; this relies on
			// the bill code containing no colon.
			String code = upData.code.split(":")[0];
			String probId = upData.code.split(":")[1];
			// 修改本地单据状态
			boolean ret = ProblemBizManager.getInstance(AneApplication.app)
					.updateStatuByCodeAndProbId(code, probId);
			// The picture is registered and the log written only when the status update reports
			// success.
			if (ret == true)
			{
				PictureManager.getInstance(AneApplication.app).insert(upData.photoPath);

				// 记录日志
				RecordsDbManager.getInstance().insertRecord(code, "问题件" + "上传");
			}

			noticeMsg(null, true, _UploadType + "上传成功");
		}
		else
		{
			// 生成失败的提示语
			if (upData != null)
			{
				_noticeMsg = _UploadType + "上传失败:" + upData.code.split(":")[0] + msgObj;
			}
		}
		// Runs after either branch, so _CodeList is emptied whether the upload succeeded or
		// failed.
		if (_CodeList != null)
			_CodeList.clear();

	}
}
