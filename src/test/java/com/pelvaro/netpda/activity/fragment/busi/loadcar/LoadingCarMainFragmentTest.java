/*
 * Tests the loading send-scan screen: picking the next station, scanning a waybill whose pieces
 * are stored as Sender rows through SendPieceManager, uploading, the upload-record query, revoking
 * scans, weight from a paired Bluetooth scale, and the volume calculator. Each test gets clean
 * tables, the STATION next station and a new SalesMainActivity on the loading screen, and tearDown
 * cleans again. pendingSends() counts stored send rows and is the main check that a scan or revoke
 * changed the table.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.clean;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.column;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.current;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.idle;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.pickSite;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.fragment.SalesMenuFragment;
import com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps;
import com.pelvaro.netpda.activity.fragment.busi.QueryUploadRecordFragment;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.util.bluetooth.BluetoothUtil;
import com.pelvaro.netpda.view.ValidBaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingCarMainFragmentTest {
    /**
     * Scanning this piece code stores 4 rows: the code itself and three siblings, one of which
     * ends in 00000002.
     */
    static final String HEWB = "30010000000400000001";
    /**
     * A next station in "code:name" form; the screen shows only the name, while the preference
     * keeps the whole pair.
     */
    static final String STATION = "5710000:杭州分拨中心";

    SalesMainActivity activity;

    @After
    public void tearDown() {
        clean();
    }

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        clean();
        AneFilePreference.getInstance(RuntimeEnvironment.getApplication()).setNextStation(STATION);
        TestEnv.startService();
        activity = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        activity.findViewById(R.id.depart_Loading_car).performClick();
        idle();
    }

    <V extends View> V view(int id) {
        return LoadUnloadSteps.view(activity, id);
    }

    String text(int id) {
        return LoadUnloadSteps.text(activity, id);
    }

    /**
     * A null result from the manager counts as 0 rows.
     */
    static int pendingSends() {
        List<Sender> rows = SendPieceManager.getInstance(RuntimeEnvironment.getApplication()).queryAllBillCode();
        return rows == null ? 0 : rows.size();
    }

    @Test
    public void sendScanStoresTheWaybillUploadsItAndTheRecordQueryShowsItUploaded() throws Exception {
        // 下一站: the picker searches by code and returns the tapped site
        view(R.id.btn_search).performClick();
        idle();
        // Picks the site with code 2100000 from the search results, which replaces the next
        // station set in setUp.
        pickSite(current(activity).getView(), "2100000");
        assertEquals("上海分拨中心", text(R.id.et_next_station));
        assertEquals("2100000:上海分拨中心", AneFilePreference.getInstance(activity).getNextStation());

        ((EditText) view(R.id.et_weight)).setText("12.5");
        ((EditText) view(R.id.et_vol)).setText("0.1");
        // Weight and volume typed before the scan are copied into every row the scan stores, and
        // the weight field is then cleared.
        scan(HEWB);
        TestEnv.waitFor(() -> "4".equals(text(R.id.tv_total)));
        // the waybill and its 3 sub-codes are stored, the scanned one as scanned, all with the weight
        assertEquals("1", text(R.id.tv_scan_count));
        List<Sender> rows = SendPieceManager.getInstance(activity).queryAllBillCode();
        for (Sender s : rows) {
            // Only the scanned code is flagged "1"; its siblings are stored unscanned as "0".
            assertEquals(HEWB.equals(s.getBillCode()) ? "1" : "0", s.getIsScan());
            assertEquals(12.5, s.getWeight(), 0.001);
            assertEquals("2100000", s.getNextStation());
        }
        assertEquals("", text(R.id.et_weight));

        view(R.id.btn_submit).performClick();
        TestEnv.waitFor(() -> current(activity) instanceof SalesMenuFragment);
        assertTrue(ShadowToast.showedToast("发件数据开始上传!"));
        // the service sends the "02" file to the file server and marks the rows uploaded
        TestEnv.waitFor(() -> UpLoadFileManager.getInstance(activity).queryUnSendCount("2") == 0);

        activity.findViewById(R.id.depart_Loading_car).performClick();
        idle();
        activity.findViewById(R.id.btn_assist).performClick();
        idle();
        // On the loading screen the assist button opens the upload record query.
        assertTrue(current(activity) instanceof QueryUploadRecordFragment);
        ListView records = view(R.id.lv_billcode);
        TestEnv.waitFor(() -> column(records, R.id.child_code).contains(HEWB));
        List<String> codes = column(records, R.id.child_code);
        assertEquals("已上传", column(records, R.id.status).get(codes.indexOf(HEWB)));
        // Only the scanned piece was uploaded, so an unscanned sibling still shows as not
        // uploaded.
        assertEquals("未上传", column(records, R.id.status).get(codes.indexOf("30010000000400000002")));
    }

    @Test
    public void leavingWithNothingPendingForgetsTheNextStationSoScansAreRefused() throws Exception {
        // Backing out with nothing pending clears the stored next station, so after reopening both
        // scan and submit are refused.
        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.depart_Loading_car).performClick();
        idle();
        assertEquals("", text(R.id.et_next_station));
        scan(HEWB);
        assertEquals("请设置下一站", ShadowToast.getTextOfLatestToast());
        view(R.id.btn_submit).performClick();
        assertEquals("请设置下一站", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pendingSends());
    }

    @Test
    public void repeatedScanAndUnknownWaybillAreReported() throws Exception {
        // A code this short is refused locally and nothing is stored.
        scan("12345");
        assertEquals("单号非法", ShadowToast.getTextOfLatestToast());
        // A well-formed code that the server doesn't know is refused once its reply arrives, and
        // again nothing is stored.
        scan("300199999999");
        TestEnv.waitFor(() -> "单未上传，或CS端暂存未补录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pendingSends());
        scan(HEWB);
        TestEnv.waitFor(() -> pendingSends() == 4);
        // Scanning the same code again is refused. Scanning a sibling that is already stored
        // raises the scanned count to 2 without adding rows.
        scan(HEWB);
        assertEquals(activity.getString(R.string.barcode_is_scaned), ShadowToast.getTextOfLatestToast());
        // a sibling already listed is only marked scanned
        scan("30010000000400000002");
        TestEnv.waitFor(() -> "2".equals(text(R.id.tv_scan_count)));
        assertEquals(4, pendingSends());
    }

    @Test
    public void revokeUnmarksTheScanAndDropsTheWaybillWithNoScannedPieceLeft() throws Exception {
        scan(HEWB);
        TestEnv.waitFor(() -> "4".equals(text(R.id.tv_total)));
        scan("30010000000400000002");
        TestEnv.waitFor(() -> "2".equals(text(R.id.tv_scan_count)));
        // The delete view opens LoadingDelByHandFragement, where typing a scanned code and
        // deleting it removes its scanned mark.
        view(R.id.delete_view).performClick();
        idle();
        assertTrue(current(activity) instanceof LoadingDelByHandFragement);
        ((EditText) view(R.id.et_code)).setText(HEWB);
        view(R.id.btn_del).performClick();
        assertEquals("1", text(R.id.tv_del_count));
        assertEquals(1, SendPieceManager.getInstance(activity).queryAllCount());
        // All 4 rows stay because the sibling ...0002 is still scanned.
        assertEquals(4, pendingSends());
        // revoking a code that is not scanned is refused
        scan(HEWB);
        assertEquals(activity.getString(R.string.barcode_is_not_scan), ShadowToast.getTextOfLatestToast());
        // Revoking the last scanned piece drops the whole waybill, all 4 rows; confirm then
        // returns to the main screen with zero totals.
        scan("30010000000400000002");
        assertEquals(0, pendingSends());
        view(R.id.btn_confirm).performClick();
        TestEnv.waitFor(() -> current(activity) instanceof LoadingCarMainFragment && "0".equals(text(R.id.tv_total)));
        assertEquals("0", text(R.id.tv_scan_count));
    }

    @Test
    public void pairedScaleFrameFillsTheWeightThatTheScanStores() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A bonded device whose address is stored as the scale address.
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(scale).setName("BTD-1");
        shadowOf(scale).setBondState(BluetoothDevice.BOND_BONDED);
        AneFilePreference.getInstance(activity).setBtScaleAddress("00:11:22:33:44:77");
        // the screen connects to the scale when it opens
        activity.findViewById(R.id.btn_back).performClick();
        idle();
        AneFilePreference.getInstance(activity).setNextStation(STATION);
        activity.findViewById(R.id.depart_Loading_car).performClick();
        idle();
        TestEnv.waitFor(() -> "已连接蓝牙设备BTD-1".equals(text(R.id.tv_top_bt_tip)));
        assertTrue(((CheckBox) view(R.id.cb_input)).isChecked());
        // btSocket is a static field, read by reflection to reach the shadow socket and feed it
        // bytes as if they came from the scale.
        Field socket = BluetoothUtil.class.getDeclaredField("btSocket");
        socket.setAccessible(true);
        PipedOutputStream scaleOut = shadowOf((BluetoothSocket) socket.get(null)).getInputStreamFeeder();
        // a frame cut short after the whole one posts no weight of its own
        scaleOut.write("wn0012.34kg\r\nwn00".getBytes("US-ASCII"));
        scaleOut.flush();
        TestEnv.waitFor(() -> "12.34".equals(text(R.id.et_weight)));
        scan(HEWB);
        TestEnv.waitFor(() -> pendingSends() == 4);
        assertEquals(12.34, SendPieceManager.getInstance(activity).queryAll().get(0).getWeight(), 0.001);
        // leaving the screen closes the scale link
        activity.findViewById(R.id.btn_back).performClick();
        idle();
        // Leaving the screen must set the static socket back to null.
        assertEquals(null, socket.get(null));
    }

    @Test
    public void smallParcelVolumeIsWrittenWithTwoDecimals() throws Exception {
        // Each line is length*width*height*count, and the sum is divided by 1,000,000 and written
        // with two decimals: 10*10*5*1 = 500 gives 0.0005, shown as "0.00".
        view(R.id.btn_calculate_vol).performClick();
        ValidBaseDialog calculator = LoadUnloadSteps.dialog(ValidBaseDialog.class);
        calculator.getvPresentation().setText("10*10*5*1");
        calculator.findViewById(R.id.no).performClick();
        assertEquals("0.00", ((EditText) view(R.id.et_vol)).getText().toString());
    }

    @Test
    public void volumeCalculatorFillsTheVolumeFromLengthWidthHeightAndCount() throws Exception {
        view(R.id.btn_calculate_vol).performClick();
        ValidBaseDialog calculator = LoadUnloadSteps.dialog(ValidBaseDialog.class);
        // A line with only three factors is refused with a toast, and the dialog stays open.
        calculator.getvPresentation().setText("50*40*30");
        calculator.findViewById(R.id.no).performClick();
        assertEquals("您输入的格式错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(calculator.isShowing());
        // 50*40*30*2 = 120000 plus 100*10*10*1 = 10000 makes 130000, which divided by 1,000,000
        // gives 0.13; a valid entry closes the dialog.
        calculator.getvPresentation().setText("50*40*30*2\n100*10*10*1");
        calculator.findViewById(R.id.no).performClick();
        assertEquals("0.13", text(R.id.et_vol));
        assertTrue(!calculator.isShowing());
    }
}
