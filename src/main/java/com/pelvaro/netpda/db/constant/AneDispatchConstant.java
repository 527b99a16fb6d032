/*
 * Defines the dispatch scan table, built from the shared AneBizConstant columns plus the
 * dispatcher id and an operate status.
 */
package com.pelvaro.netpda.db.constant;

/**
 * 派件
 */

public interface AneDispatchConstant extends AneBizConstant {
    String DISPATCH_TABLE = "dispatch_table";
    /**
     * bill_code is the primary key, allowing one dispatch row per bill.
     */
    String CREATE_DISPATCH_TABLE = "CREATE TABLE  IF NOT EXISTS " + DISPATCH_TABLE + "( site_id VARCHAR(20)," +
            "user_id VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40) PRIMARY KEY,scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),dispatch_man_id VARCHAR(30),gun_num VARCHAR(20),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three " +
            "char(128),operateStatus int,backups_four char(128))";

    /**
     * OPERATE_STATUS is qualified because it is declared below; the alter only applies to a table
     * without that column.
     */
    String ADD_DISPATCH_TABLE_OPERATESTATUS_COLUMN = "alter table " + DISPATCH_TABLE + " add " + AneDispatchConstant.OPERATE_STATUS + " INTEGER";
    String DROP_DISPATCH_DATA = "DROP TABLE IF EXISTS " + DISPATCH_TABLE;


    String DISPATCH_MAN_ID = "dispatch_man_id";
    String OPERATE_STATUS = "operateStatus";
}
