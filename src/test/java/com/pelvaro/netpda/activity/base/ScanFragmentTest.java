/*
 * Verifies that scan input ends up in the search box of the local inquiry screen, whether it comes
 * by broadcast or through NorbetoJNI after a key press. openLocalInquiry() builds the shell, opens
 * the inquiry tab and its local_operation entry, and returns search_key. scan() broadcasts and
 * then idles the looper. customerType decides which input path is live, so each test sets it
 * before opening the screen and tearDown resets it.
 */
package com.pelvaro.netpda.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.manager.SoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import norbeto.android.app.NorbetoJNI;

/** 扫描：扫描器广播和扫描键（引擎）都把条码交给当前打开的页面 */
@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {
    private SalesMainActivity act;

    @After
    public void tearDown() {
        // The static value would otherwise carry over into later tests.
        AneApplication.customerType = "";
    }

    /** 综合查询 → 本机查询：扫描结果填入查询框 */
    private EditText openLocalInquiry() throws Exception {
        TestEnv.start();
        act = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        act.findViewById(R.id.tab_inquiry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // local_operation exists in the hierarchy only once idling has committed the inquiry
        // fragment.
        act.findViewById(R.id.local_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return act.findViewById(R.id.search_key);
    }

    private void scan(Intent intent) {
        act.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachScannerBroadcastReachesTheOpenScreen() throws Exception {
        AneApplication.customerType = "";
        EditText key = openLocalInquiry();
        // Five actions, each with its own extra key. Every code differs, so a match proves that
        // this broadcast was delivered and not a leftover.
        scan(new Intent("com.android.receive_scan_action").putExtra("data", "100000000001"));
        assertEquals("100000000001", key.getText().toString());
        scan(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "100000000002"));
        assertEquals("100000000002", key.getText().toString());
        scan(new Intent("com.android.server.scannerservice.broadcastANE").putExtra("scannerdata", "100000000003"));
        assertEquals("100000000003", key.getText().toString());
        scan(new Intent("android.intent.action.SCANRESULT").putExtra("value", "100000000004"));
        assertEquals("100000000004", key.getText().toString());
        // This action carries the code as a byte array rather than a String, yet the box must show
        // the same text.
        scan(new Intent("scan.rcv.message").putExtra("barocode", "100000000005".getBytes()));
        assertEquals("100000000005", key.getText().toString());
        // 空白结果不算扫描
        scan(new Intent("com.android.receive_scan_action").putExtra("data", " "));
        // A scan of only whitespace leaves the box holding the previous code.
        assertEquals("100000000005", key.getText().toString());
    }

    /** 凯立设备：按扫描键由引擎解码，去掉首尾控制字符后交给页面，并响成功提示音 */
    @Test
    public void scanKeyDecodesThroughTheEngine() throws Exception {
        AneApplication.customerType = "KL";
        EditText key = openLocalInquiry();
        // The code is queued with a leading CR and a trailing LF, and the expected text below has
        // both removed.
        NorbetoJNI.getInstance(act).queueScan("\r200000000001\n");
        // Key down and key up are called directly on the activity rather than dispatched, using
        // keycode 103 as given.
        act.onKeyDown(103, new KeyEvent(KeyEvent.ACTION_DOWN, 103));
        act.onKeyUp(103, new KeyEvent(KeyEvent.ACTION_UP, 103));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200000000001", key.getText().toString());
        // Reads SoundManager's private sp field by reflection, because the played resource can
        // only be checked on the shadow of that SoundPool.
        Field sp = SoundManager.class.getDeclaredField("sp");
        sp.setAccessible(true);
        assertTrue(shadowOf((SoundPool) sp.get(SoundManager.getInstance(act))).wasResourcePlayed(R.raw.scan_new0));
        // 广播模式之外，扫描器广播不再送达
        scan(new Intent("com.android.receive_scan_action").putExtra("data", "200000000002"));
        // The box still holds the engine's code, so the broadcast was ignored on this route.
        assertEquals("200000000001", key.getText().toString());
    }
}
