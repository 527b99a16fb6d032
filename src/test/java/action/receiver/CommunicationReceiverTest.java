package action.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.process.data.TransData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunicationReceiverTest {

    @Test
    public void kailiRequestStoresTheUpgradeServerAndIsAnswered() throws Exception {
        TestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        AneFilePreference.getInstance(app).setDeptCode("5710001");
        TransData request = new TransData();
        request.setmIP("127.0.0.2");
        request.setmPort("8082");
        app.sendBroadcast(new Intent("com.norbeto.KailiHelper.request").putExtra("ACTION_DATA", request));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("127.0.0.2", AneFilePreference.getInstance(app).getSoftwareUploadAddress());
        assertEquals(8082, AneFilePreference.getInstance(app).getSoftwareUploadrPort());
        Intent reply = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.norbeto.KailiHelper.respond".equals(i.getAction())).findFirst().get();
        TransData answer = reply.getParcelableExtra("ACTION_DATA");
        assertEquals("5710001", answer.getmNetCode());
        assertEquals("127.0.0.2", answer.getmIP());
        assertEquals("8082", answer.getmPort());
        assertEquals("ANE_NET-" + Build.MODEL.trim() + "-1.0.0", answer.getmAppVersion());
    }
}
