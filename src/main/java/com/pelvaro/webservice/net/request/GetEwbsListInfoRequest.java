/*
 * Carries a master bill number plus previous and current site ids as text.
 */
package com.pelvaro.webservice.net.request;

public class GetEwbsListInfoRequest
{
	public String ewbsListNo;//总单号
	public String preSiteId;  //前段网点ID
	public String siteId;  //当前网点ID
}
