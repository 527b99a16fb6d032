/*
 * Carries site search filters as strings: region ids, site name, address and paging. toString
 * lists every field.
 */
package com.pelvaro.webservice.net.request;

public class AreaNetQueryRequst
{
	public String countyId;//区县ID
	public String cityId;//地级市id
	public String provinceId;//省ID
	public String siteName;//网点名称
	public String address;//网点地址
	/**
	 * Paging values are kept as text, and nothing here checks that they parse as numbers.
	 */
	public String pageSize;//每页条数
	public String pageIndex;//页码
	@Override
	public String toString()
	{
		return "AreaNetQueryRequst [countyId=" + countyId + ", cityId=" + cityId
				+ ", provinceId=" + provinceId + ", siteName=" + siteName
				+ ", address=" + address + ", pageSize=" + pageSize
				+ ", pageIndex=" + pageIndex + "]";
	}
	
}
