/*
 * Request for server code 100000 that sends no parameters. Only the inherited login, ip and states
 * fields and the code go out.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName SynTimeRequest.java
 * @Description: 同步时间
 */
public class SynTimeRequest extends DownloadRequest {

    public SynTimeRequest(Context context) {
        super(context);
    }

    @Override
    public String getServerCode() {
        return "100000";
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
