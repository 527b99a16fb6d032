package com.pelvaro.webservice.net.request;

/**
 * @Description 获取服务器时间接口请求
 */
public class GetCurrentTimeRequest
	{
}
