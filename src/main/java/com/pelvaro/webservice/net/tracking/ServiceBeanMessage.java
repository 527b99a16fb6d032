/*
 * Bundles the login details, phone IP, joined barcodes, scan bytes, server code and state flag for
 * one web service call, and packs them into a ksoap2 SoapObject. Callers set barcodes, IP and
 * states through the setters, then call getMsgBeanSoapObject. That method reads most values
 * through their public getters, so a subclass that overrides a getter changes what is sent. The
 * callNE8 methods only return remote method names as strings.
 */
package com.pelvaro.webservice.net.tracking;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;

import org.ksoap2.serialization.SoapObject;

/**
 * 调用webservice时的消息参数封装类
 *
 */
public class ServiceBeanMessage {

	/**
	 * 传进来的参数
	 */
	private String[] barcodes;
	/**
	 * 登入用户
	 */
	protected String loginUser = AneFilePreference.getInstance(AneApplication.app).getJobNumber();

	/**
	 * 密码
	 */
	protected String loginPwd = AneFilePreference.getInstance(AneApplication.app).getPassWord();

	/**
	 * 手機的IP
	 */
	protected String ip;

	/**
	 * 登入服務器的類型
	 */
	protected String states;

	public ServiceBeanMessage() {
		// 固定账号覆盖从配置中读取的登入信息
		this.loginUser = "LOGIN_USER_PLACEHOLDER";

		this.loginPwd = "LOGIN_PASSWORD_PLACEHOLDER";

	}

	/**
	 * 1.封装调用webservice時要傳遞的參數到SoapObject对象中
     * @return SoapObject 返回SOAP对象
     */
	public SoapObject getMsgBeanSoapObject() {

		// Properties are added in this fixed order, and every value is read when this method runs,
		// so the setters must be called first. states is read from the field directly, so
		// overriding getStates has no effect here.
		SoapObject soapObject = new SoapObject();
		soapObject.addProperty("loginUser", getLoginUser());
		soapObject.addProperty("loginPwd", getLoginPwd());
		soapObject.addProperty("ip", getIp());
		soapObject.addProperty("params", getParams());
		soapObject.addProperty("scanParams", getScanParams());
		soapObject.addProperty("serverCode", getServerCode());
		soapObject.addProperty("states", states);

		return soapObject;
	}

	/**
	 * 获得当前的登入用户
	 */
	public String getLoginUser() {
		return loginUser;
	}


	/**
	 * 设置当前登入用户
	 */
	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	/**
	 * 获得当前的登入密码
	 */
	public String getLoginPwd() {
		return loginPwd;
	}

	/**
	 * 设置当前的登入密码
	 */
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}


	public String getIp() {
		return ip;
	}


	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}


	/**
	 * 连接Webservice的方法名
	 * 
	 * @return String方法名
	 */
	public String callNE8() {
		return "callNE8";
	}

	public String callNE8LogicToString() {
		return "callNE8LogicToString";
	}

	public String callNE8Logic() {
		return "callNE8Logic";
	}
	
	
	
	
	
	public String getServerCode() {
		
		// Fixed value sent as serverCode; a subclass overrides this method to send a different
		// one.
		return	"300201";
	}
	
	

	/**
	 * 获得扫描参数，默认为null
	 * 
	 * @return 扫描参数的字节数组
	 */
	public byte[] getScanParams() {
		// Returns null unless a subclass overrides it, and the null is still added as the
		// scanParams property.
		return null;
	}
	
	
	
	// 传参的方法
	public void setBarcodes(String... barcodes) {
		this.barcodes = barcodes;
	}
	
	/**
	 * Returns null when setBarcodes was never called or was given null, and an empty string when
	 * it was called with no arguments. Otherwise it joins the entries with commas and no spaces,
	 * e.g. ("A","B","C") gives "A,B,C".
	 */
	public String getParams() {
		StringBuilder sb = new StringBuilder(); 
		if(barcodes == null){
			return null;
		}
		for(int i = 0; i< barcodes.length;i++){
			sb.append(barcodes[i]);
			// The comma is left out only after the last entry, so a single barcode comes out with
			// no separator.
			if(i != barcodes.length-1){
				sb.append(",");
			}
		}
		return sb.toString();
	}
	

}
