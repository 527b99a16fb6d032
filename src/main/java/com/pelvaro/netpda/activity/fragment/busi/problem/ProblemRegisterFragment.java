/*
 * Registers a problem parcel: the user scans or types a waybill number, picks a problem type and
 * notice site, writes a remark, and can attach photos and piece counts before saving to the local
 * database. When the view is first built, all sites are loaded in the background into the
 * notice-site autocomplete list. A scan or the query button calls a web service. A successful
 * reply records the verified number in barCodeSrc and fills in the site, and saveData refuses any
 * number that differs from it. When built with an existing ProblemEntity, the fields are prefilled
 * and saving updates that record instead of inserting one.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.ProblemTypeEntity;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.PatternUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseAutoCompleteTextView;
import com.pelvaro.netpda.view.ProblemTypeSpinner;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ProblemQueryStationRequest;
import com.pelvaro.webservice.net.response.ProblemQueryStationDto;
import com.pelvaro.webservice.net.thread.ProblemQueryStationThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题件登记
 */
@SuppressLint("ValidFragment")
public class ProblemRegisterFragment extends ScanFragment implements View.OnClickListener {

    /**
     * Source of the waybill number; getContent() is what validation, the query and saving read.
     */
    private BaseEditText barcodeEditText;
    private ProblemTypeSpinner problemTypeSp;
    private BaseAutoCompleteTextView informEditText;
    private ImageView takePhotoBtn;
    private CheckBox takePhotoCheckBox;
    private TextView picCountTextView;
    private EditText remarkEditText;
    private EditText et_realPiece;
    private EditText et_lessPiece;
    /**
     * Photo paths, null until photos exist; joined with ";" when saved and split on ";" when an
     * existing record is prefilled.
     */
    private ArrayList<String> photoList;
    /**
     * Id of the chosen notice site, set by a list selection or a successful query and written to
     * the saved entity.
     */
    private String noticeSiteId = "";
    private String noticeSiteName;
    /**
     * Waybill number confirmed by the last successful station query; stays empty until one
     * succeeds, so no save can pass before that.
     */
    private String barCodeSrc = "";
    /**
     * Visible only for the "少件" problem type; its visibility decides whether piece counts are
     * validated and stored.
     */
    private TableRow tr_piece;

    /**
     * Cached root view, so onCreateView inflates and binds widgets only on its first call.
     */
    View view = null;
    /**
     * Backing list of the notice-site adapter, refilled by QueryInfoloadTask.
     */
    List<SearchKeyEntity> datas = new ArrayList<SearchKeyEntity>();
    ArrayAdapter adapter = null;
    private Button queryStation;

    /**
     * Database manager used by saveData for both inserting and updating problem records.
     */
    private ProblemBizManager dbManager = ProblemBizManager
            .getInstance(mActivity);

    /**
     * Record being edited; null means a new registration, which switches saveData between update
     * and insert.
     */
    private ProblemEntity prop;

    public ProblemRegisterFragment() {

    }

    /**
     * Edit mode: the record's values are copied into the widgets in onCreateView.
     */
    public ProblemRegisterFragment(ProblemEntity prop) {
        this();
        this.prop = prop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate only once; later calls reuse the cached view and the widget references bound
        // from it.
        if (view == null) {
            view = inflater.inflate(R.layout.problem_register_layout, container, false);
            initView(view);
        }
        // Runs on every call; the setters replace earlier listeners rather than adding more.
        initListener();
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned again.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }

        // Prefill from the record under edit.
        if (prop != null) {
            // 单号
            barcodeEditText.setText(prop.getBillCode());
            // 通知网点
            informEditText.setText(prop.getNoticeSiteName());
            remarkEditText.setText(prop.getRemark());
            et_lessPiece.setText(prop.getLessPiece());
            et_realPiece.setText(prop.getRealPiece());
            // 问题件类型
            String problemType = prop.getProblemType();
            if (StringUtil.isNotEmpty(problemType)) {

                // A probe entity carrying only the stored id is searched in the spinner; a miss
                // (-1) keeps the current selection.
                ProblemTypeEntity problemTypeEntity = new ProblemTypeEntity();
                problemTypeEntity.setPROBLEM_ID(problemType);
                int index = problemTypeSp.indexOf(problemTypeEntity);
                if (index > -1) {
                    problemTypeSp.setSelection(index);
                }
            }

            String path = prop.getPicPath();

            if (StringUtil.isNotEmpty(path)) {
                // For example "a.jpg;b.jpg" gives two paths, while a path of only separators such
                // as ";;" gives an empty array and returns early.
                String[] arrays = path.split(";");

                if (arrays == null || arrays.length == 0) {
                    return view;
                }
                // Copied into a mutable list because saveData later clears it.
                photoList = new ArrayList<String>();
                for (String str : arrays) {
                    photoList.add(str);
                }
                setupPhotoCount();
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("问题件登记");
        // TakePhotoFragment hands back its photo list and remark through this fragment's
        // arguments, tagged with its name.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 是否从拍照页返回
            String fromFragment = bundle.getString("tag");
            if ("TakePhotoFragment".equals(fromFragment)) {
                // Replaces the list outright; a missing list becomes null and setupPhotoCount then
                // unchecks the box.
                photoList = bundle.getStringArrayList("photo_list");
                setupPhotoCount();
                String remarkContent = bundle.getString("remark");
                if (StringUtil.isNotBlank(remarkContent)) {
                    remarkEditText.setText(remarkContent);
                }
            }
        }
    }

    private void setupPhotoCount() {
        // The checkbox state is what saveData uses to decide whether photo paths are stored.
        if (photoList != null && photoList.size() > 0) {
            takePhotoCheckBox.setChecked(true);
            picCountTextView.setText("" + photoList.size());
        } else {
            takePhotoCheckBox.setChecked(false);
            picCountTextView.setText("");
        }
    }

    @Override
    public void assist() {
        // The assist button triggers a save.
        saveData();
    }

    @Override
    public void recoverAssistButton() {
        super.recoverAssistButton();
        Button assistButton = getAssistButton();
        if (assistButton != null) {
            assistButton.setVisibility(View.VISIBLE);
            assistButton.setText("保存");
            // Turns the shared assist button into this screen's save button each time it is
            // restored.
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    assist();
                }
            });
        }
    }

    private void initView(View v) {
        barcodeEditText = (BaseEditText) v.findViewById(R.id.waybill_number_one);
        problemTypeSp = (ProblemTypeSpinner) v.findViewById(R.id.the_type_spinner);
        informEditText = (BaseAutoCompleteTextView) v.findViewById(R.id.waybill_number_two); // 通知网点
        takePhotoCheckBox = (CheckBox) v.findViewById(R.id.cb_take_photo);
        picCountTextView = (TextView) v.findViewById(R.id.tv_photo_count);
        remarkEditText = (EditText) v.findViewById(R.id.edit_remark);
        et_lessPiece = (EditText) v.findViewById(R.id.et_lessPiece);
        et_realPiece = (EditText) v.findViewById(R.id.et_realPiece);
        tr_piece = (TableRow) v.findViewById(R.id.tr_piece);
        takePhotoBtn = (ImageView) v.findViewById(R.id.btn_photo);
        queryStation = (Button) v.findViewById(R.id.btn_query);
        // The adapter wraps datas directly, so refilling that list and notifying is enough to
        // update the suggestions.
        adapter = new ArrayAdapter(mActivity, R.layout.auto_text_adapter, datas);
        informEditText.setAdapter(adapter);

        barcodeEditText.requestFocus();

        // 进入时加载一次网点数据
        showSation("");
    }

    private void initListener() {

        takePhotoBtn.setOnClickListener(this);

        queryStation.setOnClickListener(this);

        /*
         * 选中通知网点 获取ID
         */
        informEditText
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Copies both name and id from the chosen entry; typing text without
                        // picking an entry leaves the previous id in place.
                        if (parent.getCount() > 0) {
                            SearchKeyEntity data = (SearchKeyEntity) parent
                                    .getItemAtPosition(position);
                            informEditText.setText("" + data.getSelectName());
                            noticeSiteId = "" + data.getId();
                            noticeSiteName = data.getSelectName();
                        }
                    }
                });

        problemTypeSp
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {

                        if (parent.getCount() > 0) {
                            // Matches the selected item's display text, so a renamed type would no
                            // longer show the piece row. Other types clear both counts so hidden
                            // values are not saved.
                            if ("少件".equals(parent.getSelectedItem().toString())) {

                                tr_piece.setVisibility(View.VISIBLE);
                            } else {
                                tr_piece.setVisibility(View.GONE);
                                et_realPiece.setText("");
                                et_lessPiece.setText("");
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

    }

    @Override
    public void backPrevFragment() {
        super.backPrevFragment();
    }

    /**
     * Starts the background site load; the task receives the barcode but queries all sites
     * regardless.
     */
    protected void showSation(String barcode) {
        new QueryInfoloadTask().execute(barcode);
    }

    @Override
    public void onScan(String result) {
        if (StringUtil.isNotEmpty(result)) {
            // An illegal code is rejected before it reaches the input field.
            if (!ScanCodeCheckManager.checkNormalCode(result)) {
                AppCommonTools.showToastWithErrorSound(mActivity ,"单号非法");
                return;
            } else {
                barcodeEditText.setText(result);
                // Also requires the notice-site text to be filled, so a scan with an empty site
                // field never queries the server.
                if (checkItem(barcodeEditText.getContent())) {
                    queryStation();
                }
            }
        }
    }

    // 保存
    private void saveData() {
        // Checks run in order and stop at the first failure with an error sound.
        ProblemEntity entity;

        String barcode = barcodeEditText.getContent();
        String lessPiece = et_lessPiece.getText().toString();
        String realPiece = et_realPiece.getText().toString();

        // For example, after querying 123 and then editing the field to 124, saving is rejected
        // until 124 is queried.
        if (!barCodeSrc.equals(barcode)) {
            // 已查询的单号与输入号码不相同
            AppCommonTools.showToastWithErrorSound(mActivity, "运单号未被验证,请检查");
            return;
        } else if (barcode.isEmpty()) {
            AppCommonTools.showToastWithErrorSound(mActivity, "运单号不能为空");
            return;
        } else if ("".equals(informEditText.getText().toString())) {
            AppCommonTools.showToastWithErrorSound(mActivity, "通知网点不能为空");
            return;
        } else if (StringUtil.isEmpty(remarkEditText.getText().toString())) {
            AppCommonTools.showToastWithErrorSound(mActivity, "问题件备注不能为空");
            return;
        } else {

            // Example: 2 missing out of 5 passes; 6 out of 5 fails; 0 fails; a blank or
            // non-numeric real count throws and shows the "不正确" message.
            if (tr_piece.getVisibility() == View.VISIBLE) {

                if (StringUtil.isEmpty(lessPiece)) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "少件数量不能为空");
                    return;
                }

                try {
                    int lessInt = Integer.valueOf(lessPiece);
                    int realInt = Integer.valueOf(realPiece);

                    // 少件只能大于0
                    if (lessInt <= 0) {
                        AppCommonTools.showToastWithErrorSound(mActivity, "少件数量必须大于0");
                        return;
                    }

                    // 少件不能大于录单件数
                    if (lessInt > realInt) {
                        AppCommonTools.showToastWithErrorSound(mActivity, "少件数量不能大于录单件数");
                        return;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppCommonTools.showToastWithErrorSound(mActivity, "少件数量或者录单件数不正确");
                    return;
                }
            }

            entity = new ProblemEntity();

            if (tr_piece.getVisibility() == View.VISIBLE) {

                entity.setRealPiece(realPiece);
                entity.setLessPiece(lessPiece);
            }

            entity.userid = AneFilePreference.getInstance(mActivity).getUserId();
            entity.siteid = AneFilePreference.getInstance(mActivity).getSiteId();
            // The record id comes from the current date/time as a long.
            entity.setId(DateUtil.getDateLong());
            entity.setBillCode(barcode);
            entity.setRemark(remarkEditText.getText().toString());

            entity.setGunNumber(AneFilePreference.getInstance(mActivity).getIMIE());

            // Null when the spinner has no types loaded, which stops the save.
            ProblemTypeEntity proType = problemTypeSp.getSelectedItem();
            if (proType == null) {

                AppCommonTools.showToastWithErrorSound(mActivity, "请下载问题件类型表");
                return;
            }

            entity.setProblemType(proType.getPROBLEM_ID());
            entity.setProblemTypeStr(proType.getPROBLEM_NAME());
            entity.setNoticeSite("" + noticeSiteId);
            entity.setNoticeSiteName(noticeSiteName);
            entity.setScanDate(DateUtil.getYearMonthDayTime());
            // Paths are joined without a trailing separator, e.g. ["a","b"] becomes "a;b".
            if (takePhotoCheckBox.isChecked()) {
                StringBuilder path = new StringBuilder();
                for (int i = 0; i < photoList.size(); i++) {
                    path.append(photoList.get(i));
                    if (i != photoList.size() - 1) {
                        path.append(";");
                    }
                }
                entity.setPicPath(path.toString());
            }

            boolean flag = false;

            // Editing updates the original record; only a fresh insert also writes a history
            // entry.
            if (prop != null) {

                flag = dbManager.update(prop, entity);
            } else {

                flag = dbManager.insert(entity);
                if (flag) {
                    RecordsDbManager.getInstance()
                            .insertRecord(barcode, "问题件扫描");
                }
            }

            // On success the photos are dropped and the input fields reset, keeping the problem
            // type selection.
            if (flag) {
                AppCommonTools.showTextSoundAndVibrator(mActivity, "保存成功", true);
                //释放照片信息
                if (photoList != null) {
                    photoList.clear();
                }
                photoList = null;

                // In edit mode the screen also closes after saving.
                if (prop != null) {
                    // 保存成功之后backPrev
                    mActivity.onBackPressed();
                }

                // 清除信息，保留部分数据
                takePhotoCheckBox.setChecked(false);
                picCountTextView.setText("");
                barcodeEditText.setText("");
                remarkEditText.setText("");
                informEditText.setText("");
                et_realPiece.setText("");
                et_lessPiece.setText("");

                barcodeEditText.requestFocus();

                // The site field stays unfocusable until a successful query makes it focusable
                // again in display().
                informEditText.setFocusable(false);

            } else {
                // A false result from the database manager is reported as a duplicate
                // registration.
                AppCommonTools.showTextSoundAndVibrator(mActivity, "问题单号信息重复登记", false);
            }

        }
    }

    /**
     * Validates a scanned number: not empty, matching the scan pattern, and a notice site already
     * filled in.
     */
    private boolean checkItem(String barcode) {
        if (StringUtil.isEmpty(barcode)) {
            AppCommonTools.showToastWithErrorSound(mActivity ,"运单号不能为空");
            return false;
        }

        if (!PatternUtil.isScanNumeric(barcode)) {
            AppCommonTools.showToastWithErrorSound(mActivity ,"运单号长度不对");
            return false;
        }

        if (informEditText.getText().toString().isEmpty()) {
            AppCommonTools.showToastWithErrorSound(mActivity ,"通知站点不能为空");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Passes the current photos and remark on; they come back through the arguments read in
        // onResume.
        if (v.equals(takePhotoBtn)) {
            startNextFragment(new TakePhotoFragment(photoList, remarkEditText.getText()
                    .toString()));
        }

        if (v.equals(queryStation)) {

        	queryStation();
        }
    }

    /**
     * 按单号查询通知站点
     */
    private void queryStation() {
        // The spinner dialog is dismissed in both callbacks.
        AppCommonTools.showSpinnerProDialog(mActivity, "正在查询通知站点...");

        // 查询请求
        ProblemQueryStationRequest request = new ProblemQueryStationRequest();

        // 获取要查询的单号
        request.setEwbNo(barcodeEditText.getContent());

        // 连接对象
        ProblemQueryStationThread thread = new ProblemQueryStationThread(
                mActivity, new WebServiceRunner.ResultListener<ProblemQueryStationDto>() {

                    @Override
                    public void onSuccess(final ProblemQueryStationDto data) {
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        if (data != null) {

                            // The verified number is read again when the reply arrives, and that
                            // value is what saveData compares against.
                            barCodeSrc = barcodeEditText.getContent();

                            display(data);
                        } else {
                            AppCommonTools.showErrorMsgDialog(mActivity,"没有该记录");
                        }
                    }

                    @Override
                    public void onFail(String msg, MessageResultDto dto) {
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        if (dto != null && StringUtil.isNotEmpty(dto.getErrorMsg())) {

                            AppCommonTools.showErrorMsgDialog(mActivity,dto.getErrorMsg());
                        } else {
                            AppCommonTools.showErrorMsgDialog(mActivity,"没有该记录");
                        }
                    }

                }, request);
        // The request runs on a new plain thread, not on the UI thread.
        new Thread(thread).start();
    }

    /**
     * 显示查询到的通知站点
     *
     * @param data
     *            查询结果
     */
    private void display(ProblemQueryStationDto data) {
        // Overwrites any site the user picked with the one returned for the waybill.
        informEditText.setText("" + data.getSiteName());
        noticeSiteId = "" + data.getSiteId();
        noticeSiteName = data.getSiteName();
        informEditText.setFocusable(true);
        // Prefills the recorded piece count, which is the upper bound for the missing-piece count
        // in saveData.
        et_realPiece.setText(""+data.getRealPiece());
    }

    // 加载数据库
    @SuppressLint("UseValueOf")
    class QueryInfoloadTask extends
            AsyncTask<Object, Object, List<SearchKeyEntity>> {
        @Override
        protected List<SearchKeyEntity> doInBackground(Object... params) {
            // Reads the site table off the UI thread; onPostExecute then swaps the results into
            // the adapter's list on the UI thread.
            String barcode = (String) params[0];

            List<SearchKeyEntity> sites = SiteManager.getInstance(mActivity)
                    .queryDataAll();
            return sites;
        }

        @Override
        protected void onPostExecute(List<SearchKeyEntity> result) {

            // A null result empties the suggestions instead of keeping stale ones.
            if (result != null) {
                datas.clear();
                datas.addAll(result);
            } else {
                datas.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

}
