/*
 * Stores receiver scan rows in receiver_secend_table and reads them back, counts them and deletes
 * them, all through one shared instance. Each insert sets backups_one to "0", and most queries,
 * counts and deletes match only backups_one = '0', so they see only rows that modifyScanStatus has
 * not yet moved. modifyScanStatus rewrites backups_one and stamps recode_date with today's date,
 * and only then do queryDataByDate and queryAllUploadTime find the rows. modifyUploadStatus writes
 * an upload time into backups_three, which queryDataByDate reports as state "1". Every getInstance
 * call reloads the shared jobId from preferences, and each insert copies that value into
 * only_job_id.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneReceiverConstant;
import com.pelvaro.netpda.entity.ReceiverDataEntity;
import com.pelvaro.netpda.entity.UploadStateEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.Receiver;
import com.pelvaro.netpda.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiverPieceSecendManager implements AneReceiverConstant {
	/**
	 * Kept from the first getInstance call and used for every later database access; contexts
	 * passed in later calls only feed the preference lookup.
	 */
	private Context context;
	private static ReceiverPieceSecendManager manager;
	/**
	 * Static and replaced on each getInstance call, so rows take the job number in effect at the
	 * most recent call.
	 */
	private static String jobId = "";

	/**
	 * Synchronized so only one instance is ever built, but the job number refresh below runs on
	 * every call, not just the first.
	 */
	public static synchronized ReceiverPieceSecendManager getInstance(Context context) {
		if (manager == null) {
			manager = new ReceiverPieceSecendManager(context);
		}
		AneFilePreference preference = AneFilePreference.getInstance(context);
		jobId = preference.getJobNumber();
		return manager;
	}

	/**
	 * 查询全部的运单号.
	 * 
	 * @param ewbsListNo
	 * @return
	 */
	public ArrayList<String> queryAllBillCode(String ewbsListNo) {
		// Returns bill codes of rows for the given list number that are still pending (backups_one
		// '0'); gives an empty list, never null, when nothing matches.
		ArrayList<String> codes = new ArrayList<String>();
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select bill_code from receiver_secend_table where ewbsListNo = ? and backups_one = ?",
				new String[] { ewbsListNo, "0" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String code = cursor.getString(0);
				codes.add(code);
			}
		}
		closeCursor(cursor);
		return codes;
	}

	private ReceiverPieceSecendManager(Context context) {
		super();
		this.context = context;
	}

	public boolean insert(final ReceiverDataEntity entity) {

		// Starts at -1 so an exception during insert leads to false; SQLiteDatabase.insert itself
		// returns -1 on failure and the new row id otherwise.
		long res = -1;
		final SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			final ContentValues values = getContentValues(entity);
			res = db.insert("receiver_secend_table", null, values);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return res > 0;
	}

	/**
	 * Maps an entity onto table columns and fixes some columns itself: backups_one "0" (pending),
	 * recode_date "" until modifyScanStatus stamps it, backups_three "" until modifyUploadStatus
	 * sets it, status "1" and only_job_id from the shared jobId.
	 */
	private ContentValues getContentValues(final ReceiverDataEntity entity) {
		final ContentValues values = new ContentValues();
		values.put("customer_type", entity.getCustomerType());
		values.put("version_num", entity.getVersionNumber());
		values.put("is_delete", entity.getDelete());
		values.put("check_type", entity.getCheckType());
		values.put("scan_type", entity.getScanType());
		values.put("bill_code", entity.getBillCode());// 运单号（子单号）
		values.put("scan_man", entity.getScanMan());
		values.put("scan_site", entity.getScanSite());
		values.put("scan_date", entity.getScanDate());
		values.put("pre_station", entity.getPreStation());
		values.put("class", entity.getClass_());
		values.put("weight", entity.getWeight());// 设置重量
		values.put("goods_type", entity.getGoodsType());
		values.put("car_code", entity.getCarCode()); // 设置车牌号码
		values.put("gun_num", entity.getGunNumber());
		values.put("main_code", entity.getMainCode());
		// Concatenating with "" stores the text form of scan weight and volume, for example 1.5
		// becomes "1.5".
		values.put("scan_weight", entity.getScanWeight() + "");
		values.put("scan_volume", entity.getScanVolume() + "");
		values.put("backups_one", "0");
		values.put("backups_two", entity.getIsHandleAdd()); // 补录标识
		values.put("backups_three", "");// 初始为空，如果上传成功，填入上传时间
		values.put("backups_four", "");
		values.put("only_job_id", jobId);
		values.put("is_scan", entity.getIsScan());
		values.put("recode_date", "");
		values.put("list_code", entity.getListId());
		values.put("status", "1");
		values.put("sendMsg2Sender", entity.getSendMsg2Sender());
		values.put("sendMsg2Receiver", entity.getSendMsg2Receiver());
		values.put("ewbsListNo", entity.getEwbsListNo());
		return values;
	}

	public boolean insertList(final List<ReceiverDataEntity> datas) {
		// A null or empty list returns false before the database is opened.
		if (datas == null || datas.size() == 0) {
			return false;
		}
		final SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		// All rows go into one transaction, so a single failed row undoes the whole batch.
		db.beginTransaction();
		try {
			for (final ReceiverDataEntity entity : datas) {
				final ContentValues values = getContentValues(entity);
				// db.insert reports a failed row by returning -1, which rolls back the batch.
				long id = db.insert("receiver_secend_table", null, values);
				if (id == -1) {
					throw new RuntimeException("row not inserted");
				}
			}

			db.setTransactionSuccessful();
			// The finally block still runs after this return and commits, because the transaction
			// was marked successful just above.
			return true;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// The caller's list is cleared whether the batch succeeds or fails, so it cannot be
			// retried from the same list.
			datas.clear();
			db.endTransaction();
		}

		// Reached only after an exception, when endTransaction has rolled the batch back.
		return false;
	}

	/**
	 * 获取已扫描的数据
	 * 
	 * @return 数据源
	 */
	public List<Receiver> queryAll() {
		// Selects pending rows (backups_one '0') that are flagged is_scan '1'; the result is null,
		// not empty, when none match.
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		final Cursor cursor = db.rawQuery("select * from receiver_secend_table where is_scan =? and backups_one =?",
				new String[] { "1", "0" });
		return getDataFromCursor(cursor);
	}

	/**
	 * Returns null when the cursor is null or has no rows; if reading fails partway, the rows read
	 * so far are returned. The elements are ReceiverDataEntity objects built by getSingleData.
	 */
	private List<Receiver> getDataFromCursor(final Cursor cursor) {
		List<Receiver> list = null;
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<Receiver>();
					do {
						list.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	private void closeCursor(final Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Reads the current cursor row without moving the cursor and looks up columns by name, so the
	 * query must select these columns. main_code, scan_weight, scan_volume, only_job_id and status
	 * are not copied back.
	 */
	public ReceiverDataEntity getSingleData(final Cursor c) {
		final ReceiverDataEntity entity = new ReceiverDataEntity();
		entity.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
		entity.setVersionNumber(c.getString(c.getColumnIndex("version_num")));
		entity.setDelete(c.getString(c.getColumnIndex("is_delete")));
		entity.setCheckType(c.getString(c.getColumnIndex("check_type")));
		entity.setScanType(c.getString(c.getColumnIndex("scan_type")));
		entity.setBillCode(c.getString(c.getColumnIndex("bill_code")));
		entity.setScanMan(c.getString(c.getColumnIndex("scan_man")));
		entity.setScanSite(c.getString(c.getColumnIndex("scan_site")));
		entity.setScanDate(c.getString(c.getColumnIndex("scan_date")));
		entity.setPreStation(c.getString(c.getColumnIndex("pre_station")));
		entity.setClass_(c.getString(c.getColumnIndex("class")));
		entity.setWeight(c.getFloat(c.getColumnIndex("weight")));
		entity.setGoodsType(c.getString(c.getColumnIndex("goods_type")));
		String carCode = c.getString(c.getColumnIndex("car_code"));
		// Both a SQL null and the literal text "null" become an empty plate number.
		if (carCode == null || carCode.equals("null")) {
			carCode = "";
		}
		entity.setCarCode(carCode);
		entity.setGunNumber(c.getString(c.getColumnIndex("gun_num")));
		entity.setListId(c.getString(c.getColumnIndex("list_code")));
		entity.setIsScan(c.getString(c.getColumnIndex("is_scan")));
		entity.setBackupThree(c.getString(c.getColumnIndex("backups_three")));// 该字段数据是：上传成功标记
		// 补录标识为空时赋值为0
		String isAdd = c.getString(c.getColumnIndex("backups_two"));
		if (isAdd == null || "".equals(isAdd)) {
			entity.setIsHandleAdd("0");
		} else {
			entity.setIsHandleAdd(isAdd);
		}
		entity.setSendMsg2Sender(c.getInt(c.getColumnIndex("sendMsg2Sender")));
		entity.setSendMsg2Receiver(c.getInt(c.getColumnIndex("sendMsg2Receiver")));
		entity.setEwbsListNo(c.getString(c.getColumnIndex("ewbsListNo")));
		return entity;
	}

	/**
	 * 根据上传扫描时间，查找数据
	 * 
	 * @param date
	 * @return
	 */
	public List<UploadStateEntity> queryDataByDate(final String date) {
		// Matches rows stamped with the given recode_date whose backups_one is no longer '0',
		// meaning modifyScanStatus has already moved them.
		final List<UploadStateEntity> list = new ArrayList<UploadStateEntity>();
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from receiver_secend_table where recode_date = ? and backups_one is not ?",
					new String[] { date, "0" });
			while (cursor != null && cursor.moveToNext()) {
				final UploadStateEntity entity = new UploadStateEntity();
				entity.setSubCode(cursor.getString(cursor.getColumnIndex("bill_code")));
				final String state = cursor.getString(cursor.getColumnIndex("backups_three"));
				// An empty backups_three means no upload time was recorded, so the state is "0".
				// Any other value, including SQL null, gives "1".
				if ("".equals(state)) {
					entity.setState("0");
				} else {
					entity.setState("1");
				}
				list.add(entity);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return list;
	}

	public List<String> queryAllUploadTime() {
		final List<String> allTime = new ArrayList<String>();
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			// 最多返回15条数据
			cursor = db.rawQuery("select distinct(recode_date) from receiver_secend_table order by recode_date desc",
					new String[] {});
			// i counts every row read, including empty dates that are skipped, so at most 15 rows
			// are looked at and fewer than 15 dates can come back. With 16 distinct non-empty
			// dates, only the first 15 in descending order are returned.
			int i = 1;
			while (cursor != null && cursor.moveToNext() && i < 16) {
				final String time = cursor.getString(0);
				if (!"".equals(time)) {
					allTime.add(time);
				}
				i++;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return allTime;
	}

	// -----------------------------------------------文件---------------------------------------

	/**
	 * 获取所有数据
	 * 
	 * @return 数据源
	 */
	public List<String> queryStrAll() {
		// Reads every pending row as a comma-joined string; the result is null when no rows are
		// pending.
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		final Cursor cursor = db.rawQuery("select * from receiver_secend_table where backups_one=? and 1=1",
				new String[] { "0" });
		return getStrDataFromCursor(cursor);
	}

	/**
	 * Same shape as getDataFromCursor: null for a null or empty cursor, and a partial list if
	 * reading fails.
	 */
	private List<String> getStrDataFromCursor(final Cursor cursor) {
		List<String> list = null;
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<String>();
					do {
						list.add(getStrSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	/**
	 * 保存格式为：客户类型，版本号，是否删除，校验类型，扫描类型，运单号，扫描人，扫描网点，扫描日期，上一站，班次，重量，货物类型，车牌号，枪号
	 * 
	 * @param c
	 * @return
	 */
	public String getStrSingleData(final Cursor c) {

		// Joins 15 columns with commas in the order given in the doc above. SQL nulls appear as
		// the text "null", and weight is read as a float, so 2 prints as "2.0". Unlike
		// getSingleData, car_code is not cleaned.
		String str = c.getString(c.getColumnIndex("customer_type")) + "," + c.getString(c.getColumnIndex("version_num"))
				+ "," + c.getString(c.getColumnIndex("is_delete")) + "," + c.getString(c.getColumnIndex("check_type"))
				+ "," + c.getString(c.getColumnIndex("scan_type")) + "," + c.getString(c.getColumnIndex("bill_code"))
				+ "," + c.getString(c.getColumnIndex("scan_man")) + "," + c.getString(c.getColumnIndex("scan_site"))
				+ "," + c.getString(c.getColumnIndex("scan_date")) + "," + c.getString(c.getColumnIndex("pre_station"))
				+ "," + c.getString(c.getColumnIndex("class")) + "," + c.getFloat(c.getColumnIndex("weight")) + ","
				+ c.getString(c.getColumnIndex("goods_type")) + "," + c.getString(c.getColumnIndex("car_code")) + ","
				+ c.getString(c.getColumnIndex("gun_num"));
		return str;
	}

	// -----------------------------------------------删除操作----------------------------------------------------------------------
	public boolean deleteAll() {
		long res = -1;
		final SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			// Deletes only pending rows; rows already moved by modifyScanStatus are kept.
			res = db.delete("receiver_secend_table", "backups_one=?", new String[] { "0" });
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// True only when at least one row was removed; it stays false on an exception, because res
		// remains -1.
		return !(res <= 0);
	}

	// -----------------------------------------------查询运单所有数量操作---------------------------------------
	public int queryAllCount() {
		int count = 0;
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		final Cursor cursor = db.rawQuery("select count(*) from receiver_secend_table where  1=1 and backups_one =?",
				new String[] { "0" });
		// Gives 0 if the cursor is null or has no row.
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);

		return count;
	}

	// -----------------------------------------------根据单号查找主单号--------------------------------
	public String queryMainCodeByChild(final String child) {
		String mainCode = null;
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		final Cursor cursor = db.rawQuery(
				"select main_code from receiver_secend_table where bill_code = ? and  1=1 and backups_one =?",
				new String[] { child, "0" });
		// If several pending rows share the bill code, the last one read wins; null is returned
		// when none match.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				mainCode = cursor.getString(cursor.getColumnIndex("main_code"));// 返回主单号
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);

		return mainCode;
	}

	// ----------------------------------根据主单号查找子单数量--------------------------------
	public int queryMainCodeCount(final String mainCode) {
		int count = 0;
		// A null or empty main code returns 0 without running a query.
		if (mainCode == null || mainCode.equals("")) {
			return count;
		}
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		final Cursor cursor = db.rawQuery(
				"select count(main_code) from receiver_secend_table where main_code = ? and  1=1 and backups_one=? ",
				new String[] { mainCode, "0" });
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);// 返回所有子单
		}
		closeCursor(cursor);

		return count;
	}

	// ----------------------------------根据单号对数据表数据移除--------------------------------
	public boolean deleteByChild(final String subCode) {

		// Removes every pending row with this bill code and reports whether any were removed.
		final SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		return db.delete("receiver_secend_table", "bill_code = ? and 1=1 and backups_one=?",
				new String[] { subCode, "0" }) > 0;
	}

	// -----------------------------------------------根据主单号查询已扫描子单数量---------------------------------------
	public int queryScanCountByMainCount(final String mainCode) {
		int count = 0;
		if (mainCode == null || mainCode.equals("")) {
			return count;
		}
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		final Cursor cursor = db.rawQuery(
				"select count(*) from receiver_secend_table where main_code = ? and  1=1 and backups_one=?",
				new String[] { mainCode, "0" });
		// A count query yields one row, so the loop runs once; the result is the same as
		// queryMainCodeCount.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);// 返回所有子单
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);

		return count;
	}

	// -----------------------------------------------根据单号判断是否扫描过--------------------------------
	public boolean queryChildIsScan(final String child) {

		int count = 0;
		final SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// True when any pending row has this bill code, whatever its is_scan value.
		final Cursor cursor = db.rawQuery(
				"select * from receiver_secend_table where bill_code = ? and  1=1 and backups_one=?",
				new String[] { child, "0" });
		if (cursor != null) {
			count = cursor.getCount();// 返回所有子单
		}
		closeCursor(cursor);
		return !(count <= 0);
	}

	// -----------------------------------------------根据运单号修改是否扫描状态--------------------------------
	/**
	 * 根据运单号修改是否扫描状态为指定状态.
	 * 
	 * @param bill
	 *            运单号
	 * @param isScan
	 *            扫描状态标记为0或1
	 */
	public void modifyIsScan(String bill, String isScan) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		// Changes only pending rows with this bill code; execSQL gives no row count, and SQL
		// errors are thrown to the caller.
		String sql = "update receiver_secend_table set is_scan = ?  where  1=1 and backups_one=? and bill_code = ? ";
		db.execSQL(sql, new String[] { isScan, "0", bill });
	}

	/**
	 * 修改扫描状态;将运单设为未上传或设为完成
	 * 
	 * @param desScanStatus
	 *            目标值
	 * @param srcScanStatus
	 *            源值
	 */
	public void modifyScanStatus(String desScanStatus, String srcScanStatus) {
		// An empty target leaves the table unchanged; a null target throws NullPointerException.
		if (desScanStatus.equals("")) {
			return;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		// Moves every row whose backups_one equals the source value to the target value and stamps
		// it with today's date. For example, ("X", "0") moves all pending rows out of the '0'
		// queries and makes them visible to queryDataByDate.
		db.execSQL("update receiver_secend_table set backups_one = ? , recode_date =?   where  1=1 and backups_one = ? ",
				new String[] { desScanStatus, DateUtil.getToday(), srcScanStatus });

	}

	/**
	 * 根据设置的扫描状态，修改上传状态.
	 * 
	 * @param uploadTime
	 *            上传时间
	 * @param filePath
	 *            要匹配的 backups_one 状态值
	 */
	public void modifyUploadStatus(String uploadTime, String filePath) {
		// The second argument is matched against backups_one, not a path; an empty value returns
		// without changes.
		if (filePath.equals("")) {
			return;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		// Only rows with is_scan '1' get the upload time, and that changes their state in
		// queryDataByDate from "0" to "1".
		db.execSQL("update receiver_secend_table set backups_three = ?  where  1=1 and backups_one = ? and is_scan =?",
				new String[] { uploadTime, filePath, "1" });

	}

	// -----------------删除表数据
	/**
	 * 根据清单编号和工号清除数据
	 * 
	 * @return 是否删除了数据
	 */
	public boolean deleteByListId(String listId, String jobId) {

		// The jobId parameter hides the static field; rows are deleted by list code and job id
		// whatever their backups_one value.
		final SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		return db.delete("receiver_secend_table", "list_code = ? AND only_job_id = ? ",
				new String[] { listId, jobId }) > 0;
	}
}
