/*
 * Tests BluePrintManager's waybill label printing over Bluetooth, using printer SDK classes that
 * record their output. Each test pairs one device with a chosen name through the Bluetooth shadows
 * and stores the name and address in AneFilePreference. It then prints a bill and waits until the
 * callback list ends in a finish or failure message. The device name decides which recorder gets
 * the output, so each label test reads pages and lines from a different class. The ZP test reads
 * raw bytes from the Bluetooth socket instead.
 */
package com.pelvaro.netpda.blueprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.android.print.sdk.PrinterInstance;
import com.galnotra.jq.Port;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import renvaRex.anSDK.renvaRex_2;
import zqlabel.zqprinter;

/** 运单标签打印：按蓝牙名称选打印机，N 件打 N 张，连接失败时报错 */
@RunWith(RobolectricTestRunner.class)
public class BluePrintManagerTest {
    /**
     * The bonded device always has this address. A test that stores a different address gets a
     * refused connection.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * Waybill number printed on every label and repeated at the end of the finish message.
     */
    static final String EWB = "12345678901";

    /**
     * Callback messages in arrival order. The list is synchronized because waitDone reads it while
     * callbacks may add to it from another thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The recorders keep static records and page counts, so all three are cleared before every
        // test.
        zqprinter.reset();
        Port.reset();
        PrinterInstance.reset();
    }

    /** 配对一台打印机，并像蓝牙设置页那样记下名称和地址 */
    static void pair(Application app, String name, String configuredMac) {
        // The adapter is enabled and given exactly one bonded device named as asked. The stored
        // address can differ from the device's, which the refused-connection test uses.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        AneFilePreference.getInstance(app).setBluethoothName(name);
        AneFilePreference.getInstance(app).setBluethoothAddress(configuredMac);
    }

    /**
     * Fixed bill data. Only number, the total piece count, varies between calls.
     */
    private static PrintDataBean bill(String number) {
        PrintDataBean data = new PrintDataBean();
        data.ewbNo = EWB;
        data.currentSite = "测试网点(24/05/01 10:30)";
        data.destination = "到达网点";
        data.destinationCenter = "上海分拨";
        data.detailAddress = "上海市浦东新区";
        data.number = number;
        data.stype = "普货";
        data.dmethod = "自提";
        data.packageType = "2纸";
        data.miniWeight = "12";
        data.isLocalPrint = true;
        return data;
    }

    /**
     * Failures are recorded with a 失败: prefix so waitDone and the assertions can tell them apart.
     * Type 0 prints every piece; the reprint test uses type 1 with printOrder.
     */
    private BluePrintManager manager(int type) {
        return new BluePrintManager(app, new BluePrintManager.PrintResult() {
            public void onProcess(String msg) { events.add(msg); }
            public void onFail(String msg) { events.add("失败:" + msg); }
            public void onFinished(String msg) { events.add(msg); }
        }, type);
    }

    /**
     * Polls until the last message is the finish message or a failure, so checks see the final
     * state however long printing takes.
     */
    private void waitDone() throws InterruptedException {
        TestEnv.waitFor(() -> !events.isEmpty() && (events.get(events.size() - 1).startsWith("打印完成")
                || events.get(events.size() - 1).startsWith("失败")));
    }

    /** 两件的标签：每件一页，件序 1/2、2/2，条码为运单号+总件数+件序（去空格） */
    private void assertTwoPieceLabel(List<String> printed, int pages) {
        // The whole message sequence must be connected, started, then finished with the waybill
        // number, with nothing else.
        assertEquals(Arrays.asList("蓝牙连接成功", "开始打印", "打印完成" + EWB), events);
        assertEquals(2, pages);
        for (int i = 1; i <= 2; i++) {
            // For piece i of 2 the code is the waybill, then 0002, then 000i. For piece 1 that is
            // 1234567890100020001.
            String idx = " " + i + "/2", code = EWB + "0002000" + i;
            assertTrue(idx, printed.stream().anyMatch(l -> l.endsWith(idx)));
            // A barcode line contains 128 and ends with a space followed by the code.
            assertTrue(code, printed.stream().anyMatch(l -> l.contains("128") && l.endsWith(" " + code)));
        }
    }

    @Test
    public void ameLabel() throws Exception {
        // With this device name, pages are recorded by zqprinter.
        pair(app, "AB-01", MAC);
        manager(0).print(bill("2"));
        waitDone();
        assertTwoPieceLabel(zqprinter.getRecords(), zqprinter.getPageCount());
    }

    @Test
    public void jqLabel() throws Exception {
        // With this device name, pages are recorded by Port.
        pair(app, "JLP352", MAC);
        manager(0).print(bill("2"));
        waitDone();
        assertTwoPieceLabel(Port.getRecords(), Port.getPageCount());
    }

    @Test
    public void spLabel() throws Exception {
        // With this device name, pages are recorded by PrinterInstance.
        pair(app, "L51-01", MAC);
        manager(0).print(bill("2"));
        waitDone();
        assertTwoPieceLabel(PrinterInstance.getRecords(), PrinterInstance.getPageCount());
    }

    /** ZP 走 CPCL 蓝牙串口：每页后读 8 个状态字节（无缺纸、未开盖） */
    @Test
    public void zpLabel() throws Exception {
        // This name sends text over the BluetoothSocket itself, so output is read from the socket
        // rather than from a recorder.
        pair(app, "XT41-01", MAC);
        manager(0).print(bill("2"));
        // The socket is a private static field of renvaRex_2, read by reflection once printing has
        // opened it.
        Field f = renvaRex_2.class.getDeclaredField("mySocket");
        f.setAccessible(true);
        TestEnv.waitFor(() -> get(f) != null);
        BluetoothSocket socket = get(f);
        // Sixteen bytes cover the eight-byte status read after each of the two pages.
        shadowOf(socket).getInputStreamFeeder().write(new byte[16]);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // A separate thread drains the socket's output sink while printing runs, because reads
        // block until the printer writes.
        Thread drain = new Thread(() -> {
            try {
                for (int b; (b = sink.read()) >= 0; ) sent.write(b);
            } catch (Exception ignored) {
            }
        });
        drain.start();
        waitDone();
        // The drain thread gets up to five seconds after printing finishes before the bytes are
        // read.
        drain.join(5000);
        // The bytes are decoded as GB2312 and split into lines, and each PRINT line counts as one
        // page.
        List<String> lines = Arrays.asList(new String(sent.toByteArray(), "gb2312").split("[\r\n]+"));
        assertTwoPieceLabel(lines, Collections.frequency(lines, "PRINT"));
    }

    /**
     * Reads the static field. An access failure becomes an AssertionError so the method can be
     * called inside the wait lambda.
     */
    private static BluetoothSocket get(Field f) {
        try {
            return (BluetoothSocket) f.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** 补打只打所选件序，总件数不变 */
    @Test
    public void reprintOnlyChosenPieces() throws Exception {
        pair(app, "AB-01", MAC);
        PrintDataBean data = bill("2");
        // printOrder lists the 1-based piece numbers to print, here only piece 2 of 2.
        data.printOrder = Collections.singletonList(2);
        manager(1).print(data);
        waitDone();
        // One page comes out, and its index still shows the total of 2.
        assertEquals(1, zqprinter.getPageCount());
        List<String> printed = zqprinter.getRecords();
        assertTrue(printed.stream().anyMatch(l -> l.endsWith(" 2/2")));
        assertTrue(printed.stream().noneMatch(l -> l.endsWith(" 1/2")));
    }

    /** 设置的地址不是已配对的打印机：连接被拒，报连接失败，什么也不打 */
    @Test
    public void connectRefused() throws Exception {
        // The stored address differs from the bonded device's, so the connection is refused.
        pair(app, "AB-01", "66:55:44:33:22:11");
        manager(0).print(bill("2"));
        waitDone();
        // Only the failure is reported, with no connect or start message before it.
        assertEquals(Collections.singletonList("失败:蓝牙连接失败"), events);
        assertEquals(0, zqprinter.getPageCount());
    }

    /** 未配对任何设备时不连接，提示去配对 */
    @Test
    public void nothingPaired() throws Exception {
        pair(app, "AB-01", MAC);
        // Empties the bond list after pair, so the name and address stay stored but no device is
        // bonded.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        manager(0).print(bill("2"));
        waitDone();
        assertEquals(Collections.singletonList("失败:请配对蓝牙打印机"), events);
    }
}
