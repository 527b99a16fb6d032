/*
 * Parameterless request for demodulator settings; RespModemGet parses the reply into mixer gain,
 * IF gain and threshold.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 获取接收解调器参数，无参数
 */
public class CmdModemGet extends CmdFrame {

    @Override
    public CommandType getCommandType() {
        return CommandType.MODEM_GET;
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
