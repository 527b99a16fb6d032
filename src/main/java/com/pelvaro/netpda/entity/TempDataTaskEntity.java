/*
 * Models one selectable task row: destination station and its id, the ticket and piece counts kept
 * as strings, a type marker, the vehicle id and a list of stations passed through. Selection state
 * sits in the inner SelectCbx, which only the index constructor creates. getDestStationContent
 * joins the passed-through stations into a single "|"-separated string for display.
 */
package com.pelvaro.netpda.entity;

import java.util.List;

public class TempDataTaskEntity {

	// 任务ID
	private String taskId;
	// 到达站
	private String station;
	// 到达站Id
	private String stationId;
	// 票数
	private String votes;
	// 件数
	private String pieces;
	/**
	 * Null when the no-argument constructor was used, so callers of getSelectCbx must handle null
	 * unless setSelectCbx was called.
	 */
	private SelectCbx selectCbx;
	// 标识
	private String type;
	//车辆ID
	private String carId;
	//经由车站
	private List<String> destStation;
	// 标识
	private String desOrSite;

	/**
	 * Starts as an empty string rather than null, so getFlag never returns null unless
	 * setFlag(null) is called.
	 */
	private String flag = "";

	public TempDataTaskEntity() {

	}

	/**
	 * Ties the row to its position: for example, new TempDataTaskEntity(3) gives a checkbox with
	 * index 3 that starts unchecked.
	 */
	public TempDataTaskEntity(int index) {
		selectCbx = new SelectCbx(index, false);
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing entity; code
	 * outside the entity must create one as entity.new SelectCbx(i, false).
	 */
	public class SelectCbx {
		private int index;
		private boolean isChecked;

		public SelectCbx(int index, boolean isChecked) {
			this.index = index;
			this.isChecked = isChecked;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}

	public String getPieces() {
		return pieces;
	}

	public void setPieces(String pieces) {
		this.pieces = pieces;
	}

	public SelectCbx getSelectCbx() {
		return selectCbx;
	}

	public void setSelectCbx(SelectCbx selectCbx) {
		this.selectCbx = selectCbx;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationId() {
		return stationId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public List<String> getDestStation() {
		return destStation;
	}

	public void setDestStation(List<String> destStation) {
		this.destStation = destStation;
	}

	/**
	 * Returns an empty string for a null or empty list; for ["A","B","C"] it returns "A|B|C", and
	 * for ["A"] it returns "A" with no separator.
	 */
	public String getDestStationContent() {
		String destSite = "";
		if (destStation != null && destStation.size() > 0) {
			StringBuilder sb = new StringBuilder();
			// Appends the first element without a separator, so that "|" falls only between
			// elements, never at the start or end; a null element is written as "null".
			sb.append(destStation.get(0));
			for(int i=1; i < destStation.size(); i++) {
				sb.append("|" + destStation.get(i));
			}
			destSite = sb.toString();
		}
		return destSite;
	}

	public String getDesOrSite() {
		return desOrSite;
	}

	public void setDesOrSite(String desOrSite) {
		this.desOrSite = desOrSite;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
