/*
 * Seeds record, scan, picture and pending send-piece rows, back-dates some of them by rewriting
 * recode_date, then opens SalesMainActivity and checks which rows its purge removed. The
 * back-dating straddles each limit: 31 against 29 days for records, 8 against 0 for scans, and 8
 * for the picture. The test polls the scan table because the purge ends after setup returns, and
 * only then reads the other tables. Surviving rows are deleted at the end.
 */
package com.pelvaro.netpda.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.ScanDataManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.entity.ScanDataEntity;
import com.pelvaro.netpda.entity.SetScanningEntity;
import com.pelvaro.netpda.server.SubTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SqliteWrapperTest {

	/**
	 * Sets recode_date to today minus the given days in yyyy-MM-dd form, so 31 gives the date 31
	 * calendar days back, with Calendar.add rolling over month and year. Table and column are
	 * concatenated into the SQL and must be literal identifiers; only the date and the value are
	 * bound.
	 */
	private static void storedDaysAgo(String table, String column, String value, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
		SQLiteDatabase db = AneDataBase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("update " + table + " set recode_date = ? where " + column + " = ?", new String[] { date, value });
	}

	/**
	 * Counts through SqliteWrapper.queryCount rather than the raw database. The column value is
	 * bound and the table and column are concatenated.
	 */
	private static int count(String table, String column, String value) throws Exception {
		return SqliteWrapper.getInstance().queryCount("select * from " + table + " where " + column + " = ?", new String[] { value });
	}

	/** The main screen purges old rows on opening: 30 days for records, 7 for scans and pictures; pending rows stay. */
	@Test
	public void mainScreenPurgesRowsPastTheirDays() throws Exception {
		TestEnv.start();
		Context ctx = RuntimeEnvironment.getApplication();
		RecordsDbManager.getInstance().insertRecord("PURGE31", "发件扫描");
		RecordsDbManager.getInstance().insertRecord("KEEP29", "发件扫描");
		storedDaysAgo("records_table", "oper_barcode", "PURGE31", 31);
		storedDaysAgo("records_table", "oper_barcode", "KEEP29", 29);
		// Both scans are stored today, and only SCAN8 is moved back 8 days, so the 7-day limit
		// should split them.
		for (String code : new String[] { "SCAN8", "SCAN0" }) {
			ScanDataEntity scan = new ScanDataEntity();
			scan.setBillCode(code);
			scan.setIsScan("1");
			ScanDataManager.getInstance().insert(scan);
		}
		storedDaysAgo("scandata_table", "bill_code", "SCAN8", 8);
		// A real file is created so the test can also show that the purge deletes the file on
		// disk, not only its row.
		File pic = new File(ctx.getCacheDir(), "old.jpg");
		assertTrue(pic.createNewFile());
		PictureManager.getInstance(ctx).insert(pic.getPath());
		storedDaysAgo("pic_table", "pic_path", pic.getPath(), 8);
		SubTask pending = new SubTask();
		pending.setId("PENDING");
		// This row is never back-dated, so a count of 1 afterwards shows the purge left
		// send_piece_table alone.
		SendPieceManager.getInstance(ctx).insert(new SetScanningEntity(ctx).getScanningData(pending, "1"));

		// setup drives the activity through create, start and resume, and the purge runs from
		// there.
		Robolectric.buildActivity(SalesMainActivity.class).setup();
		// scandata_table comes after records_table and pic_table in the purge's order
		TestEnv.waitFor(() -> {
			try {
				return count("scandata_table", "bill_code", "SCAN8") == 0;
			} catch (Exception e) {
				// queryCount throws a checked exception, which the lambda cannot pass on, so it is
				// rethrown as an AssertionError.
				throw new AssertionError(e);
			}
		});

		assertEquals(0, count("records_table", "oper_barcode", "PURGE31"));
		assertEquals(1, count("records_table", "oper_barcode", "KEEP29"));
		assertEquals(1, count("scandata_table", "bill_code", "SCAN0"));
		assertEquals(0, count("pic_table", "pic_path", pic.getPath()));
		assertEquals(1, count("send_piece_table", "bill_code", "PENDING"));
		assertFalse(pic.exists());
		// the database outlives a test
		SendPieceManager.getInstance(ctx).deleteByChild("PENDING");
		SqliteWrapper.getInstance().delete("records_table", "oper_barcode = ?", new String[] { "KEEP29" });
		SqliteWrapper.getInstance().delete("scandata_table", "bill_code = ?", new String[] { "SCAN0" });
	}
}
