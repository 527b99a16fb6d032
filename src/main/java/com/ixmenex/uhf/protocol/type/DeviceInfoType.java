/*
 * Codes that select which device-information field is meant, converted to and from the integer
 * sent on the wire.
 */
package com.ixmenex.uhf.protocol.type;

public enum DeviceInfoType {
    /**
     * 硬件版本
     */
    HARDWARE(0x00),
    /**
     * 软件版本
     */
    SOFTWARE(0x01),
    /**
     * 制造商
     */
    MANUFACTURER(0x02);

    private final int value;

    DeviceInfoType(int value) {
        this.value = value;
    }

    public int toTransitiveInteger() {
        return value;
    }

    /**
     * Returns null for any value other than 0x00, 0x01 or 0x02, so callers must handle an unknown
     * field code.
     */
    public static DeviceInfoType fromInteger(int value) {
        for (DeviceInfoType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
