/*
 * Shared steps for the problem-parcel tests. openMenu sets up a logged-in device with problem
 * types and sites downloaded, clears earlier problem data and opens the problem menu; the other
 * helpers act on the register screen and the dialogs it shows. Every click drains the main looper,
 * so work the click posts has run before the caller asserts. The call order is openMenu, then
 * register or queryWaybill plus selectType, then a save on btn_assist. records counts what a save,
 * upload or delete left in records_table.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.Camera;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.service.AneService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The courier's way to the problem-parcel menu (add-on tools tab), and a registration made on its screen. */
final class ProblemScreens {

    private ProblemScreens() {
    }

    /** Logged in at 杭州西湖网点 (1002, 5710001) as 57100010001 with sites and problem types downloaded; opens the problem menu. */
    static SalesMainActivity openMenu() throws Exception {
        // The environment and camera come first. The login settings are written before the service
        // starts and before the activity is built.
        TestEnv.start();
        Camera.install();
        Application app = RuntimeEnvironment.getApplication();
        AneFilePreference settings = AneFilePreference.getInstance(app);
        settings.setSiteId("1002");
        settings.setDeptCode("5710001");
        settings.setJobNumber("57100010001");
        settings.setUserId("20001");
        TestEnv.startService();
        SQLiteDatabase db = AneDataBase.getInstance(app).getWritableDatabase();
        // Downloads only when either table is empty. The broadcast asks AneService for tables 1
        // and 9 and then waits until both tables hold rows; when both already have rows the
        // download is skipped.
        if (DatabaseUtils.queryNumEntries(db, "problem_tab") == 0 || DatabaseUtils.queryNumEntries(db, "site_table") == 0) {
            app.sendBroadcast(new Intent(AneService.DOWNLOAD_INFO_ACTION).putExtra(AneService.DOWNLOAD_TABLE, new int[] {1, 9}));
            TestEnv.waitFor(() -> DatabaseUtils.queryNumEntries(db, "problem_tab") > 0 && DatabaseUtils.queryNumEntries(db, "site_table") > 0);
        }
        // Clears all problem rows and every record whose oper_type starts with 问题件, so rows() and
        // records() reflect the current test alone.
        db.delete("problem_biz_table", null, null);
        db.delete("records_table", "oper_type like ?", new String[] {"问题件%"});
        // setup() takes the activity through create, start and resume before the two tabs are
        // clicked.
        SalesMainActivity activity = Robolectric.buildActivity(SalesMainActivity.class).setup().get();
        click(activity, R.id.tab_add_on_tools);
        click(activity, R.id.problem_of_registration);
        return activity;
    }

    /** How many "问题件…" records of this kind the waybill has. */
    static long records(String bill, String type) {
        // Matches oper_type exactly, so records(bill, "问题件扫描") counts scans only and ignores
        // uploads or deletes.
        return DatabaseUtils.queryNumEntries(AneDataBase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "records_table", "oper_barcode=? and oper_type=?", new String[] {bill, type});
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        // performClick only runs the listener. Idling the main looper runs whatever it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the register screen: types the waybill and asks the server for its site, the way 查询 does. */
    static void queryWaybill(Activity activity, String bill) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.waybill_number_one)).setText(bill);
        // The site field is cleared so the site shown afterwards comes from this query's reply,
        // not from an earlier waybill.
        TextView site = activity.findViewById(R.id.waybill_number_two);
        site.setText("");
        click(activity, R.id.btn_query);
        awaitReply();
    }

    /** Waits for the server's answer: the screen's progress dialog goes away. */
    static void awaitReply() throws InterruptedException {
        // Passes once the latest dialog is not a ProgressDialog or is no longer showing. When no
        // dialog has been shown yet, it passes at once.
        TestEnv.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Answers 确定 in the dialog shown last. */
    static void confirm() {
        // Clicks R.id.yes in the latest dialog. A dialog without that view gives a null and the
        // click fails.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
    }

    /** The message of the dialog shown last (BaseDialog). */
    static String dialogMessage() {
        // Reads the R.id.time_info text of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time_info)).getText().toString();
    }

    static void selectType(Activity activity, String name) {
        Spinner types = activity.findViewById(R.id.the_type_spinner);
        // Compares each item's string form with the name. The loop does not stop at a match, so
        // the last match wins, and no match leaves the selection unchanged.
        for (int i = 0; i < types.getCount(); i++) {
            if (name.equals(String.valueOf(types.getItemAtPosition(i)))) {
                types.setSelection(i);
            }
        }
        // Idling runs the selection listener, which for 少件 shows the piece row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the menu: registers a parcel (with one photo when asked) and saves it; stays on the register screen. */
    static void register(Activity activity, String bill, String type, String remark, boolean photo) throws Exception {
        click(activity, R.id.btn_problem_of_register);
        queryWaybill(activity, bill);
        selectType(activity, type);
        ((EditText) activity.findViewById(R.id.edit_remark)).setText(remark);
        // With a photo the order is btn_photo, the camera capture, then btn_assist. Together with
        // the click below, btn_assist is clicked twice in all.
        if (photo) {
            click(activity, R.id.btn_photo);
            Camera.takePhoto(activity);
            click(activity, R.id.btn_assist);
        }
        click(activity, R.id.btn_assist);
    }
}
