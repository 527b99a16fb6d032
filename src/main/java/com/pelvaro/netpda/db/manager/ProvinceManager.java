/*
 * Stores and reads province records (an id and a name) in the local SQLite table province_table.
 * One shared instance keeps the Context it was first created with and, on every call, asks
 * AneDataBase for a readable or writable database through it. Writes go through getContentValues,
 * which maps a Province to the two columns. Reads run a raw query and hand the cursor to
 * getDataFromCursor, which builds Province objects with getSingleData and then closes the cursor.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneProvinceConstant;
import com.pelvaro.webservice.net.response.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvinceManager implements AneProvinceConstant {

   /**
    * Created lazily by getInstance; later calls return it and ignore whatever Context they pass.
    */
   private static ProvinceManager manager;

   private Context context;

   private ProvinceManager(Context context) {
      super();
      this.context = context;
   }

   /**
    * Synchronized so that concurrent first calls still create only one instance.
    */
   public static synchronized ProvinceManager getInstance(Context context) {
      if (manager == null) {
         manager = new ProvinceManager(context);
      }
      return manager;
   }

   public boolean insert(Province entity) {
      long res = -1;
      SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
      try {
         ContentValues values = getContentValues(entity);
         res = db.insert("province_table", null, values);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // SQLiteDatabase.insert returns the new row id or -1 on failure, so true means a row was
      // written.
      return res > 0;
   }

   private ContentValues getContentValues(Province entity) {
      ContentValues values = new ContentValues();
      values.put("province_id", entity.getProvinceId());
      values.put("province_name", entity.getProvinceName());
      return values;
   }

   /**
    * Returns false for null or empty input without touching the database.
    */
   public boolean insertList(List<Province> datas) {
      if (datas == null || datas.size() == 0) {
         return false;
      }
      SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
      boolean success = false;
      db.beginTransaction();
      try {
         // A failing single insert returns -1 without throwing and so does not stop the batch;
         // only an exception skips setTransactionSuccessful and leaves success false.
         for (Province entity : datas) {
            ContentValues values = getContentValues(entity);
            db.insert("province_table", null, values);
         }
         db.setTransactionSuccessful();
         success = true;
      } catch (Exception e) {
         e.printStackTrace();
         success = false;
      } finally {
         // The caller's list is emptied whether or not the transaction committed.
         datas.clear();
         // Commits only if setTransactionSuccessful ran, otherwise rolls back every insert of this
         // batch.
         db.endTransaction();
      }
      return success;
   }

   /**
    * 功能: 查询所有的数据
    * @return
    */
   public List<Province> queryAll() {
      SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
      String sql_query = "select * from province_table";
      Cursor cursor = db.rawQuery(sql_query, null);
      // The result is null, not an empty list, when the table has no rows.
      List<Province> datas = getDataFromCursor(cursor);
      return datas;
   }

   /**
    * 功能: 从cursor中获取数据
    * @param cursor
    * @return
    */
   private List<Province> getDataFromCursor(Cursor cursor) {
      List<Province> data = null;
      try {
         if (cursor != null) {
            if (cursor.moveToFirst()) {
               data = new ArrayList<Province>();
               do {
                  Province entity = getSingleData(cursor);
                  data.add(entity);
               } while (cursor.moveToNext());
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The cursor is closed here on every path, so callers of this method must not read it
         // afterwards.
         closeCursor(cursor);
      }
      return data;
   }

   /**
    * 功能: 关闭游标
    * @param cursor
    */
   private void closeCursor(Cursor cursor) {
      if (cursor != null) {
         cursor.close();
      }
   }

   public Province getSingleData(Cursor c) {
      Province entity = new Province();
      entity.setProvinceId(c.getString(c.getColumnIndex("province_id")));
      entity.setProvinceName(c.getString(c.getColumnIndex("province_name")));
      return entity;
   }

   /**
    * 功能：删除所有数据
    */
   public boolean deleteAll() {
      long res = -1;
      SQLiteDatabase writableDatabase = AneDataBase.getInstance(context).getWritableDatabase();
      try {
         res = writableDatabase.delete("province_table", null, null);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // An already empty table deletes zero rows and so reports false.
      return res > 0;
   }

   /*
    * 查询结果的总条数
    */
   public int queryAllCount() {
      int count = 0;
      SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
      String sql_query = "select count(*) from province_table";
      Cursor cursor = db.rawQuery(sql_query, new String[] {});
      if (cursor != null && cursor.moveToFirst()) {
         // count(*) yields one row whose first column holds the total; count stays 0 if the cursor
         // cannot move to that row.
         count = cursor.getInt(0);
      }
      closeCursor(cursor);
      return count;
   }
}
