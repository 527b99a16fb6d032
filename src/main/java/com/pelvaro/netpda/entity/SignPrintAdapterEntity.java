/*
 * Pairs a hewbCode string with a checked flag for one row of a print selection. The no-argument
 * constructor leaves the code as "" and the flag false.
 */
package com.pelvaro.netpda.entity;

/**
 * 体签打印适配器Entity
 */
public class SignPrintAdapterEntity {
    /**
     * 体签
     */
    private String hewbCode = "";
    /**
     * 是否被选中
     */
    private boolean isChecked = false;

    public SignPrintAdapterEntity() {

    }

    /**
     * Sets both fields at once; passing null replaces the "" default of hewbCode.
     */
    public SignPrintAdapterEntity(String hewbCode, boolean isChecked) {
        this.hewbCode = hewbCode;
        this.isChecked = isChecked;
    }

    public String getHewbCode() {
        return hewbCode;
    }

    public void setHewbCode(String hewbCode) {
        this.hewbCode = hewbCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
