/*
 * Covers the problem-parcel query screen. The first test registers a problem parcel with a unique
 * remark and a photo, then uploads it until its status is "6". It then queries the waybill through
 * a scan broadcast and opens the photo in ShowImagesActivity. The second test queries two waybills
 * that have no problem records and reads the dialog message for each.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import static com.pelvaro.netpda.activity.fragment.busi.problem.ProblemScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProblemQueryFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void findsAnUploadedParcelWithItsPhoto() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        // nanoTime makes the remark unique, so the new row can be found even when earlier records
        // for the same waybill are listed.
        String remark = "外箱破损 " + System.nanoTime();
        ProblemScreens.register(activity, "300100000001", "破损", remark, true);
        click(activity, R.id.btn_back);
        click(activity, R.id.btn_problem_of_upload);
        click(activity, R.id.btn_assist);
        ProblemScreens.confirm();
        // Takes the first stored problem record as the one just registered; status "6" means it
        // was uploaded.
        TestEnv.waitFor(() -> "6".equals(ProblemBizManager.getInstance(activity).queryAll().get(0).getStatus()));

        click(activity, R.id.btn_back);
        click(activity, R.id.btn_problem_of_query);
        // The query screen takes the waybill from a scan broadcast whose "data" extra holds the
        // code.
        activity.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", "300100000001"));
        ListView list = activity.findViewById(R.id.lv_data);
        TestEnv.waitFor(() -> list.getChildCount() > 0);
        assertEquals("运单号 300100000001", ((TextView) activity.findViewById(R.id.danhao)).getText().toString());
        View row = null;
        // Searches only the rows that are laid out, so the new row must be visible for the match
        // to succeed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (remark.equals(text(list.getChildAt(i), R.id.beizhu))) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        assertEquals("破损", text(row, R.id.yuanyin));
        // A newly uploaded record has no reply yet and is dated today.
        assertEquals("未回复", text(row, R.id.huifu));
        assertEquals("杭州西湖网点", text(row, R.id.zhandian));
        assertEquals(DateUtil.getToday(), text(row, R.id.time));

        // The view button starts an activity with the photo paths in "images", and the test builds
        // ShowImagesActivity from that intent itself.
        row.findViewById(R.id.btn_view).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> images = show.getStringArrayListExtra("images");
        assertEquals(1, images.size());
        ShowImagesActivity gallery = Robolectric.buildActivity(ShowImagesActivity.class, show).setup().get();
        // The load is reported by a toast; after it, the selected gallery item must hold a bitmap.
        TestEnv.waitFor(() -> "图1-加载完成".equals(ShadowToast.getTextOfLatestToast()));
        ImageView photo = (ImageView) ((Gallery) gallery.findViewById(R.id.gallery)).getSelectedView();
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aWaybillWithoutProblemParcelsHasNoRecord() throws Exception {
        SalesMainActivity activity = ProblemScreens.openMenu();
        click(activity, R.id.btn_problem_of_query);
        ((EditText) activity.findViewById(R.id.edit_barcode)).setText("700000000002");
        click(activity, R.id.btn_query);
        // One waybill has no problem parcels and the other is unknown to the server, and each gets
        // its own dialog message.
        ProblemScreens.awaitReply();
        assertEquals("没有该记录", ProblemScreens.dialogMessage());

        ((EditText) activity.findViewById(R.id.edit_barcode)).setText("300100000099");
        click(activity, R.id.btn_query);
        ProblemScreens.awaitReply();
        assertEquals("运单信息缺失", ProblemScreens.dialogMessage());
    }
}
