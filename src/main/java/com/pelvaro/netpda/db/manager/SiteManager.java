/*
 * Reads and writes rows of the SQLite table site_table through one shared instance, which gets its
 * database from AneDataBase on every call. Writes go through insert for a single row or insertList
 * for a batch in one transaction. Reads either map whole rows to SiteEntity via getSingleData, or
 * map the id, code, name and type columns to SearchKeyEntity via getListSearchData for the search
 * methods. Parent lookups first read a row's parent_site_code and then match it against site_code.
 * Every query closes its cursor before returning, so no returned object depends on an open cursor.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.common.BaseHandleStaticValue;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneNetSiteConstant;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.entity.SiteEntity;
import com.pelvaro.netpda.server.Station;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 网点数据库管理
 */
public class SiteManager implements AneNetSiteConstant,BaseHandleStaticValue {
	// 实例对象
	private static SiteManager manager;
	// 上下文环境
	private Context context;

	/**
	 * site_type values used by the search methods: siteKey filters one type of site and centerKey
	 * filters centers; they are pasted into the SQL text as quoted literals or bound as
	 * parameters.
	 */
	private final String siteKey = "一级网点"; //site_type 一级网点
	private final String centerKey = "中心";
	private final String stationKey = "'%财务中心'";
	/**
	 * An always-true condition placed after a trailing "and", so a query built with it is complete
	 * SQL whether or not a type filter comes before it.
	 */
	private final String whereArgs = " 1=1 ";
	/**
	 * 构造方法
	 *
	 * @param context  上下文
	 */
	private SiteManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取对象实例
	 *
	 * @param context 上下文
	 * @return 实例
	 */
	public synchronized static SiteManager getInstance(Context context) {
		// Keeps the Context from the first call; contexts passed on later calls are ignored. The
		// method is synchronized so that two threads cannot both create an instance.
		if (manager == null) {
			manager = new SiteManager(context);
		}
		return manager;
	}
	/**
	 * 插入数据
	 *
	 * @param entity
	 * @return 是否成功
	 */
	public boolean insert(SiteEntity entity) {
		// Starts at -1 so that an exception, which skips the insert, yields false;
		// SQLiteDatabase.insert itself returns -1 on failure and the new row id otherwise.
		long res = -1;
		if (null == entity) {
			return false;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("site_id",entity.getSITE_ID());
			values.put("site_code", entity.getSITE_CODE());
			values.put("site_name", entity.getSITE_NAME());
			values.put("site_type", entity.getSITE_TYPE());
			values.put("site_pinyin", entity.getSITE_PINYIN());
			values.put("parent_site_code", entity.getPARENT_SITE_CODE());
			res = db.insert("site_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res > 0) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * 插入数据列表
	 *
	 * @param datas
	 * @return 是否插入成功
	 */
	public boolean insertList(List<SiteEntity> datas) {
		if (datas == null || datas.size() == 0) {
			return false;
		}
		// 获取数据库
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		// 待执行语句
		String tempSql = "insert or replace into site_table(site_code,site_name,site_type,parent_site_code,site_pinyin,site_id"
				+ ") values ( ?,?,?,?,?,?)";
		// The statement is compiled once and rebound for each entity. Inside the transaction the
		// batch is all-or-nothing: if any insert throws, endTransaction runs without
		// setTransactionSuccessful and every row of the batch is rolled back.
		SQLiteStatement sqliteStatment = db.compileStatement(tempSql);
		db.beginTransaction();
		try {
			for (SiteEntity entity : datas) {
				if (null != entity) {
					// Concatenating with "" turns a null getter result into the text "null", so
					// bindString never receives null.
					sqliteStatment.bindString(1, "" + entity.getSITE_CODE());
					sqliteStatment.bindString(2, "" + entity.getSITE_NAME());
					sqliteStatment.bindString(3, "" + entity.getSITE_TYPE());
					sqliteStatment.bindString(4, "" + entity.getPARENT_SITE_CODE());
					sqliteStatment.bindString(5, "" + entity.getSITE_PINYIN());
					sqliteStatment.bindString(6, "" + entity.getSITE_ID());
					sqliteStatment.executeInsert();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs before this false is returned.
			return false;
		} finally {
			// Empties the caller's list on success and on failure alike, so a caller cannot reuse
			// the list after this call.
			datas.clear();
			db.endTransaction();
			sqliteStatment.close();
		}
		return true;

	}
	/**
	 * 查询所有数据
	 *
	 * @return  数据集合
	 */
	public List<SiteEntity> queryAll() {
		// 获取数据库
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String tempSql = "select * from site_table where 1=1";
		Cursor cursor = db.rawQuery(tempSql, null);

		return getDataFromCursor(cursor);
	}

	/**
	 * 从cursor中获取数据列表
	 *
	 * @param cursor
	 * @return 数据列表，无数据时为null
	 */
	private List<SiteEntity> getDataFromCursor(Cursor cursor) {
		// Stays null when the cursor is null or has no rows, so queryAll returns null rather than
		// an empty list for an empty table, unlike getListSearchData.
		List<SiteEntity> list = null;
		try {
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<SiteEntity>();
					do {
						list.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}
	/**
	 * 关闭cursor
	 *
	 * @param cursor
	 */
	private void closeCursor(Cursor cursor) {
		if (null != cursor) {
			cursor.close();
		}
	}
	/**
	 * 获取单条数据
	 *
	 * @param c
	 * @return 单条数据
	 */
	public SiteEntity getSingleData(Cursor c) {
		// Columns are looked up by name, so the cursor must carry all six columns, as the "select
		// *" queries do.
		SiteEntity s = new SiteEntity();
		s.setSITE_ID(c.getString(c.getColumnIndex("site_id")));
		s.setSITE_CODE(c.getString(c.getColumnIndex("site_code")));
		s.setSITE_NAME(c.getString(c.getColumnIndex("site_name")));
		s.setSITE_TYPE(c.getString(c.getColumnIndex("site_type")));
		s.setSITE_PINYIN(c.getString(c.getColumnIndex("site_pinyin")));
		s.setPARENT_SITE_CODE(c.getString(c.getColumnIndex("parent_site_code")));
		return s;
	}
	/**
	 * 删除所有数据
	 *
	 * @return 是否删除成功
	 */
	public boolean deleteAll() {
		long res = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		try {
			// A null where clause deletes every row. The result is the number of rows deleted, so
			// false means either an error or a table that was already empty.
			res = db.delete("site_table", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res > 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 获取数据个数
	 *
	 * @return 总表数量
	 */
	public int queryAllCount() {
		int result = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String tempSql = "select count(*) from site_table";
		Cursor cursor = db.rawQuery(tempSql, null);
		if (null != cursor && cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		closeCursor(cursor);
		return result;
	}
	/**
	 * 根据code查询名称
	 *
	 * @param code
	 * @return 名称
	 */
	public String queryNameByCode(String code) {
		// Stays "" when no row matches. If several rows share the code, the first row read is
		// used.
		String result = "";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String tempSql = "select site_name from site_table where site_code = ?";
		Cursor cursor = db.rawQuery(tempSql, new String[] {code});
		if (null != cursor && cursor.moveToFirst()) {
			result = cursor.getString(cursor.getColumnIndex("site_name"));
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * 根据code查询 Station
	 *
	 * @param code
	 * @return Station，未找到时为null
	 */
	public Station queryDataByCode(String code) {
		Station s = null;
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getReadableDatabase();
		String tempSql = "select site_code,site_name from site_table where site_code = ?";
		Cursor cursor = db.rawQuery(tempSql, new String[] { code });
		if (null != cursor && cursor.moveToFirst()) {
			String id = cursor.getString(cursor.getColumnIndex("site_code"));
			String name = cursor.getString(cursor.getColumnIndex("site_name"));
			s = new Station(id, name);
			closeCursor(cursor);
		} else {
			closeCursor(cursor);
		}
		return s;
	}

	/**
	 * 根据id查询Site
	 * @param siteid
	 * @return 未找到时为空实体，id为空时为null
     */
	public SiteEntity queryDataBySiteId(String siteid){
		// An empty id returns null before the database is touched. A non-empty id with no matching
		// row returns the freshly constructed SiteEntity instead.
		if(StringUtil.isEmpty(siteid)){
			return null;
		}
		SiteEntity s = new SiteEntity();

		try{
			String sqlStr = "select * from site_table where site_id = ?";
			SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
			Cursor cursor  = db.rawQuery(sqlStr,new String[]{siteid});
			if(null != cursor && cursor.moveToFirst()){
				s = getSingleData(cursor);
				closeCursor(cursor);
			}
			closeCursor(cursor);
		}catch (Exception e){
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 根据code查Site
	 * @param pcode
     * @return 未找到时为空实体，code为空时为null
     */
	public SiteEntity queryDataBySiteCode(String pcode){
		// Same contract as queryDataBySiteId: null for an empty code, and a freshly constructed
		// SiteEntity when nothing matches.
		if(StringUtil.isEmpty(pcode)){
			return null;
		}
		SiteEntity s = new SiteEntity();

		try{
			String sqlStr = "select * from site_table where site_code = ?";
			SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
			Cursor cursor  = db.rawQuery(sqlStr,new String[]{pcode});
			if(null != cursor && cursor.moveToFirst()){
				s = getSingleData(cursor);
				closeCursor(cursor);
			}
			closeCursor(cursor);
		}catch (Exception e){
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * 根据名称查询code
	 *
	 * @param name
	 * @return code
	 */
	public String queryCodeByName(String name) {
		String result = "";
		if (name == null || name.equals("")) {
			return result;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String tempSql = "select site_code from site_table where site_name = ?";
		Cursor cursor = db.rawQuery(tempSql, new String[] {name});
		if (null != cursor && cursor.moveToFirst()) {
			result = cursor.getString(cursor.getColumnIndex("site_code"));
			// A NULL site_code in the table is returned as "" so that callers always get a
			// non-null string.
			if (null == result) {
				result = "";
			}
		}
		closeCursor(cursor);
		return result;
	}
	/**
	 * 根据名称查询ID
	 * @param name
	 * @return id
	 */
	public Long queryIDByName(String name) {
		Long result = null;
		if (StringUtil.isNotEmpty(name)) {
			SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
			String tempSql = "select site_id from site_table"
					+ " where site_name = ?";
			Cursor cursor = db.rawQuery(tempSql, new String[] {name});
			if (null != cursor && cursor.moveToFirst()) {
				String siteID = cursor.getString(cursor.getColumnIndex("site_id"));
				// Parses the text site_id into a Long. The result stays null when the name is
				// empty, no row matches, or the stored id is empty.
				if(StringUtil.isNotEmpty(siteID))
					result = Long.valueOf(siteID);
			}
			closeCursor(cursor);
		}
		return result;
	}
	/**
	 * 根据二级加盟网点名称查询所属的一级网点名称
	 *
	 * @param siteName
	 * @return 一级网点名称
	 */
	public String querySiteOneBySiteName(String siteName) {
		String result = "";
		String siteCode = "";
		if (siteName == null || siteName.equals("")) {
			return result;
		}
		String tempSql = "select parent_site_code from site_table" +
				" where site_name = ?";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery(tempSql, new String[] {siteName});
		if (null != cursor && cursor.moveToFirst()) {
			// Takes parent_site_code from the first row with this name. If no row matches,
			// siteCode stays "" and the next query looks for a site_code of "".
			siteCode = cursor.getString(cursor.getColumnIndex("parent_site_code"));
			if (null == siteCode) {
				siteCode = "";
			}
		}
		closeCursor(cursor);
		// Second step: the parent's name is kept only when the parent's site_type equals the
		// literal. For example, a site whose parent_site_code is "A1" yields the name of row A1
		// only if A1 has that type; otherwise the result is "".
		tempSql = "select site_name from site_table where site_code = ? and site_type = ?";
		Cursor cursor1 = db.rawQuery(tempSql, new String[] {siteCode,"一级加盟网点"});
		if (null != cursor1 && cursor1.moveToFirst()) {
			result = cursor1.getString(cursor1.getColumnIndex("site_name"));
			if (null == result) {
				result = "";
			}
		}
		closeCursor(cursor1);
		return result;
	}

	/**
	 * 根据二级加盟网点名称查询所属上级网点名称
	 *
	 * @param siteName
	 * @return 上级网点名称，查不到时返回原名称
	 */
	public String querySiteNameOneBySiteName(String siteName) {
		// Preset to siteName so that it is returned unchanged when there is no parent row or the
		// parent's name is empty.
		String result = siteName;
		if (siteName == null || siteName.equals("")) {
			return result;
		}
		// The subquery is scalar, so SQLite uses the first parent_site_code it yields; if none,
		// the comparison with NULL matches nothing. SQLite treats SITE_TYPE and site_type as the
		// same column.
		String tempSql = "select site_name from site_table" +
				" where site_code =  (select parent_site_code from site_table where site_name = ? " +
				" and SITE_TYPE = '二级加盟网点') ";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery(tempSql, new String[] {siteName});
		if (null != cursor && cursor.moveToFirst()) {
			result = cursor.getString(cursor.getColumnIndex("site_name"));
			if (StringUtil.isEmpty(result)) {
				result = siteName;
			}
		}
		closeCursor(cursor);
		return result;
	}

	//按网点编码前缀模糊查询
	public List<SearchKeyEntity> queryDataLikeByCode(String code,int selectType) {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table where site_code like ? and ";
		// selectType 249 or 251 adds no type filter, 252 keeps siteKey rows and 253 keeps
		// centerKey rows. The code prefix is bound as a parameter: code "57" binds "57%", which
		// matches "57", "570" and "5712".
		switch (selectType){
			case 249:
				sqlStr = sqlStr+whereArgs;
				break;
			case 251:
				sqlStr = sqlStr+whereArgs;
				break;
			case 252:
				sqlStr = sqlStr+"site_type='"+siteKey +"' and "+whereArgs;
				break;
			case 253:
				sqlStr = sqlStr+"site_type='"+centerKey +"' and "+whereArgs;
				break;
		}
		return getListSearchData(sqlStr,new String[]{code+"%"});
	}

	//按网点名称前缀模糊查询
	public List<SearchKeyEntity> queryDataLikeByName(String name,int selectType) {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table where site_name like ? and ";
		// Same selectType handling as queryDataLikeByCode, applied to site_name. For example, name
		// "Ha" binds "Ha%", which matches names that start with "Ha".
		switch (selectType){
			case 249:
				sqlStr = sqlStr+whereArgs;
				break;
			case 251:
				sqlStr = sqlStr+whereArgs;
				break;
			case 252:
				sqlStr = sqlStr+"site_type='"+siteKey +"' and "+whereArgs;
				break;
			case 253:
				sqlStr = sqlStr+"site_type='"+centerKey +"' and "+whereArgs;
				break;
		}
		return getListSearchData(sqlStr,new String[]{name+"%"});
	}


	/**
	 * 查询名称以name或name2结尾的中心
	 * @param name
	 * @param name2
	 * @return 查询结果
	 */
	public List<SearchKeyEntity> queryDataLikeByName(String name,String name2) {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table" +
				" where (site_name like ? or site_name like ? ) and site_type='"+centerKey+"' and "+whereArgs;
		// The leading "%" makes each pattern an ends-with match, and only centerKey rows qualify.
		// For example, name "East" matches a center named "North East".
		return getListSearchData(sqlStr,new String[]{"%"+name,"%"+name2});
	}

	//查询全部网点
	public List<SearchKeyEntity> queryDataAll() {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table where "+whereArgs;
		return getListSearchData(sqlStr,new String[]{});
	}

	//查询全部一级网点
	public List<SearchKeyEntity> querySiteDataAll() {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table where site_type=?  and "+whereArgs;
		// Unlike the LIKE searches, the type value is bound here as a parameter rather than pasted
		// into the SQL.
		return getListSearchData(sqlStr,new String[]{siteKey});
	}

	//查询全部中心
	public List<SearchKeyEntity> queryCenterDataAll() {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table where site_type=?  and "+whereArgs;
		return getListSearchData(sqlStr,new String[]{centerKey});
	}

	//查询全部网点
	public List<SearchKeyEntity> queryStationDataAll() {
		//固定sql语句头
		String sqlStr = "select site_id,site_code,site_name,site_type from site_table where "+whereArgs;
		return getListSearchData(sqlStr,new String[]{});
	}

	/**
	 * Binds the strings to the "?" placeholders in order. It returns an empty list, never null,
	 * when nothing matches.
	 */
	public List<SearchKeyEntity> getListSearchData(String sqlStr,String[] strings){
		List<SearchKeyEntity> entityArry = new ArrayList<SearchKeyEntity>();
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		//执行查询
		Cursor c = db.rawQuery(sqlStr,strings);
		//整合实体类
		if(null != c && c.moveToFirst()){
			do{
				entityArry.add(getSingleSearchData(c));
			}while(c.moveToNext());
		}
		closeCursor(c);
		return entityArry;
	}
	/**
	 * Needs only the four columns that the search queries select; pinyin and parent code are not
	 * read.
	 */
	public SearchKeyEntity getSingleSearchData(Cursor c) {
		SearchKeyEntity s = new SearchKeyEntity();
		s.setId(c.getString(c.getColumnIndex("site_id")));
		s.setSelectCode(c.getString(c.getColumnIndex("site_code")));
		s.setSelectName(c.getString(c.getColumnIndex("site_name")));
		s.setSelectType(c.getString(c.getColumnIndex("site_type")));
		return s;
	}
}
