/*
 * Names the SQLite table that records file paths along with their job, save time, scan type, state
 * and upload count, and builds its create and drop statements.
 */
package com.pelvaro.netpda.db.constant;

public interface AneUpLoadFileConstant extends AneBaseConstant {


    String FILE_PATH_TABLE = "file_path_table";

    String LIST_ID = "list_id";

    String FILE_PATH = "file_path";

    String JOB_ID = "job_id";

    String SAVE_TIME = "save_time";

    String SCAN_TYPE = "scan_type";

    String STATE = "state";

    String UP_COUNT = "up_count";

    /**
     * No column is a primary key or unique, so the same list_id or file_path can be stored more
     * than once. The char(n) columns get SQLite text affinity, so save_time, state and up_count
     * are compared as text, not as numbers.
     */
    String CREATE_FILE_PATH_TABLE = "CREATE TABLE  if not exists " + FILE_PATH_TABLE
            + "(" + LIST_ID + " VARCHAR(40)," + FILE_PATH + " VARCHAR(251)," + JOB_ID + " char(32)," + SAVE_TIME + " char(32)," + SCAN_TYPE + " char(32)," + STATE + " char(32)," + UP_COUNT + " char(32),backups_one char(32),backups_two char(64),"
            + "backups_three char(128),backups_four char(256))";


    String DROP_FILE_PATH_TABLE = "drop table if exists " + FILE_PATH_TABLE;

    String FILE_PATH_INDEX = "file_path_index";

    String CREATE_FILE_PATH_INDEX = "";
}
