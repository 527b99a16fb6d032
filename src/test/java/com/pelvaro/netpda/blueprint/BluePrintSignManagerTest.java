/*
 * Prints one sign-slip bean through BluePrintSignManager against the zqprinter recorder, after
 * pairing a printer with BluePrintManagerTest.pair. The callbacks all append to one synchronized
 * list, so they can be called from another thread, and TestEnv.waitFor polls that list until it
 * sees completion or a failure. The recorded printer lines are then split at the first "PRINT 0"
 * record into two pages, and each page is checked for its copy label, the recipient line and the
 * barcode.
 */
package com.pelvaro.netpda.blueprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvaro.netpda.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zqlabel.zqprinter;

/** 签收小票：每票先打签收联，再打留存联 */
@RunWith(RobolectricTestRunner.class)
public class BluePrintSignManagerTest {

    @Test
    public void signSlipPrintsBothParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reset before printing, because the checks below count pages and index records from the
        // start of the recording.
        zqprinter.reset();
        BluePrintManagerTest.pair(app, "AB-01", BluePrintManagerTest.MAC);
        PrintSignDataBean bean = new PrintSignDataBean();
        bean.ewbNo = "98765432101";
        bean.sign_man = "张三";
        bean.sign_man_tel = "13800000000";
        bean.sign_man_address = "上海市浦东新区";
        bean.piece = "1";
        bean.setPRODUCT_TYPE("普货");
        bean.setDISPATCH_SITE("测试网点");
        bean.setPRINT_TIME("2024-05-01 10");
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        new BluePrintSignManager(app, new BluePrintSignManager.PrintResultSign() {
            public void onFinished(String data) { events.add(data); }
            public void onFail(String msg) { events.add("失败:" + msg); }
            public void onProcess(String msg) { events.add(msg); }
        }, null).print(Collections.singletonList(bean));
        // The wait also ends on any event with the failure prefix, so a failed print fails the
        // next assertion with the whole event list instead of timing out.
        TestEnv.waitFor(() -> events.contains("打印完成") || events.stream().anyMatch(e -> e.startsWith("失败")));
        // onProcess messages and onFinished data share one list, so this exact match also shows
        // that no step repeated and no failure was reported.
        assertEquals(Arrays.asList("蓝牙连接成功", "开始打印", "打印完成"), events);

        List<String> printed = zqprinter.getRecords();
        assertEquals(2, zqprinter.getPageCount());
        // indexOf returns -1 when no "PRINT 0" record exists, and subList then throws, which fails
        // the test.
        int firstPage = printed.indexOf("PRINT 0");
        // Records before the first "PRINT 0" form the sign page, and everything from it to the end
        // forms the keep page.
        List<String> sign = printed.subList(0, firstPage), keep = printed.subList(firstPage, printed.size());
        assertTrue(sign.stream().anyMatch(l -> l.endsWith(" 签收联")));
        assertTrue(keep.stream().anyMatch(l -> l.endsWith(" 留存联")));
        // Both pages must carry the recipient line and a Code 128 barcode that ends in the waybill
        // number.
        for (List<String> page : Arrays.asList(sign, keep)) {
            assertTrue(page.stream().anyMatch(l -> l.contains("收件人：张三")));
            assertTrue(page.stream().anyMatch(l -> l.startsWith("BARCODE 128") && l.endsWith(" 98765432101")));
        }
    }
}
