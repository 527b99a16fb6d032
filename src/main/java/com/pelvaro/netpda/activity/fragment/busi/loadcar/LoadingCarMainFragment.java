/*
 * Runs the scan-and-send screen: a scanned code is checked, matched against pending rows, or
 * looked up remotely to expand it into its master number and sub-codes, and each piece is stored
 * as a send-piece row through SendPieceManager. Codes that pass
 * ScanCodeCheckManager.check7FirstCode are also written to the electronic waybill table while
 * cb_auto_dzmd is checked. The refreshData task reloads the stored rows into billCode, which the
 * adapter displays. Submit starts UploadThread, which reports back through handler so the rows can
 * be recorded, marked and the screen closed. Bluetooth messages arrive through EventBus to fill
 * the weight and show connection state, and the next station stored as "code:name" must be set
 * before scanning or submitting.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.activity.fragment.busi.QueryUploadRecordFragment;
import com.pelvaro.netpda.activity.fragment.setting.BlueBoothFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.appupdate.UpdateTimer;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.entity.SetScanningEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.log.RecordLog;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.thread.upload.UploadThread;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.MoneyValueFilter;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.util.bluetooth.BluetoothUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.BaseProgressDialog;
import com.pelvaro.netpda.view.ListScrollView;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.netpda.view.ValidBaseDialog;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.EwbSignQueryResponseDto;
import com.pelvaro.webservice.net.thread.EwbSignQueryThread;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class LoadingCarMainFragment extends ScanFragment implements View.OnClickListener {
    private EditText et_next_station;
    private Button btn_search;
    private ListView lv_billcode;
    private ListScrollView lv_scroll_view;
    private ImageView iv_delView;
    private TextView tv_scan_count, tv_total;
    private ListViewDividerAdapter<Sender> adapter;
    private Button btn_submit;
    private EditText et_weight;
    private EditText et_vol;
    private CheckBox cb_input;
    private CheckBox cb_clean;
    private Button btn_calculate_vol;
    private CheckBox cb_auto_dzmd;
    private TextView tv_pack_up;
    private View ic_one;
    private View ic_two;
    /**
     * While true, onScan only plays a sound and ignores the code; showBlindZoneTipsDialog sets it
     * and that dialog's button clears it.
     */
    private boolean bScan;
    private BaseProgressDialog baseProgress;
    /**
     * dialog is recreated by each onScan that finds a pending waybill change, and handler message
     * 19 dismisses whichever instance is current.
     */
    private BaseDialog dialog, dialog_bt_tips, dialog_zone_tips, dialog_dzmd, dialog_dzmd_2, dialog_wait_tips;
    private ValidBaseDialog dialog_calculate_vol;
    public static final int LOADING_CAR_TYPE = 1;
    /**
     * deptName and deptCode hold the next station, loaded from the "code:name" preference in
     * initView or from fragment arguments in initData; onScan and delete_view require both to be
     * non-empty.
     */
    private String deptName = "";
    private String deptCode = "";
    private String resultCode;
    /**
     * Backing list shared with the adapter; only refreshData.onPostExecute replaces its contents,
     * on the main thread, followed by notifyDataSetChanged.
     */
    private List<Sender> billCode = new ArrayList<Sender>();
    /**
     * Scratch SubTask that is overwritten before every insert, so it only ever holds the piece
     * most recently stored.
     */
    private SubTask entity;
    /**
     * cleanChecked and dzmdChecked mirror the check boxes through onCheckedChangeListener;
     * showDzmdTips uses dzmdChecked to put cb_auto_dzmd back to its previous state.
     */
    private boolean cleanChecked = true;
    private boolean dzmdChecked = true;
    private TextView tv_wait_counts;
    private Button btn_to_wrong, btn_to_faild, btn_to_wait;
    private TextView tv_top_bt_tip;
    private TextView tv_worong_counts;
    private TextView tv_faild_counts;
    /**
     * Set by Bluetooth connection messages; when false, checking cb_input opens the Bluetooth tips
     * dialog instead of waiting for readings.
     */
    private boolean connectedBT = false;
    /**
     * Lets the first Bluetooth message other than "refreshCount" tick cb_input automatically, once
     * per fragment instance.
     */
    private boolean isFirst = true;
    private int wrongCount = 0;
    private int failedCount = 0;
    /**
     * waitCount decides whether submit asks for confirmation first; addWaitUploadCount raises it
     * locally and initWrongCounts resets it from the database.
     */
    private int waitCount = 0;
    private List<Sender> queryAll;

    /**
     * Created on the thread that builds the fragment, so handleMessage runs there; what 99 carries
     * the UploadThread result and what 19 closes the change-warning dialog. Exceptions are caught
     * and printed so a malformed message does not end the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 99) {
                    closeBaseProgress();
                    uploadScanData(msg);
                }

                if (msg.what == 19) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The inflated view is kept on the fragment so later onCreateView calls reuse it instead of
     * inflating again.
     */
    View view = null;
    View rl_top;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, wiring listeners and purging waybill rows older than seven days happen only
        // for the first onCreateView of this instance.
        if (view == null) {
            view = inflater.inflate(R.layout.depart_load_car_fragment, container, false);
            initView(view);
            initListener();
            LogUtil.print("onCreateView: view == null");
            SendPieceDzmdManager.getInstance(mActivity).deleteBeforeDays(7);
        }
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        BluetoothUtil.getInstance(mActivity).connectBT();
        registerUnsendCountReceiver();
        Log.e("LoadingCarMainFragment", "inner onCreateView");
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned for a new one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /**
     * Loads every pending send-piece row into queryAll and returns true when at least one exists.
     */
    private boolean queryUnsentData() {
        queryAll = SendPieceManager.getInstance(mActivity).queryAll();
        return queryAll != null && queryAll.size() > 0;
    }

    /**
     * The unsent total is the send-piece row count plus the upload-file entries counted for type
     * "2".
     */
    private void updateUnsendCount() {
        int queryAllCount = SendPieceManager.getInstance(mActivity).queryAllCount();
        queryAllCount += UpLoadFileManager.getInstance(mActivity).queryUnSendCount("2");
        setUnsendCount(queryAllCount + "");
    }
    

    /**
     * 显示模拟计算体积的alert
     */
    private void showCalculateVolDialog() {
        if (dialog_calculate_vol == null) {
            dialog_calculate_vol = new ValidBaseDialog(mActivity);
            dialog_calculate_vol.setLayout(R.layout.user_defined_alert_captcha_2);
            dialog_calculate_vol.setTitles(getResources().getString(R.string.calculate_vol_notice));
            dialog_calculate_vol.setOnBackClickListener(new OnBackClickListener() {
                @Override
                public void onBackClickListener(boolean b) {
                    if (!b) {
                        String content = dialog_calculate_vol.getvPresentation().getText().toString().trim();
                        String vol = calculateVol(content);
                        if (StringUtil.isEmpty(vol) || vol.equals("E")) {
                            return;
                        }
                        et_vol.setText(vol);
                    }
                    // Clearing the text before dismissing makes the next opening start with an
                    // empty input.
                    dialog_calculate_vol.getvPresentation().setText(null);
                    dialog_calculate_vol.dismiss();
                }
            });
        }
        if (!dialog_calculate_vol.isShowing()) {
            dialog_calculate_vol.show();
        }
    }

    /**
     * 模拟计算体积
     */
    private String calculateVol(String content) {
        String vol = null;
        Double totalVol = 0.0;
        int count = 0;
        if (StringUtil.isNotEmpty(content)) {
            try {
                String[] vols = content.split("\n");
                if (vols.length > 0) {
                    for (int i = 0; i < vols.length; i++) {
                        String[] singleVolContents = vols[i].split("\\*");
                        // throw null raises a NullPointerException, which the catch below turns
                        // into the "E" result like any other parse failure.
                        if (singleVolContents.length != 4) {
                            throw null;
                        }
                        Double length = Double.valueOf(singleVolContents[0]);
                        Double wide = Double.valueOf(singleVolContents[1]);
                        Double hight = Double.valueOf(singleVolContents[2]);
                        count = Integer.parseInt(singleVolContents[3]);
                        totalVol = totalVol + (length * wide * hight * count);
                    }

                    if (totalVol != null && totalVol != 0) {
                        // toPlainString keeps small totals out of exponent notation before the
                        // decimal part is cut.
                        vol = BigDecimal.valueOf(totalVol / 1000000).toPlainString();
                        // 截取两位小数
                        if (StringUtil.isNotEmpty(vol) && vol.contains(".") && vol.length() - vol.indexOf(".") >= 3) {
                            // This cuts rather than rounds, so 0.129 becomes "0.12".
                            vol = vol.substring(0, vol.indexOf(".") + 3);
                        }
                    }
                }

            } catch (Exception e) {
                vol = "E";
                AppCommonTools.showLazzToast(mActivity, "您输入的格式错误！");
                e.printStackTrace();
            }
        }
        return vol;
    }

    /**
     * cb_input and cb_auto_dzmd get both listeners: the checked-change listener keeps the state
     * fields in sync, including after programmatic setChecked calls, while onClick handles the
     * dialogs that only user clicks trigger.
     */
    private void initListener() {
        btn_search.setOnClickListener(this);
        iv_delView.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        et_weight.setFilters(new InputFilter[]{new MoneyValueFilter()});
        et_vol.setFilters(new InputFilter[]{new MoneyValueFilter(3)});
        cb_input.setOnClickListener(this);
        cb_input.setOnCheckedChangeListener(onCheckedChangeListener);
        btn_calculate_vol.setOnClickListener(this);
        cb_clean.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_auto_dzmd.setOnClickListener(this);
        cb_auto_dzmd.setOnCheckedChangeListener(onCheckedChangeListener);
        tv_pack_up.setOnClickListener(this);
        btn_to_wrong.setOnClickListener(this);
        btn_to_faild.setOnClickListener(this);
        btn_to_wait.setOnClickListener(this);
        tv_top_bt_tip.setOnClickListener(this);
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_input:
                    if (!isChecked) {
                        et_weight.setEnabled(true);
                    } else {
                        et_weight.setEnabled(false);
                    }
                    break;
                case R.id.cb_clean:
                    cleanChecked = isChecked;
                    break;
                case R.id.cb_auto_dzmd:
                    dzmdChecked = isChecked;
                    break;
            }
        }
    };

    @Override
    public int onBackPressedType() {
        if (SendPieceManager.getInstance(mActivity).queryAllCount() <= 0) {
            AneFilePreference.getInstance(mActivity).setNextStation("");
        }
        BluetoothUtil.getInstance(mActivity).closeConnect(true);
        return 3;
    }

    private boolean isNotSafeShutdown = false;

    @Override
    protected void onBack(boolean back, String code) {
        if (back && "159357".equals(code)) {
            SendPieceManager.getInstance(mActivity).deleteAll();
            setUnsendCount("");
            super.onBack(back, code);
        } else if (back && !("159357".equals(code))) {
            Helper.showSoundToast(mActivity, "验证码输入错误！", false);
        }

    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        btn_search = (Button) view.findViewById(R.id.btn_search);
        iv_delView = (ImageView) view.findViewById(R.id.delete_view);
        et_next_station = (EditText) view.findViewById(R.id.et_next_station);
        lv_billcode = (ListView) view.findViewById(R.id.lv_billcode);
        tv_scan_count = (TextView) view.findViewById(R.id.tv_scan_count);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        // The adapter wraps the same billCode list object, which is how refreshData's in-place
        // updates reach the screen.
        adapter = new ListViewDividerAdapter<Sender>(mActivity, billCode, R.layout.load_car_array_adapter);
        lv_billcode.setAdapter(adapter);
        lv_scroll_view = (ListScrollView) view.findViewById(R.id.lv_scroll_view);
        lv_scroll_view.setListView(lv_billcode);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        String nextStation = AneFilePreference.getInstance(mActivity).getNextStation();
        if (!"".equals(nextStation) && !":".equals(nextStation)) {
            deptCode = nextStation.split(":")[0];
            deptName = nextStation.split(":")[1];
            et_next_station.setText(deptName);
        }

        et_weight = (EditText) view.findViewById(R.id.et_weight);
        et_vol = (EditText) view.findViewById(R.id.et_vol);
        cb_input = (CheckBox) view.findViewById(R.id.cb_input);
        cb_clean = (CheckBox) view.findViewById(R.id.cb_clean);
        btn_calculate_vol = (Button) view.findViewById(R.id.btn_calculate_vol);
        cb_auto_dzmd = (CheckBox) view.findViewById(R.id.cb_auto_dzmd);
        ic_one = view.findViewById(R.id.ic_one);
        ic_two = view.findViewById(R.id.ic_two);
        tv_pack_up = (TextView) view.findViewById(R.id.tv_pack_up);
        tv_worong_counts = (TextView) view.findViewById(R.id.tv_worong_counts);
        tv_faild_counts = (TextView) view.findViewById(R.id.tv_faild_counts);
        btn_to_wrong = (Button) view.findViewById(R.id.btn_to_wrong);
        btn_to_faild = (Button) view.findViewById(R.id.btn_to_faild);
        tv_top_bt_tip = (TextView) view.findViewById(R.id.tv_top_bt_tip);
        tv_wait_counts = (TextView) view.findViewById(R.id.tv_wait_counts);
        btn_to_wait = (Button) view.findViewById(R.id.btn_to_wait);
        rl_top = view.findViewById(R.id.rl_top);
    }

    /**
     * 关闭加载dialog
     */
    private void closeBaseProgress() {
        if (baseProgress != null) {
            baseProgress.cancelDialog();
            baseProgress = null;
        }
    }

    /**
     * msg.obj is "upload_error" or "upload_finish", and arg1 2 matches the type uploadNewSend
     * passes to UploadThread. On finish, insertRecords runs before updateDataState so the history
     * covers every row the upload took, and the screen then goes back.
     */
    private void uploadScanData(Message msg) {
        if (msg.obj.toString().equals("upload_error")) {
            if (msg.arg1 == 2) {
                Helper.showSoundToast(mActivity, "发件数据上传失败!", false);
            }
        } else if (msg.obj.toString().equals("upload_finish")) {
            if (msg.arg1 == 2) {
                Helper.showToast(mActivity, "发件数据开始上传!");
                String filePath = msg.getData().getString("file_path");
                insertRecords();
                updateDataState(filePath);
                backPrevFragment();
            }
        }
    }

    private void updateDataState(String filePath) {
        // Rows tied to the uploaded file path get scan status "0".
        SendPieceManager.getInstance(mActivity).modifyScanStatus(filePath, "0");
    }

    /**
     * Writes one "send upload" history record per pending row.
     */
    private void insertRecords() {
        List<Sender> senders = SendPieceManager.getInstance(mActivity).queryAll();
        for (Sender sender : senders) {
            RecordsDbManager.getInstance().insertRecord(sender.getBillCode(), "发件上传");
        }
    }

    /**
     * The rows are written to RecordLog as a string before they are deleted, so a copy of them
     * remains in the log file.
     */
    private void deleteTableData(boolean isBackSave) {
        // 记录备份到记录文件中
        RecordLog.writeLog("hasTaskLoadSendPiece_" + isBackSave, SendPieceManager.getInstance(mActivity).queryStrAll());
        SendPieceManager.getInstance(mActivity).deleteAll();
    }

    /**
     * 快件添加并刷新列表
     */
    private void addCodeAndRefreshData(String data) {
        // Nothing is stored unless both the code and the next-station code are present; the piece
        // is saved as already scanned ("1").
        if (StringUtil.isNotEmpty(data) && StringUtil.isNotEmpty(deptCode)) {
            entity = new SubTask();
            entity.setId(data);
            entity.setLastNextStationCode(deptCode);
            insertSendPiece(entity, "1");
            RecordsDbManager.getInstance().insertRecord(data, "发件扫描");
            new refreshData().execute("");
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Runs on every onResume. Arguments tagged by SelectNextStationFragment replace the
        // station and persist it as "code:name" only when both parts are non-empty, then the list
        // and the counters are reloaded.
        setTitle("发件扫描");
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tag = bundle.getString("tag");
            if (tag != null && tag == "SelectNextStationFragment") {
                deptName = bundle.getString("deptName");
                deptCode = bundle.getString("deptCode");
                et_next_station.setText(deptName);
                if (!"".equals(deptCode) && !"".equals(deptName)) {
                    AneFilePreference.getInstance(mActivity).setNextStation(deptCode + ":" + deptName);
                }
            }
        }
        // Executed with no argument, so refreshData leaves the weight and volume fields alone.
        new refreshData().execute();
        initWrongCounts();
    }

    @Override
    public void refreshUnsendCount() {
    }

    /**
     * 插入发件扫描数据，7字头单号在勾选自动激活时同时插入电子面单表
     */
    private Boolean insertSendPiece(SubTask entity, String isScan) {
        SetScanningEntity sanningEntity = new SetScanningEntity(mActivity);
        if (ScanCodeCheckManager.check7FirstCode(entity.getId()) && cb_auto_dzmd.isChecked()) {
            boolean insertOk = insertSendPieceDzmd(entity, isScan);
            if ("1".equals(isScan) && insertOk) {
                UpdateTimer.getInstance(mActivity).toUploadSendPieceDzmdNew();
            }
        }

        return SendPieceManager.getInstance(mActivity).insert(sanningEntity.getScanningData(entity, isScan));
    }

    /**
     * 插入7字头断码扫描表
     */
    private boolean insertSendPieceDzmd(SubTask entity, String isScan) {
        SendPieceDzmdEntity sendPieceDzmdEntity = new SendPieceDzmdEntity();
        // The bill code comes from the master id when present, otherwise from the first 12
        // characters of an id longer than 12; a 20-character id gives its leading 12, and a
        // shorter id without a master leaves the bill code unset.
        if (StringUtil.isNotEmpty(entity.getMasterId())) {
            sendPieceDzmdEntity.setBillCode(entity.getMasterId());
        } else if (entity.getId().length() > 12) {
            String tempBill = entity.getId().substring(0, 12);
            sendPieceDzmdEntity.setBillCode(tempBill);
        }
        sendPieceDzmdEntity.setEwbNo(entity.getId());
        sendPieceDzmdEntity.setSendscanSiteId(AneFilePreference.getInstance(mActivity).getDeptCode());
        sendPieceDzmdEntity.setDispatchSiteId("DEPARTURE_S");
        sendPieceDzmdEntity.setTotalVol(entity.getVolume());
        sendPieceDzmdEntity.setTotalWeight(entity.getWeight());
        // Only a scanned piece gets a scan time and raises the waiting-upload counter; sub-codes
        // stored with "0" receive theirs later in onScan.
        if (isScan.equals("1")) {
            sendPieceDzmdEntity.setScanTime("" + System.currentTimeMillis());
            addWaitUploadCount();
        }
        sendPieceDzmdEntity.setManuFactor(AneApplication.customerType);
        sendPieceDzmdEntity.setMachineCode(AneFilePreference.getInstance(mActivity).getIMIE());
        sendPieceDzmdEntity.setLogUser(AneFilePreference.getInstance(mActivity).getJobNumber());
        sendPieceDzmdEntity.setIsUpload(0);

        return SendPieceDzmdManager.getInstance(mActivity).insert(sendPieceDzmdEntity);
    }

    @Override
    public void onResume() {
        // initData runs on each resume, so returning from the station picker applies its arguments
        // and the list and counters reload.
        super.onResume();
        initData();
        Log.e("LoadingCarMainFragment", "inner onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("LoadingCarMainFragment", "inner onPause");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                SelectNextStationFragment selectNext = new SelectNextStationFragment("下一站");
                startNextFragment(selectNext);
                break;
            case R.id.btn_submit:
                if (StringUtil.isEmpty(deptName)) {
                    Helper.showSoundToast(mActivity, "请设置下一站", false);
                    break;
                }
                List<Sender> uploadItems = SendPieceManager.getInstance(mActivity).queryAll();
                if (uploadItems == null || uploadItems.size() <= 0) {
                    Helper.showSoundToast(mActivity, "没有需要上传的数据！", false);
                    break;
                }
                if (waitCount > 0) {
                    showWaitUploadTipsDialog(uploadItems);
                } else {
                    uploadNewSend(uploadItems);
                }
                break;
            case R.id.tv_top_bt_tip:
                startNextFragment(new BlueBoothFragment());
                break;
            case R.id.tv_pack_up:
                if (getResources().getString(R.string.open_up).equals(tv_pack_up.getText().toString())) {
                    tv_pack_up.setText(getResources().getString(R.string.pack_up));
                    Drawable arrow = getResources().getDrawable(R.drawable.arrow_up);
                    tv_pack_up.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                    ic_one.setVisibility(View.VISIBLE);
                    ic_two.setVisibility(View.VISIBLE);
                } else {
                    tv_pack_up.setText(getResources().getString(R.string.open_up));
                    Drawable arrow = getResources().getDrawable(R.drawable.arrow_down);
                    tv_pack_up.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                    ic_one.setVisibility(View.GONE);
                    ic_two.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_input:
                if (cb_input.isChecked() && !connectedBT) {
                    showBTTipsDialog();
                }
                break;
            case R.id.btn_calculate_vol:
                showCalculateVolDialog();
                break;
            case R.id.cb_auto_dzmd:
                if (billCode != null && billCode.size() > 0) {
                    showDzmdTips();
                } else {
                    if (!cb_auto_dzmd.isChecked()) {
                        showDzmdTips2();
                    }
                }
                break;
            case R.id.btn_to_wait:
                WaitingUploadFragment fr3 = new WaitingUploadFragment();
                startNextFragment(fr3);
                break;
            case R.id.btn_to_wrong:
                WrongSiteFragment fr1 = new WrongSiteFragment();
                startNextFragment(fr1);
                break;
            case R.id.btn_to_faild:
                ActivationFailsFragment fr2 = new ActivationFailsFragment();
                startNextFragment(fr2);
                break;
            case R.id.delete_view:
                // Manual deletion is offered only once a next station is set.
                if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
                    Helper.showSoundToast(mActivity, "请设置下一站", false);
                } else {
                    LoadingDelByHandFragement fr = new LoadingDelByHandFragement();
                    startNextFragment(fr);
                }
                break;
        }
    }

    private void uploadNewSend(List<Sender> uploadItems) {
        // A progress dialog is created only when none is open; closeBaseProgress removes it when
        // the handler receives message 99.
        if (baseProgress == null) {
            baseProgress = new BaseProgressDialog(mActivity);
            baseProgress.showDialogByMessage("正在上传数据...");
        }
        // The upload runs on its own thread and reports back through handler with type 2, while
        // the waybill rows for the same items are marked submitted and their upload is triggered
        // right away.
        new UploadThread(mActivity, handler, 2).start();
        SendPieceDzmdManager.getInstance(mActivity).modifySubmitStatus(uploadItems);
        UpdateTimer.getInstance(mActivity).toUploadSendPieceDzmdNew();

        BluetoothUtil.getInstance(mActivity).closeConnect(true);
    }

    @Override
    public void onScan(String result) {
        super.onScan(result);
        if (bScan) {
            Helper.playSound(mActivity, false);
        } else {
            if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
                Helper.showSoundToast(mActivity, "请设置下一站", false);
            } else {
                if (!ScanCodeCheckManager.checkNormalCode(result)) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
                } else {
                    if (StringUtil.isNotEmpty(result)) {
                        ChangQueryEntity changQueryEntity = null;
                        try {
                            // A failing lookup is printed and treated as no pending change, so the
                            // scan continues.
                            changQueryEntity = ChangeQueryManager.getInstance(mActivity).findByBillCodeOrChildCode(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                            handler.sendEmptyMessageDelayed(19, 3000);
                        }
                        if (!SendPieceManager.getInstance(mActivity).queryChildCodeIsExist(result)) {
                            downloadAllSubCode(result);
                        } else {
                            if (SendPieceManager.getInstance(mActivity).queryChildIsScan(result)) {
                                Helper.showSoundToast(mActivity, getString(R.string.barcode_is_scaned), false);
                            } else {
                                SendPieceManager.getInstance(mActivity).modifyIsScan(result, "1");
                                // For a code that passes check7FirstCode, the matching waybill row
                                // gets its scan time now and the waiting counter rises, since it
                                // was stored unscanned when its master was expanded.
                                if (ScanCodeCheckManager.check7FirstCode(result)) {
                                    SendPieceDzmdManager.getInstance(mActivity).modifyIsScan(result, "" + System.currentTimeMillis());
                                    addWaitUploadCount();

                                    UpdateTimer.getInstance(mActivity).toUploadSendPieceDzmdNew();
                                }
                                RecordsDbManager.getInstance().insertRecord(result, "发件扫描");
                                new refreshData().execute("scan");
                            }
                        }
                    }
                }
            }
        }
    }

    private void downloadAllSubCode(final String bill) {
        // The lookup runs on a new thread; the spinner stays up until onSuccess or onFail cancels
        // it.
        AppCommonTools.showSpinnerProDialog(mActivity, "正在下载运单号...");
        new Thread(new EwbSignQueryThread(mActivity, new WebServiceRunner.ResultListener<EwbSignQueryResponseDto>() {

            @Override
            public void onSuccess(EwbSignQueryResponseDto data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // A code that fails check7FirstCode cannot be stored without server data, so an
                // empty answer only produces a toast.
                if (data == null && !ScanCodeCheckManager.check7FirstCode(bill)) {
                    Helper.showSoundToast(mActivity, "单未上传，或CS端暂存未补录", false);
                    return;
                }
                // A code that passes check7FirstCode with auto activation checked is stored on its
                // own even without server data.
                if (data == null && ScanCodeCheckManager.check7FirstCode(bill) && cb_auto_dzmd.isChecked()) {
                    inster7StartBill(bill);
                    new refreshData().execute("scan");
                    return;
                }
                if (data == null || data.getHewbs() == null || data.getHewbs().size() <= 0) {
                    if (ScanCodeCheckManager.check7FirstCode(bill) && cb_auto_dzmd.isChecked()) {
                        inster7StartBill(bill);
                        new refreshData().execute("scan");
                        return;
                    }
                    Helper.showSoundToast(mActivity, "单未上传，或CS端暂存未补录", false);
                    return;
                }

                // The same weight and volume are applied to every piece stored below; a parse
                // failure leaves the failed value and any later one at 0.
                String strWeight = et_weight.getText().toString().trim();
                String strVol = et_vol.getText().toString().trim();
                double weight = 0;
                double vol = 0;
                try {
                    if (StringUtil.isNotEmpty(strWeight)) {
                        weight = Double.parseDouble(strWeight);
                    }
                    if (StringUtil.isNotEmpty(strVol)) {
                        vol = Double.parseDouble(strVol);
                    }
                    LogUtil.print("weight:" + weight + "___vol:" + vol);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every sub-code is stored, and only the one equal to the scanned code is marked
                // scanned and recorded. For example, scanning "S2" from S1, S2 and S3 under master
                // M stores S2 as "1" and S1, S3 and M as "0".
                for (String subCode : data.getHewbs()) {
                    if (StringUtil.isNotEmpty(subCode) && StringUtil.isNotEmpty(deptCode)) {
                        if (subCode.equals(bill)) {
                            entity = new SubTask();
                            entity.setMasterId(data.getEwbNo());
                            entity.setId(subCode);
                            entity.setLastNextStationCode(deptCode);
                            entity.setWeight(weight);
                            entity.setVolume(vol);
                            insertSendPiece(entity, "1");
                            RecordsDbManager.getInstance().insertRecord(subCode, "发件扫描");
                        } else {
                            entity = new SubTask();
                            entity.setMasterId(data.getEwbNo());
                            entity.setId(subCode);
                            entity.setLastNextStationCode(deptCode);
                            entity.setWeight(weight);
                            entity.setVolume(vol);
                            insertSendPiece(entity, "0");
                        }
                    }
                }
                // The master number is stored as a piece too, marked scanned only when it was
                // itself the scanned code; a history record for the scanned code is written in
                // both branches.
                if (data.getEwbNo().equals(bill)) {
                    entity = new SubTask();
                    entity.setMasterId(data.getEwbNo());
                    entity.setId(data.getEwbNo());
                    entity.setLastNextStationCode(deptCode);
                    entity.setWeight(weight);
                    entity.setVolume(vol);
                    insertSendPiece(entity, "1");
                    RecordsDbManager.getInstance().insertRecord(bill, "发件扫描");
                } else {
                    entity = new SubTask();
                    entity.setMasterId(data.getEwbNo());
                    entity.setId(data.getEwbNo());
                    entity.setLastNextStationCode(deptCode);
                    entity.setWeight(weight);
                    entity.setVolume(vol);
                    insertSendPiece(entity, "0");
                    RecordsDbManager.getInstance().insertRecord(bill, "发件扫描");
                }
                new refreshData().execute("scan");
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // A code that passes check7FirstCode with auto activation checked is stored
                // locally even when the lookup fails; otherwise a toast shows a fixed text for
                // that missing-waybill error or the returned message.
                if (ScanCodeCheckManager.check7FirstCode(bill) && cb_auto_dzmd.isChecked()) {
                    inster7StartBill(bill);
                    new refreshData().execute("scan");
                } else if (dto != null && StringUtil.isNotEmpty(dto.getErrorMsg()) && dto.getErrorMsg().equals("运单信息缺失")) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "单未上传，或CS端暂存未补录");
                } else {
                    AppCommonTools.showToastWithErrorSound(mActivity, dto != null ? dto.getErrorMsg() : msg);
                }
            }
        }, bill)).start();
    }

    /**
     * A 20-character code uses its leading 12 characters as master id, and any other length uses
     * the code itself. The piece is always stored as scanned, and if the weight or volume fails to
     * parse nothing is stored and no message is shown.
     */
    private void inster7StartBill(String bill) {
        try {
            String strWeight = et_weight.getText().toString().trim();
            String strVol = et_vol.getText().toString().trim();
            double weight = 0;
            double vol = 0;
            if (StringUtil.isNotEmpty(strWeight)) {
                weight = Double.parseDouble(strWeight);
            }
            if (StringUtil.isNotEmpty(strVol)) {
                vol = Double.parseDouble(strVol);
            }
            entity = new SubTask();
            if (bill.length() == 20) {
                String tempBill = bill.substring(0, 12);
                entity.setMasterId(tempBill);
            } else {
                entity.setMasterId(bill);
            }
            entity.setId(bill);
            entity.setLastNextStationCode(deptCode);
            entity.setWeight(weight);
            entity.setVolume(vol);
            insertSendPiece(entity, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver and EventBus registration made in onCreateView.
        super.onDestroy();
        unregisterUnsendCountReceiver();
        EventBus.getDefault().unregister(this);
        Log.e("LoadingCarMainFragment", "inner onDestroy");
    }

    class ListViewDividerAdapter<T> extends AbsCommonAdapter {

        public ListViewDividerAdapter(Context context, List<T> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, Object data, int position) {
            // The index is mirrored, so row 0 shows the last element of datas and the end of the
            // list appears at the top.
            Sender item = (Sender) getItem(datas.size() - 1 - position);
            TextView text = (TextView) holder.getView(R.id.textInfo);
            TextView text2 = (TextView) holder.getView(R.id.textInfo2);
            TextView text3 = (TextView) holder.getView(R.id.textInfo3);
            LinearLayout ll_view = (LinearLayout) holder.getView(R.id.ll_view);
            if (item != null) {
                text.setText(item.getBillCode());
                text2.setText("" + item.getWeight());
                text3.setText("" + item.getBackupTwo());
                // Scanned rows are shown on a green background and pieces still waiting to be
                // scanned on white.
                if (item.getIsScan().equals("1")) {
                    ll_view.setBackgroundDrawable(getResources().getDrawable(R.color.green));
                } else {
                    ll_view.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                }
            }
        }
    }


    /**
     * The optional first argument sets type; only "scan" clears the weight and volume afterwards.
     */
    class refreshData extends AsyncTask<Object, Object, List<Sender>> {

        List<Sender> billCodesTemp;
        private int scaned_count;
        String type = "";

        @Override
        protected List<Sender> doInBackground(Object... params) {
            if (params != null && params.length > 0) {
                type = (String) params[0];
            }
            // Both queries run off the main thread; tv_scan_count shows queryAllCount, while
            // tv_total shows how many rows the list holds.
            billCodesTemp = SendPieceManager.getInstance(mActivity).queryAllBillCode();
            scaned_count = SendPieceManager.getInstance(mActivity).queryAllCount();
            return billCodesTemp;
        }

        @Override
        protected void onPostExecute(List<Sender> results) {
            billCode.clear();
            if (results != null) {
                billCode.addAll(results);
            }
            adapter.notifyDataSetChanged();
            tv_scan_count.setText("" + scaned_count);
            tv_total.setText("" + billCode.size());
            // With cb_clean checked, weight and volume are emptied after each scan so one parcel's
            // values are not reused for the next.
            if (cb_clean.isChecked()) {
                if (type.equals("scan")) {
                    et_weight.setText(null);
                    et_vol.setText(null);
                }
            }
        }
    }

    private void showBTTipsDialog() {
        // Built and shown once, then reused. Any button unchecks cb_input, and the confirming one
        // also opens the Bluetooth settings screen.
        if (dialog_bt_tips == null) {
            dialog_bt_tips = new BaseDialog(mActivity);
            dialog_bt_tips.setTitles("注意事项");
            dialog_bt_tips.setMessage(getResources().getString(R.string.bt_not_connect_notice));
            dialog_bt_tips.show();
            dialog_bt_tips.setOnBackClickListener(new OnBackClickListener() {

                @Override
                public void onBackClickListener(boolean sureBtn) {
                    cb_input.setChecked(false);
                    if (sureBtn) {
                        // 跳转蓝牙设置页面
                        startNextFragment(new BlueBoothFragment());
                    }
                }
            });
        }
        if (!dialog_bt_tips.isShowing()) {
            dialog_bt_tips.show();
        }

    }

    private void showWaitUploadTipsDialog(final List<Sender> uploadItems) {

        if (dialog_wait_tips == null) {
            dialog_wait_tips = new BaseDialog(mActivity);
            dialog_wait_tips.setTitles("注意：");
            dialog_wait_tips.setMessage(getResources().getString(R.string.have_wait_upload_data_notice));
            dialog_wait_tips.show();
        }
        // The listener is replaced on every call so confirming uploads the list from this submit,
        // not the one captured when the dialog was first built.
        dialog_wait_tips.setOnBackClickListener(new OnBackClickListener() {

            @Override
            public void onBackClickListener(boolean sureBtn) {
                if (sureBtn) {
                    uploadNewSend(uploadItems);
                }
            }
        });
        if (!dialog_wait_tips.isShowing()) {
            dialog_wait_tips.show();
        }

    }

    private void showBlindZoneTipsDialog(String billCode) {
        // Scanning stays blocked from here until the dialog's button is pressed; a reused dialog
        // only gets its message updated with the new code.
        bScan = true;
        if (dialog_zone_tips == null) {
            dialog_zone_tips = new BaseDialog(mActivity);
            dialog_zone_tips.setTitles("注意：");
            String tips = String.format(getResources().getString(R.string.blind_zone_tips), billCode);
            dialog_zone_tips.setMessage(tips);
            dialog_zone_tips.show();
            dialog_zone_tips.getvCanncel().setVisibility(View.GONE);
            dialog_zone_tips.setOnBackClickListener(new OnBackClickListener() {

                @Override
                public void onBackClickListener(boolean sureBtn) {
                    bScan = false;
                }
            });
        } else {
            String tips = String.format(getResources().getString(R.string.blind_zone_tips), billCode);
            dialog_zone_tips.setMessage(tips);
        }
        if (!dialog_zone_tips.isShowing()) {
            dialog_zone_tips.show();
        }
    }

    @Override
    public void assist() {
        QueryUploadRecordFragment fr = new QueryUploadRecordFragment();
        Bundle args = new Bundle();
        args.putString("Title", "发件查询");
        fr.setArguments(args);
        startNextFragment(fr);
    }

    @Override
    public void recoverAssistButton() {
        // Shows the assist button labelled for queries and routes its clicks to assist.
        super.recoverAssistButton();
        Button assistButton = getAssistButton();
        if (assistButton != null) {
            assistButton.setVisibility(View.VISIBLE);
            assistButton.setText("查询");
            assistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assist();
                }
            });
        }
    }

    private void showDzmdTips() {
        if (dialog_dzmd == null) {
            dialog_dzmd = new BaseDialog(mActivity);
            dialog_dzmd.setTitles("注意：");
            dialog_dzmd.setMessage("您当前有数据未上传，不能变更勾选状态，请先上传数据后再变更勾选状态！");
            dialog_dzmd.show();
            dialog_dzmd.getvCanncel().setVisibility(View.GONE);
            dialog_dzmd.setOnBackClickListener(new OnBackClickListener() {

                @Override
                public void onBackClickListener(boolean bool) {
                    // At click time dzmdChecked already holds the new state, so negating it puts
                    // the box back where it was.
                    cb_auto_dzmd.setChecked(!dzmdChecked);
                    dialog_dzmd.dismiss();
                }
            });
        }
        dialog_dzmd.show();

    }

    private void showDzmdTips2() {
        if (dialog_dzmd_2 == null) {
            dialog_dzmd_2 = new BaseDialog(mActivity);
            dialog_dzmd_2.setTitles("注意：");
            dialog_dzmd_2.setMessage("取消该勾选框时，发件扫描不再自动激活电子面单，未激活的电子面单无法上传发件扫描数据！");
            dialog_dzmd_2.show();
            dialog_dzmd_2.setOnBackClickListener(new OnBackClickListener() {

                @Override
                public void onBackClickListener(boolean bool) {
                    // Confirming (true) keeps the box unchecked, and any other answer checks it
                    // again.
                    cb_auto_dzmd.setChecked(!bool);
                    dialog_dzmd_2.dismiss();
                }
            });
        }
        dialog_dzmd_2.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFromBT(String msg) {
        if (!cb_input.isChecked() && isFirst && !"refreshCount".equals(msg)) {
            cb_input.setChecked(true);
            isFirst = false;
        }
        if (StringUtil.isNotEmpty(msg)) {
            if (cb_input.isChecked()) {
                if ("蓝牙设备已断开，请检查重新设置或重启蓝牙设备！".equals(msg)) {
                    AppCommonTools.showToast(mActivity, msg);
                } else if (!msg.contains("已连接蓝牙设备") && !msg.contains("refreshCount")) {
                    et_weight.setText(msg);
                    // If the weight field's filter shortens the text, msg.length() can fall
                    // outside it and the caret goes to 0 instead.
                    try {
                        et_weight.setSelection(msg.length());
                    } catch (Exception e) {
                        et_weight.setSelection(0);
                    }
                }
            }
            if (msg.contains("showBlindZoneTips")) {
                showBlindZoneTipsDialog(msg.substring("showBlindZoneTips".length()));
            } else if ("refreshCount".equals(msg)) {
                initWrongCounts();
            } else if (msg.contains("已连接蓝牙设备")) {
                connectedBT = true;
                tv_top_bt_tip.setText(msg);
                tv_top_bt_tip.setBackgroundResource(R.drawable.top_bt_connect_text_selector);
                cb_input.setChecked(true);
            } else if ("蓝牙设备已断开，请检查重新设置或重启蓝牙设备！".equals(msg)) {
                setDisconnectBt();
            }
        }

    }

    /**
     * Reads the wrong-site, activation-failed and waiting-upload counts from the waybill table and
     * shows each through an HTML-formatted string; it also resets waitCount to the stored value.
     */
    private void initWrongCounts() {
        wrongCount = SendPieceDzmdManager.getInstance(mActivity).queryWrongSiteCount();
        String displayWrongCount = String.format(getResources().getString(R.string.wrong_site_counts), wrongCount);
        tv_worong_counts.setText(Html.fromHtml(displayWrongCount));
        failedCount = SendPieceDzmdManager.getInstance(mActivity).queryActivationFailedCount();
        String displayFailedCount = String.format(getResources().getString(R.string.activation_failed_counts), failedCount);
        tv_faild_counts.setText(Html.fromHtml(displayFailedCount));
        waitCount = SendPieceDzmdManager.getInstance(mActivity).queryWaitUploadCount();
        String displayWaitCount = String.format(getResources().getString(R.string.wait_upload_counts), waitCount);
        tv_wait_counts.setText(Html.fromHtml(displayWaitCount));
    }

    /**
     * Marks Bluetooth as disconnected and unchecks cb_input, which re-enables manual weight entry
     * through onCheckedChangeListener.
     */
    private void setDisconnectBt() {
        connectedBT = false;
        tv_top_bt_tip.setText(getResources().getString(R.string.disconnected_bt));
        tv_top_bt_tip.setBackgroundResource(R.drawable.top_bt_text_selector);
        cb_input.setChecked(false);
    }

    /**
     * Raises the waiting count in memory without querying the database; the next initWrongCounts
     * replaces it with the stored count.
     */
    private void addWaitUploadCount() {
        waitCount += 1;
        String displayWaitCount = String.format(getResources().getString(R.string.wait_upload_counts), waitCount);
        tv_wait_counts.setText(Html.fromHtml(displayWaitCount));
    }
}
