/*
 * Selects a tag by matching its PC+EPC bytes as a mask starting at bit 16 of the EPC bank.
 * getParameter lays out SelParam, a 32-bit pointer, the mask length in bits, a truncate flag and
 * the mask, and getLength must agree with that count.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.MemBank;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;

/**
 * 按PC+EPC选择标签，之后的读写只对该标签进行
 */
public class CmdTagSelect extends CmdFrame {
    /**
     * EPC区第16位起是PC，前16位是CRC
     */
    private static final int PTR = 0x10;
    private int[] mask;

    public CmdTagSelect(String pcEpc) {
        this.mask = ConvertUtils.stringToInteger(pcEpc);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.TAG_SELECT;
    }

    @Override
    public int getLength() {
        // SelParam 1字节，Ptr 4字节，MaskLen 1字节，Truncate 1字节，再加Mask
        return 7 + mask.length;
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];

        int point = 0;
        //Target S0，Action 000，存储区EPC
        parameter[point++] = MemBank.EPC.toTransitiveInteger();
        //Ptr，单位bit
        parameter[point++] = PTR / (256 * 256 * 256);
        parameter[point++] = PTR % (256 * 256 * 256) / (256 * 256);
        parameter[point++] = PTR % (256 * 256) / 256;
        parameter[point++] = PTR % 256;
        //MaskLen，单位bit
        parameter[point++] = mask.length * 8;
        //不截断
        parameter[point++] = 0;
        for (int i : mask) {
            parameter[point++] = i;
        }
        return parameter;
    }
}
