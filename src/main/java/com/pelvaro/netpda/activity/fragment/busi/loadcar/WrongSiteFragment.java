/*
 * Shows the locally stored wrong-site waybill records, lets the user tick some, and reprints their
 * labels on a Bluetooth printer. A print request reduces the ticked rows to distinct 12-character
 * waybill numbers. For each number it first asks the server for sub-waybill numbers, and falls
 * back to numbers built from the local billing record. The reprint request then fetches label
 * data, an area-code lookup adds to it, and the result becomes a PrintDataBean sent to
 * BluePrintManager. Success or failure is written back to the matching rows and the database
 * through updatePrintStatus, which shares lvData and the adapter with the selection handlers.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.WrongSiteAdapter;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.areacode.bean.AreaEntity;
import com.pelvaro.netpda.areacode.bean.ResponseBean4FDM;
import com.pelvaro.netpda.blueprint.BluePrintManager;
import com.pelvaro.netpda.blueprint.PrintDataBean;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.entity.HewbNo;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.util.bluetooth.BluetoothUtil;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the two bottom buttons and uses mActivity as the context for
 * every dialog, toast, manager and network call.
 */
public class WrongSiteFragment extends ScanFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the view tree, listeners and loaded rows are built only
     * once per fragment instance.
     */
    private View rootView;
    private Button cancel;
    private Button submit;
    private ListView lv_wrongs;
    /**
     * Rows backing the adapter. Each row's checked flag is the selection state read by check,
     * getDistinctEwbNos and changeCheckState, and updatePrintStatus changes its print status in
     * place.
     */
    private List<SendPieceDzmdEntity> lvData;
    private WrongSiteAdapter adapter;

    /**
     * Replaced by every print call; onDestroy releases whichever instance was created last.
     */
    private BluePrintManager _BluePrint;
    private TextView tv_two;
    private View cb_invisible;
    private View line_invisible;
    /**
     * Distinct waybill numbers chosen by the most recent doPrint call.
     */
    private List<String> ewbNos;
    // 单号和子运单对应map
    private HashMap<String, List<String>> subBillMap;

    /**
     * Last value applied by the select-all button. Per-row taps do not change it, so after
     * selecting all and unticking one row, the next press clears every row.
     */
    private boolean selectAll = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // A second call returns the cached view without reloading data or re-adding listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wrong_site_fragment, container, false);
            initView(rootView);
            initData();
            initListener();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns to this fragment.
        setTitle("网点错误列表");
    }

    private void initView(View rootView) {
        tv_two = (TextView) rootView.findViewById(R.id.tv_two);
        cb_invisible = rootView.findViewById(R.id.cb_invisible);
        line_invisible = rootView.findViewById(R.id.line_invisible);
        // The shared layout's checkbox column is hidden (INVISIBLE keeps its space) and its
        // divider shown. The cancel and submit buttons are relabelled as select-all and print.
        line_invisible.setVisibility(View.VISIBLE);
        cb_invisible.setVisibility(View.INVISIBLE);
        cancel = (Button) rootView.findViewById(R.id.cancel);
        submit = (Button) rootView.findViewById(R.id.submit);
        lv_wrongs = (ListView) rootView.findViewById(R.id.lv_wrongs);
        tv_two.setText("标签补打");
        cancel.setText("全选");
        submit.setText("打印");
        // Created here, so downEwbInfo and getInfoFromLocal depend on initView having run first.
        subBillMap = new HashMap<>();
    }

    private void initListener() {
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        lv_wrongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity is changed in place; set and setDatas hand the same list back to the
                // adapter so the row redraws.
                SendPieceDzmdEntity entity = lvData.get(position);
                entity.setChecked(!entity.isChecked());
                lvData.set(position, entity);
                adapter.setDatas(lvData);
            }
        });
    }

    private void initData() {
        // A null result becomes an empty list, so later loops over lvData need no null check.
        lvData = SendPieceDzmdManager.getInstance(mActivity).queryWrongSiteData();
        if (lvData == null) {
            lvData = new ArrayList<>();
        }

        adapter = new WrongSiteAdapter(mActivity, lvData, R.layout.listview_checkbox_item_layout_2);
        lv_wrongs.setAdapter(adapter);
    }

    @Override
    public void backPrevFragment() {
        super.backPrevFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // With no rows the select-all flag stays unchanged.
                if (lvData == null || lvData.size() <= 0) {
                    return;
                }
                // 全选
                selectAll = !selectAll;
                changeCheckState(selectAll);
                break;
            case R.id.submit:
                doPrint();
                break;
        }
    }

    // 全选操作
    private void changeCheckState(boolean selectAll) {
        // Gives every row the same value and redraws through notifyDataSetChanged, since the list
        // object itself is not replaced.
        for (SendPieceDzmdEntity entity : lvData) {
            entity.setChecked(selectAll);
        }
        adapter.notifyDataSetChanged();
    }

    // 重打之前查询子主单信息
    private void downEwbInfo(final String code) {
        // The query runs on the executor pool, and both callbacks close the spinner before going
        // on. A missing or empty sub-waybill list, or a failed query, falls back to the local
        // billing record for the same number.
        AppCommonTools.showSpinnerProDialog(mActivity, "正在下载子主单信息...");
        EwbSignQueryThread ewbSignQueryThread = new EwbSignQueryThread(
                mActivity, new WebServiceRunner.ResultListener<EwbSignQueryResponseDto>() {

            @Override
            public void onSuccess(EwbSignQueryResponseDto data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                if (data != null) {
                    if (data.getHewbs() == null || data.getHewbs().size() <= 0) {
                        getInfoFromLocal(code);
                    } else {
                        // Sorts the server's sub-waybill numbers in natural order before they are
                        // stored and sent with the reprint request.
                        Collections.sort(data.getHewbs());
                        subBillMap.put(data.getEwbNo(), data.getHewbs());
                        getInfoFromNet(data.getEwbNo(), data.getHewbs());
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
        AneApplication.getInstance().getExecutorPool().execute(ewbSignQueryThread);
    }

    private void doPrint() {
        if (check()) {
            // Closes the current Bluetooth connection before any print job for this batch is
            // built.
            BluetoothUtil.getInstance(mActivity).closeConnect(true);
            ewbNos = getDistinctEwbNos();
            if (ewbNos.size() > 0) {
                // Each number starts its own query chain and none waits for another, so labels and
                // status updates can arrive in any order.
                for (String ewbNo : ewbNos) {
                    downEwbInfo(ewbNo);
                }
            }
        }
    }

    private boolean check() {
        boolean flag = false;
        // An empty list and a list with no ticked row each show their own error toast with sound
        // and stop doPrint.
        if (lvData == null || lvData.size() == 0) {
            AppCommonTools.showToastWithErrorSound(mActivity, "没有可打印的单号！");
            return false;
        }

        boolean haveChecked = false;
        // The loop does not stop at the first ticked row; the result depends only on whether any
        // row is ticked.
        for (SendPieceDzmdEntity entity : lvData) {
            if (entity.isChecked()) {
                haveChecked = true;
            }
        }

        if (!haveChecked) {
            AppCommonTools.showToastWithErrorSound(mActivity, "请选择需要打印的单号！");
            return false;
        }

        flag = true;
        return flag;
    }

    /**
     * <p>Description:获取网点打印错误列表中不重复的单号</p>
     */
    private List<String> getDistinctEwbNos() {
        List<String> list = new ArrayList<>();
        HashSet<String> tempSet = new HashSet<>();
        for (SendPieceDzmdEntity entity : lvData) {
            if (entity.isChecked()) {
                // Numbers longer than 12 characters are cut to their first 12, and the set keeps
                // only the first occurrence in list order. For example, ticked rows
                // 1234567890120001, 1234567890120002 and 123456789012 yield the single entry
                // 123456789012.
                if (entity.getEwbNo().length() > 12) {
                    String subStr = entity.getEwbNo().substring(0, 12);
                    if (tempSet.add(subStr)) {
                        list.add(subStr);
                    }
                } else {
                    if (tempSet.add(entity.getEwbNo())) {
                        list.add(entity.getEwbNo());
                    }
                }
            }
        }
        return list;
    }

    public void getInfoFromLocal(String code) {
        BilingEntity entity = BilingManager.getInstance(mActivity).queryEntityByBarCode(code);
        if (entity != null) {
            // listNum is the piece count and must parse as an integer. For code 123456789012 with
            // listNum 3, the list is 123456789012 0003 0001, then 0002, then 0003, each with the
            // same total.
            int count = Integer.valueOf(entity.getListNum());
            String totolNum = String.format(Locale.CHINESE, "%04d", count);
            List<String> subCodeList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String serialNum = String.format(Locale.CHINESE, "%04d", (i + 1));
                // 子单号应为 运单号 件数 件的序列号
                String subCodeStr = code + " " + totolNum + " " + serialNum;
                subCodeList.add(subCodeStr);
            }
            subBillMap.put(code, subCodeList);
            getInfoFromNet(code, subCodeList);
        } else {
            // Without a local record no request is sent, and the rows for this number are marked
            // 补打失败.
            AppCommonTools.showLazzToast(mActivity, "打印失败，未找到运单" + code + "信息");
            updatePrintStatus(code, "补打失败");
        }
    }

    private void getInfoFromNet(String code, List<String> hewbNos) {
        LabelAgainPrintRequest request = new LabelAgainPrintRequest();
        request.ewbNo = code;
        // Asks for piece 1 with an explicit sub-waybill list; the response's own piece value later
        // sets how many labels print.
        request.piece = "1";
        Long siteId = null;
        try {
            // A site id that does not parse leaves siteId null, and the request is still sent. The
            // user id below is parsed with no such guard.
            siteId = Long.valueOf(AneFilePreference.getInstance(mActivity).getSiteId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        request.siteId = siteId;
        request.sourceId = 349l;
        List<HewbNo> tempHewbNoList = new ArrayList<>();
        if (hewbNos != null && hewbNos.size() > 0) {
            for (String hewbNo : hewbNos) {
                tempHewbNoList.add(new HewbNo(hewbNo));
            }
        }
        request.hewbNos = tempHewbNoList;
        request.createdBy = Long.valueOf(AneFilePreference.getInstance(mActivity).getUserId());
        AppCommonTools.showSpinnerProDialog(mActivity, "正在请求数据...");
        // Runs on a new Thread rather than the executor pool. The listener treats a null response
        // and a failure alike, marking this number 补打失败.
        LabelAgainPrintThread run = new LabelAgainPrintThread(mActivity,
                new WebServiceRunner.ResultListener<LabelAgainPrintResponseDto>() {

                    @Override
                    public void onSuccess(LabelAgainPrintResponseDto data) {
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        if (data != null) {
                            getAreaCode(data);
                        } else {
                            AppCommonTools.showLazzToast(mActivity, "打印失败，未找到运单" + code + "信息");
                            updatePrintStatus(code, "补打失败");
                        }
                    }

                    @Override
                    public void onFail(String msg, MessageResultDto dto) {
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        AppCommonTools.showLazzToast(mActivity, "打印失败，未找到运单" + code + "信息");
                        updatePrintStatus(code, "补打失败");
                    }
                }, request);
        new Thread(run).start();
    }

    /**
     * @Description:获取区域码
     */
    private void getAreaCode(final LabelAgainPrintResponseDto data) {
        Observable<ResponseBean4FDM> observable = GetServiceApi.getInstance(mActivity)
                .getAreaCode(data.routeaArr, data.dispatchSiteName, data.serviceType);
        // A null observable skips the lookup, and printing goes ahead at once without area info.
        if (observable == null) {
            onLinePrint(data, null);
        } else {
            // The lookup runs on the io scheduler and results return on the main thread, where
            // printing and UI updates happen. Success passes the bean on; an error still prints
            // with a null bean and logs the message, so a failed lookup does not stop the label.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean4FDM>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtil.print("getAreaCode onSubscribe");
                        }

                        @Override
                        public void onNext(ResponseBean4FDM bean) {
                            onLinePrint(data, bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            onLinePrint(data, null);
                            if(e != null){
                                ExceptionLog.writeLog("getAreaCode", e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Turns a reprint response into a PrintDataBean and starts printing. Any exception while
     * building or starting the job shows 打印失败 instead of propagating.
     */
    private void onLinePrint(LabelAgainPrintResponseDto data, ResponseBean4FDM bean4FDM) {
        try {
            if (data != null) {
                List<Integer> printOrder = new ArrayList<>();
                // printOrder is a new list on every call, filled with 1..piece.
                // For example, piece "3" gives [1, 2, 3]. A non-numeric piece is caught below and
                // shows 打印失败.
                for (int i = 1; i <= Integer.parseInt(data.piece); i++) {
                    printOrder.add(i);
                }

                PrintDataBean bean = getPrintDataBean(data, printOrder, bean4FDM);
                print(bean);
            } else {
                AppCommonTools.showToastWithErrorSound(mActivity, "请求服务器失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppCommonTools.showToastWithErrorSound(mActivity, "打印失败");
        }
    }

    /**
     * Accepts either a reprint response or a local BilingEntity and returns null for any other
     * type. Both branches set currentSite to the department name plus a time. The response branch
     * prefers the server's printTime; otherwise the current time is formatted as yy/MM/dd HH:mm.
     */
    private PrintDataBean getPrintDataBean(Object object, List<Integer> printOrder, ResponseBean4FDM bean4FDM) {

        PrintDataBean bean = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINESE);
        if (object instanceof LabelAgainPrintResponseDto) {
            LabelAgainPrintResponseDto response = (LabelAgainPrintResponseDto) object;
            bean = new PrintDataBean();
            String printTime = response.printTime;
            if (StringUtil.isEmpty(printTime)) {
                printTime = dateFormat.format(new Date());
            }
            bean.currentSite = AneFilePreference.getInstance(mActivity).getDeptName() + "(" + printTime + ")";
            bean.printOrder = printOrder;
            bean.destination = response.dispatchSiteName;
            bean.destinationCenter = response.dispatchCenterSiteName;
            bean.detailAddress = response.address;
            bean.dmethod = response.pickGoodMode;
            // The printed waybill field takes the response's liushuihao value, and the package
            // text is shortened by getPackType.
            bean.ewbNo = response.liushuihao;

            String packType = response.packageType;
            bean.packageType = getPackType(packType);
            bean.number = response.piece;
            bean.miniWeight = response.weight;

            StringBuffer routeInfo = new StringBuffer();
            // 是否直通车标识，直通需加Z 标志
            boolean isZhitongche = false;
            // Route text is each site name followed by a pipe, so sites A and B give A|B| with a
            // trailing separator. Any hop flagged Z makes the whole label nonstop, which appends Z
            // to the service type.
            if (response.routeaArr != null) {
                for (QueryRouteInfoResponse queryRouteInfoResponse : response.routeaArr) {
                    routeInfo.append(queryRouteInfoResponse.getSiteName());
                    routeInfo.append("|");
                    if ("Z".equals(queryRouteInfoResponse.getNonstop())) {
                        isZhitongche = true;
                    }
                }
            }
            // 直通需加Z 标志
            if (isZhitongche) {
                bean.stype = response.serviceType + "Z";
            } else {
                bean.stype = response.serviceType;
            }
            bean.routeInfo = routeInfo.toString();
            bean.siteProvinceEqual = response.siteProvinceEqual;
            bean.tiji = response.tiji;
            bean.turnFlag = response.turnFlag;

            // Only the first element of the parsed area array is used. An empty array leaves the
            // area info unset.
            if (bean4FDM != null && StringUtil.isNotEmpty(bean4FDM.getResultInfo())) {
                List<AreaEntity> list = JSONObject.parseArray(bean4FDM.getResultInfo(), AreaEntity.class);
                AreaEntity areaEntity = (list == null || list.isEmpty()) ? null : list.get(0);
                if (areaEntity != null) {
                    bean.areaInfo = areaEntity.getFreightArea();
                    LogUtil.print("areaInfo: " + bean.areaInfo);
                }
            }
            bean.goodsPropName = response.goodsPropName;
            bean.advantageProduct = response.advantageProduct;
            bean.operationWeight = response.operationWeight;
            bean.parentDispatchSiteName = response.parentDispatchSiteName;
            bean.isLocalPrint = false;
        } else if (object instanceof BilingEntity) {
            BilingEntity entity = (BilingEntity) object;
            bean = new PrintDataBean();
            bean.currentSite = AneFilePreference.getInstance(mActivity).getDeptName()
                    + "(" + dateFormat.format(new Date()) + ")";
            bean.printOrder = printOrder;
            bean.number = entity.listNum;
            bean.destinationCenter = entity.destinationName;
            bean.detailAddress = entity.shipperAddr;
            bean.destination = entity.arriveDepName;
            if (entity.destinationName.length() > 6) {
                bean.destinationCenter = entity.destinationName.substring(0, 6);
            }
            if (!entity.getPickUpType().isEmpty()) {
                bean.dmethod = entity.getPickUpType();
            }
            if ("Z".equals(entity.getIsZhifache())) {
                bean.stype = entity.productType + "Z";
            } else {
                bean.stype = entity.productType;
            }
            bean.ewbNo = entity.getBarCode();
            // 包装类型的处理及排序
            StringBuilder builder = new StringBuilder();
            // Package text is built in the fixed order paper, wood, film, other. For example,
            // paperNum 2 and woodNum 1 with no film or other give 2纸1木. Non-empty counts are
            // parsed as integers, so a non-numeric count throws.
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
                // filmType is an index into the array_ption resource, and only the first character
                // of the chosen entry is appended.
                String type = AneApplication.app.getResources().getStringArray(R.array.array_ption)[Integer.parseInt(entity
                        .filmType)];
                if (type != null) {
                    builder.append(type.substring(0, 1));
                }
            }
            if (!entity.otherPack.isEmpty()) {
                builder.append(entity.otherPack);
            }
            bean.packageType = builder.toString();
            bean.miniWeight = entity.miniWeight;
            bean.routeInfo = entity.routeInfo;
            bean.areaInfo = entity.areaInfo;
            bean.isLocalPrint = true;
        }

        return bean;
    }

    /**
     * <p>Description:获取类型字符串</p>
     */
    private String getPackType(String packType) {
        // Returns an empty string for null input. Paper and wood material names collapse to 纸 or
        // 木, then film names are shortened. For example, 纸箱木架 becomes 纸木, and 胶纤袋 becomes 胶纤 and
        // then 胶, because the 纤袋 replacement runs first.
        String s = "";
        // 纸类
        String[] zz = new String[]{"纸箱", "纸皮", "纸筒", "纸胶"};
        // 木类
        String[] mm = new String[]{"木架", "木箱", "木托"};

        if (packType != null) {
            for (String zs : zz) {
                packType = packType.replace(zs, "纸");
            }
            for (String ms : mm) {
                packType = packType.replace(ms, "木");
            }

            // 特殊处理膜包装
            packType = packType.replace("纤袋", "纤").replace("胶纤", "胶");
            s = packType;
        }

        return s;
    }

    /**
     * Creates a new BluePrintManager on each call, overwriting _BluePrint, and sends it the bean.
     * The callbacks drive the spinner and report the result.
     */
    private void print(final PrintDataBean bean) {
        AppCommonTools.showSpinnerProDialog(mActivity, "正在打印...");
        _BluePrint = new BluePrintManager(mActivity, new BluePrintManager.PrintResult() {
            @Override
            public void onProcess(String msg) {
                System.out.println("onProcess" + msg);
                AppCommonTools.showSpinnerProDialog(mActivity, msg);
            }

            @Override
            public void onFinished(String msg) {
                System.out.println("onFinished" + msg);
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // 打印格式应为【运单号1件数总数件的序列号 打印状态】
                if (StringUtil.isNotEmpty(msg) && msg.length() >= 16) {
                    Log.e("WrongSiteFragment", "msg1:" + msg);
                    msg = msg.substring(4, 16).replaceAll(" ", "");
                    Log.e("WrongSiteFragment", "msg2:" + msg);
                    updatePrintStatus(msg, "已补打");
                }
                AppCommonTools.showToast(mActivity, "打印成功");

                RecordsDbManager.getInstance().insertRecord(bean.ewbNo, "标签重打");

            }

            @Override
            public void onFail(String msg) {
                System.out.println("onFail" + msg);
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                AppCommonTools.showToast(mActivity, msg);
            }
        }, 1);
        _BluePrint.print(bean);
    }

    /**
     * Requeries the database only when the in-memory list is empty; otherwise it rebinds the
     * existing list so status changes show.
     */
    private void refreshList() {
        if (lvData == null || lvData.size() == 0) {
            lvData = SendPieceDzmdManager.getInstance(mActivity).queryWrongSiteData();
            adapter.setDatas(lvData);
        }
        adapter.setDatas(lvData);
    }

    /**
     * Matches rows whose number equals billCode or whose first 12 characters do, so a 12-character
     * code also updates all its longer sub-numbers. Matching rows change in memory first, then are
     * saved together and the list redrawn. With no match nothing is saved or redrawn.
     */
    private void updatePrintStatus(String billCode, String status) {

        List<SendPieceDzmdEntity> list = new ArrayList<>();
        for (SendPieceDzmdEntity info : lvData) {
            if (billCode.equals(info.getEwbNo())) {
                info.setPrintStatus(status);
                list.add(info);
            } else if (info.getEwbNo().length() > 12 && billCode.equals(info.getEwbNo().substring(0, 12))) {
                info.setPrintStatus(status);
                list.add(info);
            }
        }
        if (list.size() > 0) {
            SendPieceDzmdManager.getInstance(mActivity).modifyPrintStatusAll(list, status);
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        // Releases only the most recent print manager before the fragment is destroyed.
        if (_BluePrint != null) {
            _BluePrint.onDestroy();
            _BluePrint = null;
        }
        super.onDestroy();
    }
}
