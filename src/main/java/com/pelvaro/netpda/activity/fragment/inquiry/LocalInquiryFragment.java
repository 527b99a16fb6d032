/*
 * Looks up locally stored operation records by a typed or scanned barcode and pages through them.
 * The query button, the search box's OK key or a scan sets the search key, page index and offset.
 * A background thread then queries RecordsDbManager and posts 1 (rows found) or 0 (none) to a
 * Handler on the UI thread. The handler either refreshes the list and page number or, for an empty
 * result, reacts according to which action started the query, which is saved in v. The fields
 * index, offset, records and v are shared by the click path, the worker thread and the handler.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.entity.RecordsEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.view.edittext.BaseEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机查询
 */
public class LocalInquiryFragment extends ScanFragment implements View.OnClickListener {

    /**
     * Inflated once and cached, so the fragment keeps its widgets and list contents across view
     * recreation.
     */
    private View view;
    private BaseEditText et_search_key;
    private EditText page_number;
    private Button btn_query;
    private ListView lv_record;
    // 上一页，下一页
    private Button pageUp;
    private Button pageDown;
    // 数据源
    private List<RecordsEntity> records;
    // 适配器
    private MyAdapter myAdapter;
    /*
     * 获取数据库的偏移量：offset
     */
    private int offset = 0;
    // 当前页下标，默认从第一页开始
    private int index = 0;
    /**
     * Created in onCreateView on the main thread, so handleMessage runs on the UI thread even
     * though the query posts from a worker thread.
     */
    private Handler hand;
    // 那个按钮被点击
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind widgets only the first time; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.local_inquiry_fragment, container, false);
            hand = creatHandler();
            initView(view);
        }
        initListener();
        // The cached view may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initListener() {
        btn_query.setOnClickListener(this);
        pageUp.setOnClickListener(this);
        pageDown.setOnClickListener(this);
        // The OK key acts like the query button: v is set to btn_query so an empty result clears
        // the list, and paging restarts at the first page.
        et_search_key.setOnOkClickListener(new BaseEditText.OnOKClickListener() {

            @Override
            public void onOkClicked(View view) {
                v = btn_query;
                offset = 0;
                index = 0;
                goSearch();
            }
        });
    }

    private void initView(View view) {
        et_search_key = (BaseEditText) view.findViewById(R.id.search_key);
        page_number = (EditText) view.findViewById(R.id.page_number);
        btn_query = (Button) view.findViewById(R.id.btn_query);
        lv_record = (ListView) view.findViewById(R.id.lv_record);
        // 上一页，下一页按钮
        pageUp = (Button) view.findViewById(R.id.page_up);
        pageDown = (Button) view.findViewById(R.id.page_down);

        // records starts empty and is shared with the adapter until a query replaces it.
        records = new ArrayList<RecordsEntity>();
        myAdapter = new MyAdapter(mActivity, records, R.layout.local_oper_adapter);
        lv_record.setAdapter(myAdapter);
        //一开始没有数据源，上一页按钮不可点击
        pageUp.setClickable(false);
    }

    private Handler creatHandler() {
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // msg.what is 1 when the query returned rows and 0 when it returned null or an
                // empty list, as set in localInquery.
                switch (msg.what) {
                case 0:
                    // v holds the view that started the query, so an empty result is handled per
                    // action.
                    switch (v.getId()) {
                    case R.id.btn_query:
                        AppCommonTools.showToast(mActivity, "没有订单信息");
                        clearData();
                        break;
                    case R.id.page_up:
                        // An empty page after paging back restores the index and offset changed in
                        // onClick; the list keeps showing the old page because setData is not
                        // called.
                        index++;
                        offset += 3;
                        AppCommonTools.showToast(mActivity, "没有更多信息");
                        break;
                    case R.id.page_down:
                        // An empty page after paging forward steps back one page, e.g. index 2 /
                        // offset 6 returns to index 1 / offset 3.
                        index--;
                        offset -= 3;
                        AppCommonTools.showToast(mActivity, "没有更多信息");
                        break;
                    default:
                        break;
                    }

                    break;

                case 1:
                    // Hands the adapter the list the worker thread just assigned to records.
                    myAdapter.setData(records);
                    if (records.size() > 0) {
                        // Page numbers are shown 1-based: index 0 displays "1".
                        page_number.setText("" + (index + 1));
                    } else {
                        page_number.setText("0");
                    }
                    myAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
                }
            }
        };
        return handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_query:
            this.v = v;
            offset = 0;
            index = 0;
            goSearch();
            break;
        case R.id.page_up:
            // Already on the first page, so nothing happens and index and offset never go below 0.
            if (index <= 0) {
                break;
            }
            this.v = v;
            index--;
            // offset stays equal to index × 3, the rows skipped before the page, e.g. index 1
            // gives offset 3.
            offset -= 3;
            goSearch();
            break;
        case R.id.page_down:
            // Paging forward is not checked here; if the next page comes back empty, the handler
            // steps back.
            this.v = v;
            index++;
            offset += 3;
            goSearch();
            break;
        default:
            break;
        }
    }

    private void goSearch() {
        String codeString = et_search_key.getText().toString().trim();
        // The spinner is dismissed in the handler whichever result arrives.
        AppCommonTools.showSpinnerProDialog(mActivity, "查询中");
        localInquery(codeString);
    }

    private void localInquery(final String codeString) {
        new Thread(new Runnable() {
            Message msg = new Message();

            @Override
            public void run() {
                // offset is read when the thread runs, so it uses the values set just before the
                // thread started; the result replaces the records field.
                records = RecordsDbManager.getInstance().queryByBarcode(codeString, offset);
                if (records != null && records.size() > 0) {
                    msg.what = 1;
                } else {
                    msg.what = 0;
                }
                hand.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 作用：刷新按钮状态，根据当前页显示 上一页和下一页是否可以点击：
     */
    private void refreshbutton() {
        // 上一页
        if (index <= 1) {
            pageUp.setClickable(false);
        } else {
            pageUp.setClickable(true);
        }
        // 下一页
        if (records != null && records.size() > 0) {
            pageDown.setClickable(true);
        } else {
            pageDown.setClickable(false);
        }
    }

    class MyAdapter extends AbsCommonAdapter<RecordsEntity> {

        public MyAdapter(Context context, List<RecordsEntity> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        /**
         * Swaps the adapter's list reference; callers call notifyDataSetChanged afterwards so the
         * ListView redraws.
         */
        private void setData(List<RecordsEntity> datas) {
            // 替换为新的数据源
            this.datas = datas;
        }

        @Override
        public void convert(ViewHolder holder, RecordsEntity data, int position) {
            // Reads the row through getItem(position) rather than the data argument; a null item
            // leaves the recycled row's text unchanged.
            RecordsEntity item = (RecordsEntity) getItem(position);
            TextView oper_man = holder.getView(R.id.oper_man);
            TextView oper_time = holder.getView(R.id.oper_time);
            TextView oper_type = holder.getView(R.id.oper_type);

            if (item != null) {
                oper_man.setText(item.getOperMan());
                oper_time.setText(item.getOperDate());
                oper_type.setText(item.getOperType());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("本机操作查询");
    }

    /**
     * 作用：清空数据。
     */
    private void clearData() {
        records = new ArrayList<RecordsEntity>();
        myAdapter.setData(records);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScan(String result) {
        AppCommonTools.showSpinnerProDialog(mActivity, "查询中");
        et_search_key.setText(result);
        v = btn_query;
        offset = 0;
        index = 0;
        localInquery(result);
    }
}
