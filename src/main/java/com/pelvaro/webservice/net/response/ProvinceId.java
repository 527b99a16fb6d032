/*
 * Three public fields and no accessors; both ids read 0 until assigned.
 */
package com.pelvaro.webservice.net.response;

public class ProvinceId {
	public long countryId;
	public long provinceId;
	public String provinceName;
}
