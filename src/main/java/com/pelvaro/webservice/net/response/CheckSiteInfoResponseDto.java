package com.pelvaro.webservice.net.response;

/**
 * queryArrivedepartmentLimit 的结果项，无调用方读取其字段
 */
public class CheckSiteInfoResponseDto {
}
