/*
 * Download request for server code 300104 with null JSON and scan parameters, so the SOAP message
 * carries only the inherited fields and the code.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName DownloadTransportRequest.java
 * @Description:变形金刚类型
 */
public class DownloadTransportRequest extends DownloadRequest {
    public DownloadTransportRequest(Context context) {
        super(context);
    }


    @Override
    public String getServerCode() {
        return "300104";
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
