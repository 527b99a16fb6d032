/*
 * Maps each service interface to the server code string sent to the server, which callers read
 * through getServerCode.
 */
package com.pelvaro.webservice.net;

/**
 * @Description: 相关服务接口
 */
public enum EnumWebserviceType {
	/**
	 * 用户登录
	 */
	USER_LOGIN("userlogin"),


	EWB_SAVE("ewbsave"),
	
	
	ewbquery("ewbquery"),
	/**
	 * 互动类接口
	 */
	cargorpt("cargorpt"),
	
	
	
	/**
	 * 问题件接口
	 */
	problemreg("problemreg"),
	/**
	 * 问题件历史记录查询接口
	 */
	problemquery("problemquery"),
	
	
	/**
	 * 签收接口
	 */
	sign("sign"),
	
	/**
	 * 到件确认接口
	 */
	receive("receive"),
	
	/**
	 * 获取短信列表接口
	 */
	smslist("smslist"),
	
	/**
	 * 短信发送接口
	 */
	smscontent("smscontent"),

	/**
	 * 查询网点、省、市区、街道等信息
	 */
	SITE_QUERY("sitequery");

	/**
	 * Fixed per constant at construction; for example, problemreg.getServerCode() returns
	 * "problemreg", which UploadProblemData puts in its ParamDto.
	 */
	private String serverCode;

	private EnumWebserviceType(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getServerCode() {
		return serverCode;
	}
}
