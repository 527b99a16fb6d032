/*
 * Defines the picture table, which maps a pic_id primary key to a stored path and record date, and
 * its column names.
 */
package com.pelvaro.netpda.db.constant;

/**
 * 图片
 */

public interface AnePicConstant extends AneBaseConstant {
    String PIC_TABLE = "pic_table";
    String CREATE_PIC_TABLE = "CREATE TABLE  if not exists " + PIC_TABLE + "(pic_id varchar(12) primary key," + "pic_path text," + "recode_date text,"
            + BACKUPS_ONE + " char(32)," + BACKUPS_TWO + " char(64)," + BACKUPS_THREE + " char(128)," + BACKUPS_FOUR + " char(256))";

    String PIC_ID = "pic_id";
    String PIC_PATH = "pic_path";
    String RECODE_DATE = "recode_date";
}
