/*
 * Request data for a list download: plate number, station, task id and a compared flag.
 */
package com.pelvaro.netpda.entity;

public class DownListReqData {
	/**
	 * 车牌号
	 */
	private String carId = "";
	
	/**
	 * 所属下车线
	 */
	private String station = "";
	/**
	 * 编号
	 */
	private String taskId = "";
	/**
	 * 是否比对
	 */
	private boolean isCompared = false;
	
	/**
	 * Keeps the field defaults: three empty strings and false.
	 */
	public DownListReqData(){
		
	}
	
	
	public DownListReqData(String carId, String station, String taskId,
			boolean isCompared) {
		super();
		this.carId = carId;
		this.station = station;
		this.taskId = taskId;
		this.isCompared = isCompared;
	}
	
	public String getCarId() {
		return carId;
	}
	
	public void setCarId(String carId) {
		this.carId = carId;
	}
	
	public String getStation() {
		return station;
	}
	
	public void setStation(String station) {
		this.station = station;
	}
	
	public String getTaskId() {
		return taskId;
	}
	
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	/**
	 * Follows the JavaBean boolean naming, so the property appears as compared, not isCompared.
	 */
	public boolean isCompared() {
		return isCompared;
	}
	
	public void setCompared(boolean isCompared) {
		this.isCompared = isCompared;
	}
	
	
	
}
