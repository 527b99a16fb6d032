/*
 * Defines the sign-for scan table, whose columns are the shared scan columns from AneBizConstant
 * plus the receiving person id and an operate status.
 */
package com.pelvaro.netpda.db.constant;

/**
 * 签收
 */

public interface AneConsigneePieceConstant extends AneBizConstant {
    String BIZ_CONSIGNEE_PIECE_TABLE = "biz_consignee_piece_table";
    /**
     * bill_code is the primary key, so each bill has at most one sign-for row.
     */
    String CREATE_BIZ_CONSIGNEE_PIECE_TABLE = "CREATE TABLE  IF NOT EXISTS " + BIZ_CONSIGNEE_PIECE_TABLE + "( site_id VARCHAR(20)," +
            "user_id VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40) PRIMARY KEY,scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),recve_piece_man_id VARCHAR(30),gun_num VARCHAR(20),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),operateStatus" +
            " int,backups_four char(128))";

    /**
     * The create statement already has operateStatus, so this alter only applies to a table that
     * lacks it.
     */
    String ADD_BIZ_CONSIGNEE_PIECE_TABLE_OPERATESTATUS_COLUMN = "alter table " + BIZ_CONSIGNEE_PIECE_TABLE + " add " + AneConsigneePieceConstant.OPERATE_STATUS + " INTEGER";
    String DROP_BIZ_CONSIGNEE_PIECE_TABLE = "DROP TABLE IF EXISTS " + BIZ_CONSIGNEE_PIECE_TABLE;

    String RECVE_PIECE_MAN_ID = "recve_piece_man_id";
    String OPERATE_STATUS = "operateStatus";
}
