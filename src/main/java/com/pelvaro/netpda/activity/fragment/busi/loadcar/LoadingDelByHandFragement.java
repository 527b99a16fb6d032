/*
 * Lets the user revoke scanned sub-codes, either by scanning through onScan or by typing a code
 * and pressing delete; both paths end in revokeCodeAndRefreshData. A revoke validates the code,
 * checks in SendPieceManager that it exists and is marked scanned, then clears its scan flag and
 * removes the main code's data once no scanned sub-code remains under it. It also writes a record
 * and appends the code to delCodeList, which the inner adapter shows newest first. The unsent
 * count shown by the base class is recomputed off the UI thread by refreshUnsendData after each
 * revoke, on resume, and when refreshUnsendCount is called.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;

public class LoadingDelByHandFragement extends ScanFragment implements View.OnClickListener {
    private Button btn_del;
    private EditText et_code;
    private Button btn_confirm;
    private ListView lv_data;
    private TextView tv_hand_count;
    private MyAdapter adapter;
    /**
     * Codes revoked while this screen exists, in revoke order. The list backs both the rows of
     * MyAdapter and the number in tv_hand_count.
     */
    private ArrayList<String> delCodeList = new ArrayList<String>();
    private String deptCode = "";
    /**
     * Cached view, so the layout is inflated and initView runs only once even if onCreateView is
     * called again.
     */
    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.loading_delbyhand, container, false);
            initView(view);
        }

        // The receiver registered here is released in onDestroy.
        registerUnsendCountReceiver();
        initListener();
        return view;
    }

    private void initListener() {
        btn_del.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void backPrevFragment() {
        super.backPrevFragment();
    }

    private void initView(View view) {
        btn_del = (Button) view.findViewById(R.id.btn_del);
        et_code = (EditText) view.findViewById(R.id.et_code);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        lv_data = (ListView) view.findViewById(R.id.lv_data);
        tv_hand_count = (TextView) view.findViewById(R.id.tv_del_count);

        adapter = new MyAdapter();
        lv_data.setAdapter(adapter);
    }

    /**
     * 刷新未上传数量
     */
    @Override
    public void refreshUnsendCount() {
        // Called through the base class when the unsent count must be refreshed. It only starts
        // the background count; the displayed value changes when that task finishes.
        updateUnsendCount();
    }

    private void updateUnsendCount() {
        new refreshUnsendData().execute();
    }

    @Override
    public void onScan(String result) {
        revokeCodeAndRefreshData(result);
    }

    @Override
    public void onDestroy() {
        unregisterUnsendCountReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                backPrevFragment();
                break;
            }
            case R.id.btn_del: {
                // The typed code is trimmed, and a blank field does nothing, with no sound and no
                // toast.
                String bill = et_code.getText().toString().trim();
                if (StringUtil.isNotEmpty(bill)) {
                    // The success sound plays before revokeCodeAndRefreshData validates the code,
                    // so a rejected typed code plays this sound and then the error feedback.
                    SoundManager.getInstance(mActivity).playSuccessSound();
                    revokeCodeAndRefreshData(bill);
                }
                break;
            }
        }
    }

    private void revokeCodeAndRefreshData(String data) {
        // Format check first, so malformed input never reaches the database queries.
        if (!ScanCodeCheckManager.checkNormalCode(data)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
            return;
        }
        SendPieceManager manager = SendPieceManager.getInstance(mActivity);
        // A code that is unknown and a code that is known but not scanned both show the same "not
        // scanned" message.
        if (!manager.queryChildCodeIsExist(data)) {
            Helper.showSoundToast(mActivity, getString(R.string.barcode_is_not_scan), false);
            return;
        }
        if (!manager.queryChildIsScan(data)) {
            Helper.showSoundToast(mActivity, getString(R.string.barcode_is_not_scan), false);
            return;
        }
        // The code is recorded in the display list before the database changes below, so the row
        // and the count include it right away.
        delCodeList.add(data);
        manager.modifyIsScan(data, "0");
        String mainCode = manager.queryMainCodeByChild(data);
        if (!manager.queryScanByMainCount(mainCode)) {//此主单号下若已无扫描的子单,删除此主单号的数据
            manager.deleteByMainCode(mainCode);
            // The electronic waybill data for the main code is removed only when check7FirstCode
            // accepts that main code; the revoked sub-code is passed along with it.
            if (ScanCodeCheckManager.check7FirstCode(mainCode)) {
                SendPieceDzmdManager.getInstance(mActivity).deleteByMainCode(mainCode, data);
            }
        }
        // Adds a history record for this code, tagged as a dispatch revoke.
        RecordsDbManager.getInstance().insertRecord(data, "发车撤销");
        adapter.notifyDataSetChanged();
        // The label shows the number of codes revoked in this session; for example, after three
        // revokes it reads "3".
        tv_hand_count.setText(delCodeList.size() + "");
        updateUnsendCount();
        // Clearing the input also happens after a scanned revoke, so a code typed earlier is
        // discarded once a scan succeeds.
        et_code.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("手动撤销单号");
        updateUnsendCount();
    }

    // adapter
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows when the list is null; the list is created with the field, so this
            // normally returns its size.
            return delCodeList == null ? 0 : delCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows take their content only from getView, so getItem returns null and getItemId
            // returns 0 for every position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            Holder holder;
            // The list size is read up front to map each position from the end. Rows are numbered
            // from 1, but codes are taken in reverse order.
            int count = delCodeList.size();
            if (convertView == null) {
                holder = new Holder();
                // A new row is inflated only when no recycled view is offered; otherwise the
                // Holder stored in the view's tag is reused, which avoids repeated findViewById
                // calls.
                v = LayoutInflater.from(mActivity).inflate(R.layout.hand_code_twocolumn_item, null);
                holder.no = (TextView) v.findViewById(R.id.tv_no);
                holder.subCode = (TextView) v.findViewById(R.id.tv_sub_code);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (Holder) v.getTag();
            }

            if (count > 0) {
                holder.no.setText((position + 1) + "");
                // Newest first: with three codes, position 0 shows delCodeList.get(2), the last
                // one revoked, numbered 1, and position 2 shows the first one revoked, numbered 3.
                holder.subCode.setText(delCodeList.get(count - position - 1));
            }
            return v;
        }

        class Holder {
            TextView no;
            TextView subCode;
        }
    }

    /**
     * Counts in the background, then publishes on the UI thread. The total is every
     * SendPieceManager row plus the UpLoadFileManager unsent count for type "2"; for example, 5
     * plus 3 gives "8", which is passed to setUnsendCount.
     */
    class refreshUnsendData extends AsyncTask<Object, Object, String> {
        @Override
        protected String doInBackground(Object... params) {
            int count = SendPieceManager.getInstance(mActivity).queryAllCount();
            count = count + UpLoadFileManager.getInstance(mActivity).queryUnSendCount("2");
            return count + "";
        }

        protected void onPostExecute(String result) {
            setUnsendCount(result + "");
        }
    }

}
