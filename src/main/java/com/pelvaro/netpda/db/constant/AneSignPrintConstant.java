/*
 * Defines sign_print_table, keyed by ewb_no and holding sender, receiver, charge and goods
 * details. It offers two CREATE statements, a DROP and thirteen ALTER statements.
 * CREATE_OLD_SIGN_TABLE builds the shorter layout and CREATE_SIGN_TABLE the full one; the ALTERs
 * add to an old-layout table the thirteen columns only the full layout has. Both CREATE statements
 * use IF NOT EXISTS on the same name, so whichever runs first on an empty database decides the
 * layout and the other does nothing.
 */
package com.pelvaro.netpda.db.constant;

public interface AneSignPrintConstant extends AneBaseConstant{
    /**
     * Removes the table and all its rows. Running CREATE_SIGN_TABLE afterwards gives an empty
     * table in the full layout.
     */
    public static final String DROP_SIGN_DATA = "DROP TABLE IF EXISTS "+AneSignPrintConstant.SIGN_PRINT_TABLE;
    /**
     * Shorter layout: 17 named columns plus four backups. ewb_no is the primary key, so there is
     * one row per waybill number. SQLite ignores the VARCHAR(10) length, so longer numbers still
     * store.
     */
    public static final String CREATE_OLD_SIGN_TABLE = "CREATE TABLE  IF NOT EXISTS " + AneSignPrintConstant.SIGN_PRINT_TABLE
            + "( " + AneSignPrintConstant.EWBS_LIST_NO + " VARCHAR(12),"+ AneSignPrintConstant.SITE_ID + " VARCHAR(12)," + AneSignPrintConstant.EWB_NO +" VARCHAR(10) primary key,"+ AneSignPrintConstant.SEND_SITE_ID + " VARCHAR(40), "
            + AneSignPrintConstant.PIECE + " VARCHAR(20)," + AneSignPrintConstant.PICK_GOODS_MODE_ID + " VARCHAR(20)," + AneSignPrintConstant.INSURED_AMOUNT + " VARCHAR(20)," + AneSignPrintConstant.COD_CHARGE + " VARCHAR(30)," + AneSignPrintConstant.FREIGHT_CHARGE
            + " FLOAT," + AneSignPrintConstant.GOODS_NAME + " VARCHAR(20)," + AneSignPrintConstant.SEND_LINK_MAN + " VARCHAR(40)," + AneSignPrintConstant.SEND_ADDRESS + " VARCHAR(20)," + AneSignPrintConstant.SEND_PHONE + " VARCHAR(40)," + AneSignPrintConstant.RECEIVE_LINK_MAN
            + " VARCHAR(40)," + AneSignPrintConstant.RECEIVE_ADDRESS + " VARCHAR(40)," + AneSignPrintConstant.RECEIVE_PHONE + " VARCHAR(20)," + AneSignPrintConstant.SCAN_DATE + " VARCHAR(20),"+"backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128)"+")";

    /**
     * Full layout: the same 17 columns, then pick_goods_mode_name, package_ype, rewb_no, vol,
     * weight and remark before the backups, then seven more after backups_four, for 34 columns.
     * freight_charge is FLOAT and stores numbers, while the other charge and amount fields are
     * VARCHAR text.
     */
    public static final String CREATE_SIGN_TABLE = "CREATE TABLE  IF NOT EXISTS " + AneSignPrintConstant.SIGN_PRINT_TABLE
            + "( " + AneSignPrintConstant.EWBS_LIST_NO + " VARCHAR(12),"+ AneSignPrintConstant.SITE_ID + " VARCHAR(12)," + AneSignPrintConstant.EWB_NO +" VARCHAR(10) primary key,"+ AneSignPrintConstant.SEND_SITE_ID + " VARCHAR(40), "
            + AneSignPrintConstant.PIECE + " VARCHAR(20)," + AneSignPrintConstant.PICK_GOODS_MODE_ID + " VARCHAR(20)," + AneSignPrintConstant.INSURED_AMOUNT + " VARCHAR(20)," + AneSignPrintConstant.COD_CHARGE + " VARCHAR(30)," + AneSignPrintConstant.FREIGHT_CHARGE
            + " FLOAT," + AneSignPrintConstant.GOODS_NAME + " VARCHAR(20)," + AneSignPrintConstant.SEND_LINK_MAN + " VARCHAR(40)," + AneSignPrintConstant.SEND_ADDRESS + " VARCHAR(20)," + AneSignPrintConstant.SEND_PHONE + " VARCHAR(40)," + AneSignPrintConstant.RECEIVE_LINK_MAN
            + " VARCHAR(40)," + AneSignPrintConstant.RECEIVE_ADDRESS + " VARCHAR(40)," + AneSignPrintConstant.RECEIVE_PHONE + " VARCHAR(20)," + AneSignPrintConstant.SCAN_DATE + " VARCHAR(20)," + AneSignPrintConstant.PICK_GOODS_MODE_NAME + " VARCHAR(20),"
            + AneSignPrintConstant.PACKAGE_YPE + " VARCHAR(20)," + AneSignPrintConstant.REWB_NO + " VARCHAR(20)," + AneSignPrintConstant.VOL + " VARCHAR(20)," + AneSignPrintConstant.WEIGHT + " VARCHAR(20)," + AneSignPrintConstant.REMARK + " VARCHAR(20)," +"backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128)"
            +","+AneSignPrintConstant.PRINT_TIME+" VARCHAR(20)"+","+AneSignPrintConstant.RECEIVE_TELEPHONE + " TEXT"+","+AneSignPrintConstant.MATCH_TYPE + " TEXT" +","+AneSignPrintConstant.DISPATCH_SITE + " TEXT"+
            ","+AneSignPrintConstant.IS_SITE_ABNORMAL + " INTEGER"+","+AneSignPrintConstant.IS_ADVANTAGE + " INTEGER"+","+AneSignPrintConstant.PRODUCT_TYPE + " TEXT"+")";

    /**
     * These are the first six of the thirteen ALTERs. Each fails if its column already exists, so
     * run only those whose column is absent. Added columns go after backups_four and read NULL in
     * existing rows. An upgraded old-layout table therefore has the same names as
     * CREATE_SIGN_TABLE but in a different order, which matters when columns are read by position.
     */
    public static final String ADD_REMARK_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " + AneSignPrintConstant.REMARK + " varchar(20)";
    public static final String ADD_REWB_NO_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " + AneSignPrintConstant.REWB_NO + " varchar(20)";
    public static final String ADD_VOL_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " + AneSignPrintConstant.VOL + " varchar(20)";
    public static final String ADD_WEIGHT_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " + AneSignPrintConstant.WEIGHT + " varchar(20)";
    public static final String ADD_PICK_GOODS_MODE_NAME_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.PICK_GOODS_MODE_NAME+ " varchar(20)";
    public static final String ADD_PACKAGE_YPE_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.PACKAGE_YPE+" varchar(20)";

    /**
     * These seven ALTERs add the columns that CREATE_SIGN_TABLE places after backups_four.
     */
    public static final String ADD_PRINT_TIME_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " + AneSignPrintConstant.PRINT_TIME + " varchar(20)";
    public static final String ADD_RECEIVE_TELEPHONE_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.RECEIVE_TELEPHONE+" TEXT";
    public static final String ADD_MATCH_TYPE_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.MATCH_TYPE+" TEXT";
    public static final String ADD_DISPATCH_SITE_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.DISPATCH_SITE+" INTEGER";
    public static final String ADD_IS_SITE_ABNORMAL_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.IS_SITE_ABNORMAL+" INTEGER";
    public static final String ADD_IS_ADVANTAGE_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.IS_ADVANTAGE+" INTEGER";
    public static final String ADD_PRODUCT_TYPE_COLUMN = "alter table " + AneSignPrintConstant.SIGN_PRINT_TABLE + " add " +AneSignPrintConstant.PRODUCT_TYPE+" TEXT";


    public static final String SIGN_PRINT_TABLE= "sign_print_table";
    public static final String EWBS_LIST_NO = "ewbs_list_no";
  /**
   * site_Id differs in case from the other names, but SQLite matches column names without regard
   * to case, so site_id refers to the same column.
   */
  public static final String SITE_ID = "site_Id";
    public static final String EWB_NO = "ewb_no";
    public static final String SEND_SITE_ID = "send_site_id";
    public static final String PIECE = "piece";
    public static final String PICK_GOODS_MODE_ID = "pick_goods_mode_id";
    public static final String INSURED_AMOUNT = "insured_amount";
    public static final String COD_CHARGE = "cod_charge";
    public static final String FREIGHT_CHARGE = "freight_charge";
    public static final String GOODS_NAME = "goods_name";
    public static final String SEND_LINK_MAN = "send_link_man";
    public static final String SEND_ADDRESS = "send_address";
    public static final String SEND_PHONE = "send_phone";
    public static final String RECEIVE_LINK_MAN = "receive_link_man";
    public static final String RECEIVE_ADDRESS = "receive_address";
    public static final String RECEIVE_PHONE = "receive_phone";
    public static final String SCAN_DATE = "scan_date";
    public static final String PICK_GOODS_MODE_NAME = "pick_goods_mode_name";
    public static final String REWB_NO = "rewb_no";
    public static final String VOL = "vol";
    public static final String WEIGHT = "weight";
    public static final String REMARK = "remark";
    public static final String PACKAGE_YPE = "package_ype";
    /**
     * The seven later columns have upper-case names. SQLite still matches them in any case, so
     * print_time works in a query as well as PRINT_TIME.
     */
    public static final String PRINT_TIME = "PRINT_TIME";

    public static final String RECEIVE_TELEPHONE = "RECEIVE_TELEPHONE";//接货人电话
    public static final String MATCH_TYPE = "MATCH_TYPE";//匹配 准确 模糊
    public static final String DISPATCH_SITE = "DISPATCH_SITE";//是否是派送部 0：派送部 1：非派送部
    public static final String IS_SITE_ABNORMAL = "IS_SITE_ABNORMAL";//是否营业部代码异常 0：正常，1：非正常
    public static final String IS_ADVANTAGE = "IS_ADVANTAGE";//是不是城运镖 0 ：否 ，1：是
    public static final String PRODUCT_TYPE = "PRODUCT_TYPE"; //产品类型： CD,C2b ,DH,ZT

}
