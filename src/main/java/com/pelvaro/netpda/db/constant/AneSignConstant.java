/*
 * Describes sign_table: its column names, a CREATE statement, a DROP that removes the table with
 * every row, and an ALTER that adds operateStatus.
 */
package com.pelvaro.netpda.db.constant;

public interface AneSignConstant extends AneBaseConstant{

    /****签收界面显示，如果是驳回界面，直接显示题头等信息，不在查库部分显示*/
    public static final String ADD_SIGN_TABLE_OPERATESTATUS_COLUMN = "alter table "+AneSignConstant.SIGN_TABLE+" add "+AneSignConstant.OPERATE_STATUS+ " INTEGER";

    /**
     * Dropping discards every stored row. Running CREATE_SIGN_TABLE afterwards gives an empty
     * table that already has operateStatus.
     */
    public static final String DROP_SIGN_DATA = "DROP TABLE IF EXISTS "+AneSignConstant.SIGN_TABLE;


    public static final String CUSTOMER_TYPE = "customer_type";
    public static final String VERSION_NUM = "version_num";
    public static final String SITE_ID = "site_id";
    public static final String USER_ID = "user_id";
    public static final String SCAN_TYPE = "scan_type";
    public static final String BILL_CODE = "bill_code";
    public static final String SCAN_MAN = "scan_man";
    public static final String SCAN_SITE = "scan_site";
    public static final String SCAN_DATE = "scan_date";
    public static final String DISPATCH_MAN = "dispatch_man";
    public static final String WEIGHT = "weight";
    public static final String GUN_NUM = "gun_num";
    public static final String MAIN_CODE = "main_code";
    public static final String SIGN_TYPE = "sign_type";
    public static final String ABNORMAL_REASON = "abnormal_reason";
    public static final String ABNORMAL_REASON_TYPE = "abnormal_reason_type";
    public static final String ABNORMAL_REASON_REMARKS = "abnormal_reason_remarks";
    public static final String PAY_AMOUNT = "pay_amount";
    public static final String PAY_TYPE = "pay_type";
    public static final String RECEIVE_MAN = "receive_man";
    public static final String TEL_PHONE = "tel_photo";
    public static final String PIECE = "piece";
    public static final String PACKAGE_TYPE = "package_type";
    public static final String SIGN_MAN = "sign_man";
    public static final String PHOTO_PATH = "photo_path";
    public static final String TIME_ID = "time_id";
    public static final String STATUS = "status";
    public static final String RECODE_DATE = "recode_date";

    /**
     * CREATE_SIGN_TABLE declares this column as int, so ADD_SIGN_TABLE_OPERATESTATUS_COLUMN only
     * suits a sign_table that lacks it; SQLite rejects adding a name that already exists. Both int
     * and INTEGER give integer affinity.
     */
    public static final String OPERATE_STATUS = "operateStatus";//签收信息操作字段,如 驳回


    //表名
    public static final String SIGN_TABLE= "sign_table";
    /**
     * operateStatus sits between backups_three and backups_four, so an insert without a column
     * list must supply values in that order. On a table that gained the column by ALTER, it is
     * last instead. Fields such as piece and pay_amount are VARCHAR and hold text, and SQLite does
     * not enforce the VARCHAR lengths.
     */
    public static final String CREATE_SIGN_TABLE = "CREATE TABLE  IF NOT EXISTS " + SIGN_TABLE
            + "( " + CUSTOMER_TYPE + " VARCHAR(20)," + VERSION_NUM + " VARCHAR(10),"+ SITE_ID + " VARCHAR(12)," + USER_ID +" VARCHAR(12),"+ SCAN_TYPE + " VARCHAR(10),"+BILL_CODE + " VARCHAR(40), "
            + SCAN_MAN + " VARCHAR(20)," + SCAN_SITE + " VARCHAR(20)," + SCAN_DATE + " VARCHAR(20)," + DISPATCH_MAN + " VARCHAR(30)," + WEIGHT
            + " FLOAT," + GUN_NUM + " VARCHAR(20)," + MAIN_CODE + " VARCHAR(40)," + SIGN_TYPE + " VARCHAR(20)," + ABNORMAL_REASON + " VARCHAR(40),"
            + ABNORMAL_REASON_TYPE + " VARCHAR(40)," + ABNORMAL_REASON_REMARKS + " VARCHAR(40)," + PAY_AMOUNT + " VARCHAR(20)," + PAY_TYPE + " VARCHAR(20),"
            + RECEIVE_MAN + " VARCHAR(20)," + TEL_PHONE + " VARCHAR(20)," + PIECE + " VARCHAR(20)," + PACKAGE_TYPE + " VARCHAR(20)," + SIGN_MAN + " VARCHAR(20)," + PHOTO_PATH + " TEXT,"
            +TIME_ID+" VARCHAR(32),"+STATUS + " VARCHAR(8)," + RECODE_DATE + " VARCHAR(20),"+"backups_one char(32),backups_two char(64),backups_three char(128),"+OPERATE_STATUS +" int,"+"backups_four char(128)"+")";

}
