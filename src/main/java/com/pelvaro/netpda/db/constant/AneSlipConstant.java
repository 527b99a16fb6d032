/*
 * Defines slip_tab with its CREATE and DROP statements. slip_id is a text primary key, so each id
 * appears once.
 */
package com.pelvaro.netpda.db.constant;

public interface AneSlipConstant extends AneBaseConstant{

	public static final String SLIP_TAB= "slip_tab";
	public static final String SLIP_ID = "slip_id";
	public static final String SLIP_CODE = "slip_code";
	public static final String SLIP_NAME = "slip_name";
	public static final String SLIP_PINYIN = "slip_pinyin";
	public static final String PARENT_SLIP_CODE = "parent_slip_code";
	public static final String IS_PIC_UP = "is_pic_up";
	public static final String IS_CENTER_USE = "is_center_use";
	public static final String IS_SITE_USE = "is_site_use";
	public static final String IS_SIGN_USE = "is_sign_use";
	
	/**
	 * The four is_ flags are declared long. SQLite gives that type NUMERIC affinity because it
	 * contains no INT, yet integer values such as 0 or 1 are still stored as integers.
	 */
	public static final String CREATE_SLIP_TAB = "CREATE TABLE  if not exists slip_tab"
			+"("+SLIP_ID + " text primary key,"+SLIP_CODE + " text,"
			+SLIP_NAME + " text,"+SLIP_PINYIN + " text"
			+","+PARENT_SLIP_CODE + " text"
			+","+IS_PIC_UP + " long"
			+", "+IS_CENTER_USE + " long"
			+", "+IS_SITE_USE + " long"
			+", "+IS_SIGN_USE + " long"
			+", backups_one char(32)"
			+")";
	
	public static final String DROP_SLIP_TABLE = "drop table if exists slip_tab";

}
