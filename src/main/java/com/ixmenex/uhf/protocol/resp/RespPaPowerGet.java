/*
 * Decodes the current transmit power from two big-endian parameter bytes and dispatches it.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;

public class RespPaPowerGet extends RespFrame {
    /**
     * 单位0.01dBm，如2000即20dBm
     */
    private int paPower;

    public int getPaPower() {
        return paPower;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.PA_POWER_GET;
    }

    @Override
    public int getLength() {
        return 2;
    }

    @Override
    public int[] getParameter() {
        return new int[]{paPower / 256, paPower % 256};
    }

    @Override
    public void setContent(int[] content) {
        // Example: bytes 7, 208 give 2000, i.e. 20 dBm; the checksum after them is ignored.
        paPower = content[0] * 256 + content[1];
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
