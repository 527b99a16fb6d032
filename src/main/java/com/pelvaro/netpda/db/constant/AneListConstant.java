/*
 * Defines the list table, one row per child code with its main code, list code, stations, weights,
 * volumes and scan progress, plus two indexes and three alter statements. The create statement has
 * no js_weight, recode_date or business_type column, so a table built by CREATE_LIST_TABLE only
 * gains them once the alter statements run.
 */
package com.pelvaro.netpda.db.constant;

public interface AneListConstant extends AneBaseConstant {
    String LIST_TABLE = "list_table";
    /**
     * child_code is the primary key, so each child code appears once, while many children can
     * share one main_code. scan_time is declared long but send_date char(20), so the two times are
     * stored in different forms.
     */
    String CREATE_LIST_TABLE = "CREATE TABLE  if not exists " + LIST_TABLE + "(" + "main_code char(40)," + "child_code char(40) primary key," + "cross_item_number int,"
            +
            "main_code_volume float," + "destination char(40)," + "destination_code char(20)," + "list_code char(40) ," + "send_item_number int," + "up_or_next_station char(40),"
            +
            "up_or_next_station_code char(20)," + "scan_network char(40)," + "scan_network_code char(20)," + "send_item_network char(40)," + "send_item_network_code char(20),"
            + "child_code_volume float," + "child_code_weight float," + "destination_belong_center Text," + "destination_belong_center_code char(20)," + "main_weight float," +
            "scan_time long,"
            +
            "send_date char(20),"
            +
            "scanning_count int," +
            "color_status int," + // 工单颜色 10 红色 30 黄色 40绿色
            "scanning_status int,"
            +
            "car_id char(15),"
            +
            "is_append int,"
            +
            "only_job_id char(20),"
            + BACKUPS_ONE + " char(32),"
            + BACKUPS_TWO + " char(64)," + BACKUPS_THREE + " char(128)," + BACKUPS_FOUR + " char(256))";
    /**
     * Indexes list_code for lookups by list.
     */
    String CREATE_LIST_INDEX = "CREATE INDEX  if not exists " + AneListConstant.LIST_INDEX + " ON " + LIST_TABLE + " (" + AneListConstant.LIST_CODE + " )";
    /**
     * Indexes main_code for lookups of all rows under one main code; the index name is a literal
     * here, not a constant.
     */
    String CREATE_MAIN_CHILD_LIST_INDEX = "CREATE INDEX  if not exists main_child_list_index ON " + LIST_TABLE + " (" + AneListConstant.MAIN_CODE + " )";
    String DROP_LIST_TABLE = "drop table if exists " + LIST_TABLE;
    /**
     * Each alter adds one column to an existing list_table; running one a second time fails
     * because the column is already there.
     */
    String ADD_JS_WEIGHT_COLUMN = "alter table " + LIST_TABLE + " add " + AneListConstant.JS_WEIGHT + " double";
    String ADD_RECODE_DATE_COLUMN = "alter table " + LIST_TABLE + " add " + AneListConstant.RECODE_DATE + " varchar(20)";
    String ADD_BUSINESS_TYPE_COLUMN = "alter table " + LIST_TABLE + " add " + AneListConstant.BUSINESS_TYPE + " varchar(10)";

    String MAIN_CODE = "main_code";
    String CHILD_CODE = "child_code";
    String CROSS_ITEM_NUMBER = "cross_item_number";
    String MAIN_CODE_VOLUME = "main_code_volume";
    String DESTINATION = "destination";
    String DESTINATION_CODE = "destination_code";
    String LIST_CODE = "list_code";

    String SEND_ITEM_NUMBER = "send_item_number";
    String UP_OR_NEXT_STATION = "up_or_next_station";
    String UP_OR_NEXT_STATION_CODE = "up_or_next_station_code";
    String SCAN_NETWORK = "scan_network";
    String SCAN_NETWORK_CODE = "scan_network_code";
    String SEND_ITEM_NETWORK = "send_item_network";
    String SEND_ITEM_NETWORK_CODE = "send_item_network_code";
    String CHILD_CODE_VOLUME = "child_code_volume";
    String CHILD_CODE_WEIGHT = "child_code_weight";
    String DESTINATION_BELONG_CENTER = "destination_belong_center";
    String DESTINATION_BELONG_CENTER_CODE = "destination_belong_center_code";
    String MAIN_WEIGHT = "main_weight";
    String SCAN_TIME = "scan_time";
    String SEND_DATE = "send_date";
    String SCANNING_COUNT = "scanning_count";

    String COLOR_STATUS = "color_status";
    String SCANNING_STATUS = "scanning_status";
    String CAR_ID = "car_id";
    String IS_APPEND = "is_append";
    String LIST_INDEX = "list_index";
    String ONLY_JOB_ID = "only_job_id";
    String BUSINESS_TYPE = "business_type";

    String JS_WEIGHT = "js_weight";
    String RECODE_DATE = "recode_date";
}
