/*
 * Stores dispatch scans in dispatch_table through the BaseBizDao helpers. The status "1" rows form
 * the unsent set that isRepeat, countTotalUnsend, getUnsendAll and deleteOneUnsend work on. update
 * sets status "6" for each given bill code. deleteSendedData deletes by bill code without checking
 * status.
 */
package com.pelvaro.netpda.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvaro.netpda.db.constant.AneDispatchConstant;
import com.pelvaro.netpda.entity.AbstractBizEntity;
import com.pelvaro.netpda.entity.DispatchEntity;

import java.util.List;

public class DispatchDao extends BaseBizDao<DispatchEntity> implements AneDispatchConstant {

    /**
     * Returns the row id SQLiteDatabase.insert gives, or -1 on failure or exception. An error from
     * getWritableDatabase is raised before the try, so it propagates.
     */
    @Override
    public long insert(DispatchEntity entity) {
        long res = -1;
        mDatabase = mDB.getWritableDatabase();
        ContentValues values = null;
        try {
            values = buildContentValues(entity);
            res = mDatabase.insert("dispatch_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Resets the shared field; later helper calls reopen the database themselves.
            mDatabase = null;
        }
        return res;
    }

    /**
     * Adds dispatch_man_id, status and operateStatus to the common columns. The cast throws
     * ClassCastException unless the entity is a DispatchEntity.
     */
    @Override
    public ContentValues buildContentValues(AbstractBizEntity entity) {
        ContentValues values = super.buildContentValues(entity);
        DispatchEntity objEntity = (DispatchEntity) entity;
        values.put("dispatch_man_id", objEntity.getDispatchMan());
        values.put("status", objEntity.getStatus());
        values.put("operateStatus", objEntity.getOperateStatus());
        // The spare backups columns always get empty strings.
        values.put("backups_one", "");
        values.put("backups_two", "");
        values.put("backups_three", "");
        values.put("backups_four", "");
        return values;
    }

    /**
     * Only an unsent row blocks a bill code. For example, once update has moved a bill to "6", a
     * new scan of that bill is not a repeat.
     */
    @Override
    public boolean isRepeat(DispatchEntity entity) {

        int count = queryCount("select count(*) from dispatch_table where status=? and bill_code=?",
                new String[] {"1", entity.getBillCode()});
        return count > 0;
    }

    @Override
    public long countTotalUnsend() {
        // Reports 0 both for no unsent rows and for a failed query.
        return queryCount("select count(*) from dispatch_table where status=? ",
                new String[] {"1"});
    }

    @Override
    public long update(List<DispatchEntity> entities) {
        int count = 0;
        for (DispatchEntity entity : entities) {
            ContentValues values = new ContentValues();
            values.put("status", "6");
            // The update is keyed on bill code alone, so sent and unsent rows for that code all
            // become "6". The counts add up across the entities.
            count += updateData("dispatch_table", values, "bill_code=? ", new String[] {entity.getBillCode()});
        }
        return count;
    }

    @Override
    public int deleteOneUnsend(DispatchEntity entity) {
        // Unsent rows only; rows for the bill that are already at "6" stay.
        return deleteData("dispatch_table", "bill_code=? and status=?", new String[] {
                entity.getBillCode(), "1"});
    }
    
    @Override
    public List<DispatchEntity> getAll() {
        return null;
    }

    /**
     * Yields null when there are no status "1" rows or the query fails.
     */
    @Override
    public List<DispatchEntity> getUnsendAll() {
        return queryManyData("select * from dispatch_table where status=? ",
                new String[] {"1"});
    }

    /**
     * Columns are looked up by name and mapped in the same way as the common columns written by
     * buildContentValues, with dispatch_man_id going back to setDispatchMan.
     */
    @Override
    public DispatchEntity getDataFromCursor(Cursor c) {
        DispatchEntity entity = new DispatchEntity();

        entity.setDispatchMan(c.getString(c.getColumnIndex("dispatch_man_id")));
        entity.setUserid(c.getString(c.getColumnIndex("user_id")));
        entity.setSiteid(c.getString(c.getColumnIndex("site_id")));
        entity.setScanType(c.getString(c.getColumnIndex("scan_type")));
        entity.setBillCode(c.getString(c.getColumnIndex("bill_code")));
        entity.setScanMan(c.getString(c.getColumnIndex("scan_man")));
        entity.setScanSite(c.getString(c.getColumnIndex("scan_site")));
        entity.setScanDate(c.getString(c.getColumnIndex("scan_date")));
        entity.setStatus(c.getString(c.getColumnIndex("status")));
        entity.setRecodeDate(c.getString(c.getColumnIndex("recode_date")));
        entity.setOperateStatus(c.getInt(c.getColumnIndex("operateStatus")));
        entity.setGunNumber(c.getString(c.getColumnIndex("gun_num")));
        return entity;
    }

    /**
     * Deletes all rows for each bill code whatever their status, and sums the counts returned by
     * deleteData.
     */
    public long deleteSendedData(List<DispatchEntity> entities) {
        int count = 0;
        for (DispatchEntity entity : entities) {
            count += deleteData("dispatch_table", "bill_code=? ", new String[] {entity
                    .getBillCode()});
        }
        return count;
    }

}
