/*
 * Contract for one reader frame: frame type, command code, parameter values as ints, and their
 * serialization through toBytes.
 */
package com.ixmenex.uhf.protocol;

import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.FrameType;

/**
 * 一帧数据：BB 帧类型 命令 长度(2字节) 参数... 校验和 7E
 */
public interface Command {

    byte[] toBytes();

    FrameType getFrameType();

    CommandType getCommandType();

    /**
     * 参数的字节数
     */
    int getLength();

    int[] getParameter();
}
