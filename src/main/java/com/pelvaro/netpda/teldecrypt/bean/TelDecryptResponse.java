/*
 * Read-only response holding the decrypted data and an error message; toString prints both, and
 * null fields show as null.
 */
package com.pelvaro.netpda.teldecrypt.bean;

/**
 * 电话解密返回：data为解密后的号码（多个时以逗号分隔），失败时message为原因
 */
public class TelDecryptResponse {
    private String data;
    private String message;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TelDecryptResponse{data='" + data + "', message='" + message + "'}";
    }
}
