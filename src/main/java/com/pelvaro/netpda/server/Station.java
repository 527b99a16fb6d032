/*
 * Immutable code-and-name pair for a site, set once in the constructor, with no setters.
 */
package com.pelvaro.netpda.server;

/**
 * 站点（网点编号、名称）
 */
public class Station {

	private String code;
	private String name;

	public Station(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
