/*
 * Keeps records of changed waybills in the change_query table: a bill code, a child code, two date
 * strings and two spare columns. Rows are written one at a time by insert or in bulk by insertList
 * inside a single transaction, and are read back through getDataFromCursor and getSingleData. They
 * can be counted, deleted all at once, or deleted by child code, and one lookup matches a single
 * value against either the bill code or the child code column. Every method gets its database from
 * AneDataBase using the Context first passed to getInstance.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneChangeCodeConstant;
import com.pelvaro.netpda.entity.ChangQueryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有换单查询管理对象
 * 
 */
public class ChangeQueryManager implements AneChangeCodeConstant {

	private Context context;

	private static ChangeQueryManager manager;

	private ChangeQueryManager(Context context) {
		this.context = context;
	}

	public static synchronized ChangeQueryManager getInstance(Context context) {
		if (manager == null) {
			manager = new ChangeQueryManager(context);
		}
		return manager;
	}

	/**
	 * 插入一条换单记录至数据库
	 * @param data
	 * @return
	 */
	public boolean insert(ChangQueryEntity data) {
		boolean isInserted = false;
		// A null record returns false before any database is opened.
		if (data == null) {
			return false;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("change_billcode", data.getBillCode());// 单号
			values.put("change_childcode", data.getChildCode());// 子单号
			values.put("recode_date", data.getRecordDate());// 时间
			values.put("recode_date_all", data.getChangeDate());
			values.put("change_back_one", data.getChange_back_one());
			values.put("change_back_two", data.getChange_back_two());
			long result = db.insert("change_query", null, values);
			if (result > 0) {
				isInserted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInserted;
	}

	/**
	 * Null or empty input gives false; otherwise the result is true when the transaction commits,
	 * even if every element was null and nothing was inserted.
	 */
	public boolean insertList(List<ChangQueryEntity> datas) {
		if (datas == null || datas.size() == 0)
			return false;
		boolean isInserted = true;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		// With insert or replace, a row that conflicts with a uniqueness constraint on the table
		// replaces the existing row instead of failing the batch.
		sql.append("insert or replace into ");
		sql.append("change_query");
		sql.append("(");
		sql.append("change_billcode");
		sql.append(",");
		sql.append("change_childcode");
		sql.append(",");
		sql.append("recode_date");
		sql.append(",");
		sql.append("recode_date_all");

		sql.append(",");
		sql.append("change_back_one");
		sql.append(",");
		sql.append("change_back_two");

		sql.append(")");
		sql.append(" values ");
		sql.append("(");
		sql.append("?,?,?,?,?,?");
		sql.append(")");
		// Compiled once and reused for each entity; all six positions are rebound on every pass,
		// so no value carries over from the previous record.
		SQLiteStatement sqliteStatment = db.compileStatement(sql.toString());

		// One transaction for the whole batch: an exception skips setTransactionSuccessful, so
		// endTransaction rolls back every row inserted before it.
		db.beginTransaction();
		try {
			for (ChangQueryEntity entity : datas) {
				if (entity != null) {
					// A null value is bound as NULL. The child code is bound with bindString
					// directly, so a null child code makes bindString throw and rolls back the
					// whole batch.
					bindStringOrNull(sqliteStatment, 1, entity.getBillCode());
					sqliteStatment.bindString(2, entity.getChildCode());
					bindStringOrNull(sqliteStatment, 3, entity.getRecordDate());
					bindStringOrNull(sqliteStatment, 4, entity.getChangeDate());
					bindStringOrNull(sqliteStatment, 5, entity.getChange_back_one());
					bindStringOrNull(sqliteStatment, 6, entity.getChange_back_two());
					sqliteStatment.executeInsert();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			isInserted = false;
			e.printStackTrace();
		} finally {
			// The transaction is ended before the database is closed, and the statement is closed
			// last.
			db.endTransaction();
			db.close();
			sqliteStatment.close();
		}
		return isInserted;
	}

	/**
	 * 获取所有换单的记录
	 * @return
	 */
	public List<ChangQueryEntity> queryAll() {
		List<ChangQueryEntity> list = null;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		// 1=1 matches every row, and with no order by clause the row order is left to SQLite.
		String sql = "select * from change_query where 1=1";
		Cursor c = db.rawQuery(sql, null);
		list = getDataFromCursor(c);
		return list;
	}

	/**
	 * Returns null when the cursor has no rows, or a partial list if mapping throws partway; the
	 * cursor is always closed.
	 */
	private List<ChangQueryEntity> getDataFromCursor(Cursor c) {
		List<ChangQueryEntity> list = null;
		try {
			if (c != null) {
				if (c.moveToFirst()) {
					list = new ArrayList<ChangQueryEntity>();
					do {
						list.add(getSingleData(c));
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(c);
		}
		return list;
	}

	private void closeCursor(Cursor c) {
		if (c != null) {
			c.close();
		}
	}

	/**
	 * Non-null values are stored as their String.valueOf text; null becomes SQL NULL instead of
	 * causing an exception.
	 */
	private void bindStringOrNull(SQLiteStatement statement, int index, Object value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, String.valueOf(value));
		}
	}

	/**
	 * Public so that callers can map their own cursors; the cursor must already point at a row and
	 * is not advanced or closed here.
	 */
	public ChangQueryEntity getSingleData(Cursor c) {
		ChangQueryEntity changQueryEntity = new ChangQueryEntity();
		changQueryEntity.setBillCode(c.getString(c
				.getColumnIndex("change_billcode")));
		changQueryEntity.setChildCode(c.getString(c
				.getColumnIndex("change_childcode")));
		changQueryEntity.setRecordDate(c.getString(c
				.getColumnIndex("recode_date")));
		changQueryEntity.setChangeDate(c.getString(c
				.getColumnIndex("recode_date_all")));
		changQueryEntity.setChange_back_one(c.getString(c
				.getColumnIndex("change_back_one")));
		changQueryEntity.setChange_back_two(c.getString(c
				.getColumnIndex("change_back_two")));
		return changQueryEntity;
	}

	/**
	 * 删除所有换单记录
	 * @return
	 */
	public boolean deleteAll() {
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			// No where clause, so every row is deleted; false when the table was already empty.
			long result = db.delete("change_query", null,
					new String[] {});
			if (result > 0) {
				isInserted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isInserted;
	}

	/**
	 * 根据子单号删除换单记录
	 * @param path
	 * @return
	 */
	public boolean deleteByPath(String path) {
		long count=-1;
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			// The argument is compared with change_childcode; false when no row matches or the
			// delete throws.
			count = 	db.delete("change_query","change_childcode = ? ", new String[]{path});
			if (count > 0) {
				isInserted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInserted;
	}

	/**
	 * 查询所有的换单记录数量
	 * @return
	 */
	public int queryAllCount() {
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String sql = "select count(*) from change_query";
		// count(*) always returns one row, so count is the table size.
		Cursor c = db.rawQuery(sql, null);
		if (c != null) {
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
		}
		closeCursor(c);
		return count;
	}

	/**
	 * 根据单号或子单号查询换单记录
	 * @param billCode
	 * @return
	 */
	public ChangQueryEntity findByBillCodeOrChildCode(String billCode) {
		ChangQueryEntity entity = null;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		// The same value is bound to both placeholders, so it can match either column; only the
		// first row returned is mapped, and the result is null when none match.
		String sql = "select * from change_query where (change_billcode =? ) or (change_childcode =? )";
		Cursor c = db.rawQuery(sql, new String[]{billCode,billCode});
		if (c != null) {
			if (c.moveToFirst()) {
				entity = getSingleData(c);
			}
		}
		closeCursor(c);
		return entity;
	}

}
