/*
 * Starts repeated inventory for a given number of rounds; CmdPollingStop ends it early.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 多次轮询，读到的标签以单次轮询的通知帧返回
 */
public class CmdPollingMulti extends CmdFrame {
    /**
     * 保留字节，固定为0x22
     */
    private static final int RESERVED = 0x22;
    private int count;

    public CmdPollingMulti(int count) {
        this.count = count;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.POLLING_MULTI;
    }

    @Override
    public int getLength() {
        return 3;
    }

    @Override
    public int[] getParameter() {
        // count is big-endian after the reserved byte: 1000 gives 0x22, 3, 232.
        return new int[]{RESERVED, count / 256, count % 256};
    }
}
