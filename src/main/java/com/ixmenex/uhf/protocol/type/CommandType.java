/*
 * Maps each reader command code to an enum constant and back, and creates the response object that
 * decodes a frame carrying that code. fromInteger turns a received code into a constant, and
 * toResp on that constant yields a new RespOrNotifyFrame to fill. An unknown code gives null from
 * fromInteger, which must be checked before toResp is called.
 */
package com.ixmenex.uhf.protocol.type;

import com.ixmenex.uhf.protocol.RespOrNotifyFrame;
import com.ixmenex.uhf.protocol.resp.RespDeviceInfo;
import com.ixmenex.uhf.protocol.resp.RespModemGet;
import com.ixmenex.uhf.protocol.resp.RespModemSet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerGet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerSet;
import com.ixmenex.uhf.protocol.resp.RespPollingSingle;
import com.ixmenex.uhf.protocol.resp.RespPollingStop;
import com.ixmenex.uhf.protocol.resp.RespTagDataError;
import com.ixmenex.uhf.protocol.resp.RespTagDataRead;
import com.ixmenex.uhf.protocol.resp.RespTagDataWrite;
import com.ixmenex.uhf.protocol.resp.RespTagSelect;

/**
 * 命令码，与读写器模块串口协议一致
 */
public enum CommandType {
    DEVICE_INFO(0x03),
    TAG_SELECT(0x0c),
    POLLING_SINGLE(0x22),
    POLLING_MULTI(0x27),
    POLLING_STOP(0x28),
    TAG_DATA_READ(0x39),
    TAG_DATA_WRITE(0x49),
    PA_POWER_SET(0xb6),
    PA_POWER_GET(0xb7),
    MODEM_SET(0xf0),
    MODEM_GET(0xf1),
    /**
     * 执行失败时读写器返回的错误帧
     */
    TAG_DATA_ERROR(0xff);

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    /**
     * Gives the raw code to write into a frame, e.g. PA_POWER_SET gives 0xb6 (182).
     */
    public int toTransitiveInteger() {
        return value;
    }

    /**
     * 未知的命令码返回null
     */
    public static CommandType fromInteger(int value) {
        // Linear scan over all constants; the codes are distinct, so at most one matches, e.g.
        // 0x27 yields POLLING_MULTI.
        for (CommandType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * 每次返回一个新的响应对象
     */
    public RespOrNotifyFrame toResp() {
        switch (this) {
            case DEVICE_INFO:
                return new RespDeviceInfo();
            case TAG_SELECT:
                return new RespTagSelect();
            case POLLING_STOP:
                return new RespPollingStop();
            case TAG_DATA_READ:
                return new RespTagDataRead();
            case TAG_DATA_WRITE:
                return new RespTagDataWrite();
            case PA_POWER_SET:
                return new RespPaPowerSet();
            case PA_POWER_GET:
                return new RespPaPowerGet();
            case MODEM_SET:
                return new RespModemSet();
            case MODEM_GET:
                return new RespModemGet();
            case TAG_DATA_ERROR:
                return new RespTagDataError();
            // Only POLLING_SINGLE and POLLING_MULTI reach this branch, since every other constant
            // has its own case; a constant added later without a case would also get
            // RespPollingSingle here.
            default:
                // 单次和多次轮询读到的标签都以同一种通知帧返回
                return new RespPollingSingle();
        }
    }
}
