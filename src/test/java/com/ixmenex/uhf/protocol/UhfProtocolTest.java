package com.ixmenex.uhf.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixmenex.uhf.protocol.cmd.CmdDeviceInfo;
import com.ixmenex.uhf.protocol.cmd.CmdModemGet;
import com.ixmenex.uhf.protocol.cmd.CmdModemSet;
import com.ixmenex.uhf.protocol.cmd.CmdPaPowerGet;
import com.ixmenex.uhf.protocol.cmd.CmdPaPowerSet;
import com.ixmenex.uhf.protocol.cmd.CmdPollingMulti;
import com.ixmenex.uhf.protocol.cmd.CmdPollingSingle;
import com.ixmenex.uhf.protocol.cmd.CmdPollingStop;
import com.ixmenex.uhf.protocol.cmd.CmdTagDataRead;
import com.ixmenex.uhf.protocol.cmd.CmdTagDataWrite;
import com.ixmenex.uhf.protocol.cmd.CmdTagSelect;
import com.ixmenex.uhf.protocol.resp.RespDeviceInfo;
import com.ixmenex.uhf.protocol.resp.RespModemGet;
import com.ixmenex.uhf.protocol.resp.RespModemSet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerGet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerSet;
import com.ixmenex.uhf.protocol.resp.RespPollingSingle;
import com.ixmenex.uhf.protocol.resp.RespPollingStop;
import com.ixmenex.uhf.protocol.resp.RespTagDataError;
import com.ixmenex.uhf.protocol.resp.RespTagDataRead;
import com.ixmenex.uhf.protocol.resp.RespTagDataWrite;
import com.ixmenex.uhf.protocol.resp.RespTagSelect;
import com.ixmenex.uhf.protocol.type.DeviceInfoType;
import com.ixmenex.uhf.protocol.type.MemBank;
import com.ixmenex.uhf.protocol.utils.ConvertUtils;
import com.ixmenex.uhf.protocol.utils.ProtocolUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** UHF 读写器串口协议：NorbetoRfidJNI 发出的命令帧，以及读写器回帧解析后交给回调的响应 */
public class UhfProtocolTest {
    static final String EPC = "E2003412B802011012345678";

    /** 像 NorbetoRfidJNI 那样：收到的十六进制串拆成帧，逐帧交给处理者 */
    private static List<Object> receive(String hex) {
        final List<Object> got = new ArrayList<>();
        RespAndNotifyHandler h = new RespAndNotifyHandler() {
            public void handle(RespModemGet r) { got.add(r); }
            public void handle(RespTagDataWrite r) { got.add(r); }
            public void handle(RespPaPowerSet r) { got.add(r); }
            public void handle(RespPaPowerGet r) { got.add(r); }
            public void handle(RespTagSelect r) { got.add(r); }
            public void handle(RespTagDataError r) { got.add(r); }
            public void handle(RespTagDataRead r) { got.add(r); }
            public void handle(RespDeviceInfo r) { got.add(r); }
            public void handle(RespPollingSingle r) { got.add(r); }
            public void handle(RespModemSet r) { got.add(r); }
            public void handle(RespPollingStop r) { got.add(r); }
        };
        for (RespOrNotifyFrame frame : new RespAndNotifyFactory().receive(hex)) {
            frame.handleBy(h);
        }
        return got;
    }

    private static <T> T only(Class<T> type, String hex) {
        List<Object> got = receive(hex);
        assertEquals(1, got.size());
        return type.cast(got.get(0));
    }

    @Test
    public void readAndWriteTagMemory() {
        assertEquals("BB003900090000000001000200064B7E", new CmdTagDataRead(MemBank.EPC, 2, 6).toString());
        RespTagDataRead read = only(RespTagDataRead.class,
                "BB0139001B0E3000E2003412B802011012345678AABBCCDDEEFF001122334455947E");
        assertArrayEquals(ConvertUtils.stringToInteger("3000"), read.getPc());
        assertArrayEquals(ConvertUtils.stringToInteger(EPC), read.getEpc());
        assertArrayEquals(ConvertUtils.stringToInteger("AABBCCDDEEFF001122334455"), read.getData());

        assertEquals("BB0049000D000000000300000002123456786F7E",
                new CmdTagDataWrite(MemBank.USER, 0, 2, "12345678").toString());
        RespTagDataWrite write = only(RespTagDataWrite.class, "BB014900100E3000E2003412B802011012345678009F7E");
        assertTrue(write.isSuccess());
        assertArrayEquals(ConvertUtils.stringToInteger(EPC), write.getEpc());

        // 读写失败时读写器回错误帧
        assertEquals(0x09, only(RespTagDataError.class, "BB01FF0001090A7E").getErrorCode());
    }

    @Test
    public void pollTagsAndStop() {
        assertEquals("BB00220000227E", new CmdPollingSingle().toString());
        assertEquals("BB0027000322F0003C7E", new CmdPollingMulti(61440).toString());
        assertEquals("BB00280000287E", new CmdPollingStop().toString());
        // 多次轮询的两张标签通知连在一起到达，再跟停止的响应
        String notify = "BB02220011C93000E2003412B8020110123456781A2B7A7E";
        List<Object> got = receive(notify + notify + "BB01280001002A7E");
        assertEquals(3, got.size());
        RespPollingSingle tag = (RespPollingSingle) got.get(0);
        assertEquals(-55, tag.getRssi());
        assertArrayEquals(ConvertUtils.stringToInteger(EPC), tag.getEpc());
        assertArrayEquals(ConvertUtils.stringToInteger("1A2B"), tag.getCrc());
        assertTrue(got.get(1) instanceof RespPollingSingle);
        assertTrue(got.get(2) instanceof RespPollingStop);
    }

    @Test
    public void selectTag() {
        assertEquals("BB000C0015010000001070003000E2003412B802011012345678D97E",
                new CmdTagSelect("3000" + EPC).toString());
        assertTrue(only(RespTagSelect.class, "BB010C0001000E7E").isSuccess());
    }

    @Test
    public void paPowerAndModem() {
        assertEquals("BB00B6000207D08F7E", new CmdPaPowerSet(ProtocolUtils.dbmToPaPower("20")).toString());
        assertTrue(only(RespPaPowerSet.class, "BB01B6000100B87E").isSuccess());
        assertEquals("BB00B70000B77E", new CmdPaPowerGet().toString());
        assertEquals(2000, only(RespPaPowerGet.class, "BB01B7000207D0917E").getPaPower());

        assertEquals("BB00F10000F17E", new CmdModemGet().toString());
        RespModemGet modem = only(RespModemGet.class, "BB01F10004030601B0B07E");
        assertEquals(3, modem.getMixerG());
        assertEquals(6, modem.getIfG());
        assertEquals(0x1B0, modem.getThrd());
        // setModem 沿用读到的两个增益，只改解调阈值
        assertEquals("BB00F00004030601B0AE7E",
                new CmdModemSet(modem.getMixerG(), modem.getIfG(), Integer.parseInt("1B0", 16)).toString());
        only(RespModemSet.class, "BB01F0000100F27E");
    }

    @Test
    public void deviceInfo() {
        assertEquals("BB0003000100047E", new CmdDeviceInfo(DeviceInfoType.HARDWARE).toString());
        RespDeviceInfo info = only(RespDeviceInfo.class, "BB01030010004D31303020323664426D2056312E30927E");
        assertEquals(DeviceInfoType.HARDWARE, info.getInfoType());
        assertEquals("M100 26dBm V1.0", info.getInfo());
    }

    /** 校验和错的帧和回显的命令帧都丢弃，其后的好帧照常解析 */
    @Test
    public void brokenFrameIgnored() {
        List<Object> got = receive("BB01B7000207D0907E" + "BB00B70000B77E" + "BB01B6000100B87E");
        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof RespPaPowerSet);
    }
}
