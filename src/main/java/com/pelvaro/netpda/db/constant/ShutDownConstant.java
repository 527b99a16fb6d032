/*
 * Names the SQLite table and columns for one saved record per job number, holding business type,
 * department, list code, stations, car and destination fields. It also builds the table's create
 * and drop statements from those names, so writers and readers share one spelling of each column.
 */
package com.pelvaro.netpda.db.constant;

public interface ShutDownConstant extends AneBaseConstant{

	String SHUT_DOWN_DATA_TAB = "shut_down_data_tab";
	
	//工号
	String JOB_NUMBER = "job_number";
	
	// 业务类型
    String BIZ_TYPE = "biz_type";
    
    String EMP_DEPT = "emp_dept";
    // 列表编号
    String LIST_CODE = "list_code";

    // 下一站部
    String NEXT_STATION = "next_station";

    // 上一站
    String PREV_STATION = "prev_station";

    // 车ID
    String CAR_ID = "car_id";

    // 终达部
    String DEST = "dest";

    // 终到部门
    String DEST_STATION = "dest_station";
    
    //日期
    String DATE = "date";
    
    //扩展字段
    String FLAG_ONE = "flag_one";
    
    String FLAG_TWO = "flag_two";
    
    String FLAG_THREE = "flag_three";
    
    						
	/**
	 * job_number is the primary key, so the table holds at most one row per job number; a plain
	 * insert that repeats one fails, so replacing it needs an update or a replacing insert. SQLite
	 * does not enforce the lengths in char(n) or varchar(n).
	 */
	String CREATE_SHUT_DOWN_DATA_TAB = "CREATE TABLE  if not exists "
			+ SHUT_DOWN_DATA_TAB + "(" + JOB_NUMBER + " char(40) primary key," + BIZ_TYPE + " char(32),"
			+ EMP_DEPT + " char(20)," + LIST_CODE + " char(32)," + NEXT_STATION + " varchar(40),"
			+ PREV_STATION + " varchar(40)," + CAR_ID + " varchar(20)," + DEST
			+ " varchar(40)," + DEST_STATION
			+ " text" + "," + DATE + " varchar(20)," + FLAG_ONE + " char(8)," + FLAG_TWO
			+ " char(16)," + FLAG_THREE
			+ " char(32)," + "backups_one char(32)," + "backups_two char(64),"
			+ "backups_three char(128)," + "backups_four char(256))";

	/**
	 * IF EXISTS lets this run even before the table has been created.
	 */
	String DROP_SHUT_DOWN_DATA_TAB = "drop table if exists " + SHUT_DOWN_DATA_TAB;
	
}
