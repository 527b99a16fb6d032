/*
 * Lists scan event kinds, each with a numeric code, a title and a varying number of text
 * fragments.
 */
package com.pelvaro.netpda.enums;

public enum ExpressInfo {
	RECV_PIECE(2,"收件","的","已收件","扫描员是"),
	SEND_PIECE(3,"发件","快件在","正发往","扫描员是"),
	REACH_PIECE(4,"到件","快件到达","上一站是","扫描员是"),
	ASSIGN_PIECE(5,"派件","的","正在派件","扫描员是"),
	KEEP_HOUSE_PIECE(6,"留仓","已进行【留仓件】扫描","留仓原因"),
	SELF_HELP_PIECE(7,"自提",""),
	TRANSFER_PIECE(8,"转件",""),
	SIGN_PIECE(9, "签收", "快件已被客户", "【签收】派件人是", "签收网点是"),
	PROBLEM_PIECE(16,"问题","已进行【留仓件】扫描","问题类型");
	
	/**
	 * Public fields, read directly rather than through getters.
	 */
	public int value;
	public String[] descs;
	public String title;
	
	/**
	 * descs holds only the varargs passed in, so its length varies: three for RECV_PIECE, two for
	 * KEEP_HOUSE_PIECE and one empty string for SELF_HELP_PIECE, so callers must check the length
	 * before indexing.
	 */
	private ExpressInfo(int value, String title, String... params) {
		this.value = value;
		this.descs = params;
		this.title = title;
	}
	
	
}
