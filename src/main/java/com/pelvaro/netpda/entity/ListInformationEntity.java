/*
 * Holds the figures for one seal code: open, stocked-in and scanned counts, a match figure, time,
 * a color status, weight, volume, destination details, business type and list number. It has no
 * logic of its own. Each field is set and read through a plain accessor pair, so values are only
 * as consistent as the code that fills them.
 */
package com.pelvaro.netpda.entity;

public class ListInformationEntity {
    /**
     * 封签号
     */
    private String mainCode;
    /**
     * 开封签数
     */
    private int openCodeCount;
    /**
     * 入库数
     */
    private int libraryCount;
    /**
     * 扫描数
     */
    private int scanningCount;
    /**
     * 相符数
     */
    private String differenceCount;
    /**
     * 时间
     */
    private String time;
    /**
     * 颜色
     */
    private int colorStatus;
    /**
     * 重量
     */
    private float weight;
    /**
     * 体积
     */
    private float volume;
    /**
     * 目的地
     */
    private String destination;
    /**
     * 上级目的站点
     */
    private String superDestinationSite;
    /**
     * 业务类型子线（主线和支线）
     */
    private String busiType = "";
    /**
     * 清单号
     */
    private String listCode = "";

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public int getOpenCodeCount() {
        return openCodeCount;
    }

    public void setOpenCodeCount(int openCodeCount) {
        this.openCodeCount = openCodeCount;
    }

    public int getLibraryCount() {
        return libraryCount;
    }

    public void setLibraryCount(int libraryCount) {
        this.libraryCount = libraryCount;
    }

    public int getScanningCount() {
        return scanningCount;
    }

    public void setScanningCount(int scanningCount) {
        this.scanningCount = scanningCount;
    }

    /**
     * Unlike the three integer counts, this figure is a String, so any arithmetic against those
     * counts needs the caller to parse it first.
     */
    public String getDifferenceCount() {
        return differenceCount;
    }

    public void setDifferenceCount(String differenceCount) {
        this.differenceCount = differenceCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The int code is stored as given; nothing here maps it to a color or limits its range.
     */
    public int getColorStatus() {
        return colorStatus;
    }

    public void setColorStatus(int colorStatus) {
        this.colorStatus = colorStatus;
    }

    /**
     * Weight and volume are floats that start at 0.0f when never set, which reads the same as a
     * measured zero.
     */
    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSuperDestinationSite() {
        return superDestinationSite;
    }

    public void setSuperDestinationSite(String superDestinationSite) {
        this.superDestinationSite = superDestinationSite;
    }

    /**
     * listCode and busiType start as empty strings, not null, so reading them before any setter
     * gives an empty string; the setters accept null and then replace it.
     */
    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

}
