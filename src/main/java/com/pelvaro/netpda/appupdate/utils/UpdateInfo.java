/*
 * Data holder for update information: the latest version, its description, the APK download
 * address and the APK size in bytes.
 */
package com.pelvaro.netpda.appupdate.utils;

/**
 * 版本更新信息（responseStr解密后的内容）
 */
public class UpdateInfo {
    private String version;  // 最新版本号
    private String content;  // 更新说明
    private String url;      // APK下载地址
    /**
     * An int field limits the size to about 2 GB; it reads 0 when not set.
     */
    private int    appLength;// APK大小(字节)

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAppLength() {
        return appLength;
    }

    public void setAppLength(int appLength) {
        this.appLength = appLength;
    }
}
