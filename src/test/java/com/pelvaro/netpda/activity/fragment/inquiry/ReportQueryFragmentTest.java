/*
 * Robolectric tests for the special-goods report lookup, where a typed waybill code is queried and
 * its report fields and photos are shown. The photos fill a GridView, and tapping one opens an
 * ImageDialog. The test finds the PicGallery inside that dialog by walking the dialog's view tree,
 * then checks that the gallery has selected the tapped image's path.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.view.PicGallery;
import com.pelvaro.netpda.view.img.ImageDialog;
import com.pelvaro.webservice.net.response.ReportGoodsRsponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportQueryFragmentTest {

    private static String text(SalesMainActivity activity, int id) {
        return ((TextView) Shell.top(activity).getView().findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh activity on the inquiry tab each time, then types the code and presses query;
     * it does not wait for the answer.
     */
    private static SalesMainActivity query(String code) throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_inquiry);
        Shell.click(activity, R.id.report_query);
        ((EditText) Shell.top(activity).getView().findViewById(R.id.et_code)).setText(code);
        Shell.click(activity, R.id.btn_query);
        return activity;
    }

    /**
     * A depth-first search that returns the first PicGallery under v, or null when the tree has
     * none.
     */
    private static PicGallery gallery(View v) {
        if (v instanceof PicGallery) {
            return (PicGallery) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PicGallery g = gallery(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void reportShowsItsFieldsAndATappedImageOpensLarge() throws Exception {
        SalesMainActivity activity = query("300100000002");
        // The site name is awaited first; the other fields, and the two grid images, are checked
        // without waiting.
        TestEnv.waitFor(() -> "上海浦东网点".equals(text(activity, R.id.tv_site_name)));
        assertEquals("特殊货物", text(activity, R.id.tv_report_type_father));
        assertEquals("易碎品", text(activity, R.id.tv_report_type_son));
        assertEquals("玻璃器皿，请轻拿轻放，禁止倒置", text(activity, R.id.tv_report_content));
        assertEquals("2024-05-09 14:10:00", text(activity, R.id.tv_end_time));
        GridView grid = Shell.top(activity).getView().findViewById(R.id.gv_goods_img);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping image 0 opens an ImageDialog; the gallery inside it must have the same
        // attachment path selected as the grid item.
        shadowOf(grid).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageDialog && dialog.isShowing());
        String first = ((ReportGoodsRsponseEntity.Attach) grid.getAdapter().getItem(0)).getAttachmentPath();
        // The attachment path must start with the asserted loopback prefix, so the image is
        // fetched from the local test server.
        assertTrue(first.startsWith("http://127.0.0.1:"));
        assertEquals(first, gallery(dialog.getWindow().getDecorView()).getSelectedItem());
    }

    @Test
    public void waybillWithoutReportOrWrongCodeIsRefused() throws Exception {
        query("300100000001");
        TestEnv.waitFor(() -> "该运单没有特殊货物报备".equals(ShadowToast.getTextOfLatestToast()));
        // A seven-digit code is refused at once, before any request.
        query("3001000");
        assertEquals("单号非法", ShadowToast.getTextOfLatestToast());
    }
}
