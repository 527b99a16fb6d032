/*
 * Mutable record of one scanned barcode tied to a master-order barcode, carrying station names and
 * codes, counts, weights, volumes, and the totals already handed over or registered. Each field is
 * reached only through a getter and setter pair, with no validation and no derived values.
 * toString renders most fields on one line for logging. Instances are not synchronized, so sharing
 * one across threads needs outside locking.
 */
package com.pelvaro.netpda.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the unchecked conversion from the raw ArrayList that is assigned to destCenters below.
 */
@SuppressWarnings("unchecked")
public class SubTask
{
	/**
	 * String fields start as empty strings rather than null, so callers and toString see empty
	 * text until a setter runs.
	 */
	private String masterId = "";// 母单条码
	private String id = "";// 扫描条码
	private int handOverCount = 0;// 交接明细件数
	/**
	 * Unlike the other numeric fields this has no initializer, but Java still defaults it to 0.0.
	 */
	private double masterVolume;//母单体积
	private String dest = "";// 目的地城市
	private String destCode = "";
	private String listId = "";// 批次条码
	private int sendCount = 0;// 件数
	private String lastNextStation = "";// 网点名称
	private String lastNextStationCode = "";// 处理code
	private String scanStation = "";// 扫描站点
	private String scanStationCode = "";
	private String sendStation = "";// 发件网点
	private String sendStationCode = "";// 发件网点编码
	private double volume = 0.0;// 备用字段
	private double weight = 0.0;// 备用字段
	/**
	 * Created per instance as a raw ArrayList, so each SubTask starts with its own empty list
	 * rather than a shared one.
	 */
	private List<String> destCenters = new ArrayList();// 备用字段
	private String destCentersCode = "";
	private double masterWeight = 0.0;// 母单重量
	private String scanTime = "";// 入库时间
	private String sendDate = "";// 发件日期
	/**
	 * Held as a double although it counts sub-items, so a value such as 3 prints as 3.0 in
	 * toString.
	 */
	private double scanningCount = 0.0;// 发件扫描过的子单数量
	private int colorStatus = 0;// 颜色,0为白色,1为橘黄,2为红色
	// 扫描状态（0-拍照管控，1-正常，2-缓存，3-特事特办）
	private int scanningStatus = 0;
	// 围网配送
	private String carId = "";
	/**
	 * Stored as an int and returned unchanged by getIsAppend, so callers decide how to read it;
	 * nothing here restricts it to 0 or 1.
	 */
	private int isAppend = 0;
	
//	busiType 业务类型:<br/>0平件，1票件，2退货 3航空 4保单<br/>
	private String busiType = "";
	private double jsWeight = 0.0;
	/**
	 * The has* totals from here down are not included in toString output.
	 */
	private int hasPiece = 0;// 已交接件数
	private int hasPiao = 0;// 已交接票数
	private int hasDsdPiece = 0;// 已登记件数
	private int hasDsdPiao=0;// 已登记票数
	private double hasWeight = 0;// 已交接重量
	private double hasVolume = 0;// 已交接体积
	private double hasJsWeight = 0;// 已交接计重重量
	private double hasJsVolume = 0;// 已交接计重体积
	
	public String getMasterId() {
		return masterId;
	}

	/**
	 * Like every setter here, stores the argument as given, including null, which then replaces
	 * the empty-string default.
	 */
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getHandOverCount() {
		return handOverCount;
	}

	public void setHandOverCount(int handOverCount) {
		this.handOverCount = handOverCount;
	}

	

	public double getMasterVolume() {
		return masterVolume;
	}

	public void setMasterVolume(double masterVolume) {
		this.masterVolume = masterVolume;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getListId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public int getSendCount() {
		return sendCount;
	}

	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}

	public String getLastNextStation() {
		return lastNextStation;
	}

	public void setLastNextStation(String lastNextStation) {
		this.lastNextStation = lastNextStation;
	}

	public String getScanStation() {
		return scanStation;
	}

	public void setScanStation(String scanStation) {
		this.scanStation = scanStation;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * Returns the stored list itself, so adding to the result changes this object's destCenters.
	 */
	public List<String> getDestCenters() {
		return destCenters;
	}

	/**
	 * Keeps the caller's list reference; passing null makes toString print destCenters=null.
	 */
	public void setDestCenters(List<String> destCenters) {
		this.destCenters = destCenters;
	}

	public double getMasterWeight() {
		return masterWeight;
	}

	public void setMasterWeight(double masterWeight) {
		this.masterWeight = masterWeight;
	}

	public String getScanTime() {
		return scanTime;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
	}

	

	public String getSendStation() {
		return sendStation;
	}

	public void setSendStation(String sendStation) {
		this.sendStation = sendStation;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public double getScanningCount() {
		return scanningCount;
	}

	/**
	 * Takes a double, so callers may pass fractional counts; no rounding is applied.
	 */
	public void setScanningCount(double scanningCount) {
		this.scanningCount = scanningCount;
	}

	public int getColorStatus() {
		return colorStatus;
	}

	/**
	 * No range check: values other than the commented 0, 1 and 2 are stored as they are.
	 */
	public void setColorStatus(int colorStatus) {
		this.colorStatus = colorStatus;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public int getScanningStatus() {
		return scanningStatus;
	}

	/**
	 * Accepts any int; the codes 0 to 3 listed at the field are not enforced.
	 */
	public void setScanningStatus(int scanningStatus) {
		this.scanningStatus = scanningStatus;
	}

	public int getIsAppend() {
		return isAppend;
	}

	public void setIsAppend(int isAppend) {
		this.isAppend = isAppend;
	}

	/**
	 * Business type is kept as free text rather than a number, so checks against the codes
	 * described at the field must compare strings.
	 */
	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public double getJsWeight() {
		return jsWeight;
	}

	public void setJsWeight(double jsWeight) {
		this.jsWeight = jsWeight;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getLastNextStationCode() {
		return lastNextStationCode;
	}

	public void setLastNextStationCode(String lastNextStationCode) {
		this.lastNextStationCode = lastNextStationCode;
	}

	public String getScanStationCode() {
		return scanStationCode;
	}

	public void setScanStationCode(String scanStationCode) {
		this.scanStationCode = scanStationCode;
	}

	public String getSendStationCode() {
		return sendStationCode;
	}

	public void setSendStationCode(String sendStationCode) {
		this.sendStationCode = sendStationCode;
	}

	public String getDestCentersCode() {
		return destCentersCode;
	}

	public void setDestCentersCode(String destCentersCode) {
		this.destCentersCode = destCentersCode;
	}

	/**
	 * Chains appends on one StringBuilder in field order; null strings or lists append as the text
	 * null, and doubles print in Java form, e.g. weight 2 gives weight=2.0.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("SubTask [masterId=").append(masterId).append(", id=").append(id).append(", handOverCount=")
				.append(handOverCount).append(", masterVolume=").append(masterVolume).append(", dest=").append(dest)
				.append(", destCode=").append(destCode).append(", listId=").append(listId).append(", sendCount=")
				.append(sendCount).append(", lastNextStation=").append(lastNextStation).append(", lastNextStationCode=")
				.append(lastNextStationCode).append(", scanStation=").append(scanStation).append(", scanStationCode=")
				.append(scanStationCode).append(", sendStation=").append(sendStation).append(", sendStationCode=")
				.append(sendStationCode).append(", volume=").append(volume).append(", weight=").append(weight)
				.append(", destCenters=").append(destCenters).append(", destCentersCode=").append(destCentersCode)
				.append(", masterWeight=").append(masterWeight).append(", scanTime=").append(scanTime)
				.append(", sendDate=").append(sendDate).append(", scanningCount=").append(scanningCount).append(", colorStatus=").append(colorStatus)
				.append(", scanningStatus=").append(scanningStatus).append(", carId=").append(carId)
				.append(", isAppend=").append(isAppend).append(", busiType=").append(busiType).append(", jsWeight=")
				.append(jsWeight).append("]");
		return builder.toString();
	}

	public int getHasPiece() {
		return hasPiece;
	}

	/**
	 * These handed-over and registered totals are independent fields; nothing here keeps them in
	 * step with handOverCount or sendCount.
	 */
	public void setHasPiece(int hasPiece) {
		this.hasPiece = hasPiece;
	}

	public int getHasPiao() {
		return hasPiao;
	}

	public void setHasPiao(int hasPiao) {
		this.hasPiao = hasPiao;
	}

	public int getHasDsdPiece() {
		return hasDsdPiece;
	}

	public void setHasDsdPiece(int hasDsdPiece) {
		this.hasDsdPiece = hasDsdPiece;
	}

	public int getHasDsdPiao() {
		return hasDsdPiao;
	}

	public void setHasDsdPiao(int hasDsdPiao) {
		this.hasDsdPiao = hasDsdPiao;
	}

	public double getHasWeight() {
		return hasWeight;
	}

	public void setHasWeight(double hasWeight) {
		this.hasWeight = hasWeight;
	}

	public double getHasVolume() {
		return hasVolume;
	}

	public void setHasVolume(double hasVolume) {
		this.hasVolume = hasVolume;
	}

	public double getHasJsWeight() {
		return hasJsWeight;
	}

	public void setHasJsWeight(double hasJsWeight) {
		this.hasJsWeight = hasJsWeight;
	}

	public double getHasJsVolume() {
		return hasJsVolume;
	}

	public void setHasJsVolume(double hasJsVolume) {
		this.hasJsVolume = hasJsVolume;
	}

	
}
