/*
 * Records local file paths waiting for upload in file_path_table, tagging every row with the job
 * number from AneFilePreference. getInstance reloads that job number into a static field on every
 * call, and insert and insertList write it, so the tag is whatever was current at the most recent
 * getInstance. Reads map rows through getDataFromCursor and getSingleData as in the other
 * managers. deleteByPath removes single entries, and queryUnSendCount sums up_count for one scan
 * type, stored with a leading "0".
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneUpLoadFileConstant;
import com.pelvaro.netpda.entity.UpLoadFileEntity;
import com.pelvaro.netpda.file.AneFilePreference;

import java.util.ArrayList;
import java.util.List;

public class UpLoadFileManager implements AneUpLoadFileConstant {
    private Context context;
    private static UpLoadFileManager manager;
    /**
     * Shared by every caller, since it is static and overwritten on each getInstance call rather
     * than being set per instance.
     */
    private static String jobId = "";

    private UpLoadFileManager(Context context) {
        this.context = context;
    }

    public synchronized static UpLoadFileManager getInstance(Context context) {
        if (manager == null) {
            manager = new UpLoadFileManager(context);
        }
        AneFilePreference preference = AneFilePreference.getInstance(context);
        // Runs even when the instance already exists, so a changed job number takes effect from
        // the next getInstance call onward.
        jobId = preference.getJobNumber();
        return manager;
    }

    /**
     * 插入一条数据
     *
     * @param entity 自定义封装数据类
     * @return boolean true：成功 false：失败
     */
    public boolean insert(UpLoadFileEntity entity) {
        boolean mFlag = false;
        if (entity == null) {
            return mFlag;
        }
        long res = -1;
        SQLiteDatabase database = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("list_id", entity.getListId());
            values.put("file_path", entity.getmFilePath());
            // The job id comes from the static field, not from the entity, so any job id set on
            // the entity is ignored here.
            values.put("job_id", jobId);
            values.put("save_time", entity.getmSaveTime());
            values.put("scan_type", entity.getmScanType());
            values.put("state", entity.getState());
            // Only this single-row path writes up_count, which queryUnSendCount sums; insertList
            // does not bind that column.
            values.put("up_count", entity.getCount());
            res = database.insert("file_path_table", null, values);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mFlag = res > 0;
        return mFlag;
    }

    /**
     * 批量插入数据
     *
     * @param datas List集合
     * @return boolean true：成功 false：失败
     */
    public boolean insertList(List<UpLoadFileEntity> datas) {
        if (datas == null || datas.size() == 0) {
            return false;
        }
        boolean isSuccessful = false;
        SQLiteDatabase database = AneDataBase.getInstance(context).getWritableDatabase();
        SQLiteStatement sqliteStatment = database
                .compileStatement("insert or replace into file_path_table(file_path,job_id,save_time,scan_type,state,list_id) values (?,?,?,?,?,?)");
        // 打开事务
        database.beginTransaction();
        try {
            for (UpLoadFileEntity data : datas) {
                if (data != null) {
                    sqliteStatment.bindString(1, data.getmFilePath() + "");
                    // Bound directly, not with + "", so it relies on jobId being non-null, which
                    // depends on what getJobNumber returned.
                    sqliteStatment.bindString(2, jobId);
                    sqliteStatment.bindString(3, data.getmSaveTime() + "");
                    sqliteStatment.bindString(4, data.getmScanType() + "");
                    sqliteStatment.bindString(5, data.getState() + "");
                    sqliteStatment.bindString(6, data.getListId() + "");
                    sqliteStatment.executeInsert();
                }
            }
            // 事务提交
            database.setTransactionSuccessful();
            isSuccessful = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // The caller's list is cleared in every outcome, and the transaction commits only if
            // setTransactionSuccessful was reached.
            datas.clear();
            database.endTransaction();
            sqliteStatment.close();
        }
        return isSuccessful;
    }

    /**
     * 获取所有数据
     *
     * @return List
     */
    public List<UpLoadFileEntity> queryAll() {
        String sql = "select * from file_path_table where 1=1";
        SQLiteDatabase database = AneDataBase.getInstance(context).getReadableDatabase();
        return getDataFromCursor(database.rawQuery(sql, new String[] {}));
    }

    /**
     * 从Cursor中获取数据转换成List集合
     *
     * @param cursor Cursor
     * @return List集合
     */

    private List<UpLoadFileEntity> getDataFromCursor(Cursor cursor) {
        // Returns null for a null cursor or no rows, otherwise one entity per row.
        List<UpLoadFileEntity> datas = null;
        UpLoadFileEntity order_complaint = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    datas = new ArrayList<UpLoadFileEntity>();
                    do {
                        order_complaint = getSingleData(cursor);
                        datas.add(order_complaint);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        }
        return datas;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public UpLoadFileEntity getSingleData(Cursor cursor) {
        UpLoadFileEntity entity = new UpLoadFileEntity();
        entity.setmFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        entity.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
        entity.setListId(cursor.getString(cursor.getColumnIndex("list_id")));
        entity.setmScanType(cursor.getString(cursor.getColumnIndex("scan_type")));
        entity.setmSaveTime(cursor.getString(cursor.getColumnIndex("save_time")));
        // up_count is read back as a String through setCount; the state column is not copied into
        // the entity.
        entity.setCount(cursor.getString(cursor.getColumnIndex("up_count")));
        return entity;
    }

    /**
     * 删除表数据
     *
     * @return boolean true：成功 false：失败
     */
    public boolean deleteAll() {
        boolean mFlag = false;
        long res = -1;
        SQLiteDatabase database = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            // A null where clause with an empty argument array deletes every row; the result is
            // true only when at least one row was removed.
            res = database.delete("file_path_table", null, new String[] {});
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mFlag = res > 0;
        return mFlag;
    }

    /**
     * 根据本地文件路径删除记录
     *
     * @param path 本地图片路径
     * @return boolean true：成功 false：失败
     */
    public boolean deleteByPath(String path) {
        boolean mFlag = false;
        long res = -1;
        SQLiteDatabase database = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            // Every row whose path equals the argument is removed, so duplicate entries for one
            // path all go in a single call.
            String whereClause = "file_path = ? ";
            String[] whereArgs = new String[] {path};
            res = database.delete("file_path_table", whereClause, whereArgs);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mFlag = res > 0;
        return mFlag;
    }

    /**
     * 查询所有条数
     *
     * @return int
     */
    public int queryAllCount() {
        String sql = "select count(*) from file_path_table";
        SQLiteDatabase database = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count;
    }

    /**
     * 按扫描类型统计未上传数量之和，扫描类型在库中带前缀 "0"
     *
     * @param type 扫描类型
     * @return int
     */
    public int queryUnSendCount(String type) {
        int count = 0;
        SQLiteDatabase database = AneDataBase.getInstance(context).getReadableDatabase();
        // sum adds up_count over all matching rows, so several rows for one scan type give their
        // combined total rather than a row count.
        String sql = "select sum(up_count) from file_path_table where scan_type = ?";
        // The stored scan type carries a leading "0"; for example, type "3" is matched against
        // rows whose scan_type is "03".
        Cursor cursor = database.rawQuery(sql, new String[] {"0" + type});
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count;
    }

}
