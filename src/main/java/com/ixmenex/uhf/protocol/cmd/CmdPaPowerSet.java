/*
 * Sends a transmit power in 0.01 dBm as two bytes; RespPaPowerSet carries the status.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 设置发射功率
 */
public class CmdPaPowerSet extends CmdFrame {
    /**
     * 单位0.01dBm
     */
    private int paPower;

    public CmdPaPowerSet(int paPower) {
        this.paPower = paPower;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.PA_POWER_SET;
    }

    @Override
    public int getLength() {
        return 2;
    }

    @Override
    public int[] getParameter() {
        // High byte first: 2000 (20 dBm) becomes 7, 208.
        return new int[]{paPower / 256, paPower % 256};
    }
}
