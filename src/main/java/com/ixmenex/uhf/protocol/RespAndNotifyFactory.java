/*
 * Scans a received string for response and notification frames, checking the header, frame type,
 * command type, tail and checksum. Each frame that passes gets the frame object its command type
 * provides, filled with the parameter slice. The result is a single field that is cleared at the
 * start of every receive call, so a list returned earlier is emptied by the next call.
 */
package com.ixmenex.uhf.protocol;

import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.FrameType;
import com.ixmenex.uhf.protocol.utils.ArrayUtils;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;
import com.ixmenex.uhf.protocol.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RespAndNotifyFactory {

    List<RespOrNotifyFrame> respOrNotify;

    public RespAndNotifyFactory() {
        this.respOrNotify = new ArrayList<>();
    }

    public List<RespOrNotifyFrame> receive(String receiveString) {
        respOrNotify.clear();

        int[] receiveArray = ConvertUtils.stringToInteger(receiveString);

        int point = 0;

        // At least six values must remain from point before a header, two type bytes and two
        // length bytes are read; a value other than 0xbb just advances one position.
        while (point + 5 < receiveArray.length) {
            if (point == 21) {
                LogUtils.info("...");
            }

            //1.找帧头
            if (receiveArray[point++] == 0xbb) {
                //2.找帧类型
                FrameType frameType = FrameType.fromInteger(receiveArray[point++]);
                if (frameType != FrameType.RESP && frameType != FrameType.NOTIFY) {
                    continue;
                }

                //3.找命令类型
                CommandType commandType = CommandType.fromInteger(receiveArray[point++]);
                if (commandType == null) {
                    continue;
                }
                //获取对应的resp或notify
                RespOrNotifyFrame respOrNotifyFrame = commandType.toResp();

                //4.获取参数长度
                int length = receiveArray[point++] * 256;
                length += receiveArray[point++];

                //5.判断能否足够读出参数和检验位（长度 + 检验和）
                if (receiveArray.length < point + length + 2) {
                    break;
                }

                //6.判断帧结尾是否为指定帧结尾
                if (receiveArray[point + length + 1] != 0x7e) {
                    break;
                }

                //校验和不对的帧丢弃
                int sum = 0;
                // Here point - 4 is the frame type byte, so the sum covers the frame type, command
                // type, both length bytes and the parameters, the same span toBytes sums when
                // sending.
                for (int i = point - 4; i < point + length; i++) {
                    sum += receiveArray[i];
                }
                if (sum % 256 != receiveArray[point + length]) {
                    continue;
                }

                //7.通过以上测试，可以确认扫描到Resp或Notify帧结构
                int[] parameter = ArrayUtils.subarray(receiveArray, point, point + length + 1);

                //设置resp的内容
                respOrNotifyFrame.setContent(parameter);
                respOrNotify.add(respOrNotifyFrame);

                //更新PosOfData，跳过参数、校验和与帧尾
                point += length + 2;
            }
        }
        return respOrNotify;
    }
}
