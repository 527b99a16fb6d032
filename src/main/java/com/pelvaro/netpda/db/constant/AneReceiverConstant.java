/*
 * Holds the SQLite table names, column names and DDL strings for the receiving scan tables:
 * receiver_table, a second table that adds a list number, and a list table keyed by waybill
 * number. The CREATE statements use IF NOT EXISTS, so they only shape a table that does not yet
 * exist. The two ALTER statements are how an existing receiver_table gains the two integer message
 * flags. Every value is a compile-time String constant, inlined wherever it is read.
 */
package com.pelvaro.netpda.db.constant;

public interface AneReceiverConstant extends AneBaseConstant {
    //在手价卸货初始页面上面设置时，需要通过是否发送给发货站  和  是否发送接货人 来显示功能
    //begin
    public static final String ADD_SENDER_COLUMN = "alter table receiver_table add sendMsg2Sender integer";
    /**
     * Like the line above, this only suits a receiver_table without the column. SQLite rejects ADD
     * for a name already present, and CREATE_RECEIVER_TABLE already declares both flags, so
     * neither ALTER applies to a table it built.
     */
    public static final String ADD_RECEIVER_COLUMN = "alter table receiver_table add sendMsg2Receiver integer";
    //end

    //列名
    public static final String RECEIVER_TABLE= "receiver_table";
    public static final String CUSTOMER_TYPE = "customer_type";
    public static final String VERSION_NUM = "version_num";
    public static final String DELETE = "is_delete";
    public static final String CHECK_TYPE = "check_type";
    public static final String SCAN_TYPE = "scan_type";
    public static final String BILL_CODE = "bill_code";
    public static final String SCAN_MAN = "scan_man";
    public static final String SCAN_SITE = "scan_site";
    public static final String SCAN_DATE = "scan_date";
    public static final String PRE_STATION = "pre_station";
    public static final String CLASS = "class";
    public static final String WEIGHT = "weight";
    public static final String GOODS_TYPE = "goods_type";
    public static final String CAR_CODE = "car_code";
    public static final String GUN_NUM = "gun_num";
    public static final String MAIN_CODE = "main_code";
    public static final String SCAN_VOLUME = "scan_volume";
    public static final String SCAN_WEIGHT = "scan_weight";
    public static final String ONLY_JOB_ID = "only_job_id";
    public static final String LIST_CODE = "list_code";
    public static final String IS_SCAN = "is_scan";
    public static final String STATUS = "status";
    public static final String RECODE_DATE = "recode_date";

    /**
     * These hold the exact spelling the ALTER and CREATE statements use for the two flags.
     */
    public static final String SEND_MSG_2_SENDER = "sendMsg2Sender";
    public static final String SEND_MSG_2_RECEIVER = "sendMsg2Receiver";

    //创建表
    public static final String COLUMNS_TYPE = "customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),"
            + "check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),"
            + "scan_date VARCHAR(20),pre_station VARCHAR(20),class VARCHAR(20),weight FLOAT,goods_type VARCHAR(10),"
            + "car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),scan_volume FLOAT,scan_weight FLOAT,"
            + "only_job_id VARCHAR(40),list_code VARCHAR(40),is_scan VARCHAR(8),status VARCHAR(8),recode_date VARCHAR(20),"
            + "backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128)";

    /**
     * Names the 27 columns of COLUMNS_TYPE in the same order, leaving out the two message flags.
     * The space before scan_man is ignored by SQL. Change both strings together when a column is
     * added or moved.
     */
    public static final String ALL_COLUMNS = "customer_type,version_num,is_delete,check_type,scan_type,bill_code, scan_man,scan_site,"
            + "scan_date,pre_station,class,weight,goods_type,car_code,gun_num,main_code,scan_volume,scan_weight,only_job_id,list_code,"
            + "is_scan,status,recode_date,backups_one,backups_two,backups_three,backups_four";

    /**
     * Appends the two integer flags after the COLUMNS_TYPE list, making them the 28th and 29th
     * columns. The second flag is written literally, with the same spelling as
     * SEND_MSG_2_RECEIVER.
     */
    public static final String CREATE_RECEIVER_TABLE = "CREATE TABLE  IF NOT EXISTS " + RECEIVER_TABLE
            + "( " + COLUMNS_TYPE +","+SEND_MSG_2_SENDER+" integer,sendMsg2Receiver integer"+")";

    //第二次创建到站扫码数据
    public static final String CREATE_RECEIVER_SECEND_TABLE = "CREATE TABLE  IF NOT EXISTS " + AneReceiverConstant.RECEIVER_SECEND_TABLE
            + "( " + AneReceiverConstant.EWBS_LIST_NO + " TEXT,"
            + "customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),"
            + "check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40),scan_man VARCHAR(20),scan_site VARCHAR(20),"
            + "scan_date VARCHAR(20),pre_station VARCHAR(20),class VARCHAR(20),weight FLOAT,goods_type VARCHAR(10),"
            + "car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),scan_volume FLOAT,scan_weight FLOAT,"
            + "only_job_id VARCHAR(40),list_code VARCHAR(40),is_scan VARCHAR(8),status VARCHAR(8),recode_date VARCHAR(20),"
            + "backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128)"
            +","+SEND_MSG_2_SENDER+" integer,sendMsg2Receiver integer"+")";
    /**
     * The statement above reaches this name and EWBS_LIST_NO in class-qualified form, which Java
     * allows before the declaration; both are compile-time constants, so the real strings are
     * folded in. Its column list is written inline with ewbsListNo first, so edits to COLUMNS_TYPE
     * do not reach it.
     */
    public static final String RECEIVER_SECEND_TABLE= "receiver_secend_table";

    public static final String EWBS_LIST_NO = "ewbsListNo";
    public static final String EWB_NO = "ewb_no";
    public static final String PIECE = "piece";//整票多件时，分票的小票件数
    public static final String CREATE_TIME = "create_time";

    public static final String RECEIVER_EWBS_LIST_TABLE= "receiver_ewbs_list_table";
    /**
     * ewb_no is the primary key, so there is one row per waybill number, and a second plain insert
     * of the same ewb_no fails. ewbsListNo is not unique and can group many rows.
     */
    public static final String CREATE_RECEIVER_EWBS_LIST_TABLE = "CREATE TABLE  IF NOT EXISTS " + RECEIVER_EWBS_LIST_TABLE
            + "( " + EWBS_LIST_NO + " TEXT,"+ EWB_NO + " TEXT PRIMARY KEY,"+ PIECE +" INTEGER,"+ CREATE_TIME+" TEXT"+")";

    //卸货无任务时，在线卸货时，卸货扫码错误数据，直接上传服务器处理，但是需要本地数据，中间数据库，存储一份
    public static final String UNLOAD_NOTASK_RECEIVER_TABLE= "unload_notask_receiver_table";
}
