/*
 * Holds one waybill line for a sub-task: its number, its destination site and centre, the weight,
 * volume and piece count entered, the calculated weight, the goods type and the nested scan items.
 * It is a plain mutable bean, so values come only from its setters. It has no constructor, so each
 * reference field stays null until it is set.
 */
package com.pelvaro.netpda.entity;

import java.util.List;

public class SubTaskEntity {
	//运单号
	private String EWB_NO;
	//目的网点Code
	private String DISPATCH_SITE_CODE;
	//目的网点名称
	private String DISPATCH_SITE_NAME;
	//录入重量
	private Double WEIGHT;
	//录入体积
	private Double VOL;
	//录入件数
	private int PIECE;
	//时间
	private String EWB_DATE;
	//目的中心网点名称
	private String DIS_CENTER_SITE_NAME;
	//目的中心网点Code
	private String DIS_CENTER_SITE_CODE;
	//计算重量
	private Double CALC_WEIGHT;
	//货物种类
	private String SERVICES_TYPE;
	//包含的运单
	private List<ScanSubItemEntity> hewbList;
	/**
	 * Returns the waybill number as stored, or null if setEWB_NO was never called.
	 */
	public String getEWB_NO() {
		return EWB_NO;
	}
	public void setEWB_NO(String eWB_NO) {
		EWB_NO = eWB_NO;
	}
	public String getDISPATCH_SITE_NAME() {
		return DISPATCH_SITE_NAME;
	}
	public void setDISPATCH_SITE_NAME(String dISPATCH_SITE_NAME) {
		DISPATCH_SITE_NAME = dISPATCH_SITE_NAME;
	}
	/**
	 * The field is a boxed Double, so this returns null rather than zero when no weight was
	 * entered; unboxing it into a double would then throw.
	 */
	public Double getWEIGHT() {
		return WEIGHT;
	}
	public void setWEIGHT(Double wEIGHT) {
		WEIGHT = wEIGHT;
	}
	public Double getVOL() {
		return VOL;
	}
	public void setVOL(Double vOL) {
		VOL = vOL;
	}
	/**
	 * PIECE is a primitive int, so an entity whose piece count was never set reports 0, unlike the
	 * Double getters, which report null.
	 */
	public int getPIECE() {
		return PIECE;
	}
	public void setPIECE(int pIECE) {
		PIECE = pIECE;
	}
	public String getEWB_DATE() {
		return EWB_DATE;
	}
	public void setEWB_DATE(String eWB_DATE) {
		EWB_DATE = eWB_DATE;
	}
	public String getDIS_CENTER_SITE_NAME() {
		return DIS_CENTER_SITE_NAME;
	}
	public void setDIS_CENTER_SITE_NAME(String dIS_CENTER_SITE_NAME) {
		DIS_CENTER_SITE_NAME = dIS_CENTER_SITE_NAME;
	}
	/**
	 * Kept apart from WEIGHT, so the entered weight and the calculated weight can differ on the
	 * same entity.
	 */
	public Double getCALC_WEIGHT() {
		return CALC_WEIGHT;
	}
	public void setCALC_WEIGHT(Double cALC_WEIGHT) {
		CALC_WEIGHT = cALC_WEIGHT;
	}
	public String getSERVICES_TYPE() {
		return SERVICES_TYPE;
	}
	public void setSERVICES_TYPE(String sERVICES_TYPE) {
		SERVICES_TYPE = sERVICES_TYPE;
	}
	/**
	 * Returns the stored list itself, not a copy, so items a caller adds or removes change this
	 * entity; it is null until setHewbList is called.
	 */
	public List<ScanSubItemEntity> getHewbList() {
		return hewbList;
	}
	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show through getHewbList.
	 */
	public void setHewbList(List<ScanSubItemEntity> hewbList) {
		this.hewbList = hewbList;
	}
	public String getDISPATCH_SITE_CODE() {
		return DISPATCH_SITE_CODE;
	}
	public void setDISPATCH_SITE_CODE(String dISPATCH_SITE_CODE) {
		DISPATCH_SITE_CODE = dISPATCH_SITE_CODE;
	}
	public String getDIS_CENTER_SITE_CODE() {
		return DIS_CENTER_SITE_CODE;
	}
	public void setDIS_CENTER_SITE_CODE(String dIS_CENTER_SITE_CODE) {
		DIS_CENTER_SITE_CODE = dIS_CENTER_SITE_CODE;
	}
	@Override
	public String toString() {
		// Null fields print as "null", and hewbList is printed through List.toString, which
		// includes each item's own toString; the site name is listed before the site code, unlike
		// the field order.
		return "SubTaskEntity [EWB_NO=" + EWB_NO + ", DISPATCH_SITE_NAME="
				+ DISPATCH_SITE_NAME + ", DISPATCH_SITE_CODE="
				+ DISPATCH_SITE_CODE + ", WEIGHT=" + WEIGHT + ", VOL=" + VOL
				+ ", PIECE=" + PIECE + ", EWB_DATE=" + EWB_DATE
				+ ", DIS_CENTER_SITE_NAME=" + DIS_CENTER_SITE_NAME
				+ ", DIS_CENTER_SITE_CODE=" + DIS_CENTER_SITE_CODE
				+ ", CALC_WEIGHT=" + CALC_WEIGHT + ", SERVICES_TYPE="
				+ SERVICES_TYPE + ", hewbList=" + hewbList + "]";
	}
	
}
