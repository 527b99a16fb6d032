/*
 * Parses the one-byte status of a demodulator-settings write and dispatches it to the handler.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 设置接收解调器参数的响应，参数只有一个状态字节，0为成功
 */
public class RespModemSet extends RespFrame {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.MODEM_SET;
    }

    @Override
    public int getLength() {
        return 1;
    }

    @Override
    public int[] getParameter() {
        // Re-encodes as 0 or 1 only, so a nonzero status code other than 1 is not kept.
        return new int[]{isSuccess ? 0 : 1};
    }

    @Override
    public void setContent(int[] content) {
        isSuccess = content[0] == 0;
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
