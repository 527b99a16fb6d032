/*
 * Request body for the area interface with code, params, digest and timestamp fields, plus a
 * static helper that computes the digest for a given params text.
 */
package com.pelvaro.netpda.areacode.bean;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 片区接口请求实体（验签：params + CODE + APP_SECRET 的MD5再Base64）
 */
public class ServiceBeanData4FDM {
    private static final String CODE = "LB";
    private static final String APP_SECRET = "YOUR_FDM_SECRET";

    private String code;
    private String params;
    private String digest;
    private String timestamp;

    public static String getSignStr(String params) {
        // The MD5 is taken as a 32-character lowercase hex string and those characters, not the 16
        // raw bytes, are Base64-encoded, giving 44 characters; null params becomes the text "null"
        // in the input.
        return Base64.encodeBase64String(DigestUtils.md5Hex(params + CODE + APP_SECRET).getBytes());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
