/*
 * Download request for server code 300103 that carries neither JSON nor scan parameters, so only
 * the login fields, ip, states and the code itself give the SOAP message content.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName DownloadProblemRequest.java
 * @Description: 下载问题件信息请求
 */
public class DownloadProblemRequest extends DownloadRequest {

    public DownloadProblemRequest(Context context) {
        super(context);
    }

    @Override
    public String getServerCode() {
        return "300103";
    }

    @Override
    public byte[] getScanParams() {
        return null;
    }

    @Override
    public String getJsonParams() {
        return null;
    }


}
