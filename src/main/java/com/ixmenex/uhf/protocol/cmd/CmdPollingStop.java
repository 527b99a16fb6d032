/*
 * Parameterless command ending multi polling; its reply is RespPollingStop, whose status byte 0
 * means success.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 停止多次轮询，无参数
 */
public class CmdPollingStop extends CmdFrame {

    @Override
    public CommandType getCommandType() {
        return CommandType.POLLING_STOP;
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
