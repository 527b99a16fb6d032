/*
 * Download response whose only addition is the pdaewbinfo list of element type T. The list is null
 * until setPdaewbinfo is called.
 */
package com.pelvaro.netpda.server.download.response;

import java.util.List;

/**
 * @ClassName DownloadMainCodeInfoResponse.java
 * @Description:运单或包号信息返回类
 */
public class DownloadMainCodeInfoResponse<T> extends DownloadBaseResponse {


    private List<T> pdaewbinfo;

    public List<T> getPdaewbinfo() {
        return pdaewbinfo;
    }

    public void setPdaewbinfo(List<T> pdaewbinfo) {
        this.pdaewbinfo = pdaewbinfo;
    }
}
