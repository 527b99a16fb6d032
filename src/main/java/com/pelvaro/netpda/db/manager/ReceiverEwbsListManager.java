/*
 * Keeps the waybill entries of a waybill list in the local table receiver_ewbs_list_table, grouped
 * by the list number column ewbsListNo. Rows are written one at a time or in a single transaction
 * from a GetEwbsListInfoResponseDto, read back for one list number, and deleted by list number.
 * Each call gets its database from AneDataBase with the Context held by the instance. getInstance
 * shares one instance, though the public constructor also lets callers build their own.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.response.GetEwbsListInfoResponseDto;
import com.pelvaro.webservice.net.response.GetEwbsListInfoResponseDto.EwbsListInfo;

import java.util.ArrayList;

public class ReceiverEwbsListManager {

   private static ReceiverEwbsListManager manager;
   private Context context;

   public ReceiverEwbsListManager(Context context) {
      this.context = context;
   }

   public static synchronized ReceiverEwbsListManager getInstance(Context context) {
      if (manager == null) {
         manager = new ReceiverEwbsListManager(context);
      }
      return manager;
   }

   /**
    * Always returns a list, empty when no row has this list number. A fresh cursor sits before the
    * first row, so the moveToNext loop visits every row.
    */
   public ArrayList<EwbsListInfo> queryAllBillCode(String ewbsListNo) {
      ArrayList<EwbsListInfo> ewbItems = new ArrayList<EwbsListInfo>();
      SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
      String sql_query = "select * from receiver_ewbs_list_table where ewbsListNo = ?";
      String[] args = {ewbsListNo};
      Cursor cursor = db.rawQuery(sql_query, args);
      if (cursor != null && cursor.getCount() > 0) {
         while (cursor.moveToNext()) {
            EwbsListInfo entity = getSingleData(cursor);
            ewbItems.add(entity);
         }
      }
      if (cursor != null) {
         cursor.close();
      }
      return ewbItems;
   }

   /**
    * 功能: 添加运单列表数据
    * @param ewbsListInfo
    * @param ewbsListNo
    */
   public int insertList(GetEwbsListInfoResponseDto ewbsListInfo, String ewbsListNo) {
      // Stays -1 for null or empty input and is reset to -1 if the batch throws.
      int count = -1;
      if (ewbsListInfo == null || ewbsListInfo.getEwbNos() == null
            || ewbsListInfo.getEwbNos().size() == 0) {
         return count;
      }
      SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
      db.beginTransaction();
      try {
         for (EwbsListInfo entity : ewbsListInfo.getEwbNos()) {
            ContentValues values = getContentValues(entity, ewbsListNo);
            // Each db.insert result (row id, or -1 on failure) is added to count; for example,
            // inserts returning ids 5 and 6 give -1 + 5 + 6 = 10.
            count += db.insert("receiver_ewbs_list_table", null, values);
         }
         db.setTransactionSuccessful();
      } catch (Exception e) {
         e.printStackTrace();
         count = -1;
      } finally {
         // setTransactionSuccessful runs only after every insert finished without throwing;
         // otherwise ending the transaction rolls all inserts back.
         db.endTransaction();
      }
      return count;
   }

   public boolean insert(GetEwbsListInfoResponseDto.EwbsListInfo entity, String ewbsListNo) {
      long res = -1;
      SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
      try {
         ContentValues values = getContentValues(entity, ewbsListNo);
         res = db.insert("receiver_ewbs_list_table", null, values);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // True only if insert returned a row id rather than -1.
      return res > 0;
   }

   /**
    * 功能: 获取单条数据
    * @param c
    * @return
    */
   public EwbsListInfo getSingleData(Cursor c) {
      EwbsListInfo entity = new GetEwbsListInfoResponseDto.EwbsListInfo();
      entity.setEwbNo(c.getString(c.getColumnIndex("ewb_no")));
      entity.setPiece(c.getInt(c.getColumnIndex("piece")));
      entity.setEwbsListNo(c.getString(c.getColumnIndex("ewbsListNo")));
      // Scan state is not read from the table: each loaded entry starts with zero scans and is
      // marked as existing.
      entity.setScanCount(0);
      entity.setExistence(true);
      return entity;
   }

   /**
    * 功能: 将 Model 转换成ContentValues
    * @param entity
    * @return
    */
   private ContentValues getContentValues(EwbsListInfo entity, String ewbsListNo) {
      ContentValues values = new ContentValues();
      // The entry's own list number takes precedence; the ewbsListNo parameter fills the column
      // only when StringUtil.isNotEmpty rejects the entry's value.
      if (StringUtil.isNotEmpty(entity.getEwbsListNo())) {
         values.put("ewbsListNo", entity.getEwbsListNo());
      } else {
         values.put("ewbsListNo", ewbsListNo);
      }
      values.put("ewb_no", entity.getEwbNo());
      values.put("piece", entity.getPiece());
      // Insertion time in milliseconds since the epoch.
      values.put("create_time", System.currentTimeMillis());
      return values;
   }

   public boolean deleteByEwbsListNo(String ewbsListNo) {
      SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
      int row = db.delete("receiver_ewbs_list_table", "ewbsListNo = ?",
            new String[]{ewbsListNo});
      // False when no row had this list number.
      return row > 0;
   }


}
