package com.pelvaro.webservice.net.tracking.json;

/**
 * 快件跟踪结果中的 proArray 项，无调用方读取其字段
 */
public class ExpressProArray {
}
