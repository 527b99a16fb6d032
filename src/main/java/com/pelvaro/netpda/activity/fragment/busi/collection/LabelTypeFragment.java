/*
 * Reprints labels for the pieces of one waybill. A number is scanned or typed, and its sub-numbers
 * are downloaded into a checkable list; if that fails, they are built from the locally stored
 * billing record. On print, the checked rows become printOrder and hewbNos, which are sent in a
 * reprint request. A successful reply goes through an area-code lookup and is then printed, while
 * a failed request prints from local data instead. The shared fields are read later by async
 * callbacks, so they hold whatever the last doSubmit left.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.areacode.bean.AreaEntity;
import com.pelvaro.netpda.areacode.bean.ResponseBean4FDM;
import com.pelvaro.netpda.blueprint.BluePrintManager;
import com.pelvaro.netpda.blueprint.PrintDataBean;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.entity.HewbNo;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.LabelAgainPrintRequest;
import com.pelvaro.webservice.net.response.EwbSignQueryResponseDto;
import com.pelvaro.webservice.net.response.LabelAgainPrintResponseDto;
import com.pelvaro.webservice.net.response.QueryRouteInfoResponse;
import com.pelvaro.webservice.net.thread.EwbSignQueryThread;
import com.pelvaro.webservice.net.thread.LabelAgainPrintThread;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LabelTypeFragment extends ScanFragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls so that the inflated layout and the widgets bound in
     * initView survive when the fragment's view is recreated.
     */
    private View view;
    private BaseEditText main_number;
    private Button submit, cancel, btn_confirm;
    private ListView lv_data;
    private MyAdapter adapter;
    /**
     * The same list instance backs the adapter and is changed in place, so every change must be
     * followed by notifyDataSetChanged.
     */
    private List<HewbEntity> datas;
    /**
     * 1-based positions of the checked rows in datas; for example, checked rows 0 and 2 give [1,
     * 3]. Printing checks these against the total piece count.
     */
    private List<Integer> printOrder = new ArrayList<>();
    private List<HewbNo> hewbNos = new ArrayList<>();
    /**
     * Flipped by each press of the cancel button, which is relabelled "全选", and then applied to
     * every row.
     */
    private boolean isALLSelect = false;
    /**
     * Kept so that onDestroy can release it; each print replaces it with a new manager.
     */
    BluePrintManager _BluePrint = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and widget binding happen only the first time; later calls reuse the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.label_type_fragment, container, false);
            initView(view);
        }
        initListener();

        // The cached view may still be attached to its previous container, and returning it while
        // it has a parent would make the new container's addView throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        main_number = (BaseEditText) view.findViewById(R.id.main_numbers);
        submit = (Button) view.findViewById(R.id.submit);
        // The shared layout buttons are repurposed: submit starts printing, and cancel toggles
        // select-all.
        submit.setText("打印");
        cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("全选");
        lv_data = view.findViewById(R.id.lv_data);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        datas = new ArrayList<>();
        adapter = new MyAdapter(mActivity, datas, R.layout.checkbox_adapter);
        lv_data.setAdapter(adapter);
        main_number.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("标签补打");
    }

    private void initListener() {
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        main_number.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Tapping a row only flips its CheckBox; the listener installed in MyAdapter.convert then
        // writes the new state back to the HewbEntity.
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                HewbEntity hewbEntity = datas.get(position);
                CheckBox cBox = view.findViewById(R.id.cb);
                if (hewbEntity.isChecked()) {
                    cBox.setChecked(false);
                } else {
                    cBox.setChecked(true);
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                doSubmit();
                break;
            case R.id.btn_confirm:
                // The confirm button queries whatever number is currently typed, the same path a
                // scan takes.
                String content = main_number.getContent();

                downEwbInfo(content);
                break;
            case R.id.cancel:
                isALLSelect = !isALLSelect;
                changeCheckState(isALLSelect);
                break;
            default:
                break;
        }

    }

    /**
     * Applies one state to every row and refreshes the list so that the checkboxes redraw.
     */
    private void changeCheckState(boolean isALLSelect) {
        for (HewbEntity entity : datas) {
            entity.setChecked(isALLSelect);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the list first, then runs the sub-number query on a new thread. A null reply, an
     * empty sub-number list, or a failure all fall back to getInfoFromLocal.
     */
    private void downEwbInfo(final String code) {
        datas.clear();
        adapter.notifyDataSetChanged();
        AppCommonTools.showSpinnerProDialog(mActivity, "正在下载子主单信息...");
        EwbSignQueryThread ewbSignQueryThread = new EwbSignQueryThread(mActivity, new WebServiceRunner.ResultListener<EwbSignQueryResponseDto>() {
            @Override
            public void onSuccess(EwbSignQueryResponseDto data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                if (data != null) {
                    List<String> hewbs = data.getHewbs();
                    if (hewbs != null && hewbs.size() > 0) {
                        // Sorting fixes the row order, and so the 1-based numbers in printOrder.
                        // The row whose code equals the scanned one starts checked, so scanning a
                        // sub-number preselects that piece.
                        Collections.sort(hewbs);
                        for (int i = 0; i < hewbs.size(); i++) {
                            HewbEntity entity = new HewbEntity();
                            if (code.equals(hewbs.get(i))) {
                                entity.setChecked(true);
                            }
                            entity.setHewbCode(hewbs.get(i));
                            datas.add(entity);

                        }
                        adapter.notifyDataSetChanged();
                        String mainCode = data.getEwbNo();
                        // Replaces the typed or scanned value with the main number from the reply,
                        // which doSubmit later sends.
                        main_number.setText(mainCode);
                    } else {
                        getInfoFromLocal(code);
                    }
                } else {
                    getInfoFromLocal(code);
                }
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                getInfoFromLocal(code);
            }
        }, code);
        Thread thread = new Thread(ewbSignQueryThread);
        thread.start();
    }

    /**
     * Finds the billing record by the field's current content and builds one code per piece from
     * the given code. For example, code "A" with listNum "3" gives "A 0003 0001" through "A 0003
     * 0003". It adds to datas without clearing it, relying on downEwbInfo having cleared it.
     */
    public void getInfoFromLocal(String code) {
        BilingEntity entity = BilingManager.getInstance(mActivity).queryEntityByBarCode(main_number.getContent());
        if (entity != null) {
            int count = Integer.valueOf(entity.getListNum());
            String totolNum = String.format(Locale.CHINESE, "%04d", count);
            for (int i = 0; i < count; i++) {
                HewbEntity hewbEntity = new HewbEntity();
                String serialNum = String.format(Locale.CHINESE, "%04d", i + 1);
                String subCodeStr = code + " " + totolNum + " " + serialNum;
                hewbEntity.setHewbCode(subCodeStr);
                datas.add(hewbEntity);
            }
            adapter.notifyDataSetChanged();
        } else {
            AppCommonTools.showToastWithErrorSound(mActivity, "查询不到此单...");
        }
    }


    /**
     * Rebuilds both selection lists from the checked rows on every press, so a previous selection
     * never leaks in. The request is sent only when check passes.
     */
    private void doSubmit() {
        printOrder.clear();
        hewbNos.clear();
        for (int i = 0; i < datas.size(); i++) {
            boolean checked = datas.get(i).isChecked();
            if (checked) {
                printOrder.add((i + 1));
                hewbNos.add(new HewbNo(datas.get(i).getHewbCode()));
            }
        }
        if (check()) {
            getInfoFromNet(main_number.getContent(), printOrder, hewbNos);
        }

    }

    /**
     * Builds the reprint request for the main number. siteId stays null when the stored site id is
     * not numeric.
     */
    private void getInfoFromNet(String code, List<Integer> printOrder, List<HewbNo> hewbNos) {
        LabelAgainPrintRequest request = new LabelAgainPrintRequest();
        request.ewbNo = code;
        request.piece = "1";
        Long siteId = null;
        try {
            siteId = Long.valueOf(AneFilePreference.getInstance(mActivity).getSiteId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        request.siteId = siteId;
        request.sourceId = 349L;
        request.hewbNos = hewbNos;
        request.createdBy = Long.valueOf(AneFilePreference.getInstance(mActivity).getUserId());
        AppCommonTools.showSpinnerProDialog(mActivity, "正在请求数据...");
        // A non-null reply continues to the area-code lookup; a null reply only closes the dialog.
        // A failure prints from the local billing record.
        LabelAgainPrintThread run = new LabelAgainPrintThread(mActivity, new WebServiceRunner.ResultListener<LabelAgainPrintResponseDto>() {
            @Override
            public void onSuccess(LabelAgainPrintResponseDto data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                if (data != null) {
                    getAreaCode(data);
                }
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);  //从本地获取资源
                localPrint();
            }
        }, request);
        Thread thread = new Thread(run);
        thread.start();
    }

    /**
     * 从本地数据库获取补打数据
     */
    private void localPrint() {
        // Validates every selected position against the record's listNum before printing. For
        // example, listNum "2" with order 3 shows an error and prints nothing.
        BilingEntity entity = BilingManager.getInstance(mActivity).queryEntityByBarCode(main_number.getContent());
        if (entity != null) {
            for (int order : printOrder) {
                if (order > Integer.parseInt(entity.listNum)) {
                    AppCommonTools.showToastWithErrorSound(mActivity, "第几件不能大于总件数");
                    return;
                }
            }
            PrintDataBean printBean = getPrintDataBean(entity, printOrder, null);
            print(printBean);
        } else {
            AppCommonTools.showTextSoundAndVibrator(mActivity, "本地没有该单补打信息或者服务器请求失败！", false);
        }
    }

    /**
     * 网络请求成功 打印
     *
     * @param printOrder
     * @param data
     * @param bean4FDM
     */
    private void onLinePrint(List<Integer> printOrder, LabelAgainPrintResponseDto data, ResponseBean4FDM bean4FDM) {
        // Each selected position must not exceed the reply's piece count. Any exception, including
        // a non-numeric piece, is caught and reported as a print failure.
        try {
            if (data != null) {
                for (Integer integer : printOrder) {
                    if (integer > Integer.parseInt(data.piece)) {
                        AppCommonTools.showToastWithErrorSound(mActivity, "第几件不能大于总件数");
                        return;
                    }
                }
                PrintDataBean printBean = getPrintDataBean(data, printOrder, bean4FDM);
                print(printBean);
            } else {
                AppCommonTools.showToastWithErrorSound(mActivity, "请求服务器失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppCommonTools.showToastWithErrorSound(mActivity, "打印失败");
        }
    }

    /**
     * 获取打印数据
     *
     * @param object     本地BilingEntity 或 服务器打印对象 LabelAgainPrintResponseDto
     * @param printOrder 打印件数
     * @return 打印数据
     */
    private PrintDataBean getPrintDataBean(Object object, List<Integer> printOrder, ResponseBean4FDM bean4FDM) {
        // Maps either a server reply or a local BilingEntity onto the print bean. Any other object
        // type returns null. Times use a two-digit-year "yy/MM/dd HH:mm" pattern.
        PrintDataBean bluePrintDataBean = null;
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINESE);

        if (object instanceof LabelAgainPrintResponseDto) {
            LabelAgainPrintResponseDto responseDto = (LabelAgainPrintResponseDto) object;

            bluePrintDataBean = new PrintDataBean();
            String printTime = responseDto.printTime;
            // Uses the server's print time when present; otherwise it stamps the current time.
            if (StringUtil.isEmpty(printTime))
                printTime = format.format(new Date());
            bluePrintDataBean.currentSite = AneFilePreference.getInstance(mActivity).getDeptName() + "(" + printTime + ")";
            bluePrintDataBean.printOrder = printOrder;
            bluePrintDataBean.destination = responseDto.dispatchSiteName;
            bluePrintDataBean.destinationCenter = responseDto.dispatchCenterSiteName;
            bluePrintDataBean.detailAddress = responseDto.address;
            bluePrintDataBean.dmethod = responseDto.pickGoodMode;
            bluePrintDataBean.ewbNo = responseDto.liushuihao;

            String packType = responseDto.packageType;
            bluePrintDataBean.packageType = getPackType(packType);
            bluePrintDataBean.number = responseDto.piece;
            bluePrintDataBean.miniWeight = responseDto.weight;

            // Joins the route site names with a trailing separator, so sites A and B give "A|B|".
            // Any route entry marked nonstop "Z" appends "Z" to the service type.
            StringBuffer stringBuffer = new StringBuffer();
            boolean isZhitongche = false;
            if (responseDto.routeaArr != null) {
                for (QueryRouteInfoResponse routeInfoResponse : responseDto.routeaArr) {
                    stringBuffer.append(routeInfoResponse.getSiteName());
                    stringBuffer.append("|");

                    if ("Z".equals(routeInfoResponse.getNonstop())) {
                        isZhitongche = true;
                    }
                }

            }
            if (isZhitongche) {
                bluePrintDataBean.stype = responseDto.serviceType + "Z";
            } else {
                bluePrintDataBean.stype = responseDto.serviceType;
            }
            bluePrintDataBean.routeInfo = stringBuffer.toString();
            bluePrintDataBean.siteProvinceEqual = responseDto.siteProvinceEqual;
            bluePrintDataBean.tiji = responseDto.tiji;
            bluePrintDataBean.turnFlag = responseDto.turnFlag;

            // Area info comes only from the first element of the JSON array in resultInfo; an
            // empty or unparsable result leaves it unset.
            if (bean4FDM != null && StringUtil.isNotEmpty(bean4FDM.getResultInfo())) {
                List<AreaEntity> areaEntityList = (List<AreaEntity>) JSONObject.parseArray(bean4FDM.getResultInfo(), AreaEntity.class);
                AreaEntity areaEntity = (areaEntityList == null || areaEntityList.isEmpty()) ? null : areaEntityList.get(0);
                if (areaEntity != null) {
                    bluePrintDataBean.areaInfo = areaEntity.getFreightArea();
                    LogUtil.print("areaInfo: " + bluePrintDataBean.areaInfo);
                }
            }
            bluePrintDataBean.goodsPropName = responseDto.goodsPropName;
            bluePrintDataBean.advantageProduct = responseDto.advantageProduct;
            bluePrintDataBean.operationWeight = responseDto.operationWeight;
            bluePrintDataBean.parentDispatchSiteName = responseDto.parentDispatchSiteName;
            bluePrintDataBean.isLocalPrint = false;

        } else if (object instanceof BilingEntity) {
            BilingEntity entity = (BilingEntity) object;

            bluePrintDataBean = new PrintDataBean();
            String currentSite = AneFilePreference.getInstance(mActivity).getDeptName() + "(" + format.format(new Date()) + ")";
            bluePrintDataBean.currentSite = currentSite;
            bluePrintDataBean.printOrder = printOrder;
            bluePrintDataBean.number = entity.listNum;
            bluePrintDataBean.destinationCenter = entity.destinationName;
            bluePrintDataBean.detailAddress = entity.shipperAddr;
            bluePrintDataBean.destination = entity.arriveDepName;
            // The destination center is cut to its first six characters for the local label.
            if (entity.destinationName.length() > 6) {
                bluePrintDataBean.destinationCenter = entity.destinationName.substring(0, 6);

            }
            // The pickup method is set only when non-empty; otherwise the bean keeps its default.
            if (!entity.getPickUpType().isEmpty()) {
                bluePrintDataBean.dmethod = entity.getPickUpType();
            }
            if ("Z".equals(entity.getIsZhifache())) {
                bluePrintDataBean.stype = entity.productType + "Z";
            } else {
                bluePrintDataBean.stype = entity.productType;
            }
            bluePrintDataBean.ewbNo = entity.getBarCode();
            // Builds a short packing summary from the counts. For example, paperNum "2", woodNum
            // "1", filmNum "0" and otherPack "" give "2纸1木". Film uses its count followed by the
            // first character of the resource entry indexed by filmType.
            StringBuilder builder = new StringBuilder();
            if (!entity.paperNum.isEmpty() && Integer.parseInt(entity.paperNum) > 0) {
                builder.append(entity.paperNum);
                builder.append("纸");
            }
            if (!entity.woodNum.isEmpty() && Integer.parseInt(entity.woodNum) > 0) {
                builder.append(entity.woodNum);
                builder.append("木");
            }
            if (!entity.filmNum.isEmpty() && Integer.parseInt(entity.filmNum) > 0) {
                builder.append(entity.filmNum);
                String[] array = AneApplication.app.getResources().getStringArray(R.array.array_ption);
                String s1 = array[Integer.parseInt(entity.filmType)];
                if (s1 != null) {
                    builder.append(s1.substring(0, 1));
                }

            }
            if (!entity.otherPack.isEmpty()) {
                builder.append(entity.otherPack);
            }
            bluePrintDataBean.packageType = builder.toString();
            bluePrintDataBean.miniWeight = entity.miniWeight;
            bluePrintDataBean.routeInfo = entity.routeInfo;
            bluePrintDataBean.areaInfo = entity.areaInfo;
            bluePrintDataBean.advantageProduct = entity.advantageProduct;
            bluePrintDataBean.isLocalPrint = true;
        }
        return bluePrintDataBean;
    }

    /**
     * 获取包装方式
     *
     * @param packType package type
     * @return 包装方式
     */
    private String getPackType(String packType) {
        // Shortens package names by applying replacements in sequence, and returns "" for null.
        // For example, "纸箱木托" becomes "纸木", and "胶纤袋" first becomes "胶纤" and then "胶" because the
        // replacements run in that order.
        String packageType = "";
        if (packType != null) {
            String zz[] = new String[]{"纸箱", "纸皮", "纸筒", "纸胶"};
            for (String zs : zz) {
                packType = packType.replace(zs, "纸");
            }
            String mm[] = new String[]{"木架", "木箱", "木托"};
            for (String ms : mm) {
                packType = packType.replace(ms, "木");
            }
            packType = packType.replace("纤袋", "纤").replace("胶纤", "胶");
            packageType = packType;
        }

        return packageType;
    }

    /**
     * One list row: a piece code plus its selection flag. The flag, not the CheckBox, is what
     * doSubmit reads.
     */
    class HewbEntity {
        private String hewbCode = "";
        private boolean isChecked = false;

        public String getHewbCode() {
            return hewbCode;
        }

        public void setHewbCode(String hewbCode) {
            this.hewbCode = hewbCode;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    /**
     * Binds each row's code and checkbox to a HewbEntity.
     */
    class MyAdapter extends AbsCommonAdapter<HewbEntity> {
        public MyAdapter(Context context, List<HewbEntity> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, HewbEntity data, final int position) {
            TextView tv_data = (TextView) holder.getView(R.id.tv_data);
            CheckBox cb = (CheckBox) holder.getView(R.id.cb);
            // The listener is replaced before setChecked is called. The change fired by setChecked
            // therefore writes to this row's entity, not to the row a recycled view showed last.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        datas.get(position).setChecked(true);
                    } else {
                        datas.get(position).setChecked(false);
                    }

                }
            });

            tv_data.setText(data.getHewbCode());
            cb.setChecked(data.isChecked());

        }
    }

    /**
     * Creates a fresh BluePrintManager for each print. On success it records a "标签重打" entry for
     * the bean's waybill number and returns to the previous fragment; on failure the fragment
     * stays open with the error shown.
     */
    private void print(final PrintDataBean bean) {

        AppCommonTools.showSpinnerProDialog(mActivity, "正在打印...");

        _BluePrint = new BluePrintManager(mActivity, new BluePrintManager.PrintResult() {

            @Override
            public void onFinished(String result) {
                System.out.println("onFinished" + result);
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                AppCommonTools.showToast(mActivity, "打印成功");
                RecordsDbManager.getInstance().insertRecord(bean.ewbNo, "标签重打");
                backPrevFragment();
            }

            @Override
            public void onProcess(String msg) {
                System.out.println("onProcess" + msg);
                // Progress messages reuse the spinner dialog to show the printer's current step.
                AppCommonTools.showSpinnerProDialog(mActivity, msg);
            }

            @Override
            public void onFail(String ErrorMassage) {
                System.out.println("onFail" + ErrorMassage);
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                AppCommonTools.showToast(mActivity, ErrorMassage);
            }
        }, 1);

        _BluePrint.print(bean);
    }

    @Override
    public void onDestroy() {
        // Releases the print manager if one was created, so its resources do not outlive the
        // fragment.
        if (_BluePrint != null) {
            _BluePrint.onDestroy();
            _BluePrint = null;
        }
        super.onDestroy();
    }

    /**
     * 检查数据是否正确
     *
     * @return 返回结果
     */
    private boolean check() {
        // The main number is checked before the selection, so an empty field is reported even when
        // rows are checked.
        boolean result = false;

        if (main_number.getContent().isEmpty()) {
            AppCommonTools.showToastWithErrorSound(mActivity, "主单不能为空！");
        } else if (printOrder == null || printOrder.size() == 0) {
            AppCommonTools.showToastWithErrorSound(mActivity, "请选择需要打印的子单！");
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void onScan(String result) {

        if (!ScanCodeCheckManager.checkNormalCode(result)) {
            AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
            return;
        }
        if (StringUtil.isNotEmpty(result)) {
            main_number.setText(result);
            downEwbInfo(result);
        }
    }


    /**
     * Looks up the area code for the reply's route, dispatch site and service type before
     * printing. A null observable, or an error, prints without area info, and the error is logged.
     * printOrder is read from the field when the callback runs, not copied at request time.
     */
    private void getAreaCode(final LabelAgainPrintResponseDto data) {

        Observable<ResponseBean4FDM> observable = GetServiceApi.getInstance(mActivity).getAreaCode(data.routeaArr, data.dispatchSiteName, data.serviceType);
        if (observable == null) {
            onLinePrint(printOrder, data, null);
            return;
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where printing and the toasts happen.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean4FDM>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.print("getAreaCode onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBean4FDM value) {    //打印
                        onLinePrint(printOrder, data, value);
                    }

                    @Override
                    public void onError(Throwable e) {    //直接打印
                        onLinePrint(printOrder, data, null);
                        if (e != null) {
                            ExceptionLog.getInstance().writeLog("getAreaCode", e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
