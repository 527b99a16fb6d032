/*
 * Lists company news in pages of ten and opens one item's detail when it is tapped. onCreateView
 * sets up the listeners and a CompanyInfoRequest. onResume creates companyList and fetches page 1
 * only while the list is still null, so the loaded items survive a return to this fragment.
 * Stopping a scroll on the last row raises the page index and fetches again, and each page that
 * arrives is appended to companyList before the adapter is notified. A tap sends a
 * CompanyInfoDetail request and pushes MessageFragment with the response.
 */
package com.pelvaro.netpda.activity.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.entity.CompanyInfoEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.CompanyInfoDetail;
import com.pelvaro.webservice.net.request.CompanyInfoRequest;
import com.pelvaro.webservice.net.response.InfoDetailResponse;
import com.pelvaro.webservice.net.thread.CompanyInfoDetailThread;
import com.pelvaro.webservice.net.thread.CompanyInfoThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司动态
 */

public class CompanyInformationFragment extends BaseFragment {

    /**
     * Cached root view; the layout is inflated and bound only once per fragment instance.
     */
    View                            view                = null;

    private ListView                lv_data;
    private MyAdapter               mAdapter;
    /**
     * Shared by the adapter and the click listener. It stays null until the first onResume and
     * grows by each page that is returned.
     */
    private List<CompanyInfoEntity.SMS>     companyList;
    /**
     * Set to true before each fetch. query starts a thread only while this is true, and clears it
     * just before starting.
     */
    private boolean                 loading;
    /**
     * Page number sent to the server, starting at 1 and increased before each further page is
     * requested.
     */
    private int index = 1;
    private CompanyInfoRequest      request;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.company_information, container, false);
            initView(view);
        }
        // The listeners and the request are set up on every onCreateView, even when the view is
        // reused. The request keeps the current value of index, so a recreated view continues from
        // the last page that was asked for.
        initListener();
        request = new CompanyInfoRequest();
        // The list is asked for the logged-in site and user, as the detail request below is. A value
        // that is not numeric leaves that field unset.
        try {
            request.setSiteid(Long.valueOf(AneFilePreference.getInstance(mActivity).getDeptCode()));
            request.setUserid(Long.valueOf(AneFilePreference.getInstance(mActivity).getUserId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        request.setPageIndex(index);
        // The page size is fixed at 10, so with index 3 the server is asked for the third block of
        // ten items.
        request.setPageSize(10);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        lv_data = view.findViewById(R.id.lv_data);
        mAdapter = new MyAdapter();
        lv_data.setAdapter(mAdapter);
    }

    private void initListener(){
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppCommonTools.showSpinnerProDialog(mActivity, "正在查询信息...");
                // position indexes companyList directly, because the adapter shows the list in its
                // stored order.
                gotoMessageFragment(companyList.get(position).getNewsId());
            }
        });
        lv_data.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll states are the AbsListView constants: 0 is idle, 1 is touch scrolling and
                // 2 is fling. Only the idle state can trigger a load.
                switch(scrollState){
                case 2:
                    break;
                case 1:

                    break;
                case 0:
                    // 滚动停止且已到底部时加载下一页
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        loading = true;
                        index++;
                        request.setPageIndex(index);
                        query();
                    }
                    break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onResume() {
        setTitle("公司动态");
        loading = true;
        // The list is created and page 1 fetched only on the first resume. Later resumes leave
        // both the list and the page index as they are.
        if (companyList == null) {
            companyList = new ArrayList<CompanyInfoEntity.SMS>();
            query();
        }
        super.onResume();
    }

    private void query() {
        AppCommonTools.showSpinnerProDialog(mActivity, "正在加载信息...");
        CompanyInfoThread runnable = new CompanyInfoThread(mActivity, new WebServiceRunner.ResultListener<CompanyInfoEntity>() {

            @Override
            public void onSuccess(CompanyInfoEntity data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // A missing or empty SMS_LIST, such as one past the last page, only shows a toast
                // and leaves the list unchanged.
                if (data == null || data.getSMS_LIST() == null || data.getSMS_LIST().size() == 0) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "未查到数据");
                } else {
                    // Pages are appended rather than replaced, so the list holds every page
                    // fetched so far in the order they were requested.
                    companyList.addAll(data.getSMS_LIST());
                    refreshData();
                }

            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                AppCommonTools.showToastWithErrorSound(mActivity, dto != null ? dto.getErrorMsg() : msg);

            }
        }, request);
        // This gate lets one thread start per loading = true, which is set by onResume or by
        // reaching the bottom of the list.
        if (loading) {
            loading = false;
            new Thread(runnable).start();
        }
    }

    private void gotoMessageFragment(String id) {
        CompanyInfoDetail request = new CompanyInfoDetail();
        request.setNewsId(id);
        // Like the list request, the detail request takes its site and user from stored preferences.
        request.setSiteid(AneFilePreference.getInstance(mActivity).getDeptCode());
        request.setUserid(AneFilePreference.getInstance(mActivity).getUserId());
        CompanyInfoDetailThread runnable = new CompanyInfoDetailThread(mActivity, new WebServiceRunner.ResultListener<InfoDetailResponse>() {
            @Override
            public void onSuccess(InfoDetailResponse data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                if (data == null) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "未查到数据");
                } else {
                    // Navigation happens only when a detail response arrives. The spinner opened
                    // on the tap is closed on both outcomes.
                    startNextFragment(MessageFragment.newInstance(data));
                }
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                AppCommonTools.showToastWithErrorSound(mActivity, dto != null ? dto.getErrorMsg() : msg);
            }
        }, request);
        new Thread(runnable).start();
    }

    private void  refreshData(){
        mAdapter.notifyDataSetChanged();
    }


    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // A null list reports zero rows, so the ListView can be drawn before onResume creates
            // the list.
            return companyList == null ? 0 : companyList.size();
        }

        @Override
        public Object getItem(int position) {
            return companyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            int count = companyList.size();
            // A row is inflated only when no recycled view is offered. Its two text views are
            // cached in a Holder stored as the tag, and recycled rows read them back from that
            // tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mActivity, R.layout.company_information_adapter, null);
                holder.no = (TextView) convertView.findViewById(R.id.tv_no);
                holder.subCode = (TextView) convertView.findViewById(R.id.tv_sub_code);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (count > 0) {
                // The issue time goes through DateUtil.dateFormatFromSeconds with the pattern
                // MM/dd, so each row shows only the month and day next to the title.
                holder.no.setText(DateUtil.dateFormatFromSeconds(companyList.get(position).getIssueTime(),"MM/dd"));
                holder.subCode.setText(companyList.get(position).getNewsTitle());
            }
            return convertView;
        }

        class Holder {
            TextView no;
            TextView subCode;
        }
    }

}
