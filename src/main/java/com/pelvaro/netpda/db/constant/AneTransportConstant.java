/*
 * Names the SQLite table and columns for transport records and builds that table's create and drop
 * statements from those names.
 */
package com.pelvaro.netpda.db.constant;

public interface AneTransportConstant extends AneBaseConstant {

	String TRANSPORT_TAB = "transport_tab";

	String TRANSPORT_ID = "transport_id";

	String TRANSPORT_CODE = "transport_code";

	String TRANSPORT_NAME = "transport_name";

	String TRANSPORT_PINYIN = "transport_pinyin";

	/**
	 * transport_id is the text primary key, so a plain insert that repeats an id fails;
	 * backups_one is a spare column.
	 */
	String CREATE_TRANSPORT_TAB = "CREATE TABLE  if not exists " + TRANSPORT_TAB + "("
			+ TRANSPORT_ID + " text primary key," + TRANSPORT_CODE + " text,"
			+ TRANSPORT_NAME + " text," + TRANSPORT_PINYIN + " text,backups_one char(32))";

	String DROP_TRANSPORT_TABLE = "drop table if exists " + TRANSPORT_TAB;
}
