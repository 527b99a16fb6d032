/*
 * Defines the problem type table keyed by problem_id, with code, name, pinyin and parent code
 * stored as text, and the names used to query it.
 */
package com.pelvaro.netpda.db.constant;

public interface AneProblemTypeConstant extends AneBaseConstant {
    String PROBLEM_TAB = "problem_tab";
    /**
     * Only backups_one of the four backup columns is created here.
     */
    String CREATE_PROBLEM_TAB = "CREATE TABLE  if not exists " + PROBLEM_TAB + "(problem_id varchar(12) primary key," + "problem_code text, " + "problem_name text,"
            + "problem_pinyin text,"
            + "parent_problem_code text," + BACKUPS_ONE + " char(32))";

    String DROP_PROBLEM_TABLE = "drop table if exists " + PROBLEM_TAB;

    String PROBLEM_ID = "problem_id";
    String PROBLEM_CODE = "problem_code";
    String PROBLEM_NAME = "problem_name";
    String PROBLEM_PINYIN = "problem_pinyin";
    String PARENT_PROBLEM_CODE = "parent_problem_code";
}
