/*
 * Records one saved scan file for upload: its job id, file path, save time, scan type, state, list
 * id and an item count. Every field is a String, and only count has a starting value; the others
 * stay null until they are set.
 */
package com.pelvaro.netpda.entity;

public class UpLoadFileEntity {

	private String jobId;
	private String mFilePath;
	private String mSaveTime;
	private String mScanType;
	private String state;
	private String listId;
    /**
     * Starts as the text "0", not a number, so callers that need arithmetic must parse it, and a
     * new entity never returns a null count.
     */
    private String count="0";
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getmFilePath() {
		return mFilePath;
	}
	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
	public String getmSaveTime() {
		return mSaveTime;
	}
	public void setmSaveTime(String mSaveTime) {
		this.mSaveTime = mSaveTime;
	}
	public String getmScanType() {
		return mScanType;
	}
	public void setmScanType(String mScanType) {
		this.mScanType = mScanType;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getListId() {
		return listId;
	}
	public void setListId(String listId) {
		this.listId = listId;
	}
	/**
	 * Returns text, for example "0" on a new entity; Integer.parseInt on it throws if setCount
	 * stored a value that is not numeric.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	
}
