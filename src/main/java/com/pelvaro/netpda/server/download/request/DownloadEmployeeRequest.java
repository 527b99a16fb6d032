/*
 * Builds the download request for server code 300102. It sends the department code stored in
 * preferences as SITE_CODE, and it sends blank login credentials in place of the stored ones.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

import com.pelvaro.netpda.file.AneFilePreference;

/**
 * @ClassName DownloadEmployeeRequest.java
 * @Description: 下载员工信息请求
 */
public class DownloadEmployeeRequest extends DownloadRequest {
    private String siteCode = "";

    public DownloadEmployeeRequest(Context context) {
        super(context);
        this.siteCode = AneFilePreference.getInstance(context).getDeptCode();
        // Runs after the base constructor has already filled loginUser and loginPwd from
        // preferences, so these blanks are what the SOAP message carries.
        setLoginUser("");
        setLoginPwd("");
    }

    @Override
    public String getServerCode() {
        return "300102";
    }

    @Override
    public byte[] getScanParams() {
        return null;
    }

    @Override
    public String getJsonParams() {
        StringBuilder paramSb = new StringBuilder();
        // Plain concatenation: a stored code A1 gives {"SITE_CODE":"A1"}.
        paramSb.append("{\"SITE_CODE\":\"");
        paramSb.append(siteCode);
        paramSb.append("\"}");
        return paramSb.toString();
    }
}
