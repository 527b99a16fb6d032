/*
 * Stores pending print-time upload records in the SQLite table upload_print_time_table and reads
 * them back for resending. Each record's list of waybill numbers is stored as one comma-joined
 * ewbsNo string. modifyFailCount and deleteAllByCode also use that string to find rows, and
 * getSingleData splits it back into a list. A caller fetches up to two rows with queryAll, then
 * deletes rows by ewbsNo or raises their failCount. deleteAll removes every row whose failCount
 * has reached 3. One shared instance comes from getInstance, and it keeps the Context it was first
 * given.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.request.UploadPrintTimeRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传打印时间
 */
public class UploadPrintTimeManager {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static UploadPrintTimeManager manager;
	private Context context;

	private UploadPrintTimeManager(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so two threads cannot create two instances; a Context passed after the first
	 * call is ignored.
	 */
	public synchronized static UploadPrintTimeManager getInstance(
			Context context) {
		if (manager == null) {
			manager = new UploadPrintTimeManager(context);
		}
		return manager;
	}

	/**
	 * 拉出所有数据 查询2个(不用升序 更新的时候 会有总是删第一个问题)
	 * 
	 * @param failCount 失败次数上限
	 * @return List<UploadPrintTimeRequest>
	 */
	public List<UploadPrintTimeRequest> queryAll(String failCount) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		// There is no ORDER BY, so which two rows come back is up to SQLite; limit 2 caps each
		// batch at two records.
		Cursor cursor = db
				.rawQuery(
						"select * from upload_print_time_table where  failCount < ? limit 2",
						new String[] { failCount });
		// Returns null, not an empty list, when no row matches.
		return getDataFromCursor(cursor);
	}

	/**
	 * 单个插入
	 * 
	 * @param entity
	 * @return boolean
	 */
	public boolean insert(UploadPrintTimeRequest entity) {
		// db.insert returns the new row id, or -1 on failure; an exception thrown inside the try
		// also leaves -1, so both cases yield false.
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			ContentValues values = getContentValues(entity);
			res = db.insert("upload_print_time_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res > 0;
	}

	// 共用
	private ContentValues getContentValues(UploadPrintTimeRequest entity) {
		ContentValues values = new ContentValues();
		// Joins the waybill numbers with commas, e.g. ["A","B"] gives "A,B" after the trailing
		// comma is cut, and an empty list stores "". ewbNo must not be null.
		StringBuffer sbf = new StringBuffer();
		for (int i = 0; i < entity.ewbNo.size(); i++) {
			String ewbNo = entity.ewbNo.get(i);
			sbf.append(ewbNo + ",");
		}
		if (sbf.length() != 0) {
			values.put("ewbsNo", sbf.substring(0, sbf.length() - 1));
		} else {
			values.put("ewbsNo", "");
		}
		values.put("printSiteId", entity.printSiteId);
		values.put("printSiteCode", entity.printSiteCode);
		values.put("printEmployeeId",entity.printEmployeeId );
		values.put("printEmployeeCode", entity.printEmployeeCode);
		values.put("printTime", entity.printTime);
		values.put("srcDevice", entity.srcDevice);
		values.put("failCount", entity.failCount);
		return values;
	}

	/**
	 * 批量插入
	 * 
	 * @param datas
	 * @return boolean
	 */
	public boolean insertList(List<UploadPrintTimeRequest> datas) {
		if (datas == null || datas.size() == 0)
			return false;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		// All rows go in one transaction: an id of -1 throws, so setTransactionSuccessful is
		// skipped and none of the batch is committed.
		db.beginTransaction();
		try {
			for (UploadPrintTimeRequest entity : datas) {
				ContentValues values = getContentValues(entity);
				long id = db.insert("upload_print_time_table", null, values);
				if (id == -1) {
					throw new RuntimeException("row not inserted");
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The caller's list is emptied on both success and failure.
			datas.clear();
			db.endTransaction();
		}
	}

	/**
	 * 提交失败 修改提交失败次数
	 * 
	 * @param list
	 */
	public void modifyFailCount(List<UploadPrintTimeRequest> list) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			db.beginTransaction();
			for (UploadPrintTimeRequest entity : list) {
				// The match is on the whole joined string, so the entity's ewbNo order must equal
				// the stored order, or no row is updated.
				String sql = "update upload_print_time_table set failCount = ? where ewbsNo = ?";
				StringBuffer sbf = new StringBuffer();
				for (int i = 0; i < entity.ewbNo.size(); i++) {
					String ewbNo = entity.ewbNo.get(i);
					sbf.append(ewbNo+",");
				}
				if (sbf.length() != 0) {
					sbf.deleteCharAt(sbf.length()-1);
				}
				// The pre-increment also changes the in-memory entity, e.g. failCount 1 writes 2
				// and leaves the entity at 2.
				db.execSQL(sql,
						new String[] { String.valueOf(++entity.failCount), sbf.toString() });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 从游标读取数据并关闭游标
	 * 
	 * @param cursor
	 * @return List<UploadPrintTimeRequest>
	 */
	private List<UploadPrintTimeRequest> getDataFromCursor(Cursor cursor) {
		// Stays null when the cursor is null or empty, and that null is what callers receive.
		List<UploadPrintTimeRequest> list = null;
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<UploadPrintTimeRequest>();
					do {
						list.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after a read error.
			closeCursor(cursor);
		}
		return list;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	public UploadPrintTimeRequest getSingleData(Cursor c) {
		UploadPrintTimeRequest entity = new UploadPrintTimeRequest();
		// "A,B" becomes [A,B] and "A" becomes [A]; an empty or null value leaves ewbNo as the new
		// entity left it.
		String ewbsNo = c.getString(c.getColumnIndex("ewbsNo"));
		if (StringUtil.isNotEmpty(ewbsNo)) {
			entity.ewbNo = new ArrayList<String>();
			if (ewbsNo.contains(",")) {
				String [] splitEwbsNo = ewbsNo.split(",");
				for (int i = 0; i < splitEwbsNo.length; i++) {
					entity.ewbNo.add(splitEwbsNo[i]);
				}
			} else {
				entity.ewbNo.add(ewbsNo);
			}
		}
		// The ids are read as text and parsed. A null or non-numeric value throws, and
		// getDataFromCursor catches it, so its list then holds only the rows read before the
		// failing one.
		entity.printSiteId = Long.parseLong(c.getString(c.getColumnIndex("printSiteId")));
		entity.printSiteCode = c.getString(c.getColumnIndex("printSiteCode"));
		entity.printEmployeeId = Long.parseLong(c.getString(c.getColumnIndex("printEmployeeId")));
		entity.printEmployeeCode = c.getString(c
				.getColumnIndex("printEmployeeCode"));
		entity.printTime = c.getString(c
				.getColumnIndex("printTime"));
		entity.srcDevice = c.getInt(c.getColumnIndex("srcDevice"));
		entity.failCount = c.getInt(c.getColumnIndex("failCount"));
		return entity;
	}

	/**
	 * 删除提交失败三次及以上的数据
	 * 
	 * @return boolean
	 */
	public boolean deleteAll() {
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			// The threshold of 3 is fixed here and does not depend on the limit passed to
			// queryAll.
			res = db.delete("upload_print_time_table", "failCount >= ?",
					new String[] { "3" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res > 0 ? true : false;
	}
	
	public boolean deleteAllByCode(List<UploadPrintTimeRequest> list){
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			db.beginTransaction();
			for (UploadPrintTimeRequest entity : list) {
				StringBuffer sbf = new StringBuffer();
				for (int i = 0; i < entity.ewbNo.size(); i++) {
					String ewbNo = entity.ewbNo.get(i);
					sbf.append(ewbNo + ",");
				}
				if (sbf.length() != 0) {
					sbf.deleteCharAt(sbf.length()-1);
				}
				// res is overwritten on each pass, so the return value reflects only the last
				// entity's delete; an empty list returns false.
				res = db.delete("upload_print_time_table",
						"ewbsNo = ?",
						new String[] { sbf.toString()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return res > 0;
	}

}
