/*
 * Lists the electronic waybill records queried with status "0", shown under the title of
 * not-yet-uploaded send activations. The user can upload them all at once, reload the list, or go
 * back. The view is inflated once and cached, so the first query happens only on first creation.
 * An upload hands lvData and this fragment to UpdateTimer; as a RefreshWaitUpload, the fragment
 * can be told to reload through onRefresh, which re-queries the list and gives it to the adapter
 * with setDatas.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.WaitiingUploadAdapter;
import com.pelvaro.netpda.appupdate.UpdateTimer;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.inter.RefreshWaitUpload;
import com.pelvaro.netpda.util.AppCommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 发件激活未上传列表
 */
public class WaitingUploadFragment extends ScanFragment implements View.OnClickListener, RefreshWaitUpload {

    private View rootView;
    private Button btn_refresh;
    private Button cancel;
    private Button submit;
    private ListView lv_waiting;
    private WaitiingUploadAdapter adapter;
    private List<SendPieceDzmdEntity> lvData;
    private TextView tv_two;
    /**
     * Checkbox column and its divider from the shared layout; both are hidden because this screen
     * has no row selection.
     */
    private View cb_invisible;
private  View line_invisible;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.waiting_upload_fragment, container, false);
            initView(rootView);
            initData();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("发件激活未上传列表");
    }

    private void initView(View rootView) {
        tv_two = (TextView) rootView.findViewById(R.id.tv_two);
        cb_invisible = rootView.findViewById(R.id.cb_invisible);
        line_invisible=rootView.findViewById(R.id.line_invisible);
        // The layout is shared, so this screen hides the selection parts and relabels the second
        // column and both buttons for its own use.
        line_invisible.setVisibility(View.GONE);
        cb_invisible.setVisibility(View.GONE);
        btn_refresh = (Button) rootView.findViewById(R.id.btn_refresh);
        cancel = (Button) rootView.findViewById(R.id.cancel);
        submit = (Button) rootView.findViewById(R.id.submit);
        lv_waiting = (ListView) rootView.findViewById(R.id.lv_waiting);
        tv_two.setText("状态");
        cancel.setText("返回");
        submit.setText("一键上传");
    }

    private void initListener() {
        btn_refresh.setOnClickListener(this);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initData() {
        // A null query result becomes an empty list, so check() sees size 0 and shows its message
        // instead of failing.
        lvData = SendPieceDzmdManager.getInstance(mActivity).queryAllBillCode("0");
        if (lvData == null) {
            lvData = new ArrayList<>();
        }
        adapter = new WaitiingUploadAdapter(mActivity, lvData, R.layout.listview_twocolumn_item_layout_2);
        lv_waiting.setAdapter(adapter);
    }

    @Override
    public void backPrevFragment() {
        super.backPrevFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel://返回
                backPrevFragment();
                break;
            case R.id.submit://一键上传
                // Upload starts only when there is at least one record; otherwise check() shows an
                // error toast with a sound.
                if (check()) {
                    UpdateTimer timer = UpdateTimer.getInstance(mActivity);
                    // The current lvData is uploaded as a batch, and this fragment is passed as
                    // the RefreshWaitUpload callback that can trigger onRefresh.
                    timer.toUploadBatchSendPieceDzmdNew(lvData,this);
                }
                break;
            case R.id.btn_refresh://更新列表
                refreshList();
                break;
        }
    }

    private boolean check() {
        if (lvData == null || lvData.size() == 0) {
            AppCommonTools.showToastWithErrorSound(mActivity, "没有待上传的电子运单数据！");
            return false;
        }
        return true;
    }

    private void refreshList() {
        // The new result replaces lvData, so the next check() and upload work on the reloaded
        // list, not on the old one.
        lvData = SendPieceDzmdManager.getInstance(mActivity).queryAllBillCode("0");
        adapter.setDatas(lvData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }
}
