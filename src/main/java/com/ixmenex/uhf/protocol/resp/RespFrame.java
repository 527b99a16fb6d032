/*
 * Base for reader responses; fixes the frame type to RESP and leaves parsing and dispatch to
 * subclasses.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.AbstractCommand;
import com.ixmenex.uhf.protocol.RespOrNotifyFrame;
import com.ixmenex.uhf.protocol.type.FrameType;

/**
 * 读写器返回的响应帧
 */
public abstract class RespFrame extends AbstractCommand implements RespOrNotifyFrame {

    @Override
    public FrameType getFrameType() {
        return FrameType.RESP;
    }
}
