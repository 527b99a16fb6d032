/*
 * Lists the base tables the device can download, each with a display label returned by
 * getTypeName.
 */
package com.pelvaro.netpda.enums;

public enum EnumDownloadType {

	SITE_TABLE("网点表"),
	DEST_TABLE("目的地表"),
	transportation_type_table("运输方式"),
	STAFF_TABLE("员工表"),
	PROBLEM_TABLE("问题原因表"),
	WAREHOUSE_TABLE("留仓件原因表");

	/**
	 * Distinct from Enum.name(): getTypeName returns this label, while name() returns the
	 * constant's identifier, such as the lowercase transportation_type_table.
	 */
	private String name;

	private EnumDownloadType(String name) {
		this.name = name;
	}

	public String getTypeName() {
		return name;
	}
	
}
