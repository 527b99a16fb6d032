/*
 * Holds the integer result and server code shared by every download response. Each subclass adds
 * one generic list whose element type is chosen by whoever uses the class.
 */
package com.pelvaro.netpda.server.download.response;

/**
 * @ClassName DownloadBaseResponse.java
 */
public class DownloadBaseResponse {


    private int result;


    private String servercode;


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getServercode() {
        return servercode;
    }

    public void setServercode(String servercode) {
        this.servercode = servercode;
    }
}
