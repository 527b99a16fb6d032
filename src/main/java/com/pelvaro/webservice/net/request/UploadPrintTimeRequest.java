/*
 * Carries a print-time upload: the printing site and employee, each as an id and a code, plus the
 * source device, print time, failure count and a list of waybill numbers.
 */
package com.pelvaro.webservice.net.request;

import java.util.List;

//发送打印时间
public class UploadPrintTimeRequest {
    public Long printSiteId;
    public String printSiteCode;
    public String printEmployeeCode;
    public Long printEmployeeId;
    public Integer srcDevice;
    public String printTime;
    public Integer failCount;
    public List<String> ewbNo;
}
