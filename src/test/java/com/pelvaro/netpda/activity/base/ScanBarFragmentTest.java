/*
 * Checks that a scan broadcast reaches only the visible tab of UnloadMainActivity. The first scan
 * lands on the default tab and raises its toast about the unset previous station. After switching
 * to the rb_subbill_scan tab, the same intent fills et_ewbs_list_no and that toast does not
 * return.
 */
package com.pelvaro.netpda.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.fragment.busi.unloadcar.UnloadMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 到件扫描的两个页签：扫描只交给显示着的页签，隐藏的不接 */
@RunWith(RobolectricTestRunner.class)
public class ScanBarFragmentTest {

    @Test
    public void scanReachesOnlyTheShownTab() throws Exception {
        TestEnv.start();
        UnloadMainActivity act = Robolectric.buildActivity(UnloadMainActivity.class).setup().get();
        Intent scan = new Intent("com.android.receive_scan_action").putExtra("data", "300000000001");
        act.sendBroadcast(scan);
        // Delivering the broadcast to receivers is posted to the main looper, and idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
        // 单号页签未设上一站
        assertEquals("请设置上一站", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.rb_subbill_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset so the final check sees only toasts raised by the second scan.
        ShadowToast.reset();
        act.sendBroadcast(scan);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300000000001", ((EditText) act.findViewById(R.id.et_ewbs_list_no)).getText().toString());
        // Passes when there is no toast at all, or when the latest toast has any other text.
        assertTrue(ShadowToast.getLatestToast() == null || !"请设置上一站".equals(ShadowToast.getTextOfLatestToast()));
    }
}
