/*
 * Stores, queries and changes scanned send-piece records in the SQLite table send_piece_table
 * through one shared instance obtained with getInstance. Rows come in through insert or insertList
 * with backups_one "0", status "1" and an empty recode_date and backups_three, and most reads and
 * deletes only see rows whose backups_one is still "0". modifyScanStatus moves rows to another
 * backups_one value and stamps today's date into recode_date. After that, queryAllUploadTime lists
 * those dates and queryDataByDate reports, per bill code, whether backups_three has been filled by
 * modifyUploadStatus. Cursor helpers turn rows into Sender objects or comma-joined strings and
 * always close the cursor.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.entity.SendPieceDataEntity;
import com.pelvaro.netpda.entity.UploadStateEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述: 寄件数据管理类</p>
 */
public class SendPieceManager {

    /**
     * Created once, by the first getInstance call, using that call's context; contexts passed in
     * later calls are not stored.
     */
    private static SendPieceManager manager;

    private Context context;

    /**
     * Static and overwritten on every getInstance call, and getContentValues writes it into
     * only_job_id, so new rows carry the job number read by the most recent getInstance call.
     */
    private static String jobId = "";

    private SendPieceManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads cannot both see null and build two instances. The job
     * number is re-read on every call, even when the instance already exists.
     */
    public static synchronized SendPieceManager getInstance(Context context) {
        if (manager == null)
            manager = new SendPieceManager(context);

        AneFilePreference file = AneFilePreference.getInstance(context);
        jobId = file.getJobNumber();
        return manager;
    }

    /**
     * Returns true only for a positive row id; both the -1 that SQLiteDatabase.insert returns on
     * failure and any exception (printed, not rethrown) give false.
     */
    public boolean insert(SendPieceDataEntity data) {
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        long insert = -1;
        try {
            ContentValues values = getContentValues(data);
            insert = db.insert("send_piece_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert > 0;
    }

    /**
     * Maps an entity to one row. The remark is stored in the car_id column and read back from
     * car_id into the remark by the Sender mappers, so both sides must change together. weight,
     * scan_weight and scan_volume are stored as text through string concatenation.
     */
    private ContentValues getContentValues(SendPieceDataEntity data) {
        ContentValues values = new ContentValues();
        values.put("customer_type", data.getCustomerType());
        values.put("version_num", data.getVersionNumber());
        values.put("is_delete", data.getDelete());
        values.put("check_type", data.getCheckType());
        values.put("scan_type", data.getScanType());
        values.put("bill_code", data.getBillCode());
        values.put("scan_man", data.getScanMan());
        values.put("scan_site", data.getScanSite());
        values.put("scan_date", data.getScanDate());
        values.put("pre_next_station", data.getNextStation());
        values.put("bag_no", data.getBagNo());
        values.put("dest", data.getDestination());
        values.put("class", data.getClass_());
        values.put("weight", data.getWeight() + "");
        values.put("goods_type", data.getGoodsType());
        values.put("car_id", data.getRemark());
        values.put("car_code", data.getCarCode());
        values.put("gun_num", data.getGunNumber());
        values.put("main_code", data.getMainCode());
        values.put("scan_weight", data.getScanWeight() + "");
        values.put("scan_volume", data.getScanVolume() + "");
        values.put("busi_type", data.getBusiType());
        values.put("js_weight", Double.valueOf(data.getJsWeight()));
        // A new row always starts with an empty recode_date and empty backups_three;
        // modifyScanStatus and modifyUploadStatus fill them in later.
        values.put("recode_date", "");
        values.put("status", "1");
        values.put("is_scan", data.getIsScan());
        values.put("list_code", data.getListCode());
        // "0" marks a row as current, and the backups_one = "0" filters in the queries and deletes
        // below depend on this starting value.
        values.put("backups_one", "0");
        values.put("backups_two", Double.valueOf(data.getBackupTwo()));
        values.put("backups_three", "");
        values.put("backups_four", "");
        values.put("only_job_id", jobId);
        return values;
    }

    /**
     * A null or empty list returns false without opening a transaction. Otherwise the rows are
     * written in one transaction, so they are committed together or not at all.
     */
    public boolean insertList(List<SendPieceDataEntity> dataEntityList) {
        if (dataEntityList == null || dataEntityList.size() == 0)
            return false;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            for (SendPieceDataEntity each : dataEntityList) {
                ContentValues values = getContentValues(each);
                long id = db.insert("send_piece_table", null, values);
                if (id == -1) {
                    throw new RuntimeException("row not inserted");
                }
            }
            db.setTransactionSuccessful();
            // A row that SQLiteDatabase.insert rejects with -1 rolls the whole batch back.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on rollback and on exception alike, so the caller's list is always
            // empty afterwards and cannot be used to retry a failed batch.
            dataEntityList.clear();
            db.endTransaction();
        }
        return false;
    }

    /**
     * Returns every current row whether scanned or not. getDataFromCursor gives null rather than
     * an empty list when nothing matches, so callers must check for null.
     */
    public List<Sender> queryAllBillCode() {
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cur = db.rawQuery("select * from send_piece_table where 1=1 and backups_one=?", new String[]{
                "0"
        });
        return getDataFromCursor(cur);
    }

    /**
     * 查询已扫描数据
     */
    public List<Sender> queryAll() {
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        // Selects the same rows as queryAllUploadData but maps them with getSingleData, which
        // keeps the stored is_scan and backups_two.
        Cursor cur = db.rawQuery("select * from send_piece_table where is_scan = ?  and backups_one =?",
                new String[]{"1", "0"});

        return getDataFromCursor(cur);
    }

    /**
     * 查询数据供上传
     */
    public List<Sender> queryAllUploadData() {
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from send_piece_table where is_scan = ? and backups_one =?",
                new String[]{"1", "0"});
        // getSingleUploadData forces isScan to "0" and copies backups_three instead of
        // backups_two, which is how these rows differ from queryAll's.
        return getUploadDataFromCursor(cursor);
    }

    /**
     * 查询指定时间点对应的数据
     *
     * @return 数据集合
     */
    public List<UploadStateEntity> queryDataByDate(String time) {
        List<UploadStateEntity> list = new ArrayList<>();
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            // The "is not ?" with "0" keeps only rows already moved off "0" by modifyScanStatus,
            // since only that method writes recode_date.
            cursor = db.rawQuery("select * from send_piece_table where recode_date = ? and backups_one is not ?", new String[]{time, "0"});
            while (cursor != null && cursor.moveToNext()) {
                UploadStateEntity entity = new UploadStateEntity();
                entity.setSubCode(cursor.getString(cursor.getColumnIndex("bill_code")));
                String state = cursor.getString(cursor.getColumnIndex("backups_three"));
                // Only an empty string counts as not uploaded: "" gives "0", any other text gives
                // "1", and a SQL NULL also gives "1", because "".equals(null) is false.
                if ("".equals(state)) {
                    entity.setState("0");
                } else {
                    entity.setState("1");
                }
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        // Never null: no matching rows, or an exception part-way through, yields an empty or
        // partly filled list.
        return list;
    }

    /**
     * 查询最近的上传时间点（最多15个）
     *
     * @return 集合
     */
    public List<String> queryAllUploadTime() {
        List<String> allTime = new ArrayList<>();
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            // Dates are ordered as text, so "most recent first" holds only if the stored date
            // strings sort the same way as time.
            cursor = db.rawQuery("select distinct(recode_date) from send_piece_table order by recode_date desc", new String[]{});
            int i = 1;
            // i counts every row read, including the empty date that unmoved rows carry, so at
            // most 15 rows are examined. For example, with dates A and B plus "" the loop reads
            // three rows and returns [A, B].
            while (cursor != null && cursor.moveToNext() && i < 16) {
                String time = cursor.getString(0);
                if (!"".equals(time)) {
                    allTime.add(time);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return allTime;
    }


    /**
     * 遍历上传集合
     */
    private List<Sender> getUploadDataFromCursor(Cursor cur) {
        // Returns null when the cursor is null or empty. If mapping fails part-way, the exception
        // is printed and the rows added so far are returned. The cursor is closed in every case.
        List<Sender> dataList = null;
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    dataList = new ArrayList<>();
                    do {
                        Sender sender = getSingleUploadData(cur);
                        dataList.add(sender);
                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cur);
        }
        return dataList;
    }


    /**
     * Same contract as getUploadDataFromCursor (null on no rows, a partial list on error, cursor
     * always closed), but rows are mapped with getSingleData.
     */
    private List<Sender> getDataFromCursor(Cursor cur) {
        List<Sender> dataList = null;
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    dataList = new ArrayList<>();
                    do {
                        Sender sender = getSingleData(cur);
                        dataList.add(sender);
                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cur);
        }
        return dataList;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    /**
     * 获取上传数据
     */
    public Sender getSingleUploadData(Cursor c) {
        Sender data = new Sender();
        data.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
        data.setVersionNumber(c.getString(c.getColumnIndex("version_num")));
        data.setDelete(c.getString(c.getColumnIndex("is_delete")));
        data.setCheckType(c.getString(c.getColumnIndex("check_type")));
        data.setScanType(c.getString(c.getColumnIndex("scan_type")));
        data.setBillCode(c.getString(c.getColumnIndex("bill_code")));
        data.setScanMan(c.getString(c.getColumnIndex("scan_man")));
        data.setScanSite(c.getString(c.getColumnIndex("scan_site")));
        data.setScanDate(c.getString(c.getColumnIndex("scan_date")));
        data.setNextStation(c.getString(c.getColumnIndex("pre_next_station")));
        data.setBagNo(c.getString(c.getColumnIndex("bag_no")));
        data.setClass_(c.getString(c.getColumnIndex("class")));
        data.setDestination(c.getString(c.getColumnIndex("dest")));
        data.setWeight(c.getFloat(c.getColumnIndex("weight")));
        data.setGoodsType(c.getString(c.getColumnIndex("goods_type")));
        data.setRemark(c.getString(c.getColumnIndex("car_id")));
        String carCode = c.getString(c.getColumnIndex("car_code"));
        // Both SQL NULL and the literal text "null" become an empty car code, so the Sender never
        // holds either.
        if (carCode == null || carCode.equals("null"))
            data.setCarCode("");
        else data.setCarCode(carCode);
        data.setGunNumber(c.getString(c.getColumnIndex("gun_num")));
        data.setListCode(c.getString(c.getColumnIndex("list_code")));
        data.setMainCode(c.getString(c.getColumnIndex("main_code")));
        // Set to "0" whatever the row holds, even though queryAllUploadData only selects rows
        // whose is_scan is "1".
        data.setIsScan("0");
        data.setBackupThree(c.getString(c.getColumnIndex("backups_three")));
        return data;
    }

    /**
     * Differs from getSingleUploadData in three ways: weight is read as a double, is_scan is
     * copied from the row, and backups_two is copied instead of backups_three.
     */
    public Sender getSingleData(Cursor c) {
        Sender data = new Sender();
        data.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
        data.setVersionNumber(c.getString(c.getColumnIndex("version_num")));
        data.setDelete(c.getString(c.getColumnIndex("is_delete")));
        data.setCheckType(c.getString(c.getColumnIndex("check_type")));
        data.setScanType(c.getString(c.getColumnIndex("scan_type")));
        data.setBillCode(c.getString(c.getColumnIndex("bill_code")));
        data.setScanMan(c.getString(c.getColumnIndex("scan_man")));
        data.setScanSite(c.getString(c.getColumnIndex("scan_site")));
        data.setScanDate(c.getString(c.getColumnIndex("scan_date")));
        data.setNextStation(c.getString(c.getColumnIndex("pre_next_station")));
        data.setBagNo(c.getString(c.getColumnIndex("bag_no")));
        data.setClass_(c.getString(c.getColumnIndex("class")));
        data.setDestination(c.getString(c.getColumnIndex("dest")));
        data.setWeight(c.getDouble(c.getColumnIndex("weight")));
        data.setGoodsType(c.getString(c.getColumnIndex("goods_type")));
        data.setRemark(c.getString(c.getColumnIndex("car_id")));
        String carCode = c.getString(c.getColumnIndex("car_code"));
        if (carCode == null || carCode.equals("null"))
            data.setCarCode("");
        else data.setCarCode(carCode);
        data.setGunNumber(c.getString(c.getColumnIndex("gun_num")));
        data.setListCode(c.getString(c.getColumnIndex("list_code")));
        data.setMainCode(c.getString(c.getColumnIndex("main_code")));
        data.setIsScan(c.getString(c.getColumnIndex("is_scan")));
        data.setBackupTwo(c.getDouble(c.getColumnIndex("backups_two")));
        return data;
    }


    /**
     * Updates every row with this bill code, whatever its backups_one value or job number.
     */
    public void modifyIsScan(String billCode, String status) {
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        db.execSQL("update send_piece_table set is_scan = ?  where bill_code = ? ", new String[]{status, billCode});
    }

    /**
     * Returns null when there are no current rows, as the other list helpers do.
     */
    public List<String> queryStrAll() {
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cur = db.rawQuery("select * from send_piece_table where  1=1 and backups_one=?", new String[]{
                "0"
        });
        return getStrDataFromCursor(cur);
    }


    private List<String> getStrDataFromCursor(Cursor cur) {
        List<String> dataList = null;
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    dataList = new ArrayList<>();
                    do {
                        String frmData = getStrSingleData(cur);
                        dataList.add(frmData);
                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cur);
        }
        return dataList;
    }

    /**
     * Joins 18 columns with commas in a fixed order. A NULL column appends the text "null",
     * car_code is not normalized as in the Sender mappers, and commas inside values are not
     * escaped, so a reader splitting on commas depends on this exact order.
     */
    public String getStrSingleData(Cursor c) {
        StringBuilder build = new StringBuilder();
        build.append(c.getString(c.getColumnIndex("customer_type")))
                .append(",")
                .append(c.getString(c.getColumnIndex("version_num")))
                .append(",")
                .append(c.getString(c.getColumnIndex("is_delete")))
                .append(",")
                .append(c.getString(c.getColumnIndex("check_type")))
                .append(",")
                .append(c.getString(c.getColumnIndex("scan_type")))
                .append(",")
                .append(c.getString(c.getColumnIndex("bill_code")))
                .append(",")
                .append(c.getString(c.getColumnIndex("scan_man")))
                .append(",")
                .append(c.getString(c.getColumnIndex("scan_site")))
                .append(",")
                .append(c.getString(c.getColumnIndex("scan_date")))
                .append(",")
                .append(c.getString(c.getColumnIndex("pre_next_station")))
                .append(",")
                .append(c.getString(c.getColumnIndex("bag_no")))
                .append(",")
                .append(c.getString(c.getColumnIndex("class")))
                .append(",")
                .append(c.getString(c.getColumnIndex("dest")))
                .append(",")
                .append(c.getFloat(c.getColumnIndex("weight")))
                .append(",")
                .append(c.getString(c.getColumnIndex("goods_type")))
                .append(",")
                .append(c.getString(c.getColumnIndex("car_id")))
                .append(",")
                .append(c.getString(c.getColumnIndex("car_code")))
                .append(",")
                .append(c.getString(c.getColumnIndex("gun_num")));

        return build.toString();
    }


    /**
     * Only current rows are deleted. The result is false both when no row matched and when an
     * exception was printed.
     */
    public boolean deleteAll() {
        boolean delete = false;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            delete = db.delete("send_piece_table", "backups_one =?", new String[]{"0"}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    /**
     * Counts the same scanned, current rows that queryAll returns.
     */
    public int queryAllCount() {
        int count = 0;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select count(*) from send_piece_table where is_scan =? and backups_one =?";
        Cursor cursor = db.rawQuery(sql, new String[]{"1", "0"});
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count;
    }

    /**
     * When several current rows share the bill code, the loop keeps the main code of the last row
     * read. With no match it returns null.
     */
    public String queryMainCodeByChild(String childCode) {
        String mainCode = null;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select main_code from send_piece_table where bill_code = ? and  1= 1 and backups_one =?";
        Cursor cursor = db.rawQuery(sql, new String[]{childCode, "0"});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                mainCode = cursor.getString(cursor.getColumnIndex("main_code"));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return mainCode;
    }

    /**
     * A null or empty main code returns 0 without querying. count(main_code) counts only rows
     * whose main_code is not NULL.
     */
    public int queryMainCodeCount(String mainCode) {
        int count = 0;
        if (mainCode != null && !mainCode.equals("")) {
            SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
            String sql = "select count(main_code) from send_piece_table where main_code = ? and  1=1 and backups_one =?";
            Cursor cursor = db.rawQuery(sql, new String[]{mainCode, "0"});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            closeCursor(cursor);
        }
        return count;
    }

    public boolean deleteByChild(String child) {
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        // No try/catch here, so database exceptions reach the caller, unlike in deleteAll.
        return db.delete("send_piece_table", "bill_code = ? and  1=1 " +
                "AND backups_one = ? ", new String[]{child, "0"}) > 0;
    }

    public boolean deleteByMainCode(String mainCode) {
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        return db.delete("send_piece_table", "main_code = ? and  1=1 " +
                "AND backups_one = ? ", new String[]{mainCode, "0"}) > 0;
    }

    /**
     * Not limited to backups_one "0": every row with this list code and the given job number is
     * deleted, whatever its state, and the job number comes from the argument, not from the static
     * field.
     */
    public boolean deleteByListId(String listId, String onlyJobId) {
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        return db.delete("send_piece_table", "list_code = ? AND only_job_id = ? ", new String[]{listId, onlyJobId}) > 0;
    }

    /**
     * Null or empty returns false without querying. Otherwise true when at least one current row
     * under this main code is scanned.
     */
    public boolean queryScanByMainCount(String mainCode) {
        int count = 0;
        if (mainCode == null || mainCode.equals(""))
            return false;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select count(*) from send_piece_table where main_code = ? and is_scan =? and backups_one =?";
        Cursor cursor = db.rawQuery(sql, new String[]{mainCode, "1", "0"});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return count > 0;
    }

    public boolean queryChildIsScan(String child) {
        int count = 0;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        // True when at least one current row with this bill code is marked scanned.
        String sql = "select count(*) from send_piece_table where bill_code = ? and is_scan=? and backups_one =?";
        Cursor cursor = db.rawQuery(sql, new String[]{child, "1", "0"});
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * 更新状态
     *
     * @param desScanStatus 目标
     * @param srcScanStatus 源状态
     */
    public void modifyScanStatus(String desScanStatus, String srcScanStatus) {
        // An empty target is ignored; a null one throws at equals. Every row in the source state,
        // across all job numbers, moves to the target state and gets today's date. For example,
        // ("1", "0") moves all current rows, so they leave the backups_one = "0" queries and
        // appear in queryDataByDate for today.
        if (desScanStatus.equals("")) return;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        String sql = "update send_piece_table set backups_one = ? , recode_date =?  where 1=1 and backups_one = ? ";
        db.execSQL(sql, new String[]{desScanStatus, DateUtil.getToday(), srcScanStatus});
    }

    /**
     * 更新上传状态
     *
     * @param backupsThree 新的上传状态值
     * @param backupsOne   要更新的记录的 backups_one 值
     */
    public void modifyUploadStatus(String backupsThree, String backupsOne) {
        // An empty backups_one value is ignored. Only scanned rows in that state are changed, and
        // any non-empty backupsThree makes queryDataByDate report them as state "1".
        if (backupsOne.equals("")) return;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        db.execSQL("update send_piece_table set backups_three = ?  where 1=1 and backups_one = ? and is_scan=?", new String[]{backupsThree, backupsOne, "1"});
    }

    /**
     * 子单是否已经存在
     *
     * @param billCode -子单号
     * @return 查询结果
     */
    public boolean queryChildCodeIsExist(String billCode) {
        // Checks current rows only, scanned or not, so a bill code that modifyScanStatus has moved
        // off "0" no longer counts as existing.
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select count(*) from send_piece_table where 1=1 and bill_code=? and backups_one=?";
        int count = 0;
        Cursor cursor = db.rawQuery(sql, new String[]{billCode, "0"});
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count > 0;
    }
}
