/*
 * Requests one kind of reader information. The single parameter byte is the chosen
 * DeviceInfoType's transmitted integer, and the reply is parsed by RespDeviceInfo.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.DeviceInfoType;

/**
 * 获取读写器信息
 */
public class CmdDeviceInfo extends CmdFrame {
    private DeviceInfoType type;

    public CmdDeviceInfo(DeviceInfoType type) {
        this.type = type;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.DEVICE_INFO;
    }

    @Override
    public int getLength() {
        return 1;
    }

    @Override
    public int[] getParameter() {
        return new int[]{type.toTransitiveInteger()};
    }
}
