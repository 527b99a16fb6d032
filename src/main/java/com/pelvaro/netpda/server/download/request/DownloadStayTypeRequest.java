/*
 * Download request for server code 300106 that sends no parameters, leaving the login fields, ip,
 * states and server code as the whole message.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName DownloadStayTypeRequest.java
 * @Description:滞留类型
 */
public class DownloadStayTypeRequest extends DownloadRequest {
    public DownloadStayTypeRequest(Context context) {
        super(context);

    }

    @Override
    public String getServerCode() {
        return "300106";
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
