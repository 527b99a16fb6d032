/*
 * Maintains the problem-type lookup table problem_tab through a process-wide singleton over the
 * shared AneDataBase. Rows go in one at a time with insert, or in bulk with insertList, which
 * reuses one compiled insert-or-replace statement inside a single transaction. Rows come back out
 * as ProblemTypeEntity objects through getDataFromCursor and getSingleData. deleteAll,
 * deleteByProblemId, queryAllCount and queryNameByCode handle clearing, counting and name lookup
 * by code.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneProblemTypeConstant;
import com.pelvaro.netpda.entity.ProblemTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题类型库相关操作
 */
public class ProblemTypeManager implements AneProblemTypeConstant {
	/**
	 * Kept for the life of the singleton; it is the context from the first getInstance call.
	 */
	private Context context;
	private static ProblemTypeManager manager;

	private ProblemTypeManager(Context context) {
		this.context = context;
	}

	public static synchronized ProblemTypeManager getInstance(Context context) {
		if (manager == null) {
			manager = new ProblemTypeManager(context);
		}
		return manager;

	}

	/**
	 * 插入数据
	 * @param entity
	 * @return
	 */
	public boolean insert(ProblemTypeEntity entity) {
		// A null entity is rejected before the database is opened.
		if (entity == null) {
			return false;
		}
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("problem_id", entity.getPROBLEM_ID());
			values.put("problem_code", entity.getPROBLEM_CODE());
			values.put("problem_name", entity.getPROBLEM_NAME());
			values.put("problem_pinyin", entity.getPROBLEM_PINYIN());
			values.put("parent_problem_code", entity.getPARENT_PROBLEM_CODE());
			res = db.insert("problem_tab", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res > 0;
	}

	/**
	 * Writes the list in one transaction with insert-or-replace, so a row that hits a constraint
	 * conflict replaces the existing one. Null entries are skipped. Any exception rolls back the
	 * batch, and the list is cleared either way.
	 */
	public boolean insertList(List<ProblemTypeEntity> datas) {
		if (datas == null) {
			return false;
		}

		if (datas.size() != 0) {
			boolean res = false;
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			String sql = "insert or replace into problem_tab(problem_code,problem_name,problem_pinyin,problem_id,parent_problem_code) values ( ?,?,?,?,?)";
			SQLiteStatement sqliteStatment = db.compileStatement(sql);
			db.beginTransaction();
			try {
				for (ProblemTypeEntity entity : datas) {
					if (entity == null) {
						continue;
					}
					// Concatenating with "" turns a null field into the text "null", so nulls are
					// stored as that string rather than SQL NULL.
					sqliteStatment.bindString(1, "" + entity.getPROBLEM_CODE());
					sqliteStatment.bindString(2, "" + entity.getPROBLEM_NAME());
					sqliteStatment.bindString(3, "" + entity.getPROBLEM_PINYIN());
					sqliteStatment.bindString(4, "" + entity.getPROBLEM_ID());
					sqliteStatment.bindString(5, "" + entity.getPARENT_PROBLEM_CODE());
					// All five parameters are rebound on every pass, so no value carries over from
					// the previous entity.
					sqliteStatment.executeInsert();
				}
				db.setTransactionSuccessful();
				res = true;
			} catch (Exception e) {
				res = false;
				e.printStackTrace();
			} finally {
				datas.clear();
				db.endTransaction();
				// The statement is closed only after the transaction ends, because it is used for
				// every row of the batch.
				sqliteStatment.close();
			}
			return res;
		}
		return false;
	}

	public List<ProblemTypeEntity> queryAll() {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// The 1=1 condition filters nothing, so every row is returned. The result is null when the
		// table is empty.
		String sql = "select * from problem_tab where 1=1";
		Cursor cursor = db.rawQuery(sql, null);
		return getDataFromCursor(cursor);
	}

	/**
	 * 游标转ProblemTypeEntity
	 *
	 * @param cursor
	 * @return
	 */
	private List<ProblemTypeEntity> getDataFromCursor(Cursor cursor) {
		// Returns null for a null or empty cursor, returns a partial list if mapping throws, and
		// always closes the cursor.
		try {
			List<ProblemTypeEntity> list = null;
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						list = new ArrayList<ProblemTypeEntity>();
						do {
							list.add(getSingleData(cursor));
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		} finally {
			closeCursor(cursor);
		}

	}

	/**
	 * 关闭游标
	 *
	 * @param cursor
	 */
	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 转换对象
	 * @param c
	 * @return 
	 * */
	public ProblemTypeEntity getSingleData(Cursor c) {
		ProblemTypeEntity entity = new ProblemTypeEntity();
		entity.setPROBLEM_ID(c.getString(c.getColumnIndex("problem_id")));
		entity.setPROBLEM_CODE(c.getString(c.getColumnIndex("problem_code")));
		entity.setPROBLEM_NAME(c.getString(c.getColumnIndex("problem_name")));
		entity.setPROBLEM_PINYIN(c.getString(c.getColumnIndex("problem_pinyin")));
		entity.setPARENT_PROBLEM_CODE(c.getString(c.getColumnIndex("parent_problem_code")));
		return entity;
	}

	/**
	 * 删除所有
	 * @return
	 */
	public boolean deleteAll() {
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			res = db.delete("problem_tab", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res > 0;
	}

	/**
	 * 根据问题ID删除数据
	 * @param problemId
	 * @return
	 */
	public boolean deleteByProblemId(String problemId) {
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			// SQLite column names are case-insensitive, so PROBLEM_ID matches the problem_id
			// column written by insert.
			res = db.delete("problem_tab", "PROBLEM_ID = ?", new String[] { problemId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res > 0;
	}

	/**
	 * 查询条目数
	 * @return
	 */
	public int queryAllCount() {
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select count(*) from problem_tab";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * Returns "" when no row matches the code, and the first row's name when several do.
	 */
	public String queryNameByCode(String code) {
		String name = "";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select problem_name from problem_tab where problem_code = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { code });
		if (cursor != null && cursor.moveToFirst()) {
			name = cursor.getString(cursor.getColumnIndex("problem_name"));
		}
		closeCursor(cursor);
		return name;
	}
}
