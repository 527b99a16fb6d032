/*
 * Defines the change_query table, which pairs a bill code with a child code and two date columns,
 * and the names used to read it.
 */
package com.pelvaro.netpda.db.constant;

public interface AneChangeCodeConstant extends AneBaseConstant {
    String CHANGE_TAB = "change_query";
    /**
     * No primary key is declared, so the same bill and child code pair can be stored more than
     * once.
     */
    String CREATE_CHANGE_TAB = "CREATE TABLE  if not exists " + CHANGE_TAB + "(change_billcode text, change_childcode text,recode_date text,recode_date_all text,change_back_one text,change_back_two text)";
    /**
     * CHANGE_DATE names recode_date_all, a column separate from RECODE_DATE.
     */
    String CHANGE_DATE = "recode_date_all";
    String CHANGE_BILLCODE = "change_billcode";
    String CHANGE_CHILDCODE = "change_childcode";
    String CHANGE_BACK_ONE = "change_back_one";
    String CHANGE_BACK_TWO = "change_back_two";
    String RECODE_DATE = "recode_date";
    String DROP_CHANGE_TABLE = "drop table if exists " + CHANGE_TAB;
}
