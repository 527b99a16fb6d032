/*
 * Reads and writes employee rows in the employee_tab table of the database obtained from
 * AneDataBase, mapping each row to an EmpEntity or, for search lists, to a SearchKeyEntity that
 * holds only id, code and name. One shared instance is built lazily from the first Context passed
 * to getInstance. Each method opens the readable or writable database itself, so the calls need no
 * set order. Bulk loading goes through insertList inside one transaction. The list queries add the
 * backups_one = 1 filter, while the count, the code lookups and the password check read every row.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.constant.AneEmployeeConstant;
import com.pelvaro.netpda.entity.EmpEntity;
import com.pelvaro.netpda.entity.SearchKeyEntity;

import java.util.ArrayList;
import java.util.List;

public class EmployeeManager implements AneEmployeeConstant{

	private static EmployeeManager manager;
	private Context context;
	/**
	 * Filter used by queryAll and queryEmpDataAll; the leading space matters because queryAll
	 * joins it directly onto "where".
	 */
	private final String whereArgs = " 1=1 and backups_one = 1";


	private EmployeeManager(Context context){
		this.context = context;
	}

	/**
	 * Later calls return the first instance even when given another Context; synchronized keeps
	 * two threads from each creating one.
	 */
	public synchronized static EmployeeManager getInstance(Context context){
		if(manager == null){
			manager = new EmployeeManager(context);
		}
		return manager;
	}
	
	/**
	 * 插入一条数据
	 * @param data
	 * @return
	 */
	public boolean insert(EmpEntity data){
		if(data != null){
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			long res = -1;
			try {
				// Exceptions are swallowed and db.insert yields -1 on failure, so false means null
				// input, an insert error or an exception; backups_one is not among the columns
				// written here.
				ContentValues values = new ContentValues();
				values.put("user_id", data.getUSER_ID());
				values.put("emp_code", data.getEMPLOYEE_CODE());
				values.put("emp_name", data.getEMPLOYEE_NAME());
				values.put("emp_pwd", data.getPDA_PWD());
				values.put("emp_site", data.getPARENT_SITE_CODE());
				values.put("emp_pinyin", data.getEMPLOYEE_PINYIN());
				res = db.insert("employee_tab", null, values);
			} catch (Exception e){
				e.printStackTrace();
			}
			return res > 0;
		} else {
			return false;
		}
	}

	/**
	 * 批量插入数据
	 * @param datas
	 * @return
	 */
	public boolean insertList(List<EmpEntity> datas){
		if(datas != null && datas.size() != 0){
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			// On a unique-constraint conflict, "insert or replace" overwrites the existing row
			// instead of aborting the batch; backups_one receives the entity's RD_STATUS, so only
			// entries with status 1 appear in the filtered queries.
			String sql = "insert or replace into employee_tab(emp_code,emp_name,emp_pwd,emp_site,emp_pinyin,user_id,backups_one) values ( ?,?,?,?,?,?,?)";
			SQLiteStatement sqliteStatment = db.compileStatement(sql);
			boolean flag = true;
			db.beginTransaction();
			try {
				for(EmpEntity data : datas){
					if(data != null){
						// Concatenating with "" turns a null getter result into the text "null",
						// so bindString never receives null, and non-string values are stored as
						// their text form.
						sqliteStatment.bindString(1, ""+data.getEMPLOYEE_CODE());
						sqliteStatment.bindString(2, ""+data.getEMPLOYEE_NAME());
						sqliteStatment.bindString(3, ""+data.getPDA_PWD());
						sqliteStatment.bindString(4, data.getPARENT_SITE_CODE()+"");
						sqliteStatment.bindString(5, ""+data.getEMPLOYEE_PINYIN());
						sqliteStatment.bindString(6, ""+data.getUSER_ID());
						sqliteStatment.bindString(7, ""+data.getRD_STATUS());

			            sqliteStatment.executeInsert();
					}
				}
				// Reached only when every row executed; an exception skips it, so endTransaction
				// rolls back the whole batch and flag becomes false.
				db.setTransactionSuccessful();
			} catch (Exception e){
				flag = false;
				e.printStackTrace();
			}finally{
				// The caller's list is emptied whether the batch committed or not.
				datas.clear();
				db.endTransaction();
				sqliteStatment.close();
			}
			return flag;
		} else {
			return false;
		}
	}

	/**
	 * 查询所有的数据
	 * @return
	 */
	public List<EmpEntity> queryAll(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Returns null rather than an empty list when no row matches, through getDataFromCursor.
		Cursor cursor = db.rawQuery("select * from employee_tab where" + whereArgs ,null);
		return getDataFromCursor(cursor);
	}

	/**
	 * 通过name 模糊查询
	 */
	public List<SearchKeyEntity> queryDataLikeByName(String name){
		String sql = "select user_id,emp_code,emp_name from employee_tab where emp_name like ? and backups_one=1";
		// Prefix match: "Li" becomes "Li%" and finds names that start with Li.
		String[] selectionArgs =new String[]{name+"%"};
		return getListSearchData(sql,selectionArgs);
	}
	/**
	 * 通过code 模糊查询
	 */
	public List<SearchKeyEntity> queryDataLikeByCode(String code){
		String sql = "select user_id,emp_code,emp_name from employee_tab where emp_code like ? and backups_one=1";
		// Substring match: "12" becomes "%12%" and finds any code that contains 12.
		String[] selectionArgs =new String[]{"%"+code+"%"};
		return getListSearchData(sql,selectionArgs);
	}

	/**
	 * 默认查出所有的数据
	 */
	public List<SearchKeyEntity> queryEmpDataAll(){
		String sql = "select user_id,emp_code,emp_name from employee_tab where "+whereArgs;
		String[] selectionArgs =new String[]{};
		return getListSearchData(sql,selectionArgs);
	}

	/**
	 * 根据sql 条件查询数据
	 * @param sql
	 * @return
	 */
	public List<SearchKeyEntity> getListSearchData(String sql,String[] selectionArgs){
		List<SearchKeyEntity> entityArry = new ArrayList<SearchKeyEntity>();
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Yields an empty list when nothing matches; the cursor is closed once every row is read.
		Cursor c  = db.rawQuery(sql, selectionArgs);
		if(c != null && c.moveToFirst()){
			do{
				entityArry.add(getSingleSearchData(c));
			}while(c.moveToNext());
		}
		closeCursor(c);
		return entityArry;
	}



	/**
	 * 在获取单个SearchData 数据
	 */
	public SearchKeyEntity getSingleSearchData(Cursor c){
		SearchKeyEntity emp = new SearchKeyEntity();
		// Columns are looked up by name, so any query passed in must select user_id, emp_code and
		// emp_name, in any order.
		emp.setId(c.getString(c.getColumnIndex("user_id")));
		emp.setSelectCode(c.getString(c.getColumnIndex("emp_code")));
		emp.setSelectName(c.getString(c.getColumnIndex("emp_name")));
		return emp;
	}



	/**
	 * 从cursor中获得员工的信息
	 * @param cursor
	 * @return
	 */
	private List<EmpEntity> getDataFromCursor(Cursor cursor){
		// Stays null for a null or empty cursor; after an exception the rows read so far are
		// returned, and finally closes the cursor on every path.
		List<EmpEntity> list = null;
		try {
			if(cursor != null){
				if(cursor.moveToFirst()){
					list = new ArrayList<EmpEntity>();
					do{
						list.add(getSingleData(cursor));
					} while (cursor.moveToNext());
				} 
			} 
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			closeCursor(cursor);
		}
		return list;
	}

	/**
	 * 关闭游标
	 */
	private void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

	/**
	 * 获取单个数据
	 */
	public EmpEntity getSingleData(Cursor c){
		EmpEntity data = new EmpEntity();
		data.setUSER_ID(c.getString(c.getColumnIndex("user_id")));
		data.setEMPLOYEE_CODE(c.getString(c.getColumnIndex("emp_code")));
		data.setEMPLOYEE_NAME(c.getString(c.getColumnIndex("emp_name")));
		data.setPDA_PWD(c.getString(c.getColumnIndex("emp_pwd")));
		data.setEMPLOYEE_PINYIN(c.getString(c.getColumnIndex("emp_pinyin")));
		data.setPARENT_SITE_CODE(c.getInt(c.getColumnIndex("emp_site")));
		data.setRD_STATUS(c.getInt(c.getColumnIndex("backups_one")));
		return data;
	}

	/**
	 * 删除员工数据
	 * @return 返回删除成功和失败的标识
	 */
	public boolean deleteAll(){
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		long res = -1;
		try {
			// A null where clause deletes every row; the result is the deleted count, so an
			// already empty table gives false.
			res = db.delete("employee_tab", null, null);
		} catch (Exception e){
			e.printStackTrace();
		}
		return res > 0;
	}


	/**
	 * 查询总的数据条数
	 * @return
	 */
	public int queryAllCount(){
		int count = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Counts all rows, including those the backups_one filter hides.
		Cursor cursor = db.rawQuery("select count(*) from employee_tab",null);
		if(cursor != null && cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}


	/**
	 * 根据emp_Code 查询 emp_Name
	 * @param emp_Code
	 * @return
	 */
	public String queryNameByCode(String emp_Code){
		String arrName = "";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Only the first matching row is read; "" is returned when no code matches.
		Cursor cursor = db.rawQuery("select emp_name from employee_tab where emp_code = ?",new String[]{emp_Code});
		if(cursor != null && cursor.moveToFirst()){
			arrName = cursor.getString(cursor.getColumnIndex("emp_name"));
		}
		closeCursor(cursor);
		return arrName;
	}

	/**
	 * 根据emp_code 查询 USER_ID
	 * @param emp_code
	 * @return
	 */
	public String queryIdByCode(String emp_code){
		String arrUserId = "";
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Same lookup as queryNameByCode, returning "" when the code is absent.
		Cursor cursor = db.rawQuery("select user_id from employee_tab where emp_code = ?",new String[]{emp_code});
		if(cursor != null && cursor.moveToFirst()){
			arrUserId = cursor.getString(cursor.getColumnIndex("user_id"));
		}
		closeCursor(cursor);
		return arrUserId;
	}


	/**
	 * 验证员工密码
	 * @param code
	 * @param pwd
	 * @return
	 */
	public boolean pwdCheck(String code,String pwd){
		boolean checkFlag = false;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// True when at least one row holds exactly this code together with this stored password.
		Cursor cursor = db.rawQuery("select * from employee_tab where emp_code = ? and emp_pwd = ?",new String[]{code,pwd});
		if(cursor != null && cursor.moveToFirst()){
			checkFlag = true;
		}
		closeCursor(cursor);
		return checkFlag;
	}


}
