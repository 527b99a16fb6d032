/*
 * Builds and migrates the app's SQLite schema through one shared SQLiteOpenHelper whose database
 * file lives under the external storage directory. getInstance lazily creates that helper. When
 * the file is first opened, the framework calls onCreate for a fresh file, or onUpgrade when the
 * stored version is below DATA_BASE_VERSION. onCreate writes the latest schema directly, so every
 * column that an upgrade step adds also appears in the matching CREATE statement. onUpgrade
 * replays one step per version, and isColumnExist guards the steps whose target table may already
 * have the column.
 */
package com.pelvaro.netpda.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AneDataBase extends SQLiteOpenHelper {
	/**
	 * File name appended directly to PATH in getInstance to form the full database location.
	 */
	public static final String DATABASE_NAME = "ane_net_pda.db";
	/**
	 * The single helper shared by all callers, assigned only inside the synchronized getInstance.
	 */
	private static AneDataBase dataBase;

	@SuppressLint("SdCardPath")
	public static final String DB_PATH = "/data/data/com.pelvaro.netpda/databases/";
	/**
	 * Evaluated once when the class loads and ends with a separator, so DATABASE_NAME can be
	 * appended without adding one.
	 */
	public static final String PATH = Environment
			.getExternalStorageDirectory() + File.separator + "AneKySite"
			+ File.separator;
	/**
	 * Compared with the version stored in the file, and raising it makes onUpgrade run one case
	 * per old version. For example, at 12 a device stored at 10 runs cases 10 and 11, so a new
	 * step needs a case equal to the value before the increment.
	 */
	private static final int DATA_BASE_VERSION = 12;

	/**
	 * Private so every caller goes through getInstance. Passing a full path as the name makes the
	 * helper open that exact file instead of one in the app's databases directory, and the null
	 * factory selects the default cursor factory.
	 */
	private AneDataBase(Context context, String path) {
		super(context, path, null, DATA_BASE_VERSION);
	}

	/**
	 * Only the first call creates the helper, and later calls get the same object and their
	 * context is ignored. Without synchronized, two threads could each see null and build separate
	 * helpers on the same file.
	 */
	public static synchronized AneDataBase getInstance(Context context) {
		if (dataBase == null) {
			// Constructing the helper neither opens nor creates the file. That happens on the
			// first getWritableDatabase or getReadableDatabase, which is also when onCreate or
			// onUpgrade runs.
			dataBase = new AneDataBase(context, PATH + DATABASE_NAME);
		}
		return dataBase;
	}

	/**
	 * Runs only for a file with no stored version, and the framework then stamps it with
	 * DATA_BASE_VERSION, so a fresh install never runs onUpgrade. The framework wraps this in a
	 * transaction, so one failing CREATE leaves no tables behind.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// create table
		CreateScanTable(db);
		createDownInfomation(db);
		// create index
		createUnqueIndex(db);
		createUpFileTable(db);
		createChangeCodeTable(db);
	}

	/**
	 * No column is a key, so identical rows can be stored more than once.
	 */
	private void createChangeCodeTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE  if not exists change_query(change_billcode text, change_childcode text,recode_date text,recode_date_all text,change_back_one text,change_back_two text)");
	}

	/**
	 * No primary key or unique constraint, so repeated inserts of the same list_id and file_path
	 * give separate rows. Columns declared char, such as up_count, get text affinity in SQLite.
	 */
	private void createUpFileTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE  if not exists file_path_table(list_id VARCHAR(40),file_path VARCHAR(251),job_id char(32),save_time char(32),scan_type char(32),state char(32),up_count char(32),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(256))");
	}

	/**
	 * Step i moves the schema from version i to i+1, and the loop runs i = oldVersion up to
	 * newVersion - 1 in order. For example, stored 4 and current 12 runs cases 4 through 11. The
	 * framework runs all steps in one transaction, so an uncaught exception rolls every step back
	 * and keeps the old version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 逐个版本依次升级
		for (int i = oldVersion; i < newVersion; i++) {
			switch (i) {
			// Creates the table with its full final column list, so the later column-adding steps
			// can find those columns already present. That is why case 5 checks each column first.
			case 1:
				// 新增数据库表
				db.execSQL("CREATE TABLE if not exists send_piece_dzmd_table (    _id            INTEGER PRIMARY KEY AUTOINCREMENT,    billCode       TEXT,    ewbNo          TEXT UNIQUE,    sendscanSiteId TEXT,    dispatchSiteId TEXT,    totalWeight    DOUBLE,    totalVol       DOUBLE,    scanTime       TEXT,    manuFactor     TEXT,    machineCode    TEXT,    logUser        TEXT,    isUpload       INTEGER,    activeResult   INTEGER,    activeReason   TEXT,    activeSame     INTEGER,    reqCount       INTEGER,    printStatus    TEXT,    isSubmit       INTEGER);");
				break;
			// A plain ALTER TABLE ADD throws if the column already exists, which would roll back
			// the whole upgrade, so unguarded steps like this one need the table in its previous
			// version's shape.
			case 2: {
				// 运单打印时间
				db.execSQL("alter table sign_print_table add PRINT_TIME varchar(20)");
				// 运单打印时间上传表
				db.execSQL("CREATE TABLE if not exists upload_print_time_table (    _id               INTEGER PRIMARY KEY AUTOINCREMENT,    ewbsNo            TEXT UNIQUE,    printSiteId       TEXT,    printSiteCode     TEXT,    printEmployeeId   TEXT,    printEmployeeCode TEXT,    printTime         TEXT,    srcDevice         INTEGER,    failCount         INTEGER);");

			}
				break;

			// receiver_secend_table is created here already carrying sendMsg2Sender and
			// sendMsg2Receiver, so only receiver_table needs ALTERs.
			case 3:
				// receiver_table 中新增字段sendMsg2Sender,sendMsg2Receiver
				db.execSQL("alter table receiver_table add sendMsg2Sender integer");
				db.execSQL("alter table receiver_table add sendMsg2Receiver integer");
				// 创建重置二次分拣表
				db.execSQL("CREATE TABLE  IF NOT EXISTS receiver_secend_table( ewbsListNo TEXT,customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40),scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),pre_station VARCHAR(20),class VARCHAR(20),weight FLOAT,goods_type VARCHAR(10),car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),scan_volume FLOAT,scan_weight FLOAT,only_job_id VARCHAR(40),list_code VARCHAR(40),is_scan VARCHAR(8),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128),sendMsg2Sender integer,sendMsg2Receiver integer)");
				// 创建重置二次分拣母单表
				db.execSQL("CREATE TABLE  IF NOT EXISTS receiver_ewbs_list_table( ewbsListNo TEXT,ewb_no TEXT PRIMARY KEY,piece INTEGER,create_time TEXT)");
				db.execSQL("alter table biling_table add areaInfo TEXT");
				break;
			case 4:
				db.execSQL("alter table sign_print_table add RECEIVE_TELEPHONE TEXT");
				db.execSQL("alter table sign_print_table add MATCH_TYPE TEXT");
				break;
			// Each ADD is guarded because tables made by case 1 or onCreate already hold these
			// columns while older tables lack them. An unguarded duplicate ADD would throw and
			// abort the upgrade.
			case 5:
				// isColumnExist also answers false when its query fails, for example on a missing
				// table, and the ALTER that follows then throws.
				if (!isColumnExist(db, "send_piece_dzmd_table", "activeResult"))
					db.execSQL("alter table send_piece_dzmd_table add activeResult INTEGER");
				if (!isColumnExist(db, "send_piece_dzmd_table", "activeReason"))
					db.execSQL("alter table send_piece_dzmd_table add activeReason TEXT");
				if (!isColumnExist(db, "send_piece_dzmd_table", "activeSame"))
					db.execSQL("alter table send_piece_dzmd_table add activeSame INTEGER");
				if (!isColumnExist(db, "send_piece_dzmd_table", "reqCount"))
					db.execSQL("alter table send_piece_dzmd_table add reqCount INTEGER");
				if (!isColumnExist(db, "send_piece_dzmd_table", "printStatus"))
					db.execSQL("alter table send_piece_dzmd_table add printStatus TEXT");
				if (!isColumnExist(db, "send_piece_dzmd_table", "isSubmit"))
					db.execSQL("alter table send_piece_dzmd_table add isSubmit INTEGER");
				if (!isColumnExist(db, "send_piece_dzmd_table", "billCode"))
					db.execSQL("alter table send_piece_dzmd_table add billCode TEXT");
				break;
			// The table is rebuilt only when billCode is still reported missing. Only the older
			// column subset is copied, so billCode and the later status columns start as null in
			// every copied row.
			case 6:
				// Exceptions here are printed and swallowed, so a failure in this step lets the
				// later steps run and the version still advances.
				try {
					if(!isColumnExist(db,"send_piece_dzmd_table","billCode")){
						db.execSQL("alter table send_piece_dzmd_table rename to send_piece_dzmd_table_old");
						db.execSQL("CREATE TABLE if not exists send_piece_dzmd_table (    _id            INTEGER PRIMARY KEY AUTOINCREMENT,    billCode       TEXT,    ewbNo          TEXT UNIQUE,    sendscanSiteId TEXT,    dispatchSiteId TEXT,    totalWeight    DOUBLE,    totalVol       DOUBLE,    scanTime       TEXT,    manuFactor     TEXT,    machineCode    TEXT,    logUser        TEXT,    isUpload       INTEGER,    activeResult   INTEGER,    activeReason   TEXT,    activeSame     INTEGER,    reqCount       INTEGER,    printStatus    TEXT,    isSubmit       INTEGER);");
						// If the copy throws, execution continues to the drop below, so rows not
						// copied are not kept.
						try {
							// Copying explicit _id values into an AUTOINCREMENT table raises its
							// sequence to the largest copied id, so new rows keep getting higher
							// ids.
							db.execSQL("insert into send_piece_dzmd_table (_id,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload) select _id,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload from send_piece_dzmd_table_old");
						} catch (Exception e) {
							e.printStackTrace();
						}
						db.execSQL("drop table send_piece_dzmd_table_old");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Rebuilds the table unconditionally so its column order and constraints match the
			// CREATE used elsewhere. Columns added by ALTER in case 5 sit at the end and were
			// never made UNIQUE or AUTOINCREMENT.
			case 7:
				// The rename and the create are outside any try, so a failure here aborts the
				// whole upgrade transaction.
				db.execSQL("alter table send_piece_dzmd_table rename to send_piece_dzmd_table_old");
				db.execSQL("CREATE TABLE if not exists send_piece_dzmd_table (    _id            INTEGER PRIMARY KEY AUTOINCREMENT,    billCode       TEXT,    ewbNo          TEXT UNIQUE,    sendscanSiteId TEXT,    dispatchSiteId TEXT,    totalWeight    DOUBLE,    totalVol       DOUBLE,    scanTime       TEXT,    manuFactor     TEXT,    machineCode    TEXT,    logUser        TEXT,    isUpload       INTEGER,    activeResult   INTEGER,    activeReason   TEXT,    activeSame     INTEGER,    reqCount       INTEGER,    printStatus    TEXT,    isSubmit       INTEGER);");
				try {
					// The copy is a single statement, so if any listed column is missing from the
					// old table, or two old rows share an ewbNo under the new UNIQUE rule, no rows
					// are copied at all. The drop then still runs.
					db.execSQL("insert into send_piece_dzmd_table (_id,billCode,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload,activeResult,activeReason,activeSame,reqCount,printStatus,isSubmit) select _id,billCode,ewbNo,sendscanSiteId,dispatchSiteId,totalWeight,totalVol,scanTime,manuFactor,machineCode,logUser,isUpload,activeResult,activeReason,activeSame,reqCount,printStatus,isSubmit from send_piece_dzmd_table_old");
				} catch (Exception e) {
					e.printStackTrace();
				}
				db.execSQL("drop table send_piece_dzmd_table_old");
				break;
			 case 8:
			 	//新增网点异常
				db.execSQL("alter table sign_print_table add IS_SITE_ABNORMAL INTEGER");
			 	break;
				case 9:
					//新增优品
					db.execSQL("alter table biling_table add ADVANTAGE_PRODUCT INTEGER");
					break;
			// These ALTERs run in sequence with no guard. If any one throws, the entire upgrade in
			// this call rolls back, including the steps already applied.
			case 10:
				//新增签收回传状态
				db.execSQL("alter table sign_table add operateStatus INTEGER");
				//新增揽件回传状态
				db.execSQL("alter table biz_consignee_piece_table add operateStatus INTEGER");
				//新增派件回传状态
				db.execSQL("alter table dispatch_table add operateStatus INTEGER");
				db.execSQL("alter table sign_print_table add DISPATCH_SITE INTEGER");
                break;
			case 11:
				db.execSQL("alter table sign_print_table add IS_ADVANTAGE INTEGER");
				db.execSQL("alter table sign_print_table add PRODUCT_TYPE TEXT");
				break;
				// Reached for values with no step, which with the loop bound of DATA_BASE_VERSION
				// means i below 1.
				default:
					break;
			}
		}
	}

	/**
	 * The body is empty, so onCreate creates no index beyond those implied by the PRIMARY KEY and
	 * UNIQUE constraints.
	 */
	private void createUnqueIndex(SQLiteDatabase db) {

	}

	/**
	 * Creates the scan and business tables in their latest shape, including every column the
	 * upgrade steps add, so fresh installs need no migration. IF NOT EXISTS makes a repeated call
	 * leave existing tables untouched.
	 */
	private void CreateScanTable(SQLiteDatabase db) {
		// create table
		db.execSQL("CREATE TABLE  IF NOT EXISTS send_piece_table( customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),pre_next_station VARCHAR(20),bag_no VARCHAR(20),dest VARCHAR(20),class VARCHAR(20),weight FLOAT,goods_type VARCHAR(10),car_id VARCHAR(20),car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),scan_volume FLOAT,scan_weight FLOAT,list_code VARCHAR(40),js_weight FLOAT,status VARCHAR(8),is_scan VARCHAR(8),recode_date varchar(20),busi_type varchar(20),only_job_id VARCHAR(40),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128))");
		// Same definition as in cases 1, 6 and 7, so a change to this table must be made in all
		// four places to keep fresh and upgraded files alike.
		db.execSQL("CREATE TABLE if not exists send_piece_dzmd_table (    _id            INTEGER PRIMARY KEY AUTOINCREMENT,    billCode       TEXT,    ewbNo          TEXT UNIQUE,    sendscanSiteId TEXT,    dispatchSiteId TEXT,    totalWeight    DOUBLE,    totalVol       DOUBLE,    scanTime       TEXT,    manuFactor     TEXT,    machineCode    TEXT,    logUser        TEXT,    isUpload       INTEGER,    activeResult   INTEGER,    activeReason   TEXT,    activeSame     INTEGER,    reqCount       INTEGER,    printStatus    TEXT,    isSubmit       INTEGER);");
		db.execSQL("CREATE TABLE if not exists upload_print_time_table (    _id               INTEGER PRIMARY KEY AUTOINCREMENT,    ewbsNo            TEXT UNIQUE,    printSiteId       TEXT,    printSiteCode     TEXT,    printEmployeeId   TEXT,    printEmployeeCode TEXT,    printTime         TEXT,    srcDevice         INTEGER,    failCount         INTEGER);");
		// 创建重置二次分拣表
		db.execSQL("CREATE TABLE  IF NOT EXISTS receiver_secend_table( ewbsListNo TEXT,customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40),scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),pre_station VARCHAR(20),class VARCHAR(20),weight FLOAT,goods_type VARCHAR(10),car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),scan_volume FLOAT,scan_weight FLOAT,only_job_id VARCHAR(40),list_code VARCHAR(40),is_scan VARCHAR(8),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128),sendMsg2Sender integer,sendMsg2Receiver integer)");
		// 创建重置二次分拣母单表
		db.execSQL("CREATE TABLE  IF NOT EXISTS receiver_ewbs_list_table( ewbsListNo TEXT,ewb_no TEXT PRIMARY KEY,piece INTEGER,create_time TEXT)");
		db.execSQL("CREATE TABLE  IF NOT EXISTS receiver_table( customer_type VARCHAR(20),version_num VARCHAR(10),is_delete VARCHAR(10),check_type VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),pre_station VARCHAR(20),class VARCHAR(20),weight FLOAT,goods_type VARCHAR(10),car_code VARCHAR(20),gun_num VARCHAR(20),main_code VARCHAR(40),scan_volume FLOAT,scan_weight FLOAT,only_job_id VARCHAR(40),list_code VARCHAR(40),is_scan VARCHAR(8),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128),sendMsg2Sender integer,sendMsg2Receiver integer)");
		// bill_code is the primary key, so each bill code has at most one row here. A second
		// insert for it fails unless the caller uses a conflict policy.
		db.execSQL("CREATE TABLE  IF NOT EXISTS dispatch_table( site_id VARCHAR(20),user_id VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40) PRIMARY KEY,scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),dispatch_man_id VARCHAR(30),gun_num VARCHAR(20),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),operateStatus int,backups_four char(128))");
		db.execSQL("CREATE TABLE  IF NOT EXISTS sign_table( customer_type VARCHAR(20),version_num VARCHAR(10),site_id VARCHAR(12),user_id VARCHAR(12),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),dispatch_man VARCHAR(30),weight FLOAT,gun_num VARCHAR(20),main_code VARCHAR(40),sign_type VARCHAR(20),abnormal_reason VARCHAR(40),abnormal_reason_type VARCHAR(40),abnormal_reason_remarks VARCHAR(40),pay_amount VARCHAR(20),pay_type VARCHAR(20),receive_man VARCHAR(20),tel_photo VARCHAR(20),piece VARCHAR(20),package_type VARCHAR(20),sign_man VARCHAR(20),photo_path TEXT,time_id VARCHAR(32),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),operateStatus int,backups_four char(128))");
		// The composite key allows several problem types per bill code, but not the same bill code
		// and problem type twice.
		db.execSQL("CREATE TABLE  IF NOT EXISTS problem_biz_table( id integer , customer_type VARCHAR(20),version_num VARCHAR(10),site_id VARCHAR(12),user_id VARCHAR(12),scan_type VARCHAR(10),bill_code VARCHAR(40), scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),problem_type VARCHAR(30),notice_site VARCHAR(30),notice_site_name VARCHAR(30),remark text,time_id VARCHAR(32),photo_path text,gun_num VARCHAR(20),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128),  PRIMARY KEY( bill_code,problem_type))");
		db.execSQL("CREATE TABLE  IF NOT EXISTS biz_consignee_piece_table( site_id VARCHAR(20),user_id VARCHAR(10),scan_type VARCHAR(10),bill_code VARCHAR(40) PRIMARY KEY,scan_man VARCHAR(20),scan_site VARCHAR(20),scan_date VARCHAR(20),recve_piece_man_id VARCHAR(30),gun_num VARCHAR(20),status VARCHAR(8),recode_date VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),operateStatus int,backups_four char(128))");
		db.execSQL("CREATE TABLE  if not exists records_table(_id integer primary key autoincrement,only_job_id text,oper_man text,oper_type text,oper_date text,oper_barcode text,recode_date text,backups_one text,backups_two text)");
		db.execSQL("CREATE TABLE  if not exists biling_table(product_Type VARCHAR(30),bar_Code VARCHAR(40) primary key,arrive_Dep_id VARCHAR(40),arrive_Dep_name VARCHAR(40),shipperAddr VARCHAR(64),destination_id VARCHAR(40),destination_name VARCHAR(40),start_dep_id VARCHAR(40),start_dep_name VARCHAR(40),list_Num VARCHAR(40),pickUp_Type VARCHAR(40),paper_num VARCHAR(40),paper_type VARCHAR(40),wood_num VARCHAR(40),wood_type VARCHAR(40),film_num VARCHAR(40),film_type VARCHAR(40),other_Pack VARCHAR(40),biling_date VARCHAR(40),photo_path TEXT,consigneeAddr VARCHAR(40),receiveProvinceId VARCHAR(40),receiveCountryId VARCHAR(40),receiveCountyId VARCHAR(40),receiveCityId VARCHAR(40),state VARCHAR(20),jobid VARCHAR(20),print_state VARCHAR(20),sendCountryId VARCHAR(20),sendProvinceId VARCHAR(20),sendCityId VARCHAR(20),sendCountyId VARCHAR(20),pay_Type VARCHAR(40),actual_Weight VARCHAR(40),volume VARCHAR(40),freight VARCHAR(40),insured_Amount VARCHAR(40),return_ewbno VARCHAR(40),cargo_Name VARCHAR(40),consignee VARCHAR(40),consignee_Phone VARCHAR(40),bulu_send_state VARCHAR(40),bulu_send_time VARCHAR(40),bulu_time VARCHAR(40),kaidan_send_state VARCHAR(40),recode_date VARCHAR(40),perfect_state VARCHAR(40),shipper VARCHAR(40),shipperPhone VARCHAR(40),time_id VARCHAR(32),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(256),areaInfo TEXT,ADVANTAGE_PRODUCT INTEGER)");
		// bill_code is unique, while the autoincrement _id gives insertion order.
		db.execSQL("CREATE TABLE  if not exists scandata_table(_id integer primary key autoincrement,is_scan text,main_code text,bill_code text unique,recode_date text,backups_one text,backups_two text)");
		db.execSQL("CREATE TABLE  if not exists pic_table(pic_id varchar(12) primary key,pic_path text,recode_date text,backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(256))");
		// ewb_no is the primary key. SQLite does not enforce VARCHAR lengths, so values longer
		// than 10 characters are stored whole.
		db.execSQL("CREATE TABLE  IF NOT EXISTS sign_print_table( ewbs_list_no VARCHAR(12),site_Id VARCHAR(12),ewb_no VARCHAR(10) primary key,send_site_id VARCHAR(40), piece VARCHAR(20),pick_goods_mode_id VARCHAR(20),insured_amount VARCHAR(20),cod_charge VARCHAR(30),freight_charge FLOAT,goods_name VARCHAR(20),send_link_man VARCHAR(40),send_address VARCHAR(20),send_phone VARCHAR(40),receive_link_man VARCHAR(40),receive_address VARCHAR(40),receive_phone VARCHAR(20),scan_date VARCHAR(20),pick_goods_mode_name VARCHAR(20),package_ype VARCHAR(20),rewb_no VARCHAR(20),vol VARCHAR(20),weight VARCHAR(20),remark VARCHAR(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(128),PRINT_TIME VARCHAR(20),RECEIVE_TELEPHONE TEXT,MATCH_TYPE TEXT,DISPATCH_SITE TEXT,IS_SITE_ABNORMAL INTEGER,IS_ADVANTAGE INTEGER,PRODUCT_TYPE TEXT)");
	}

	/**
	 * Creates the lookup tables, each keyed by its first column, so one id or code maps to at most
	 * one row.
	 */
	private void createDownInfomation(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE  if not exists site_table(site_id varchar(12) primary key,site_name char(20),site_code varchar(12) ,site_type char(20),forbidden int ,site_pinyin char(20),parent_site_code char(20),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(256))");
		db.execSQL("CREATE TABLE  if not exists employee_tab(emp_code char(16) primary key,user_id varchar(12),emp_name char(32),emp_pwd char(20),emp_pinyin char(20),emp_site char(32),emp_dept char(32),backups_one char(32),backups_two char(64),backups_three char(128),backups_four char(256))");
		db.execSQL("CREATE TABLE  if not exists problem_tab(problem_id varchar(12) primary key,problem_code text, problem_name text,problem_pinyin text,parent_problem_code text,backups_one char(32))");
		db.execSQL("CREATE TABLE  if not exists staytype_tab(dict_code text primary key,dict_name text,dict_pinyin text,backups_one char(32))");
		db.execSQL("CREATE TABLE  if not exists slip_tab(slip_id text primary key,slip_code text,slip_name text,slip_pinyin text,parent_slip_code text,is_pic_up long, is_center_use long, is_site_use long, is_sign_use long, backups_one char(32))");
		db.execSQL("CREATE TABLE  if not exists transport_tab(transport_id text primary key,transport_code text,transport_name text,transport_pinyin text,backups_one char(32))");
		db.execSQL("CREATE TABLE  if not exists province_table(province_id text primary key,province_name text,backups_one char(32))");

	}

	/***
	 * 通过临时备份表重建表
	 *
	 * @param db
	 * @param createColumn
	 *            新建表字段和属性
	 * @param insertColumn
	 *            insert需要复制的字段
	 * @param tableName
	 *            表名
	 */
	@SuppressWarnings("unused")
	private void dropPrimaryKey(SQLiteDatabase db, String createColumn,
								String insertColumn, String tableName) {
		// The backup, drop, recreate and copy-back all run in one transaction.
		// setTransactionSuccessful is reached only if every statement succeeded, so endTransaction
		// otherwise rolls back and the original table survives. Both column strings are spliced
		// into SQL as given, so they must be comma-separated and valid in both table shapes.
		db.beginTransaction();
		try {
			db.execSQL("create temporary table if not exists t1_backup("
					+ createColumn + ")");
			db.execSQL("insert into t1_backup ( " + insertColumn + " ) "
					+ " select " + insertColumn + " from " + tableName);
			// The drop runs only after the rows are safely in t1_backup. A failed copy throws
			// before reaching it.
			db.execSQL("drop table " + tableName);
			db.execSQL("create table " + tableName + "( " + createColumn + ")");
			db.execSQL("insert into " + tableName + "(" + insertColumn
					+ ") select " + insertColumn + " from t1_backup");
			// The temporary backup is removed inside the same transaction, so the next call starts
			// with no leftover rows in t1_backup.
			db.execSQL("drop table t1_backup");
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * Reads the column names of a query that fetches zero rows, so no data is loaded. The result
	 * is false both when the column is absent and when the query throws, for example on a missing
	 * table, and that error is only logged.
	 */
	private boolean isColumnExist(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false; Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			// getColumnIndex returns -1 for a name not among the cursor's columns.
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {
			Log.e("AneDataBase", "checkColumnExists1..." + e.getMessage());
		}
		finally {
			// The cursor is closed on every path, including after an exception, so the check leaks
			// no cursor.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		} return result;
	}
}
