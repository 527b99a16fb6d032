/*
 * Stores and reads problem records in the SQLite table problem_biz_table through a process-wide
 * singleton that fetches the shared AneDataBase on every call. Every full-row write goes through
 * getContentValues, which fills the scanner fields from preferences, defaults the scan date, and
 * forces backups_one to "0" and status to "1". Reads turn each cursor row back into a
 * ProblemEntity with getSingleData, or into a comma-joined string with getStrSingleData. The
 * status-only update methods set matching rows to "6": queryAllUnsend and queryUnsendAllCount look
 * for status "1", and queryAllHassend looks for status "6". backups_one acts as a flag that
 * modifyScanStatus rewrites in bulk, and most queries and deleteAll only touch rows where it is
 * "0".
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneProblemBizConstant;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务库相关操作
 */
public class ProblemBizManager implements AneProblemBizConstant {
	/**
	 * Kept for the life of the singleton; it is the context from the first getInstance call.
	 */
	private Context context;
	private static ProblemBizManager manager;

	private ProblemBizManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is stored; later calls return the same manager and ignore
	 * their argument.
	 */
	public static synchronized ProblemBizManager getInstance(Context context) {
		if (manager == null) {
			manager = new ProblemBizManager(context);
		}
		return manager;

	}

	/**
	 * 插入数据
	 * 
	 * @param entity
	 * @return
	 */
	public boolean insert(ProblemEntity entity) {
		// Starts at the failure value -1, so an exception before the insert completes yields
		// false.
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			ContentValues values = getContentValues(entity);
			res = db.insert("problem_biz_table", null, values);
			// The generated row id is written back into the entity, or -1 when SQLite rejected the
			// row.
			entity.setId(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Row ids from a successful insert are positive, so any value above 0 means the row was
		// stored.
		return res > 0;
	}

	/**
	 * Builds the full column set used by insert, insertList and update(old, new). scan_man and
	 * scan_site come from the current preferences, not from the entity, and scan_date falls back
	 * to DateUtil.getToday() when the entity's date is empty. Both id and time_id take the
	 * entity's current id, which getSingleData later reads back from time_id.
	 */
	private ContentValues getContentValues(ProblemEntity entity) {
		ContentValues values = new ContentValues();
		values.put("customer_type", entity.getCustomerType());
		values.put("version_num", entity.getVersionNumber());
		values.put("user_id", entity.userid);
		values.put("site_id", entity.siteid);
		values.put("scan_type", entity.getScanType());
		values.put("bill_code", entity.getBillCode());
		values.put("scan_man", AneFilePreference.getInstance(context).getJobNumber());
		values.put("scan_site", AneFilePreference.getInstance(context).getDeptCode());
		values.put("scan_date", StringUtil.isEmpty(entity.getScanDate()) ? DateUtil.getToday() : entity.getScanDate());
		values.put("problem_type", entity.getProblemType());
		values.put("remark", entity.getRemark());
		values.put("photo_path", entity.getPicPath());
		values.put("gun_num", entity.getGunNumber());
		values.put("notice_site", entity.getNoticeSite());
		values.put("notice_site_name", entity.getNoticeSiteName());
		// Every write built here resets the backups_one flag to "0", so a full update also undoes
		// any modifyScanStatus change on those rows.
		values.put("backups_one", "0");
		values.put("backups_two", entity.getProblemTypeStr());
		values.put("backups_three", entity.getRealPiece());
		values.put("backups_four", entity.getLessPiece());
		values.put("recode_date", DateUtil.getTodayToString());
		// Status is always "1" here, which puts inserted or fully updated rows back among the ones
		// queryAllUnsend returns.
		values.put("status", "1");
		values.put("time_id", entity.getId());
		values.put("id", entity.getId());

		return values;
	}

	/**
	 * Inserts the whole list in one transaction, so either every row is stored or none is. Returns
	 * false for a null or empty list. Each entity gets its new row id, but after a rollback those
	 * ids no longer exist in the table.
	 */
	public boolean insertList(List<ProblemEntity> datas) {
		if (datas == null) {
			return false;
		}

		if (datas.size() != 0) {
			boolean res = false;
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			try {
				for (ProblemEntity entity : datas) {
					ContentValues values = getContentValues(entity);
					long id = db.insert("problem_biz_table", null, values);
					// A row rejected without an exception gets id -1, and the whole batch is
					// rolled back.
					entity.setId(id);
					if (id == -1) {
						throw new RuntimeException("row not inserted");
					}
				}
				db.setTransactionSuccessful();
				res = true;
			} catch (Exception e) {
				res = false;
				e.printStackTrace();
			} finally {
				// The caller's list is emptied whether or not the transaction committed, so a
				// failed batch cannot be retried from the same list.
				datas.clear();
				// Without setTransactionSuccessful having run, endTransaction rolls back every row
				// inserted in this batch.
				db.endTransaction();
			}
			return res;
		}
		return false;
	}

	/**
	 * Newest id first. Returns null rather than an empty list when the table has no rows.
	 */
	public List<ProblemEntity> queryAll() {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select * from problem_biz_table order by id desc";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		return getDataFromCursor(cursor);
	}

	/**
	 * Counts the same rows that queryAllUnsend returns: backups_one "0" and status "1".
	 */
	public int queryUnsendAllCount() {
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select count(*) from problem_biz_table where backups_one=? and STATUS=?";
		Cursor cursor = db.rawQuery(sql, new String[] { "0", "1" });
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}

	public List<ProblemEntity> queryAllUnsend() {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select * from problem_biz_table where backups_one=? and STATUS=?";
		Cursor cursor = db.rawQuery(sql, new String[] { "0", "1" });
		return getDataFromCursor(cursor);
	}

	/**
	 * Collects the non-empty photo paths of rows in status "6" with backups_one "0". Rows with no
	 * path are skipped, so the list can be shorter than the matching row count.
	 */
	public List<String> queryAllHassend() {
		List<String> picPath = new ArrayList<>();

		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select * from problem_biz_table where backups_one=? and STATUS=?";
		Cursor c = db.rawQuery(sql, new String[] { "0", "6" });
		if (c != null && c.moveToFirst()) {
			do {
				String path = c.getString(c.getColumnIndex("photo_path"));
				if (StringUtil.isNotEmpty(path))
					picPath.add(path);
			} while (c.moveToNext());
		}
		closeCursor(c);

		return picPath;
	}

	/**
	 * 游标转ProblemEntity
	 *
	 * @param cursor
	 * @return
	 */
	private List<ProblemEntity> getDataFromCursor(Cursor cursor) {
		try {
			List<ProblemEntity> list = null;
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						list = new ArrayList<ProblemEntity>();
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
	 * 
	 * @param c
	 * @return
	 */
	public ProblemEntity getSingleData(Cursor c) {
		// The id comes from time_id, not from the id column. backups_two, backups_three and
		// backups_four map to problemTypeStr, realPiece and lessPiece, mirroring getContentValues.
		ProblemEntity entity = new ProblemEntity();
		entity.setId(c.getLong(c.getColumnIndex("time_id")));
		entity.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
		entity.setVersionNumber(c.getString(c.getColumnIndex("version_num")));
		entity.setScanType(c.getString(c.getColumnIndex("scan_type")));
		entity.setBillCode(c.getString(c.getColumnIndex("bill_code")));
		entity.setScanMan(c.getString(c.getColumnIndex("scan_man")));
		entity.setScanSite(c.getString(c.getColumnIndex("scan_site")));
		entity.setNoticeSite(c.getString(c.getColumnIndex("notice_site")));
		entity.setNoticeSiteName(c.getString(c.getColumnIndex("notice_site_name")));
		entity.setScanDate(c.getString(c.getColumnIndex("scan_date")));
		entity.setProblemType(c.getString(c.getColumnIndex("problem_type")));
		entity.setRemark(c.getString(c.getColumnIndex("remark")));
		entity.setPicPath(c.getString(c.getColumnIndex("photo_path")));
		entity.setGunNumber(c.getString(c.getColumnIndex("gun_num")));
		entity.setStatus(c.getString(c.getColumnIndex("status")));
		entity.setProblemTypeStr(c.getString(c.getColumnIndex("backups_two")));
		entity.userid = c.getString(c.getColumnIndex("user_id"));
		entity.siteid = c.getString(c.getColumnIndex("site_id"));
		entity.setRealPiece(c.getString(c.getColumnIndex("backups_three")));
		entity.setLessPiece(c.getString(c.getColumnIndex("backups_four")));

		return entity;
	}

	/**
	 * Same backups_one filter as the other queries but no status filter, so both status "1" and
	 * status "6" rows are included.
	 */
	public List<String> queryStrAll() {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select * from problem_biz_table where backups_one=? ";
		Cursor cursor = db.rawQuery(sql, new String[] { "0" });
		return getStrDataFromCursor(cursor);
	}

	/**
	 * Same null-on-empty and close-always rules as getDataFromCursor.
	 */
	private List<String> getStrDataFromCursor(Cursor cursor) {
		try {
			List<String> list = null;
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						list = new ArrayList<String>();
						do {
							list.add(getStrSingleData(cursor));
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
	 * Joins eleven columns in a fixed order with commas. A NULL column is appended by
	 * StringBuilder as the text "null", and a comma inside remark would shift the fields for
	 * whoever splits this string.
	 */
	public String getStrSingleData(Cursor c) {
		StringBuilder entity = new StringBuilder();
		entity.append(c.getString(c.getColumnIndex("customer_type")));
		entity.append(",").append(c.getString(c.getColumnIndex("version_num")));
		entity.append(",").append(c.getString(c.getColumnIndex("scan_type")));
		entity.append(",").append(c.getString(c.getColumnIndex("bill_code")));
		entity.append(",").append(c.getString(c.getColumnIndex("scan_man")));
		entity.append(",").append(c.getString(c.getColumnIndex("scan_site")));
		entity.append(",").append(c.getString(c.getColumnIndex("scan_date")));
		entity.append(",").append(c.getString(c.getColumnIndex("problem_type")));
		entity.append(",").append(c.getString(c.getColumnIndex("remark")));
		entity.append(",").append(c.getString(c.getColumnIndex("photo_path")));
		entity.append(",").append(c.getString(c.getColumnIndex("gun_num")));
		return entity.toString();
	}

	/**
	 * 删除所有
	 * 
	 * @return
	 */
	public boolean deleteAll() {
		// Deletes only rows whose backups_one is "0". Rows whose flag modifyScanStatus changed are
		// kept, and true means at least one row was removed.
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			res = db.delete("problem_biz_table", "backups_one=?", new String[] { "0" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res > 0 ? true : false;
	}

	/**
	 * 删除当前条数
	 * 
	 * @param entity
	 * @return
	 */
	public boolean delete(ProblemEntity entity) {
		// Bill code plus scan date is the key used here, so every row sharing both values is
		// deleted.
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		int i = db.delete("problem_biz_table", "bill_code=? and scan_date = ? ",
				new String[] { entity.getBillCode(), entity.getScanDate() });

		return i > 0;

	}

	/**
	 * 修改当前条数
	 * 
	 * @param oldEntity
	 * @param newEntity
	 * @return
	 */
	public boolean update(ProblemEntity oldEntity, ProblemEntity newEntity) {
		// Locates rows by the old entity's bill code and scan date and overwrites them entirely
		// from the new entity, including status back to "1". Exceptions are swallowed and reported
		// as false.
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		boolean flag = false;
		try {
			ContentValues values = getContentValues(newEntity);
			flag = db.update("problem_biz_table", values, "bill_code=? and scan_date = ? ",
					new String[] { oldEntity.getBillCode(), oldEntity.getScanDate() }) > 0 ? true : false;
		} catch (Exception e) {

		}

		return flag;
	}

	/**
	 * 根据单号修改状态
	 */
	public boolean update(ProblemEntity newEntity) {
		// Marks every row with this bill code as status "6", whatever its scan date or problem
		// type.
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		final String billcode = newEntity.getBillCode();
		ContentValues values = new ContentValues();
		values.put("status", "6");
		int i = db.update("problem_biz_table", values, "bill_code=? ", new String[] { billcode });
		return i > 0;

	}

	/*
	 * 根据单号修改状态
	 */
	public boolean updateStatuByCode(String code) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "6");
		int i = db.update("problem_biz_table", values, "bill_code=? ", new String[] { code });
		return i > 0;
	}

	/**
	 * Narrower than updateStatuByCode: only rows matching both the bill code and the problem type
	 * become status "6".
	 */
	public boolean updateStatuByCodeAndProbId(String code, String probId) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "6");
		int i = db.update("problem_biz_table", values, "bill_code=? and problem_type=?", new String[] { code, probId });
		return i > 0;
	}

	/**
	 * 查询条目数
	 * 
	 * @return
	 */
	public int queryAllCount() {
		// Counts every row, whatever its backups_one or status.
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select count(*) from problem_biz_table";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * 检查当前的单号是否存在
	 * 
	 * @param billCode
	 */
	public boolean exists(String billCode) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select id from problem_biz_table where bill_code = ? ",
				new String[] { billCode });
		int i = -1;
		if (cursor != null) {
			try {
				// True when at least one row has this bill code. If the count throws, i stays -1
				// and the method answers false.
				i = cursor.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return i > 0 ? true : false;
	}

	/**
	 * 修改数据状态
	 */
	public boolean modifyUnsendStatus(ProblemEntity entity) {
		// Marks only the rows matching both bill code and scan date as status "6".
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "6");
		int i = db.update("problem_biz_table", values, "bill_code=? and scan_date = ? ",
				new String[] { entity.getBillCode(), entity.getScanDate() });
		return i > 0;
	}

	/**
	 * 修改扫描状态位
	 */
	public void modifyScanStatus(String desScanStatus, String srcScanStatus) {
		// An empty target value skips the update. Otherwise every row whose backups_one equals
		// srcScanStatus is switched to desScanStatus, for example from "0" to a value that the
		// queries here then no longer see.
		if (!desScanStatus.equals("")) {
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			db.execSQL("update problem_biz_table set backups_one = ?  where backups_one = ? ",
					new String[] { desScanStatus, srcScanStatus });
		}

	}
}
