/*
 * Defines staytype_tab, a code-to-name lookup with a pinyin column, and its CREATE and DROP
 * statements.
 */
package com.pelvaro.netpda.db.constant;

public interface AneStayTypeConstant extends AneBaseConstant{

        public static final String STAYTYPE_TAB= "staytype_tab";
        public static final String DICT_CODE = "dict_code";
        public static final String DICT_NAME = "dict_name";
        public static final String DICT_PINYIN = "dict_pinyin";

        /**
         * dict_code is the primary key, so each code appears once. Running DROP then CREATE leaves
         * the table empty.
         */
        public static final String CREATE_STAYTYPE_TAB = "CREATE TABLE  if not exists staytype_tab"
        +"(" + DICT_CODE + " text primary key," + DICT_NAME + " text,"
        + DICT_PINYIN + " text" +",backups_one char(32)" +")";

        public static final String DROP_STAYTYPE_TABLE = "drop table if exists staytype_tab";
}
