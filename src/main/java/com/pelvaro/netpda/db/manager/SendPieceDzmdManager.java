/*
 * Reads and writes send_piece_dzmd_table through the AneDataBase helper, fetching a readable or
 * writable database on each call. Rows are inserted one at a time or as a batch, then moved
 * through upload, retry, print, activation and submit states by the modify methods, each of which
 * applies its whole list inside one transaction. Queries map rows back with getDataFromCursor and
 * getSingleData, which close the cursor. Most selects, updates and deletes touch only rows with a
 * scanTime set, so a row inserted with a null scanTime stays out of them until modifyIsScan fills
 * it in.
 */
package com.pelvaro.netpda.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送 manager
 *
 */
public class SendPieceDzmdManager {
	/**
	 * Lazily created singleton that keeps the Context passed on the first call; contexts passed to
	 * later getInstance calls are ignored.
	 */
	private static SendPieceDzmdManager manager;
	private Context context;

	private SendPieceDzmdManager(Context context){
		this.context = context;
	}

	/**
	 * Synchronized so that two threads making the first call together cannot create two instances.
	 */
	public static synchronized SendPieceDzmdManager getInstance(Context context) {
		if (manager == null) {
			manager = new SendPieceDzmdManager(context);
		}
		return manager;
	}

	/**
	 * 插入到数据库
	 *
	 * @return 返回插入结果
	 */
	public boolean insert(SendPieceDzmdEntity SendPieceDzmdEntity) {
		// Starts at -1, the value SQLiteDatabase.insert returns on failure, so a failed insert and
		// a thrown exception both end as false.
		long result = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			ContentValues sqLiteValues = getContentValues(SendPieceDzmdEntity);
			result = db.insert("send_piece_dzmd_table", null, sqLiteValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean flag = (result > 0) ? true : false;
		return flag;
	}

	/**
	 * activeResult, activeReason and activeSame are not written here; they are set only by the
	 * modifyActiveAndSameStatus methods.
	 */
	private ContentValues getContentValues(SendPieceDzmdEntity info) {
		ContentValues cv = new ContentValues();
		cv.put("billCode", info.getBillCode());
		cv.put("ewbNo", info.getEwbNo());
		cv.put("sendscanSiteId", info.getSendscanSiteId());
		cv.put("dispatchSiteId", info.getDispatchSiteId());
		cv.put("totalWeight", info.getTotalWeight());
		cv.put("totalVol", info.getTotalVol());
		cv.put("scanTime", info.getScanTime());
		cv.put("manuFactor", info.getManuFactor());
		cv.put("machineCode", info.getMachineCode());
		cv.put("logUser", info.getLogUser());
		cv.put("isUpload", info.getIsUpload());
		cv.put("reqCount", info.getReqCount());
		cv.put("printStatus", info.getPrintStatus());
		cv.put("isSubmit", info.getIsSubmit());
		return cv;
	}

	/**
	 * 批量插入数据
	 *
	 * @param sendDzmdList
	 *            数据列表，插入后会被清空
	 * @return 返回结果
	 */
	public boolean insertList(List<SendPieceDzmdEntity> sendDzmdList) {
		boolean success = false;
		// A null or empty list returns false without opening the database.
		if (sendDzmdList == null || sendDzmdList.size() == 0) {
			return success;
		}
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for (SendPieceDzmdEntity SendPieceDzmdEntity : sendDzmdList) {
				ContentValues sqLiteValues = getContentValues(SendPieceDzmdEntity);
				long id = db.insert("send_piece_dzmd_table", null, sqLiteValues);
				// Throwing skips setTransactionSuccessful, so endTransaction rolls back the whole
				// batch: if the third of five rows fails, none of the five remain.
				if (id == -1) {
					throw new RuntimeException("row not inserted");
				}
			}
			db.setTransactionSuccessful();
			success = true;
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		} finally {
			// The list is cleared on success and on rollback alike, so the caller cannot retry
			// from the same list after a failure.
			sendDzmdList.clear();
			db.endTransaction();
		}
		return success;
	}

	/**
	 * 查询所有入库待上传运单包裹号
	 *
	 * @return 返回结果
	 */
	public List<SendPieceDzmdEntity> queryAllBillCode(String isUpload) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Newest scans come first, and rows already submitted are excluded. getDataFromCursor
		// returns null, not an empty list, when nothing matches.
		return getDataFromCursor(db.rawQuery("select * from send_piece_dzmd_table where scanTime notnull and isUpload = ? and isSubmit != 1 order by scanTime desc", new String[]{isUpload}));
	}

	public int queryWaitUploadCount() {
		int result = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Uses the same filter as queryAllBillCode with isUpload "0", so the count equals the size
		// of that list.
		Cursor cursor = db.rawQuery("select count(*) from send_piece_dzmd_table where scanTime notnull and isUpload = 0 and isSubmit != 1", null);
		if (cursor != null && cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * 查询所有运单包裹号,包括已上传的
	 * @param isUpload 上传状态
	 * @return 返回结果
	 */
	public List<SendPieceDzmdEntity> queryAllBillCodeLess3(String isUpload) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// reqCount < 3 caps the retries: once modifyReqCount has raised a row to 3 it is no longer
		// returned. Unlike the other upload query, submitted rows are not excluded here.
		return getDataFromCursor(db.rawQuery("select * from send_piece_dzmd_table where scanTime notnull and reqCount < 3 and isUpload = ? order by scanTime desc", new String[]{isUpload}));
	}

	/**
	 * 查询激活失败的数量
	 *
	 * @return
	 */
	public int queryActivationFailedCount() {
		int result = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// activeResult 0 is what modifyActiveAndSameStatus stores for a false activation result.
		Cursor cursor = db.rawQuery("select count(*) from send_piece_dzmd_table where scanTime notnull and activeResult = 0 and isSubmit != 1", null);
		if (cursor != null && cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * 查询大网与本地派件网点不一致的数量
	 *
	 * @return
	 */
	public int queryWrongSiteCount() {
		int result = 0;
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// activeSame 0 is stored when the entity's isActiveSame is false.
		Cursor cursor = db.rawQuery("select count(*) from send_piece_dzmd_table where scanTime notnull and activeSame = 0 and isSubmit != 1", null);
		if (cursor != null && cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * 查询激活失败的数据
	 *
	 * @return
	 */
	public List<SendPieceDzmdEntity> queryActivationFailedData() {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		// Same filter as queryActivationFailedCount; the result is null when no row matches.
		return getDataFromCursor(db.rawQuery("select * from send_piece_dzmd_table where scanTime notnull and activeResult = 0 and isSubmit != 1", null));
	}

	/**
	 * 查询大网与本地派件网点不一致的数据
	 *
	 * @return
	 */
	public List<SendPieceDzmdEntity> queryWrongSiteData() {
		SQLiteDatabase db = AneDataBase.getInstance(context).getReadableDatabase();
		return getDataFromCursor(db.rawQuery("select * from send_piece_dzmd_table where scanTime notnull and activeSame = 0 and isSubmit != 1", null));
	}

    /**
     * 修改扫描时间，仅对尚未扫描的记录生效
     *
     * @param ewbNo
     * @param scanTime
     */
    public void modifyIsScan(String ewbNo, String scanTime) {
            SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
            // The scanTime isnull guard keeps the first scan time, so a second call for the same
            // ewbNo changes nothing.
            String sql = "update send_piece_dzmd_table set scanTime = ? where scanTime isnull and ewbNo = ?";
            db.execSQL(sql, new String[]{scanTime, ewbNo});
    }

	/**
	 * 修改上传标识
	 *
	 * @param sendDzmdList
	 * @param isUpload
	 */
	public void modifyIsUpload(List<SendPieceDzmdEntity> sendDzmdList, String isUpload) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			// An exception inside the loop skips setTransactionSuccessful, so the updates already
			// made for earlier entries in the list are rolled back too.
			db.beginTransaction();
			for (SendPieceDzmdEntity info : sendDzmdList) {
				String sql = "update send_piece_dzmd_table set isUpload = ? where scanTime notnull and ewbNo = ?";
				db.execSQL(sql, new String[]{isUpload, info.getEwbNo()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 修改面单的本地状态
	 *
	 * @param sendDzmdList
	 * @param status
	 */
	public void modifyPrintStatus(List<SendPieceDzmdEntity> sendDzmdList, String status) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			for (SendPieceDzmdEntity info : sendDzmdList) {
				String sql = "update send_piece_dzmd_table set printStatus = ? where scanTime notnull and ewbNo = ?";
				db.execSQL(sql, new String[]{status, info.getEwbNo()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 修改整票面单的本地状态
	 *
	 * @param sendDzmdList
	 * @param status
	 */
	public void modifyPrintStatusAll(List<SendPieceDzmdEntity> sendDzmdList, String status) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			for (SendPieceDzmdEntity info : sendDzmdList) {
				// Matches on billCode with no scanTime condition, so every row of the bill gets
				// the status, whether scanned or not.
				String sql = "update send_piece_dzmd_table set printStatus = ? where billCode = ?";
				db.execSQL(sql, new String[]{status, info.getBillCode()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 上传失败，累加尝试次数
	 * @param billCodeList
	 */
	public void modifyReqCount(List<SendPieceDzmdEntity> billCodeList) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			for (SendPieceDzmdEntity info : billCodeList) {
				String sql = "update send_piece_dzmd_table set reqCount = ? where isUpload = 0 and scanTime notnull and ewbNo = ?";
				// The new count comes from the entity's reqCount plus one, not from the stored
				// column: an entity holding 2 writes 3. Only rows still at isUpload 0 are changed.
				db.execSQL(sql, new String[]{(info.getReqCount() + 1) + "", info.getEwbNo()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 根据运单号，修改上传状态、激活状态及网点是否一致
	 *
	 * @param sList
	 * @param isUpload
	 */
	public void modifyActiveAndSameStatus(List<SendPieceDzmdEntity> sList, String isUpload) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			for (SendPieceDzmdEntity info : sList) {
				String sql = "update send_piece_dzmd_table set " +
						"isUpload = ? , " +
						"activeResult = ?, " +
						"activeReason = ?, " +
						"activeSame = ? " +
						"where scanTime notnull and ewbNo = ?";
				// Booleans are stored as "1" or "0"; getSingleData reads them back with 1 ==
				// value.
				db.execSQL(sql, new String[]{isUpload, info.isActiveResult() ? "1" : "0",
						info.getActiveReason(), info.isActiveSame() ? "1" : "0", info.getEwbNo()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 根据运单号，修改上传状态、激活状态及网点是否一致，并同步到整票
	 *
	 * @param sList
	 * @param isUpload
	 */
	public void modifyActiveAndSameStatusAll(List<SendPieceDzmdEntity> sList, String isUpload) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			for (SendPieceDzmdEntity info : sList) {
				//先修改当前单号的上传状态及激活状态
				String sql = "update send_piece_dzmd_table set " +
						"isUpload = ? , " +
						"activeResult = ?, " +
						"activeReason = ?, " +
						"activeSame = ? " +
						"where billCode = ? and ewbNo = ?";
				// The first update sets isUpload only on the exact billCode and ewbNo pair. The
				// second copies the activation fields to every row of the same bill but leaves
				// their isUpload unchanged. Neither update checks scanTime.
				db.execSQL(sql, new String[]{isUpload, info.isActiveResult() ? "1" : "0", info.getActiveReason(),
						info.isActiveSame() ? "1" : "0",info.getBillCode() ,info.getEwbNo()});
				//同时修改该票中其他运单的激活状态
				sql = "update send_piece_dzmd_table set " +
						"activeResult = ?, " +
						"activeReason = ?, " +
						"activeSame = ? " +
						"where billCode = ?";
				db.execSQL(sql, new String[]{info.isActiveResult() ? "1" : "0", info.getActiveReason(),
						info.isActiveSame() ? "1" : "0", info.getBillCode()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 根据运单号，标记为已提交
	 *
	 * @param sList
	 */
	public void modifySubmitStatus(List<Sender> sList) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			for (Sender sender : sList) {
				// ewbNo is matched against the bill code, or the main code when the bill code is
				// empty; if both are empty, billcode stays null.
				String billcode = null;
				if (StringUtil.isNotEmpty(sender.getBillCode())) {
					billcode = sender.getBillCode();
				} else if (StringUtil.isNotEmpty(sender.getMainCode())) {
					billcode = sender.getMainCode();
				}
				String sql = "update send_piece_dzmd_table set isSubmit = 1 where scanTime notnull and ewbNo = ?";
				db.execSQL(sql, new String[]{billcode});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	private List<SendPieceDzmdEntity> getDataFromCursor(Cursor cursor) {
		List<SendPieceDzmdEntity> result = null;
		try {
			// result stays null for a null or empty cursor. If reading a row throws, the rows
			// collected so far are returned, and the cursor is closed either way.
			if (cursor != null && cursor.moveToFirst()) {
				result = new ArrayList<>();
				do {
					result.add(getSingleData(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	private void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

	/**
	 * 获取单票数据
	 *
	 * @param cursor
	 *            游标
	 * @return 返回结果
	 */
	public SendPieceDzmdEntity getSingleData(Cursor cursor) {
		// Reads only the cursor's current row and does not move it; isUpload, reqCount and
		// isSubmit are read as ints, and only a stored 1 becomes true for the two active flags.
		SendPieceDzmdEntity result = new SendPieceDzmdEntity();
		result.setBillCode(cursor.getString(cursor.getColumnIndex("billCode")));
		result.setEwbNo(cursor.getString(cursor.getColumnIndex("ewbNo")));
		result.setSendscanSiteId(cursor.getString(cursor.getColumnIndex("sendscanSiteId")));
		result.setDispatchSiteId(cursor.getString(cursor.getColumnIndex("dispatchSiteId")));
		result.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("totalWeight")));
		result.setTotalVol(cursor.getDouble(cursor.getColumnIndex("totalVol")));
		result.setScanTime(cursor.getString(cursor.getColumnIndex("scanTime")));
		result.setManuFactor(cursor.getString(cursor.getColumnIndex("manuFactor")));
		result.setMachineCode(cursor.getString(cursor.getColumnIndex("machineCode")));
		result.setLogUser(cursor.getString(cursor.getColumnIndex("logUser")));
		result.setIsUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
		result.setActiveResult(1 == cursor.getInt(cursor.getColumnIndex("activeResult")));
		result.setActiveReason(cursor.getString(cursor.getColumnIndex("activeReason")));
		result.setActiveSame(1 == cursor.getInt(cursor.getColumnIndex("activeSame")));
		result.setReqCount(cursor.getInt(cursor.getColumnIndex("reqCount")));
		result.setPrintStatus(cursor.getString(cursor.getColumnIndex("printStatus")));
		result.setIsSubmit(cursor.getInt(cursor.getColumnIndex("isSubmit")));
		return result;
	}

	/**
	 * 删除已上传的数据
	 * @return
	 */
	public boolean deleteAll() {
		long result = -1;
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		try {
			// Removes only scanned rows already marked uploaded with "1"; returns true if at least
			// one row was deleted.
			result =  db.delete("send_piece_dzmd_table", "scanTime notnull and isUpload = ?", new String[]{"1"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean flag = (result > 0) ? true : false;
		return flag;
	}

	/**
	 * 删除指定票中的指定运单
	 * @return
	 */
	public boolean deleteByMainCode(String groupBillCode, String billCode) {
		SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
		// groupBillCode is matched against billCode and billCode against ewbNo. There is no
		// try/catch here, so a database exception reaches the caller.
		return  db.delete("send_piece_dzmd_table", "scanTime notnull and billCode = ? and ewbNo = ?", new String[]{groupBillCode, billCode}) > 0;
	}

	public boolean deleteBeforeDays(int ndays) {
		long result = -1;
		try {
			SQLiteDatabase db = AneDataBase.getInstance(context).getWritableDatabase();
			// The cutoff from DateUtil.getTimeBeforeDays is passed as its decimal string; scanned,
			// uploaded rows whose scanTime sorts below it are deleted.
			long time = DateUtil.getTimeBeforeDays(ndays);
			result =  db.delete("send_piece_dzmd_table", "scanTime notnull and isUpload = ? and scanTime < ?", new String[]{"1", time + ""});
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean flag = (result > 0) ? true : false;
		return flag;
	}
}
