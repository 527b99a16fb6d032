/*
 * Two string properties with getters and setters; nonstop is stored as text, not a boolean, and
 * both start null.
 */
package com.pelvaro.webservice.net.response;

public class QueryRouteInfoResponse {
	private String nonstop;
	private String siteName;
	
	public String getNonstop() {
		return nonstop;
	}
	public void setNonstop(String nonstop) {
		this.nonstop = nonstop;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	
}
