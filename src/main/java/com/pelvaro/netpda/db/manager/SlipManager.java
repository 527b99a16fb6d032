/*
 * Stores and reads rows of the SQLite table slip_tab through one shared instance, which gets its
 * database from AneDataBase on every call. It offers a single insert, a batched transactional
 * insertList, a full-table read, delete-all, count and name-by-code lookup. insertList writes the
 * four is_* flags as 1 or 0, and getSingleData reads a flag back as true only when the stored
 * value is 1. queryAll maps rows through getDataFromCursor, which closes the cursor before
 * returning.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneSlipConstant;
import com.pelvaro.netpda.entity.SlipEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * 单据数据库管理
 */
public class SlipManager implements AneSlipConstant {
	//实例对象
	private static SlipManager manager;
	//上下文环境
	private Context context;
	/**
	 * 构造方法
	 *
	 * @param context  上下文
	 */
	private SlipManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取对象实例
	 *
	 * @param context 上下文
	 * @return 实例
	 */
	public synchronized static SlipManager getInstance(Context context) {
		// Keeps the Context from the first call; later contexts are ignored. The method is
		// synchronized so that only one instance is created.
		if (manager == null) {
			manager = new SlipManager(context);
		}
		return manager;
	}
	/**
	 * 插入数据
	 *
	 * @param entity
	 * @return 是否成功
	 */
	public boolean insert(SlipEntity entity) {
		// Starts at -1 so that an exception before or during the insert makes the method return
		// false.
		long res = -1;
		if (null == entity) {
			return false;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("slip_code", entity.getSLIP_CODE());
			values.put("slip_name", entity.getSLIP_NAME());
			values.put("slip_pinyin", entity.getSLIP_PINYIN());
			values.put("parent_slip_code", entity.getPARENT_SLIP_CODE());
			values.put("is_center_use", entity.isIS_CENTER_USE());
			values.put("is_pic_up", entity.isIS_PIC_UP());
			values.put("is_sign_use", entity.isIS_SIGN_USE());
			values.put("is_site_use", entity.isIS_SITE_USE());
			// slip_id is set here, as in insertList.
			values.put("slip_id", entity.getSLIP_ID());
			res = db.insert("slip_tab", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res > 0) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * 插入数据列表
	 *
	 * @param datas
	 * @return 是否插入成功
	 */
	public boolean insertList(List<SlipEntity> datas) {
		if (datas == null || datas.size() == 0) {
			return false;
		}
		// 获取数据库
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		// 待执行语句
		String tempSql = "insert or replace into slip_tab(slip_code,slip_name,slip_pinyin,parent_slip_code,"
				+ "is_center_use,is_pic_up,is_sign_use,is_site_use,slip_id"
				+ ") values (?,?,?,?,?,?,?,?,?)";
		// The statement is compiled once and rebound for each entity. Any exception leaves the
		// transaction unmarked, so endTransaction rolls back the whole batch.
		SQLiteStatement sqliteStatment = db.compileStatement(tempSql);
		db.beginTransaction();
		try {
			for (SlipEntity entity : datas) {
				if (null != entity) {
					// The "" prefix turns a null getter result into the text "null", so bindString
					// never receives null.
					sqliteStatment.bindString(1, "" + entity.getSLIP_CODE());
					sqliteStatment.bindString(2, "" + entity.getSLIP_NAME());
					sqliteStatment.bindString(3, "" + entity.getSLIP_PINYIN());
					sqliteStatment.bindString(4, "" + entity.getPARENT_SLIP_CODE());
					// Booleans are stored as 1 or 0, which getSingleData turns back into true or
					// false by comparing with 1.
					sqliteStatment.bindLong(5, entity.isIS_CENTER_USE()?1:0);
					sqliteStatment.bindLong(6, entity.isIS_PIC_UP()?1:0);
					sqliteStatment.bindLong(7, entity.isIS_SIGN_USE()?1:0);
					sqliteStatment.bindLong(8, entity.isIS_SITE_USE()?1:0);
					sqliteStatment.bindString(9,""+entity.getSLIP_ID());
					sqliteStatment.executeInsert();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The caller's list is emptied whether the batch succeeded or not.
			datas.clear();
			db.endTransaction();
			sqliteStatment.close();
		}
		return true;

	}
	/**
	 * 查询所有数据
	 *
	 * @return  数据集合
	 */
	public List<SlipEntity> queryAll() {
		// 获取数据库
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String tempSql = "select * from slip_tab where 1=1";
		Cursor cursor = db.rawQuery(tempSql, null);

		return getDataFromCursor(cursor);
	}

	/**
	 * 从cursor中获取数据列表
	 *
	 * @param cursor
	 * @return 数据列表，无数据时为null
	 */
	private List<SlipEntity> getDataFromCursor(Cursor cursor) {
		// Stays null when the cursor is null or empty, so queryAll returns null for an empty
		// table.
		List<SlipEntity> list = null;
		try {
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<SlipEntity>();
					do {
						list.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}
	/**
	 * 关闭cursor
	 *
	 * @param cursor
	 */
	private void closeCursor(Cursor cursor) {
		if (null != cursor) {
			cursor.close();
		}
	}
	/**
	 * 获取单条数据
	 *
	 * @param c
	 * @return 单条数据
	 */
	public SlipEntity getSingleData(Cursor c) {
		// Reads columns by name, so the cursor must include slip_id and the other mapped columns,
		// as "select *" does.
		SlipEntity s = new SlipEntity();
		s.setSLIP_ID(c.getString(c.getColumnIndex("slip_id")));
		s.setSLIP_CODE(c.getString(c.getColumnIndex("slip_code")));
		s.setSLIP_NAME(c.getString(c.getColumnIndex("slip_name")));
		s.setSLIP_PINYIN(c.getString(c.getColumnIndex("slip_pinyin")));
		s.setPARENT_SLIP_CODE(c.getString(c.getColumnIndex("parent_slip_code"))); //父类单据
		// Only the stored value 1 maps to true; 0, any other number or NULL (read as 0) maps to
		// false.
		s.setIS_CENTER_USE(c.getLong(c.getColumnIndex("is_center_use")) == 1);
		s.setIS_PIC_UP(c.getLong(c.getColumnIndex("is_pic_up")) == 1);
		s.setIS_SIGN_USE(c.getLong(c.getColumnIndex("is_sign_use")) == 1);
		s.setIS_SITE_USE(c.getLong(c.getColumnIndex("is_site_use")) == 1);
		return s;
	}
	/**
	 * 删除所有数据
	 *
	 * @return 是否删除成功
	 */
	public boolean deleteAll() {
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			// Returns the number of rows deleted, so an already empty table reports false just
			// like an error does.
			res = db.delete("slip_tab", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res > 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 获取数据个数
	 *
	 * @return 总表数量
	 */
	public int queryAllCount() {
		int result = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String tempSql = "select count(*) from slip_tab";
		Cursor cursor = db.rawQuery(tempSql, null);
		if (null != cursor && cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		closeCursor(cursor);
		return result;
	}
	/**
	 * 根据code查询名称
	 *
	 * @param code
	 * @return 名称
	 */
	public String queryNameByCode(String code) {
		// Stays "" when no slip has the code; otherwise the first matching row's slip_name is
		// used.
		String result = "";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String tempSql = "select slip_name from slip_tab where slip_code = ?";
		Cursor cursor = db.rawQuery(tempSql, new String[] {code});
		if (null != cursor && cursor.moveToFirst()) {
			result = cursor.getString(cursor.getColumnIndex("slip_name"));
		}
		closeCursor(cursor);
		return result;
	}
}
