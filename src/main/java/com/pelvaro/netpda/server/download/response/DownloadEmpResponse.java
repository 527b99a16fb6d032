/*
 * Download response that carries a pdaemployee list of caller-chosen type T alongside the
 * inherited result and server code.
 */
package com.pelvaro.netpda.server.download.response;

public class DownloadEmpResponse<T> extends DownloadBaseResponse {

    private java.util.List<T> pdaemployee;

    public java.util.List<T> getPdaemployee() {
        return pdaemployee;
    }

    public void setPdaemployee(java.util.List<T> pdaemployee) {
        this.pdaemployee = pdaemployee;
    }
}
