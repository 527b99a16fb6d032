/*
 * Stores and reads back shut-down records in the SQLite table shut_down_data_tab, reached through
 * the shared AneDataBase helper. Writes go through getContentValues, which maps an entity onto
 * twelve columns. Reads go through getSingleData, which maps a cursor row back and splits the
 * dest_station text into a list. A single shared instance lives in a static field and keeps the
 * Context it was first given, and every cursor opened here is closed before the method returns.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.ShutDownConstant;
import com.pelvaro.netpda.entity.ShutDownEntity;

import java.util.ArrayList;
import java.util.List;

public class ShutDownDataManager implements ShutDownConstant{
	private static ShutDownDataManager manager;
    private Context context;

    private ShutDownDataManager(Context context) {
        this.context = context;
    }

    /**
     * Only the Context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static ShutDownDataManager getInstance(Context context) {
        if (manager == null) {
            manager = new ShutDownDataManager(context);
        }
        return manager;
    }
    
    //插入数据
    public boolean insert(ShutDownEntity shutDownEntity) {
    	// -1 is what SQLiteDatabase.insert reports on failure, so both a rejected row and a caught
    	// exception leave the result false.
    	long id = -1;
    	SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
    	try {
			ContentValues values = getContentValues(shutDownEntity);
			id = db.insert("shut_down_data_tab", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return id > 0;
    }
    /**
     * dest_station is filled from getDestStationContent, the text form that getDestStationData
     * later splits on "|" when the row is read back.
     */
    private ContentValues getContentValues(ShutDownEntity shutDownEntity){
    	ContentValues values = new ContentValues();
		values.put("job_number", shutDownEntity.getJobNum());
		values.put("biz_type", shutDownEntity.getBizType());
		values.put("emp_dept", shutDownEntity.getEmpDept());
		values.put("list_code", shutDownEntity.getListCode());
		values.put("next_station", shutDownEntity.getNextStation());
		values.put("prev_station", shutDownEntity.getPrevStation());
		values.put("car_id", shutDownEntity.getCarId());
		values.put("dest", shutDownEntity.getDest());
		values.put("dest_station", shutDownEntity.getDestStationContent());
		values.put("date", shutDownEntity.getDate());
		values.put("backups_one", shutDownEntity.getBackOne());
		values.put("flag_one", shutDownEntity.getFlag());
		return values;
    }
    //批量插入数据
    public boolean insertList(List<ShutDownEntity> datas) {
    	if (datas == null || datas.size() == 0) {
    		return false;
    	}
    	SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
    	// All rows share one transaction, so either the whole list is stored or none of it is.
    	db.beginTransaction();
    	try {
    		for (ShutDownEntity data : datas) {
    			ContentValues values = getContentValues(data);
        		// A failed row returns -1, which rolls back the whole batch.
        		long id = db.insert("shut_down_data_tab", null, values);
        		if (id == -1) {
        			throw new RuntimeException("row not inserted");
        		}
    		}
        	db.setTransactionSuccessful();
    	}catch (Exception e) {
			e.printStackTrace();
			// Returning here still runs the finally block, which ends the transaction without
			// setTransactionSuccessful, so rows inserted before the failure are undone.
			return false;
		}finally {
			// The caller's list is emptied in every outcome, success or failure, so callers must
			// not rely on its contents afterwards.
			datas.clear();
			db.endTransaction();
		}
    	return true;
    }
    
    /**
     * 查询表中所有的数据
     * @return 并装进list返回
     */
    public List<ShutDownEntity> queryAll() {
    	SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
    	String sql = "select * from shut_down_data_tab";
    	return getDataFromCursor(db.rawQuery(sql, null));
    }
    
	/**
	 * Returns null rather than an empty list when the cursor is null or has no rows; if a row
	 * throws part way through, the rows already read are still returned.
	 */
	private List<ShutDownEntity> getDataFromCursor(Cursor cursor) {
		List<ShutDownEntity> shutDownList = null;
		try {
			if (cursor != null){
				if (cursor.moveToFirst()) {
					shutDownList = new ArrayList<ShutDownEntity>();
					do {
						shutDownList.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return shutDownList;
	}
	private void closeCursor(Cursor cursor){
		if (cursor!=null) {
			cursor.close();
		}
	}
	/**
	 * Reads only the row the cursor currently points at and never moves it, so callers must
	 * position the cursor first.
	 */
	public ShutDownEntity getSingleData(Cursor cursor) {
		ShutDownEntity shutDownEntity = new ShutDownEntity();
		shutDownEntity.setJobNum(cursor.getString(cursor.getColumnIndex("job_number")));
		shutDownEntity.setBizType(cursor.getString(cursor.getColumnIndex("biz_type")));
		shutDownEntity.setCarId(cursor.getString(cursor.getColumnIndex("car_id")));
		shutDownEntity.setDate(cursor.getString(cursor.getColumnIndex("date")));
		shutDownEntity.setDest(cursor.getString(cursor.getColumnIndex("dest")));
		shutDownEntity.setDestStation(getDestStationData(cursor.getString(cursor.getColumnIndex("dest_station"))));
		shutDownEntity.setEmpDept(cursor.getString(cursor.getColumnIndex("emp_dept")));
		shutDownEntity.setListCode(cursor.getString(cursor.getColumnIndex("list_code")));
		shutDownEntity.setNextStation(cursor.getString(cursor.getColumnIndex("next_station")));
		shutDownEntity.setPrevStation(cursor.getString(cursor.getColumnIndex("prev_station")));
		shutDownEntity.setBackOne(cursor.getString(cursor.getColumnIndex("backups_one")));
		shutDownEntity.setFlag(cursor.getString(cursor.getColumnIndex("flag_one")));
		return shutDownEntity;
	}
    
	// 目的站以"|"分隔存储
	private List<String> getDestStationData(String data){
		List<String> destStation = null;
		if (!TextUtils.isEmpty(data)) {
			destStation = new ArrayList<String>();
			String[] split = data.split("\\|");
			for (int i = 0; i < split.length; i++) {
				destStation.add(split[i]);
			}
		}
		return destStation;
	}
	
	/**
	 * 删除所有数据
	 */
	public boolean deleteAll(){
		// delete returns the number of rows removed, so an already empty table reports false just
		// as a failure does.
		long id = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			id = db.delete("shut_down_data_tab", null, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return id > 0;
	}
	public int queryAllCount(){
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
    	String sql = "select count(*) from shut_down_data_tab";
		Cursor cursor = db.rawQuery(sql, null);
    	// If no row comes back, the count stays 0.
    	if (cursor != null && cursor.moveToFirst()) {
    		count = cursor.getInt(0);
    	}
    	closeCursor(cursor);
		return count;
	}
	/**
	 * 根据jobId查询数据
	 */
	public ShutDownEntity getDataByJobId(String jobId){
		ShutDownEntity data = null;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
    	String sql = "select * from shut_down_data_tab where job_number = ?";
    	Cursor cursor = db.rawQuery(sql, new String[]{jobId});
    	// Only the first matching row is read, so further rows with the same job_number are
    	// ignored; null means there was no match.
    	if (cursor != null && cursor.moveToFirst()) {
    		data = getSingleData(cursor);
    	}
    	closeCursor(cursor);
    	return data;
	}
	/**
	 * 根据jobId和bizType删除数据
	 */
	public boolean deleteByJobId(String jobId,String bizType){
		// Rows are removed only where both job_number and biz_type match; false means none matched
		// or the delete threw.
		long id = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			id = db.delete("shut_down_data_tab", "job_number = ? and biz_type = ?", new String[]{jobId,bizType});
		}catch (Exception e) {
			e.printStackTrace();
		}
		return id > 0;
	}
}
