/*
 * Defines the site table keyed by site_id, an index on name and code, and the column names used in
 * queries.
 */
package com.pelvaro.netpda.db.constant;

/**
 * 网点
 */

public interface AneNetSiteConstant extends AneBaseConstant {
    String SITE_TABLE = "site_table";
    /**
     * forbidden is the only integer column; every other column has a text type.
     */
    String CREATE_SITE_TABLE = "CREATE TABLE  if not exists " + SITE_TABLE + "(site_id varchar(12) primary key," + "site_name char(20)," + "site_code varchar(12) ," + "site_type char(20)," + "forbidden int ,"
            + "site_pinyin char(20)," + "parent_site_code char(20),"
            + BACKUPS_ONE + " char(32),"
            + BACKUPS_TWO + " char(64)," + BACKUPS_THREE + " char(128)," + BACKUPS_FOUR + " char(256))";

    /**
     * The index starts with site_name, so it serves lookups by name, or by name and code, but not
     * by code alone.
     */
    String CREATE_SITE_INDEX = "CREATE INDEX  if not exists " + AneNetSiteConstant.SITE_INDEX + " ON " + SITE_TABLE + " (" + AneNetSiteConstant.SITE_NAME + "," + AneNetSiteConstant.SITE_CODE + " )";

    String DROP_SITE_TABLE = "drop table if exists " + SITE_TABLE;

    String SITE_ID = "site_id";

    String SITE_CODE = "site_code";
    String SITE_NAME = "site_name";
    String SITE_PINYIN = "site_pinyin";
    String PARENT_SITE_CODE = "parent_site_code";
    String SITE_TYPE = "site_type";
    String FORBIDDEN = "forbidden";
    String SITE_INDEX = "site_index";
}
