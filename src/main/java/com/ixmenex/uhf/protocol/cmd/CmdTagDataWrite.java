/*
 * Builds a write into one tag memory bank. The parameter layout is a zero access password, bank,
 * start address, length in words and the data converted from a string. It acts on the tag chosen
 * earlier by CmdTagSelect.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.MemBank;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;

/**
 * 写标签存储区，访问密码为0
 */
public class CmdTagDataWrite extends CmdFrame {
    private MemBank memBank;
    private int sa;
    private int dl;
    private int[] data;

    public CmdTagDataWrite(MemBank memBank, int sa, int dl, String data) {
        this.memBank = memBank;
        this.sa = sa;
        this.dl = dl;
        // Converted once here, so getLength and getParameter share the same array.
        this.data = ConvertUtils.stringToInteger(data);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.TAG_DATA_WRITE;
    }

    @Override
    public int getLength() {
        // 4字节密码，1字节存储区，2字节起始地址，2字节长度，再加写入的数据
        return 9 + data.length;
    }

    @Override
    public int[] getParameter() {
        // A new int array is zero-filled, which is what leaves the four password bytes at 0.
        int[] parameter = new int[getLength()];

        //访问密码，占四个字节，均为0
        int point = 4;
        //存储区
        parameter[point++] = memBank.toTransitiveInteger();
        //起始地址（字）
        parameter[point++] = sa / 256;
        // Example: sa 2 gives 0, 2.
        parameter[point++] = sa % 256;
        //数据长度（字）
        parameter[point++] = dl / 256;
        // dl is sent as given and is not compared with data.length.
        parameter[point++] = dl % 256;
        //写入的数据
        for (int i : data) {
            parameter[point++] = i;
        }
        return parameter;
    }
}
