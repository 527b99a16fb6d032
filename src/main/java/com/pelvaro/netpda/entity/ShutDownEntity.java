/*
 * Carries the data of one pickup upload operation: business type, vehicle, list code, job number,
 * destination, a list of destination stations, date, department, previous and next station, and
 * two extra strings. getDestStationContent flattens the station list into one delimited string;
 * every other member is a plain accessor.
 */
package com.pelvaro.netpda.entity;

import java.util.List;

/**
 * @title 揽件上传操作
 * 
 */
public class ShutDownEntity {

	private String bizType;
	private String carId;
	private String listCode;
	// 揽件操作:jobNum/dest
	private String jobNum;
	private String dest;
	private List<String> destStation;
	private String date;// 操作日期
	private String empDept;
	private String prevStation;
	private String nextStation;
	/**
	 * backOne and flag start as empty strings, while every other field starts as null.
	 */
	private String backOne="";
	private String flag="";
	
	public String getBackOne() {
		return backOne;
	}

	public void setBackOne(String backOne) {
		this.backOne = backOne;
	}

	public String getJobNum() {
		return jobNum;
	}

	public void setJobNum(String jobNum) {
		this.jobNum = jobNum;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getEmpDept() {
		return empDept;
	}

	public void setEmpDept(String empDept) {
		this.empDept = empDept;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getNextStation() {
		return nextStation;
	}

	public void setNextStation(String nextStation) {
		this.nextStation = nextStation;
	}

	public String getPrevStation() {
		return prevStation;
	}

	public void setPrevStation(String prevStation) {
		this.prevStation = prevStation;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public List<String> getDestStation() {
		return destStation;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list appear in
	 * getDestStationContent.
	 */
	public void setDestStation(List<String> destStation) {
		this.destStation = destStation;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	// 目的站列表以"|"拼接
	public String getDestStationContent(){
		// A null or empty list gives "". Otherwise the elements are joined with |, so [A, B, C]
		// gives A|B|C and [A] gives A. A null element is appended as the text null.
		String destStationContent = "";
		if (destStation != null&&destStation.size()>0) {
			StringBuilder builder = new StringBuilder();
			builder.append(destStation.get(0));
			if(1<destStation.size()){
				for(int i = 1;i<destStation.size();i++){
					builder.append("|"+destStation.get(i));
				}
			}
			destStationContent = builder.toString();
		}
		return destStationContent;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
    public String getFlag(){
    	return flag;
    }
}
