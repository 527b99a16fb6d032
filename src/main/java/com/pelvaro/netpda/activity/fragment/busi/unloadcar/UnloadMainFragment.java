/*
 * Arrival scanning screen: the user sets a previous station, then scans or hand-enters bill codes.
 * Each accepted code is queued as a row in the local receiver-piece table, logged as a waybill
 * record, and shown newest-first in the list by reloading the table in the background. Submitting
 * starts an UploadThread. The thread's result comes back through the handler, which writes upload
 * records, marks the uploaded file's rows and leaves the screen. deptCode and deptName are shared
 * by every path and must be set before any code is accepted. They are persisted in preferences as
 * "code:name" so that a later view creation restores them.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.activity.fragment.busi.QueryUploadRecordFragment;
import com.pelvaro.netpda.activity.fragment.busi.loadcar.SelectNextStationFragment;
import com.pelvaro.netpda.adapter.ListViewDividerAdapter;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.entity.SetReceiverDataEntity;
import com.pelvaro.netpda.file.AneFilePreference;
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

@SuppressLint("NewApi") public class UnloadMainFragment extends ScanFragment
        implements View.OnClickListener {

    public static final int UNLOAD_CAR_TYPE = 2;

    private Button btn_search;

    private EditText et_pre_station;
    private Button btn_submit;

    /**
     * Codes already on screen, used for the duplicate check and handed to the hand-entry screen.
     * refreshData replaces this with a fresh list from the table, so it mirrors the queued rows
     * rather than only this session's scans.
     */
    private ArrayList<String> billCode = new ArrayList<String>();
    private ListView lv_billcode;

    private ImageView iv_addView;

    private TextView tv_count;

    private ListViewDividerAdapter<String> adapter;

    private BaseDialog dialog;
    private SubTask entity;

    /**
     * Message code for closing the change warning. Kept apart from 99, which this handler routes
     * to the upload result.
     */
    private static final int DIALOG_DISMISS = 49;

    private String deptName = "";
    private String deptCode = "";
    /**
     * Rows found by queryUnsentData. They are offered back to the user by showDialog in initView.
     */
    private List<Receiver> queryAll;
    private Boolean isNotSafeShutdown = false;
    private BaseProgressDialog baseProgress;

    private Handler handler = new Handler() {

        // Runs on the thread that created the handler. Any exception is printed and swallowed, so
        // a failing result message never crashes the screen.
        @Override public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 99:
                        // The progress dialog is closed before the result is inspected, so it goes
                        // away for errors and unknown results too.
                        closeBaseProgress();
                        uploadScanData(msg);
                        break;
                    case DIALOG_DISMISS:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public UnloadMainFragment() {
        isNotSafeShutdown = false;
    }

    private void closeBaseProgress() {
        if (baseProgress != null) {
            baseProgress.cancelDialog();
            baseProgress = null;
        }
    }

    View view = null;

    /**
     * The inflated view is cached, so fields are looked up only once. Listeners and the
     * unsent-count receiver are still registered on every call.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.unloadcar_main_fragment, container, false);
            initView(view);
        }
        registerUnsendCountReceiver();
        initListener();

        // A cached view may still be attached to the container of an earlier creation. Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private boolean queryUnsentData() {
        queryAll = ReceiverPieceManager.getInstance(mActivity).queryAll();
        return queryAll != null && queryAll.size() > 0;
    }

    /**
     * Yes/no prompt. Either answer dismisses it and passes the choice to shutdownDataProcess.
     */
    private void showDialog(String message, final List<Receiver> queryAll) {
        final BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setTitles(message);
        dialog.setIsAgainExit(true);
        dialog.show();
        dialog.getvCanncel().setText(R.string.no);
        dialog.getvMessage().setVisibility(View.GONE);
        dialog.getvPresentation().setVisibility(View.GONE);
        dialog.getvAccept().setText(R.string.yes);
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override public void onBackClickListener(boolean res) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                shutdownDataProcess(res, queryAll);
            }
        });
    }

    /**
     * On yes, the queued rows are restored into the list, and the previous station is taken from
     * the first row and resolved to a name. On no, the whole queue is deleted. The yes branch
     * needs a non-empty list, which queryUnsentData guarantees.
     */
    private void shutdownDataProcess(boolean isContinue, List<Receiver> queryAll) {
        if (isContinue) {
            for (Receiver sender : queryAll) {
                billCode.add(sender.getBillCode());
            }
            deptCode = queryAll.get(0).getPreStation();
            deptName = SiteManager.getInstance(mActivity).queryNameByCode(deptCode);
            et_pre_station.setText(deptName);
            new refreshData().execute();
        } else {
            ReceiverPieceManager.getInstance(mActivity).deleteAll();
        }
    }

    private void updateUnsendCount() {
    }


    @Override public void refreshUnsendCount() {
        updateUnsendCount();
    }

    @SuppressLint("NewApi") private void initView(View v) {
        btn_search = (Button) v.findViewById(R.id.btn_search);
        tv_count = (TextView) v.findViewById(R.id.tv_count);

        iv_addView = (ImageView) v.findViewById(R.id.add_view);
        et_pre_station = (EditText) v.findViewById(R.id.et_pre_station);
        lv_billcode = (ListView) v.findViewById(R.id.lv_billcode);
        adapter = new ListViewDividerAdapter<String>(mActivity, billCode, R.layout.array_adapter);

        lv_billcode.setAdapter(adapter);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);

        // The stored upload count is only shown if its date flag equals today. For any other date,
        // including a missing flag, the counter shows 0.
        String receiveUploadDateFlag =
                AneFilePreference.getInstance(mActivity).getReceiveUploadDateFlag();
        String today = DateUtil.getTodayToString();
        if (!today.equals(receiveUploadDateFlag)) {
            tv_count.setText("0");
        } else {
            int receiveUploadCount =
                    AneFilePreference.getInstance(mActivity).getReceiveUploadCount();
            tv_count.setText(receiveUploadCount + "");
        }

        if (isNotSafeShutdown) {
            showDialog("检查到有未完成的操作数据,是否继续操作?", queryAll);
            isNotSafeShutdown = false;
        }

        // The preference holds "code:name", as written in onResume. For example, "A01:North Hub"
        // gives deptCode "A01" and deptName "North Hub". Empty and bare ":" values leave both
        // fields unchanged.
        String station = AneFilePreference.getInstance(mActivity).getPreDept();
        if (!"".equals(station) && !":".equals(station)) {
            deptCode = station.split(":")[0];
            deptName = station.split(":")[1];
            et_pre_station.setText(deptName);
        }
    }

    /**
     * A duplicate is rejected with a sound toast. Otherwise the code is queued only when both the
     * code and deptCode are non-empty.
     */
    private void addCodeAndRefreshData(String data) {
        if (billCode != null && billCode.contains(data)) {
            Helper.showSoundToast(mActivity, getString(R.string.barcode_is_scaned), false);
        } else {
            if (StringUtil.isNotEmpty(data) && StringUtil.isNotEmpty(deptCode)) {
                ChangQueryEntity changQueryEntity = null;
                try {
                    changQueryEntity =
                            ChangeQueryManager.getInstance(mActivity).findByBillCodeOrChildCode(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A match in the change-query table only warns; the code is still queued below.
                // The warning closes itself after 3000 ms through DIALOG_DISMISS on the shared
                // dialog field.
                if (changQueryEntity != null) {
                    Helper.showSoundAndVibrator(mActivity, false);
                    dialog = new BaseDialog(mActivity);
                    dialog.setTitles("注意：");
                    dialog.setMessage(changQueryEntity.getBillCode() + "单号运单修改未完成！");
                    dialog.show();
                    dialog.getvCanncel().setVisibility(View.GONE);
                    dialog.setOnBackClickListener(new OnBackClickListener() {
                        @Override public void onBackClickListener(boolean res) {
                            //什么都不做 只执行dismiss
                            dialog.dismiss();
                        }
                    });
                    handler.sendEmptyMessageDelayed(DIALOG_DISMISS, 3000);
                }

                // The code is added to the in-memory list at once, so a rescan during the
                // background refresh is still caught as a duplicate.
                billCode.add(data);

                entity = new SubTask();
                entity.setId(data);
                entity.setLastNextStationCode(deptCode);
                insertNewReceivePTab(entity);

                // 插入一条收件记录
                RecordsDbManager.getInstance().insertRecord(data, "到件扫描");
                new refreshData().execute("");
            }
        }
    }

    /**
     * Acts only on results whose arg1 is 3, the type this fragment passes to UploadThread. Any
     * other obj text or arg1 is ignored.
     */
    private void uploadScanData(Message msg) {
        if (msg.obj.toString().equals("upload_error")) {

            if (msg.arg1 == 3) {
                Helper.showSoundToast(mActivity, "到件数据上传失败!", false);
            }

        } else if (msg.obj.toString().equals("upload_finish")) {
            // The success order: a record row for every queued item, then the status change for
            // rows of the uploaded file, then navigation back.
            if (msg.arg1 == 3) {
                Helper.showToast(mActivity, "到件数据开始上传!");
                // 记录运单轨迹
                insertRecords();
                // 更新本次上传数据的状态
                String filePath = msg.getData().getString("file_path");
                updateDataState(filePath);
                backPrevFragment();
            }
        }
    }

    /**
     * Sets the scan status to "0" for rows tied to the given file path.
     */
    private void updateDataState(String filePath) {
        ReceiverPieceManager.getInstance(mActivity).modifyScanStatus(filePath, "0");
    }

    private void insertRecords() {
        List<Receiver> all = ReceiverPieceManager.getInstance(mActivity).queryAll();
        for (Receiver re : all) {
            RecordsDbManager.getInstance().insertRecord(re.getBillCode(), "到件上传");
        }
    }

    private void deleteTableData(boolean isBackSave) {
        RecordLog.writeLog("hasTaskLoadSendPiece_" + isBackSave,
                ReceiverPieceManager.getInstance(mActivity).queryStrAll());
        ReceiverPieceManager.getInstance(mActivity).deleteAll();
    }

    /**
     * 到件数据插入到数据库待上传
     */
    private void insertNewReceivePTab(SubTask entity) {
        // The queued row is built from the SubTask with fixed arguments "1", "0", false, false.
        // Only the id and previous station vary per scan.
        SetReceiverDataEntity sanningEntity = new SetReceiverDataEntity(mActivity);
        ReceiverPieceManager.getInstance(mActivity)
                .insert(sanningEntity.getScanningData(entity, "1", "0", false, false));
    }

    private void initListener() {
        btn_search.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_addView.setOnClickListener(this);
    }

    /**
     * The progress dialog is created only if none is open. A second tap while one is showing adds
     * no dialog, but it does start another upload thread.
     */
    private void uploadNewReceiver() {
        if (baseProgress == null) {
            baseProgress = new BaseProgressDialog(mActivity);
            baseProgress.showDialogByMessage("正在上传数据...");
        }

        new UploadThread(mActivity, handler, 3).start();
    }

    @Override public int onBackPressedType() {
        return 3;
    }

    /**
     * Leaving with back only goes ahead when the entered code equals "159357". In that case the
     * whole queue is deleted and the unsent count cleared before the base class handles the back.
     * A wrong code only sounds an error, and back == false does nothing.
     */
    @Override protected void onBack(boolean back, String code) {
        if (back && "159357".equals(code)) {
            ReceiverPieceManager.getInstance(mActivity).deleteAll();
            setUnsendCount("");
            super.onBack(back, code);
        } else if (back && !"159357".equals(code)) {
            Helper.showSoundToast(mActivity, "验证码输入错误！", false);
        }
    }

    @Override public void onResume() {
        super.onResume();
        setTitle("到件扫描");

        // Arguments tagged by SelectNextStationFragment carry the chosen station. It is stored as
        // "code:name" only when both parts are non-empty, so initView can restore it next time.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tag = bundle.getString("tag");
            ArrayList<String> addBillCodeList = bundle.getStringArrayList("addBillCodeList");
            if (tag != null && "SelectNextStationFragment".equals(tag)) {
                deptName = bundle.getString("deptName");
                deptCode = bundle.getString("deptCode");
                et_pre_station.setText(deptName);
                if (!"".equals(deptCode) && !"".equals(deptName)) {
                    AneFilePreference.getInstance(mActivity).setPreDept(deptCode + ":" + deptName);
                }
            }
            if (addBillCodeList != null && addBillCodeList.size() > 0) {
            }
        }
        // Reloads the list on every resume, so codes queued from the hand-entry screen appear on
        // return.
        new refreshData().execute();
    }

    @Override public void onScan(String result) {
        // Scans are refused until a previous station is set, because each queued row needs
        // deptCode.
        if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
            Helper.showSoundToast(mActivity, "请设置上一站", false);
            return;
        }

        if (!ScanCodeCheckManager.checkNormalCode(result)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
        } else {
            // Only reached after ScanCodeCheckManager accepts the code.
            if (StringUtil.isNotEmpty(result)) {
                addCodeAndRefreshData(result);
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                startNextFragment(new SelectNextStationFragment("上一站"));
                break;

            // Upload needs a station name and at least one queued row in the table. The in-memory
            // list is not consulted.
            case R.id.btn_submit:
                if (StringUtil.isEmpty(deptName)) {
                    Helper.showSoundToast(mActivity, "请设置上一站", false);
                } else {
                    List<Receiver> uploadItems =
                            ReceiverPieceManager.getInstance(mActivity).queryAll();
                    if (uploadItems != null && uploadItems.size() > 0) {
                        uploadNewReceiver();
                    } else {
                        Helper.showSoundToast(mActivity, "没有需要上传的数据！", false);
                    }
                }
                break;
            case R.id.add_view:
                if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
                    Helper.showSoundToast(mActivity, "请设置上一站", false);
                } else {
                    // The hand-entry screen gets the station code and the current list, so it can
                    // check for duplicates against it.
                    UnloadAddByHandFragment fr = new UnloadAddByHandFragment(deptCode);
                    Bundle args = new Bundle();
                    args.putStringArrayList("billCode", billCode);
                    fr.setArguments(args);

                    startNextFragment(fr);
                }
                break;

        }
    }

    /**
     * Pairs with the registration in onCreateView.
     */
    @Override public void onDestroy() {
        unregisterUnsendCountReceiver();
        super.onDestroy();
    }

    @Override public void assist() {
        QueryUploadRecordFragment fr = new QueryUploadRecordFragment();
        Bundle args = new Bundle();
        args.putString("Title", "到件查询");
        fr.setArguments(args);
        startNextFragment(fr);
    }

    /**
     * Restores the shared assist button as a visible "查询" button that opens the query screen.
     */
    @Override public void recoverAssistButton() {
        super.recoverAssistButton();
        Button assistButton = getAssistButton();
        if (assistButton != null) {
            assistButton.setVisibility(View.VISIBLE);
            assistButton.setText("查询");
            assistButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    assist();
                }
            });
        }
    }

    /**
     * Reloads all queued bill codes off the UI thread. The result is reversed so the reverse of
     * the table's query order is shown.
     */
    class refreshData extends AsyncTask<Object, Object, ArrayList<String>> {

        @Override protected ArrayList<String> doInBackground(Object... params) {
            // Reassigning the field leaves the adapter set in initView holding the old list.
            // onPostExecute therefore installs a new adapter instead of notifying the old one.
            billCode = ReceiverPieceManager.getInstance(mActivity).queryAllBillCode();
            Collections.reverse(billCode);
            return billCode;
        }

        @Override protected void onPostExecute(ArrayList<String> result) {
            lv_billcode.setAdapter(
                    new ListViewDividerAdapter<String>(mActivity, result, R.layout.array_adapter));
            updateUnsendCount();
        }
    }
}
