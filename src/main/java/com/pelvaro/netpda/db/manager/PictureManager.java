/*
 * Records picture paths in pic_table along with today's date from DateUtil. Before each insert it
 * counts matching paths through SqliteWrapper and skips any path that is already stored. One
 * instance is created lazily from the first Context, and each call fetches the SqliteWrapper
 * instance again.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.SqliteWrapper;
import com.pelvaro.netpda.db.constant.AnePicConstant;
import com.pelvaro.netpda.util.DateUtil;

import java.util.List;

public class PictureManager implements AnePicConstant{

	private static PictureManager manager;
	private Context context;
	private SqliteWrapper sqliteWrapper;
	private PictureManager(Context context){
		this.context = context;
	}

	public synchronized static PictureManager getInstance(Context context){
		if(manager == null){
			manager = new PictureManager(context);
		}
		return manager;
	}


	public boolean insert(String picName){
		boolean flag = true;
		sqliteWrapper = SqliteWrapper.getInstance();
		// A null or empty name counts as success without touching the database, and so does a path
		// that is already stored.
		if (picName != null && !picName.equals("")) {
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			long res = -1;
			try {
				ContentValues values = new ContentValues();
				//同一个图片名不插入多次，相同的图片名 去掉
				String sqlQuery = "select * from pic_table where PIC_PATH=?";
				// The lookup names PIC_PATH while the insert writes pic_path; SQLite matches
				// column names regardless of case.
				int count =sqliteWrapper.queryCount(sqlQuery, new String[]{picName});
				if (count > 0) {
					return true;
				}
				values.put("pic_path", picName);
				values.put("recode_date", DateUtil.getTodayToString());         //图片记录时间
				res = db.insert("pic_table", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res > 0;
		} else {
			return flag;
		}
	}

	public boolean insertList(List<String> picPAth) {
		sqliteWrapper = SqliteWrapper.getInstance();
		if (picPAth != null) {
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			long res = -1;
			try {
				// One ContentValues is reused, and each put overwrites the previous path and date.
				ContentValues values = new ContentValues();
				for (String bean : picPAth) {
					String sqlQuery = "select * from pic_table where PIC_PATH=?";
					int count =sqliteWrapper.queryCount(sqlQuery, new String[]{bean});
					if( count <= 0 ){
						values.put("pic_path", bean);
						values.put("recode_date", DateUtil.getTodayToString());         //图片记录时间
						// res keeps only the latest insert result: if every path already existed
						// or the list is empty, res stays -1 and false is returned. Without a
						// transaction, rows inserted before an exception remain.
						res = db.insert("pic_table", null, values);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return res > 0;
		} else {
			return false;
		}
	}

}
