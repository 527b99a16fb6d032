/*
 * Builds the create statement for the SQLite table that records print details against an ewbsNo.
 */
package com.pelvaro.netpda.db.constant;

public interface AneUploadPrintTimeConstant extends AneBaseConstant {

String UPLOAD_PRINT_TIME_TABLE = "upload_print_time_table";
	
	/**
	 * SQLite assigns _id through AUTOINCREMENT. Because ewbsNo is UNIQUE, a plain insert that
	 * repeats one fails unless it asks for conflict handling. srcDevice and failCount are
	 * integers.
	 */
	String CREATE_UPLOAD_PRINT_TIME_TABLE = "CREATE TABLE if not exists "
			       + UPLOAD_PRINT_TIME_TABLE
			       + " ("
			       + "    _id               INTEGER PRIMARY KEY AUTOINCREMENT,"
			       + "    ewbsNo            TEXT UNIQUE,"
			       + "    printSiteId       TEXT,"
			       + "    printSiteCode     TEXT,"
			       + "    printEmployeeId   TEXT,"
			       + "    printEmployeeCode TEXT,"
			       + "    printTime         TEXT,"
			       + "    srcDevice         INTEGER," 
			       + "    failCount         INTEGER" 
			       + ");";
}
