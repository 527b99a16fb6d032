/*
 * Looks up the special-goods report for a waybill number and shows its site, start and end times,
 * category and type, content, goods name and attached images. A number can come from the query
 * button, from onScan or from the "billCode" argument. Each of these passes through
 * getReportResult, which checks the number before ReportGoodsQuery clears the screen, shows a
 * progress dialog and runs ReportQueryThread on a new thread. The result listener fills the text
 * views and hands the attachment list to the grid adapter. Tapping a grid cell opens ImageDialog
 * on the image paths of that same list. initView must run before initData, because initData binds
 * the adapter to the grid and may start a query at once.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.ReportImgAdapter;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.ListScrollView;
import com.pelvaro.netpda.view.img.ImageDialog;
import com.pelvaro.netpda.view.img.PicassoImgLoader;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ReportGoodsRequset;
import com.pelvaro.webservice.net.response.ReportGoodsRsponseEntity;
import com.pelvaro.webservice.net.thread.ReportQueryThread;

import java.util.ArrayList;
import java.util.List;

public class ReportQueryFragment extends ScanFragment implements
        View.OnClickListener {

    /**
     * Message code that the handler treats as "close the progress dialog"; the handler ignores any
     * other code.
     */
    private static final int CANCEL_DIALOG = 99;

    private View rootView;
    private ListScrollView lv_scroll_view;
    private EditText et_code;
    private Button btn_query;

    private TextView tv_site_name, tv_start_time, tv_end_time,
            tv_report_type_father, tv_report_type_son, tv_report_content,
            tv_goods_name;
    private GridView gv_goods_img;

    /**
     * Created over imgList; later results reach it only through setDatas.
     */
    private ReportImgAdapter adpter;
    /**
     * Attachments of the report on screen; not null once initData has run, and showBigImg builds
     * its URL list from it.
     */
    private List<ReportGoodsRsponseEntity.Attach> imgList;
    private ImageDialog imgDialog;

    /**
     * The handler is created with the fragment, so it is bound to the thread that builds the
     * fragment, and a posted CANCEL_DIALOG closes the dialog on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CANCEL_DIALOG:
                    AppCommonTools.cancelSpinnerProDialog(mActivity);
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns the same view without repeating the
        // setup or starting the argument query again.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.report_query_fragment, container, false);
            initView();
            initData();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("报备查询");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        lv_scroll_view = (ListScrollView) rootView
                .findViewById(R.id.lv_scroll_view);
        et_code = (EditText) rootView.findViewById(R.id.et_code);
        btn_query = (Button) rootView.findViewById(R.id.btn_query);

        tv_site_name = (TextView) rootView.findViewById(R.id.tv_site_name);
        tv_start_time = (TextView) rootView.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) rootView.findViewById(R.id.tv_end_time);
        tv_report_type_father = (TextView) rootView
                .findViewById(R.id.tv_report_type_father);
        tv_report_type_son = (TextView) rootView
                .findViewById(R.id.tv_report_type_son);
        tv_report_content = (TextView) rootView
                .findViewById(R.id.tv_report_content);
        tv_goods_name = (TextView) rootView.findViewById(R.id.tv_goods_name);

        gv_goods_img = (GridView) rootView.findViewById(R.id.gv_goods_img);
        lv_scroll_view.setGridView(gv_goods_img);
    }

    /**
     * Keeps an existing imgList rather than replacing it. When the fragment was opened with a
     * "billCode" argument, as TrackExpressFragment does, the query starts straight away.
     */
    private void initData() {
        if (imgList == null) {
            imgList = new ArrayList<ReportGoodsRsponseEntity.Attach>();
        }
        adpter = new ReportImgAdapter(mActivity, imgList,
                R.layout.report_goods_img_item);
        gv_goods_img.setAdapter(adpter);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String billCode = arguments.getString("billCode");
            setEtAndGetReq(billCode);
        }
    }

    private void initListener() {
        btn_query.setOnClickListener(this);
        gv_goods_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBigImg(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // Trimmed so that spaces around the number do not fail the empty check or the
                // format check.
                String scanCode = et_code.getText().toString().trim();
                getReportResult(scanCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScan(String result) {
        super.onScan(result);
        // Scanned values take the same path as the argument, including the cut to 12 characters.
        setEtAndGetReq(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 得到报备结果信息
     */
    private void getReportResult(String billCode) {
        // Empty input is checked first, then the format through
        // ScanCodeCheckManager.checkNormalCode; only a number that passes both reaches the network
        // query, and each failure gives a toast with an error sound.
        if (StringUtil.isEmpty(billCode)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "请扫描或输入运单号");
        } else if (!ScanCodeCheckManager.checkNormalCode(billCode)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
        } else {
            ReportGoodsQuery(billCode);
        }
    }

    /**
     * Public entry that does not check the format itself. With no network it shows a toast and
     * leaves the current screen and dialog unchanged.
     */
    public void ReportGoodsQuery(String ewbNO) {
        if (Helper.isNetworkAvailable(mActivity)) {
            AppCommonTools.showSpinnerProDialog(mActivity, "查询中...");
            // Clears the previous result before the request, so a failed or empty answer does not
            // leave another waybill's data on screen.
            reSetData();
            ReportGoodsRequset request = new ReportGoodsRequset();
            request.ewbNo = ewbNO;
            ReportQueryThread run = new ReportQueryThread(mActivity,
                    new WebServiceRunner.ResultListener<ReportGoodsRsponseEntity>() {
                        @Override
                        public void onSuccess(ReportGoodsRsponseEntity data) {
                            // Closes the progress dialog before the result is examined, so it goes
                            // away on every success branch.
                            handler.sendEmptyMessage(CANCEL_DIALOG);
                            AppCommonTools.cancelSpinnerProDialog(mActivity);
                            if (data != null) {
                                // Data is shown only when isSiteAbnormal is 1 and a site name is
                                // present. A flag of 1 with an empty site name leaves the cleared
                                // screen with no toast. Any other flag value reports that the
                                // waybill has no special-goods report.
                                if (data.getIsSiteAbnormal() == 1) {
                                    if (StringUtil.isNotEmpty(data.getSiteName())) {
                                        setAndRefreshData(data);
                                    }
                                } else {
                                    AppCommonTools.showToastWithErrorSound(mActivity, ("该运单无特殊货物报备数据！"));
                                }
                            } else {
                                AppCommonTools.showToastWithErrorSound(mActivity, ("查询失败！"));
                            }
                        }

                        @Override
                        public void onFail(String msg, MessageResultDto dto) {
                            AppCommonTools.cancelSpinnerProDialog(mActivity);
                            if (StringUtil.isNotEmpty(msg)) {
                                AppCommonTools.showToastWithErrorSound(mActivity, msg);
                            } else {
                                AppCommonTools.showToastWithErrorSound(mActivity, ("查询失败！"));
                            }
                        }
                    }, request);
            // The runnable runs on a plain new thread, and the listener above is invoked by
            // ReportQueryThread.
            new Thread(run).start();
        } else {
            AppCommonTools.showToastWithErrorSound(mActivity, ("网络异常，请稍后重试！"));
        }

    }

    /**
     * A null attachment list becomes an empty list, so the adapter and showBigImg always receive a
     * list.
     */
    private void setAndRefreshData(ReportGoodsRsponseEntity data) {
        tv_site_name.setText(data.getSiteName());
        tv_start_time.setText(data.getStartTime());
        tv_end_time.setText(data.getEndTime());
        tv_report_type_father.setText(data.getAbnormalCategoryName());
        tv_report_type_son.setText(data.getAbnormalTypeName());
        tv_report_content.setText(data.getAbnormalContent());
        tv_goods_name.setText(data.getGoodsName());

        if (data.getAttachList() == null) {
            imgList = new ArrayList<>();
        } else {
            imgList = data.getAttachList();
        }
        adpter.setDatas(imgList);
    }

    /**
     * Cuts scanned or passed-in numbers to their first 12 characters before showing and querying
     * them; for example, a 15-character scan "123456789012345" becomes "123456789012". Null or
     * empty input does nothing.
     */
    private void setEtAndGetReq(String result) {
        if (StringUtil.isNotEmpty(result)) {
            if (result.length() > 12) {
                result = result.substring(0, 12);
            }
            et_code.setText(result);
            getReportResult(result);
        }
    }

    /**
     * The URL list is rebuilt from imgList in list order only when no dialog is showing, so
     * position indexes the same attachment that was tapped. A tap while the dialog is open does
     * nothing.
     */
    private void showBigImg(int position) {
        if (imgDialog == null || !imgDialog.isShowing()) {
            List<String> imgUrls = new ArrayList<>();
            if (imgList != null && imgList.size() > 0) {
                for (ReportGoodsRsponseEntity.Attach attach : imgList) {
                    imgUrls.add(attach.getAttachmentPath());
                }
            }
            imgDialog = new ImageDialog(mActivity, imgUrls);
            imgDialog.setImageLoader(new PicassoImgLoader());
        }
        if (!imgDialog.isShowing()) {
            imgDialog.setIndex(position);
            imgDialog.show();
        }
    }

    private void reSetData() {
        tv_site_name.setText(null);
        tv_start_time.setText(null);
        tv_end_time.setText(null);
        tv_report_type_father.setText(null);
        tv_report_type_son.setText(null);
        tv_report_content.setText(null);
        tv_goods_name.setText(null);
        // Clears the existing list in place instead of replacing it, and then passes it back to
        // the adapter so the grid empties.
        if (imgList == null) {
            imgList = new ArrayList<>();
        } else {
            imgList.clear();
        }
        adpter.setDatas(imgList);
    }
}
