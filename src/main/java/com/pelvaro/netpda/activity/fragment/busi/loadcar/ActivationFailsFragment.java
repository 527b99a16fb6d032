/*
 * Shows the records that SendPieceDzmdManager reports as failed activations, and offers two ways
 * out: open the manual revoke screen or go back. The view is inflated once and kept in rootView,
 * so the list is queried only on the first onCreateView. Later calls return the same view with the
 * data loaded at that time.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.ActivationFailsAdapter;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活失败列表
 */
public class ActivationFailsFragment extends ScanFragment implements View.OnClickListener {

    /**
     * Cached root view. Once it is non-null, setup has already run and is skipped, so returning to
     * this fragment does not query the failed list again.
     */
    private View rootView;
    private Button btn_cancel_scan;
    private Button btn_back;
    private ListView lv_fails;
    private ActivationFailsAdapter adapter;
    private List<SendPieceDzmdEntity> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activation_fails_fragment, container, false);
            // initView must run before initData, because initData sets the adapter on lv_fails,
            // and lv_fails is null until it is found here.
            initView(rootView);
            initData();
            initListener();

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is applied on every resume rather than once at creation, so it is set again
        // whenever this fragment becomes visible, for example on return from the revoke screen.
        setTitle("激活失败列表");
    }

    private void initView(View rootView) {
        btn_cancel_scan = (Button) rootView.findViewById(R.id.btn_cancel_scan);
        btn_back = (Button) rootView.findViewById(R.id.btn_back);
        lv_fails = (ListView) rootView.findViewById(R.id.lv_fails);
    }

    private void initListener() {
        btn_cancel_scan.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    private void initData() {
        data = SendPieceDzmdManager.getInstance(mActivity).queryActivationFailedData();
        // A null query result is replaced by an empty list, so the adapter always gets a list and
        // the screen shows no rows instead of failing.
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter = new ActivationFailsAdapter(mActivity, data, R.layout.listview_twocolumn_item_layout_2);
        lv_fails.setAdapter(adapter);
    }

    @Override
    public void backPrevFragment() {
        super.backPrevFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_scan://撤销扫描
                // Each click pushes a new revoke screen. This list is not reloaded on return,
                // because its data was read only when the view was first built.
                LoadingDelByHandFragement fr = new LoadingDelByHandFragement();
                startNextFragment(fr);
                break;
            case R.id.btn_back:
                backPrevFragment();
                break;
        }
    }
}
