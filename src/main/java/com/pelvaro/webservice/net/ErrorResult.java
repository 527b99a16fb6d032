/*
 * Holds one ResultInfo under the field resultinfo, with a plain getter and setter.
 */
package com.pelvaro.webservice.net;

public class ErrorResult
{
	private ResultInfo resultinfo;

	public ResultInfo getResultinfo()
	{
		return resultinfo;
	}

	public void setResultinfo(ResultInfo resultinfo)
	{
		this.resultinfo = resultinfo;
	}

	
	
	
}
