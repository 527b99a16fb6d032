/*
 * Holds the SQL for two sending-side tables. send_piece_table takes its columns from COLUMNS_TYPE;
 * send_piece_dzmd_table stores one row per ewbNo with weight, volume and verification fields. For
 * the second table there is a rebuild sequence: rename it to send_piece_dzmd_table_old, create the
 * new one, copy the rows, then drop the old one. Single-column ALTER statements are the other way
 * to add columns. All values are compile-time String constants.
 */
package com.pelvaro.netpda.db.constant;

public interface AneSendPieceConstant extends AneBaseConstant {
    //在手持发件身份核实界面创建发件身份核实表
    String CREATE_SEND_PIECE_TABLE = "CREATE TABLE  IF NOT EXISTS " + AneSendPieceConstant.SEND_PIECE_TABLE
            + "( " + AneSendPieceConstant.COLUMNS_TYPE + ")";

    //将新数据，插入到新表中
    String ADD_DATA_TO_SEND_PIECE_DZMD_TABLE = "insert into " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE +
            " (_id,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload) " +
            "select _id,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload from send_piece_dzmd_table_old";

    //给send_piece_dzmd_table新增列
    String ADD_SEND_DZMD_BILLCODE_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.BILL_CODE_DZMD+ " TEXT";
    /**
     * With the billCode statement above, these seven ALTERs add exactly the columns that
     * CREATE_SEND_PIECE_DZMD_TABLE has beyond the eleven copied by
     * ADD_DATA_TO_SEND_PIECE_DZMD_TABLE. Each fails if its column already exists, and existing
     * rows read NULL in an added column.
     */
    String ADD_SEND_DZMD_ACTIVERESULT_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.ACTIVE_RESULT+ " INTEGER";
    String ADD_SEND_DZMD_ACTIVEREASON_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.ACTIVE_REASON+ " TEXT";
    String ADD_SEND_DZMD_ACTIVESAME_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.ACTIVE_SAME+ " INTEGER";
    String ADD_SEND_DZMD_REQCOUNT_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.REQ_COUNT+ " INTEGER";
    String ADD_SEND_DZMD_PRINTSTATUS_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.PRINT_STATUS+ " TEXT";
    String ADD_SEND_DZMD_ISSUBMIT_COLUMN = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " add " + AneSendPieceConstant.IS_SUBMIT+ " INTEGER";

    /**
     * Copies all 18 columns by name, so the _old table must already have every one of them. The
     * shorter statement above copies the 11 base columns and leaves the other seven NULL. Both
     * read send_piece_dzmd_table_old, so they only work after RENAME_SEND_PIECE_DZMD_TABLE and
     * CREATE_SEND_PIECE_DZMD_TABLE and before DROP_SEND_PIECE_DZMD_TABLE. Copying _id keeps
     * existing ids. Because ewbNo is UNIQUE in the new table, old rows sharing an ewbNo make the
     * copy fail.
     */
    String ADD_DATA_TO_SEND_PIECE_DZMD_TABLE_ALL = "insert into " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE +
            " (_id,billCode,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload,activeResult,activeReason,activeSame,reqCount,printStatus,isSubmit) " +
            "select _id,billCode,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload,activeResult,activeReason,activeSame,reqCount,printStatus,isSubmit from send_piece_dzmd_table_old";

    /**
     * 删除原表
     */
    String DROP_SEND_PIECE_DZMD_TABLE = "drop table send_piece_dzmd_table_old";

    /**
     * 根据表名，列名将表名修改
     */
    String RENAME_SEND_PIECE_DZMD_TABLE = "alter table " + AneSendPieceConstant.SEND_PIECE_DZMD_TABLE + " rename to send_piece_dzmd_table_old";

    //创建发件身份核实表
    String SEND_PIECE_TABLE = "send_piece_table";

    //创建电子秤表
    String SEND_PIECE_DZMD_TABLE = "send_piece_dzmd_table";
    //创建电子秤表
    String CREATE_SEND_PIECE_DZMD_TABLE = "CREATE TABLE if not exists " + SEND_PIECE_DZMD_TABLE + " " +
            "(    _id            INTEGER PRIMARY KEY AUTOINCREMENT,    " +
            "billCode       TEXT,    ewbNo          TEXT UNIQUE,    " +
            "sendscanSiteId TEXT,    dispatchSiteId TEXT,    " +
            "totalWeight    DOUBLE,    totalVol       DOUBLE,    scanTime       TEXT,    " +
            "manuFactor     TEXT,    machineCode    TEXT,    logUser        TEXT,    " +
            "isUpload       INTEGER,    activeResult   INTEGER,    activeReason   TEXT,    " +
            "activeSame     INTEGER,    reqCount       INTEGER,    printStatus    TEXT,    " +
            "isSubmit       INTEGER);";

    //列
    String CUSTOMER_TYPE = "customer_type";
    /**
     * Fields written without modifiers are still public, static and final, as every interface
     * field is.
     */
    String VERSION_NUM = "version_num";
    String DELETE = "is_delete";
    String CHECK_TYPE = "check_type";
    String SCAN_TYPE = "scan_type";
    String BILL_CODE = "bill_code";
    /**
     * The scale table spells its waybill column billCode, while send_piece_table uses bill_code,
     * so pick the constant that matches the table being queried.
     */
    String BILL_CODE_DZMD = "billCode";
    String SCAN_MAN = "scan_man";
    String SCAN_SITE = "scan_site";
    String SCAN_DATE = "scan_date";
    String PRE_NEXT_STATION = "pre_next_station";
    String BAG_NO = "bag_no";
    String DEST = "dest";
    String CLASS = "class";
    String WEIGHT = "weight";
    String GOODS_TYPE = "goods_type";
    String CAR_ID = "car_id";
    String CAR_CODE = "car_code";
    String GUN_NUM = "gun_num";
    String MAIN_CODE = "main_code";
    String SCAN_VOLUME = "scan_volume";
    String SCAN_WEIGHT = "scan_weight";
    String LIST_CODE = "list_code";
    String JS_WEIGHT = "js_weight";
    String STATUS = "status";
    String IS_SCAN = "is_scan";
    String RECODE_DATE = "recode_date";
    String BUSI_TYPE = "busi_type";

    public static final String ONLY_JOB_ID = "only_job_id";

    public static final String ACTIVE_RESULT = "activeResult";//在电子秤表中，返回的核实结果 0 为发货人异地揽件模式
    public static final String ACTIVE_REASON = "activeReason";//在电子秤表中，返回的拒绝理由
    public static final String ACTIVE_SAME = "activeSame";//在电子秤表中，连续单号相同
    public static final String REQ_COUNT = "reqCount";//电子单号请求失败后的次数
    public static final String PRINT_STATUS ="printStatus";//辅助判断电子单是否应该被打印（处理发货人异地打印问题）
    public static final String IS_SUBMIT ="isSubmit";//辅助判断电子单核实之后提交的结果是否被接受

    //未配置任务时，且状态为未扫描的表
    public static final String NOTASK_LOADING_SEND_PIECE_TABLE = "notask_loading_send_piece_table";



    /**
     * Defines the 32 columns of send_piece_table. ALL_COLUMNS names the same 32 in the same order,
     * so the two must change together. CREATE_SEND_PIECE_TABLE, declared earlier, reads this
     * compile-time value through its class-qualified name.
     */
    public static final String COLUMNS_TYPE = "customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),"
            + "check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),"
            + "scan_date VARCHAR(20),pre_next_station VARCHAR(20),bag_no VARCHAR(20),dest VARCHAR(20),class VARCHAR(20),"
            + "weight FLOAT,goods_type VARCHAR(10),car_id VARCHAR(20),car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),"
            + "scan_volume FLOAT,scan_weight FLOAT,list_code VARCHAR(40),js_weight FLOAT,status VARCHAR(8),is_scan VARCHAR(8),"
            +	"recode_date varchar(20),busi_type varchar(20),"
            + "only_job_id VARCHAR(40),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128)";

    public static final String ALL_COLUMNS = "customer_type,version_num,is_delete,check_type,scan_type,bill_code, scan_man,scan_site,"
            + "scan_date,pre_next_station,bag_no,dest,class,weight,goods_type,car_id,car_code,gun_num,main_code,scan_volume,"
            + "scan_weight,list_code,js_weight,status,is_scan,recode_date,busi_type,only_job_id,backups_one,backups_two,backups_three,backups_four";

}
