/*
 * Sends the boot-completed broadcast twice, once before and once after setBootStrap(true) is
 * stored in AneFilePreference, and checks that only the second one opens AneLoginActivity. The
 * main looper is idled after each broadcast so that the receiver has run before the
 * started-activity queue is read.
 */
package com.pelvaro.netpda.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.AneLoginActivity;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupBroadCastTest {

    @Test
    public void bootStartsTheLoginOnceTheBootFlagIsSet() throws Exception {
        TestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        // Drops activities queued during TestEnv.start, so the null check below reflects only the
        // first boot broadcast.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // 登录界面打开过后
        AneFilePreference.getInstance(app).setBootStrap(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AneLoginActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a receiver has no calling task, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
