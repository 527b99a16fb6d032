/*
 * Names the scanned-waybill table and gives its CREATE and DROP statements.
 */
package com.pelvaro.netpda.db.constant;

public interface AneScanDataConstant extends AneBaseConstant{


	public static final String SCANDATA_TABLE= "scandata_table";


	public static final String ID = "_id";
	public static final String BILL_CODE = "bill_code";
	public static final String IS_SCAN = "is_scan";
	public static final String MAIN_CODE = "main_code";
	public static final String RECODE_DATE = "recode_date";

	/**
	 * bill_code is unique, so a plain insert of a bill_code already present fails with a
	 * constraint error.
	 */
	public static final String CREATE_RECORDS_TAB = "CREATE TABLE  if not exists scandata_table"
			+"(_id integer primary key autoincrement,"
			+IS_SCAN +" text,"+MAIN_CODE + " text,"+BILL_CODE + " text unique,"+RECODE_DATE + " text"
			+",backups_one text,backups_two text"
			+")";

	public static final String DROP_RECORDS_TABLE = "drop table if exists scandata_table";
}
