/*
 * Base for request objects that carry the saved login together with a server code and JSON
 * parameters. The constructor reads the job number and password from AneFilePreference once, so
 * later changes to the stored values need setUsername or setPassword. getMsgBeanSoapObject asks
 * the subclass for getServerCode and getJsonParams.
 */
package com.pelvaro.webservice.net;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;

import org.ksoap2.serialization.SoapObject;

public abstract class AbsRequest
{
	protected String username;

	protected String password;

	public AbsRequest()
	{
		username = AneFilePreference.getInstance(AneApplication.app).getJobNumber();
		password = AneFilePreference.getInstance(AneApplication.app).getPassWord();
	}

	/**
	 * Adds username, password, serverCode and params as four properties, in that order.
	 */
	public SoapObject getMsgBeanSoapObject()
	{
		SoapObject msgBean = new SoapObject();
		msgBean.addProperty("username", getUsername());
		msgBean.addProperty("password", getPassword());
		msgBean.addProperty("serverCode", getServerCode());
		msgBean.addProperty("params", getJsonParams());
		return msgBean;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public abstract String getServerCode();

	public String getMethod1()
	{
		return "callNE8";
	}

	public String getMethod2()
	{
		return "callNE8Logic";
	}

	public abstract String getJsonParams();
}
