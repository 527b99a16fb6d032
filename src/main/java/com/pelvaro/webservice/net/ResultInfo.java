package com.pelvaro.webservice.net;

/**
 * ErrorResult 的结果信息，无调用方读取其字段
 */
public class ResultInfo {
}
