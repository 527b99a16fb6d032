/*
 * Robolectric tests of UnloadMainActivity's bill and sub-bill tabs. Each test clears load/unload
 * data through LoadUnloadSteps before and after, starts the service and builds the activity.
 * Helpers find a tab's fragment, build the screen a tab started for a result, and hand that
 * screen's result back to the activity. The bill test adds codes by hand, deletes one, uploads and
 * reads the upload-record screen. The sub-bill test needs a previous station and an accepted
 * handover list before sub-bill scans count, then uploads them.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.column;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.idle;
import static com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.fragment.busi.LoadUnloadSteps;
import com.pelvaro.netpda.activity.fragment.busi.QueryUploadRecordActivity;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceSecendManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.server.upload.Receiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The activity form of the arrival scan (bill and sub-bill tabs), started by intent as nothing in the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class UnloadMainActivityTest {
    /**
     * Built in setUp. Every helper and test works on this instance.
     */
    UnloadMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        LoadUnloadSteps.clean();
        TestEnv.startService();
        activity = Robolectric.buildActivity(UnloadMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoadUnloadSteps.clean();
    }

    <F extends Fragment> F tab(Class<F> type) {
        // Returns the first attached fragment of the given class, or null when none is attached,
        // in which case a caller fails on its first use.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    <V extends View> V in(Fragment f, int id) {
        // Searches only the fragment's own view, which exists only once the fragment has created
        // it.
        return f.getView().findViewById(id);
    }

    /**
     * The controller of the screen open() built last. back() needs it to pause, stop and destroy
     * that screen, and each open() replaces it.
     */
    private ActivityController<? extends Activity> opened;

    /** Opens the screen the tab started for a result. */
    <A extends Activity> A open(Class<A> type) {
        // Takes the next activity started for a result and asserts its target class. It then
        // builds that class from the same intent, so the screen gets the tab's extras.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        ActivityController<A> c = Robolectric.buildActivity(type, started.intent).setup();
        opened = c;
        return c.get();
    }

    /** The finished screen closes and its result reaches the tab. */
    void back(Activity screen) {
        // The screen must already have called finish. receiveResult uses the screen's intent to
        // find the matching request, then delivers its result code and data; the idle runs what
        // onActivityResult posted.
        assertTrue(screen.isFinishing());
        opened.pause().stop().destroy();
        shadowOf(activity).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    void pickStation(Fragment tab) throws Exception {
        // The search button starts SelectNextStationActivity. Site 5710000 is picked there, and
        // after back() the tab's field shows its name.
        in(tab, R.id.btn_search).performClick();
        SelectNextStationActivity picker = open(SelectNextStationActivity.class);
        LoadUnloadSteps.pickSite(picker.getWindow().getDecorView(), "5710000");
        back(picker);
        assertEquals("杭州分拨中心", ((EditText) in(tab, R.id.et_pre_station)).getText().toString());
    }

    @Test
    public void billTabAddsByHandUnderItsStationDeletesFromItsTableAndUploads() throws Exception {
        UnloadMainBillFragmen bill = tab(UnloadMainBillFragmen.class);
        pickStation(bill);
        scan("30010000000500000001");
        // The scan must be stored as one row before codes are added by hand.
        TestEnv.waitFor(() -> ReceiverPieceManager.getInstance(activity).queryAllCount() == 1);
        in(bill, R.id.add_view).performClick();
        UnloadAddByHandActivity add = open(UnloadAddByHandActivity.class);
        // Two codes are added one at a time on the add screen, and btn_confirm then ends that
        // screen.
        for (String code : new String[] {"30010000000500000002", "30010000000500000003"}) {
            ((EditText) add.findViewById(R.id.et_code)).setText(code);
            add.findViewById(R.id.btn_add).performClick();
        }
        add.findViewById(R.id.btn_confirm).performClick();
        back(add);
        // Scanned and hand-added rows alike carry the picked station 5710000. The bill code is the
        // message shown when one does not.
        List<Receiver> rows = ReceiverPieceManager.getInstance(activity).queryAll();
        assertEquals(3, rows.size());
        for (Receiver r : rows) {
            assertEquals(r.getBillCode(), "5710000", r.getPreStation());
        }
        // On the delete screen one code is removed. The counter shows 1, and after confirming two
        // rows are left.
        in(bill, R.id.btn_delete).performClick();
        UnloadDelByHandActivity del = open(UnloadDelByHandActivity.class);
        ((EditText) del.findViewById(R.id.et_code)).setText("30010000000500000003");
        del.findViewById(R.id.btn_del).performClick();
        assertEquals("1", ((android.widget.TextView) del.findViewById(R.id.tv_del_count)).getText().toString());
        del.findViewById(R.id.btn_confirm).performClick();
        back(del);
        assertEquals(2, ReceiverPieceManager.getInstance(activity).queryAllCount());

        // Submitting shows the start toast. The test then waits until no unsent upload of kind "3"
        // remains.
        in(bill, R.id.btn_submit).performClick();
        TestEnv.waitFor(() -> ShadowToast.showedToast("到件数据开始上传!"));
        TestEnv.waitFor(() -> UpLoadFileManager.getInstance(activity).queryUnSendCount("3") == 0);
        activity.findViewById(R.id.btn_assist).performClick();
        // btn_assist starts QueryUploadRecordActivity with a plain start, not for a result. It is
        // built from that intent and its list is waited on.
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryUploadRecordActivity.class.getName(), query.getComponent().getClassName());
        QueryUploadRecordActivity records = Robolectric.buildActivity(QueryUploadRecordActivity.class, query).setup().get();
        ListView list = records.findViewById(R.id.lv_billcode);
        TestEnv.waitFor(() -> column(list, R.id.child_code).containsAll(Arrays.asList("30010000000500000001", "30010000000500000002")));
        List<String> codes = column(list, R.id.child_code);
        // The hand-added code shows 已上传, and the deleted code is not listed at all.
        assertEquals("已上传", column(list, R.id.status).get(codes.indexOf("30010000000500000002")));
        assertTrue(!codes.contains("30010000000500000003"));
    }

    @Test
    public void subBillTabTakesTheHandoverListAndUploadsSubBillScans() throws Exception {
        // Switches to the sub-bill tab. The idle lets the fragment change apply before tab() looks
        // for it.
        activity.findViewById(R.id.rb_subbill_scan).performClick();
        idle();
        UnloadMainSubBillFragmen sub = tab(UnloadMainSubBillFragmen.class);
        // With no previous station a scan is refused. After picking one, a sub-bill scan without a
        // handover list is still refused.
        scan("30010000000500000001");
        assertEquals("请设置上一站", ShadowToast.getTextOfLatestToast());
        pickStation(sub);
        scan("30010000000500000001");
        assertEquals("请先扫描/输入正确交接单号", ShadowToast.getTextOfLatestToast());
        // a list that goes to another site is refused by the server
        scan("20240501000000001");
        // The refusal comes from the server's reply, so the toast is waited for.
        TestEnv.waitFor(() -> "交接单不是发往本网点的".equals(ShadowToast.getTextOfLatestToast()));

        // The accepted list fills one row for bill 300100000005 with 2 given pieces. The scan
        // count is read as a baseline, and one more scan must raise it by exactly 1 with the list
        // still a single row.
        scan("20240503000000001");
        ListView list = in(sub, R.id.lv_billcode);
        TestEnv.waitFor(() -> column(list, R.id.tv_bill_code).contains("300100000005"));
        assertEquals("2", column(list, R.id.tv_give_count).get(0));
        int scanned = Integer.parseInt(column(list, R.id.tv_scan_count).get(0));
        scan("30010000000500000001");
        TestEnv.waitFor(() -> column(list, R.id.tv_scan_count).equals(Collections.singletonList(String.valueOf(scanned + 1))));
        // Sub-bill scans are stored through ReceiverPieceSecendManager and none through
        // ReceiverPieceManager.
        List<Receiver> rows = ReceiverPieceSecendManager.getInstance(activity).queryAll();
        assertEquals("30010000000500000001", rows.get(0).getBillCode());
        assertEquals(0, ReceiverPieceManager.getInstance(activity).queryAllCount());

        // Submitting empties the list at once. The uploads of kind "4" then drain to zero.
        in(sub, R.id.btn_submit).performClick();
        TestEnv.waitFor(() -> ShadowToast.showedToast("到件数据开始上传!"));
        assertEquals(0, list.getAdapter().getCount());
        TestEnv.waitFor(() -> UpLoadFileManager.getInstance(activity).queryUnSendCount("4") == 0);
    }
}
