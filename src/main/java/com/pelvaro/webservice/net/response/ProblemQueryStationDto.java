/*
 * Read-only site entry; siteId and realPiece are primitives, so missing values read as 0.
 */
package com.pelvaro.webservice.net.response;

/**
 * 问题件通知站点：网点 id、网点名称与实际件数
 */
public class ProblemQueryStationDto {
	private long siteId;
	private String siteName;
	private int realPiece;

	public long getSiteId() {
		return siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public int getRealPiece() {
		return realPiece;
	}
}
