/*
 * Read-only result row from the site fuzzy search: the site, its center site, and the address text
 * with matching ids.
 */
package com.pelvaro.webservice.net.response;

/**
 * 网点模糊查询（sitequery）结果；address / addressId 以空格分隔，第 1-3 段为省、市、区县
 */
public class AreaMohuQueryResponseDto {
	/**
	 * A primitive long, so a missing siteId reads as 0.
	 */
	private long siteId;
	private String siteName;
	private String centerSiteId;
	private String centerSiteName;
	private String address;
	private String addressId;

	public long getSiteId() {
		return siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getCenterSiteId() {
		return centerSiteId;
	}

	public String getCenterSiteName() {
		return centerSiteName;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressId() {
		return addressId;
	}

	@Override
	public String toString() {
		return "AreaMohuQueryResponseDto [siteId=" + siteId + ", siteName=" + siteName + ", centerSiteId="
				+ centerSiteId + ", centerSiteName=" + centerSiteName + ", address=" + address + ", addressId="
				+ addressId + "]";
	}
}
