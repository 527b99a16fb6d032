/*
 * Builds the receive-scan record for a SubTask. getInstance creates one shared instance under a
 * lock and keeps the first Context it is given. That instance owns a single ReceiverDataEntity,
 * reset once by initEntity in the constructor. Each getScanningData call overwrites that same
 * object from the task, application settings and stored preferences, then returns it. A reference
 * kept from an earlier call therefore reflects the latest call.
 */
package com.pelvaro.netpda.entity;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.http.MessageType;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.util.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetReceiverDataEntity implements MessageType {
	public static final String NEW_RECEIVER_TYPE = "24";// 接收类型
	public static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
	private final String RECEIVER_TYPE = "03";// 接收类型
	private Context context;
	/**
	 * The lazily created shared instance; inside getScanningData this name is shadowed by the
	 * SubTask parameter.
	 */
	private static SetReceiverDataEntity entity;

	private ReceiverDataEntity receiverEntity;
	public SetReceiverDataEntity(Context context) {
		receiverEntity = new ReceiverDataEntity();
		receiverEntity.initEntity();
		this.context = context;
	}

	public synchronized static SetReceiverDataEntity getInstance(
			Context context) {
		if (entity == null) {
			entity = new SetReceiverDataEntity(context);
		}
		return entity;
	}

	private String upStation = "";
	private String upStationCode = "";

	public ReceiverDataEntity getScanningData(
			SubTask entity, String isScan, String isHandleAdd,
			boolean isSendMsg2Sender, boolean isSendMsg2Receiver) {
		// Changes the caller's SubTask: its scan station is replaced by its scan station code
		// before any field is copied.
		entity.setScanStation(entity.getScanStationCode());

		SimpleDateFormat sDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
		// Uses the device's local time at this moment, formatted as fourteen digits from year down
		// to second.
		String date = sDateFormat.format(new Date());

		receiverEntity.setCustomerType(AneApplication.customerType);

		receiverEntity.setVersionNumber(Helper.getSoftVer(context));
		receiverEntity.setDelete("0");
		receiverEntity.setCheckType("1");
		// The scan type is always the fixed RECEIVER_TYPE; NEW_RECEIVER_TYPE is not used by this
		// method.
		receiverEntity.setScanType(RECEIVER_TYPE);
		receiverEntity.setBillCode(entity.getId());
		receiverEntity.setScanMan(AneFilePreference.getInstance(context).getJobNumber());
		receiverEntity.setScanSite(AneFilePreference.getInstance(context).getDeptCode());
		receiverEntity.setScanDate(date);
		receiverEntity.setPreStation(entity.getLastNextStationCode());
		receiverEntity.setClass_("");
		receiverEntity.setWeight(entity.getWeight());
		receiverEntity.setGoodsType("");
		receiverEntity.setCarCode(entity.getCarId());
		receiverEntity.setGunNumber(AneFilePreference.getInstance(context).getIMIE());
		receiverEntity.setMainCode(entity.getMasterId());
		receiverEntity.setScanVolume(entity.getVolume());
		// The task's list id goes into both listId and ewbsListNo.
		receiverEntity.setListId(entity.getListId());
		receiverEntity.setIsScan(isScan);
		receiverEntity.setIsHandleAdd(isHandleAdd);
		// The two booleans become 1 or 0 for the integer fields. For example, true and false give
		// 1 and 0, and false is the default.
		int isSendMsg2SenderInt = 0;
		int isSendMsg2ReceiverIn = 0;
		if(isSendMsg2Sender){
			isSendMsg2SenderInt = 1;
		}
		if(isSendMsg2Receiver){
			isSendMsg2ReceiverIn = 1;
		}
		receiverEntity.setSendMsg2Sender(isSendMsg2SenderInt);
		receiverEntity.setSendMsg2Receiver(isSendMsg2ReceiverIn);
		receiverEntity.setEwbsListNo(entity.getListId());
		return receiverEntity;
	}
}
