/*
 * Stores and reads transport dictionary rows (code, name, pinyin and id) in the transport_tab
 * table of the shared AneDataBase. It follows the same singleton, cursor-mapping and batch-insert
 * pattern as the other dictionary managers. The entity's DICT_* fields are mapped onto transport_*
 * columns. The batch path and getSingleData handle transport_id, while the single-row insert
 * writes only code, name and pinyin.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneTransportConstant;
import com.pelvaro.netpda.entity.TransportEntity;

import java.util.ArrayList;
import java.util.List;

public class TransportManager implements AneTransportConstant {
    private Context context;
    private static TransportManager manager;

    private TransportManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized lazy creation; whichever Context arrives first is kept, and later arguments
     * have no effect.
     */
    public synchronized static TransportManager getInstance(Context context) {
        if (manager == null) {
            manager = new TransportManager(context);
        }
        return manager;
    }

    /**
     * 插入一条数据
     *
     * @param entity 自定义封装数据类
     * @return boolean true：成功 false：失败
     */
    public boolean insert(TransportEntity entity) {
        boolean mFlag = false;
        if (entity == null) {
            return mFlag;
        }
        long res = -1;
        SQLiteDatabase database = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // transport_id is not put here, so a row added through this method gets whatever value
            // the table gives that column by default.
            values.put("transport_code", entity.getDICT_CODE());
            values.put("transport_name", entity.getDICT_NAME());
            values.put("transport_pinyin", entity.getDICT_PINYIN());
            // insert returns -1 on failure, and an exception leaves res at -1, so both cases make
            // the method return false.
            res = database.insert("transport_tab", null, values);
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
    public boolean insertList(List<TransportEntity> datas) {
        if (datas == null || datas.size() == 0) {
            return false;
        }
        boolean isSuccessful = false;
        SQLiteDatabase database = AneDataBase.getInstance(context).getWritableDatabase();
        SQLiteStatement sqliteStatment = database
                .compileStatement("insert or replace into transport_tab(transport_code,transport_name,transport_pinyin,transport_id) values ( ?,?,?,?)");
        // 打开事务
        database.beginTransaction();
        try {
            for (TransportEntity data : datas) {
                if (data != null) {
                    // Each value is bound as text built with + "", so a null getter result is
                    // written as the string null.
                    sqliteStatment.bindString(1, data.getDICT_CODE() + "");
                    sqliteStatment.bindString(2, data.getDICT_NAME() + "");
                    sqliteStatment.bindString(3, data.getDICT_PINYIN() + "");
                    sqliteStatment.bindString(4, data.getDICT_ID() + "");
                    sqliteStatment.executeInsert();
                }
            }
            // 事务提交
            database.setTransactionSuccessful();
            isSuccessful = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // The passed list is always cleared before returning, even when an insert threw and
            // the batch rolled back.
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
    public List<TransportEntity> queryAll() {
        String sql = "select * from transport_tab where 1=1";
        SQLiteDatabase database = AneDataBase.getInstance(context).getReadableDatabase();
        return getDataFromCursor(database.rawQuery(sql, null));
    }

    /**
     * 从Cursor中获取数据转换成List集合
     *
     * @param cursor Cursor
     * @return List集合
     */

    private List<TransportEntity> getDataFromCursor(Cursor cursor) {
        // Null is returned when the cursor is null or the table is empty; otherwise the list has
        // one entity per row, in cursor order.
        List<TransportEntity> datas = null;
        TransportEntity data_entity = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    datas = new ArrayList<TransportEntity>();
                    do {
                        data_entity = getSingleData(cursor);
                        datas.add(data_entity);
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

    public TransportEntity getSingleData(Cursor cursor) {
        TransportEntity entity = new TransportEntity();
        // Reading transport_id here assumes the column exists in the result, which holds for the
        // select * in queryAll.
        entity.setDICT_ID(cursor.getString(cursor.getColumnIndex("transport_id")));
        entity.setDICT_CODE(cursor.getString(cursor.getColumnIndex("transport_code")));
        entity.setDICT_NAME(cursor.getString(cursor.getColumnIndex("transport_name")));
        entity.setDICT_PINYIN(cursor.getString(cursor.getColumnIndex("transport_pinyin")));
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
            // Removes all rows and returns true only if at least one row was deleted, so calling
            // it on an empty table returns false.
            res = database.delete("transport_tab", null, null);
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
        String sql = "select count(*) from transport_tab";
        SQLiteDatabase database = AneDataBase.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        int count = 0;
        // The count query returns a single row; the count stays 0 only if the cursor is null or
        // cannot move to that row.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        closeCursor(cursor);
        return count;
    }

    /**
     * 查询名称
     *
     * @param code 代码
     * @return 名称，未找到时为空字符串
     */
    public String queryNameByCode(String code) {
        // The empty string is the not-found result; callers cannot tell an unknown code from a row
        // whose name is empty.
        String buJuName = "";
        SQLiteDatabase database = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select transport_name from transport_tab where transport_code = ?";
        Cursor cursor = database.rawQuery(sql, new String[] {code});
        if (cursor != null && cursor.moveToFirst()) {
            buJuName = cursor.getString(cursor.getColumnIndex("transport_name"));
        }
        closeCursor(cursor);
        return buJuName;
    }

}
