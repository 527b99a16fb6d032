/*
 * Download response that adds a list of type T, held in pdatransport and reached through
 * getPdaTransportData and setPdaTransportData.
 */
package com.pelvaro.netpda.server.download.response;

import java.util.List;

/**
 * @ClassName DownloadTransportResponse.java
 * @Description:变形金刚分拣类型
 */
public class DownloadTransportResponse<T> extends DownloadBaseResponse {

    private java.util.List<T> pdatransport;

    public List<T> getPdaTransportData() {
        return pdatransport;
    }

    public void setPdaTransportData(List<T> transportData) {
        this.pdatransport = transportData;
    }
}
