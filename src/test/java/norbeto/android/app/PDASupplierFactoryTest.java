/*
 * Runs NorbetoK9 on the factory's broadcast supplier and checks two paths through its scanner.
 * Scanner on, start, stop and off must go out as com.norbeto.scanner intents with the matching
 * setscanner extra, in call order. A scan result broadcast back must reach both callback methods
 * and end the scan. With a scanner model set on NorbetoJNI, GBK result bytes must decode to the
 * original text.
 */
package norbeto.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import norbeto.android.app.pda.NorbetoK9;
import norbeto.android.app.pda.PDASupplier;
import norbeto.android.app.scanner.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 广播式机型：扫描器经 com.norbeto.scanner 广播控制，结果从 com.norbeto.cenon.receivescanaction 回来 */
@RunWith(RobolectricTestRunner.class)
public class PDASupplierFactoryTest {

    @After
    public void tearDown() {
        // The model is held by the shared NorbetoJNI instance, so it is reset to -1 here or later
        // tests would still see model 2.
        NorbetoJNI.getInstance(null).setScannerModel(-1);
    }

    @Test
    public void broadcastSupplierScansByBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PDASupplier pda = new NorbetoK9(PDASupplierFactory.createBroadcastSupplierFactory(app));
        pda.onCreate();
        Scanner scanner = pda.getScanner();
        final List<String> results = new ArrayList<>();
        scanner.setScannerCallback(new Scanner.Callback() {
            public void onScanResult(String barcode) { results.add(barcode); }
            public void onScanResultWithType(String barcode, int type) { results.add(type + ":" + barcode); }
        });
        scanner.scannerOn();
        scanner.startScan();
        scanner.stopScan();
        scanner.scannerOff();
        List<String> sent = new ArrayList<>();
        // Robolectric records every broadcast sent, including the result intents sent further
        // down, so only com.norbeto.scanner intents are kept.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.norbeto.scanner".equals(i.getAction())) sent.add(i.getStringExtra("setscanner"));
        }
        assertEquals(List.of("on", "start", "stop", "off"), sent);

        scanner.startScan();
        app.sendBroadcast(new Intent("com.norbeto.cenon.receivescanaction").putExtra("data", "300000000001").putExtra("type", 3));
        // Receivers run on the main looper, which Robolectric runs only when it is idled, so no
        // callback has run before this.
        shadowOf(Looper.getMainLooper()).idle();
        // The plain callback fires first, then the typed one, whose entry is prefixed "3:".
        assertEquals(List.of("300000000001", "3:300000000001"), results);
        // A delivered result ends the scan.
        assertFalse(scanner.isScanning());

        // SE4500 等引擎以字节送出结果，按编码识别后还原（GBK 中文）
        NorbetoJNI.getInstance(app).setScannerModel(2);
        results.clear();
        // Only databytearray is sent, with no data string, so the text can come only from decoding
        // the bytes.
        app.sendBroadcast(new Intent("com.norbeto.cenon.receivescanaction")
                .putExtra("databytearray", "单号300000000002".getBytes("GBK")).putExtra("type", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("单号300000000002", results.get(0));
    }
}
