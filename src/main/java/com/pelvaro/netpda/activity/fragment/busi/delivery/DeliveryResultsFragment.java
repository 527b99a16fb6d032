/*
 * Shows the sign-off records saved on the device for one chosen day, with counts by sign type,
 * sums by payment type, and a way to upload records one at a time or all together. Opening the
 * view sets the query date to today and builds the date spinner, list adapter and listeners; each
 * resume then reloads that date. A query runs on a worker thread and fills the shared list all,
 * then a message to the handler rebuilds the counters and refreshes the screen. Deleting or
 * uploading a record changes all and the counters, and the screen is redrawn from them by
 * reloadDate.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.constant.AneBaseConstant;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.ScanDataManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadSignData;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignPdaRequest;
import com.pelvaro.webservice.net.response.SignPdaResponseDto;
import com.pelvaro.webservice.net.thread.SignPdaThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeliveryResultsFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, View.OnClickListener, AneBaseConstant {
    View view = null;
    /**
     * Running totals for the loaded day. Message 1 resets and rebuilds them, and a delete lowers
     * them, so they match all only while every change to all goes through those paths.
     */
    private int normalCount;
    private int abnormalCount;
    private double shuaka_amount;
    private double weizhifu_amount;
    private double cash_amount;
    /**
     * Record state codes as stored in SignEntity.getState(). The adapter colours rows by them, and
     * isUploaded tests for the string "6".
     */
    private static final int UNSEND = 1;
    private static final int UNPRINT = 2;
    private static final int SENT = 6;
    private TextView tv_cash;
    private TextView tv_shuaka;
    private TextView tv_weizhifu;
    private TextView tv_normal_sign;
    private TextView tv_abnormal_sign;
    private TextView total_number;
    private Spinner sp_date;
    /**
     * Spinner entries: index 0 is a prompt, and any later entries are dates. The selection
     * listener reads from this same list, so its positions line up with the spinner's.
     */
    private List<String> dates;
    private ArrayAdapter<String> dateAdapter;
    /**
     * Day the list is showing. It starts as today and changes only when the user picks a real
     * date, and every refresh queries it again.
     */
    private String queryDate;
    /**
     * Last action dialog opened by a long click. Its button handlers and a successful upload close
     * it if it is still set.
     */
    private AlertDialog dialog;
    private ListView lv_record;
    private MyAdapter adapter;
    private List<SignEntity> all; // 查询到的所有数据集
    private SignPdaRequest request;
    /**
     * Built in onCreateView on the main thread, so a Handler made with the no-argument constructor
     * uses that thread's looper, and handleMessage can touch views.
     */
    private Handler hand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment instance and kept. The setup below, including the
        // purge of old records and the reset of queryDate to today, therefore also runs once.
        if (view == null) {
            view = inflater.inflate(R.layout.delivery_results_fragment, container, false);
            initView(view);
            // 删除十五天前的数据
            SignManager.getInstance(mActivity).deleteBeforeFifteenDay();
            queryDate = DateUtil.getToday();
            hand = createhandler();
            initListener();
        }
        // A reused view may still be attached to its old container, and Android will not add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private Handler createhandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is the only case, posted by initData after all has been replaced. The
                // totals are cleared first so a reload never adds onto the previous day's sums.
                switch (msg.what) {
                    case 1:
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        if (all != null && all.size() > 0) {
                            clearData();
                            for (SignEntity entity : all) {
                                // A record counts as normal only when its sign type equals the
                                // normal sign-off label. An empty or any other type counts as
                                // abnormal.
                                if (StringUtil.isNotEmpty(entity.getSign_type()) && entity.getSign_type().equals("正常签收")) {
                                    normalCount++;
                                } else {
                                    abnormalCount++;
                                }
                                String pay_type = entity.getPay_type();
                                String pay_amount = entity.getPay_amount();
                                // Amounts go into a sum only for the three known payment types and
                                // only when type and amount are both present. Double.valueOf
                                // throws NumberFormatException on a non-numeric amount. For
                                // example, cash records of 10 and 2.5 give cash_amount 12.5.
                                if (StringUtil.isNotEmpty(pay_type) && StringUtil.isNotEmpty(pay_amount)) {
                                    if (pay_type.equals("现金")) {
                                        cash_amount = cash_amount + Double.valueOf(pay_amount);
                                    } else if (pay_type.equals("微支付")) {
                                        weizhifu_amount = weizhifu_amount + Double.valueOf(pay_amount);
                                    } else if (pay_type.equals("刷卡")) {
                                        shuaka_amount = shuaka_amount + Double.valueOf(pay_amount);
                                    }
                                }
                            }
                            reloadDate();
                        } else {
                            clearData();
                            reloadDate();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initView(View view) {
        lv_record = (ListView) view.findViewById(R.id.record_info_list);
        tv_cash = (TextView) view.findViewById(R.id.tv_cash);
        tv_abnormal_sign = (TextView) view.findViewById(R.id.tv_abnormal_sign);
        tv_normal_sign = (TextView) view.findViewById(R.id.tv_normal_sign);
        tv_shuaka = (TextView) view.findViewById(R.id.tv_shuaka);
        tv_weizhifu = (TextView) view.findViewById(R.id.tv_weizhifu);
        total_number = (TextView) view.findViewById(R.id.total_number);

        sp_date = (Spinner) view.findViewById(R.id.sp_date);

        dates = getFifteenDaysArray();
        dateAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_item, dates);
        sp_date.setAdapter(dateAdapter);

        adapter = new MyAdapter(mActivity, all);
        lv_record.setAdapter(adapter);

        AppCommonTools.showShapeToast(mActivity, "可左右滑动查看数据");
    }

    /**
     * Builds the spinner entries from the newest sign date in the database. For a non-null
     * maximum, the result is the prompt, that day, and the 14 days before it: 16 entries in all.
     * With no records, only the prompt is returned.
     */
    private List getFifteenDaysArray() {
        List<String> dates = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        dates.add("请选择日期");
        String dateTime = SignManager.getInstance(mActivity).getMaxDate();
        if (dateTime != null) {
            calendar.setTime(DateUtil.getDateByString(dateTime,
                    "yyyy-MM-dd HH:mm:ss"));
            dates.add(DateUtil.getDateFromMillis(calendar.getTimeInMillis()));
            for (int i = 0; i < 14; i++) {
                // Setting DAY_OF_MONTH to one less than today's date steps back a day. On the 1st
                // the value 0 is accepted because Calendar is lenient by default, and it rolls
                // over to the last day of the previous month.
                calendar.set(Calendar.DAY_OF_MONTH,
                        calendar.get(Calendar.DATE) - 1);
                dates.add(DateUtil.getStrFromDate(calendar.getTime()));
            }
        }
        return dates;
    }

    /**
     * The database query runs off the main thread. Its result is written to the shared field all,
     * and the refresh is then handed to the handler.
     */
    private void initData(final String date) {
        AppCommonTools.showSpinnerProDialog(mActivity, "正在查询数据...");
        new Thread(new Runnable() {
            // A fresh Message is made for each call to initData, so calls that overlap each send
            // their own message.
            Message msg = new Message();

            @Override
            public void run() {
                all = SignManager
                        .getInstance(mActivity).queryByDate(date);
                // The message is sent from the UI thread after the query has finished.
                // Handler.sendMessage would also work from the worker thread, so this hop only
                // adds ordering, not thread safety.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        msg.what = 1;
                        hand.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("签收结果");
        Button assistBtn = getAssistButton();
        if (assistBtn != null) {
            assistBtn.setVisibility(View.VISIBLE);
            assistBtn.setText("上传");
            assistBtn.setOnClickListener(this);
        }
        // Reloads the current day on every resume, so changes made on the modify screen appear
        // when the user comes back.
        initData(queryDate);
    }

    private void initListener() {
        lv_record.setOnItemLongClickListener(this);
        // A finished bulk upload reports here. Only a successful result reloads the current day,
        // so new upload states show. A failed result leaves the screen unchanged.
        UploadSignData.getInstance().setResultListener(
                new UploadDataThread.UploadResultListener() {
                    @Override
                    public void onResult(String data, boolean result, String msg) {
                        if (result) {
                            initData(queryDate);
                        }
                    }
                });
        sp_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the prompt entry. Android also reports the first selection when
                // the adapter is set, so skipping 0 avoids an extra query and keeps queryDate
                // unchanged.
                if (position != 0) {
                    queryDate = dates.get(position);
                    initData(queryDate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 是否上传
     *
     * @param entity
     * @return
     */
    private boolean isUploaded(SignEntity entity) {
        // State "6" is the SENT code that a successful single upload writes into the record.
        return "6".equals(entity.getState());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Records still in the bulk upload queue, or already uploaded, are refused before the
        // dialog opens. Only pending records can reach modify or upload.
        final SignEntity entity = (SignEntity) parent.getItemAtPosition(position);
        if (UploadSignData.getInstance().isUploading(entity.getBillCode())) {
            AppCommonTools.showLazzToast(mActivity, "该条数据正在上传,不允许操作");
            return true;
        }
        if (isUploaded(entity)) {
            AppCommonTools.showLazzToast(mActivity, "该条数据已上传,不允许操作");
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View v = mActivity.getLayoutInflater().inflate(
                R.layout.three_button_layout, null);
        Button deleteBtn = (Button) v.findViewById(R.id.delete);
        Button modifyBtn = (Button) v.findViewById(R.id.modifymsg);
        Button uploadBtn = (Button) v.findViewById(R.id.aloneupload);

        deleteBtn.setVisibility(View.GONE);

        // 该订单已上传,只能查看详情
        if (isUploaded(entity)) {
            uploadBtn.setVisibility(View.VISIBLE);
            modifyBtn.setVisibility(View.GONE);
        }
        builder.setView(v);
        dialog = builder.create();
        dialog.show();
        deleteBtn.setText("删除记录");
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Deletion is allowed only for records scanned more than seven days ago. Newer
                // records get an error sound and stay.
                boolean isBeforeSevenDay = isBeforeSevenDay(entity);
                if (!isBeforeSevenDay) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "不能删除七天之内的数据！");
                    return;
                }
                // The local lists and totals change only if the database delete succeeds. The
                // related scan data goes too, and the change is then written to the operation
                // record log.
                if (SignManager.getInstance(mActivity).deleteByMainCode(entity)) {
                    ScanDataManager.getInstance().deleteByMainCode(entity.getMain_code());
                    all.remove(entity);
                    // Reverses exactly what message 1 added for this record, so the labels stay
                    // the same as a fresh reload without a new query.
                    if (StringUtil.isNotEmpty(entity.getSign_type()) && entity.getSign_type().equals("正常签收")) {
                        normalCount--;
                    } else {
                        abnormalCount--;
                    }
                    String pay_type = entity.getPay_type();
                    String pay_amount = entity.getPay_amount();
                    if (StringUtil.isNotEmpty(pay_type) && StringUtil.isNotEmpty(pay_amount)) {
                        if (pay_type.equals("现金")) {
                            cash_amount = cash_amount - Double.valueOf(pay_amount);
                        } else if (pay_type.equals("微支付")) {
                            weizhifu_amount = weizhifu_amount - Double.valueOf(pay_amount);
                        } else if (pay_type.equals("刷卡")) {
                            shuaka_amount = shuaka_amount - Double.valueOf(pay_amount);
                        }
                    }
                    reloadDate();
                    insertRecord(entity.getMain_code(), "签收删除");
                }
            }
        });
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                startNextFragment(SignModifiFragment.newInstance(entity));
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                alertUpload(entity, false);
            }
        });
        return false;
    }

    private void alertUpload(final SignEntity entity, final boolean isAll) {
        // Both single and bulk uploads pass through this confirmation. Nothing is sent unless the
        // dialog reports true.
        AppCommonTools.showDialog(mActivity, "系统提示", "上传后不可修改，\n是否确定上传！！", new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean b) {
                if (b) {
                    submitData(entity, isAll);
                }
            }
        });
    }

    /**
     * 是否早于七天前
     *
     * @param entity
     * @return
     */
    private boolean isBeforeSevenDay(SignEntity entity) {
        // Gives false for a null entity. Otherwise it compares the scan time with a cutoff exactly
        // seven days before now. getTimeByString reads both strings as "yyyy-MM-dd HH:mm:ss", so
        // the scan date must be stored in that form.
        boolean flag = false;
        if (entity != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
            String strFromDateTime = DateUtil.getStrFromDateTime(calendar.getTime());
            if (getTimeByString(entity.getScanDate()) < getTimeByString(strFromDateTime)) {
                flag = true;
            }
        }
        return flag;
    }

    private long getTimeByString(String str) {
        return DateUtil.getDateByString(str, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    /**
     * isAll selects the bulk path, which ignores entity. This is why the assist button passes
     * null.
     */
    private void submitData(SignEntity entity, boolean isAll) {
        if (!isAll) {
            uploadOnly(entity);
        } else {
            uploadAll();
        }
    }

    private void uploadAll() {
        // The bulk upload runs inside UploadSignData. Its result comes back through the listener
        // registered in initListener, not here.
        UploadSignData.getInstance().startUpload();
    }

    private void uploadOnly(final SignEntity entity) {
        AppCommonTools.showSpinnerProDialog(mActivity, "正在上传中......");
        // The request is built from a single record and passed to a SignPdaThread. The thread is
        // then run on its own worker thread.
        request = new SignPdaRequest(entity);
        SignPdaThread signPdaThread = new SignPdaThread(mActivity, new WebServiceRunner.ResultListener<List<SignPdaResponseDto>>() {
            @Override
            public void onSuccess(List<SignPdaResponseDto> data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                if (data != null) {
                    // Only the first response item is read, and status "S" means the server
                    // accepted the record. Any other status shows the server's error message, and
                    // a null list shows a generic failure.
                    if (data.get(0).getResultInfo().getStatus().equals("S")) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        AppCommonTools.showLazzToast(mActivity, "上传成功");
                        insertRecord(data.get(0).getEwbNo(), "签收上传");
                        // newentity refers to the same object as entity, so both arguments to
                        // update carry state 6 and the new upload time.
                        SignEntity newentity = entity;
                        entity.setState("6");
                        newentity.setState("6");
                        newentity.setUploadTime(DateUtil.getTodayToSeconds());
                        SignManager.getInstance(mActivity).update(entity, newentity);
                        // The photo path is handed to PictureManager only after a successful
                        // upload. The list is then reloaded from the database so the row shows as
                        // uploaded.
                        PictureManager.getInstance(AneApplication.app).insert(entity.getPhoto_path());
                        reloadDate();
                        initData(queryDate);
                    } else {
                        AppCommonTools.showLazzToast(mActivity, data.get(0).getResultInfo().getErrorMsg());
                    }
                } else {
                    AppCommonTools.showLazzToast(mActivity, "上传失败");
                }
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // The server's error text is used when there is one. Otherwise a generic failure
                // message is shown.
                if (dto != null && StringUtil.isNotEmpty(dto.getErrorMsg())) {
                    AppCommonTools.showErrorMsgDialog(mActivity, dto.getErrorMsg());
                } else {
                    AppCommonTools.showErrorMsgDialog(mActivity, "上传失败");
                }
            }
        }, request);

        new Thread(signPdaThread).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The assist button is set up in onResume with the upload label, and here it triggers
            // the bulk path.
            case R.id.btn_assist:
                alertUpload(null, true);
                break;
        }
    }

    private void clearData() {
        abnormalCount = 0;
        normalCount = 0;
        cash_amount = 0.0;
        shuaka_amount = 0.0;
        weizhifu_amount = 0.0;
    }

    /**
     * Pushes all into the adapter and writes every counter label. Amounts print in Java's double
     * form, so 10 shows as "10.0". When all is null the total shows "0".
     */
    private void reloadDate() {
        adapter.setData(all);
        adapter.notifyDataSetChanged();
        total_number.setText(all == null ? "0" : "" + all.size());
        tv_normal_sign.setText("" + normalCount);
        tv_abnormal_sign.setText("" + abnormalCount);
        tv_cash.setText("" + cash_amount);
        tv_shuaka.setText("" + shuaka_amount);
        tv_weizhifu.setText("" + weizhifu_amount);

    }

    private void insertRecord(String maincode, String recordName) {
        RecordsDbManager.getInstance().insertRecord(maincode, recordName);
    }

    /**
     * 签收结果列表Adapter
     */
    class MyAdapter extends AbsCommonAdapter<SignEntity> {

        private Activity activity;

        public MyAdapter(Context context, List<SignEntity> datas) {
            super(context, datas, R.layout.delivery_result_adapter);
            activity = (Activity) context;
        }

        /**
         * Replaces only the list reference. The caller must call notifyDataSetChanged afterwards,
         * as reloadDate does.
         */
        public void setData(List<SignEntity> datas) {
            this.datas = datas;
        }

        @Override
        public void convert(ViewHolder holder, SignEntity data, int position) {
            SignEntity item = (SignEntity) getItem(position);
            TextView tv_mainBill = (TextView) holder.getView(R.id.tv_mainBill);
            TextView tv_state = (TextView) holder.getView(R.id.tv_state);
            TextView tv_number = (TextView) holder.getView(R.id.tv_number);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_upload_time = (TextView) holder.getView(R.id.tv_upload_time);
            LinearLayout lay = (LinearLayout) holder.getView(R.id.line_out);
            if (item != null) {
                String state = "";
                // States "1" and "2" are both labelled not uploaded, and "6" is labelled uploaded.
                // Any other state leaves the label empty.
                if (item.getState().equals("1")) {
                    state = "未上传";
                } else if (item.getState().equals("6")) {
                    state = "已上传";
                } else if (item.getState().equals("2")) {
                    state = "未上传";
                }
                // Background colour is chosen by state code. Integer.parseInt throws on a
                // non-numeric state, and codes other than 1, 2 and 6 keep the recycled row's
                // previous background.
                switch (Integer.parseInt(item.getState())) {
                    case UNSEND:
                        lay.setBackground(activity.getResources().getDrawable(R.drawable.deliver_unsend_bg));
                        break;
                    case UNPRINT:
                        lay.setBackground(activity.getResources().getDrawable(R.drawable.deliver_unprint_bg));
                        break;
                    case SENT:
                        lay.setBackground(activity.getResources().getDrawable(R.drawable.deliver_sent_bg));
                        break;
                }
                tv_mainBill.setText(item.getMain_code());
                tv_state.setText(state);
                tv_time.setText(item.getScanDate());
                // The row number shown is 1-based, so position 0 shows "1".
                tv_number.setText("" + (position + 1));
                tv_upload_time.setText(item.getUploadTime());
            }
        }
    }

}
