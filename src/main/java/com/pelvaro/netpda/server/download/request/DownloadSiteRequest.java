/*
 * Download request for server code 300101 with no JSON or scan parameters, so the message holds
 * only the inherited login, ip and states fields.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName DownloadSiteRequest.java
 */
public class DownloadSiteRequest extends DownloadRequest {

    public DownloadSiteRequest(Context context) {
        super(context);
    }

    @Override
    public String getServerCode() {
        return "300101";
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
