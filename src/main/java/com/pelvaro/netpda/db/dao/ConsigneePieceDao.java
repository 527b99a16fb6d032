/*
 * Stores consignee piece scans in biz_consignee_piece_table through the BaseBizDao helpers. The
 * queries here treat a row with status "1" as unsent: isRepeat, countTotalUnsend, getUnsendAll and
 * deleteOneUnsend all filter on it. update moves the rows for each bill code to status "6".
 * deleteSendedData removes rows by bill code alone, whatever their status.
 */
package com.pelvaro.netpda.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvaro.netpda.db.constant.AneConsigneePieceConstant;
import com.pelvaro.netpda.entity.AbstractBizEntity;
import com.pelvaro.netpda.entity.ConsigneePieceEntity;

import java.util.List;

public class ConsigneePieceDao extends BaseBizDao<ConsigneePieceEntity> implements AneConsigneePieceConstant{

   /**
    * Returns the new row id, or -1 when the insert fails or throws. getWritableDatabase runs
    * outside the try, so an error while opening the database reaches the caller.
    */
   @Override
   public long insert(ConsigneePieceEntity entity) {
       long res = -1;
       mDatabase = mDB.getWritableDatabase();
       ContentValues values = null;
       try {
           values = buildContentValues(entity);
           res = mDatabase.insert("biz_consignee_piece_table", null, values);
       } catch (Exception e) {
           e.printStackTrace();
       } finally {
           // Clears the shared field after each insert; the base helpers set it again on their
           // next call.
           mDatabase = null;
       }
       return res;
   }
   
    /**
     * The cast assumes a ConsigneePieceEntity, so any other AbstractBizEntity subclass throws
     * ClassCastException.
     */
    @Override
    public ContentValues buildContentValues(AbstractBizEntity entity) {
        ContentValues values = super.buildContentValues(entity);
        ConsigneePieceEntity objEntity = (ConsigneePieceEntity)entity;
        values.put("recve_piece_man_id",objEntity.getReceiveEmployeeId());
        values.put("status", objEntity.getStatus());
        values.put("operateStatus", objEntity.getOperateStatus());
        // The four spare backups columns are written as empty strings on every insert.
        values.put("backups_one", "");
        values.put("backups_two", "");
        values.put("backups_three", "");
        values.put("backups_four", "");
        return values;
    }

    /**
     * A bill code counts as a repeat only while one of its rows still has status "1". After update
     * sets that row to "6", the same bill code passes this check again.
     */
    @Override
    public boolean isRepeat(ConsigneePieceEntity entity) {
        
        int count = queryCount("select count(*) from biz_consignee_piece_table where status=? and bill_code=?",
                new String[]{"1", entity.getBillCode()});
        return count > 0;
    }

    /**
     * Because queryCount yields 0 on failure, a failed query reports no unsent rows.
     */
    @Override
    public long countTotalUnsend() {
        return queryCount("select count(*) from biz_consignee_piece_table where status=? ",
                new String[]{"1"});
    }

    @Override
    public List<ConsigneePieceEntity> getAll() {
        return null;
    }

    /**
     * Returns null rather than an empty list when no row has status "1".
     */
    @Override
    public List<ConsigneePieceEntity> getUnsendAll() {
        return queryManyData("select * from biz_consignee_piece_table where status=? ",
                new String[]{"1"});
    }

    /**
     * Columns are looked up by name, so the mapping works with select * in any column order.
     * operateStatus is read as an int, while status stays a string.
     */
    @Override
    public ConsigneePieceEntity getDataFromCursor(Cursor c) {
        ConsigneePieceEntity entity = new ConsigneePieceEntity();
        
        entity.setReceiveEmployeeId(c.getString(c.getColumnIndex("recve_piece_man_id")));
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
     * Every row with the entity's bill code is set to "6", whatever its status. The result sums
     * the rows changed for each bill code, so a bill code stored in two rows adds 2.
     */
    @Override
    public long update(List<ConsigneePieceEntity> entities) {
        int count = 0;
        for (ConsigneePieceEntity entity : entities) {
            ContentValues values = new ContentValues();
            values.put("status", "6");
            count += updateData("biz_consignee_piece_table", values, "bill_code=? ",
                    new String[] { entity.getBillCode()});
        }
        return count;
    }

    /**
     * Removes only the status "1" rows for the bill code and leaves rows already at "6".
     */
    @Override
    public int deleteOneUnsend(ConsigneePieceEntity entity) {
        return deleteData("biz_consignee_piece_table", "bill_code=? and status=?",
                new String[] { entity.getBillCode(), "1"});
    }

    /**
     * Deletes every row for each bill code, unsent rows included, and returns the total removed.
     */
    public long deleteSendedData(List<ConsigneePieceEntity> entities) {
        int count = 0;
        for (ConsigneePieceEntity entity : entities) {
            count += deleteData("biz_consignee_piece_table", "bill_code=? ",
                    new String[] { entity.getBillCode()});
        }
        return count;
    }
    
}
