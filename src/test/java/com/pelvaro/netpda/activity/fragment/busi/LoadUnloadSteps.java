/*
 * Shared steps for the load and unload screen tests, acting on the application's preferences and
 * database. clean() empties the scan tables and then calls login(). login() writes the logged-in
 * state and blanks every station, list number and scale address, so each test starts from the same
 * choices. Lookups go through current(), the fragment in tab_container. Actions end by idling the
 * main looper, so posted work has run before a check. pickSite() needs the site table filled, so
 * it calls downloadSites() first.
 */
package com.pelvaro.netpda.activity.fragment.busi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.db.AneDataBase;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A courier's steps on the load and unload screens, shared by their tests. */
public final class LoadUnloadSteps {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private LoadUnloadSteps() {
    }

    /** What the login screen stores for employee 0001 of site 5710001; no station, list or scale chosen. */
    public static void login() {
        AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
        p.setDeptCode("5710001");
        p.setDeptName("杭州西湖网点");
        p.setSiteId("1002");
        p.setJobNumber("57100010001");
        p.setUserId("20001");
        // Blanking these keeps a station, list or scale chosen in one test from being preloaded in
        // the next.
        p.setNextStation("");
        p.setPreDept("");
        p.setPreSecendDept("");
        p.setEwbsListNo("");
        p.setBtScaleAddress("");
    }

    /** Every scan row of these screens goes, uploaded or not (the database and settings outlive a test). */
    public static void clean() {
        SQLiteDatabase db = AneDataBase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[] {"send_piece_table", "send_piece_dzmd_table", "receiver_table", "receiver_secend_table",
                "receiver_ewbs_list_table"}) {
            // A null where clause deletes every row of the table.
            db.delete(table, null, null);
        }
        login();
    }

    /** The site table the pickers list, downloaded as the login screen has it downloaded. */
    public static void downloadSites() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Downloads only when the table is empty; later calls reuse the rows already there.
        if (SiteManager.getInstance(app).queryAllCount() == 0) {
            app.sendBroadcast(new Intent("download_info_action").putExtra("download_table", new int[] {1}));
            // The rows arrive after the broadcast, so this waits until at least one exists.
            TestEnv.waitFor(() -> SiteManager.getInstance(app).queryAllCount() > 0);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void scan(String code) {
        // Sent from the application rather than an activity, so any receiver registered for the
        // action gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
        idle();
    }

    /** The top fragment of the sales shell. */
    public static Fragment current(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.tab_container);
    }

    public static <V extends View> V view(Activity a, int id) {
        // Looks only inside the shown fragment and returns null if the id isn't there.
        return current(a).getView().findViewById(id);
    }

    public static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** The texts of one view id in every row of a list. */
    public static List<String> column(ListView lv, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        // A missing adapter yields an empty list. Each row is built by getView with no recycled
        // view, so the texts come from the adapter's data, not from what is on screen.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, lv).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** In a site picker (fragment or activity) searches the code and taps the one site found. */
    public static void pickSite(View picker, String code) throws InterruptedException {
        downloadSites();
        ((EditText) picker.findViewById(R.id.search_key)).setText(code);
        ListView sites = picker.findViewById(R.id.dept_listview);
        // Waits for exactly one match so that the tap on row 0 hits the wanted site. A code that
        // matches several sites never satisfies this wait.
        TestEnv.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 1);
        sites.performItemClick(null, 0, 0);
        idle();
    }

    /** The last shown dialog of a type (a check for the app's version may open another meanwhile). */
    public static <D extends Dialog> D dialog(Class<D> type) {
        D found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The result keeps being overwritten, so the last matching dialog in shown order wins,
            // and null is returned if none matches.
            found = type.isInstance(d) ? type.cast(d) : found;
        }
        return found;
    }
}
