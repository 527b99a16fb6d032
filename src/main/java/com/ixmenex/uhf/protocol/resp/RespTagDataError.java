/*
 * Represents the tag data error response: an error code, optionally followed by a combined length
 * byte and the PC and EPC values. getLength and getParameter test the same null-or-empty
 * condition, so the array size matches what is written. handleBy passes the frame to the handler's
 * overload for this type.
 */
package com.ixmenex.uhf.protocol.resp;

import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;

public class RespTagDataError extends RespFrame {
    private int errorCode;

    private int[] pc;
    private int[] epc;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPc(String pc) {
        this.pc = ConvertUtils.stringToInteger(pc);
    }

    public void setEpc(String epc) {
        this.epc = ConvertUtils.stringToInteger(epc);
    }

    public int[] getPc() {
        return pc;
    }

    public void setPc(int[] pc) {
        this.pc = pc;
    }

    public int[] getEpc() {
        return epc;
    }

    public void setEpc(int[] epc) {
        this.epc = epc;
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.TAG_DATA_ERROR;
    }

    @Override
    public int getLength() {
        int len = 1;
        // With 2 PC values and 12 EPC values the length is 1 + 2 + 1 + 12 = 16; if either array is
        // null or empty, only the error code is sent.
        if (epc != null && epc.length > 0 && pc != null && pc.length > 0) {
            len += pc.length + 1 + epc.length;
        }
        return len;
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];

        int point = 0;
        //错误代码
        parameter[point++] = errorCode;

        if ((pc == null || pc.length == 0) || (epc == null || epc.length == 0)) {
            return parameter;
        }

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
        return parameter;
    }

    public static void main(String[] args) {
        RespTagDataError r = new RespTagDataError();
        r.setErrorCode(179);
        r.setPc("3400");
        r.setEpc("30751FEB705C5904E3D50D70");

        r.test();
    }

    @Override
    public void setContent(int[] content) {
        // Only the error code is read from incoming content; pc and epc keep whatever was set
        // before.
        this.errorCode = content[0];
    }

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        // A null handler means the frame is skipped without error.
        if (handler != null) {
            handler.handle(this);
        }
    }
}
