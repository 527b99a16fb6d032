/*
 * Runs the arrival (unload) scan screen. Each bill code, whether scanned or returned from the
 * add-by-hand screen, needs a previous station to be set first. A scanned code is checked for
 * format and duplicates, and a warning is raised if it has an unfinished change record. It is then
 * written to the receiver-piece table and the record log, and the list is reloaded from that
 * table. refreshData replaces billCode with the table's codes and hands them to the adapter, so
 * the table, not the list, holds the data. Submit starts an UploadThread whose result comes back
 * through the handler. On a finished upload every table row is logged and the uploaded file's rows
 * are marked "0". Backing out needs a password and empties the table.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanBarFragment;
import com.pelvaro.netpda.adapter.ListViewDividerAdapter;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.entity.SetReceiverDataEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.log.RecordLog;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.server.upload.Receiver;
import com.pelvaro.netpda.thread.upload.UploadThread;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.BaseProgressDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 到件扫描的界面
 * 
 */
@SuppressLint("NewApi")
public class UnloadMainBillFragmen extends ScanBarFragment implements View.OnClickListener {

    /**
     * Codes shown in the list and used for the duplicate check. refreshData reassigns this field
     * to a new list read from the table, so after a refresh it holds the table's codes plus any
     * codes added since.
     */
    private ArrayList<String> billCode = new ArrayList<String>();

    public static final int UNLOAD_CAR_TYPE = 2;
    private ListViewDividerAdapter<String> adapter;
    private CheckBox cb_send;
    private CheckBox cb_receive;
    private TextView tv_count;
    private Button btn_search;
    private EditText et_pre_station;
    private ImageView iv_addView;
    private ListView lv_billcode;
    private Button btn_submit;
    private Button btn_delete;
    private BaseDialog dialog;
    private BaseProgressDialog baseProgress;
    private List<Receiver> queryAll;
    private SubTask entity;
    private String deptName = "";// 上一站站点名称
    private String deptCode = "";// 上一站站点CODE
    /**
     * When true, initView offers to resume the rows held in queryAll, then clears the flag so the
     * offer appears only once.
     */
    private Boolean isNotSafeShutdown = false;

    public UnloadMainBillFragmen() {

        isNotSafeShutdown = false;

    }


    // 关闭进度条
    private void closeBaseProgress() {
        // Setting the field to null lets uploadNewReceiver create a new progress dialog next time,
        // because it only builds one when the field is null.
        if (baseProgress != null) {
            baseProgress.cancelDialog();
            baseProgress = null;
        }
    }

    // 复用已创建的view
    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and then reused on later calls, so widget state
        // survives fragment re-creation.
        if (view == null) {
            view = inflater.inflate(R.layout.unloadcar_bill_scan_fragment, container, false);
        }
        // 注册上传计数广播
        registerUnsendCountReceiver();
        // This runs on every onCreateView, so widgets are looked up again, a new adapter is bound
        // to the current billCode, and the saved count and station are re-read.
        initView(view);
        initListener();
        initData();

        // A view can have only one parent, so the reused view is detached from its old container
        // first; otherwise adding it again would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 查询到件数据
     * 
     * @return true有未完成的到件操作数据 false已完成上传到件数据
     */
    private boolean queryUnsentData() {
        // The result is kept in the queryAll field, which initView later passes to showDialog. The
        // method returns true only for a non-null, non-empty list.
        queryAll = ReceiverPieceManager.getInstance(mActivity).queryAll();
        if (queryAll != null && queryAll.size() > 0) {
            return true;
        }
        return false;
    }

    /** 显示对话框 */
    private void showDialog(String message, final List<Receiver> queryAll) {
        final BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setTitles(message);
        dialog.setIsAgainExit(true);
        dialog.show();
        dialog.getvCanncel().setText(R.string.no);
        dialog.getvMessage().setVisibility(View.GONE);
        dialog.getvPresentation().setVisibility(View.GONE);
        dialog.getvAccept().setText(R.string.yes);
        // The listener gets whether the user accepted, and both answers dismiss the dialog before
        // the choice is applied.
        dialog.setOnBackClickListener(new OnBackClickListener() {

            @Override
            public void onBackClickListener(final boolean res) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                shutdownDataProcess(res, queryAll);

            }
        });
    }

    /**
     * 是否继续完成非正常结束数据的操作
     */
    private void shutdownDataProcess(boolean isContinue, List<Receiver> queryAll) {
        // On accept, each unsent row's code is appended and the previous station is taken from the
        // first row only. On reject, every row is deleted.
        if (isContinue) {
            for (Receiver sender : queryAll) {
                billCode.add(sender.getBillCode());
            }
            // get(0) expects a non-empty list; the station name is then looked up from this code.
            deptCode = queryAll.get(0).getPreStation();
            deptName = SiteManager.getInstance(mActivity).queryNameByCode(deptCode);
            et_pre_station.setText(deptName);
            new refreshData().execute();
        } else {
            ReceiverPieceManager.getInstance(mActivity).deleteAll();
        }
    }

    @SuppressLint("NewApi")
    private void initView(View v) {
        cb_send = (CheckBox) v.findViewById(R.id.cb_send);
        cb_receive = (CheckBox) v.findViewById(R.id.cb_receive);
        btn_search = (Button) v.findViewById(R.id.btn_search);
        tv_count = (TextView) v.findViewById(R.id.tv_count);
        iv_addView = (ImageView) v.findViewById(R.id.add_view);
        et_pre_station = (EditText) v.findViewById(R.id.et_pre_station);
        lv_billcode = (ListView) v.findViewById(R.id.lv_billcode);
        adapter = new ListViewDividerAdapter<String>(mActivity, billCode,
            R.layout.array_adapter);
        lv_billcode.setAdapter(adapter);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        btn_delete = (Button) v.findViewById(R.id.btn_delete);
        // 显示上传成功个数
        String receiveUploadDateFlag = AneFilePreference.getInstance(mActivity)
            .getReceiveUploadDateFlag();
        String today = DateUtil.getTodayToString();
        // The saved count is shown only when its date flag equals today, so a count from an
        // earlier day shows as 0.
        if (!today.equals(receiveUploadDateFlag)) {
            tv_count.setText("0");
        } else {
            int receiveUploadCount = AneFilePreference.getInstance(mActivity)
                .getReceiveUploadCount();
            tv_count.setText("" + receiveUploadCount);
        }
        if (isNotSafeShutdown) {
            showDialog("检查到有未完成的操作数据,是否继续操作?", queryAll);
            isNotSafeShutdown = false;
        }
        String station = AneFilePreference.getInstance(mActivity).getPreDept();
        // The saved station has the form "code:name", so "A01:Hub" gives code A01 and name Hub. An
        // empty value or a bare ":" is skipped, since splitting ":" yields no parts to index.
        if (!"".equals(station) && !":".equals(station)) {
            deptCode = station.split(":")[0];
            deptName = station.split(":")[1];
            et_pre_station.setText(deptName);
        }
    }

    private void initData() {

    }

    // -- start -- 向界面添加数据，并刷新界面。
    /**
     * 1 执行该方法的前提是 billCode不为空。 2 不判断cbReceive和 cbSend是否有未选择的情况。
     * 
     */
    private void addCodeAndRefreshData(String data) {
        // A code already in the list gets a sound toast and is not inserted again.
        if (billCode != null && billCode.contains(data)) {
            Helper.showSoundToast(mActivity, getString(R.string.barcode_is_scaned), false);
        } else {
            // An empty code, or no previous-station code, is ignored without any message.
            if (StringUtil.isNotEmpty(data) && StringUtil.isNotEmpty(deptCode)) {

                ChangQueryEntity changQueryEntity = null;

                // If the lookup fails, it counts as no pending change, and the code goes on to be
                // added.
                try {
                    changQueryEntity = ChangeQueryManager.getInstance(mActivity).findByBillCodeOrChildCode(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 判断扫描单号是否未完成变更
                if (changQueryEntity != null) {
                    /* 报警,震动 */
                    Helper.showSoundAndVibrator(mActivity, false);
                    // The dialog is stored in the field so that message 49, posted 3000 ms later,
                    // can dismiss it in the handler.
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

                    handler.sendEmptyMessageDelayed(49, 3000);
                }

                // The code is added even when the change warning was shown; the warning does not
                // block the scan.
                billCode.add(data);

                // The task carries the scanned code as its id and the previous station code, and
                // the row built from it also records the two checkbox states at scan time.
                entity = new SubTask();
                entity.setId(data);
                entity.setLastNextStationCode(deptCode);

                insertNewReceivePTab(entity);
                RecordsDbManager.getInstance().insertRecord(data, "到件扫描");
                // The list is reloaded from the table rather than trusting the in-memory add, so
                // the display matches what was stored.
                new refreshData().execute("");
            }
        }
    }
    // -- end -- 向界面添加数据，并刷新界面。

    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            try {
                // Message 99 comes from the upload thread and 49 from the delayed dialog
                // dismissal. Any exception is caught so a failed UI step does not crash the main
                // thread.
                switch (msg.what) {
                    case 99://上传数据
                        closeBaseProgress();
                        uploadScanData(msg);
                        break;

                    case 49:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };


    private void uploadScanData(Message msg) {
        // msg.obj must be non-null here. The handler reacts only when arg1 is 3, which is the type
        // uploadNewReceiver passes to UploadThread.
        if (msg.obj.toString().equals("upload_error")) {
            if (msg.arg1 == 3) {
                Helper.showSoundToast(mActivity, "到件数据上传失败!", false);
            }

        } else if (msg.obj.toString().equals("upload_finish")) {
            if (msg.arg1 == 3) {
                Helper.showToast(mActivity, "到件数据开始上传!");
                // Every row now in the table is logged as uploaded, but the status change is
                // limited to rows for the reported file path.
                insertRecords();// 到件上传日志插入
                String filePath = msg.getData().getString("file_path");
                updateDataState(filePath);
            }
        }
    }

    /**
     * 更新到件数据状态
     * 
     * @param filePath
     *            上传的文件路径
     */
    private void updateDataState(String filePath) {
        // Rows linked to the uploaded file get scan status "0".
        ReceiverPieceManager.getInstance(mActivity).modifyScanStatus(filePath, "0");
    }

    /**
     * 上传到件扫描成功，记入日志
     */
    private void insertRecords() {
        List<Receiver> all = ReceiverPieceManager.getInstance(mActivity).queryAll();
        for (Receiver re : all) {
            RecordsDbManager.getInstance().insertRecord(re.getBillCode(), "到件上传");
        }
    }

    /**
     * 备份数据到日志后删除数据表数据
     * 
     * @param isBackSave
     *            写入日志名称的标记
     */
    private void deleteTableData(boolean isBackSave) {
        RecordLog.writeLog("hasTaskLoadSendPiece_" + isBackSave,
            ReceiverPieceManager.getInstance(mActivity).queryStrAll());
        ReceiverPieceManager.getInstance(mActivity).deleteAll();
    }

    // 将接收到数据的实体，插入到数据表当中去
    private void insertNewReceivePTab(SubTask entity) {
        SetReceiverDataEntity sanningEntity = new SetReceiverDataEntity(mActivity);
        // Builds the row from the task with flags "1" and "0" plus the current checkbox states,
        // then inserts it.
        ReceiverPieceManager.getInstance(mActivity).insert(sanningEntity
            .getScanningData(entity, "1", "0", cb_send.isChecked(), cb_receive.isChecked()));
    }

    private void initListener() {
        btn_search.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_addView.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    private void uploadNewReceiver() {
        // An existing progress dialog is reused, but a new upload thread is started on every call.
        if (null == baseProgress) {
            baseProgress = new BaseProgressDialog(mActivity);
            baseProgress.showDialogByMessage("正在上传数据...");
        }
        // 上传数据
        new UploadThread(mActivity, handler, 3).start();
    }


    @Override
    public int onBackPressedType() {
        return 3;
    }

    @Override
    protected void onBack(boolean isAccept, String password) {
        // An accepted back with the right password empties the table, resets the unsent count and
        // lets the base class finish the back action. An accepted back with a wrong password only
        // warns, and a cancelled one does nothing.
        if (isAccept && "159357".equals(password)) {
            ReceiverPieceManager.getInstance(mActivity).deleteAll();
            setUnsendCount("");
            super.onBack(isAccept, password);
        } else if (isAccept && !"159357".equals(password)) {
            Helper.showSoundToast(mActivity, "验证码输入错误！", false);
        }
    }

    @Override
    public void onResume() {
        LogUtil.print("onResume Bill");
        super.onResume();
        setTitle("到件扫描");
        // Reloading on every resume picks up rows changed by the add, delete or upload steps while
        // this screen was away.
        new refreshData().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.print("onPause Bill");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.print("onHiddenChanged Bill：" + hidden);
    }

    @Override
    public void recoverAssistButton() {

    }

    @Override
    public void onScan(String result) {
        LogUtil.print("onScan Bill：" + result);
        // Scanning needs both the station code and the name. After that the format check runs
        // before the empty check and the add.
        if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
            Helper.showSoundToast(mActivity, "请设置上一站", false);
        } else {
            if (!ScanCodeCheckManager.checkNormalCode(result)) {
                AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
                return;
            }
            if (StringUtil.isNotEmpty(result)) {

                addCodeAndRefreshData(result);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Request codes are 4 for the delete screen, 1 for the station picker and 3 for manual
        // add; onActivityResult handles each result by this code.
        switch (v.getId()) {
            case R.id.btn_delete:
                Intent intent3 = new Intent(mActivity, UnloadDelByHandActivity.class);
                intent3.putExtra("type", 0);
                startActivityForResult(intent3, 4);
                break;
            case R.id.btn_search:
                Intent selectStationIntent = new Intent(mActivity,SelectNextStationActivity.class);
                startActivityForResult(selectStationIntent, 1);
                break;
            case R.id.btn_submit:
                // Submit checks only the station name, then uploads only if the table holds at
                // least one row.
                if (StringUtil.isEmpty(deptName)) {
                    Helper.showSoundToast(mActivity, "请设置上一站", false);
                    break;
                }
                List<Receiver> uploadItems = ReceiverPieceManager.getInstance(mActivity).queryAll();// 获取要上传的数据
                if (uploadItems != null && uploadItems.size() > 0) {
                    uploadNewReceiver();
                } else {
                    Helper.showSoundToast(mActivity, "没有需要上传的数据！", false);
                }
                break;
            case R.id.add_view:
                if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
                    Helper.showSoundToast(mActivity, "请设置上一站", false);
                    break;
                }
                Intent intent2 = new Intent(mActivity, UnloadAddByHandActivity.class);
                // The add screen gets the current codes, station and checkbox states, so it can
                // check duplicates and build rows the same way a scan does.
                intent2.putStringArrayListExtra("billCode", billCode);
                intent2.putExtra("deptCode", deptCode);
                intent2.putExtra("sendMsg2Sender", cb_send.isChecked());
                intent2.putExtra("sendMsg2Recever", cb_receive.isChecked());
                startActivityForResult(intent2, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Codes 3 and 4 just reload the list, while code 1
        // reads the chosen station from the "bundle" extra.
        if (resultCode == mActivity.RESULT_OK) {
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getBundleExtra("bundle");
			}
			switch (requestCode) {
			case 3://手动添加
			case 4://删除数据
				new refreshData().execute();
				break;
			case 1://选择上一站
				if (bundle != null) {
					String tag = bundle.getString("tag");
					// The station is accepted only when the bundle's tag names the picker screen;
					// anything else leaves the station unchanged.
					if (StringUtil.isNotEmpty(tag) && tag.equals("SelectNextStationActivity")) {
						deptName = bundle.getString("deptName");
						deptCode = bundle.getString("deptCode");
						et_pre_station.setText(deptName);
					}
				}
				break;
				
			}

        }
    }

    class refreshData extends AsyncTask<Object, Object, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Object... params) {
            // Runs off the UI thread and replaces the billCode field with a fresh list from the
            // table, reversed from the query's order.
            billCode = ReceiverPieceManager.getInstance(mActivity).queryAllBillCode();
            Collections.reverse(billCode);
            return billCode;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // Runs on the UI thread and gives the adapter the new list so the view redraws.
            adapter.setDatas(result);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the unsent-count receiver that onCreateView registers.
        unregisterUnsendCountReceiver();
        super.onDestroy();
    }
}
