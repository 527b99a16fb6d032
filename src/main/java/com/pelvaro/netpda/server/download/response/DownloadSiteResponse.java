/*
 * Download response that adds the pdasite list of element type T, null until set, to the inherited
 * result and server code.
 */
package com.pelvaro.netpda.server.download.response;

/**
 * @ClassName DownloadSiteResponse.java
 * @Description: 下载网点信息响应
 */
public class DownloadSiteResponse<T> extends DownloadBaseResponse {

    private java.util.List<T> pdasite;

    public java.util.List<T> getPdasite() {
        return pdasite;
    }

    public void setPdasite(java.util.List<T> pdasite) {
        this.pdasite = pdasite;
    }
}
