/*
 * Decodes a tag-read reply. The first byte gives the combined PC+EPC length, which fixes where the
 * EPC ends and the read data begins; the data runs up to the checksum. getParameter recomputes
 * that length byte from the arrays.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.utils.ArrayUtils;

/**
 * 读标签的响应：PC+EPC的长度1字节，PC 2字节，EPC，读出的数据
 */
public class RespTagDataRead extends RespFrame {
    private int[] pc;
    private int[] epc;
    private int[] data;

    public int[] getPc() {
        return pc;
    }

    public int[] getEpc() {
        return epc;
    }

    public int[] getData() {
        return data;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.TAG_DATA_READ;
    }

    @Override
    public int getLength() {
        return 1 + pc.length + epc.length + data.length;
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];

        int point = 0;
        //长度
        parameter[point++] = pc.length + epc.length;
        for (int i : pc) {
            parameter[point++] = i;
        }
        for (int i : epc) {
            parameter[point++] = i;
        }
        for (int i : data) {
            parameter[point++] = i;
        }
        return parameter;
    }

    @Override
    public void setContent(int[] content) {
        // EPC的长度由第一个字节（PC+EPC的长度）决定；最后一个是校验和
        int ul = content[0];
        pc = ArrayUtils.subarray(content, 1, 3);
        // Example: ul 14 puts the EPC at indexes 3–14 and the data from 15 up to the checksum.
        epc = ArrayUtils.subarray(content, 3, 1 + ul);
        data = ArrayUtils.subarray(content, 1 + ul, content.length - 1);
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
