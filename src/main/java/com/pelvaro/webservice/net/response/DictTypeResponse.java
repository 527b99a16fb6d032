package com.pelvaro.webservice.net.response;

/**
 * querySiteDispathMode 的结果项，无调用方读取其字段
 */
public class DictTypeResponse {
}
