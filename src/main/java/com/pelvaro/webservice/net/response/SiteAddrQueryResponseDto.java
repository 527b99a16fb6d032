/*
 * Public site address fields; the ids are boxed Long, so unset ids are null, not 0.
 */
package com.pelvaro.webservice.net.response;

public class SiteAddrQueryResponseDto {
	public Long siteId;
	public Long centerSiteId;
	public String siteCode;
	public String siteName;
	public String sitePinyin;
	public String address;
	public String addressId;
	public String centerSiteName;

	
}
