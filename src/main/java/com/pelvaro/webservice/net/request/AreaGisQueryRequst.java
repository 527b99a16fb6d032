/*
 * Holds county, city, pro and address strings for a GIS site query; toString prints all four.
 */
package com.pelvaro.webservice.net.request;

/**
 * @Description GIS查询网点
 */
public class AreaGisQueryRequst
{
	public String county;
	public String city;
	public String pro;
	public String address;
	@Override
	public String toString()
	{
		return "AreaGisQueryRequst [county=" + county + ", city=" + city
				+ ", pro=" + pro + ", address=" + address + "]";
	}
}
