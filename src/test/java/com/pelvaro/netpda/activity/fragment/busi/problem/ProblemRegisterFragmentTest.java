/*
 * Robolectric tests of the problem-parcel register screen. Each test starts from
 * ProblemScreens.openMenu, which wipes stored problem rows and their "问题件" records, so a test sees
 * only what it registers itself. A test drives the screen through ProblemScreens: query the
 * waybill, pick a type, type a remark, then save with btn_assist. It then checks the latest toast,
 * the rows read back through ProblemBizManager.queryAll and, where relevant, the records table.
 * The cases are a plain save, a repeat, a bad or unknown waybill, the missing-piece limit and the
 * notice-site suggestion list.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import static com.pelvaro.netpda.activity.fragment.busi.problem.ProblemScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProblemRegisterFragmentTest {

    /**
     * Reads every stored problem row. The tests below expect null here, not an empty list, when
     * nothing has been saved.
     */
    private static List<ProblemEntity> rows() {
        return ProblemBizManager.getInstance(RuntimeEnvironment.getApplication()).queryAll();
    }

    @Test
    public void registersAParcelWithItsSiteTypeRemarkAndPhoto() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        ProblemScreens.register(activity, "300100000001", "破损", "外箱破损", true);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // openMenu cleared the table, so index 0 is the single row this save made.
        ProblemEntity row = rows().get(0);
        assertEquals("300100000001", row.getBillCode());
        assertEquals("1", row.getProblemType());
        assertEquals("破损", row.getProblemTypeStr());
        // No other site was picked, so the notice site is the login site written by openMenu
        // (1002, 杭州西湖网点).
        assertEquals("1002", row.getNoticeSite());
        assertEquals("杭州西湖网点", row.getNoticeSiteName());
        assertEquals("外箱破损", row.getRemark());
        assertEquals("1", row.getStatus());
        // The photo taken during register must have been written to a non-empty file at the stored
        // path.
        assertTrue(new File(row.getPicPath()).length() > 0);
        assertEquals(1, ProblemScreens.records("300100000001", "问题件扫描"));
        // A successful save empties the waybill field, so the next parcel can be entered at once.
        assertEquals("", ((TextView) activity.findViewById(R.id.waybill_number_one)).getText().toString());
    }

    @Test
    public void aRepeatedRegistrationIsRefusedButAnotherTypeIsNot() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        ProblemScreens.register(activity, "300100000002", "破损", "外箱破损", false);
        // Back to the menu first, because register begins by opening the register screen from the
        // menu.
        click(activity, R.id.btn_back);
        ProblemScreens.register(activity, "300100000002", "破损", "再次登记", false);

        // The same bill with the same type is refused: the count stays at 1 and the first remark
        // is kept.
        assertEquals("问题单号信息重复登记", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
        assertEquals("外箱破损", rows().get(0).getRemark());

        // The screen is still open after the refusal. The same waybill is queried again with only
        // the type changed, and a different type for the same bill saves as a second row.
        ProblemScreens.queryWaybill(activity, "300100000002");
        ProblemScreens.selectType(activity, "错发");
        ((EditText) activity.findViewById(R.id.edit_remark)).setText("错发到西湖");
        click(activity, R.id.btn_assist);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows().size());
    }

    @Test
    public void anInvalidOrUnknownWaybillIsRefused() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        click(activity, R.id.btn_problem_of_register);
        // A scanner broadcast whose code holds a letter. The refusal toast is waited for rather
        // than asserted at once.
        activity.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", "30010000000A"));
        TestEnv.waitFor(() -> "单号非法".equals(ShadowToast.getTextOfLatestToast()));

        ProblemScreens.queryWaybill(activity, "300100000099");
        // For an unknown bill the reply shows a dialog. Saving without a verified waybill is then
        // refused and nothing is stored.
        assertEquals("运单信息缺失", ProblemScreens.dialogMessage());
        click(activity, R.id.btn_assist);
        assertEquals("运单号未被验证,请检查", ShadowToast.getTextOfLatestToast());
        assertEquals(null, rows());
    }

    @Test
    public void missingPiecesMustBeFewerThanThePiecesOfTheWaybill() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        click(activity, R.id.btn_problem_of_register);
        ProblemScreens.queryWaybill(activity, "300100000001");
        ProblemScreens.selectType(activity, "少件");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tr_piece).getVisibility());
        // Choosing 少件 shows the piece row, and et_realPiece is filled with the waybill's 3 pieces.
        assertEquals("3", ((EditText) activity.findViewById(R.id.et_realPiece)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_remark)).setText("少件");
        ((EditText) activity.findViewById(R.id.et_lessPiece)).setText("4");
        click(activity, R.id.btn_assist);
        // 4 missing pieces against 3 recorded is refused with no row stored. Changing it to 2 is
        // then accepted and both counts are saved as text.
        assertEquals("少件数量不能大于录单件数", ShadowToast.getTextOfLatestToast());
        assertEquals(null, rows());

        ((EditText) activity.findViewById(R.id.et_lessPiece)).setText("2");
        click(activity, R.id.btn_assist);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", rows().get(0).getLessPiece());
        assertEquals("3", rows().get(0).getRealPiece());
    }

    @Test
    public void theSiteToNotifyCanBePickedFromTheSuggestions() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        click(activity, R.id.btn_problem_of_register);
        ProblemScreens.queryWaybill(activity, "300100000003");
        ProblemScreens.selectType(activity, "地址不详");
        AutoCompleteTextView site = activity.findViewById(R.id.waybill_number_two);
        site.requestFocus();
        site.setText("杭州滨");
        // Typing "杭州滨" should narrow the suggestions to exactly one. The adapter fills later, so
        // the test waits for the count.
        TestEnv.waitFor(() -> site.getAdapter().getCount() == 1);
        site.showDropDown();
        // Idling lets the dropdown show before Robolectric's latest list popup is clicked at item
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        ((EditText) activity.findViewById(R.id.edit_remark)).setText("地址不详,请滨江联系");
        click(activity, R.id.btn_assist);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The picked suggestion replaces the default login site 1002 with 1003.
        assertEquals("1003", rows().get(0).getNoticeSite());
        assertEquals("杭州滨江网点", rows().get(0).getNoticeSiteName());
    }
}
