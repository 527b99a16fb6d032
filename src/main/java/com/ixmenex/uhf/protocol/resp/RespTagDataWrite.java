/*
 * Represents the tag data write response: a length byte, the PC, the EPC and a status byte where 0
 * means success. setContent fills it from received values, and handleBy passes it to the handler's
 * overload for this type.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.utils.ArrayUtils;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;

public class RespTagDataWrite extends RespFrame {
    private boolean isSuccess;

    private int[] pc;
    private int[] epc;

    public void setPc(String pc) {
        this.pc = ConvertUtils.stringToInteger(pc);
    }

    public void setEpc(String epc) {
        this.epc = ConvertUtils.stringToInteger(epc);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int[] getPc() {
        return pc;
    }

    public int[] getEpc() {
        return epc;

    }


    @Override
    public CommandType getCommandType() {
        return CommandType.TAG_DATA_WRITE;
    }

    @Override
    public int getLength() {
        // pc and epc must be set before this is called; with 2 PC values and 12 EPC values the
        // length is 16.
        return pc.length + 2 + epc.length;
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];

        int point = 0;
        //长度
        parameter[point++] = pc.length + epc.length;
        //pc
        for (int i : pc) {
            parameter[point++] = i;
        }
        //epc
        for (int i : epc) {
            parameter[point++] = i;
        }
        //状态
        parameter[point] = isSuccess ? 0 : 1;

        return parameter;
    }


    public static void main(String[] args) {
        RespTagDataWrite cmd = new RespTagDataWrite();

        cmd.test();
    }

    @Override
    public void setContent(int[] content) {
        // The PC is taken as the two values after the length byte and the EPC as the values up to
        // index content.length - 2. The status is read at content.length - 2, one position before
        // the last value.
        pc = ArrayUtils.subarray(content, 1, 3);
        epc = ArrayUtils.subarray(content, 3, content.length - 2);
        isSuccess = content[content.length - 2] == 0;
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        if (handler != null) {
            handler.handle(this);
        }
    }
}
