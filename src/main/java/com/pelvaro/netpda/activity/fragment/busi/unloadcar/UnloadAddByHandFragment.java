/*
 * Lets the user add codes to the arrival scan by hand, either typed and confirmed with the add
 * button or delivered by the scanner through onScan; both paths end in addCodeAndRefreshData. Each
 * code is checked for format, for a repeat within this screen and against the billCode list passed
 * in the arguments, then written as a scan record through ReceiverPieceManager, logged, and
 * appended to addCodeList, which the adapter shows newest first. The pending-upload counter is
 * recomputed off the UI thread by refreshUnsendData after each add, on resume and through
 * refreshUnsendCount. On leaving, addCodeList is handed back to the previous fragment under
 * "addBillCodeList".
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import android.annotation.SuppressLint;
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
import com.pelvaro.netpda.activity.base.ScanFragment;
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
public class UnloadAddByHandFragment extends ScanFragment implements View.OnClickListener {
    private Button btn_add;
    private EditText et_code;
    private Button btn_confirm;
    private ListView lv_data;
    private MyAdapter adapter;
    /**
     * Codes accepted on this screen, in insertion order; it drives the list, the count label and
     * the repeat check, and is returned to the previous fragment.
     */
    private ArrayList<String> addCodeList = new ArrayList<String>();
    private TextView tv_hand_count;
    /**
     * Codes the previous fragment already holds, read from the "billCode" argument; it is only
     * used to reject codes, never changed here.
     */
    private ArrayList<String> billCodeList;
    /**
     * Rebuilt for every accepted code; it only carries the code and deptCode into
     * insertNewReceivePTab.
     */
    private SubTask entity;

    /**
     * What value handler receives 3000 ms after a pending-change warning is shown, telling it to
     * close that dialog.
     */
    private static final int DIALOG_DISMISS = 49;

    /**
     * Stored as the last next-station code on every record this screen inserts; it stays "1"
     * unless the one-argument constructor supplies a value.
     */
    private String deptCode = "1";

    private BaseDialog dialog;

    /**
     * 延时关闭提示对话框
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The delayed message dismisses whatever dialog the field holds when it arrives, which
            // is a newer dialog if a second warning was shown within the 3 seconds.
            switch (msg.what) {
                case DIALOG_DISMISS:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public UnloadAddByHandFragment() {
    }

    /**
     * When the system re-creates the fragment it uses the no-argument constructor, so deptCode
     * then falls back to "1".
     */
    public UnloadAddByHandFragment(String deptCode) {
        this.deptCode = deptCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached in the field, so inflation and initView run once per instance,
        // while receiver registration and listener setup run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.unload_addbyhand, container, false);
            initView(view);
        }
        registerUnsendCountReceiver();
        initListener();
        return view;
    }

    View view = null;

    /**
     * Starts a new background count each time; the result reaches the screen through
     * setUnsendCount in onPostExecute.
     */
    private void updateUnsendCount() {
        new refreshUnsendData().execute();
    }

    /**
     * 注册监听事件
     *
     * @param
     * @return void
     */
    private void initListener() {
        btn_add.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

    }

    /**
     * 初始化布局控件
     *
     * @param
     * @return void
     */
    private void initView(View view) {

        btn_add = (Button) view.findViewById(R.id.btn_add);
        et_code = (EditText) view.findViewById(R.id.et_code);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        lv_data = (ListView) view.findViewById(R.id.lv_data);

        // Starts as an empty list so the contains check works when no arguments were given; it is
        // replaced only when "billCode" is present.
        billCodeList = new ArrayList<String>();
        tv_hand_count = (TextView) view.findViewById(R.id.tv_hand_count);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.getStringArrayList("billCode") != null) {
            billCodeList = bundle.getStringArrayList("billCode");
        }
        adapter = new MyAdapter();
        lv_data.setAdapter(adapter);
    }

    /**
     * 添加单号且刷新数据
     *
     * @param data
     * @return void
     */
    private void addCodeAndRefreshData(String data) {
        // Checks run in order: format, repeat on this screen, already held by the caller; a code
        // failing any of them shows a message and nothing is written. Example: adding A twice
        // stops the second time at the repeat check.
        if (!ScanCodeCheckManager.checkNormalCode(data)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
        } else if (addCodeList != null && addCodeList.contains(data)) {
            Helper.showSoundToast(mActivity, getString(R.string.repeat_barcode), false);
        } else if (billCodeList != null && billCodeList.contains(data)) {
            Helper.showSoundToast(mActivity, getString(R.string.barcode_is_scaned), false);
        } else {
            // A failed lookup is swallowed and treated as no pending change.
            ChangQueryEntity changQueryEntity = null;
            try {
                changQueryEntity = ChangeQueryManager.getInstance(mActivity).findByBillCodeOrChildCode(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The warning only informs: the code is still added below, the cancel button is
            // hidden, and the dialog closes on its back callback or after 3000 ms.
            if (changQueryEntity != null) {
                Helper.showSoundAndVibrator(mActivity, false);
                dialog = new BaseDialog(mActivity);
                dialog.setTitles("注意：");
                dialog.setMessage(changQueryEntity.getBillCode() + "单号运单修改未完成！");
                dialog.show();
                dialog.getvCanncel().setVisibility(View.GONE);
                dialog.setOnBackClickListener(new OnBackClickListener() {

                    @Override
                    public void onBackClickListener(boolean res) {
                        dialog.dismiss();
                    }
                });
                handler.sendEmptyMessageDelayed(DIALOG_DISMISS, 3000);
            }
            // The list is updated before the adapter is notified, so the new code appears at the
            // top of the list on the next redraw.
            addCodeList.add(data);
            entity = new SubTask();
            entity.setId(data);
            entity.setLastNextStationCode(deptCode);
            insertNewReceivePTab(entity);
            RecordsDbManager.getInstance().insertRecord(data, "到件手加"); // 记录到件录入日志
            adapter.notifyDataSetChanged();
            // Shows only the codes added on this screen, not the total held by the caller.
            tv_hand_count.setText("" + addCodeList.size());
            updateUnsendCount();
            et_code.setText("");
        }
    }

    /**
     * 插入新的扫描记录
     *
     * @param
     * @return void
     */
    private void insertNewReceivePTab(SubTask entity) {
        // Converts the SubTask into a scan record through getScanningData with the fixed arguments
        // shown and inserts it into the ReceiverPieceManager store.
        SetReceiverDataEntity sanningEntity = new SetReceiverDataEntity(mActivity);
        ReceiverPieceManager.getInstance(mActivity).insert(sanningEntity.getScanningData(entity, "1", "1", false, false));
    }

    /**
     * 刷新未上传数量
     */
    @Override
    public void refreshUnsendCount() {
        updateUnsendCount();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        unregisterUnsendCountReceiver();
        super.onDestroy();
    }

    /**
     * 点击返回
     */
    @Override
    public void backPrevFragment() {
        Bundle bundle = new Bundle();
        // The same list object is passed on, so the previous fragment can merge the codes added
        // here with its own.
        bundle.putStringArrayList("addBillCodeList", addCodeList);
        super.backPrevFragment(bundle);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                backPrevFragment();
                break;

            case R.id.btn_add:
                // Input is trimmed and empty input is ignored; the success sound plays before
                // validation, so a rejected code also hears the error sound.
                String bill = et_code.getText().toString().trim();
                if (StringUtil.isNotEmpty(bill)) {
                    SoundManager.getInstance(mActivity).playSuccessSound();
                    addCodeAndRefreshData(bill);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 扫一扫
     */
    @Override
    public void onScan(String result) {
        // Scanner results take the same path as typed ones but without trimming or the success
        // sound.
        addCodeAndRefreshData(result);
    }

    /**
     * 重启
     */
    @Override
    public void onResume() {
        setTitle("手动添加单号");
        updateUnsendCount();
        super.onResume();
    }

    /**
     * 填充布局数据
     *
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addCodeList == null ? 0 : addCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            // The list reads addCodeList directly, so getItem and getItemId are not used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            String billCode;
            int count = addCodeList.size();
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.hand_code_twocolumn_item, null);
                holder.no = (TextView) convertView.findViewById(R.id.tv_no);
                holder.subCode = (TextView) convertView.findViewById(R.id.tv_sub_code);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (count > 0) {
                holder.no.setText("" + (position + 1));
                // Rows are shown newest first: with [A, B, C], position 0 reads index 3 - 0 - 1 =
                // 2 and shows C numbered 1.
                billCode = addCodeList.get(count - position - 1);
                holder.subCode.setText(billCode);
            }
            return convertView;
        }

        class Holder {
            TextView no;
            TextView subCode;
        }
    }

    /**
     * 刷新未上传的数量
     */
    class refreshUnsendData extends AsyncTask<Object, Object, String> {
        @Override
        protected String doInBackground(Object... params) {
            // Unsent count is all rows in the ReceiverPieceManager store plus unsent uploads of
            // type "3"; for example 5 rows and 2 uploads give "7".
            String billCounts = ReceiverPieceManager.getInstance(
                    UnloadAddByHandFragment.this.mActivity).queryAllCount()
                    + "";

            billCounts =
                    Integer.parseInt(billCounts)
                            + UpLoadFileManager.getInstance(UnloadAddByHandFragment.this.mActivity).queryUnSendCount("3")
                            + "";

            return billCounts;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the count view can be updated here.
            setUnsendCount("" + result);
        }
    }
}
