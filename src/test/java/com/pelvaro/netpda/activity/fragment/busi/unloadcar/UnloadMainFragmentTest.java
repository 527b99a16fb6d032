/*
 * Robolectric tests of the arrival-unload screen inside SalesMainActivity, opened from the
 * arrive_unload_car menu entry. Setup and teardown clear load/unload data through LoadUnloadSteps.
 * view, text and pickPreviousStation act on whatever the current fragment shows. One test scans a
 * code, adds one by hand, uploads, and checks today's count and the upload records. The other
 * checks that a previous station is required, that an invalid code is refused and that a repeated
 * scan is taken once.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.column;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.current;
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
import com.pelvaro.netpda.activity.fragment.SalesMenuFragment;
import com.pelvaro.netpda.activity.fragment.busi.QueryUploadRecordFragment;
import com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.Receiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnloadMainFragmentTest {
    /**
     * SCANNED arrives by scanner broadcast and BY_HAND is typed on the add screen. Both are
     * 20-digit codes.
     */
    static final String SCANNED = "30010000000500000001";
    static final String BY_HAND = "30010000000500000002";

    SalesMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        LoadUnloadSteps.clean();
        TestEnv.startService();
        activity = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        activity.findViewById(R.id.arrive_unload_car).performClick();
        idle();
    }

    @After
    public void tearDown() {
        LoadUnloadSteps.clean();
    }

    <V extends View> V view(int id) {
        // LoadUnloadSteps.view looks the id up on the screen the activity is currently showing.
        return LoadUnloadSteps.view(activity, id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void pickPreviousStation() throws Exception {
        view(R.id.btn_search).performClick();
        idle();
        // Here the site picker is shown in the current fragment, not as a separate activity as in
        // the activity form.
        LoadUnloadSteps.pickSite(current(activity).getView(), "5710000");
    }

    @Test
    public void arrivalScanAndHandAddedCodeUploadAndCountForToday() throws Exception {
        // The count is read first, so the check below is before + 2 whatever was uploaded earlier
        // today.
        int before = Integer.parseInt(text(R.id.tv_count));
        pickPreviousStation();
        assertEquals("杭州分拨中心", text(R.id.et_pre_station));
        // The choice is stored in the preferences as "code:name".
        assertEquals("5710000:杭州分拨中心", AneFilePreference.getInstance(activity).getPreDept());
        scan(SCANNED);
        ListView list = view(R.id.lv_billcode);
        TestEnv.waitFor(() -> column(list, R.id.textInfo).contains(SCANNED));
        // + adds a code by hand under the same previous station
        view(R.id.add_view).performClick();
        idle();
        ((EditText) view(R.id.et_code)).setText(SCANNED);
        view(R.id.btn_add).performClick();
        assertEquals(activity.getString(R.string.barcode_is_scaned), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.et_code)).setText(BY_HAND);
        view(R.id.btn_add).performClick();
        assertEquals("1", text(R.id.tv_hand_count));
        view(R.id.btn_confirm).performClick();
        idle();
        List<Receiver> rows = ReceiverPieceManager.getInstance(activity).queryAll();
        assertEquals(2, rows.size());
        for (Receiver r : rows) {
            assertEquals("5710000", r.getPreStation());
        }

        // Submit returns to the menu and shows the start toast. Once the kind "3" queue is empty,
        // reopening the screen shows the count raised by the two codes.
        view(R.id.btn_submit).performClick();
        TestEnv.waitFor(() -> current(activity) instanceof SalesMenuFragment);
        assertTrue(ShadowToast.showedToast("到件数据开始上传!"));
        TestEnv.waitFor(() -> UpLoadFileManager.getInstance(activity).queryUnSendCount("3") == 0);
        activity.findViewById(R.id.arrive_unload_car).performClick();
        idle();
        assertEquals(String.valueOf(before + 2), text(R.id.tv_count));
        // btn_assist opens QueryUploadRecordFragment in the same activity, where both codes must
        // show 已上传.
        activity.findViewById(R.id.btn_assist).performClick();
        idle();
        assertTrue(current(activity) instanceof QueryUploadRecordFragment);
        ListView records = view(R.id.lv_billcode);
        TestEnv.waitFor(() -> column(records, R.id.child_code).containsAll(Arrays.asList(SCANNED, BY_HAND)));
        List<String> codes = column(records, R.id.child_code);
        assertEquals("已上传", column(records, R.id.status).get(codes.indexOf(SCANNED)));
        assertEquals("已上传", column(records, R.id.status).get(codes.indexOf(BY_HAND)));
    }

    @Test
    public void scansNeedAPreviousStationAndAreTakenOnce() throws Exception {
        // Without a previous station, both a scan and the add button are refused with the same
        // toast.
        scan(SCANNED);
        assertEquals("请设置上一站", ShadowToast.getTextOfLatestToast());
        view(R.id.add_view).performClick();
        assertEquals("请设置上一站", ShadowToast.getTextOfLatestToast());
        // The station is written to the preferences directly. The screen is left and reopened so
        // it reads the value on entry.
        AneFilePreference.getInstance(activity).setPreDept("5710000:杭州分拨中心");
        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.arrive_unload_car).performClick();
        idle();
        // This 19-digit code is refused as 单号非法, while the 20-digit SCANNED is taken.
        scan("3001000000020000000");
        assertEquals("单号非法", ShadowToast.getTextOfLatestToast());
        scan(SCANNED);
        ListView list = view(R.id.lv_billcode);
        TestEnv.waitFor(() -> column(list, R.id.textInfo).contains(SCANNED));
        // A second scan of the same code is refused, and only one row is stored.
        scan(SCANNED);
        assertEquals(activity.getString(R.string.barcode_is_scaned), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ReceiverPieceManager.getInstance(activity).queryAllCount());
    }
}
