/*
 * City option with an id and a name; toString returns the name, which an ArrayAdapter shows as the
 * option text.
 */
package com.pelvaro.webservice.net.response;

/**
 * 城市；toString 为名称，用于下拉框显示
 */
public class City {
	private String cityId;
	private String cityName;

	/**
	 * The no-arg constructor leaves both fields null.
	 */
	public City() {
	}

	public City(String cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	@Override
	public String toString() {
		return cityName;
	}
}
