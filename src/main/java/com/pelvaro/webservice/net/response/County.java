/*
 * County option with an id and a name; toString returns the name, which an ArrayAdapter shows as
 * the option text.
 */
package com.pelvaro.webservice.net.response;

/**
 * 区县；toString 为名称，用于下拉框显示
 */
public class County {
	private String countyId;
	private String countyName;

	/**
	 * The no-arg constructor leaves both fields null.
	 */
	public County() {
	}

	public County(String countyId, String countyName) {
		this.countyId = countyId;
		this.countyName = countyName;
	}

	public String getCountyId() {
		return countyId;
	}

	public String getCountyName() {
		return countyName;
	}

	@Override
	public String toString() {
		return countyName;
	}
}
