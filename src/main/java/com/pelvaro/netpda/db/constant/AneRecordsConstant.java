/*
 * Defines the operation-log table: its name, column names, a CREATE statement with an
 * autoincrement _id, and a DROP that removes the table with all its rows.
 */
package com.pelvaro.netpda.db.constant;

public interface AneRecordsConstant extends AneBaseConstant{


	public static final String RECORDS_TABLE= "records_table";


	public static final String ID = "_id";						//操作日志表
	public static final String ONLY_JOB_ID = "only_job_id";			//任务主键
	public static final String OPER_MAN = "oper_man";   		//扫码人
	public static final String OPER_TYPE = "oper_type";	 		//1- 装车扫描 2-装车 3-到站卸车扫描 4-到站卸车 5-送货扫码
	//6- 送达录入 7-回单录入 8-到站扫码 9-删除改派 10-一键改派
	public static final String OPER_DATE = "oper_date";				//记录日期
	public static final String OPER_BARCODE = "oper_barcode";   //其它
	public static final String RECODE_DATE = "recode_date";

	/**
	 * Every column but _id is text, so oper_type codes are stored and compared as strings. An
	 * integer 10 written here becomes "10", which sorts before "2".
	 */
	public static final String CREATE_RECORDS_TAB = "CREATE TABLE  if not exists records_table"
			+"(_id integer primary key autoincrement,"
			+ONLY_JOB_ID +" text,"+OPER_MAN + " text,"+OPER_TYPE + " text"
			+","+OPER_DATE + " text,"+OPER_BARCODE + " text,"+RECODE_DATE + " text"
			+",backups_one text,backups_two text"
			+")";

	public static final String DROP_RECORDS_TABLE = "drop table if exists records_table";
}
