/*
 * Goods report request carrying only the waybill number as text.
 */
package com.pelvaro.webservice.net.request;

/**
 * @Description:报货参数对象
 */
public class ReportGoodsRequset {
    public String ewbNo;// 运单号
}
