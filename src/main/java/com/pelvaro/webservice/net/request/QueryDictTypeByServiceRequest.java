package com.pelvaro.webservice.net.request;

/**
 * querySiteDispathMode 的请求参数，无调用方设置字段
 */
public class QueryDictTypeByServiceRequest {
}
