/*
 * Download request for server code 300105. Both parameter getters return null, so only the
 * inherited fields fill the message.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName DownloadSlipRequest.java
 */
public class DownloadSlipRequest extends DownloadRequest {

    public DownloadSlipRequest(Context context) {
        super(context);
    }

    @Override
    public String getServerCode() {
        return "300105";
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
