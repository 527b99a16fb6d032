/*
 * Robolectric tests of the problem-parcel upload list. Each test registers parcels through
 * ProblemScreens, returns to the menu and opens the list. It then uploads, deletes or edits rows
 * through the long-press popup menu, or uploads everything with btn_assist. Checks cover the row's
 * state text and line colour, the stored status ("6" once uploaded), the 问题件上传 and 问题件删除 records,
 * and the failure dialog shown when a row is gone before confirmation.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import static com.pelvaro.netpda.activity.fragment.busi.problem.ProblemScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.server.upload.ProblemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProblemUploadFragmentTest {

    /**
     * Reads every stored problem row through ProblemBizManager.
     */
    private static List<ProblemEntity> rows() {
        return ProblemBizManager.getInstance(RuntimeEnvironment.getApplication()).queryAll();
    }

    /** Back to the menu and into the upload list, once it shows the stored parcels. */
    private static ListView openList(Activity activity) throws InterruptedException {
        click(activity, R.id.btn_back);
        click(activity, R.id.btn_problem_of_upload);
        ListView list = activity.findViewById(R.id.lv_data);
        // The list fills after it opens, so the test waits until it shows one child view per
        // stored row. getChildCount counts only rows laid out on screen.
        TestEnv.waitFor(() -> list.getChildCount() == rows().size());
        return list;
    }

    /** Long-presses the row and picks the menu item. */
    private static void menu(ListView list, int position, int item) {
        // Calls the long-click listener directly, passing the position as both position and id.
        // The popup it opens is then taken from Robolectric and its item listener is fired with
        // the item id, as a tap would do.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Idles so the work started by the menu choice has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertUploadedRow(View row) {
        assertEquals("已上传", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // An uploaded row shows 已上传 with the line background in R.color.green. The cast fails if
        // that background is not a ColorDrawable.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.green),
                ((ColorDrawable) row.findViewById(R.id.line).getBackground()).getColor());
    }

    @Test
    public void uploadingOneParcelTurnsItsRowGreen() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        ProblemScreens.register(activity, "300100000001", "破损", "外箱破损", true);
        ListView list = openList(activity);
        // Before upload, the freshly registered row reads 未上传.
        assertEquals("未上传", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());

        menu(list, 0, R.id.upload);
        // Confirms the dialog, then waits for the progress dialog to close. The row text is waited
        // for separately because the list updates after the toast.
        ProblemScreens.confirm();
        ProblemScreens.awaitReply();
        assertEquals("数据上传成功", ShadowToast.getTextOfLatestToast());
        TestEnv.waitFor(() -> "已上传".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()));
        assertUploadedRow(list.getChildAt(0));
        // The stored status goes from "1" after the save to "6" after the upload.
        assertEquals("6", rows().get(0).getStatus());
        assertEquals(1, ProblemScreens.records("300100000001", "问题件上传"));
    }

    @Test
    public void uploadAllSendsEveryUnsentParcel() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        ProblemScreens.register(activity, "300100000002", "破损", "木箱破损", false);
        click(activity, R.id.btn_back);
        ProblemScreens.register(activity, "300100000003", "地址不详", "地址不全", false);
        ListView list = openList(activity);

        // btn_assist on the list uploads every unsent row after one confirmation. Both statuses
        // must reach "6" before the row views are checked.
        click(activity, R.id.btn_assist);
        ProblemScreens.confirm();
        TestEnv.waitFor(() -> "6".equals(rows().get(0).getStatus()) && "6".equals(rows().get(1).getStatus()));
        TestEnv.waitFor(() -> "已上传".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString()));
        assertUploadedRow(list.getChildAt(0));
        assertUploadedRow(list.getChildAt(1));
        assertEquals(1, ProblemScreens.records("300100000003", "问题件上传"));
    }

    @Test
    public void aFailedUploadIsNotReportedAsDone() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        ProblemScreens.register(activity, "300100000001", "客户拒收", "客户拒收", false);
        ListView list = openList(activity);
        menu(list, 0, R.id.upload);
        // 确认前此件已被删除, 本地状态改不了
        ProblemBizManager.getInstance(activity).delete(rows().get(0));
        ProblemScreens.confirm();
        ProblemScreens.awaitReply();

        // The failure is shown as a dialog message, with no success toast and no upload record for
        // the bill.
        assertEquals("数据上传失败", ProblemScreens.dialogMessage());
        assertNotEquals("数据上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ProblemScreens.records("300100000001", "问题件上传"));
    }

    @Test
    public void aParcelIsDeletedOrModifiedFromTheList() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        ProblemScreens.register(activity, "300100000002", "错发", "错发", false);
        click(activity, R.id.btn_back);
        ProblemScreens.register(activity, "300100000003", "破损", "破损", false);
        ListView list = openList(activity);

        // The list shows the later registration first, since deleting position 0 logs 问题件删除 for
        // 300100000003 and leaves one row.
        menu(list, 0, R.id.delete);
        assertEquals(1, rows().size());
        assertEquals(1, ProblemScreens.records("300100000003", "问题件删除"));

        // Modify opens the register screen filled from the remaining row. The waybill is queried
        // again before the save; the type stays "3" (错发), and afterwards the list view is showing
        // again.
        menu(list, 0, R.id.modify);
        EditText remark = activity.findViewById(R.id.edit_remark);
        assertEquals("错发", remark.getText().toString());
        ProblemScreens.queryWaybill(activity, "300100000002");
        remark.setText("错发,已退回");
        click(activity, R.id.btn_assist);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("错发,已退回", rows().get(0).getRemark());
        assertEquals("3", rows().get(0).getProblemType());
        assertTrue(activity.findViewById(R.id.lv_data).isShown());
    }
}
