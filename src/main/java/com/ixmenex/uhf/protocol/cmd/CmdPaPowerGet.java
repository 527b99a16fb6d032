/*
 * Parameterless request for transmit power; RespPaPowerGet decodes the two-byte reply in 0.01 dBm
 * units.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 获取发射功率，无参数
 */
public class CmdPaPowerGet extends CmdFrame {

    @Override
    public CommandType getCommandType() {
        return CommandType.PA_POWER_GET;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public int[] getParameter() {
        return new int[0];
    }
}
