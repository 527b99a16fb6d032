/*
 * Keeps sign-and-print waybill records in the local SQLite table sign_print_table, using one
 * shared manager that opens the database through AneDataBase with the context saved at its first
 * creation. insert turns a response DTO into a row, and queryByMainCode turns the first row for a
 * waybill number back into a DTO through getSingleData. queryAll instead yields only waybill
 * numbers, newest scan first, as unchecked adapter items. Both read paths hand their cursor to a
 * private helper that closes it in finally. The delete and count methods act on the table directly
 * and report success as a boolean or a number.
 */
package com.pelvaro.netpda.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneSignPrintConstant;
import com.pelvaro.netpda.entity.SignPrintAdapterEntity;
import com.pelvaro.webservice.net.response.SignPrintQueryResponseDto;

import java.util.ArrayList;
import java.util.List;

public class SignPrintManager implements AneSignPrintConstant {

    /**
     * Set only when the single instance is built, so contexts passed to later getInstance calls
     * are ignored.
     */
    private Context context;
    private static SignPrintManager manager;

    private SignPrintManager(Context context){
        this.context = context;
    }

    /**
     * Synchronized so that two threads making the first call still end up with one instance.
     */
    public static synchronized SignPrintManager getInstance(Context context){
        if(manager == null){
            manager = new SignPrintManager(context);
        }
        return manager;
    }


    /**
     * 插入数据
     *
     * @param entity 签收打印数据
     * @return boolean 插入成功返回true;否则返回false
     */
    public boolean insert(SignPrintQueryResponseDto entity) {
        // Stays false when execSQL throws, because the exception is printed rather than passed to
        // the caller.
        boolean result = false;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        try {
            // The 31 columns, the 31 placeholders and the 31 bind values must stay in the same
            // order, because each value binds by position. Because of "insert or replace", a row
            // that clashes with an existing key replaces that row instead of failing. Numbers are
            // bound as text, and vol and weight get unit suffixes, so a volume of 1.5 is stored as
            // "1.5m3".
            db.execSQL("insert or replace into " +
                            "sign_print_table" + "(" +
                            "ewbs_list_no" + "," +
                            "site_Id" + "," +
                            "ewb_no" + "," +
                            "send_site_id" + "," +
                            "piece" + "," +
                            "pick_goods_mode_id" + "," +
                            "insured_amount" + "," +
                            "cod_charge" + "," +
                            "freight_charge" + "," +
                            "goods_name" + "," +
                            "send_link_man" + "," +
                            "send_address" + "," +
                            "send_phone" + "," +
                            "receive_link_man" + "," +
                            "receive_address" + "," +
                            "receive_phone" + "," +
                            "scan_date" + "," +
                            "pick_goods_mode_name" + "," +
                            "package_ype" + "," +//包装方式
                            "rewb_no" + "," +//返单号
                            "vol" + "," +//体积
                            "weight" + "," +//重量
                            "remark" + "," +//备注
                            "backups_one" + "," +//是否上楼
                            "PRINT_TIME" + "," +//打印时间
                            "RECEIVE_TELEPHONE" + "," +//收货人手机
                            "MATCH_TYPE" + "," +//派送方式
                            "DISPATCH_SITE" + "," +//交接网点
                            "IS_SITE_ABNORMAL" + "," +//是否网点异动
                            "IS_ADVANTAGE" + "," +//是否单证优势
                            "PRODUCT_TYPE" +//货物类型
                            ") values (" +
                            " ?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            " ?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?)",
                    new String[]{
                            entity.getEWBS_LIST_NO(),
                            entity.getSite_Id() + "",
                            entity.getEWB_NO(),
                            entity.getSEND_SITE_ID() + "",
                            entity.getPIECE() + "",
                            entity.getPICK_GOODS_MODE_ID() + "",
                            entity.getINSURED_AMOUNT() + "",
                            entity.getCOD_CHARGE() + "",
                            entity.getFREIGHT_CHARGE() + "",
                            entity.getGOODS_NAME(),
                            entity.getSEND_LINK_MAN(),
                            entity.getSEND_ADDRESS(),
                            entity.getSEND_PHONE(),
                            entity.getRECEIVE_LINK_MAN(),
                            entity.getRECEIVE_ADDRESS(),
                            entity.getRECEIVE_PHONE(),
                            entity.getSCAN_DATE(),
                            entity.getPickGoodsModeName(),
                            entity.getPackageType(),
                            entity.getRewbNo(),
                            entity.getVol()+"m3",
                            entity.getWeight()+"kg",
                            entity.getRemark(),
                            entity.getIS_UPSTAIRS()+""
                            ,entity.getPRINT_TIME()
                            ,entity.getRECEIVE_TELEPHONE()//收货人手机号
                            ,entity.getMATCH_TYPE()//派送方式
                            ,entity.getDISPATCH_SITE()//交接网点
                            ,entity.getIsSiteAbnormal()+""//网点是否异动
                            ,entity.getIS_ADVANTAGE()+""//是否单证优势
                            ,entity.getPRODUCT_TYPE()//货物类型
                    }
            );
            // Reached only when the statement ran without throwing.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 查询所有数据
     */
    public List<SignPrintAdapterEntity> queryAll() {

        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select * from " + "sign_print_table" + "  order by scan_date desc ";
        // This cursor is closed by getAdapterDataFromCursor, not here.
        Cursor cursor = db.rawQuery(sql, new String[]{});

        return getAdapterDataFromCursor(cursor);
    }

    /**
     * 根据主运单号查询数据
     * @param mainCode 主运单号
     */
    public SignPrintQueryResponseDto queryByMainCode(String mainCode) {

        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select * from " + "sign_print_table" + " where ewb_no =?";
        Cursor cursor = db.rawQuery(sql, new String[]{mainCode});

        // Only the first matching row is read. If nothing matches, an empty DTO is returned, never
        // null.
        return getDataFromCursor(cursor);
    }

    /**
     * 提取cursor中的适配器的数据
     *
     * @return List<SignPrintAdapterEntity>
     */
    private List<SignPrintAdapterEntity> getAdapterDataFromCursor(Cursor cursor) {
        // The list comes back empty for an empty table or a null cursor. If reading fails partway,
        // the items added before the failure are kept.
        List<SignPrintAdapterEntity> list = new ArrayList<SignPrintAdapterEntity>();
        try {
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        SignPrintAdapterEntity item = new SignPrintAdapterEntity();
                        // Only the waybill number is copied, and every item starts unselected.
                        item.setHewbCode(cursor.getString(cursor.getColumnIndex("ewb_no")));
                        item.setChecked(false);
                        list.add(item);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the normal path and the exception path, so the cursor is never left
            // open.
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * 提取cursor中的签收打印数据
     *
     * @return SignPrintQueryResponseDto
     */
    private SignPrintQueryResponseDto getDataFromCursor(Cursor cursor) {
        // Created before the read so that callers get a non-null object even when the cursor is
        // empty or reading fails.
        SignPrintQueryResponseDto entity = new SignPrintQueryResponseDto();
        try {
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // getSingleData fills in this same object and returns it.
                    entity = getSingleData(cursor, entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return entity;
    }

    /**
     *
     * @param cursor 关闭Cursor
     */
    private void closeCursor(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * The cursor must already sit on a row, because fields are read from the current position
     * only. vol and weight come back as stored text with their unit suffixes, for example "1.5m3"
     * rather than 1.5. Exceptions other than NumberFormatException pass up to the caller.
     */
    public SignPrintQueryResponseDto getSingleData(Cursor c,SignPrintQueryResponseDto entity){
        entity.setCOD_CHARGE(c.getDouble(c.getColumnIndex("cod_charge")));
        entity.setEWB_NO(c.getString(c.getColumnIndex("ewb_no")));
        entity.setEWBS_LIST_NO(c.getString(c.getColumnIndex("ewbs_list_no")));
        entity.setFREIGHT_CHARGE(c.getDouble(c.getColumnIndex("freight_charge")));
        entity.setGOODS_NAME(c.getString(c.getColumnIndex("goods_name")));
        entity.setINSURED_AMOUNT(c.getDouble(c.getColumnIndex("insured_amount")));
        entity.setPICK_GOODS_MODE_ID(c.getLong(c.getColumnIndex("pick_goods_mode_id")));
        entity.setPIECE(c.getLong(c.getColumnIndex("piece")));
        entity.setRECEIVE_ADDRESS(c.getString(c.getColumnIndex("receive_address")));
        entity.setRECEIVE_LINK_MAN(c.getString(c.getColumnIndex("receive_link_man")));
        entity.setRECEIVE_PHONE(c.getString(c.getColumnIndex("receive_phone")));
        entity.setSEND_ADDRESS(c.getString(c.getColumnIndex("send_address")));
        entity.setSEND_LINK_MAN(c.getString(c.getColumnIndex("send_link_man")));
        entity.setSEND_PHONE(c.getString(c.getColumnIndex("send_phone")));
        entity.setSEND_SITE_ID(c.getLong(c.getColumnIndex("send_site_id")));
        entity.setSite_Id(c.getLong(c.getColumnIndex("site_Id")));
        entity.setSCAN_DATE(c.getString(c.getColumnIndex("scan_date")));
        entity.setPickGoodsModeName(c.getString(c.getColumnIndex("pick_goods_mode_name")));
        entity.setPackageType(c.getString(c.getColumnIndex("package_ype")));
        entity.setRewbNo(c.getString(c.getColumnIndex("rewb_no")));
        entity.setVol(c.getString(c.getColumnIndex("vol")));
        entity.setWeight(c.getString(c.getColumnIndex("weight")));
        entity.setRemark(c.getString(c.getColumnIndex("remark")));

        // Only NumberFormatException is caught here, and Integer.valueOf throws it when
        // backups_one is null or not an integer string. In that case PRINT_TIME is already set,
        // but the six fields after it keep their defaults.
        try {
            entity.setPRINT_TIME(c.getString(c.getColumnIndex("PRINT_TIME")));
            // The value was written as IS_UPSTAIRS plus "", so a stored "1" is parsed back to 1.
            entity.setIS_UPSTAIRS(Integer.valueOf(c.getString(c.getColumnIndex("backups_one"))));
            entity.setRECEIVE_TELEPHONE(c.getString(c.getColumnIndex("RECEIVE_TELEPHONE")));
            entity.setMATCH_TYPE(c.getString(c.getColumnIndex("MATCH_TYPE")));
            entity.setIsSiteAbnormal(c.getInt(c.getColumnIndex("IS_SITE_ABNORMAL")));
            entity.setDISPATCH_SITE(c.getString(c.getColumnIndex("DISPATCH_SITE")));
            entity.setIS_ADVANTAGE(c.getInt(c.getColumnIndex("IS_ADVANTAGE")));
            entity.setPRODUCT_TYPE(c.getString(c.getColumnIndex("PRODUCT_TYPE")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 删除所有签收打印数据
     *
     */
    public boolean deleteAll() {
        // Starts at -1 so that a failed delete leaves it at or below zero and the method reports
        // false.
        long deleteNumber = -1;
        boolean result = false;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        try {

            // With an empty where clause, SQLiteDatabase.delete removes every row and returns the
            // number removed.
            deleteNumber = db.delete("sign_print_table", "",  new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also false when the table was already empty, because zero rows were deleted.
        if (deleteNumber > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 根据主运单号删除签收打印数据
     *
     */
    public boolean deleteByMainCode(String bill) {
        long deleteNumber = -1;
        boolean result = false;
        SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
        // A null bill skips the delete and returns false. Unlike deleteAll, database errors here
        // are not caught.
        if (bill != null) {

            deleteNumber = db.delete("sign_print_table", "ewb_no" + " = ? ",  new String[]{bill});
        }
        if (deleteNumber > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 统计总记录数
     *
     */
    public int queryAllCount() {
        // Stays 0 when the cursor is null or has no row.
        int count = 0;
        SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
        String sql = "select count(*) from " + "sign_print_table";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (null != cursor && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        // Closed on both outcomes of the check above.
        closeCursor(cursor);
        return count;
    }
}
