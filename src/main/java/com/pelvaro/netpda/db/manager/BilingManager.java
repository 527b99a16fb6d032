/*
 * Stores and reads waybill records in the biling_table table of the app's SQLite database, reached
 * through AneDataBase. Every write of a whole record goes through getContentValues, which turns an
 * entity into a full row and stamps time_id and recode_date; every read goes through
 * getBilingEntityCursor, which maps the current cursor row back into an entity. The state and
 * bulu_send_state columns drive the send cycle: rows holding "1" in either column are listed and
 * counted as unsent, and the two update-by-code methods set "6" together with a timestamp.
 * Lookups, updates and deletes all match on the bar_Code column.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneBilingConstant;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; every method opens its database through the Context captured at
 * construction.
 */
public class BilingManager implements AneBilingConstant{

	/**
	 * The Context from the first getInstance call; it is kept for the life of the singleton and
	 * used for every database call.
	 */
	private Context context;
	
	private static BilingManager blManager;
	
	private BilingManager(Context context){
		this.context = context;
	}
	
	/**
	 * Synchronized so that concurrent first calls create one instance; once created, the context
	 * argument of later calls is ignored.
	 */
	public static synchronized BilingManager getInstance(Context context){
		if(blManager==null){
			blManager = new BilingManager(context);
		}
		return blManager;
	}
	
	/**
	 * 插入一条打单记录至数据库
	 * @param data
	 * @return
	 */
	public boolean insert(BilingEntity data){
		// Stays false unless the insert returns a positive row id; SQLiteDatabase.insert returns
		// -1 on failure, and an exception while building the values is caught, so both cases
		// report false.
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try{
			ContentValues values = null;
			values = getContentValues(data);
			
			long result = db.insert("biling_table", null, values);
			if(result>0){
				isInserted = true;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isInserted;
	}
	
	/**
	 * Builds a complete row from the entity; both insert and update(old, new) use it, so an update
	 * also rewrites time_id and recode_date with fresh values.
	 */
	private ContentValues getContentValues(BilingEntity data) {
		ContentValues values = new ContentValues();
		values.put("product_Type", data.getProductType());
		values.put("bar_Code", data.getBarCode());
		values.put("arrive_Dep_id", data.arriveDepId);
		values.put("arrive_Dep_name", data.arriveDepName);
		values.put("shipperAddr", data.shipperAddr);
		values.put("perfect_state", data.perfectState);
		values.put("destination_id", data.destinationId);
		values.put("destination_name", data.destinationName);
		values.put("start_dep_id", data.startDepId);
		values.put("start_dep_name", data.startDepName);
		values.put("list_Num", data.getListNum());
		values.put("pickUp_Type", data.getPickUpType());
		values.put("paper_num", data.getPaperNum());
		values.put("paper_type", data.getPaperType());
		values.put("wood_num", data.getWoodNum());
		values.put("wood_type", data.getWoodType());
		values.put("film_num", data.getFilmNum());
		values.put("film_type", data.getFilmType());
		values.put("other_Pack", data.getOtherPack());
		values.put("biling_date", data.getBilingDate());
		values.put("photo_path", data.getPhoto_path());
		values.put("state", data.getState());
		values.put("jobid", data.getJobId());
		values.put("print_state", data.getPrintState());
		values.put("sendProvinceId", data.sendProvinceId);
		values.put("sendCityId", data.sendCityId);
		values.put("sendCountryId", data.sendCountryId);
		values.put("sendCountyId", data.sendCountyId);
		// A new value on every call; queryAll sorts on it descending, so a freshly inserted or
		// updated record comes first.
		values.put("time_id", DateUtil.getDateLong());
		values.put("backups_one", data.miniWeight);//备用字段：backups_one=缩水的重量，backups_two=路由线路
		values.put("backups_two", data.routeInfo);
		values.put("backups_three", data.isZhifache);
		// Always written as an empty string, and getBilingEntityCursor does not read it back.
		values.put("backups_four", "");//空字符串
		values.put("areaInfo", data.areaInfo);
		
		values.put("ADVANTAGE_PRODUCT", data.getAdvantageProduct());
		
		values.put("pay_Type", data.payType);
		values.put("actual_Weight", data.actualWeight);
		values.put("volume", data.volume);
		values.put("freight", data.freight);
		values.put("insured_Amount", data.insuredAmount);
		values.put("return_ewbno", data.returnEwbNo);
		values.put("cargo_Name", data.cargoName);
		values.put("consignee", data.consignee);
		values.put("consignee_Phone", data.consigneePhone);
		values.put("shipper", data.sender);
		values.put("shipperPhone", data.senderPhone);
		values.put("receiveCountryId", data.receiveCountryId);
		values.put("receiveProvinceId", data.receiveProvinceId);
		values.put("receiveCityId", data.receiveCityId);
		values.put("receiveCountyId", data.receiveCountyId);
		values.put("consigneeAddr", data.consigneeAddr);
		values.put("bulu_send_state", data.buluSendState);
		values.put("bulu_send_time", data.buluSendTime);
		values.put("bulu_time", data.buluTime);
		// The entity's kaidanSendTime is stored in kaidan_send_state; updateKaiDanStateByCode
		// later overwrites it with a seconds timestamp, and the read path maps it back into
		// kaidanSendTime.
		values.put("kaidan_send_state", data.kaidanSendTime);
		values.put("recode_date", DateUtil.getTodayToString());
		return values;
	}
	
	/**
	 * 根据单号查询一条货物信息
	 * @param barcode
	 * @return
	 */
	public BilingEntity queryEntityByBarCode(String barcode){
		BilingEntity blEntity = null;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from  ");
		sql.append("biling_table");
		sql.append(" where  ");
		sql.append("bar_Code");
		sql.append(" =?  ");
		// The bar code is bound as a parameter; only the first matching row is mapped, and the
		// result stays null when nothing matches or mapping throws.
		Cursor c = db.rawQuery(sql.toString(), new String[]{barcode});
		try{
			if(c!=null){
				if(c.moveToFirst()){
					blEntity = getBilingEntityCursor(c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(c);
		}
		return blEntity;
	}
	
	/**
	 * Maps the row the cursor currently points at, looking columns up by name; the caller must
	 * already have moved the cursor onto a row, and the cursor is neither moved nor closed here.
	 */
	private BilingEntity getBilingEntityCursor(Cursor c) {
		BilingEntity blEntity= new BilingEntity();
		blEntity.setProductType(c.getString(c
				.getColumnIndex("product_Type")));
		blEntity.setBarCode(c.getString(c
				.getColumnIndex("bar_Code")));
		
		blEntity.arriveDepId = c.getString(c.getColumnIndex("arrive_Dep_id"));
		blEntity.arriveDepName = c.getString(c.getColumnIndex("arrive_Dep_name"));
		blEntity.shipperAddr=c.getString(c.getColumnIndex("shipperAddr"));
		
		blEntity.destinationId = c.getString(c.getColumnIndex("destination_id"));
		blEntity.destinationName = c.getString(c.getColumnIndex("destination_name"));
		blEntity.startDepId = c.getString(c.getColumnIndex("start_dep_id"));
		blEntity.perfectState=c.getString(c.getColumnIndex("perfect_state"));
		blEntity.startDepName = c.getString(c.getColumnIndex("start_dep_name"));
		
		blEntity.setListNum(c
				.getString(c.getColumnIndex("list_Num")));
		blEntity.setPickUpType(c.getString(c
				.getColumnIndex("pickUp_Type")));
		
		blEntity.setPaperNum(c.getString(c
				.getColumnIndex("paper_num")));
		blEntity.setWoodNum(c.getString(c
				.getColumnIndex("wood_num")));
		blEntity.setFilmNum(c.getString(c
				.getColumnIndex("film_num")));
		
		blEntity.setPaperType(c.getString(c
				.getColumnIndex("paper_type")));
		blEntity.setWoodType(c.getString(c
				.getColumnIndex("wood_type")));
		blEntity.setFilmType(c.getString(c
				.getColumnIndex("film_type")));
		blEntity.setOtherPack(c.getString(c
				.getColumnIndex("other_Pack")));
		
		blEntity.setBilingDate(c.getString(c
				.getColumnIndex("biling_date")));
		
		blEntity.setPhoto_path(c.getString(c
				.getColumnIndex("photo_path")));
		
		blEntity.setState(c.getString(c
				.getColumnIndex("state")));
		
		blEntity.setJobId(c.getString(c
				.getColumnIndex("jobid")));
		
		blEntity.setPrintState(c.getString(c
				.getColumnIndex("print_state")));
		
		blEntity.sendCityId = c.getString(c.getColumnIndex("sendCityId"));
		blEntity.sendCountryId = c.getString(c.getColumnIndex("sendCountryId"));
		blEntity.sendProvinceId = c.getString(c.getColumnIndex("sendProvinceId"));
		blEntity.sendCountyId = c.getString(c.getColumnIndex("sendCountyId"));
		
		blEntity.payType = c.getString(c.getColumnIndex("pay_Type"));
		blEntity.actualWeight = c.getString(c.getColumnIndex("actual_Weight"));
		blEntity.volume = c.getString(c.getColumnIndex("volume"));
		blEntity.freight = c.getString(c.getColumnIndex("freight"));
		blEntity.insuredAmount = c.getString(c.getColumnIndex("insured_Amount"));
		blEntity.returnEwbNo = c.getString(c.getColumnIndex("return_ewbno"));
		blEntity.cargoName = c.getString(c.getColumnIndex("cargo_Name"));
		blEntity.consignee = c.getString(c.getColumnIndex("consignee"));
		blEntity.consigneePhone = c.getString(c.getColumnIndex("consignee_Phone"));
		blEntity.sender = c.getString(c.getColumnIndex("shipper"));
		blEntity.senderPhone = c.getString(c.getColumnIndex("shipperPhone"));

		blEntity.buluSendState = c.getString(c.getColumnIndex("bulu_send_state"));
		blEntity.buluSendTime = c.getString(c.getColumnIndex("bulu_send_time"));

		blEntity.buluTime = c.getString(c.getColumnIndex("bulu_time"));
		blEntity.kaidanSendTime = c.getString(c.getColumnIndex("kaidan_send_state"));
		blEntity.recodeDate = c.getString(c.getColumnIndex("recode_date"));
		
		blEntity.receiveCountryId = c.getString(c.getColumnIndex("receiveCountryId"));
		blEntity.receiveProvinceId = c.getString(c.getColumnIndex("receiveProvinceId"));
		blEntity.receiveCityId = c.getString(c.getColumnIndex("receiveCityId"));
		blEntity.receiveCountyId = c.getString(c.getColumnIndex("receiveCountyId"));
		blEntity.consigneeAddr = c.getString(c.getColumnIndex("consigneeAddr"));
		
		blEntity.miniWeight = c.getString(c.getColumnIndex("backups_one"));//缩水重量
		blEntity.routeInfo = c.getString(c.getColumnIndex("backups_two"));//路由线路
		blEntity.isZhifache = c.getString(c.getColumnIndex("backups_three"));
		
		blEntity.areaInfo = c.getString(c.getColumnIndex("areaInfo"));
		
		// The only column read as an int; all the others are read as strings.
		blEntity.advantageProduct = c.getInt(c.getColumnIndex("ADVANTAGE_PRODUCT"));
		return blEntity;
	}

	/**
	 * 删除所有打单记录
	 * @return
	 */
	public boolean deleteAll(){
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try{
			// A null where clause deletes every row; the result is false when the table was
			// already empty, because zero rows are deleted.
			long result = db.delete("biling_table", null, null);
			if(result>0){
				isInserted = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isInserted;
	}
	/**
	 * 查询所有的打单记录数量
	 * @return
	 */
	public int queryAllCount(){
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		String sql = "select count(*) from "+"biling_table";
		// count(*) always returns one row, so count is the number of records, 0 for an empty
		// table.
		Cursor c = db.rawQuery(sql, new String[]{});
		if(c!=null){
			if(c.moveToFirst()){
				count = c.getInt(0);
			}
		}
		closeCursor(c);
		return count;
	}
	
	/**
	 * 查询打单记录中对应的记录数量
	 * @param sonCode
	 * @param print_state
	 * @return
	 */
	public int queryCountByCodeAndPrint(String sonCode,String print_state){
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Both values must match the same row, e.g. bar code "A" with print state "1" does not
		// count a row "A" whose print_state is "0".
		String sql = "select count(*) from biling_table where bar_Code=? and print_state=?";
		Cursor c = db.rawQuery(sql, new String[]{sonCode,print_state});
		if(c!=null){
			if(c.moveToFirst()){
				count = c.getInt(0);
			}
		}
		closeCursor(c);
		return count;
	}
	
	/**
	 * 获取所有打单的记录
	 * @return
	 */
	public List<BilingEntity> queryAll(){
		List<BilingEntity> list = null;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Newest time_id first; getDataFromCursor returns null, not an empty list, when the table
		// has no rows.
		String sql = "select * from biling_table order by time_id desc";
		Cursor c = db.rawQuery(sql, null);
		list = getDataFromCursor(c);
		return list;
	}
	
	/**
	 * 查询开单或补录状态为1的记录
	 * @return
	 */
	public List<BilingEntity> queryAllUnsend(){
		List<BilingEntity> list = null;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append("biling_table");
		sql.append(" where (");
		sql.append("state");
		sql.append("=?");
		sql.append(" or ");
		sql.append("bulu_send_state");
		sql.append("=? )");
		sql.append(" and  ");
		// 1=1 adds no condition; the parentheses keep the OR as one group, so the filter is state
		// "1" or bulu_send_state "1".
		sql.append("1=1");
		String[] selectionArgs = new String[]{
				"1","1"
		};
		Cursor c = db.rawQuery(sql.toString(), selectionArgs);
		list = getDataFromCursor(c);
		return list;
	}
	
	
	/**
	 * 查询开单或补录状态为1的记录数量
	 * @return
	 */
	public int queryUnsendAllCount(){
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from ");
		sql.append("biling_table");
		sql.append(" where ");
		sql.append("state");
		sql.append("=?");
		sql.append(" or ");
		sql.append("bulu_send_state");
		sql.append("=?");
		
		// The same two "1" values as queryAllUnsend; without a trailing condition the missing
		// parentheses give the same filter, so this count matches the size of that list.
		String[] selectionArgs = new String[]{
				"1","1"
		};
		Cursor c = db.rawQuery(sql.toString(), selectionArgs);
		if(c!=null){
			if(c.moveToFirst()){
				count = c.getInt(0);
			}
		}
		closeCursor(c);
		return count;
	}
	
	/**
	 * 打单时根据条形码 更新状态kaidan_send_state
	 * @param barCode
	 * @return
	 */
	public boolean updateKaiDanStateByCode(String barCode){
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Setting "6" takes the row out of the unsent set unless bulu_send_state is still "1", and
		// kaidan_send_state is stamped with the send time.
		cv.put("state", "6");
		cv.put("kaidan_send_state", DateUtil.getTodayToSeconds());
		// True when at least one row with this bar code was changed; an unknown bar code gives
		// false.
		int result = db.update("biling_table", cv,"bar_Code=?", new String[]{barCode});
		if(result>0){
			isInserted = true;
		}
		
		return isInserted;
	}
	
	/**
	 * 补录单时根据条形码 更新状态bulu_send_state
	 * @param barCode
	 * @return
	 */
	public boolean updateBuLUStateByCode(String barCode){
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Mirrors updateKaiDanStateByCode for the supplementary entry: the row leaves the unsent
		// set only once state is also no longer "1".
		cv.put("bulu_send_state", "6");
		cv.put("bulu_send_time", DateUtil.getTodayToSeconds());
		int result = db.update("biling_table", cv,"bar_Code=?", new String[]{barCode});
		if(result>0){
			isInserted = true;
		}
		
		return isInserted;
	}
	
	private List<BilingEntity> getDataFromCursor(Cursor c) {
		List<BilingEntity> list = null;
		try{
			if(c!=null){
				// The list is created only after the first row exists, so an empty cursor yields
				// null; if mapping throws partway through, the rows mapped so far are returned,
				// and the cursor is always closed in finally.
				if(c.moveToFirst()){
					list = new ArrayList<BilingEntity>();
					do{
						list.add(getBilingEntityCursor(c));
					}while(c.moveToNext());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(c);
		}
		return list;
	}
	
	/**
	 * 根据条形码删除数据
	 * @param entity
	 * @return
	 */
	public boolean deleteByBarCode(BilingEntity entity) {
		SQLiteDatabase db = AneDataBase.getInstance(context)
				.getWritableDatabase();
		int count = -1;
		String whereClause = "bar_Code = ? ";
		// A null entity skips the delete, leaving count at -1, so the method returns false.
		if (entity != null)
			count = db.delete("biling_table", whereClause,
					new String[] { entity.getBarCode() });
		if (count > 0) {
			return true;
		}
		return false;

	}
	
	/**
	 * Rows are found by the old entity's bar code and every column is rewritten from the new
	 * entity, so the bar code itself can change, and time_id is restamped, moving the record to
	 * the top of queryAll.
	 */
	public boolean update(BilingEntity oldEntity,BilingEntity newEntity){
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		ContentValues values = getContentValues(newEntity);
		int result = db.update("biling_table", values,"bar_Code=?  ", new String[]{
			oldEntity.getBarCode()
		});
		if(result>0){
			isInserted = true;
		}
		return isInserted;
	}
	
	/**
	 * Sets state to "6" only, without the timestamp that updateKaiDanStateByCode also writes.
	 */
	public boolean update(String barCode){
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("state", "6");
		int result = db.update("biling_table", values,"bar_Code=?  ", new String[]{
			barCode
		});
		if(result>0){
			isInserted = true;
		}
		return isInserted;
	}
	
	/**
	 * Writes the caller's value into print_state, the column that queryCountByCodeAndPrint filters
	 * on.
	 */
	public boolean updateStatusByCode(String barCode,String status){
		boolean isInserted = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("print_state", status);
		int result = db.update("biling_table", values,"bar_Code=?  ", new String[]{
			barCode
		});
		if(result>0){
			isInserted = true;
		}
		return isInserted;
	}
	
	/**
	 * Accepts null so that callers can close whatever rawQuery returned without checking it first.
	 */
	private void closeCursor(Cursor c){
		if(c!=null){
			c.close();
		}
	}
}
