/*
 * Stores, reads and deletes sign records in the "sign_table" table of the database that
 * AneDataBase supplies on each call. One shared instance keeps the first Context it was given.
 * Every write turns a SignEntity into columns through getContentValues, and every read turns a row
 * back through getSingleData or getStrSingleData. Most list, date and bulk-delete methods only see
 * rows whose backups_one is "0", and modifyScanStatus moves rows between backups_one values.
 * Separately, status "1" or "2" selects unsent rows and updateStatuByCode sets status "6". The
 * fifteen-day windows are measured back from the newest scan_date in the table, not from the
 * clock.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneSignConstant;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
* @ClassName: SignManager
* @Description: 签收数据的操作
*/
public class SignManager implements AneSignConstant {

	private Context context;
	/**
	 * Shared instance created on the first getInstance call; the Context captured then is used for
	 * every later database and preference lookup.
	 */
	private static SignManager manager;
	
	private SignManager(Context context){
		this.context = context;
	}
	
	/**
	 * Synchronized so that two first calls at once still build only one instance; Contexts passed
	 * on later calls are ignored.
	 */
	public static synchronized SignManager getInstance(Context context){
		if(manager == null)
			manager = new SignManager(context);
		return manager;
	}
	
	/**
	 * 插入一条签收信息
	 * @param entity
	 * @return
	 */
	public boolean insert(SignEntity entity){
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		long res = -1l;
		try {
			ContentValues values = getContentValues(entity);
			res = db.insert("sign_table", null, values);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// db.insert returns the new row id or -1; an exception is caught and leaves res at -1, so
		// both failures report false.
		if(res >0l)
			return true;
		else
			return false;
	}
	/**
	 * 更新一条签收信息
	 * @param oldentity
	 * @return
	 */
	public boolean update(SignEntity oldentity, SignEntity newentity){
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		long res = -1l;
		try {
			ContentValues values = getContentValues(newentity);
			// Every row with the old entity's main_code is overwritten with all of the new
			// entity's columns, including backups_one reset to "0", the current gun number and
			// today's recode_date; true when at least one row changed.
			res = db.update("sign_table", values, "main_code = ? ",
					new String[] { oldentity.getMain_code() });
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(res >0l)
			return true;
		else
			return false;
	}
	/**
	 * 构建contentvalues对象
	 * @param entity
	 * @return
	 */
	private ContentValues getContentValues(SignEntity entity) {
		// Shared by insert, update and insertList, so any exception raised here is caught by their
		// catch blocks and reported as false.
		ContentValues values = new ContentValues();
		values.put("customer_type", entity.getCustomerType());
		values.put("version_num", entity.getVersionNumber());
		values.put("scan_type", entity.getScanType());
		values.put("bill_code", entity.getBillCode());
		values.put("scan_man", entity.getScanMan());
		values.put("scan_site", entity.getScanSite());
		values.put("scan_date", entity.getScanDate());
		values.put("dispatch_man", entity.getDispatchMan());
		values.put("weight", Double.valueOf(entity.getWeight()));
		// gun_num always comes from the stored preference, never from the entity, so a row records
		// the device that wrote it.
		values.put("gun_num", AneFilePreference.getInstance(context).getIMIE());
		values.put("main_code", entity.getMain_code());
		values.put("sign_type", entity.getSign_type());
		values.put("abnormal_reason", entity.getAbnormal_reason());
		values.put("abnormal_reason_type", entity.getAbnormal_reason_type());
		values.put("abnormal_reason_remarks", entity.getRemark());
		values.put("pay_amount", entity.getPay_amount());
		values.put("pay_type", entity.getPay_type());
		values.put("receive_man", entity.getReceive_man());
		values.put("tel_photo", entity.getTel_phone());
		values.put("piece", entity.getPiece());
		values.put("package_type", entity.getPackage_type());
		values.put("sign_man", entity.getSign_man());
		values.put("photo_path", entity.getPhoto_path());
		// Forcing backups_one to "0" makes every inserted or updated row visible to the
		// backups_one-filtered queries and deletes.
		values.put("backups_one", "0");
		values.put("backups_two", entity.getUploadTime());
		values.put("backups_three", "");
		values.put("backups_four", "");
		// recode_date is the write date, while scan_date comes from the entity; the date-window
		// methods only use scan_date.
		values.put("recode_date", DateUtil.getTodayToString());
		values.put("status",entity.getState());
		values.put("operateStatus", entity.getOperateStatus());
		return values;
	}
	
	/**
	 * 批量插入签收列表
	 * @param datas
	 */
	public boolean insertList(List<SignEntity> datas){
		// A null or empty list returns false without opening the database.
		if(datas == null || datas.size()==0)
			return false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		// The transaction makes the batch all-or-nothing: endTransaction in finally commits only
		// when setTransactionSuccessful was reached.
		db.beginTransaction();
		try {
			for (SignEntity entity : datas) {
				ContentValues values = getContentValues(entity);
				// db.insert reports a rejected row by returning -1, which rolls back the batch.
				long id = db.insert("sign_table", null, values);
				if (id == -1) {
					throw new RuntimeException("row not inserted");
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			// The caller's list is emptied in every outcome, success or failure, so it cannot be
			// reused to retry.
			datas.clear();
			db.endTransaction();
		}
	}
		
	/**
	 * 取出所有签收信息
	 * @return
	 */
	public List<SignEntity> queryAll(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from sign_table"
				+ " where backups_one=? order by scan_date desc ",
				new String[] { "0"});
		// getDataFromCursor returns null, not an empty list, when no row matches.
		return getDataFromCursor(cursor);
	}
	
	/**
	 * 取出最近15天签收信息
	 * @return
	 */
	public List<SignEntity> queryFifteenDays(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String time = null;
		try {
			time = getDateByDays(15);
			// getDateByDays gives null when the table has no rows, and this method then returns
			// null as well.
			if(time == null)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor cursor = db.rawQuery("select * from sign_table"
				+ " where backups_one=? and scan_date > ? order by scan_date desc ",
				new String[] { "0",time });
		return getDataFromCursor(cursor);
	}
	
	/**
	 * Subtracts days from the newest scan_date. For example, newest scan on the 10th with day 15
	 * sets DATE to -5, which the lenient Calendar resolves to 15 days earlier in the previous
	 * month; the time of day is kept.
	 */
	public String getDateByDays(int day){
		String maxDate = getMaxDate();
		if(maxDate == null)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.getDefaultDateByStr(maxDate));
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - day);
		return DateUtil.getStrFromDateTime(calendar.getTime());
	}
	
	/**
	 * Reads max(scan_date) across every row, whatever its backups_one or status. SQL max returns
	 * NULL on an empty table, so time stays null; it also stays null on any exception.
	 */
	public String getMaxDate(){
		String time = null;
		Cursor c = null;
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
			c = db.rawQuery("select max(scan_date) scan_date from sign_table", null);
			if (c != null && c.moveToFirst()) {
				time = c.getString(c.getColumnIndex("scan_date"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return time;
	}
	
	/**
	 * 取出距离当前15天的数据，并删除
	 * @return
	 */
	public boolean deleteBeforeFifteenDay(){
		long res = -1l;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			// The cutoff depends on the newest stored scan. Rows less than 15 days older than it
			// survive, however old they are by the clock.
			String time = getDateByDays(15);
			if(time == null)
				return false;
			res = db.delete("sign_table", 
					"backups_one=? and scan_date < ?", 
					new String[] { "0",time });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even on the early return when there is no cutoff, then printing -1.
			System.out.println("删除数据条数：" + res);
		}
		if (res <= 0l)
			return false;
		else
			return true;
	}
	/**
	 * 取出当天所有签收信息
	 * @return
	 */
	public List<SignEntity> queryTodayAll() {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		// Today's date is spliced into the LIKE pattern, so it matches any scan_date containing
		// that text.
		String today = DateUtil.getToday();
		Cursor cursor = db.rawQuery("select * from sign_table where "
				+ "backups_one=? and scan_date like '%" + today
				+ "%' order by scan_date desc ",
				new String[] { "0"});
		return getDataFromCursor(cursor);
	}
	
	/**
	 * 按日期取出签收信息
	 * @return
	 */
	public List<SignEntity> queryByDate(String date) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		// The date is bound into a substring pattern; an empty date becomes "%%" and matches every
		// backups_one "0" row.
		Cursor cursor = db.rawQuery("select * from sign_table where "
				+ "backups_one=? and scan_date like ?"
				+ " order by scan_date desc ",
				new String[] { "0", "%" + date + "%"});
		return getDataFromCursor(cursor);
	}
	
	/**
	 * 
	 * @Title:  queryStrAll
	 * @Description: 查出所有未上传的数据
	 * @return List<String>    返回类型
	 */
	public List<String> queryStrAll(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from sign_table"
				+ " where backups_one=? ",
				new String[] { "0"});
		// Same rows as queryAll but unordered, each flattened to one comma-separated string; null
		// when none match.
		return getStrDataFromCursor(cursor);
	}
	
	/**
	 * 
	 * <br>方法描述：取出未上传数据的总条数
	 * @return
	 */
	public int queryUnsendAllCount(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Counts rows with status "1" or "2" regardless of backups_one, matching the filter of
		// queryAllUnsend.
		Cursor cursor = db.rawQuery("select count(*) from sign_table"
				+ " where status=? or status = ?",
				new String[] { "1", "2"});
		int count = 0;
		if(cursor != null && cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * 批量查询未上传的数据
	 * @return
	 */
	public List<SignEntity> queryAllUnsend(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Same filter as queryUnsendAllCount; null rather than an empty list when nothing is
		// pending.
		Cursor cursor = db.rawQuery("select * from sign_table"
				+ " where status=? or status=?",
				new String[] { "2", "1"});
		return getDataFromCursor(cursor);
	}
	
	/**
	 * 批量查询图片地址
	 * @return
	 */
	public List<String> queryAllHassend(){
		// Collects photo_path from backups_one "0" rows with status "6" and skips empty paths; the
		// result is an empty list, never null, when none qualify.
		List<String> picPath = new ArrayList<String>();
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from sign_table"
				+ " where backups_one=? and status=?",
				new String[] { "0", "6"});
		String path = "";
		if(cursor !=  null && cursor.moveToFirst()){
			do {
				path = cursor.getString(cursor.getColumnIndex("photo_path"));
				if(StringUtil.isNotEmpty(path)){
					picPath.add(path);
				}
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return picPath;
	}
	
	/**
	 * 上传成功更改状态
	 * @param code
	 * @return
	 */
	public boolean updateStatuByCode(String code){
		// Matches on bill_code, not main_code, so every row sharing the bill code is marked.
		// backups_two is overwritten with the current time to the second; getSingleData reads that
		// same column back as the upload time.
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "6");
		values.put("backups_two", DateUtil.getTodayToSeconds());
		long res = db.update("sign_table",
				values, "bill_code=? ",
				new String[] { code });
		return res > 0;
	}

	/**
	 * 关闭cursor
	 * @param cursor
	 */
	private void closeCursor(Cursor cursor){
		if (cursor != null) {
			cursor.close();
		}
	}
	
	/**
	 * 将cursor中内容放入list
	 * @param cursor
	 * @return
	 */
	private List<SignEntity> getDataFromCursor(Cursor cursor){
		// If reading fails partway, the rows read so far are returned. The cursor is closed in
		// every case, so callers must not touch it afterwards.
		List<SignEntity> list = null;
		try{
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<SignEntity>();
					do {
						list.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return list;
	}
	
	
	
	/**
	 * 取出单条信息
	 * @param c
	 * @return
	 */
	public SignEntity getSingleData(Cursor c) {
		// Reads the cursor's current row without moving it. backups_one, backups_three,
		// backups_four and recode_date are not copied into the entity.
		SignEntity entity = new SignEntity();
		entity.setCustomerType(c.getString(c
				.getColumnIndex("customer_type")));
		entity.setVersionNumber(c.getString(c
				.getColumnIndex("version_num")));
		entity.setScanType(c.getString(c
				.getColumnIndex("scan_type")));
		entity.setBillCode(c
				.getString(c.getColumnIndex("bill_code")));
		entity.setScanMan(c
				.getString(c.getColumnIndex("scan_man")));
		entity.setScanSite(c.getString(c
				.getColumnIndex("scan_site")));
		entity.setScanDate(c.getString(c
				.getColumnIndex("scan_date")));
		entity.setDispatchMan(c.getString(c
				.getColumnIndex("dispatch_man")));
		// weight is read back as a float, although getContentValues stores it through
		// Double.valueOf.
		entity.setWeight(c.getFloat(c.getColumnIndex("weight")));
		entity.setGunNumber(c.getString(c
				.getColumnIndex("gun_num")));
		entity.setMain_code(c.getString(c
				.getColumnIndex("main_code")));
		entity.setSign_type(c.getString(c
				.getColumnIndex("sign_type")));
		entity.setAbnormal_reason(c.getString(c
				.getColumnIndex("abnormal_reason")));
		entity.setAbnormal_reason_type(c.getString(c
				.getColumnIndex("abnormal_reason_type")));
		entity.setRemark(c.getString(c
				.getColumnIndex("abnormal_reason_remarks")));
		entity.setPay_amount(c.getString(c
				.getColumnIndex("pay_amount")));
		entity.setPay_type(c.getString(c
				.getColumnIndex("pay_type")));
		entity.setReceive_man(c.getString(c
				.getColumnIndex("receive_man")));
		entity.setTel_phone(c.getString(c
				.getColumnIndex("tel_photo")));
		entity.setPiece(c.getString(c
				.getColumnIndex("piece")));
		entity.setPackage_type(c.getString(c
				.getColumnIndex("package_type")));
		entity.setSign_man(c.getString(c
				.getColumnIndex("sign_man")));
		entity.setPhoto_path(c.getString(c
				.getColumnIndex("photo_path")));
		entity.setState(c.getString(c
				.getColumnIndex("status")));
		entity.setUploadTime(c.getString(c.getColumnIndex("backups_two")));
		entity.setOperateStatus(c.getInt(c.getColumnIndex("operateStatus")));
		return entity;
	}
	
	/**
	 * 将cursor中内容放入list
	 * @param cursor
	 * @return
	 */
	private List<String> getStrDataFromCursor(Cursor cursor){
		// Mirrors getDataFromCursor: null when no rows, partial list on a mid-loop failure, cursor
		// always closed.
		List<String> list = null;
		try{
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<String>();
					do {
						list.add(getStrSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return list;
	}
	/**
	 * 
	 * @Title:  getStrSingleData
	 * @Description: 取出sign的所有内容
	 * @param c
	 * @return String    返回类型
	 */
	public String getStrSingleData(Cursor c){
		// Field order differs from the table. abnormal_reason_type, abnormal_reason_remarks,
		// status and the backups columns are left out, operateStatus sits before photo_path, and
		// null columns appear as the text "null".
		return c.getString(c.getColumnIndex("customer_type")) + ","
				+ c.getString(c.getColumnIndex("version_num")) + ","
				+ c.getString(c.getColumnIndex("scan_type")) + ","
				+ c.getString(c.getColumnIndex("bill_code")) + ","
				+ c.getString(c.getColumnIndex("scan_man")) + ","
				+ c.getString(c.getColumnIndex("scan_site")) + ","
				+ c.getString(c.getColumnIndex("scan_date")) + ","
				+ c.getString(c.getColumnIndex("dispatch_man")) + ","
				+ c.getFloat(c.getColumnIndex("weight")) + ","
				+ c.getString(c.getColumnIndex("gun_num")) + ","
				+ c.getString(c.getColumnIndex("main_code")) + ","
				+ c.getString(c.getColumnIndex("sign_type")) + ","
				+ c.getString(c.getColumnIndex("abnormal_reason")) + ","
				+ c.getString(c.getColumnIndex("pay_amount")) + ","
				+ c.getString(c.getColumnIndex("pay_type")) + ","
				+ c.getString(c.getColumnIndex("receive_man")) + ","
				+ c.getString(c.getColumnIndex("tel_photo")) + ","
				+ c.getString(c.getColumnIndex("piece")) + ","
				+ c.getString(c.getColumnIndex("package_type")) + ","
				+ c.getString(c.getColumnIndex("sign_man")) + ","
				+ c.getInt(c.getColumnIndex("operateStatus")) + ","
				+ c.getString(c.getColumnIndex("photo_path"));
	}

	
	/**
	 * Despite the name, only rows with backups_one "0" are removed; false when none were deleted
	 * or the delete threw.
	 */
	public boolean deleteAll(){
		long res = -1l;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			res = db.delete("sign_table", "backups_one=?",
					new String[] { "0" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res <= 0l)
			return false;
		else
			return true;
	}
	
	/**
	 * 根据主单号删除一条签收信息
	 * @param entity
	 * @return
	 */
	public boolean deleteByMainCode(SignEntity entity){
		// A null entity skips the delete and returns false. Otherwise every row with that
		// main_code is removed.
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		int res = -1;
		if(entity != null)
			res = db.delete("sign_table", "main_code = ? ", new String[]{entity.getMain_code()});
		if(res <= 0)
			return false;
		return true;
	}
	
	/***
	 * 根据运单编号查询一条数据
	 * @param mainCode
	 * @return
	 */
	public SignEntity selectByMainCode(String mainCode){
		// Returns only the first matching row, or null when none match.
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		SignEntity entity = null;
		Cursor c = db.rawQuery("select * from sign_table where main_code=? ", new String[]{mainCode});
		if(c != null && c.moveToFirst()){
			entity = getSingleData(c);
		}
		closeCursor(c);
		return entity;
	}
	/**
	 * 查询所有签收信息的数量
	 * @return
	 */
	public int queryAllCount(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Counts every row, whatever its backups_one or status.
		Cursor cursor = db.rawQuery("select count(*) from sign_table", new String[0]);
		int count = 0;
		if(cursor != null && cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}
	/**
	 * 根据主单号查询是否已经存在
	 * @return
	 */
	public boolean queryIsScan(String code){
		// Any row with this main_code counts, including uploaded rows and rows moved off
		// backups_one "0".
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from sign_table"
				+ " where main_code=?", 
				new String[] { code});
		int count = 0;
		if(cursor != null && cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count > 0;
	}
	
	/**
	 * 修改 Scan Status状态
	 * @param desScanStatus 目标状态
	 * @param srcScanStatus 源状态
	 */
	public void modifyScanStatus(String desScanStatus, String srcScanStatus){
		// An empty target leaves the table unchanged; a null target throws NullPointerException on
		// equals. Every row with the source backups_one value is moved, and rows moved away from
		// "0" drop out of the "0"-filtered queries and deletes.
		if(desScanStatus.equals("")){
			return;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		db.execSQL("update sign_table set backups_one = ? "+
				" where backups_one = ? ", 
				new String[] { desScanStatus, srcScanStatus });
	}

}
