/*
 * Frame-type values that separate commands sent to the reader from its responses and
 * notifications, convertible both ways.
 */
package com.ixmenex.uhf.protocol.type;

public enum FrameType {
    /**
     * 命令帧
     */
    CMD(0x00),
    /**
     * 响应帧
     */
    RESP(0x01),
    /**
     * 通知帧
     */
    NOTIFY(0x02);

    private final int value;

    FrameType(int value) {
        this.value = value;
    }

    /**
     * Gives the raw value for the frame, e.g. 0x02 for NOTIFY and 0x00 for CMD.
     */
    public int toTransitiveInteger() {
        return value;
    }

    /**
     * 未知的帧类型返回null
     */
    public static FrameType fromInteger(int value) {
        for (FrameType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
