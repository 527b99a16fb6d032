/*
 * Download response that adds a list of type T, stored in the field pdasliptypeinfos but exposed
 * through getPdaSlip and setPdaSlip.
 */
package com.pelvaro.netpda.server.download.response;

/**
 * @ClassName DownloadSlipResponse.java
 * @Description: 下载签收类型信息相应
 */
public class DownloadSlipResponse<T>  extends DownloadBaseResponse {

    private java.util.List<T> pdasliptypeinfos;


    public java.util.List<T> getPdaSlip() {
        return pdasliptypeinfos;
    }

    public void setPdaSlip(java.util.List<T> pdaSlip) {
        this.pdasliptypeinfos = pdaSlip;
    }
}
