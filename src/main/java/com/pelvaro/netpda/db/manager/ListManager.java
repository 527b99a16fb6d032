/*
 * Persists and reads rows of the SQLite table list_table, where each row pairs a child code with
 * its main code and carries counts, weights, stations and a scan status, scoped to the current job
 * through the only_job_id column. A single shared instance is fetched through getInstance, which
 * re-reads the job number from preferences on every call, so each query and write below filters on
 * whatever job was current at the last fetch. Many reads also require backups_one to be "0", and
 * modifyScanStatus changes that column, which hides rows from those reads. Scanning runs through
 * modifyScanningStatus, which updates one child row, recounts the shared scan count and recomputes
 * the color status written to every job row of the same main code.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneListConstant;
import com.pelvaro.netpda.entity.CodeEntity;
import com.pelvaro.netpda.entity.ListInformationEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class ListManager implements AneListConstant {
	/**
	 * The one shared instance, created lazily under the class lock in getInstance.
	 */
	private static ListManager manager;
	/**
	 * Context from the first getInstance call; contexts passed on later calls are only used to
	 * read the job number.
	 */
	private Context context;

	private ListManager(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so two first callers cannot create two instances; every call overwrites jobId,
	 * so any holder of the instance sees the job of the most recent fetch by any caller.
	 */
	public static synchronized ListManager getInstance(Context context) {
		if (manager == null)
			manager = new ListManager(context);
		manager.jobId = AneFilePreference.getInstance(context).getJobNumber();
		return manager;
	}

	/**
	 * Job scope for the queries and writes below; public and reassigned by getInstance, so it is
	 * shared by every holder of the instance.
	 */
	public String jobId;
	/**
	 * Color codes stored in color_status, spaced ten apart: red 10, white 20, yellow 30, green 40;
	 * getColorStatus picks among them.
	 */
	public static final int RED_STATUS = 10;
	public static final int WHITE_STATUS = RED_STATUS + 10;
	public static final int YELLOW_STATUS = WHITE_STATUS + 10;
	public static final int GREEN_STATUS = YELLOW_STATUS + 10;

	/**
	 * Inserts one row through ContentValues and returns true only when SQLite returns a positive
	 * row id; null input returns false, and any exception is printed and also yields false.
	 */
	public boolean insert(SubTask entity) {
		boolean result = false;
		if (entity == null)
			return result;
		long isInserted = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("main_code", entity.getMasterId());
			values.put("child_code", entity.getId());
			values.put("cross_item_number", entity.getHandOverCount());
			values.put("main_code_volume", Double.valueOf(entity.getMasterVolume()));
			values.put("destination", entity.getDest());
			values.put("destination_code", entity.getDestCode());
			values.put("list_code", entity.getListId());
			values.put("send_item_number", entity.getSendCount());
			values.put("up_or_next_station", entity.getLastNextStation()); // 上一网点、下一网点
			values.put("up_or_next_station_code", entity.getLastNextStationCode()); // 上一网点、下一网点
			values.put("scan_network", entity.getScanStation()); // 扫描网点
			values.put("scan_network_code", entity.getScanStationCode()); // 扫描网点
			values.put("send_item_network", entity.getSendStation());
			values.put("send_item_network_code", entity.getSendStationCode());
			values.put("child_code_volume", Double.valueOf(entity.getVolume()));
			values.put("child_code_weight", Double.valueOf(entity.getWeight()));
			values.put("is_append", entity.getIsAppend());
			values.put("business_type", entity.getBusiType());
			values.put("js_weight", Double.valueOf(entity.getJsWeight()));
			// Destination centers are flattened into one string, each followed by a space, so
			// ["A","B"] is stored as "A B "; a null or empty list stores "".
			String center = "";
			if (entity.getDestCenters() != null
					&& entity.getDestCenters().size() > 0) {
				for (String s : entity.getDestCenters()) {
					center += s + " ";
				}
			}
			values.put("destination_belong_center", center);
			values.put("destination_belong_center_code", entity.getDestCentersCode());
			values.put("main_weight", Double.valueOf(entity.getMasterWeight()));
			values.put("scan_time", entity.getScanTime());
			values.put("send_date", entity.getSendDate());
			values.put("scanning_count", Double.valueOf(entity.getScanningCount()));
			values.put("color_status", entity.getColorStatus());
			values.put("scanning_status", entity.getScanningStatus());
			values.put("car_id", entity.getCarId());
			// Tags the row with the current job and marks it live with backups_one "0", the value
			// the job-scoped reads filter on.
			values.put("only_job_id", jobId);
			values.put("recode_date", DateUtil.getTodayToString());
			values.put("backups_one", "0");
			isInserted = db.insert("list_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isInserted > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Inserts a row with only child_code set; every other column, including only_job_id and
	 * backups_one, takes the table's default.
	 */
	public boolean insertSubCode(String subCode) {
		long isInserted = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("child_code", subCode);
			isInserted = db.insert("list_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInserted > 0;
	}

	/**
	 * Bulk insert in one transaction with a precompiled statement; returns false for null or empty
	 * input and for any failure inside the loop, in which case all rows of this call are rolled
	 * back because setTransactionSuccessful is not reached.
	 */
	public boolean insertList(List<SubTask> datas)
			throws Exception {
		if (datas == null || datas.size() == 0)
			return false;
		boolean result = true;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		// "insert or ignore" makes SQLite skip a row that violates a constraint instead of failing
		// the batch; the 31 placeholders follow the column list in order, and the bind indexes
		// below must keep that order.
		String sql = "insert or ignore into list_table(main_code,child_code,cross_item_number,main_code_volume,destination,destination_code,list_code,send_item_number,up_or_next_station,up_or_next_station_code,scan_network,scan_network_code,send_item_network,send_item_network_code,child_code_volume,child_code_weight,destination_belong_center,destination_belong_center_code,main_weight,scan_time,send_date,scanning_count,color_status,scanning_status,car_id,is_append,only_job_id,recode_date,backups_one,business_type,js_weight) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		SQLiteStatement sqliteStatment = db.compileStatement(sql);// 预编译sql语句
		db.beginTransaction();
		try {
			for (SubTask entity : datas) {
				// Null entries are skipped, not inserted.
				if (entity != null) {
					// Values are bound as text through string concatenation, so a null getter
					// result is stored as the text "null" rather than SQL NULL, and numbers are
					// stored in their Java string form.
					sqliteStatment.bindString(1, "" + entity.getMasterId());
					sqliteStatment.bindString(2, "" + entity.getId());
					sqliteStatment.bindString(3, "" + entity.getHandOverCount());
					sqliteStatment.bindString(4, "" + entity.getMasterVolume());
					sqliteStatment.bindString(5, "" + entity.getDest());
					sqliteStatment.bindString(6, "" + entity.getDestCode());
					sqliteStatment.bindString(7, "" + entity.getListId());
					sqliteStatment.bindString(8, "" + entity.getSendCount());
					sqliteStatment
							.bindString(9, "" + entity.getLastNextStation());
					sqliteStatment.bindString(10,
							"" + entity.getLastNextStationCode());
					sqliteStatment.bindString(11,
							"" + entity.getScanStation());
					sqliteStatment.bindString(12,
							"" + entity.getScanStationCode());
					sqliteStatment.bindString(13,
							"" + entity.getSendStation());
					sqliteStatment.bindString(14,
							"" + entity.getSendStationCode());
					sqliteStatment.bindString(15, "" + entity.getVolume());
					sqliteStatment.bindString(16, "" + entity.getWeight());
					String center = "";
					if (entity.getDestCenters() != null
							&& entity.getDestCenters().size() > 0) {
						for (String s : entity.getDestCenters()) {
							center += s + " ";
						}
					}
					sqliteStatment.bindString(17, "" + center);
					sqliteStatment.bindString(18,
							"" + entity.getDestCentersCode());
					sqliteStatment.bindString(19,
							"" + entity.getMasterWeight());
					sqliteStatment.bindString(20, "" + entity.getScanTime());
					sqliteStatment.bindString(21, "" + entity.getSendDate());
					sqliteStatment
							.bindString(22, "" + entity.getScanningCount());
					// Color status is stored shifted by 20: an incoming 0 becomes 20, which is
					// WHITE_STATUS.
					sqliteStatment.bindString(23, ""
							+ (entity.getColorStatus() + 20));
					sqliteStatment.bindString(24, ""
							+ entity.getScanningStatus());
					sqliteStatment.bindString(25, "" + entity.getCarId());
					// The one value bound as an integer; deleteNewCod later matches rows with
					// is_append = 1.
					sqliteStatment.bindLong(26,  entity.getIsAppend());
					sqliteStatment.bindString(27, "" + jobId);
					sqliteStatment
							.bindString(28, "" + DateUtil.getToday());
					sqliteStatment.bindString(29, "0");
					sqliteStatment.bindString(30,
							"" + entity.getBusiType());
					sqliteStatment.bindString(31,
							"" + entity.getJsWeight());
					// The same statement is reused; all 31 slots are rebound for each entity
					// before executing, so no value carries over from the previous one.
					sqliteStatment.executeInsert();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			// The caller's list is emptied whether or not the batch succeeded, so the same list
			// cannot be passed again for a retry.
			datas.clear();
			// Ending the transaction commits only if setTransactionSuccessful ran; otherwise the
			// rows inserted in this call are rolled back.
			db.endTransaction();
			sqliteStatment.close();
		}

		return result;
	}

	/**
	 * Returns every live row of the current job mapped by getSingleData, or null rather than an
	 * empty list when there are none.
	 */
	public List<SubTask> queryAll() {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select * from list_table where only_job_id=? and backups_one=?";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });
		return getDataFromCursor(cursor);
	}

	/**
	 * Same rows as queryAll but mapped by getSingleUpData, which reformats the send date; null
	 * when there are none.
	 */
	public List<SubTask> queryNoScanning(int status1, int status2) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select * from list_table where only_job_id = ? and backups_one=?";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });
		return getUpDataFromCursor(cursor);
	}

	/**
	 * The list is created only after moveToFirst succeeds, which is why an empty result is null;
	 * an exception partway returns the rows read so far, and the cursor is closed in every case.
	 */
	private List<SubTask> getDataFromCursor(Cursor cursor) {
		List<SubTask> result = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				result = new ArrayList<SubTask>();
				do {
					SubTask entity = getSingleData(cursor);
					result.add(entity);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	private List<SubTask> getUpDataFromCursor(Cursor cursor) {
		List<SubTask> result = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				result = new ArrayList<SubTask>();
				do {
					SubTask entity = getSingleUpData(cursor);
					result.add(entity);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * Null-tolerant close used by the query methods here.
	 */
	private void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Maps the row the cursor currently points at; the caller positions and closes the cursor, and
	 * a missing column makes the lookup fail, so the cursor needs all the columns read here.
	 */
	public SubTask getSingleData(Cursor c) {
		SubTask entity = new SubTask();
		entity.setMasterId(c.getString(c.getColumnIndex("main_code")));
		entity.setId(c.getString(c.getColumnIndex("child_code")));
		entity.setHandOverCount((c.getInt(c.getColumnIndex("cross_item_number"))));
		entity.setMasterVolume((c.getFloat(c.getColumnIndex("main_code_volume"))));
		entity.setDest(c.getString(c.getColumnIndex("destination")));
		entity.setDestCode(c.getString(c.getColumnIndex("destination_code")));
		entity.setListId(c.getString(c.getColumnIndex("list_code")));
		entity.setSendCount((c.getInt(c.getColumnIndex("send_item_number"))));
		entity.setLastNextStation(c.getString(c.getColumnIndex("up_or_next_station")));
		entity.setLastNextStationCode(c.getString(c
				.getColumnIndex("up_or_next_station_code")));
		entity.setScanStation(c.getString(c.getColumnIndex("scan_network")));
		entity.setScanStationCode(c.getString(c
				.getColumnIndex("scan_network_code")));
		entity.setSendStationCode(c.getString(c
				.getColumnIndex("send_item_network_code")));
		entity.setVolume((c.getFloat(c.getColumnIndex("child_code_volume"))));
		entity.setWeight((c.getFloat(c.getColumnIndex("child_code_weight"))));
		// The stored center string is not split back: "A B " comes back as the one-element list
		// ["A B "].
		List<String> destList = new ArrayList<String>();
		destList.add(c.getString(c.getColumnIndex("destination_belong_center")));
		entity.setDestCenters(destList);
		entity.setDestCentersCode(c.getString(c
				.getColumnIndex("destination_belong_center_code")));
		entity.setMasterWeight((c.getFloat(c.getColumnIndex("main_weight"))));
		entity.setScanTime(c.getString(c.getColumnIndex("scan_time")));
		entity.setSendDate(c.getString(c.getColumnIndex("send_date")));
		entity.setScanningCount((c.getInt(c.getColumnIndex("scanning_count"))));
		entity.setColorStatus((c.getInt(c.getColumnIndex("color_status"))));
		entity.setCarId(c.getString(c.getColumnIndex("car_id")));
		entity.setBusiType(c.getString(c.getColumnIndex("business_type")));
		entity.setJsWeight((c.getFloat(c.getColumnIndex("js_weight"))));

		return entity;
	}

	/**
	 * Reads fewer columns than getSingleData, leaving the rest at the SubTask defaults, but also
	 * reads send_item_network and passes send_date through Helper.getStringYMdh.
	 */
	public SubTask getSingleUpData(Cursor c) {
		SubTask entity = new SubTask();
		entity.setMasterId(c.getString(c.getColumnIndex("main_code")));
		entity.setId(c.getString(c.getColumnIndex("child_code")));
		entity.setHandOverCount((c.getInt(c.getColumnIndex("cross_item_number"))));
		entity.setMasterVolume((c.getFloat(c.getColumnIndex("main_code_volume"))));
		entity.setDest(c.getString(c.getColumnIndex("destination")));
		entity.setListId(c.getString(c.getColumnIndex("list_code")));
		entity.setSendCount((c.getInt(c.getColumnIndex("send_item_number"))));
		entity.setLastNextStation(c.getString(c.getColumnIndex("up_or_next_station")));
		entity.setScanStation(c.getString(c.getColumnIndex("scan_network")));
		entity.setSendStation(c.getString(c
				.getColumnIndex("send_item_network")));
		entity.setVolume((c.getFloat(c.getColumnIndex("child_code_volume"))));
		entity.setWeight((c.getFloat(c.getColumnIndex("child_code_weight"))));
		List<String> destList = new ArrayList<String>();
		destList.add(c.getString(c.getColumnIndex("destination_belong_center")));
		entity.setDestCenters(destList);
		entity.setMasterWeight((c.getFloat(c.getColumnIndex("main_weight"))));
		entity.setScanTime(c.getString(c.getColumnIndex("scan_time")));
		String sendDate = c.getString(c.getColumnIndex("send_date"));
		sendDate = Helper.getStringYMdh(sendDate);
		entity.setSendDate(sendDate);
		entity.setScanningCount((c.getInt(c.getColumnIndex("scanning_count"))));
		entity.setColorStatus((c.getInt(c.getColumnIndex("color_status"))));
		entity.setCarId(c.getString(c.getColumnIndex("car_id")));
		return entity;
	}

	/**
	 * Returns each live job row as one comma-joined line built by getStrSingleUpData, or null when
	 * there are none.
	 */
	public List<String> queryStrScanning() {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select * from list_table where only_job_id = ? and backups_one=?";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });
		return getStrUpDataFromCursor(cursor);
	}

	private List<String> getStrUpDataFromCursor(Cursor cursor) {
		List<String> result = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				result = new ArrayList<String>();
				do {
					String entity = getStrSingleUpData(cursor);
					result.add(entity);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * Joins 19 fields in a fixed order with commas and no quoting, so a value that itself contains
	 * a comma shifts every later field for a reader splitting on commas; a null text column
	 * appears as "null".
	 */
	public String getStrSingleUpData(Cursor c) {
		String sendDate = c.getString(c.getColumnIndex("send_date"));
		sendDate = Helper.getStringYMdh(sendDate);
		StringBuilder entity = new StringBuilder()
				.append(c.getString(c.getColumnIndex("main_code"))).append(",")
				.append(c.getString(c.getColumnIndex("child_code"))).append(",")
				.append(c.getInt(c.getColumnIndex("cross_item_number")))
				.append(",")
				.append(c.getFloat(c.getColumnIndex("main_code_volume")))
				.append(",").append(c.getString(c.getColumnIndex("destination")))
				.append(",").append(c.getString(c.getColumnIndex("list_code")))
				.append(",").append(c.getInt(c.getColumnIndex("send_item_number")))
				.append(",")
				.append(c.getString(c.getColumnIndex("up_or_next_station")))
				.append(",")
				.append(c.getString(c.getColumnIndex("scan_network")))
				.append(",")
				.append(c.getString(c.getColumnIndex("send_item_network")))
				.append(",")
				.append(c.getFloat(c.getColumnIndex("child_code_volume")))
				.append(",")
				.append(c.getFloat(c.getColumnIndex("child_code_weight")))
				.append(",")
				.append(c.getString(c.getColumnIndex("destination_belong_center")))
				.append(",")
				.append(c.getFloat(c.getColumnIndex("main_weight")))
				.append(",").append(c.getString(c.getColumnIndex("scan_time")))
				.append(",").append(sendDate).append(",")
				.append(c.getInt(c.getColumnIndex("scanning_count"))).append(",")
				.append(c.getInt(c.getColumnIndex("color_status"))).append(",")
				.append(c.getString(c.getColumnIndex("car_id"))).append("");

		return entity.toString();
	}

	/**
	 * Removes all live rows of the current job and reports whether at least one was deleted; a
	 * failure is printed and returns false.
	 */
	public boolean deleteAll() {
		long result = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			result = db.delete("list_table", "only_job_id = ? and backups_one=? ",
					new String[] { jobId, "0" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result > 0 ? true : false;
	}
	
	/**
	 * Deletes the job's rows of one list code whatever their backups_one value; true only if at
	 * least one row went.
	 */
	public boolean deleteDataByListCode(String listCode) {
		long result = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			result = db.delete("list_table", "only_job_id = ? and list_code=? ",
					new String[] { jobId, listCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result > 0 ? true : false;
	}

	/**
	 * True when the job has a live row for this main and child pair whose scanning_status is still
	 * 0.
	 */
	public boolean queryIsScan(String mainCode, String childCode) {
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select count(*) from list_table where only_job_id = ? and main_code = ? and child_code = ? and backups_one = ? and scanning_status=?";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, mainCode,
				childCode, "0", "0" });
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count > 0 ? true : false;
	}

	/**
	 * True when the job has a live row for this child code whose scanning_status is 2.
	 */
	public boolean queryIsDel(String childCode) {
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select count(*) from list_table where only_job_id = ? and child_code = ? and backups_one = ? and scanning_status=?";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, childCode, "0",
				"2" });
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count > 0 ? true : false;
	}

	/**
	 * Counts live job rows for a list code; a null or empty list code returns 0 without querying.
	 */
	public int queryListCodeCount(String listCode) {
		int count = 0;
		if (listCode == null || listCode.equals(""))
			return count;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select count(*) from list_table where list_code= ? and only_job_id = ? and backups_one = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { listCode, jobId, "0" });
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * Returns next station, scan station and car id from the first matching row, ignoring
	 * backups_one. For a null or empty list code the early return still runs the finally block,
	 * which appends three empty strings to the same list, so the caller gets ["", "", ""]; a null
	 * column value is added as null.
	 */
	public List<String> queryNextStation(String listCode) {
		List<String> data = new ArrayList<String>();
		String station = "", station1 = "", carId = "";
		try {
			if (listCode == null || listCode.equals(""))
				return data;
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select up_or_next_station,scan_network,car_id from list_table where list_code= ? and only_job_id = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { listCode, jobId });
			if (cursor != null && cursor.moveToFirst()) {
				station = cursor.getString(cursor
						.getColumnIndex("up_or_next_station"));
				station1 = cursor.getString(cursor
						.getColumnIndex("scan_network"));
				carId = cursor.getString(cursor.getColumnIndex("car_id"));
			}
			closeCursor(cursor);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			data.add(station);
			data.add(station1);
			data.add(carId);
		}
		return data;
	}

	/**
	 * Distinct stored center strings for a list code in the job, any backups_one; a new cursor
	 * sits before the first row, so the plain moveToNext loop reads every row, and no rows give an
	 * empty list.
	 */
	public ArrayList<String> queryDestinationStation(String listCode) {
		ArrayList<String> des = new ArrayList<String>(0);
		if (listCode == null || listCode.equals("")) {
			return des;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select distinct destination_belong_center from list_table where list_code= ? and only_job_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { listCode, jobId });
		String station = "";
		if (cursor != null) {
			while (cursor.moveToNext()) {
				station = cursor.getString(cursor.getColumnIndex("destination_belong_center"));
				des.add(station);
			}
			closeCursor(cursor);
		}

		return des;
	}

	/**
	 * Same as queryDestinationStation, but over the destination column.
	 */
	public ArrayList<String> queryDestination(String listCode) {
		ArrayList<String> des = new ArrayList<String>(0);
		if (listCode == null || listCode.equals("")) {
			return des;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select distinct destination from list_table where list_code= ? and only_job_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { listCode, jobId });
		String station = "";
		if (cursor != null) {
			while (cursor.moveToNext()) {
				station = cursor.getString(cursor.getColumnIndex("destination"));
				des.add(station);
			}
			closeCursor(cursor);
		}
		return des;
	}

	/**
	 * Walks every match and keeps the last main code read; null when none match or the input is
	 * null or empty.
	 */
	public String queryMainCodeByChildCode(String childCode) {
		if (childCode == null || childCode.equals(""))
			return null;
		String mainCode = null;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select main_code from list_table where child_code= ? and only_job_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { childCode, jobId });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mainCode = cursor.getString(cursor.getColumnIndex("main_code"));
			}
			closeCursor(cursor);
		}
		return mainCode;
	}

	/**
	 * Returns one summary per distinct combination of the selected columns among live job rows,
	 * ordered by color_status, with the entry for mainCode moved to the head when present.
	 */
	public List<ListInformationEntity> queryListTableInformation(
			String listCode, String mainCode) {
		List<ListInformationEntity> des = new ArrayList<ListInformationEntity>();
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		boolean isAdd = true;
		// size is 0 here, so des.get(size) and des.remove(size) below always address the head
		// placeholder.
		int size = des.size();
		// DISTINCT applies to all seven columns together, so a main code whose rows differ in any
		// of them, such as send_date, yields more than one entry; main_code != '' also drops NULL
		// main codes, since a comparison with NULL is not true, so maincode below is never null.
		String sql = "select  distinct main_code,send_item_number,cross_item_number,scanning_count,business_type,color_status,send_date from list_table where main_code != ? and only_job_id = ? and backups_one =? order by color_status";
		Cursor cursor = db.rawQuery(sql, new String[] { "", jobId, "0" });
		String maincode = "";
		if (cursor != null && cursor.moveToFirst()) {
			// placeholder at the head, filled when the given main code is found
			ListInformationEntity maincodeentity = new ListInformationEntity();
			des.add(maincodeentity);

			do {

				ListInformationEntity listInfor = new ListInformationEntity();
				boolean isNext = true;
				maincode = cursor.getString(cursor.getColumnIndex("main_code"));
				// Example: rows A(10), B(20), C(30) with mainCode B give [B, A, C], because A and
				// C are appended while B fills the placeholder; if several rows match, the last
				// one read overwrites it.
				if (maincode.equals(mainCode)) {
					listInfor = des.get(size);
					isAdd = false;
					isNext = false;
				}
				listInfor.setMainCode(maincode);
				listInfor.setOpenCodeCount(cursor.getInt(cursor
						.getColumnIndex("send_item_number")));
				listInfor.setLibraryCount(cursor.getInt(cursor
						.getColumnIndex("cross_item_number")));
				listInfor.setScanningCount(cursor.getInt(cursor
						.getColumnIndex("scanning_count")));
				listInfor.setColorStatus(cursor.getInt(cursor
						.getColumnIndex("color_status")));
				String dt = cursor.getString(cursor
						.getColumnIndex("send_date"));
				listInfor.setTime(Helper.getStringMdh(dt));
				listInfor.setBusiType(cursor
						.getString(cursor
								.getColumnIndex("business_type")));

				if (isNext)
					des.add(listInfor);

			} while (cursor.moveToNext());
			// No row matched, so the empty placeholder is dropped and only appended entries
			// remain.
			if (isAdd)
				des.remove(size);

		}
		closeCursor(cursor);
		return des;

	}

	/**
	 * Marks the child scanned with status 1, which adds one to the main code's scan count.
	 */
	public void addScanRecordStatus(String childCode) {
		modifyScanningStatus(childCode, 1);
	}

	/**
	 * Resets the child to status 0, which takes one off the scan count, floored at 0.
	 */
	public void revokeRecordStatus(String childCode) {
		modifyScanningStatus(childCode, 0);
	}

	/**
	 * Accepts status 0, 1 or 2 and ignores any other value. Sets the child's scanning_status,
	 * reads the first row of that child, applies getChangeCount's step to its scanning_count,
	 * floors it at 0, recomputes the color and writes both to every job row of the same main code.
	 * The step is applied on every call even if the status did not change, so marking the same
	 * child 1 twice adds two.
	 */
	public void modifyScanningStatus(String childCode, int status) {
		if (status < 0 || status > 2)
			return;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		String sql = "update list_table set scanning_status = ? where child_code = ? and only_job_id = ?";
		db.execSQL(sql, new String[] { String.valueOf(status), childCode, jobId });

		db = AneDataBase.getInstance(context).getReadableDatabase();
		sql = "select main_code,scanning_count,send_item_number,cross_item_number from list_table where child_code = ? and only_job_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { childCode, jobId });
		int colorStatus;
		int changeCount = getChangeCount(status);
		if (cursor != null && cursor.moveToFirst()) {
			String mainCode = cursor.getString(cursor
					.getColumnIndex("main_code"));
			int scanCount = cursor.getInt(cursor.getColumnIndex("scanning_count"));
			int kucun = cursor.getInt(cursor.getColumnIndex("cross_item_number"));
			int kaidan = cursor.getInt(cursor.getColumnIndex("send_item_number"));
			scanCount += changeCount;
			if (scanCount < 0)
				scanCount = 0;
			// With the no-task-list preference on, the target is send_item_number, otherwise
			// cross_item_number. Example: target 3, stored count 2 and status 1 give count 3,
			// difference 0, so GREEN_STATUS 40.
			if (AneFilePreference.getInstance(context).getNoTaskList()) {
				colorStatus = getColorStatus(kaidan, scanCount);
			} else {
				colorStatus = getColorStatus(kucun, scanCount);
			}
			closeCursor(cursor);
			modifyScanCountAndColor(mainCode, colorStatus, scanCount);
		}
	}

	/**
	 * Writes count and color to all job rows of the main code, any backups_one, so the rows of one
	 * main code share these values; a negative count is written as 0.
	 */
	private void modifyScanCountAndColor(String mainCode, int colorStatus,
			int scanCount) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		String sql = "update list_table set scanning_count = ? ,color_status = ? where main_code = ? and only_job_id = ?";
		db.execSQL(sql, new String[] {
				(scanCount < 0 ? "0" : String.valueOf(scanCount)),
				String.valueOf(colorStatus), mainCode, jobId });
	}

	/**
	 * On success returns seven values in order: distinct main codes, child rows, summed child
	 * weight, summed child volume, the two queryCppd counts and summed js_weight, taken from live
	 * job rows with scanning_status 2 except the queryCppd pair, which uses its own filter. An
	 * exception leaves a shorter list holding what was added before it.
	 */
	public List<Float> queryAlreadyScanCodeCount(String type) {
		float zl = 0,js=0;
		float tj = 0;
		int zdiShu = 0;
		int zong = 0;
		List<Float> data = new ArrayList<Float>();
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select count(distinct main_code),count(child_code),sum(child_code_weight),sum(js_weight), sum(child_code_volume) from list_table where only_job_id = ? and backups_one = ? and scanning_status=2";
			Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });

			if (cursor != null && cursor.moveToFirst()) {
				// Result columns are looked up by the exact expression text, which SQLite uses as
				// the column name when no alias is given, so changing the SQL text means changing
				// these keys too.
				zdiShu = cursor.getInt(cursor
						.getColumnIndex("count(distinct main_code)"));
				zong = cursor.getInt(cursor.getColumnIndex("count(child_code)"));
				zl = cursor
						.getFloat(cursor.getColumnIndex("sum(child_code_weight)"));
				tj = cursor
						.getFloat(cursor.getColumnIndex("sum(child_code_volume)"));
				js=cursor
						.getFloat(cursor.getColumnIndex("sum(js_weight)"));
			}
			closeCursor(cursor);

			data.add((float) (0 + zdiShu));
			data.add((float) (0 + zong));
			data.add(zl);
			data.add(tj);
			int[] cppd = queryCppd();
			data.add((float) cppd[0]);
			data.add((float) cppd[1]);
			data.add(js);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Counts distinct main codes and child rows among live job rows of one fixed business type
	 * with scanning_count above 0; {0, 0} when nothing is found or the query fails.
	 */
	public int[] queryCppd() {
		int[] res = { 0, 0 };
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select count(distinct main_code),count(child_code) from list_table where only_job_id = ? and business_type = ? and scanning_count>0 and backups_one=?";
			Cursor cursor = db.rawQuery(sql, new String[] { jobId,
					"\u5b9a\u65f6\u8fbe", "0" });
			if (cursor != null && cursor.moveToFirst()) {
				int zdiShu = cursor.getInt(cursor
						.getColumnIndex("count(distinct main_code)"));
				int zong = cursor.getInt(cursor.getColumnIndex("count(child_code)"));
				res[0] = zdiShu;
				res[1] = zong;
			}
			closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Sums js_weight over live job rows and returns it as text; "0" if the query fails or no row
	 * comes back.
	 */
	public String queryJzv() {
		String res = "0";
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select  sum(js_weight) from list_table where only_job_id = ? and backups_one=?";
			Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });
			if (cursor != null && cursor.moveToFirst()) {
				float zdiShu = cursor
						.getFloat(cursor.getColumnIndex("sum(js_weight)"));
				res = "" + zdiShu;
			}
			closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Example with target 5: count 0 gives WHITE_STATUS 20 whatever the target, 3 gives RED_STATUS
	 * 10, 5 gives GREEN_STATUS 40, 6 gives YELLOW_STATUS 30.
	 */
	private int getColorStatus(int kucun, int scanCount) {
		int temp = kucun - scanCount;
		return scanCount == 0 ? WHITE_STATUS : (temp > 0 ? RED_STATUS : (temp < 0 ? YELLOW_STATUS
				: GREEN_STATUS));
	};

	/**
	 * Maps status 0 to -1 and 1 to +1; status 2 and any other value change nothing.
	 */
	private int getChangeCount(int status) {
		int result = 0;
		switch (status) {
		case 0:
			result = -1;
			break;
		case 1:
			result = 1;
			break;
		}
		return result;
	}

	/**
	 * First live job row for the child code via getSingleData; an empty SubTask, never null, when
	 * the code is blank or nothing matches.
	 */
	public SubTask getAllDataByChildCode(String childCode) {
		SubTask entity = new SubTask();
		if (childCode == null || childCode.equals("")) {
			return entity;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select * from list_table where child_code= ? and only_job_id= ? and backups_one = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { childCode, jobId, "0" });
		if (cursor != null && cursor.moveToFirst()) {
			entity = getSingleData(cursor);
		}
		closeCursor(cursor);
		return entity;
	}


	/**
	 * Deletes only appended rows, is_append 1, of the main code in this job, whatever their
	 * backups_one.
	 */
	public void deleteNewCod(String mainCode) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		db.delete("list_table", "is_append = 1 and main_code = ? and only_job_id = ?",
				new String[] { mainCode, jobId });
	}

	/**
	 * Adds count, which may be negative, to the scan count read from the child's row, and writes
	 * the total to every row of that main code in this job. The total is not clamped here.
	 */
	public void modifyScanCount(String subCode, int count) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		String sql = "select main_code,scanning_count from list_table where child_code = ? and only_job_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { subCode, jobId });

		// Only the first row of the child code supplies the main code and the base count.
		if (cursor != null && cursor.moveToFirst()) {
			String mainCode = cursor.getString(cursor
					.getColumnIndex("main_code"));
			int scanCount = cursor.getInt(cursor.getColumnIndex("scanning_count"));
			scanCount += count;
			sql = "update list_table set scanning_count = ? where main_code = ? and only_job_id = ?";
			db.execSQL(sql, new String[] { String.valueOf(scanCount), mainCode, jobId });
		}
		closeCursor(cursor);
	}

	/**
	 * Returns "mains/items": the count of distinct main-code and cross-count pairs among live job
	 * rows and the sum of their cross counts. Example: main A on three child rows with cross 3 and
	 * main B with cross 2 give "2/5"; a main code stored with two different cross counts is
	 * counted twice.
	 */
	public String queryMainCodeAndLibraryCount() {
		String count = "";
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select count(main_code),sum (cross_item_number) from (select distinct main_code,cross_item_number from list_table where only_job_id =? and backups_one = ? )";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });
		if (cursor != null && cursor.moveToFirst()) {
			int zdinum = cursor.getInt(cursor.getColumnIndex("count(main_code)"));
			// The key keeps the space of "sum (cross_item_number)" because it must match the
			// expression text exactly.
			int lib = cursor.getInt(cursor.getColumnIndex("sum (cross_item_number)"));
			count = zdinum + "/" + lib;
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * Same "mains/items" figure restricted to the fixed business-type value also used by
	 * queryCppd.
	 */
	public String queryDingPiaoCount() {
		String count = "";
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select count(main_code),sum (cross_item_number) from (select distinct main_code,cross_item_number from list_table where only_job_id = ? and business_type = ? and backups_one = ? )";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId,
				"\u5b9a\u65f6\u8fbe", "0" });
		if (cursor != null && cursor.moveToFirst()) {
			int zdinum = cursor.getInt(cursor.getColumnIndex("count(main_code)"));
			int lib = cursor.getInt(cursor.getColumnIndex("sum (cross_item_number)"));
			count = zdinum + "/" + lib;
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * Returns "weight/volume" summed over distinct main code, weight and volume triples, so a main
	 * code spanning several child rows counts once; both parts are doubles, as in "12.5/0.3".
	 */
	public String querySVCount() {
		String count = "";
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();

		String sql = "select sum(main_weight),sum (main_code_volume) from (select distinct main_code,main_weight,main_code_volume from list_table where only_job_id = ? and backups_one = ? )";
		Cursor cursor = db.rawQuery(sql, new String[] { jobId, "0" });
		if (cursor != null && cursor.moveToFirst()) {
			double zl = cursor.getDouble(cursor.getColumnIndex("sum(main_weight)"));
			double tj = cursor.getDouble(cursor.getColumnIndex("sum (main_code_volume)"));
			count = zl + "/" + tj;
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * Lists every job row of the main code, any backups_one, scanned ones first; each CodeEntity
	 * carries the child code in its main-code field and a label in its sub-code field: the
	 * not_scan string for status 0 and the already_scan string for any other status. Strings come
	 * from the passed context, the database from the stored one.
	 */
	public List<CodeEntity> queryAlreadyScanInfor(String mainCode,
			Context context) {
		List<CodeEntity> listEntity = new ArrayList<CodeEntity>();
		try {
			if (mainCode == null || mainCode.equals("")) {
				return listEntity;
			}
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select child_code,scanning_status from list_table where main_code= ? and only_job_id = ? order by scanning_status desc";
			Cursor cursor = db.rawQuery(sql, new String[] { mainCode, jobId });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CodeEntity entity = new CodeEntity();
					entity.setMainCode(cursor
							.getString(cursor.getColumnIndex("child_code")));
					int status = cursor.getInt(cursor
							.getColumnIndex("scanning_status"));
					entity.setSubCode(status == 0 ? context
							.getString(R.string.not_scan) : context
							.getString(R.string.already_scan));
					listEntity.add(entity);
				} while (cursor.moveToNext());
			}
			closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listEntity;
	}

	/**
	 * Main weight and volume from the first job row of the main code; {0, 0} when the code is
	 * blank, nothing matches or the query fails.
	 */
	public float[] queryWeightByMainCode(String mainCode) {
		float[] weightVolume = { 0, 0 };
		if (mainCode == null || mainCode.equals(""))
			return weightVolume;
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select main_weight, main_code_volume from list_table where main_code = ? and only_job_id = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { mainCode, jobId });
			if (cursor != null && cursor.moveToFirst()) {
				weightVolume[0] = cursor.getFloat(cursor
						.getColumnIndex("main_weight"));
				weightVolume[1] = cursor.getFloat(cursor
						.getColumnIndex("main_code_volume"));
				closeCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weightVolume;
	}

	/**
	 * Counts all job rows of the main code, any backups_one; 0 for a blank code or on failure.
	 */
	public int queryMainCodeCount(String mainCode) {
		int itemSize = 0;
		if (mainCode == null || mainCode.equals(""))
			return itemSize;
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getReadableDatabase();
			String sql = "select count(main_code) from list_table where main_code= ? and only_job_id = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { mainCode, jobId });
			if (cursor != null && cursor.moveToFirst()) {
				itemSize = cursor.getInt(0);
				closeCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemSize;
	}

	/**
	 * Moves every job row whose backups_one equals srcScanStatus to desScanStatus; an empty target
	 * does nothing. Moving rows off "0" hides them from the reads here that require "0", and
	 * moving them back restores them.
	 */
	public void modifyScanStatus(String desScanStatus, String srcScanStatus) {
		if (!desScanStatus.equals("")) {
			SQLiteDatabase db = AneDataBase.getInstance(context)
					.getWritableDatabase();
			String sql = "update list_table set backups_one = ?  where only_job_id = ? and backups_one = ? ";
			db.execSQL(sql, new String[] { desScanStatus, jobId, srcScanStatus });
		}
	}

}
