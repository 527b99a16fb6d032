/*
 * Builds the download request for server code 300108 by wrapping the caller's string as the single
 * hewbNo value of the JSON params.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

/**
 * @ClassName DownloadMainCodeInfoRequest.java
 * @Description: 查询运单或包号相关信息请求
 */
public class DownloadMainCodeInfoRequest extends DownloadRequest {
    private String jsonparam;
    public DownloadMainCodeInfoRequest(String param,Context context) {
        super(context);
        this.jsonparam=param;
    }

    @Override
    public String getServerCode() {
        return "300108";
    }

    @Override
    public byte[] getScanParams() {
        return null;
    }

    @Override
    public String getJsonParams() {
        // Plain concatenation: param 12345 gives {"hewbNo":"12345"}. A null param becomes the text
        // null between the quotes, because StringBuilder appends null as that word.
        StringBuilder paramSb = new StringBuilder();
        paramSb.append("{\"hewbNo\":\"");
        paramSb.append(jsonparam);
        paramSb.append("\"}");
        return paramSb.toString();
    }
}
