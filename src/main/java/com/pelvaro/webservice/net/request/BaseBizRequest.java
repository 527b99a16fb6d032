package com.pelvaro.webservice.net.request;

/**
 * 业务请求的基类
 */
public class BaseBizRequest {
}
