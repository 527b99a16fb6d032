/*
 * Tag memory banks with their wire codes, plus helpers giving the default start address and the
 * word count of hex data.
 */
package com.ixmenex.uhf.protocol.type;

/**
 * 标签存储区
 */
public enum MemBank {
    RFU(0x00),
    EPC(0x01),
    TID(0x02),
    USER(0x03);

    private final int value;

    MemBank(int value) {
        this.value = value;
    }

    public int toTransitiveInteger() {
        return value;
    }

    /**
     * 默认起始地址（字）：EPC区前两个字是CRC和PC，从第2个字开始
     */
    public int getSA() {
        return this == EPC ? 2 : 0;
    }

    /**
     * 数据长度（字），一个字是4个十六进制字符
     */
    public int getDL(String data) {
        // Whitespace is removed first and integer division drops a partial word: "3400 1234" gives
        // 8 characters and 2 words, 6 characters give 1 word, and null gives 0.
        return data == null ? 0 : data.replaceAll("\\s", "").length() / 4;
    }
}
