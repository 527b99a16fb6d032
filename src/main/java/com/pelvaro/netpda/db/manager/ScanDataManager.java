/*
 * Stores and reads scan records in scandata_table through the shared SqliteWrapper, passing itself
 * to the wrapper as the BaseBuilder that turns entities into column values and cursor rows back
 * into entities. insertList tries an insert for each entity and, when the insert reports failure,
 * falls back to an update matched on bill_code. Errors from the wrapper are printed and turned
 * into false or an empty list rather than thrown to the caller.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvaro.netpda.biz.BizException;
import com.pelvaro.netpda.db.BaseBuilder;
import com.pelvaro.netpda.db.SqliteWrapper;
import com.pelvaro.netpda.db.constant.AneScanDataConstant;
import com.pelvaro.netpda.entity.ScanDataEntity;
import com.pelvaro.netpda.util.DateUtil;

import java.util.Collections;
import java.util.List;

/**
 * 扫描数据 manager
 * 
 */
public class ScanDataManager implements AneScanDataConstant,
		BaseBuilder<ScanDataEntity> {
	/**
	 * Created eagerly when the class loads, so the SqliteWrapper is fetched once and shared by
	 * every caller of getInstance.
	 */
	private static ScanDataManager instance = new ScanDataManager();
	/** 操作系统数据库工具封装 */
    private final SqliteWrapper sqliteWrapper;

    private ScanDataManager() {
        sqliteWrapper = SqliteWrapper.getInstance();
    }

    public static ScanDataManager getInstance() {
        return instance;
    }


	@Override
	public ContentValues buildContentValues(ScanDataEntity scanData)
			throws BizException {
		ContentValues values = new ContentValues();
		values.put("is_scan", scanData.getIsScan());
		values.put("main_code", scanData.getMainCode());
		values.put("bill_code", scanData.getBillCode());
		// The date is today's date each time values are built, not a value read from the entity,
		// so an update also overwrites the stored recode_date with the current day.
		values.put("recode_date", DateUtil.getTodayToString());
		return values;
	}

	@Override
	public ScanDataEntity getDataFromCursor(Cursor cursor) throws BizException {
		ScanDataEntity scanData = new ScanDataEntity();
		// Only _id, bill_code, is_scan and main_code are mapped back; recode_date is not read into
		// the entity.
		scanData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		scanData.setBillCode(cursor.getString(cursor.getColumnIndex("bill_code")));
		scanData.setIsScan(cursor.getString(cursor.getColumnIndex("is_scan")));
		scanData.setMainCode(cursor.getString(cursor.getColumnIndex("main_code")));
		return scanData;
	}
	  /**
     * 插入到数据库
     *
     * @return 返回插入结果
     */
    public boolean insert(ScanDataEntity scanData){
        boolean result = false;
        try {
			long uid = sqliteWrapper.insert("scandata_table", scanData, this);
			// Only a positive row id counts as success; the id is written back into the entity so
			// the caller sees the stored key.
			if (uid > 0){
			    scanData.setId(uid);
			    result = true;
			}
		} catch (BizException e) {
			e.printStackTrace();
		}

        return result;
    }
    
    /*
     * 修改
     */
    public boolean update(ScanDataEntity data){
    	boolean flag = true;
		try {
			//构建更新数据
			ContentValues cv = buildContentValues(data);
			// 执行更新
			if(sqliteWrapper.update("scandata_table", cv, "bill_code = ? ",
					new String[] { data.getBillCode() + "" }) <= 0){
				flag = false;
			}
		} catch (BizException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
    }
    
    /**
     * 插入集合数据
     */
    public boolean insertList(List<ScanDataEntity> list) {
    	for (int i = 0; i < list.size(); i++) {
			ScanDataEntity scanData = list.get(i);
			// A failed insert leads to an update keyed on bill_code; the update's result is
			// ignored, so the method reports true for any list, including an empty one.
			boolean flag = insert(scanData);
			if(!flag){
				//修改
				update(scanData);
			}
		}
		return true;
    }
    
    /*
     * 查询所有数据
     */
    public List<ScanDataEntity> queryAll(){
    	List<ScanDataEntity> list;
		try {
			list = sqliteWrapper.queryManyData("select * from scandata_table", null, this);
		} catch (BizException e) {
			e.printStackTrace();
			// Collections.emptyList is immutable, so callers must not add to the list returned on
			// error.
			list = Collections.emptyList();
		}
        return list;
    }
    
    /**
     * 查询某包裹对应的运单
     * 
     * @param mainCode
     *              包裹号
     * @return 返回结果
     */
    public List<ScanDataEntity> queryByMainCode(String mainCode) {
        List<ScanDataEntity> list;
        try {
		    list = sqliteWrapper.queryManyData("select * from scandata_table where main_code=?", new String[]{mainCode}, this);
		} catch (BizException e) {
			e.printStackTrace();
			list = Collections.emptyList();
		}
        return list;
    }
    
    /** 判断是否已扫描 */
    public boolean queryIsScan(String billcode) {
        return sqliteWrapper.exists("select count(*) from scandata_table where bill_code=?", new String[]{billcode});
    }
    
    /**
     * 删除
     * 
     * @param mainCode
     *              包裹号
     * @return 返回结果
     * 
     */
    public boolean deleteByMainCode(String mainCode) {
        int result = -1;
        try {
        // A null mainCode skips the delete and leaves result at -1, so the method returns false;
        // it returns true only when at least one row was removed.
        if (null != mainCode) {
            result = sqliteWrapper.delete("scandata_table", "main_code = ? ", new String[]{mainCode});
        }
        } catch (BizException e) {
			e.printStackTrace();
		}
        return (result > 0) ? true : false;
    }
    
    
}
