/*
 * Stores and reads scanned waybill rows in the SQLite table receiver_table through a process-wide
 * singleton that borrows its database from AneDataBase. Rows are written with backups_one set to
 * "0", and nearly every query, count and delete here filters on that value, so "0" marks the
 * pending batch. modifyScanStatus moves a batch out of that set and stamps recode_date with today.
 * queryAllUploadTime and queryDataByDate then read those dated, moved rows back as upload history.
 * The job number cached by getInstance is written into each inserted row, so getInstance must run
 * before any insert.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneReceiverConstant;
import com.pelvaro.netpda.entity.ReceiverDataEntity;
import com.pelvaro.netpda.entity.UploadStateEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.Receiver;
import com.pelvaro.netpda.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AneReceiverConstant only to inherit its constants; every table and column name below
 * is written as a literal string.
 */
public class ReceiverPieceManager implements AneReceiverConstant {

    /**
     * Lazily created singleton; it keeps the Context from the first getInstance call, and later
     * calls pass a context only to refresh jobId.
     */
    private static ReceiverPieceManager manager;
    private Context context;
    /**
     * Static and shared by all callers; empty until the first getInstance call, then overwritten
     * with the saved job number on every call, so inserts use whatever job number was saved at the
     * latest getInstance.
     */
    private static String jobId = "";

    private ReceiverPieceManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both see a null manager and build two instances; the job
     * number is re-read on every call, not just the first.
     */
    public static synchronized ReceiverPieceManager getInstance(Context context) {
        if (manager == null) {
            manager = new ReceiverPieceManager(context);
        }
        AneFilePreference file = AneFilePreference.getInstance(context);
        jobId = file.getJobNumber();
        return manager;
    }

    /**
     * 查询所有运单号
     * @return
     */
    public ArrayList<String> queryAllBillCode(){
        // Returns an empty list, never null, when no pending rows exist, unlike queryAll and
        // queryStrAll.
        ArrayList<String> mcodes = new ArrayList<>();
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select bill_code from receiver_table where  1=1 and backups_one =?",new String[]{"0"});
        if(cursor != null && cursor.moveToNext()) {
            do {
                String billcode = cursor.getString(0);
                mcodes.add(billcode);
            }while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return mcodes;
    }

    public boolean insert(ReceiverDataEntity entity) {
        // Starts at -1, which is what SQLiteDatabase.insert returns on failure, so a failed or
        // thrown insert both end as false.
        long insertCount = -1;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            ContentValues values = getContentValues(entity);
            insertCount = db.insert("receiver_table", null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
        return insertCount > 0;
    }

    /**
     * Maps an entity onto the table's columns; the same mapping serves both insert paths, so a new
     * column only needs adding here.
     */
    private ContentValues getContentValues(ReceiverDataEntity entity) {
        ContentValues values = new ContentValues();
        values.put("customer_type", entity.getCustomerType());
        values.put("version_num", entity.getVersionNumber());
        values.put("is_delete", entity.getDelete());
        values.put("check_type", entity.getCheckType());
        values.put("scan_type", entity.getScanType());
        values.put("bill_code", entity.getBillCode());
        values.put("scan_man", entity.getScanMan());
        values.put("scan_site", entity.getScanSite());
        values.put("scan_date", entity.getScanDate());
        values.put("pre_station", entity.getPreStation());
        values.put("class", entity.getClass_());
        values.put("weight", entity.getWeight());
        values.put("goods_type", entity.getGoodsType());
        values.put("car_code", entity.getCarCode());
        values.put("gun_num", entity.getGunNumber());
        values.put("main_code", entity.getMainCode());
        // Scan weight and volume are stored as text by concatenating with "", so a float 1.5 is
        // saved as "1.5".
        values.put("scan_weight", entity.getScanWeight() + "");
        values.put("scan_volume", entity.getScanVolume() + "");
        // Every new row enters the pending set; the filters on backups_one = "0" elsewhere depend
        // on this value.
        values.put("backups_one", "0");
        values.put("backups_two", entity.getIsHandleAdd());
        // backups_three starts empty so queryDataByDate reports state "0" for the row until
        // modifyUploadStatus writes an upload time into it.
        values.put("backups_three", "");
        values.put("backups_four", "");
        // Takes the static jobId cached by getInstance, not a value from the entity, which ties
        // the row to that job number for deleteByListId.
        values.put("only_job_id", jobId);
        values.put("is_scan", entity.getIsScan());
        // recode_date stays empty while pending; modifyScanStatus fills it, and queryAllUploadTime
        // skips empty dates.
        values.put("recode_date", "");
        values.put("list_code", entity.getListId());
        values.put("status","1");
        values.put("sendMsg2Sender", entity.getSendMsg2Sender());
        values.put("sendMsg2Receiver", entity.getSendMsg2Receiver());
        return values;
    }

    /**
     * All-or-nothing batch insert: a -1 row id throws inside the transaction, so endTransaction
     * runs without setTransactionSuccessful and every row of the batch is rolled back.
     */
    public boolean insertList(List<ReceiverDataEntity> entityList) {
        // Null or empty input returns false without opening a transaction.
        if (entityList == null || entityList.size() == 0) {
            return false;
        }
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            for (ReceiverDataEntity entity : entityList) {
                ContentValues values = getContentValues(entity);
                long id = db.insert("receiver_table", null, values);
                if (id == -1) {
                    throw new RuntimeException("row not inserted");
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The caller's list is emptied in both the success and the failure path, so the
            // entities cannot be retried from the same list after a false result.
            entityList.clear();
            db.endTransaction();
        }
        return true;
    }

    /**
     * 查询所有已扫描的数据
     * @return
     */
    public List<Receiver> queryAll(){

        // Reads pending rows whose is_scan is "1"; the result is null, not an empty list, when
        // none match.
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select * from receiver_table where is_scan =? and backups_one =?",new String[]{"1","0"});
        return getDataFromCursor(cursor);
    }

    /**
     * 将游标中的内容取出来
     * @param cursor
     * @return
     */
    private List<Receiver> getDataFromCursor(Cursor cursor){

        // Stays null when the cursor is null or has no rows, or when the first row fails to read;
        // after a later row fails, the rows read so far are returned.
        List<Receiver> list = null;
        try {

            if (cursor != null ) {
                if(cursor.moveToFirst()) {
                    list = new ArrayList<Receiver>();
                    do{
                        // getSingleData returns a ReceiverDataEntity, which is stored here as a
                        // Receiver.
                        Receiver detail = getSingleData(cursor);
                        list.add(detail);
                    }while(cursor.moveToNext());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            // The cursor is closed here on every path, so callers of this helper must not close it
            // again.
            closeCursor(cursor);
        }

        return list;
    }

    /**
     * 关闭游标
     * @param cursor
     */
    private void closeCursor(Cursor cursor){
        if( cursor != null ){
            cursor.close();
        }
    }

    /**
     * Reads the row at the cursor's current position without moving it; the caller positions and
     * closes the cursor.
     */
    public ReceiverDataEntity getSingleData(Cursor c) {
        ReceiverDataEntity receiverEntity = new ReceiverDataEntity();
        receiverEntity.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
        receiverEntity.setVersionNumber(c.getString(c.getColumnIndex("version_num")));
        receiverEntity.setDelete(c.getString(c.getColumnIndex("is_delete")));
        receiverEntity.setCheckType(c.getString(c.getColumnIndex("check_type")));
        receiverEntity.setScanType(c.getString(c.getColumnIndex("scan_type")));
        receiverEntity.setBillCode(c.getString(c.getColumnIndex("bill_code")));
        receiverEntity.setScanMan(c.getString(c.getColumnIndex("scan_man")));
        receiverEntity.setScanSite(c.getString(c.getColumnIndex("scan_site")));
        receiverEntity.setScanDate(c.getString(c.getColumnIndex("scan_date")));
        receiverEntity.setPreStation(c.getString(c.getColumnIndex("pre_station")));
        receiverEntity.setClass_(c.getString(c.getColumnIndex("class")));
        receiverEntity.setWeight(c.getFloat(c.getColumnIndex("weight")));
        receiverEntity.setGoodsType(c.getString(c.getColumnIndex("goods_type")));
        String carCode = c.getString(c.getColumnIndex("car_code"));
        // A missing car code and the literal text "null" both become "", so the entity never holds
        // either.
        if (carCode == null || carCode.equals("null")) {
            carCode = "";
        }
        receiverEntity.setCarCode(carCode);
        receiverEntity.setGunNumber(c.getString(c.getColumnIndex("gun_num")));
        receiverEntity.setListId(c.getString(c.getColumnIndex("list_code")));
        receiverEntity.setIsScan(c.getString(c.getColumnIndex("is_scan")));
        receiverEntity.setBackupThree(c.getString(c.getColumnIndex("backups_three")));
        String isHandleAdd = c.getString(c.getColumnIndex("backups_two"));
        // Rows whose backups_two is null or empty report "0" as the hand-added flag; any other
        // stored value passes through unchanged.
        if (isHandleAdd == null || "".equals(isHandleAdd)) {
            receiverEntity.setIsHandleAdd("0");
        } else {
            receiverEntity.setIsHandleAdd(isHandleAdd);
        }
        receiverEntity.setSendMsg2Sender(c.getInt(c.getColumnIndex("sendMsg2Sender")));
        receiverEntity.setSendMsg2Receiver(c.getInt(c.getColumnIndex("sendMsg2Receiver")));
        return receiverEntity;
    }

    /**
     * Lists the rows moved out of the pending set on the given recode_date; "is not" also keeps
     * rows whose backups_one is null out of the match only when compared to "0", so any non-"0"
     * value qualifies.
     */
    public List<UploadStateEntity> queryDataByDate(String date) {

        List<UploadStateEntity> stateEntities = new ArrayList<>();
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from receiver_table where recode_date = ? and backups_one is not ?",new String[]{date,"0"});
            while (cursor != null && cursor.moveToNext()){
                UploadStateEntity entity = new UploadStateEntity();
                entity.setSubCode(cursor.getString(cursor.getColumnIndex("bill_code")));
                String backupThree = cursor.getString(cursor.getColumnIndex("backups_three"));
                // State "0" means backups_three is still the empty string written at insert; any
                // other value, including null, yields "1".
                if ("".equals(backupThree)) {
                    entity.setState("0");
                } else {
                    entity.setState("1");
                }
                stateEntities.add(entity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            closeCursor(cursor);
        }
        return stateEntities;
    }

    /**
     * Returns the newest distinct recode_date values, newest first, to build an upload history.
     */
    public List<String> queryAllUploadTime() {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select distinct(recode_date) from receiver_table order by recode_date desc",new String[]{});
            int i = 1;
            // The counter caps reading at 15 rows (i runs 1 through 15); since an empty date still
            // consumes a slot, the list can hold 14 dates when the pending rows' empty date is
            // among the first 15.
            while(cursor != null && cursor.moveToNext() && i<16){
                 String time = cursor.getString(0);
                if (!("".equals(time))){
                    list.add(time);
                }
                i++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            closeCursor(cursor);
        }

        return list;
    }

    /**
     * 查询所有的数据, 返回逗号分隔的字符串
     * @return
     */
    public List<String> queryStrAll() {
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from receiver_table where backups_one=? and 1=1",new String[]{"0"});
        // Like queryAll this returns null when no pending rows exist, but it covers pending rows
        // of any is_scan value.
        return getStrDataFromCursor(cursor);
    }

    /**
     * 将游标中的内容取出来
     * @param cursor
     * @return
     */
    private List<String> getStrDataFromCursor(Cursor cursor){

        List<String> list = null;
        try {

            if (cursor != null ) {
                if(cursor.moveToFirst()) {
                    list = new ArrayList<String>();
                    do{
                        String detail = getStrSingleData(cursor);
                        list.add(detail);
                    }while(cursor.moveToNext());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            closeCursor(cursor);
        }

        return list;
    }

    /**
     * Joins 15 columns in a fixed order with commas; a null text column appears as the word
     * "null", and weight is read as a float, so a stored 2 prints as "2.0".
     */
    public String getStrSingleData(Cursor c) {
        String data = c.getString(c.getColumnIndex("customer_type")) + "," +
                c.getString(c.getColumnIndex("version_num")) + "," +
                c.getString(c.getColumnIndex("is_delete")) + "," +
                c.getString(c.getColumnIndex("check_type")) + "," +
                c.getString(c.getColumnIndex("scan_type")) + "," +
                c.getString(c.getColumnIndex("bill_code")) + "," +
                c.getString(c.getColumnIndex("scan_man")) + "," +
                c.getString(c.getColumnIndex("scan_site")) + "," +
                c.getString(c.getColumnIndex("scan_date")) + "," +
                c.getString(c.getColumnIndex("pre_station")) + "," +
                c.getString(c.getColumnIndex("class")) + "," +
                c.getFloat(c.getColumnIndex("weight")) + "," +
                c.getString(c.getColumnIndex("goods_type")) + "," +
                c.getString(c.getColumnIndex("car_code")) + "," +
                c.getString(c.getColumnIndex("gun_num"));
        return data;
    }

    /**
     * Clears only the pending batch; rows already moved out by modifyScanStatus are kept for the
     * upload history.
     */
    public boolean deleteAll() {
        long deleteCount = -1;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        String where = "backups_one=?";
        try {
            deleteCount = db.delete("receiver_table", where, new String[]{"0"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False both when nothing matched and when the delete threw, so callers cannot tell an
        // empty table from a failure.
        return deleteCount > 0 ? true : false;
    }

    /**
     * 获取所有运单的数量
     *
     * @return
     */
    public int queryAllCount() {
        int result = 0;
        Cursor cursor;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        // Counts only pending rows, matching what queryAllBillCode returns.
        cursor = db.rawQuery("select count(*) from receiver_table where  1=1 and backups_one =?",new String[]{"0"});
        if(cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * 根据运单号,查询它的主单号
     *
     * @param subCode
     *            运单号
     * @return 如果主单号不存在，则返回null 主单号
     */
    public String queryMainCodeByChild(String subCode) {

        String mainCode = null;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        // When several pending rows share the bill code, the loop keeps overwriting mainCode, so
        // the last row read wins.
        Cursor cursor = db.rawQuery("select main_code from receiver_table where bill_code = ? and  1=1 and backups_one =?",new String[]{subCode,"0"});
        if(cursor != null && cursor.moveToFirst()) {
            do {
                mainCode = cursor.getString(cursor.getColumnIndex("main_code"));
            }while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return mainCode;
    }



    /**
     * 根据主单号，查找子单号的数量
     *
     * @param mainCode
     *            主单号
     * @return
     */
    public int queryMainCodeCount(String mainCode) {
        // A null or empty main code returns 0 without touching the database.
        if(mainCode == null || mainCode.equals("")){
            return 0;
        }
        int count = 0;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        // count(main_code) skips null main codes, but the equality filter already excludes them,
        // so this equals a plain row count.
        Cursor cursor = db.rawQuery("select count(main_code) from receiver_table where main_code = ? and  1=1 and backups_one=? ",new String[]{mainCode,"0"});
        if(cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count;
    }

    /**
     * 根据子单号，查询到相应的数据并删除
     * @param subCode 子单号
     * @return
     */
    public boolean deleteByChild(String subCode){
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        // Deletes only pending rows with this bill code and reports whether at least one was
        // removed.
        int count = db.delete("receiver_table","bill_code = ? and 1=1 and backups_one=?",new String[]{subCode,"0"});
        return count > 0;
    }

    /**
     * 根据主单号查询相应的复核的数量
     * @param mainCode
     * @return
     */
    public int queryScanCountByMainCount(String mainCode){
        if(mainCode == null || mainCode.equals("")){
            return 0;
        }
        int count = 0;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        // count(*) yields exactly one row, so the loop body runs once; the result matches
        // queryMainCodeCount for the same input.
        Cursor cursor = db.rawQuery("select count(*) from receiver_table where main_code = ? and  1=1 and backups_one=?",new String[]{mainCode,"0"});
        if(cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            }while (cursor.moveToNext());

        }
        closeCursor(cursor);
        return count;
    }

    /**
     * 根据子单号，查询该子单是否被扫描
     * @param childCode
     * @return
     */
    public boolean queryChildIsScan(String childCode){
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        int count = 0;
        // True when any pending row carries this bill code, whatever its is_scan value holds.
        Cursor cursor = db.rawQuery("select * from receiver_table where bill_code = ? and  1=1 and backups_one=?",new String[]{childCode,"0"});
        if(cursor != null){
            count = cursor.getCount();
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * 更新它的扫描状态
     * @param billCode
     * @param isScan
     */
    public void modifyIsScan(String billCode,String isScan){
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        String sql = "update receiver_table set is_scan = ?  where  1=1 and backups_one=? and bill_code = ? ";
        // Bind order follows the placeholders: isScan, then the pending marker "0", then the bill
        // code; rows already moved out of the pending set are left untouched.
        db.execSQL(sql,new String[]{isScan,"0",billCode});
    }


    /**
     * 更新扫描状态
     * @param desScanStatus
     * @param srcScanStatus
     */
    public void modifyScanStatus(String desScanStatus,String srcScanStatus){
        // An empty target status returns early; a null one throws here, so callers must pass a
        // non-null value.
        if (desScanStatus.equals("")){
            return;
        }
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        // Moves every row whose backups_one equals srcScanStatus to desScanStatus and stamps
        // today's date; for example src "0" to any other value empties the pending set and makes
        // those rows visible to queryDataByDate for today.
        String sql = "update receiver_table set backups_one = ? , recode_date =?   where  1=1 and backups_one = ? ";
        db.execSQL(sql,new String[]{desScanStatus,DateUtil.getToday(),srcScanStatus});
    }


    /**
     * 修改上传状态
     * @param uploadTime
     * @param filePath
     */
    public void modifyUploadStatus(String uploadTime,String filePath){
        // An empty filePath skips the update; a null one throws on equals.
        if(filePath.equals("")){
            return;
        }
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        // The filePath argument is bound to backups_one, so only scanned rows whose backups_one
        // equals that value receive the upload time in backups_three.
        String sql = "update receiver_table set backups_three = ?  where  1=1 and backups_one = ? and is_scan =?";
        db.execSQL(sql,new String[]{uploadTime,filePath,"1"});
    }

    /**
     * 根据清单号和工号删除相应的数据
     * @param listId
     * @param jobId
     * @return
     */
    public boolean deleteByListId(String listId,String jobId){
        // The jobId parameter shadows the static field; the delete matches list code and job
        // number regardless of backups_one, so pending and moved rows both go.
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        int count = db.delete("receiver_table","list_code = ? AND only_job_id = ? ",new String[]{listId,jobId});
        return count > 0;
    }
}
