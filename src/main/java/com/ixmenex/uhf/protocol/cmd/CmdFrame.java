/*
 * Base for outbound commands; fixes the frame type to CMD, leaving command code and parameters to
 * subclasses.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.AbstractCommand;
import com.ixmenex.uhf.protocol.type.FrameType;

/**
 * 发给读写器的命令帧
 */
public abstract class CmdFrame extends AbstractCommand {

    @Override
    public FrameType getFrameType() {
        return FrameType.CMD;
    }
}
