/*
 * Defines the province table, keyed by a text province_id, with a name and one backup column.
 */
package com.pelvaro.netpda.db.constant;

public interface AneProvinceConstant extends AneBaseConstant {
    String PROVINCE_TABLE = "province_table";
    /**
     * The id and name constants are qualified because they are declared below.
     */
    String CREATE_PROVINCE_TAB = "CREATE TABLE  if not exists " + PROVINCE_TABLE + "(" + AneProvinceConstant.PROVINCE_ID + " text primary key," + AneProvinceConstant.PROVINCE_NAME + " text," + BACKUPS_ONE + " char(32))";

    String DROP_PROVINCE_TABLE = "drop table if exists " + PROVINCE_TABLE;

    String PROVINCE_ID = "province_id";
    String PROVINCE_NAME = "province_name";

}
