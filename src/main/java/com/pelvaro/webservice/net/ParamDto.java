/*
 * Carries one service call: server code, JSON parameters, username and password. As a ksoap2
 * KvmSerializable it exposes these as four indexed properties, which WebService sends as the
 * paramDto of the call. The index order 0 to 3 must match across getProperty, getPropertyInfo,
 * setProperty and getPropertyCount.
 */
package com.pelvaro.webservice.net;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ParamDto implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 1L;

	private String serviceCode = null; // 查询接口

	private String params = null; // json串

	private String username = "YOUR_USERNAME"; // 默认用户名

	private String password = "YOUR_PASSWORD"; // 默认密码

	public ParamDto()
	{
	}

	/**
	 * Leaves username and password at their field defaults and prints the JSON params to standard
	 * output.
	 */
	public ParamDto(String serviceCode, String params)
	{
		this.serviceCode = serviceCode;
		this.params = params;
		System.out.println("request params:" + params);
	}

	public ParamDto(String serviceCode, String params, String username, String password)
	{
		this.serviceCode = serviceCode;
		this.params = params;
		this.username = username;
		this.password = password;
	}

	@Override
	public Object getProperty(int arg0)
	{
		// Index 0 is serviceCode, 1 params, 2 username and 3 password; any other index returns
		// null.
		switch (arg0)
		{
			case 0:
				return serviceCode;
			case 1:
				return params;
			case 2:
				return username;
			case 3:
				return password;
			default:
				return null;
		}

	}

	@Override
	public int getPropertyCount()
	{
		// Must stay equal to the number of indexed properties; adding a field needs a new case in
		// all three switch methods.
		return 4;
	}

	public static Object fromString(String nextText)
	{
		return null;
	}

	@Override
	public String toString()
	{
		// 密码不输出明文，避免写入日志
		return "ParamDto [serviceCode=" + serviceCode + ", params=" + params + ", username="
				+ username + ", password=******]";
	}

	/**
	 * Gives every property the string type and the element name used on the wire; an unknown index
	 * leaves info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "serviceCode";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "params";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "username";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "password";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		// Stores value.toString(), so value must not be null.
		switch (index)
		{
			case 0:
				this.serviceCode = value.toString();
				break;
			case 1:
				this.params = value.toString();
				break;
			case 2:
				this.username = value.toString();
				break;
			case 3:
				this.password = value.toString();
				break;
		}

	}

	public String getServiceCode()
	{
		return serviceCode;
	}

	public void setServiceCode(String serviceCode)
	{
		this.serviceCode = serviceCode;
	}

	public String getParams()
	{
		return params;
	}

	public void setParams(String params)
	{
		this.params = params;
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

}
