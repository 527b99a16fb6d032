/*
 * Decodes a tag-read notification into RSSI, PC, EPC and CRC. The EPC length is whatever remains
 * between the fixed three-byte head and the three-byte tail. It reports NOTIFY as its frame type
 * while still extending RespFrame. getParameter rebuilds the same layout.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.FrameType;
import com.ixmenex.uhf.protocol.utils.ArrayUtils;

/**
 * 轮询读到标签的通知：RSSI 1字节，PC 2字节，EPC，CRC 2字节
 */
public class RespPollingSingle extends RespFrame {
    private int rssi;
    private int[] pc;
    private int[] epc;
    private int[] crc;

    /**
     * 单位dBm，为负值
     */
    public int getRssi() {
        return rssi;
    }

    public int[] getPc() {
        return pc;
    }

    public int[] getEpc() {
        return epc;
    }

    public int[] getCrc() {
        return crc;
    }

    /**
     * Overrides RespFrame's RESP because this arrives unsolicited during polling.
     */
    @Override
    public FrameType getFrameType() {
        return FrameType.NOTIFY;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.POLLING_SINGLE;
    }

    @Override
    public int getLength() {
        return 1 + pc.length + epc.length + crc.length;
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];

        int point = 0;
        // Masks back to an unsigned byte: -60 becomes 196.
        parameter[point++] = rssi & 0xff;
        for (int i : pc) {
            parameter[point++] = i;
        }
        for (int i : epc) {
            parameter[point++] = i;
        }
        for (int i : crc) {
            parameter[point++] = i;
        }
        return parameter;
    }

    @Override
    public void setContent(int[] content) {
        // RSSI是有符号字节；最后一个是校验和，其前两个是CRC
        rssi = (byte) content[0];
        pc = ArrayUtils.subarray(content, 1, 3);
        // Example: 18 values give EPC at indexes 3–14 (12 bytes), CRC at 15–16 and the checksum at
        // 17.
        epc = ArrayUtils.subarray(content, 3, content.length - 3);
        crc = ArrayUtils.subarray(content, content.length - 3, content.length - 1);
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
