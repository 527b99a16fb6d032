/*
 * Looks up tracking details for a waybill number and shows the goods, creation time, sending and
 * dispatch sites, piece count, contact phones, package type, volume and charges. It also links to
 * the operation record and the special-goods report. query runs ExpressTrackingTask with the
 * barcode field's content, whether typed and sent with the button or scanned. Its success callback
 * stores the response in vo and the scan records in scanInfos, and display copies vo into the
 * views; onResume calls display again while vo exists. The decrypt button sends the shown phone
 * numbers and the waybill number to GetServiceApi through RxJava, then writes the decrypted
 * numbers into both vo and the views, so a later display call keeps them.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.teldecrypt.bean.TelDecryptResponse;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.net.tracking.ExpressTrackingResponse;
import com.pelvaro.webservice.net.tracking.ExpressTrackingTask;
import com.pelvaro.webservice.net.tracking.json.ExpressScanArray;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 快件跟踪查询
 */
public class TrackExpressFragment extends ScanFragment implements
        View.OnClickListener {
    /**
     * Last non-null tracking response; stays null until a query returns data. The operation-record
     * button and the redraw in onResume both check it.
     */
    private ExpressTrackingResponse vo;
    private BaseEditText barcodeEditText;
    private Button queryBtn, operateBtn;
    private Button decrypt_phone;
    private TextView goodsNameTextView, createTimeTextView,
            departDeptTextView, departDeptPhoneTextView, arrivedDeptTextView,
            countTextView, tv_is_report, tv_recever_phone,
            tv_sender, tv_sender_phone,
            tv_package_type, tv_vol, tv_collect_charge, tv_cod_charge;

    /**
     * Scan records for the operation-record screen; set to null at the start of each query and
     * filled only when the response has a non-empty scanArray.
     */
    private List<ExpressScanArray> scanInfos;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up only once for the cached layout, but listeners are set again on
        // every call.
        if (view == null) {
            view = inflater.inflate(R.layout.track_express_fragment, container,
                    false);
            initView(view);
        }
        initListener();
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        queryBtn = (Button) view.findViewById(R.id.btn_query);
        operateBtn = (Button) view.findViewById(R.id.operate_record);
        barcodeEditText = (BaseEditText) view.findViewById(R.id.et_barcode);
        goodsNameTextView = (TextView) view.findViewById(R.id.goods_name);
        createTimeTextView = (TextView) view.findViewById(R.id.time);
        departDeptTextView = (TextView) view.findViewById(R.id.depart_dept);
        departDeptPhoneTextView = (TextView) view.findViewById(R.id.depart_dept_phone);
        arrivedDeptTextView = (TextView) view.findViewById(R.id.arrived_dept);
        countTextView = (TextView) view.findViewById(R.id.count);

        tv_is_report = (TextView) view.findViewById(R.id.tv_is_report);

        tv_recever_phone = (TextView) view.findViewById(R.id.tv_recever_phone);

        decrypt_phone = (Button) view.findViewById(R.id.decrypt_phone);

        tv_sender = (TextView) view.findViewById(R.id.tv_sender);
        tv_sender_phone = (TextView) view.findViewById(R.id.tv_sender_phone);

        tv_package_type = (TextView) view.findViewById(R.id.tv_package_type);
        tv_vol = (TextView) view.findViewById(R.id.tv_vol);
        tv_collect_charge = (TextView) view.findViewById(R.id.tv_collect_charge);
        tv_cod_charge = (TextView) view.findViewById(R.id.tv_cod_charge);

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("快件跟踪查询");
        barcodeEditText.requestFocus();
        // Redraws the last result when returning to this screen, for example after leaving the
        // report or record fragment.
        if (vo != null) {
            display();
        }
    }

    private void initListener() {
        operateBtn.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
        tv_is_report.setOnClickListener(this);
        decrypt_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                query();
                break;
            case R.id.tv_is_report:
                String isReport = tv_is_report.getText().toString().trim();
                // The label text serves as state: display sets the special-goods report text only
                // when isSiteAbnormal is 1, and only that text leads to navigation.
                if ("特殊货物报备".equals(isReport)) {
                    // Passes the field's current content, which may differ from the queried number
                    // if it was edited after the query; ReportQueryFragment cuts it to 12
                    // characters and queries it as soon as it is created.
                    String code = barcodeEditText.getContent();
                    ReportQueryFragment fragment = new ReportQueryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("billCode", code);
                    fragment.setArguments(bundle);
                    startNextFragment(fragment);
                }
                break;
            case R.id.decrypt_phone:
                String phoneNumber = tv_recever_phone.getText().toString().trim();
                String senderPhoneNumber = tv_sender_phone.getText().toString().trim();
                // No request is sent if both numbers are empty, or if both are numeric, which is
                // taken to mean they are already decrypted. If only one is numeric, both are still
                // sent.
                if (StringUtil.isEmpty(phoneNumber) && StringUtil.isEmpty(senderPhoneNumber)) {
                    AppCommonTools.showToast(mActivity, "电话号码为空！");
                    return;
                }

                if (StringUtil.isNumeric(phoneNumber) && StringUtil.isNumeric(senderPhoneNumber)) {
                    AppCommonTools.showToast(mActivity, "电话号码已解密！");
                    return;
                }

                // Reads the waybill from getText, while query reads it from getContent.
                String ewbNo = barcodeEditText.getText().toString().trim();
                if (StringUtil.isEmpty(ewbNo)) {
                    AppCommonTools.showToast(mActivity, "运单号为空！");
                    return;
                }
                telDecrypt(phoneNumber, senderPhoneNumber, ewbNo);
                break;
            case R.id.operate_record:
                // A null vo means no query has returned data yet. A failed later query leaves the
                // earlier vo in place, and scanInfos, reset at each query, then blocks the stale
                // records.
                if (vo == null) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "请先查询单号!");
                    barcodeEditText.requestFocus();
                } else {
                    if (scanInfos == null) {
                        AppCommonTools.showToastWithErrorSound(mActivity, "未查询到记录信息");
                        return;
                    }
                    startNextFragment(new OperateRecordFragment(scanInfos));
                }
                break;
            default:
                break;
        }

    }

    /**
     * After the empty check, the task runs with the field's content. Any non-null response is
     * stored in vo and displayed even when createTime is empty; an empty createTime only adds the
     * no-information toast and leaves scanInfos null.
     */
    private void query() {
        String code = barcodeEditText.getContent();
        if (code == null || "".equals(code)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "单号不能为空");
            return;
        }

        scanInfos = null;
        ExpressTrackingTask task = new ExpressTrackingTask(mActivity);
        task.setListener(new ExpressTrackingTask.ExpressResultListener() {

            @Override
            public void onSuccess(ExpressTrackingResponse data) {
                if (data != null) {
                    vo = data;
                    if (vo.createTime == null || "".equals(vo.createTime)) {
                        AppCommonTools.showToastWithErrorSound(mActivity, "没有该单信息");
                    } else {
                            if (data.scanArray != null && data.scanArray.size() > 0) {
                                scanInfos = data.scanArray;
                            }
                    }
                    display();
                } else {
                    AppCommonTools.showToastWithErrorSound(mActivity, "未查询到数据");
                }
            }

            @Override
            public void onFail(String msg) {
                AppCommonTools.showToastWithErrorSound(mActivity, msg);
            }
        });
        task.execute(code);

    }

    /**
     * Requires vo to be non-null. The first four fields are built by string concatenation, so a
     * null value appears as the text "null"; the remaining fields pass the value straight to
     * setText.
     */
    private void display() {
        if (vo.isSiteAbnormal == 1) {
            tv_is_report.setTextColor(getResources().getColor(R.color.red));
            tv_is_report.setText("特殊货物报备");
        } else {
            tv_is_report.setTextColor(getResources().getColor(
                    R.color.list_divider));
            tv_is_report.setText("未报备");
        }
        goodsNameTextView.setText("" + vo.goodsName);
        createTimeTextView.setText("" + vo.createTime);
        departDeptTextView.setText("" + vo.sendSite);
        arrivedDeptTextView.setText("" + vo.dispatchSite);
        countTextView.setText(vo.piece);

        departDeptPhoneTextView.setText(vo.sendSitePhone);

        // The mobile number is used unless it is empty or the "/" placeholder, in which case the
        // landline is used. If both are unusable, setText is not called and the view keeps what it
        // showed before.
        if (StringUtil.isNotEmpty(vo.receiveCustomerPhone)
                && !"/".equals(vo.receiveCustomerPhone)) {
            tv_recever_phone.setText(vo.receiveCustomerPhone);
        } else if (StringUtil.isNotEmpty(vo.receiveCustomerTelePhone)) {
            tv_recever_phone.setText(vo.receiveCustomerTelePhone);
        }

        if (StringUtil.isNotEmpty(vo.sendCustomerPhone)
                && !"/".equals(vo.sendCustomerPhone)) {
            tv_sender_phone.setText(vo.sendCustomerPhone);
        } else if (StringUtil.isNotEmpty(vo.sendCustomerTelePhone)) {
            tv_sender_phone.setText(vo.sendCustomerTelePhone);
        }

        tv_sender.setText(vo.sendCustomerName);
        tv_package_type.setText(vo.packageType);
        tv_vol.setText(vo.vol);
        tv_collect_charge.setText(vo.collectCharge);
        tv_cod_charge.setText(vo.codCharge);
    }

    @Override
    public void onScan(String result) {
        if (StringUtil.isNotEmpty(result)) {
            barcodeEditText.setText(result);
            query();
        }

    }

    /**
     * 电话解密
     */
    private void telDecrypt(final String phoneNumber, final String senderPhoneNumber, String ewbNo) {
        // Only non-empty numbers are sent, receiver first and then sender; onNext below relies on
        // this order to match the answers.
        List<String> encryptStrList = new ArrayList<>();
        if (StringUtil.isNotEmpty(phoneNumber)) {
            encryptStrList.add(phoneNumber);
        }
        if (StringUtil.isNotEmpty(senderPhoneNumber)) {
            encryptStrList.add(senderPhoneNumber);
        }

        Observable<TelDecryptResponse> observable = GetServiceApi.getInstance(mActivity)
                .telListDecryptWithMenu(encryptStrList, ewbNo, "快件跟踪");
        // The request runs on the io scheduler and the callbacks on the main thread, so the views
        // can be set directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TelDecryptResponse>() {
                    public void onSubscribe(Disposable disposable) {

                    }

                    public void onNext(TelDecryptResponse telDecryptResponse) {
                        if (telDecryptResponse != null) {
                            if (StringUtil.isNotEmpty(telDecryptResponse.getData())) {
                                String spiltStr[] = telDecryptResponse.getData().split(",");
                                // Two comma-separated parts go to receiver and sender in that
                                // order; for example, data "A,B" gives receiver A and sender B. A
                                // single part goes to the receiver if a receiver number was sent,
                                // and otherwise to the sender. Any other number of parts changes
                                // nothing.
                                if (spiltStr.length == 2) {
                                    vo.receiveCustomerPhone = spiltStr[0];
                                    tv_recever_phone.setText(spiltStr[0]);
                                    vo.sendCustomerPhone = spiltStr[1];
                                    tv_sender_phone.setText(spiltStr[1]);
                                } else if (spiltStr.length == 1) {

                                    if (StringUtil.isNotEmpty(phoneNumber)) {
                                        vo.receiveCustomerPhone = spiltStr[0];
                                        tv_recever_phone.setText(spiltStr[0]);
                                    } else {
                                        vo.sendCustomerPhone = spiltStr[0];
                                        tv_sender_phone.setText(spiltStr[0]);
                                    }
                                }
                            } else {
                                // Empty data is treated as a refusal, and the server's message is
                                // shown.
                                AppCommonTools.showToastWithErrorSound(mActivity, telDecryptResponse.getMessage());
                            }
                        } else {
                            AppCommonTools.showToastWithErrorSound(mActivity, "电话解密失败！");
                        }
                    }

                    public void onError(Throwable throwable) {
                        // Shows the exception message after the failure text when there is one,
                        // and otherwise the plain failure text.
                        if (throwable != null && StringUtil.isNotEmpty(throwable.getMessage())) {
                            AppCommonTools.showToastWithErrorSound(mActivity, "电话解密失败 " + throwable.getMessage());
                        } else {
                            AppCommonTools.showToastWithErrorSound(mActivity, "电话解密失败！");
                        }
                    }

                    public void onComplete() {

                    }
                });

    }

}
