/*
 * Download response that adds a list of type T, held in pdastaytype and exposed as getStay and
 * setStay, so the field and property names differ.
 */
package com.pelvaro.netpda.server.download.response;

import java.util.List;

/**
 * @ClassName DownloadStayTypeResponse.java
 * @Description:滞留类型返回参数
 */
public class DownloadStayTypeResponse<T> extends DownloadBaseResponse {

    private java.util.List<T> pdastaytype;

    public List<T> getStay() {
        return pdastaytype;
    }

    public void setStay(List<T> stay) {
        this.pdastaytype = stay;
    }
}
