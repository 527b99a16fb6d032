/*
 * Robolectric tests for the regional-network lookup reached from the inquiry tab. Three ways of
 * finding a site are covered: the province, city and county spinners, a GIS match of a typed
 * address against a downloaded site table, and a fuzzy name search. The spinners load one after
 * another, each list depending on the choice above it, so choose waits for every list before
 * selecting in it. Picking a result returns to InquiryFragment with the choice in its arguments.
 * The query history and the GIS address live in AneFilePreference, so they are cleared both before
 * and after each test.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.webservice.net.response.AreaNetQueryResponseDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaNetFragmentTest {

    /**
     * Resolved against the current top fragment on every call, so it follows navigation.
     */
    private static View view(SalesMainActivity activity, int id) {
        return Shell.top(activity).getView().findViewById(id);
    }

    /** Chooses the item of each spinner by its text, waiting for each list to load. */
    private static void choose(SalesMainActivity activity, String... names) throws Exception {
        // names map to these spinners by index: one name sets only the province, and more than
        // three names would run past the array.
        int[] ids = {R.id.province_spinner, R.id.city_spinner, R.id.area_spinner};
        for (int i = 0; i < names.length; i++) {
            Spinner spinner = (Spinner) view(activity, ids[i]);
            String name = names[i];
            // The wait needs a position greater than 0, so an item sitting at position 0 never
            // counts as loaded, and a missing name (-1) keeps the wait going.
            TestEnv.waitFor(() -> position(spinner, name) > 0);
            spinner.setSelection(position(spinner, name));
            // Running the main looper delivers the selection, which starts loading the next
            // spinner's list before the next turn of the loop.
            ShadowLooper.idleMainLooper();
        }
    }

    private static int position(Spinner spinner, String name) {
        // A spinner with no adapter yet returns -1 instead of throwing; items are matched by their
        // toString text.
        for (int p = 0; spinner.getAdapter() != null && p < spinner.getAdapter().getCount(); p++) {
            if (name.equals(spinner.getAdapter().getItem(p).toString())) {
                return p;
            }
        }
        return -1;
    }

    /**
     * History is cleared before the click so the fragment opens without a stored history to
     * restore.
     */
    private SalesMainActivity open() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_inquiry);
        forgetHistory();
        Shell.click(activity, R.id.regional_network);
        return activity;
    }

    /** The query history is kept in the app's settings, which outlive a test. */
    @After
    public void forgetHistory() {
        // Also called directly from open, so the history and GIS address are cleared both before a
        // test's screen opens and after it ends.
        AneFilePreference.getInstance(RuntimeEnvironment.getApplication()).setAreaQueryHistory("");
        AneFilePreference.getInstance(RuntimeEnvironment.getApplication()).setGisAddress("");
    }

    @Test
    public void sitesOfAChosenCountyAreListedAndAChoiceIsReturned() throws Exception {
        SalesMainActivity activity = open();
        choose(activity, "浙江省", "杭州市", "西湖区");
        Shell.click(activity, R.id.btn_query);
        ListView list = (ListView) view(activity, R.id.lv_data);
        // The adapter is null until the first query answers, so the null check must come before
        // getCount.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("杭州西湖网点", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("杭州市", ((TextView) row.findViewById(R.id.tv_main_bill)).getText().toString());
        assertEquals("西湖区", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        // Tapping the row pops back to InquiryFragment and hands the choice over in its arguments:
        // tag, area name, county id and the serialized SiteInfo.
        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertTrue(Shell.top(activity) instanceof InquiryFragment);
        Bundle back = Shell.top(activity).getArguments();
        assertEquals("AreaNetFragment", back.getString("tag"));
        assertEquals("西湖区", back.getString("area"));
        assertEquals("330106", back.getString("countyId"));
        AreaNetQueryResponseDto.SiteInfo info = (AreaNetQueryResponseDto.SiteInfo) back.getSerializable("SiteInfo");
        assertEquals(1002L, info.siteId);
        assertEquals("杭州分拨中心", info.centerSite);
        // Choosing a result stores exactly this slash-joined history string, which includes the
        // chosen county id 330106.
        assertEquals("33/1/3301/1/330106/1", AneFilePreference.getInstance(activity).getAreaQueryHistory());
    }

    @Test
    public void gisMatchesTheAddressToASiteOrSaysWhyNot() throws Exception {
        SalesMainActivity activity = open();
        // The GIS match works against the local site table, so the service is started and table 1
        // is downloaded through a broadcast; the test waits for its completion toast.
        TestEnv.startService();
        activity.sendBroadcast(new Intent("download_info_action").putExtra("download_table", new int[] {1}));
        TestEnv.waitFor(() -> ShadowToast.showedToast("网点表下载完成"));
        choose(activity, "浙江省", "杭州市", "西湖区");
        ((EditText) view(activity, R.id.address)).setText("文三路100号");
        Shell.click(activity, R.id.gis_query);
        ListView list = (ListView) view(activity, R.id.lv_data);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("杭州西湖网点", ((AreaNetQueryResponseDto.SiteInfo) list.getAdapter().getItem(0)).siteName);
        assertEquals("杭州分拨中心", ((AreaNetQueryResponseDto.SiteInfo) list.getAdapter().getItem(0)).centerSite);
        // A successful match also opens a dialog whose time_info view names the matched site.
        assertEquals("匹配网点：杭州西湖网点", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time_info)).getText().toString());
        // The typed address is saved to preferences, and forgetHistory clears it again.
        assertEquals("文三路100号", AneFilePreference.getInstance(activity).getGisAddress());

        // Each case gives province, city, county and the expected toast: a county outside coverage
        // matched to the nearest site, a county with no site, and a special area.
        String[][] cases = {
            {"浙江省", "杭州市", "淳安县", "该地址为盲区，就近匹配一个网点为杭州西湖网点，请联系杭州西湖网点网点是否可以派送！"},
            {"浙江省", "湖州市", "安吉县", "该地址所在的区/县内没有安能网点"},
            {"上海市", "上海市", "崇明区", "此地址特殊区域，请联系目的网点！"},
        };
        for (String[] c : cases) {
            choose(activity, c[0], c[1], c[2]);
            Shell.click(activity, R.id.gis_query);
            // Only the latest toast is compared, so each case waits for its own message; all three
            // messages differ, so a previous case's toast cannot satisfy the wait.
            TestEnv.waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void fuzzySiteQueryReturnsTheSiteWithItsArea() throws Exception {
        // The fuzzy search takes a fragment of the site name and needs no spinner choice.
        SalesMainActivity activity = open();
        ((EditText) view(activity, R.id.mohu_address)).setText("西湖");
        Shell.click(activity, R.id.mohu_query);
        ListView list = (ListView) view(activity, R.id.lv_data);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("杭州西湖网点", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("西湖区", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper();
        Bundle back = Shell.top(activity).getArguments();
        assertEquals("西湖区", back.getString("area"));
        assertEquals("330106", back.getString("countyId"));
        // The returned SiteInfo carries the city id as well, here 3301.
        assertEquals(3301L, ((AreaNetQueryResponseDto.SiteInfo) back.getSerializable("SiteInfo")).cityId);
    }
}
