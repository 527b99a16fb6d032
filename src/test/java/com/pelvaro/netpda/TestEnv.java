package com.pelvaro.netpda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelvaro.netpda.activity.AneLoginActivity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.appupdate.UpdateTimer;
import com.pelvaro.netpda.service.AneService;
import com.pelvaro.netpda.timer.GlobalParamTimer;
import com.pelvaro.netpda.timer.UploadPrintTimeTimer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** What every job test needs: the server stand-in on localhost and the app's settings pointed at it. */
public final class TestEnv {
    public static final String DEVICE_ID = "860000000000001";
    private static StubServer server;
    private static AneService service;
    private static Application lastApp;
    /** This test's AsyncTasks: how many were handed to the executor, and how many have ended their background work. */
    private static AtomicInteger tasksStarted = new AtomicInteger();
    private static AtomicInteger tasksEnded = new AtomicInteger();

    private TestEnv() {
    }

    /** Starts the stand-in once per JVM and points every server address of the app at it; call before a screen opens. */
    public static StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0, 0, 0, "stubs/server/seed.json");
        }
        Application app = RuntimeEnvironment.getApplication();
        String http = String.valueOf(server.getHttpPort());
        SharedPreferences.Editor e = app.getSharedPreferences("ane_file", 0).edit();
        for (String key : new String[] {"server_address", "standy_server_address", "software_upload_adress",
                "tel_decrypt_server_ip", "search_balance_server_ip", "area_code_server_ip", "dzmd_active_server_ip",
                "ads_server_address"}) {
            e.putString(key, "127.0.0.1");
        }
        e.putString("gis_server_address", "127.0.0.1:" + http);
        e.putInt("main_server_port", server.getSoapPort());
        e.putInt("down_port", server.getDownPort());
        for (String key : new String[] {"upload_server_port", "software_upload_port", "tel_decrypt_server_port",
                "search_balance_server_port", "area_code_server_port", "dzmd_active_server_port", "gis_server_port",
                "ads_server_port"}) {
            e.putInt(key, server.getHttpPort());
        }
        e.commit();
        if (app != lastApp) {
            // a new test: the settings singleton must read this test's preferences (written first, so that
            // no thread still running from the last test meets the addresses the code names)
            lastApp = app;
            ReflectionHelpers.setStaticField(AneFilePreference.class, "filePreference", null);
            AneFilePreference.getInstance(app);
        }
        // 真机上总有默认输入法; BaseEditText reads it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod/.Ime");
        new File(Environment.getExternalStorageDirectory(), "AneKySite").mkdirs();
        // 真机: SD卡已挂载且有剩余空间(1 GB), 有IMEI(可读), 时区为中国标准时间
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 19, 1 << 18, 1 << 18);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        return server;
    }

    /** Ends the last test's service work (its downloads, and the toasts they post); DrainLastService calls it before each test. */
    static void drain() throws InterruptedException {
        // a login screen's delayed download thread reads the settings singleton, which the next test renews
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().startsWith(AneLoginActivity.class.getName() + "$")) {
                    t.getKey().join(20000);
                    break;
                }
            }
        }
        if (service != null) {
            ExecutorService pool = ReflectionHelpers.getField(service, "pool");
            pool.shutdown();
            pool.awaitTermination(20, TimeUnit.SECONDS);
            service.getHandler().removeCallbacksAndMessages(null);
            UpdateTimer.getInstance(service).stopTimer();
            GlobalParamTimer.getInstance(service).stopTimer();
            UploadPrintTimeTimer.getInstance(service).stopTimer();
            service = null;
        }
    }

    /** Creates the AneService that the Application started, as Android would. */
    public static AneService startService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("the Application starts AneService", started != null
                && AneService.class.getName().equals(started.getComponent().getClassName()));
        service = Robolectric.buildService(AneService.class, started).create().startCommand(0, 1).get();
        return service;
    }

    /**
     * Counts this test's AsyncTasks from their start to the end of their background work; DrainLastService calls it
     * before each test. Every task of the app is started with execute(), so each still runs on the serial executor.
     */
    static void countAsyncTasks() {
        AtomicInteger started = new AtomicInteger();
        AtomicInteger ended = new AtomicInteger();
        tasksStarted = started;
        tasksEnded = ended;
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            started.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    ended.incrementAndGet();
                }
            });
        });
    }

    /**
     * Runs the main looper until the condition holds (worker threads post their results to it). Some screens clear and
     * refill the very list their adapter holds in an AsyncTask, so the condition is read only once no task is at work
     * and the looper has taken the results of those that ended.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!(settled() && condition.getAsBoolean())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Idles the main looper; true when no AsyncTask was at work before and none started meanwhile. */
    private static boolean settled() {
        int started = tasksStarted.get();
        boolean quiet = tasksEnded.get() == started;
        shadowOf(Looper.getMainLooper()).idle();
        return quiet && tasksStarted.get() == started;
    }
}
