/*
 * Column names shared by the dispatch and sign-for scan tables, whose interfaces extend this one
 * and whose create statements use these same names.
 */
package com.pelvaro.netpda.db.constant;

public interface AneBizConstant extends AneBaseConstant {
    String SITE_ID = "site_id";
    String USER_ID = "user_id";
    String SCAN_TYPE = "scan_type";
    String BILL_CODE = "bill_code";
    String SCAN_MAN = "scan_man";
    String SCAN_SITE = "scan_site";
    String SCAN_DATE = "scan_date";
    String GUN_NUM = "gun_num";
    String STATUS = "status";
    String RECODE_DATE = "recode_date";
}
