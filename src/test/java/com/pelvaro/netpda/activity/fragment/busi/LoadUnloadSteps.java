package com.pelvaro.netpda.activity.fragment.busi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceSecendManager;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A courier's steps on the load and unload screens, shared by their tests. */
public final class LoadUnloadSteps {
    private LoadUnloadSteps() {
    }

    /** What the login screen stores for employee 0001 of site 5710001; no next or previous station chosen. */
    public static void login() {
        AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
        p.setDeptCode("5710001");
        p.setDeptName("杭州西湖网点");
        p.setSiteId("1002");
        p.setJobNumber("57100010001");
        p.setUserId("20001");
        p.setNextStation("");
        p.setPreDept("");
        p.setPreSecendDept("");
        p.setEwbsListNo("");
    }

    /** Pending scan rows go: the database outlives a test. */
    public static void clean() {
        Application app = RuntimeEnvironment.getApplication();
        SendPieceManager.getInstance(app).deleteAll();
        SendPieceDzmdManager.getInstance(app).deleteAll();
        ReceiverPieceManager.getInstance(app).deleteAll();
        ReceiverPieceSecendManager.getInstance(app).deleteAll();
    }

    /** The site table the pickers list, downloaded as the login screen has it downloaded. */
    public static void downloadSites() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (SiteManager.getInstance(app).queryAllCount() == 0) {
            app.sendBroadcast(new Intent("download_info_action").putExtra("download_table", new int[] {1}));
            TestEnv.waitFor(() -> SiteManager.getInstance(app).queryAllCount() > 0);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
        idle();
    }

    /** The top fragment of the sales shell. */
    public static Fragment current(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.tab_container);
    }

    public static <V extends View> V view(Activity a, int id) {
        return current(a).getView().findViewById(id);
    }

    public static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** The texts of one view id in every row of a list. */
    public static List<String> column(ListView lv, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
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
        TestEnv.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 1);
        sites.performItemClick(null, 0, 0);
        idle();
    }
}
