/*
 * Tests the app update flow against stub servers. The first test runs a second StubServer from an
 * edited seed that offers version 1.0.1. It points the upgrade port preference at that server and
 * follows the login screen through the notice dialog, the download and the install intent. The
 * second test opens the login settings screen against the default server and expects the
 * no-newer-version toast.
 */
package com.pelvaro.netpda.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.AneLoginActivity;
import com.pelvaro.netpda.activity.LoginSettingActivity;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateLogicTest {

    @Test
    public void newerVersionShowsTheNoticeDownloadsAndAsksToInstall() throws Exception {
        TestEnv.start();
        // 升级服务器上有 1.0.1
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("app").addProperty("version", "1.0.1");
        // The edited seed goes to a temp file, deleted in finally, so the shared seed.json is
        // never written.
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The port the upgrade server listens on is read back later with getHttpPort rather than
        // fixed here.
        StubServer upgrade = StubServer.start(0, 0, 0, copy.toString());
        try {
            // The upgrade port is stored before the login activity is built, because the notice
            // appears without any click once setup has run.
            AneFilePreference.getInstance(RuntimeEnvironment.getApplication()).setSoftwareUploadPort(upgrade.getHttpPort());
            AneLoginActivity login = Robolectric.buildActivity(AneLoginActivity.class).setup().get();
            TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            // The notice text must equal the content field of the seed's app entry.
            assertEquals(seed.getAsJsonObject("app").get("content").getAsString(),
                    ((TextView) notice.findViewById(R.id.notice_detailview)).getText().toString());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The wait holds until the next started activity is the VIEW intent for the downloaded
            // file.
            TestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(shadowOf(login).peekNextStartedActivity().getAction()));
            Intent install = shadowOf(login).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(Environment.getExternalStorageDirectory(), "AnePdaSite.apk");
            // Only the path of the intent data is compared with the APK saved in external storage,
            // which must not be empty.
            assertEquals(apk.getPath(), install.getData().getPath());
            assertTrue(apk.length() > 0);
        } finally {
            // The extra server is stopped and the temp seed deleted even when an assertion fails.
            upgrade.stop();
            Files.delete(copy);
        }
    }

    @Test
    public void noNewerVersionIsToldWhenAsked() throws Exception {
        TestEnv.start();
        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        // Idling lets the activity's posted start-up work finish before the update button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.updata).performClick();
        TestEnv.waitFor(() -> ShadowToast.showedToast("没有发现新版本"));
    }
}
