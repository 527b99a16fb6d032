/*
 * A mutable holder for one match callback result: a site code plus integer result, type and map
 * type, set and read through plain accessors. The ints start at 0 and siteNo at null until set.
 */
package com.selnevio.sdk.entity;

/**
 * 标注匹配回调类
 * */
public class MatchResponseEntity {
	private String siteNo;//网点编码
	private int matchResult;//匹配结果
	private int matchType;//匹配类型
	private int matchMapType;//匹配的地图类型
	public String getSiteNo() {
		return siteNo;
	}
	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}
	public int getMatchResult() {
		return matchResult;
	}
	public void setMatchResult(int matchResult) {
		this.matchResult = matchResult;
	}
	public int getMatchType() {
		return matchType;
	}
	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}
	public int getMatchMapType() {
		return matchMapType;
	}
	public void setMatchMapType(int matchMapType) {
		this.matchMapType = matchMapType;
	}
}
