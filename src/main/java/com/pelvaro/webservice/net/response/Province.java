/*
 * Province option with an id and a name; unlike City and County it has setters, and toString
 * returns the name for display in an ArrayAdapter.
 */
package com.pelvaro.webservice.net.response;

/**
 * 省份；toString 为名称，用于下拉框显示
 */
public class Province {
	private String provinceId;
	private String provinceName;

	/**
	 * Creates an empty instance to be filled through the setters.
	 */
	public Province() {
	}

	public Province(String provinceId, String provinceName) {
		this.provinceId = provinceId;
		this.provinceName = provinceName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@Override
	public String toString() {
		return provinceName;
	}
}
