/*
 * Lazily created singleton that runs inserts, updates, deletes and raw queries on the app
 * database, fetching the writable database on each call and turning RuntimeExceptions into
 * BizException. Entities pass through a BaseBuilder: buildContentValues for writes and
 * getDataFromCursor for each row read. deleteOverDays removes old rows by their recode_date and,
 * for the picture table, first deletes the files each row lists. Cursors are closed in finally
 * blocks, except the one queryCursor returns, which the caller owns.
 */
package com.pelvaro.netpda.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.biz.BizException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 数据库操作封装（基于 AneDataBase），以 BaseBuilder 完成实体与行之间的转换
 */
public class SqliteWrapper {

	/**
	 * 按 recode_date 定期清理的数据表，toString() 为表名
	 */
	public enum TableName {
		SEND_PIECE_TABLE("send_piece_table"),
		RECEIVER_TABLE("receiver_table"),
		RECEIVER_SECEND_TABLE("receiver_secend_table"),
		DISPATCH_TABLE("dispatch_table"),
		SIGN_TABLE("sign_table"),
		PROBLEM_BIZ_TABLE("problem_biz_table"),
		BIZ_CONSIGNEE_PIECE_TABLE("biz_consignee_piece_table"),
		RECORDS_TABLE("records_table"),
		BILING_TABLE("biling_table"),
		SCANDATA_TABLE("scandata_table"),
		PIC_TABLE("pic_table"),
		CHANGE_QUERY("change_query");

		private final String name;

		TableName(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private static SqliteWrapper instance;

	private SqliteWrapper() {
	}

	/**
	 * Synchronized so two threads on first use cannot each create an instance.
	 */
	public static synchronized SqliteWrapper getInstance() {
		if (instance == null) {
			instance = new SqliteWrapper();
		}
		return instance;
	}

	/** 每次取库：管理类在类加载时即取得本对象，此时不必已有 Application */
	private SQLiteDatabase getDatabase() {
		return AneDataBase.getInstance(AneApplication.app).getWritableDatabase();
	}

	/**
	 * 插入一条数据
	 *
	 * @return 新行的 rowid，失败为 -1
	 */
	public <T> long insert(String table, T entity, BaseBuilder<T> builder) throws BizException {
		ContentValues values = builder.buildContentValues(entity);
		try {
			// SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
			// so callers must check for -1; the catch covers other runtime errors.
			return getDatabase().insert(table, null, values);
		} catch (RuntimeException e) {
			throw new BizException("插入数据失败：" + table, e);
		}
	}

	/**
	 * 在一个事务中插入多条数据，出错时全部回滚
	 */
	public <T> void insertList(String table, List<T> entities, BaseBuilder<T> builder) throws BizException {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			for (T entity : entities) {
				// Since insert returns -1 instead of throwing, this check raises BizException,
				// which skips setTransactionSuccessful so endTransaction rolls back every row
				// inserted so far.
				if (db.insert(table, null, builder.buildContentValues(entity)) == -1) {
					throw new BizException("插入数据失败：" + table);
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new BizException("插入数据失败：" + table, e);
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; an empty list commits
			// nothing and succeeds.
			db.endTransaction();
		}
	}

	/**
	 * @return 更新的行数
	 */
	public int update(String table, ContentValues values, String where, String[] whereArgs) throws BizException {
		try {
			return getDatabase().update(table, values, where, whereArgs);
		} catch (RuntimeException e) {
			throw new BizException("更新数据失败：" + table, e);
		}
	}

	/**
	 * @return 删除的行数
	 */
	public int delete(String table, String where, String[] whereArgs) throws BizException {
		try {
			return getDatabase().delete(table, where, whereArgs);
		} catch (RuntimeException e) {
			throw new BizException("删除数据失败：" + table, e);
		}
	}

	public void deleteAll(String table) throws BizException {
		// A null where clause deletes every row; the deleted count is dropped.
		delete(table, null, null);
	}

	/**
	 * 查询多条数据，无数据时为空列表
	 */
	public <T> List<T> queryManyData(String sql, String[] selectionArgs, BaseBuilder<T> builder) throws BizException {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			// An error from the builder on any row discards the whole list and throws
			// BizException.
			cursor = getDatabase().rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				list.add(builder.getDataFromCursor(cursor));
			}
		} catch (RuntimeException e) {
			throw new BizException("查询数据失败：" + sql, e);
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	/**
	 * 查询游标，已移到第一行；无数据时为 null。调用方负责关闭
	 */
	public Cursor queryCursor(String sql, String[] selectionArgs) throws BizException {
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, selectionArgs);
			// A false result means no rows: the cursor is closed below and null is returned.
			if (cursor.moveToFirst()) {
				return cursor;
			}
		} catch (RuntimeException e) {
			throw new BizException("查询数据失败：" + sql, e);
		}
		closeCursor(cursor);
		return null;
	}

	/**
	 * @return 查询结果的行数
	 */
	public int queryCount(String sql, String[] selectionArgs) throws BizException {
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, selectionArgs);
			// Counts the rows the query returns, so a select count(*) query would give 1 here;
			// pass a query that returns the rows themselves.
			return cursor.getCount();
		} catch (RuntimeException e) {
			throw new BizException("查询数据失败：" + sql, e);
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 执行 select count(*) 语句，结果大于 0 时为 true；出错时为 false
	 */
	public boolean exists(String sql, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, selectionArgs);
			// Reads the first column of the first row as an int, so the query must return one
			// count; no rows or any error gives false.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 删除 recode_date 早于 days 天前的数据；recode_date 为空的行（如尚未上传的扫描）保留。
	 * recode_date 有 yyyy-MM-dd 与 yyyyMMdd 两种写法，统一取前 8 位数字比较。
	 *
	 * @param onlyRecord false 时（仅图片表）同时删除 pic_path 中记录的图片文件
	 */
	public void deleteOverDays(String table, int days, boolean onlyRecord) throws BizException {
		Calendar calendar = Calendar.getInstance();
		// If today is day D, the limit is D minus days written as yyyyMMdd; only rows strictly
		// earlier are deleted, so a row dated exactly on the limit stays.
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		String limit = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime());
		// Removing '-' and '/' reduces either written form to the same eight zero-padded digits,
		// so a text comparison with the limit orders dates correctly.
		String where = "recode_date is not null and recode_date <> '' "
				+ "and substr(replace(replace(recode_date, '-', ''), '/', ''), 1, 8) < ?";
		String[] whereArgs = new String[] { limit };
		// Files are deleted only for the picture table with onlyRecord false, and before the rows,
		// so a failed query throws before any row is deleted.
		if (!onlyRecord && TableName.PIC_TABLE.toString().equals(table)) {
			Cursor cursor = null;
			try {
				cursor = getDatabase().query(table, new String[] { "pic_path" }, where, whereArgs, null, null, null);
				while (cursor.moveToNext()) {
					deleteFiles(cursor.getString(0));
				}
			} catch (RuntimeException e) {
				throw new BizException("查询数据失败：" + table, e);
			} finally {
				closeCursor(cursor);
			}
		}
		delete(table, where, whereArgs);
	}

	/** 删除以 ";" 分隔的图片文件 */
	private void deleteFiles(String paths) {
		if (paths == null) {
			return;
		}
		// Empty parts, such as after a trailing ';', are skipped; a failed File.delete is ignored.
		for (String path : paths.split(";")) {
			if (path.trim().length() > 0) {
				new File(path.trim()).delete();
			}
		}
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
