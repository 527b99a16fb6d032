/*
 * Defines the employee table keyed by emp_code, an index on code and name, and the column names
 * used to query it.
 */
package com.pelvaro.netpda.db.constant;

public interface AneEmployeeConstant extends AneBaseConstant {
    String EMPLOYEE_TAB = "employee_tab";
    String CREATE_EMPLOYEE_TAB = "CREATE TABLE  if not exists " + EMPLOYEE_TAB
            + "(emp_code char(16) primary key," + "user_id varchar(12)," + "emp_name char(32)," + "emp_pwd char(20)," + "emp_pinyin char(20)," + "emp_site char(32),"
            + "emp_dept char(32),"
            + BACKUPS_ONE + " char(32),"
            + BACKUPS_TWO + " char(64)," + BACKUPS_THREE + " char(128)," + BACKUPS_FOUR + " char(256))";

    /**
     * EMP_INDEX and the column names are qualified because they are declared below this line; a
     * simple-name forward reference would not compile.
     */
    String CREATE_DES_INDEX = "CREATE INDEX  if not exists " + AneEmployeeConstant.EMP_INDEX + " ON " + EMPLOYEE_TAB + " (" + AneEmployeeConstant.EMP_CODE + "," + AneEmployeeConstant.EMP_NAME + ")";
    /**
     * Drops EMPLOYEE_TAB, the employee table.
     */
    String DROP_DES_TABLE = "drop table if exists " + EMPLOYEE_TAB;

    String EMP_CODE = "emp_code";
    String EMP_NAME = "emp_name";
    String EMP_SITE = "emp_site";
    String EMP_DEPT = "emp_dept";
    String USER_ID = "user_id";
    String EMP_PWD = "emp_pwd";
    String EMP_PINYIN = "emp_pinyin";
    String EMP_INDEX = "emp_index";
}
