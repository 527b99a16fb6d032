/*
 * Carries mixer gain, IF gain and threshold as four parameter bytes; RespModemSet carries the
 * status reply.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 设置接收解调器参数
 */
public class CmdModemSet extends CmdFrame {
    private int mixerG;
    private int ifG;
    private int thrd;

    public CmdModemSet(int mixerG, int ifG, int thrd) {
        this.mixerG = mixerG;
        this.ifG = ifG;
        this.thrd = thrd;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.MODEM_SET;
    }

    @Override
    public int getLength() {
        // 混频器增益1字节，中频放大器增益1字节，信号解调阈值2字节
        return 4;
    }

    @Override
    public int[] getParameter() {
        // thrd is sent high byte first: 300 becomes 1, 44. Values are not range-checked before
        // splitting.
        return new int[]{mixerG, ifG, thrd / 256, thrd % 256};
    }
}
