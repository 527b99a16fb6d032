/*
 * Reprint request with source id, piece count text, site and user ids, waybill number and a HewbNo
 * list.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.entity.HewbNo;

import java.util.List;

public class LabelAgainPrintRequest
{
	public Long sourceId;//打印请求类型
	public String piece; // 补打件数
    public Long siteId;// 当前网点ID
    public Long createdBy;// 当前登录人ID
	public String ewbNo;// 运单号
    public List<HewbNo> hewbNos;
}
