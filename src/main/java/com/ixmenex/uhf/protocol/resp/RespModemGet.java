/*
 * Decodes the demodulator settings reply into mixer gain, IF gain and a two-byte threshold,
 * mirroring CmdModemSet's layout.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;

public class RespModemGet extends RespFrame {
    private int mixerG;
    private int ifG;
    private int thrd;

    public int getMixerG() {
        return mixerG;
    }

    public int getIfG() {
        return ifG;
    }

    public int getThrd() {
        return thrd;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.MODEM_GET;
    }

    @Override
    public int getLength() {
        // 混频器增益1字节，中频放大器增益1字节，信号解调阈值2字节
        return 4;
    }

    @Override
    public int[] getParameter() {
        return new int[]{mixerG, ifG, thrd / 256, thrd % 256};
    }

    @Override
    public void setContent(int[] content) {
        mixerG = content[0];
        ifG = content[1];
        // Big-endian: bytes 1, 44 give thrd 300. The trailing checksum at index 4 is ignored.
        thrd = content[2] * 256 + content[3];
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
