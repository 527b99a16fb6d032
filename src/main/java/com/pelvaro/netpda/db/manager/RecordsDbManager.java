/*
 * Keeps operation records (type, operator, date, barcode) in records_table through the shared
 * SqliteWrapper. This class also acts as the BaseBuilder the wrapper uses to turn entities into
 * ContentValues and cursor rows back into entities. insert and insertList first skip entries whose
 * oper_type and oper_barcode pair is already stored, while insertRecord builds a fresh entity from
 * the current job number's employee name and today's date. When the wrapper throws BizException,
 * methods print the error and return false, an empty list or nothing.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.biz.BizException;
import com.pelvaro.netpda.db.BaseBuilder;
import com.pelvaro.netpda.db.SqliteWrapper;
import com.pelvaro.netpda.db.constant.AneRecordsConstant;
import com.pelvaro.netpda.entity.RecordsEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 记录表操作管理类
 */
public class RecordsDbManager implements AneRecordsConstant, BaseBuilder<RecordsEntity> {
    /**
     * Created when the class loads; the constructor fetches the SqliteWrapper once and reuses it
     * for every call.
     */
    private static RecordsDbManager instance = new RecordsDbManager();
    private final SqliteWrapper sqliteWrapper;

    private RecordsDbManager() {
        sqliteWrapper = SqliteWrapper.getInstance();
    }

    // 静态工厂方法
    public static RecordsDbManager getInstance() {
        return instance;
    }

    @Override
    public ContentValues buildContentValues(RecordsEntity data) throws BizException {
        ContentValues values = new ContentValues();
        values.put("oper_type", data.getOperType());
        values.put("oper_man", data.getOperMan());
        values.put("oper_date", data.getOperDate());
        values.put("oper_barcode", data.getOperBarcode());
        values.put("recode_date", DateUtil.getTodayToString());
        return values;
    }

    @Override
    public RecordsEntity getDataFromCursor(Cursor cursor) throws BizException {
        RecordsEntity entity = new RecordsEntity();
        entity.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        entity.setOperType(cursor.getString(cursor.getColumnIndex("oper_type")));
        entity.setOperMan(cursor.getString(cursor.getColumnIndex("oper_man")));
        entity.setOperDate(cursor.getString(cursor.getColumnIndex("oper_date")));
        entity.setOperBarcode(cursor.getString(cursor.getColumnIndex("oper_barcode")));
        return entity;
    }

    public boolean insert(final RecordsEntity entity) {

        boolean r = true;
        long id = -1;
        try {
            Cursor c = sqliteWrapper.queryCursor(
                    "select * from records_table where oper_type=? and oper_barcode=?",
                    new String[] { entity.getOperType(), entity.getOperBarcode() });
            // The insert runs only when the duplicate lookup returns a null cursor; otherwise id
            // stays -1 and the method returns false.
            if (c == null) {
                id = sqliteWrapper.insert("records_table", entity, this);
            }
            if (id > 0) {
                // On success the new row id is stored back on the caller's entity.
                entity.setId(id);
            } else {
                r = false;
            }
        } catch (BizException e) {
            e.printStackTrace();
            r = false;
        }

        return r;
    }

    /**
     * 插入记录表
     * 
     * @param code
     *            单号
     * @param type
     *            记录类型
     * @return
     */
    public boolean insertRecord(String code, String type) {
        long id = -1;
        try {
            String jobid = AneFilePreference.getInstance(AneApplication.app).getJobNumber();
            // The operator name comes from the employee whose code is the stored job number.
            String name = EmployeeManager.getInstance(AneApplication.app).queryNameByCode(jobid);
            // Two-digit year, month and day with Chinese markers; deleteByDate must be given this
            // same pattern to match these rows.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yy年MM月dd日");
            String date = sDateFormat.format(new Date());
            RecordsEntity recordEntity = new RecordsEntity();
            recordEntity.setOperBarcode(code);
            recordEntity.setOperMan(name);
            recordEntity.setOperDate(date);
            recordEntity.setOperType(type);
            // No duplicate check here, unlike insert, so the same code and type can be recorded
            // more than once.
            id = sqliteWrapper.insert("records_table", recordEntity, this);
        } catch (BizException e) {
            e.printStackTrace();
        }
        return id > 0;
    }

    public boolean update(final RecordsEntity entity) {
        boolean r = true;
        try {
            ContentValues value = buildContentValues(entity);
            // Matches by barcode only, so every row with that barcode gets the new fields and
            // today's recode_date. A null barcode is matched as the text "null".
            if (sqliteWrapper.update("records_table", value, "oper_barcode = ? ",
                    new String[] { "" + entity.getOperBarcode() }) <= 0) {
                r = false;
            }
        } catch (BizException e) {
            e.printStackTrace();
            r = false;
        }
        return r;
    }

    public boolean insertList(final List<RecordsEntity> datas) {
        boolean r = true;
        try {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                RecordsEntity entity = datas.get(i);
                // Entries already stored under the same oper_type and oper_barcode are removed
                // from the caller's list, which is changed in place.
                int c = sqliteWrapper.queryCount("select * from records_table where oper_type=? and oper_barcode=?",
                        new String[] { entity.getOperType(), entity.getOperBarcode() });
                if (c > 0) {
                    datas.remove(entity);
                    size--;
                    // Stepping i back re-checks the element that shifted into this index. For [A,
                    // B] with A already stored: A is removed, size becomes 1, i goes to -1, then
                    // 0, and B is checked.
                    i--;
                }
            }
            if (datas == null || datas.size() == 0) {
                // If every entry was a duplicate, true is returned and nothing is inserted.
                return r;
            }

            sqliteWrapper.insertList("records_table", datas, this);
        } catch (BizException e) {
            e.printStackTrace();
            r = false;
        }
        return r;
    }

    /**
     * 获取所有数据
     * 
     * @return 数据源
     */
    public List<RecordsEntity> queryAll() {
        List<RecordsEntity> list;
        try {
            list = sqliteWrapper.queryManyData("select * from records_table", null, this);
        } catch (BizException e) {
            e.printStackTrace();
            // On error an immutable empty list is returned, so callers must not add to it.
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * 删除表所有数据
     */
    public void deleteAll() {
        try {
            sqliteWrapper.deleteAll("records_table");
        } catch (BizException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据日期删除
     * 
     * @param date
     */
    public void deleteByDate(String date) {
        try {
            // Exact text match on oper_date, so the date must use the same pattern the rows were
            // written with.
            sqliteWrapper.delete("records_table", "oper_date = ? ", new String[] { date });
        } catch (BizException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据记录类型和运单号清除数据
     * 
     * @param type
     *            记录类型
     * @param billCode
     *            运单号
     */
    public void deleteByTypeAndBillCode(String type, String billCode) {
        try {
            sqliteWrapper.delete("records_table", "oper_type = ? and oper_barcode = ?",
                    new String[] { type, billCode });
        } catch (BizException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据运单号检索运单记录
     * 
     * @param billCode
     *            运单号
     * @param firstNum
     *            偏移量
     * @return
     */
    public List<RecordsEntity> queryByBarcode(String billCode, int firstNum) {
        // Pages through rows for one barcode three at a time, newest _id first; firstNum 3 returns
        // the fourth to sixth newest rows.
        String sql = "select * from records_table where oper_barcode = ? order by _id desc limit 3 offset " + firstNum;
        List<RecordsEntity> list;
        try {
            list = sqliteWrapper.queryManyData(sql, new String[] { "" + billCode }, this);
        } catch (BizException e) {
            e.printStackTrace();
            list = Collections.emptyList();
        }
        return list;
    }

}
