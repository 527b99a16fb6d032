/*
 * Defines the problem-piece scan table and its column names; unlike the dispatch and sign-for
 * tables it extends AneBaseConstant directly and declares the shared scan columns itself.
 */
package com.pelvaro.netpda.db.constant;

/**
 * 问题件
 */

public interface AneProblemBizConstant extends AneBaseConstant {
    String PROBLEM_BIZ_TABLE = "problem_biz_table";
    /**
     * The primary key is the pair bill_code and problem_type, so one bill may hold several problem
     * rows as long as each has a different type; id is a plain integer column, not the key. The
     * key columns are qualified because they are declared further down.
     */
    String CREATE_PROBLEM_BIZ_TABLE = "CREATE TABLE  IF NOT EXISTS " + PROBLEM_BIZ_TABLE + "( id integer , " +
            "customer_type VARCHAR(20),version_num VARCHAR(10),site_id VARCHAR(12),user_id VARCHAR(12),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),problem_type VARCHAR(30),notice_site VARCHAR(30),notice_site_name VARCHAR(30),remark text,time_id VARCHAR" +
            "(32),photo_path text,gun_num VARCHAR(20),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128),  PRIMARY KEY( " + AneProblemBizConstant.BILL_CODE + "," +
            AneProblemBizConstant.PROBLEM_TYPE + ")" +
            ")";

    String DROP_PROBLEM_BIZ_DATA = "DROP TABLE IF EXISTS " + PROBLEM_BIZ_TABLE;
    String ID = "id";
    String PROBLEM_TYPE = "problem_type";
    String NOTICE_SITE = "notice_site";
    String NOTICE_SITE_NAME = "notice_site_name";
    String VERSION_NUM = "version_num";
    String CUSTOMER_TYPE = "customer_type";
    String REMARK = "remark";
    String PHOTO_PATH = "photo_path";
    String RECODE_DATE = "recode_date";
    String TIME_ID = "time_id";
    String GUN_NUM = "gun_num";

    String SCAN_DATE = "scan_date";
    String SCAN_MAN = "scan_man";
    String SCAN_SITE = "scan_site";
    String USER_ID = "user_id";
    String STATUS = "status";
    String BILL_CODE = "bill_code";
    String SCAN_TYPE = "scan_type";
    String SITE_ID = "site_id";
}
