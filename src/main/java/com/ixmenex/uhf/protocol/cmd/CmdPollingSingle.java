/*
 * Parameterless single inventory; each tag found comes back as a RespPollingSingle notification.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 单次轮询，无参数
 */
public class CmdPollingSingle extends CmdFrame {

    @Override
    public CommandType getCommandType() {
        return CommandType.POLLING_SINGLE;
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
