/*
 * Decodes a reader-information reply: the first parameter is the info type, and the rest up to the
 * checksum is ASCII text. getLength and getParameter rebuild the same layout from the parsed
 * fields. handleBy passes the frame to the handler's RespDeviceInfo overload.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.DeviceInfoType;
import com.ixmenex.uhf.protocol.utils.ArrayUtils;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;

import java.nio.charset.Charset;

/**
 * 读写器信息：1字节信息类型，其后是ASCII文本
 */
public class RespDeviceInfo extends RespFrame {
    private DeviceInfoType infoType;
    /**
     * Starts empty so getLength is valid before setContent, but infoType stays null until then, so
     * getParameter needs setContent first.
     */
    private String info = "";

    public DeviceInfoType getInfoType() {
        return infoType;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.DEVICE_INFO;
    }

    @Override
    public int getLength() {
        return 1 + info.length();
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];
        parameter[0] = infoType.toTransitiveInteger();
        for (int i = 0; i < info.length(); i++) {
            // Each char becomes its code value; for ASCII text this equals the received byte.
            parameter[i + 1] = info.charAt(i);
        }
        return parameter;
    }

    @Override
    public void setContent(int[] content) {
        // 最后一个是校验和
        infoType = DeviceInfoType.fromInteger(content[0]);
        // Indexes 1 up to length-1 exclude the type byte and the trailing checksum; content [t,
        // 'V', '1', sum] gives info "V1".
        info = new String(ConvertUtils.integersToBytes(ArrayUtils.subarray(content, 1, content.length - 1)),
                Charset.forName("US-ASCII"));
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
