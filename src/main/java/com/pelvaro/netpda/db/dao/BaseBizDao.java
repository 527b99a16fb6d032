/*
 * Gives business-scan DAOs shared SQLite access through the AneDataBase singleton. Each helper
 * opens a readable or writable database, runs one statement and returns a list, a count or the
 * number of rows changed. Subclasses implement getDataFromCursor to map the current cursor row to
 * an entity, and they extend buildContentValues with their own columns. The query, update and
 * delete helpers catch every exception and print it, so a failure reaches the caller as null or 0
 * rather than as a thrown error.
 */
package com.pelvaro.netpda.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.IBizDao;
import com.pelvaro.netpda.db.constant.AneBizConstant;
import com.pelvaro.netpda.entity.AbstractBizEntity;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作基类
 */
public abstract class BaseBizDao<T> implements IBizDao<T>,AneBizConstant {

	protected AneDataBase mDB;

	/**
	 * Every helper call reassigns this field, so it only refers to the database used by the latest
	 * call.
	 */
	protected SQLiteDatabase mDatabase;
	

	public BaseBizDao() {
		mDB = AneDataBase.getInstance(AneApplication.app);
	}

	/**
	 * Fills the columns shared by all business tables; subclasses call this first and then add
	 * their own columns.
	 */
	public ContentValues buildContentValues(AbstractBizEntity entity) {
		ContentValues values = new ContentValues();
		values.put("site_id", entity.getSiteid());
		values.put("user_id", entity.getUserid());
		values.put("scan_type", entity.getScanType());
		values.put("bill_code", entity.getBillCode());
		values.put("scan_man", entity.getScanMan());
		values.put("scan_site", entity.getScanSite());
		// An empty scan date, as StringUtil.isEmpty judges it, is replaced by DateUtil.getToday(),
		// so the row still gets a date.
		values.put("scan_date", StringUtil.isEmpty(entity.getScanDate()) ? DateUtil
				.getToday() : entity.getScanDate());
		values.put("gun_num", entity.getGunNumber());
		values.put("recode_date", entity.getRecodeDate());
		return values;
	}

	/**
	 * 通用查询多条数据
	 */
	public List<T> queryManyData(String sql, String[] selectionArgs) {
		// Returns null rather than an empty list when nothing matches and also when the query
		// throws, so callers must check for null.
		List<T> lists = null;
		Cursor cursor = null;
		try {
			mDatabase = mDB.getReadableDatabase();
			cursor = mDatabase.rawQuery(sql, selectionArgs);
			if (null != cursor && cursor.moveToFirst()) {
				lists = new ArrayList<T>();
				do {
					// getDataFromCursor reads the row the cursor is on; the loop calls it once per
					// row before advancing.
					T entity = getDataFromCursor(cursor);
					lists.add(entity);
				} while (cursor.moveToNext());
			} else {
				lists = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on both the success and the failure paths.
			closeCursor(cursor);
		}
		return lists;
	}

	/**
	 * 通过游标对象获取一行数据封装成实体对象
	 */
	public abstract T getDataFromCursor(Cursor c);
	
	protected void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}
	
	/**
	 * Expects a number in the first column of the first row, as select count(*) gives. It returns
	 * 0 when there is no row or the query throws, so a failure looks the same as an empty result.
	 */
	protected int queryCount(String sql, String[] selectionArgs){
		int count = 0;
		Cursor cursor = null;
		try{
			mDatabase = mDB.getReadableDatabase();
			cursor = mDatabase.rawQuery(sql, selectionArgs);
			if(null != cursor){
				if(cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return count;
	}
	
	/**
	 * Returns the number of rows changed, or 0 if the update throws.
	 */
	protected int updateData(String tableName, ContentValues values, String where, String[] whereArgs) {
		int count = 0;
		try{
			mDatabase = mDB.getWritableDatabase();
			count = mDatabase.update(tableName, values, where, whereArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Returns the number of rows deleted, or 0 if the delete throws; with a null where clause,
	 * SQLiteDatabase.delete removes every row.
	 */
	protected int deleteData(String tableName, String where, String[] whereArgs) {
	    int count = 0;
	    try{
            mDatabase = mDB.getWritableDatabase();
            count = mDatabase.delete(tableName, where, whereArgs);
        }catch(Exception e){
            e.printStackTrace();
        }
		return count;
	}
}
