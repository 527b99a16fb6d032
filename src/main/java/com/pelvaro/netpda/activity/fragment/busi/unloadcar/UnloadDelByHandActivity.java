/*
 * Lets the user revoke already scanned codes, typed and confirmed with the delete button or
 * delivered by the scanner; both paths end in revokeCodeAndRefreshData. The "type" intent extra
 * picks the store: 0 deletes from ReceiverPieceManager and counts uploads of type 3, any other
 * value uses ReceiverPieceSecendManager and type 4. Each revoked code is deleted from that store,
 * logged, and added to delCodeList, which the adapter shows newest first and the count label
 * totals. Leaving returns RESULT_OK with an empty intent, so the caller gets no list of revoked
 * codes.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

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
import com.pelvaro.netpda.db.manager.ReceiverPieceSecendManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

import java.util.ArrayList;

public class UnloadDelByHandActivity extends BaseBarScanFragmentActivity implements View.OnClickListener {

    private Button btn_del;
    private EditText et_code;
    private Button btn_confirm;
    private ListView lv_data;
    private MyAdapter adapter;
    /**
     * Codes revoked on this screen, used for the list, the count label and the repeat check; it is
     * not passed back to the caller.
     */
    private ArrayList<String> delCodeList = new ArrayList<String>();
    private TextView tv_hand_count;

    /**
     * Message value handler receives 3000 ms after a pending-change warning is shown.
     */
    private static final int DIALOG_DISMISS = 49;

    private BaseDialog dialog;

    private int type = 0; // 0 使用 ReceiverPieceManager，其他使用 ReceiverPieceSecendManager

    /**
     * 延时关闭提示对话框
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses the dialog the field holds when the message arrives, which is a newer one
            // if another warning appeared within the 3 seconds.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initListener uses the buttons; type is read in onCreate, so it is set before onResume
        // first refreshes the count.
        setContentView(R.layout.loading_delbyhand);
        registerUnsendCountReceiver();
        initView();
        initListener();
        initData();
    }

    /**
     * 注册监听事件
     *
     * @param
     * @return void
     */
    private void initListener() {
        btn_del.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * 初始化布局控件
     *
     * @param
     * @return void
     */
    private void initView() {
        btn_del = (Button) findViewById(R.id.btn_del);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        lv_data = (ListView) findViewById(R.id.lv_data);

        tv_hand_count = (TextView) findViewById(R.id.tv_del_count);
        adapter = new MyAdapter();
        lv_data.setAdapter(adapter);
    }

    /**
     * 初始化数据
     *
     * @param
     * @return void
     */
    private void initData() {
        // A missing extra yields 1, which selects ReceiverPieceSecendManager and upload type 4.
        type = getIntent().getIntExtra("type", 1);
    }

    /**
     * 刷新未上传数量
     */
    @Override
    public void refreshUnsendCount() {
        // Override that only restarts the background count.
        updateUnsendCount();
    }

    /**
     * 跟新上传数量
     */
    private void updateUnsendCount() {
        // Starts a new background count each time; the result goes to setUnsendCount on the UI
        // thread.
        new refreshUnsendData().execute();
    }

    /**
     * 点击返回
     */
    @Override
    protected void onBackClick() {
        // The result carries no data, so the caller has to re-read its store to see what was
        // revoked.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 扫一扫
     */
    @Override
    public void onScan(String result) {
        // Scanner results take the same path as typed codes, without trimming or the success
        // sound.
        revokeCodeAndRefreshData(result);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is released before the base class tears down.
        unregisterUnsendCountReceiver();
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                onBackClick();
                break;

            case R.id.btn_del:
                // Input is trimmed and empty input is ignored; the success sound plays before
                // validation, so a rejected code also hears the error sound.
                String bill = et_code.getText().toString().trim();
                if (StringUtil.isNotEmpty(bill)) {
                    SoundManager.getInstance(this).playSuccessSound();
                    revokeCodeAndRefreshData(bill);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 撤销单号且刷新页面
     *
     * @param data
     * @return void
     */
    private void revokeCodeAndRefreshData(String data) {
        // Format and repeat-on-this-screen checks come first; either failure shows an error toast
        // and leaves both the store and delCodeList unchanged.
        if (!ScanCodeCheckManager.checkNormalCode(data)) {
            AppCommonTools.showToastWithErrorSound(this, "单号非法");
        } else if (delCodeList != null && delCodeList.contains(data)) {
            AppCommonTools.showToastWithErrorSound(this, "单号重复");
        } else {
            // A failed lookup is swallowed and treated as no pending change.
            ChangQueryEntity changQueryEntity = null;
            try {
                changQueryEntity = ChangeQueryManager.getInstance(this).findByBillCodeOrChildCode(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The warning only informs: the revoke still goes ahead below, the cancel button is
            // hidden, and the dialog closes on its back callback or after 3000 ms.
            if (changQueryEntity != null) {
                Helper.showSoundAndVibrator(this, false);
                dialog = new BaseDialog(this);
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
            // Both branches do the same steps and differ only in which store is checked and
            // deleted from.
            if (type == 0) {
                ReceiverPieceManager manager = ReceiverPieceManager.getInstance(this);
                // A code not present in the store only gets a message; it is not added to
                // delCodeList and the input stays, so the user can correct it.
                if (!manager.queryChildIsScan(data)) {
                    Helper.showSoundToast(this, getString(R.string.barcode_is_not_scan), false);
                } else {
                    // The code is listed, deleted by child code, logged, and then the list, count
                    // label and unsent count are refreshed before the input is cleared.
                    delCodeList.add(data);
                    manager.deleteByChild(data);
                    RecordsDbManager.getInstance().insertRecord(data, "到件撤销"); // 记录到件撤销日志
                    adapter.notifyDataSetChanged();
                    tv_hand_count.setText("" + delCodeList.size());
                    updateUnsendCount();
                    et_code.setText("");
                }
            } else {
                ReceiverPieceSecendManager manager = ReceiverPieceSecendManager.getInstance(this);
                if (!manager.queryChildIsScan(data)) {
                    Helper.showSoundToast(this, getString(R.string.barcode_is_not_scan), false);
                } else {
                    delCodeList.add(data);
                    manager.deleteByChild(data);
                    RecordsDbManager.getInstance().insertRecord(data, "到件撤销"); // 记录到件撤销日志
                    adapter.notifyDataSetChanged();
                    tv_hand_count.setText("" + delCodeList.size());
                    updateUnsendCount();
                    et_code.setText("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Every resume resets the title and recounts, so deletions made elsewhere show up here.
        super.onResume();
        setTitle("手动撤销单号");
        updateUnsendCount();
    }

    /**
     * 填充布局数据控件
     *
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return delCodeList == null ? 0 : delCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            // The list reads delCodeList directly, so getItem and getItemId are not used.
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
            int count = delCodeList.size();
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(UnloadDelByHandActivity.this).inflate(R.layout.hand_code_twocolumn_item, null);
                holder.no = (TextView) convertView.findViewById(R.id.tv_no);
                holder.subCode = (TextView) convertView.findViewById(R.id.tv_sub_code);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (count > 0) {
                holder.no.setText("" + (position + 1));
                // Rows are shown newest first: with [A, B], position 0 reads index 2 - 0 - 1 = 1
                // and shows B numbered 1.
                billCode = delCodeList.get(count - position - 1);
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
            String billCounts = "";
            // The count follows the same store choice as deletion: for type 0, 4 rows plus 1
            // unsent type-3 upload give "5"; otherwise the second store and type 4 are summed.
            if (type == 0) {
                billCounts = ReceiverPieceManager.getInstance(UnloadDelByHandActivity.this).queryAllCount() + "";

                billCounts = Integer.parseInt(billCounts) + UpLoadFileManager.getInstance(UnloadDelByHandActivity.this).queryUnSendCount(String.valueOf(3)) + "";
            } else {
                billCounts = ReceiverPieceSecendManager.getInstance(UnloadDelByHandActivity.this).queryAllCount() + "";

                billCounts = Integer.parseInt(billCounts) + UpLoadFileManager.getInstance(UnloadDelByHandActivity.this).queryUnSendCount(String.valueOf(4)) + "";
            }
            return billCounts;

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the count view can be updated here.
            setUnsendCount("" + result);
        }
    }
}
