/*
 * Collects unload bill numbers entered by hand or delivered by the scanner. Each code is validated
 * and checked against codes already added here and against the "billCode" list passed in by the
 * caller. A pending waybill change found by ChangeQueryManager raises a warning, but the code is
 * still added. Each accepted code is inserted as a receive record carrying the caller's deptCode
 * and logged. The list shows added codes newest first with a running count, and the unsent total
 * is recounted on a background task. Confirm or back returns the added codes to the caller in
 * "addBillCodeList" with RESULT_OK.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseBarScanFragmentActivity;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.entity.SetReceiverDataEntity;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class UnloadAddByHandActivity extends BaseBarScanFragmentActivity implements View.OnClickListener {
    private Button btn_add;
    private EditText et_code;
    private Button btn_confirm;
    private ListView lv_data;
    private ArrayList<String> billCodeList;
    private TextView tv_hand_count;
    /**
     * Both SMS flags come from the intent and go into every inserted receive record.
     */
    private boolean sendMsg2Sender;// 是否发短信
    private boolean sendMsg2Recever;// 是否发短信

    /**
     * Kept in insertion order; MyAdapter shows it reversed, and it is returned to the caller as it
     * stands.
     */
    private ArrayList<String> addCodeList = new ArrayList<String>();
    private MyAdapter adapter;
    /**
     * Stored as the last next-station code on every inserted task: the caller's "deptCode" extra,
     * else "1".
     */
    private String deptCode = "1";
    /**
     * Holds the latest warning dialog so the delayed DIALOG_DISMISS message can close it.
     */
    private BaseDialog dialog;
    private SubTask entity;

    public UnloadAddByHandActivity() {

    }

    /**
     * Stores the argument as deptCode; initData replaces it when the intent carries a "deptCode"
     * extra.
     */
    public UnloadAddByHandActivity(String title) {
        this.deptCode = title;
    }

    private static final int DIALOG_DISMISS = 0x31;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIALOG_DISMISS:
                    // The message can only be sent after a dialog was created, but the check still
                    // covers a null dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unload_addbyhand);
        initView();
        initListener();
        initData();
        // Registered here and unregistered in onDestroy, so each screen instance listens only
        // while it exists.
        registerUnsendCountReceiver();
    }

    /**
     * 刷新未发件数量
     */
    private void updateUnsendCount() {
        new refreshUnsendData().execute();
    }

    private void initListener() {
        btn_add.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void initView() {
        btn_add = (Button) findViewById(R.id.btn_add);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        lv_data = (ListView) findViewById(R.id.lv_data);
        billCodeList = new ArrayList<String>();
        tv_hand_count = (TextView) findViewById(R.id.tv_hand_count);
    }

    private void initData() {
        // Replaces the list made in initView and is null when the extra is absent; the duplicate
        // check tests for null before using it.
        billCodeList = getIntent().getStringArrayListExtra("billCode");
        sendMsg2Sender = getIntent().getBooleanExtra("sendMsg2Sender", false);
        sendMsg2Recever = getIntent().getBooleanExtra("sendMsg2Recever", false);
        // Without the extra, deptCode keeps its earlier value, "1" by default.
        if (getIntent().getStringExtra("deptCode") != null) {
            deptCode = getIntent().getStringExtra("deptCode");
        }
        adapter = new MyAdapter();
        lv_data.setAdapter(adapter);
    }

    class refreshUnsendData extends AsyncTask<Object, Object, String> {
        @Override
        protected String doInBackground(Object... params) {
            // Total = all receive-piece rows plus upload files unsent under type "3", returned as
            // text for the count label.
            int queryAllCount = ReceiverPieceManager.getInstance(UnloadAddByHandActivity.this).queryAllCount();
            queryAllCount += UpLoadFileManager.getInstance(UnloadAddByHandActivity.this).queryUnSendCount("3");
            return queryAllCount + "";
        }

        @Override
        protected void onPostExecute(String result) {
            setUnsendCount(result + "");
        }

    }

    private void addCodeAndRefreshData(String code) {
        // An invalid code gets an error toast and sound, and nothing is stored.
        boolean isRight = ScanCodeCheckManager.checkNormalCode(code);
        if (!isRight) {
            AppCommonTools.showToastWithErrorSound(this, "单号非法");
            return;
        }

        // A repeat within this screen and a code already in the caller's scanned list get
        // different toasts; both return before any insert.
        if (addCodeList != null && addCodeList.contains(code)) {
            Helper.showSoundToast(UnloadAddByHandActivity.this, getString(R.string.repeat_barcode), false);
            return;
        } else if (billCodeList != null && billCodeList.contains(code)) {
            Helper.showSoundToast(UnloadAddByHandActivity.this, getString(R.string.barcode_is_scaned), false);
            return;
        }

        ChangQueryEntity changQueryEntity = null;
        // A lookup failure is printed and treated as no pending change, so the code is still
        // added.
        try {
            changQueryEntity = ChangeQueryManager.getInstance(this).findByBillCodeOrChildCode(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (changQueryEntity != null) {
            Helper.showSoundAndVibrator(UnloadAddByHandActivity.this, false);
            dialog = new BaseDialog(UnloadAddByHandActivity.this);
            dialog.setTitles("注意：");
            dialog.setMessage(changQueryEntity.getBillCode() + "单号运单修改未完成！");
            dialog.show();
            // Only one button is left, and the handler closes the dialog after 3000 ms even if it
            // is not tapped.
            dialog.getvCanncel().setVisibility(View.GONE);
            dialog.setOnBackClickListener(new OnBackClickListener() {

                @Override
                public void onBackClickListener(boolean isExitConfirm) {
                    dialog.dismiss();
                }
            });
            handler.sendEmptyMessageDelayed(DIALOG_DISMISS, 3000);
        }
        // Order: remember the code, insert the receive record, log it, then refresh the list,
        // count and unsent total and clear the input.
        addCodeList.add(code);
        entity = new SubTask();
        entity.setId(code);
        entity.setLastNextStationCode(deptCode);
        insertNewReceivePTab(entity);
        RecordsDbManager.getInstance().insertRecord(code, "到件手加");
        adapter.notifyDataSetChanged();
        tv_hand_count.setText(addCodeList.size() + "");

        updateUnsendCount();
        et_code.setText("");
    }

    private void insertNewReceivePTab(SubTask entity) {

        SetReceiverDataEntity sanningEntity = new SetReceiverDataEntity(this);
        // Builds the row from the task and the two SMS flags before inserting it.
        ReceiverPieceManager.getInstance(this).insert(
                sanningEntity.getScanningData(entity, "1", "1", sendMsg2Sender, sendMsg2Recever));

    }

    @Override
    public void refreshUnsendCount() {
        updateUnsendCount();
    }

    @Override
    public void onDestroy() {
        unregisterUnsendCountReceiver();
        super.onDestroy();
    }

    @Override
    protected void onBackClick() {
        // Returns every code added in this session, which may be an empty list.
        Intent i = new Intent();
        i.putStringArrayListExtra("addBillCodeList", addCodeList);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                String code = et_code.getText().toString().trim();
                if (StringUtil.isNotEmpty(code)) {
                    // The success sound plays before validation, so a rejected code is followed by
                    // the error or repeat sound.
                    SoundManager.getInstance(UnloadAddByHandActivity.this).playSuccessSound();
                    addCodeAndRefreshData(code);
                }
                break;
            case R.id.btn_confirm:
                onBackClick();
                break;
        }
    }

    @Override
    public void onScan(String result) {
        // Scanned codes skip the empty check and the success sound and go straight to validation.
        addCodeAndRefreshData(result);
    }

    @Override
    public void onResume() {
        setTitle("手动添加单号");
        updateUnsendCount();
        super.onResume();
    }

    /**
     * getItem and getItemId are not used for display; each row reads addCodeList directly.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addCodeList == null ? 0 : addCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = addCodeList.size();
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(UnloadAddByHandActivity.this).inflate(R.layout.hand_code_twocolumn_item, null);
                holder.no = (TextView) convertView.findViewById(R.id.tv_no);
                holder.subCode = (TextView) convertView.findViewById(R.id.tv_sub_code);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (count > 0) {
                // 最新添加的单号显示在最前
                holder.no.setText((position + 1) + "");
                // Reverses the order: with A, B, C added (count 3), position 0 shows C numbered 1
                // and position 2 shows A numbered 3.
                holder.subCode.setText(addCodeList.get(count - position - 1));
            }
            return convertView;
        }

        class Holder {
            TextView no;
            TextView subCode;
        }
    }
}
