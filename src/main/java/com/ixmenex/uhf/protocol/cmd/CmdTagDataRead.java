/*
 * Builds the nine-value parameter block of the tag data read command: a four-byte access password,
 * the memory bank code, a two-byte start unit and a two-byte data length, each most significant
 * byte first.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;
import com.ixmenex.uhf.protocol.type.MemBank;

public class CmdTagDataRead extends CmdFrame {
    private int accessPassword;
    private MemBank memBank = MemBank.USER;
    private int sa;
    private int dl;

    /**
     * With this constructor the access password stays 0.
     */
    public CmdTagDataRead(MemBank memBank, int sa, int dl) {
        this.memBank = memBank;
        this.sa = sa;
        this.dl = dl;
    }

    public CmdTagDataRead(int accessPassword, MemBank memBank, int sa, int dl) {
        this(memBank, sa, dl);
        this.accessPassword = accessPassword;
    }

    public int getAccessPassword() {
        return accessPassword;
    }

    public void setAccessPassword(int accessPassword) {
        this.accessPassword = accessPassword;
    }

    public MemBank getMemBank() {
        return memBank;
    }

    /**
     * Replaces sa and dl with values MemBank derives from the bank and the data, discarding those
     * given to the constructor.
     */
    public void setMemBank(MemBank memBank, String data) {
        this.memBank = memBank;
        this.sa = memBank.getSA();
        this.dl = memBank.getDL(data);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.TAG_DATA_READ;
    }

    @Override
    public int getLength() {
        return 9;
    }

    @Override
    public int[] getParameter() {
        int[] parameter = new int[getLength()];

        int point = 0;
        //访问密码，占四个字节
        parameter[point++] = (accessPassword >>> 24) & 0xFF;
        parameter[point++] = (accessPassword >>> 16) & 0xFF;
        parameter[point++] = (accessPassword >>> 8) & 0xFF;
        parameter[point++] = accessPassword & 0xFF;

        //存储区
        parameter[point++] = memBank.toTransitiveInteger();

        //读取内存起始单元，占2字节
        parameter[point++] = sa / 256;
        parameter[point++] = sa % 256;

        //读取内存数据的长度
        parameter[point++] = dl / 256;
        parameter[point] = dl % 256;

        return parameter;
    }


    public static void main(String[] args) {
    }
}
