/*
 * Builds the send-scan record for a SubTask, parallel to the receive-side builder. getInstance
 * creates one shared instance on the first call and keeps that first Context. The instance reuses
 * a single SendPieceDataEntity, cleared once by initEntity. Each getScanningData call rewrites
 * that object from the task, application settings and preferences, then returns the same
 * reference.
 */
package com.pelvaro.netpda.entity;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.http.MessageType;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.util.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetScanningEntity implements MessageType {
	public static final String NEW_SEND_TYPE = "23";// 发送类型
	public static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
	private final String SEND_TYPE = "02";// 发送类型
	private Context context;
	private static SetScanningEntity entity;

	private SendPieceDataEntity sendEntity;
	public SetScanningEntity(Context context) {
		sendEntity = new SendPieceDataEntity();
		sendEntity.initEntity();
		this.context = context;
	}

	public static SetScanningEntity getInstance(Context context) {
		if (entity == null) {
			entity = new SetScanningEntity(context);
		}
		return entity;
	}

	String destName = "";
	String nextStation = "";

	String destCode = "";
	String nextStationCode = "";

	public SendPieceDataEntity getScanningData(SubTask entity, String isScan) {
		// Rewrites the caller's SubTask in place before copying, setting dest and last next
		// station to their code values.
		entity.setDest(entity.getDestCode());
		entity.setLastNextStation(entity.getLastNextStationCode());

		SimpleDateFormat sDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
		String date = sDateFormat.format(new Date());

		sendEntity.setMainCode(entity.getMasterId());

		sendEntity.setCustomerType(AneApplication.customerType);
		sendEntity.setVersionNumber(Helper.getSoftVer(context));
		sendEntity.setDelete("0");
		sendEntity.setCheckType("1");
		// Always uses the fixed SEND_TYPE; NEW_SEND_TYPE is not used by this method.
		sendEntity.setScanType(SEND_TYPE);
		sendEntity.setBillCode(entity.getId());
		sendEntity.setScanMan(AneFilePreference.getInstance(context).getJobNumber());
		sendEntity.setScanSite(AneFilePreference.getInstance(context).getDeptCode());
		sendEntity.setScanDate(date);
		sendEntity.setGoodsType("");
		sendEntity.setGunNumber(AneFilePreference.getInstance(context).getIMIE());
		sendEntity.setBagNo("");
		sendEntity.setClass_("");
		// Next station and destination both take code values from the task.
		sendEntity.setNextStation(entity.getLastNextStationCode());

		sendEntity.setWeight(entity.getWeight());

		sendEntity.setScanVolume(entity.getVolume());
		sendEntity.setDestination(entity.getDestCode());
		sendEntity.setRemark("");
		sendEntity.setCarCode(entity.getCarId());
		sendEntity.setListCode(entity.getListId());
		sendEntity.setBusiType(entity.getBusiType());
		sendEntity.setJsWeight(entity.getJsWeight());
		sendEntity.setIsScan(isScan);
		// The task volume is stored twice, in scanVolume and backupTwo, and the backupTwo value is
		// then logged.
		sendEntity.setBackupTwo(entity.getVolume());
		LogUtil.print("" + sendEntity.getBackupTwo());
		return sendEntity;
	}
}
