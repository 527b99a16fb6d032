/*
 * Tests e-waybills whose numbers start with 7 on the loading send-scan screen, where each scan is
 * also sent for activation. Scanned rows are kept by SendPieceDzmdManager with an isUpload flag;
 * failed, waiting and wrong-site rows each get a counter and a list of their own. Setup and
 * teardown both call LoadUnloadSteps.clean(), and setup sets a fixed next station and builds a new
 * SalesMainActivity already on the loading screen, so every test starts from empty tables. One
 * test per case: a blind-zone failure and its revoke, a scan while activation is unreachable, and
 * the label reprint for a waybill activated by another site.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.column;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.idle;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.view.BaseDialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Collections;
import zqlabel.zqprinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** E-waybills (7-prefix) on the send scan: activation, its failure, waiting upload and the wrong-site reprint. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicWaybillTest {
    /**
     * Rebuilt before every test by setUp.
     */
    SalesMainActivity activity;

    @After
    public void tearDown() {
        // Cleaning after each test as well as before leaves no scanned rows for whatever runs
        // next.
        LoadUnloadSteps.clean();
    }

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        LoadUnloadSteps.clean();
        // The next station is set before the screen opens, because scans are refused while it is
        // empty.
        AneFilePreference.getInstance(RuntimeEnvironment.getApplication()).setNextStation(LoadingCarMainFragmentTest.STATION);
        TestEnv.startService();
        activity = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        // Opens the loading screen from the menu, and idle() lets the queued UI work finish.
        activity.findViewById(R.id.depart_Loading_car).performClick();
        idle();
    }

    <V extends View> V view(int id) {
        return LoadUnloadSteps.view(activity, id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Scanned e-waybill rows, "0" waiting for activation or "1" activated (answered). */
    static List<SendPieceDzmdEntity> dzmd(String isUpload) {
        List<SendPieceDzmdEntity> rows = SendPieceDzmdManager.getInstance(RuntimeEnvironment.getApplication()).queryAllBillCode(isUpload);
        // The manager can return null when nothing matches; an empty list lets callers call size()
        // and get() without a null check.
        return rows == null ? Collections.<SendPieceDzmdEntity>emptyList() : rows;
    }

    @Test
    public void blindZoneActivationFailureIsListedAndCanBeRevoked() throws Exception {
        scan("70000000000200000001");
        // Activation fails for this waybill, so the failure counter reaches 1, and a dialog asks
        // whether to go on with the blind-zone destination.
        TestEnv.waitFor(() -> text(R.id.tv_faild_counts).equals("激活失败(1)"));
        BaseDialog zone = LoadUnloadSteps.dialog(BaseDialog.class);
        assertTrue(zone.isShowing());
        assertEquals("运单700000000002的目的地为派送盲区，是否继续？", zone.getvMessage().getText().toString());
        // Accepting keeps the scan, and the failure list then shows the piece code with its
        // failure reason.
        zone.getvAccept().performClick();
        view(R.id.btn_to_faild).performClick();
        idle();
        ListView fails = view(R.id.lv_fails);
        assertEquals("70000000000200000001", column(fails, R.id.tv_one).get(0));
        assertEquals("收件地址盲区或无效地址", column(fails, R.id.tv_two).get(0));
        // In revoke mode the code is typed and deleted, which removes it both from the send rows
        // and from the failed count.
        view(R.id.btn_cancel_scan).performClick();
        idle();
        ((EditText) view(R.id.et_code)).setText("70000000000200000001");
        view(R.id.btn_del).performClick();
        assertEquals(0, SendPieceManager.getInstance(activity).queryAllCount());
        assertEquals(0, SendPieceDzmdManager.getInstance(activity).queryActivationFailedCount());
    }

    @Test
    public void scanWaitsWhileActivationIsDownAndUploadAllActivatesIt() throws Exception {
        AneFilePreference prefs = AneFilePreference.getInstance(activity);
        int port = prefs.getDZMDActiveServerPort();
        // Port 1 makes the activation server unreachable, so the scan is kept with isUpload "0"
        // after one request (reqCount 1) and is counted as waiting.
        prefs.setDZMDActiveServerPort(1);
        scan("70000000000100000001");
        TestEnv.waitFor(() -> dzmd("0").size() == 1 && dzmd("0").get(0).getReqCount() == 1);
        assertEquals("等待上传(1)", text(R.id.tv_wait_counts));
        view(R.id.btn_to_wait).performClick();
        idle();
        ListView waiting = view(R.id.lv_waiting);
        assertEquals(Collections.singletonList("70000000000100000001"), column(waiting, R.id.tv_one));
        // The original port is restored before submit so the retry succeeds; the waiting list
        // empties and the row moves to "1" with a positive result.
        prefs.setDZMDActiveServerPort(port);
        view(R.id.submit).performClick();
        TestEnv.waitFor(() -> waiting.getAdapter().getCount() == 0);
        SendPieceDzmdEntity row = dzmd("1").get(0);
        assertEquals("70000000000100000001", row.getEwbNo());
        assertTrue(row.isActiveResult());
        // 刷新 shows the same: nothing waits any more
        view(R.id.btn_refresh).performClick();
        assertEquals(0, waiting.getAdapter().getCount());
    }

    @Test
    public void waybillActivatedByAnotherSiteIsListedAsWrongSiteAndItsLabelReprinted() throws Exception {
        // A bonded device whose name and address match the stored printer settings gives the
        // reprint a printer, and zqprinter.reset() clears the page count and records checked at
        // the end.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        org.robolectric.Shadows.shadowOf(printer).setName("AB-01");
        org.robolectric.Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        AneFilePreference.getInstance(activity).setBluethoothName("AB-01");
        AneFilePreference.getInstance(activity).setBluethoothAddress("00:11:22:33:44:66");
        zqprinter.reset();

        scan("70000000000300000001");
        // The reply for this waybill puts it in the wrong-site list.
        TestEnv.waitFor(() -> text(R.id.tv_worong_counts).equals("错分(1)"));
        view(R.id.btn_to_wrong).performClick();
        idle();
        ListView wrongs = view(R.id.lv_wrongs);
        assertEquals(Collections.singletonList("70000000000300000001"), column(wrongs, R.id.tv_one));
        // Submit with no row selected is refused; after the cancel button, the next submit prints
        // and marks the row.
        view(R.id.submit).performClick();
        assertEquals("请选择需要打印的单号！", ShadowToast.getTextOfLatestToast());
        view(R.id.cancel).performClick();
        view(R.id.submit).performClick();
        TestEnv.waitFor(() -> column(wrongs, R.id.tv_two).contains("已补打"));
        assertTrue(ShadowToast.showedToast("打印成功"));
        assertEquals(1, zqprinter.getPageCount());
        // One page is printed, and a printed record ends with the 12-digit waybill number followed
        // by "00010001".
        assertTrue(zqprinter.getRecords().stream().anyMatch(l -> l.endsWith(" 700000000003" + "00010001")));
        // The reprint status is also saved in the table, not only shown in the list.
        assertEquals("已补打", SendPieceDzmdManager.getInstance(activity).queryWrongSiteData().get(0).getPrintStatus());
    }
}
