/*
 * Download response that adds a list of type T. The field is named pdaproblemtype, while its
 * accessors use the name PdaProblem.
 */
package com.pelvaro.netpda.server.download.response;

/**
 * @ClassName DownloadProblemResponse.java
 * @Description: 下载问题件信息相应
 */
public class DownloadProblemResponse<T>  extends DownloadBaseResponse {

    private java.util.List<T> pdaproblemtype;


    public java.util.List<T> getPdaProblem() {
        return pdaproblemtype;
    }

    public void setPdaProblem(java.util.List<T> pdaProblem) {
        this.pdaproblemtype = pdaProblem;
    }
}
