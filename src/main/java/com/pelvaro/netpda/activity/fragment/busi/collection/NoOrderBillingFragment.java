/*
 * Provides a screen for entering a waybill that has no order behind it, either as a new bill or as
 * an edit of a stored BilingEntity, then saving it locally and printing its label on a Bluetooth
 * printer. On start it loads the site's product types. Picking a product fills the pick-up
 * spinner, and AreaNetFragment and TakePhotoFragment hand back the arrival site and photos through
 * arguments read in onResume. Save runs a fixed chain: checkWidget, checkBalance,
 * checkFastRecordBill, checkSiteInfo, queryRouteInfo, getAreaCode, getIsAdvantageProduct and
 * finally saveDate, and a step that fails stops the chain and closes the progress dialog. Printing
 * reads the static _entity that saveDate (or requestTiHuoMethod, for a stored bill) leaves behind,
 * so Print only becomes enabled after a save.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.activity.fragment.inquiry.AreaNetFragment;
import com.pelvaro.netpda.adapter.SpinnerGoodsAdapter;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.areacode.bean.AreaEntity;
import com.pelvaro.netpda.areacode.bean.ResponseBean4FDM;
import com.pelvaro.netpda.blueprint.BluePrintManager;
import com.pelvaro.netpda.blueprint.PrintDataBean;
import com.pelvaro.netpda.checkbalance.AccountBean;
import com.pelvaro.netpda.checkbalance.CheckAccountResultBean;
import com.pelvaro.netpda.checkbalance.RSA;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.BaseProgressDialog;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.AdvantageProductRequest;
import com.pelvaro.webservice.net.request.CheckSiteInfoRequest;
import com.pelvaro.webservice.net.request.QueryRouteInfoRequest;
import com.pelvaro.webservice.net.response.AdvantageProductResponseDto;
import com.pelvaro.webservice.net.response.AreaNetQueryResponseDto;
import com.pelvaro.webservice.net.response.CheckSiteInfoResponseDto;
import com.pelvaro.webservice.net.response.QueryRouteInfoResponse;
import com.pelvaro.webservice.net.response.QueryServiceTypeBySiteIdResponse;
import com.pelvaro.webservice.net.thread.CheckFastRecordBillThread;
import com.pelvaro.webservice.net.thread.CheckSiteBlanceThread;
import com.pelvaro.webservice.net.thread.CheckSiteInfoThread;
import com.pelvaro.webservice.net.thread.GetIsAdvantageProductThread;
import com.pelvaro.webservice.net.thread.QueryRouteInfoThread;
import com.pelvaro.webservice.net.thread.QueryServiceTypeBySiteIdThread;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

/**
 * Edit mode is chosen by the title "开单修改" (see isModify), not by whether a bill was passed in, so
 * both constructors and the title must agree when the screen is opened.
 */
@SuppressLint("ValidFragment")
public class NoOrderBillingFragment extends ScanFragment implements View.OnClickListener {


    /**
     * The waybill number is typed or scanned for a new bill; queryGoods disables it when a stored
     * bill is loaded, so the barcode of an existing bill cannot be changed.
     */
    private EditText waybill_number;
    /**
     * Total piece count; numOfCasesTrue checks it against the per-packing counts below.
     */
    private EditText number_of;
    private BaseEditText destination_name;
    /**
     * number_one to number_four are copied by assignmentEntity into paperNum, woodNum, filmNum and
     * otherPack in that order.
     */
    private EditText number_one;
    private EditText number_two;
    private EditText number_tree;
    private EditText number_four;

    /**
     * Required free-text address, stored as shipperAddr; onResume overwrites it with the address
     * built from an area query result.
     */
    private EditText detailed_address;

    /**
     * backBtn is relabeled Save or Modify and starts toSaveDb, submitBtn is relabeled Print and
     * starts the Bluetooth print, whereBtn opens the arrival-site search.
     */
    Button backBtn;
    Button submitBtn;
    Button whereBtn;

    private View view;

    /**
     * transport_sign holds the pick-up type text and goods_sign the product; the three packing
     * spinners are stored only as their selected positions (paperType, woodType, filmType).
     */
    private Spinner transport_sign;
    private Spinner goods_sign;
    private Spinner paper_carton;
    private Spinner wood_box;
    private Spinner fiber_bag;

    /**
     * The weight field and its label are shown only while product type 95, 213 or 524 is selected,
     * and checkWidget validates the weight only for those types.
     */
    private EditText miniWeight;
    private TextView miniWeight_text;

    /**
     * Created lazily by the first bluePrintData call and reused afterwards; closeConnect assumes
     * it already exists.
     */
    BluePrintManager _BluePrint = null;


    /**
     * The stored bill being edited, or null for a new bill; assignmentEntity writes the form
     * straight into this object when it is passed in.
     */
    private BilingEntity biling=null;
    //标示该开单是否已经保存过
    boolean isSavetoDb=false;
    boolean isConnect=false;
    /**
     * 从Db获取 Biling 的时候，赋值成为String类型，用那个判断是否被修改
     */
    String initBilingString="";
    /**
     * Shown as the screen title on every resume and compared with "开单修改" to detect edit mode.
     */
    String title="";

    /**
     * Set when queryGoods loads a stored bill, so the next requestTiHuoMethod call restores the
     * stored pick-up type and rebuilds _entity once, then clears it.
     */
    boolean isFirstRefresh=false;

    /**
     * Preference store supplying the login site id, department name, user id and the printer's
     * Bluetooth name and address.
     */
    AneFilePreference aneFile;

    private BilingManager bManager;

    /**
     * Photo paths returned by TakePhotoFragment; null until photos come back, which
     * assignmentEntity uses to keep a stored bill's existing paths.
     */
    private ArrayList<String> photoList;

    /**
     * Starts a new bill: biling stays null and initBilingString stays empty.
     */
    public NoOrderBillingFragment(final String title) {
        this.title=title;
    }

    /**
     * Starts an edit: biling must not be null because its toString() is taken at once as the
     * snapshot that saveDate compares against to detect changes.
     */
    public NoOrderBillingFragment(final String title, final BilingEntity biling)
    {
        this(title);
        this.biling = biling;
        this.initBilingString=biling.toString();
    }

    /**
     * Read from preferences on every Print click and checked before printing.
     */
    String deviceAddress;
    /**
     * Comes from the area query result or from the stored bill, and is saved as sendCountyId.
     */
    String countyId;

    /**
     * The arrival site, set from AreaNetFragment's result in onResume or rebuilt from the stored
     * bill in queryGoods. checkWidget, checkSiteInfo, queryRouteInfo and assignmentEntity all read
     * it, and queryRouteInfo may overwrite its center fields.
     */
    AreaNetQueryResponseDto.SiteInfo mSiteInfo;

    /**
     * A single progress dialog shown by toSaveDb for the whole save chain; each failing step, or
     * queryRouteInfo on success, dismisses it.
     */
    private BaseProgressDialog dialog;

    /* MINI电商项目 */
    String _miniWeight = "";

    /**
     * Route site names each followed by "|"; for sites A, B and C it becomes "A|B|C|".
     */
    private String routeInfo = "";
    /**
     * "Z" when any route segment reports Nonstop "Z", otherwise empty; getPrintDataBean appends it
     * to the product name.
     */
    private String isZhifache = "";

    /**
     * goodsArray and transportArray are the backing lists of the two adapters and are changed in
     * place, then the adapter is told about it.
     */
    private List<QueryServiceTypeBySiteIdResponse> goodsArray;
    private List<String> transportArray;
    private SpinnerGoodsAdapter<QueryServiceTypeBySiteIdResponse> goodsAdapter;
    private ArrayAdapter<String> transportAdapter;

    /**
     * Waybill text captured by checkWidget and sent to checkFastRecordBill.
     */
    private String mainCode = "";
    /**
     * Starts at 24 and is replaced by the selected product's id whenever goods_sign reports a
     * selection; it drives the weight rules and the site, area and advantage-product requests.
     */
    private Long servicesTypeId = 24L;
    /**
     * Position in goodsAdapter of the selected product, read back by assignmentEntity and
     * getPrintDataBean.
     */
    private int selectPosition = 0;

    /**
     * Login site id from preferences; checkSiteInfo and queryRouteInfo parse it with Long.valueOf,
     * which throws when it is not numeric.
     */
    private String siteId = "";

    /**
     * Inflates and wires the layout only once and reuses the same view when the fragment's view is
     * requested again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if(view == null)
        {
            // initView must run before initListener because the listeners are attached to the
            // views it looks up.
            view = inflater.inflate(R.layout.no_order_billing, container, false);
            initView(view);
            initListener();
        }
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    /**
     * Loads the product types of the login site on a new thread behind a spinner dialog, then
     * either fills the form from the stored bill or focuses the waybill field for a new one.
     */
    private void queryGoods(){
        AppCommonTools.showSpinnerProDialog(mActivity,"正在查询业务类型...");
        new Thread(new QueryServiceTypeBySiteIdThread(mActivity, new WebServiceRunner.ResultListener<List<QueryServiceTypeBySiteIdResponse>>() {
            @Override
            public void onSuccess(List<QueryServiceTypeBySiteIdResponse> data) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // An empty or null result leaves the product list as it was, empty on first load,
                // and checkWidget then refuses to save because no product is selected.
                if (data != null && data.size() > 0){
                    goodsArray.clear();
                    goodsArray.addAll(data);
                    goodsAdapter.setDatas(goodsArray);
                }

                if (biling != null){
                    waybill_number.setText(biling.getBarCode());
                    waybill_number.setEnabled(false);
                    number_of.setText(biling.getListNum());
                    destination_name.setText(biling.arriveDepName);//可编辑
                    detailed_address.setText(biling.shipperAddr);
                    number_one.setText(biling.getPaperNum());//可编辑
                    number_two.setText(biling.getWoodNum());//可编辑
                    number_tree.setText(biling.getFilmNum());//可编辑
                    number_four.setText(biling.getOtherPack());//可编辑

                    miniWeight.setText(biling.miniWeight);//可编辑

                    // Selects the stored product by its name; isFirstRefresh is raised right after
                    // so the item-selected callback that follows restores the stored pick-up type
                    // in requestTiHuoMethod.
                    setSpinnerItemSelectedByValue(goods_sign, biling.getProductType());
                    isFirstRefresh=true;
                    // The stored packing types are spinner positions kept as text; a non-numeric
                    // value makes Integer.parseInt throw here.
                    paper_carton.setSelection(Integer.parseInt(biling.getPaperType()));//可编辑
                    wood_box.setSelection(Integer.parseInt(biling.getWoodType()));//可编辑
                    fiber_bag.setSelection(Integer.parseInt(biling.getFilmType()));//可编辑

                    // Rebuilds the arrival site from the stored ids so a bill can be re-saved
                    // without a new site search; Long.parseLong throws if any stored id is empty
                    // or not numeric.
                    mSiteInfo = new AreaNetQueryResponseDto.SiteInfo();
                    mSiteInfo.siteId = Long.parseLong(biling.arriveDepId);
                    mSiteInfo.siteName = biling.arriveDepName;
                    mSiteInfo.centerSiteId = Long.parseLong(biling.destinationId);
                    mSiteInfo.centerSite = biling.destinationName;
                    mSiteInfo.cityId = Long.parseLong(biling.sendCityId);
                    mSiteInfo.proId = Long.parseLong(biling.sendProvinceId);
                    // Print stays disabled in edit mode until saveDate succeeds.
                    submitBtn.setEnabled(false);
                    countyId = biling.sendCountyId;
                    isZhifache = biling.isZhifache;

                }else {
                    waybill_number.requestFocus();
                }
            }
            @Override
            public void onFail(String msg,MessageResultDto dto) {
                AppCommonTools.cancelSpinnerProDialog(mActivity);
                // Without product types the bill cannot be saved, so the only choice given is to
                // go back and reopen the screen.
                AppCommonTools.showSingleDialog(mActivity,"产品类型请求失败，请退出界面重新进入开单！",new OnBackClickListener(){
                    @Override
                    public void onBackClickListener(boolean isSubmit) {
                        backPrevFragment();
                    }
                });
            }
        },siteId)).start();
    }

    /**
     * 设置事件监听
     */
    private void initListener() {

        waybill_number.setOnClickListener(this);
        number_of.setOnClickListener(this);
        number_one.setOnClickListener(this);
        number_two.setOnClickListener(this);
        number_tree.setOnClickListener(this);
        number_four.setOnClickListener(this);
        detailed_address.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        // A new bill's button reads Save and an edited bill's reads Modify; both run toSaveDb.
        backBtn.setText("保存");
        if (isModify()) {
            backBtn.setText("修改");
        }

        submitBtn.setOnClickListener(this);
        submitBtn.setText("打印");
        // Print starts disabled and is enabled by a successful saveDate, or by onResume for a new
        // bill already saved in this session.
        submitBtn.setEnabled(false);
        submitBtn.setFocusable(false);
        whereBtn.setOnClickListener(this);

        // On any focus change a blank paper, wood or film count is set to "0", so the count check
        // and the label treat an untouched field as zero pieces; the other-pack field gets no such
        // default.
        number_one.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(StringUtil.isBlank(number_one.getText().toString())){
                    number_one.setText("0");
                }
            }
        });
        number_two.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(StringUtil.isBlank(number_two.getText().toString())){
                    number_two.setText("0");
                }
            }
        });
        number_tree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(StringUtil.isBlank(number_tree.getText().toString())){
                    number_tree.setText("0");
                }
            }
        });
        /* 商品类型监听 */
        goods_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a callback from an empty adapter, where getItem would have
                // nothing to return.
                if (parent.getCount() > 0){
                    selectPosition = position;
                    servicesTypeId = goodsAdapter.getItem(position).getServicesTypeId();
                    Log.e("KJ","servicesTypeId :" + String.valueOf(servicesTypeId));
                    // These three product ids are the only ones that show the weight field; any
                    // other id hides it but keeps the layout space.
                    if (servicesTypeId == 95 || servicesTypeId == 213 || servicesTypeId == 524 ){
                        miniWeight_text.setVisibility(View.VISIBLE);
                        miniWeight.setVisibility(View.VISIBLE);
                    }else{
                        miniWeight_text.setVisibility(View.INVISIBLE);
                        miniWeight.setVisibility(View.INVISIBLE);
                    }
                    // Each product change rebuilds the pick-up list, which is also where a stored
                    // bill's pick-up type is restored.
                    requestTiHuoMethod(servicesTypeId);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 查询提货方式
     * @param servicesTypeId
     */
    private void requestTiHuoMethod(Long servicesTypeId){
        // The pick-up list always holds the same two options, whatever the product id is.
        transportArray.clear();
        transportArray.add("派送");
        transportArray.add("门店自提");
        transportAdapter.notifyDataSetChanged();

        // Runs once after a stored bill is loaded: it selects the stored pick-up type and makes
        // _entity a copy of the form with the stored date, print state and state, so the bill is
        // ready to print before any save.
        if(isFirstRefresh){
            setSpinnerItemSelectedByValue(transport_sign,biling.getPickUpType());
            isFirstRefresh=false;

            if (biling == null) {
                _entity = null;
            } else {
                _entity = assignmentEntity(biling, null);
                _entity.setBilingDate(biling.getBilingDate());
                _entity.setPrintState(biling.getPrintState());
                _entity.setState(biling.state);
            }
        }
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void initView(View view) {
        // Adapters are attached to their spinners before queryGoods runs, because its callback
        // writes into the same backing lists.
        setTitle("无订单开单");
        aneFile=AneFilePreference.getInstance(mActivity);

        waybill_number = (EditText) view.findViewById(R.id.waybill_number);
        number_of = (EditText) view.findViewById(R.id.number_of);
        destination_name = (BaseEditText) view.findViewById(R.id.switch_write);
        number_one = (EditText) view.findViewById(R.id.number_one);
        number_two = (EditText) view.findViewById(R.id.number_two);
        number_tree = (EditText) view.findViewById(R.id.number_tree);
        number_four = (EditText) view.findViewById(R.id.number_four);

        /** MINI电商项目 */
        miniWeight = (EditText) view.findViewById(R.id.mini_weight);
        miniWeight_text = (TextView) view.findViewById(R.id.mini_weight_text);

        detailed_address = (EditText) view.findViewById(R.id.detailed_address);

        transport_sign = (Spinner) view.findViewById(R.id.transport_sign);
        goods_sign = (Spinner) view.findViewById(R.id.goods_sign);

        paper_carton = (Spinner) view.findViewById(R.id.paper_carton);
        wood_box = (Spinner) view.findViewById(R.id.wood_box);
        fiber_bag = (Spinner) view.findViewById(R.id.fiber_bag);

        backBtn = (Button) view.findViewById(R.id.cancel);
        submitBtn = (Button) view.findViewById(R.id.submit);
        whereBtn = (Button) view.findViewById(R.id.query);

        goodsArray = new ArrayList<>();
        transportArray = new ArrayList<>();

        goodsAdapter = new SpinnerGoodsAdapter<>(mActivity,goodsArray,android.R.layout.simple_spinner_item);
        transportAdapter = new ArrayAdapter<String>(mActivity,android.R.layout.simple_spinner_item,transportArray);
        goods_sign.setAdapter(goodsAdapter);
        transport_sign.setAdapter(transportAdapter);

        // siteId must be read before queryGoods, which sends it as the site to query.
        siteId = aneFile.getSiteId();
        queryGoods();
    }

    /**
     * Scans the adapter from the first item, comparing products by their type name and other items
     * by toString(). A selection made here reaches the spinner's item-selected listener like a
     * user choice, and when nothing matches the current selection is kept.
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner,String value){
        try {
            SpinnerAdapter apsAdapter = spinner.getAdapter();
            int k = apsAdapter.getCount();
            for(int i=0;i<k;i++){
                // Stops at the first match: a product by its name, a pick-up type by its text. A
                // null value is caught and printed, and the selection is left as it was.
                Object item = apsAdapter.getItem(i);
                if(value.equals(item instanceof QueryServiceTypeBySiteIdResponse ? ((QueryServiceTypeBySiteIdResponse) item).getTypeDictName() : item.toString())){
                    spinner.setSelection(i,true);// 默认选中项

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Printer messages on this handler: codes 0xff00 and 101 run toprint, codes 255 and 102 only
     * close the printer connection, and any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    protected Handler printerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println(" printerHandler what" + msg.what);
            switch (msg.what) {
                case 0xff00:
                    toprint();
                    break;
                case 255:
                    //终止连接
                    closeConnect();
                    break;
                case 101:
                    toprint();
                    break;
                case 102:
                    closeConnect();
                    break;
                default:
                    break;
            }
        }
    };

    protected void toprint() {
        try {
            // The count is always 1, so the loop runs once and waits 300 ms before the connection
            // is closed.
            int count = Integer.parseInt("1");
            for (int index = 1; index <= count; index++)
            {
                try{ Thread.sleep(300);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            closeConnect();
            AppCommonTools.cancelSpinnerProDialog(mActivity);
            // Marks the bill printed in memory and in the database, then leaves the screen; any
            // exception on the way only closes the connection.
            updateData();
            AppCommonTools.showToast(mActivity,"打印完成");
            backPrevFragment();
        } catch (Exception e) {
            closeConnect();
        }
    }

    /**
     * Relies on bluePrintData having created _BluePrint first.
     */
    private void closeConnect() {
        _BluePrint.closeConnect();
    }


    /**
     * 初始化启动
     */
    @Override
    public void onResume() {
        // Runs on every return to this screen, including the return from the site search and from
        // taking photos.
        super.onResume();
        setTitle(title);
        // Only a new bill that was saved in this session re-enables Print here; an edited bill
        // waits for saveDate.
        if (!isModify()) {
            //保存过后才让点击打印按钮
            if (isSavetoDb) {
                submitBtn.setEnabled(true);
                submitBtn.setFocusable(true);
            }
        }
        Bundle bundle = getArguments();
        if(bundle!=null){
            String tag=bundle.getString("tag");
            // Applies the site search result: the arrival site, county and an address made from
            // province, city (blanked by getAddr for four names), area and street. For example
            // "广东省", "广州市", "天河区" and "X路1号" give "广东省广州市天河区X路1号".
            if(tag != null && "AreaNetFragment".equals(tag)){
                mSiteInfo= (AreaNetQueryResponseDto.SiteInfo) bundle.getSerializable("SiteInfo");
                String area= bundle.getString("area");
                destination_name.setText(mSiteInfo.siteName);
                countyId = bundle.getString("countyId");
                String address= bundle.getString("address");
                detailed_address.setText(mSiteInfo.pro+getAddr(mSiteInfo.city)+area+address);
            }
        }
        // Photo paths from TakePhotoFragment replace any earlier list and are written into the
        // bill by the next assignmentEntity call.
        if(bundle!=null && "TakePhotoFragment".equals(bundle.getString("tag"))){
            photoList = bundle.getStringArrayList("photo_list");
        }
    }


    private boolean isModify() {
        return "开单修改".equals(title);
    }

    /**
     * 去掉 市
     * @param pro
     * @return
     */
    private String getAddr(String pro){
        String proName=pro;
        if(proName.equals("北京市")){
            proName="";
        }else if(proName.equals("上海市")){
            proName="";
        }else if(proName.equals("天津市")){
            proName="";
        }else if(proName.equals("重庆市")){
            proName="";
        }
        return proName;
    }

    /**
     * 单击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The layout ids do not match the labels: R.id.cancel is the Save or Modify button,
        // R.id.submit is Print and R.id.query opens the site search.
        switch (v.getId()) {
            case R.id.cancel:
                toSaveDb();
                break;
            case R.id.submit:
                deviceAddress = aneFile.getBluethoothAddress();
                String deviceName=aneFile.getBluethoothName();
                // Printing needs both a saved printer name and a MAC address in the form
                // BluetoothAdapter accepts, uppercase hex pairs joined by colons such as
                // "00:11:22:AA:BB:CC".
                if(StringUtil.isEmpty(deviceName)){
                    AppCommonTools.showToast(mActivity,"蓝牙名称为空，请重新设置蓝牙打印机！");
                }else{
                    if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                        AppCommonTools.showToast(mActivity, "蓝牙MAC地址有误,请设置打印机");
                    } else {
                        // A new bill is refused when the local database already holds this code
                        // with print state "1"; edit mode skips this check so a stored bill can be
                        // printed again.
                        if (!isModify() && BilingManager.getInstance(mActivity).queryCountByCodeAndPrint(waybill_number.getText().toString(), "1")>0) {
                            AppCommonTools.showToast(mActivity, "该单号已打印过");
                            return;
                        }
                        AppCommonTools.showSpinnerProDialog(mActivity,"正在打印");
                        bluePrintData();
                    }
                }
                break;
            case R.id.query:
                dochooseDep();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the arrival site, login site, product id and a dispatch type id chosen from the
     * pick-up text to the server; a pick-up text matching no branch leaves the dispatch id unset.
     */
    private void checkSiteInfo() {
        CheckSiteInfoRequest request = new CheckSiteInfoRequest();
        String pickUpType = transport_sign.getSelectedItem().toString();
        request.setArriveSiteId(mSiteInfo.siteId);
        request.setLoginSiteId(Long.valueOf(siteId));
        if ("派送".equals(pickUpType)) {
            request.setSelectDispatchTypeId(111L);
        } else if ("门店自提".equals(pickUpType)) {
            request.setSelectDispatchTypeId(112L);
        } else if ("分拨自提".equals(pickUpType)) {
            request.setSelectDispatchTypeId(512L);
        }
        request.setServicesTypeId(servicesTypeId);

        new Thread(new CheckSiteInfoThread(mActivity, new WebServiceRunner.ResultListener<CheckSiteInfoResponseDto>() {
            @Override
            public void onSuccess(CheckSiteInfoResponseDto data) {

                // The progress dialog stays open on success because the chain continues with the
                // route query.
                queryRouteInfo();
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                cancelDialog(dialog);
                if (dto != null) {
                    AppCommonTools.showToastWithErrorSound(mActivity, dto.getErrorMsg());
                } else {
                    AppCommonTools.showToastWithErrorSound(mActivity, "请求失败,请重试!");
                }
            }
        }, request)).start();
    }

    /**
     * 取消加载对话框
     */
    private void cancelDialog(BaseProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Asks for the route from the login site to the arrival site and stores it as routeInfo and
     * isZhifache before the area-code step; a null result only closes the dialog, so nothing is
     * saved.
     */
    private void queryRouteInfo() {
        QueryRouteInfoRequest request = new QueryRouteInfoRequest();
        request.setDispatchSiteId(mSiteInfo.siteId);
        request.setSendSiteId(Long.valueOf(siteId));

        new Thread(new QueryRouteInfoThread(mActivity, new WebServiceRunner.ResultListener<List<QueryRouteInfoResponse>>() {
            @Override
            public void onSuccess(List<QueryRouteInfoResponse> data) {
                cancelDialog(dialog);
                if (data != null) {
                    StringBuffer route = new StringBuffer();
                    boolean zhifache = false;
                    for (QueryRouteInfoResponse queryRouteInfoResponse : data) {
                        route.append(queryRouteInfoResponse.getSiteName());
                        route.append("|");

                        // One segment marked "Z" is enough to flag the whole route.
                        if ("Z".equals(queryRouteInfoResponse.getNonstop())) {
                            zhifache = true;
                        }
                    }
                    routeInfo = route.toString();
                    if (zhifache) {
                        isZhifache = "Z";
                        //目的地是zhifache
                        mSiteInfo.centerSite = data.get(data.size() - 1).getSiteName() + "分拨";
                        mSiteInfo.centerSiteId = SiteManager.getInstance(mActivity).queryIDByName(mSiteInfo.centerSite + "中心");
                    } else {
                        isZhifache = "";
                    }
                    getAreaCode(data);
                }
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                cancelDialog(dialog);
                AppCommonTools.showToastWithErrorSound(mActivity, "路由信息查询失败，请重新保存!");
            }
        }, request)).start();
    }


    /**
     * 保存开单数据到本地数据库
     */
    private void saveDate(ResponseBean4FDM bean, int advantageProduct) {

        bManager = BilingManager.getInstance(mActivity);
        boolean temp = false;
        if (this.biling == null) {
            // For a stored bill assignmentEntity fills this.biling itself, so _entity and biling
            // are the same object from here on and initBilingString is the only record of the old
            // values.
            _entity = assignmentEntity(new BilingEntity(), bean);
        } else {
            _entity = assignmentEntity(this.biling, bean);
        }
        if (this.biling == null) {
            // A new bill starts with print state "2", which the printed-code check in onClick does
            // not count as printed.
            _entity.setPrintState("2");
            _entity.setState("1");
            _entity.setBilingDate(DateUtil.getStrFromDateTime(new Date()));

            // 侧滑的补录数据
            _entity.perfectState = "3";
            _entity.recodeDate = DateUtil.getStrFromDate(new Date());
            _entity.buluSendState = "6";

            _entity.advantageProduct = advantageProduct;

            // temp is whatever insert returns, and a false result is reported below as a duplicate
            // number.
            temp = bManager.insert(_entity);
        } else {
            // The stored date and states are put back before the comparison so it only reflects
            // fields taken from the form; if the text equals the snapshot the save counts as done
            // without touching the database.
            _entity.setBilingDate(this.biling.getBilingDate());
            _entity.setPrintState(this.biling.getPrintState());
            _entity.setState(this.biling.state);
            if(initBilingString.equals(_entity.toString())){
                temp=true;
            }else{
                // A changed bill gets a new record date and billing time and is reset to print
                // state "2" and state "1", keeping its perfectState.
                _entity.recodeDate = DateUtil.getStrFromDate(new Date());
                _entity.perfectState = this.biling.perfectState;
                _entity.setPrintState("2");
                _entity.setState("1");
                _entity.setBilingDate(DateUtil.getStrFromDateTime(new Date()));

                _entity.advantageProduct = advantageProduct;

                temp = bManager.update(this.biling, _entity);

                // The snapshot is refreshed, so a second save with no further edits takes the
                // unchanged path above.
                initBilingString=_entity.toString();
            }

        }

        // Print becomes usable only after a save succeeds or was unchanged; a false result from
        // the manager shows the duplicate-number message.
        if (temp) {
            submitBtn.setEnabled(true);
            submitBtn.setFocusable(true);
            isSavetoDb=true;
            AppCommonTools.showToast(mActivity, "保存成功");
            RecordsDbManager recordsDb = RecordsDbManager.getInstance();
            recordsDb.insertRecord(_entity.getBarCode(), "开单扫描");
        } else {
            AppCommonTools.showToast(mActivity, "单号重复");
        }
    }

    /**
     * Sends the label built from the static _entity to the printer, creating the print manager
     * with its result callbacks on first use. A finished print marks the bill printed, clears
     * _entity and leaves the screen, while a failure only shows the message.
     */
    private void bluePrintData() {
        if (_BluePrint == null) {
            _BluePrint = new BluePrintManager(mActivity, new BluePrintManager.PrintResult() {
                @Override
                public void onProcess(String msg) {
                    System.out.println("onProcess"+msg);
                    AppCommonTools.showSpinnerProDialog(mActivity,msg);
                }

                @Override
                public void onFinished(String msg) {
                    System.out.println("onFinished" + msg);
                    AppCommonTools.cancelSpinnerProDialog(mActivity);

                    updateData();
                    AppCommonTools.showToast(mActivity, "打印完成");
                    _entity = null;
                    backPrevFragment();
                }

                @Override
                public void onFail(String msg) {
                    System.out.println("onFail" + msg);
                    AppCommonTools.cancelSpinnerProDialog(mActivity);
                    AppCommonTools.showToast(mActivity, msg);
                }
            }, 0);
        }
        _BluePrint.print(getPrintDataBean(_entity));
    }

    /**
     * Static, so the bill to print outlives this fragment instance and is shared by every instance
     * of it; it is cleared once a print finishes.
     */
    static BilingEntity _entity = null;

    /**
     * Sets print state "1" on _entity and updates the database row with the same barcode; _entity
     * must not be null here.
     */
    private void updateData() {

        BilingEntity entity = new BilingEntity();

        entity = _entity;
        entity.setPrintState("1");
        System.out.println("_entity"+_entity.toString());
        System.out.println("entity"+entity.toString());
        BilingManager.getInstance(mActivity).updateStatusByCode(_entity.getBarCode(),"1");
    }


    private void toSaveDb() {
        // Nothing is sent to the server until every form check passes; the single progress dialog
        // is created on first use and reused for each later save.
        if(checkWidget()){

            if(dialog==null)
            {
                dialog = new BaseProgressDialog(mActivity);
            }
            dialog.showDialogByMessage("正在验证保存，请稍后...");
            checkBalance();
        }
    }


    /**
     * 输入框的判断
     */
    private boolean checkWidget() {
        // Runs the checks in order and stops at the first failure with its own message; as side
        // effects it stores the waybill text in mainCode and the weight text in _miniWeight.
        mainCode = waybill_number.getText().toString();
        if (transport_sign.getSelectedItem() == null
                || goods_sign.getSelectedItem() == null) {
            AppCommonTools.showToastWithErrorSound(mActivity, "提货方式或产品缺失，请重新进入本界面进行操作！");
            return false;
        }

        if (StringUtil.isBlank(mainCode)) {
            waybill_number.requestFocus();
            waybill_number.setError("运单编号不能为空");
            return false;
        }
        if (!ScanCodeCheckManager.checkBillingCode(mainCode)) {
            AppCommonTools.showToast(mActivity, "运单编号长度不正确");
            return false;
        }

        if (numOfCasesTrue() == false) {
            AppCommonTools.showToast(mActivity, "件数不对");
            return false;
        }
        // An edited bill already has mSiteInfo rebuilt in queryGoods, so only a new bill must have
        // done a site search.
        if (biling == null && mSiteInfo == null){
            AppCommonTools.showToast(mActivity, "请查询到达部门");
            return false;
        }
        if(StringUtil.isEmpty(detailed_address.getText().toString()))
        {
            AppCommonTools.showToast(mActivity, "请输入详细地址");
            return false;
        }

        /* MINI电商项目  */
        _miniWeight = miniWeight.getText().toString();
        // Type 524 needs a weight above 0 and at most 35, while types 95 and 213 need more than 35
        // and at most 70. For example 40 fails for 524, 35 fails for 95, 50 passes for 95 and
        // "abc" falls into the catch and is reported as invalid.
        if (servicesTypeId == 95 || servicesTypeId == 213 || servicesTypeId == 524) {
            if (_miniWeight.isEmpty()) {
                if (servicesTypeId == 524) {
                    AppCommonTools.showToast(mActivity, "MINI电商小件重量不能为空");
                } else {
                    AppCommonTools.showToast(mActivity, "MINI电商大件重量不能为空");
                }
                return false;
            }
            try {
                float Weight = Float.parseFloat(_miniWeight);
                if (Weight == 0){
                    if (servicesTypeId == 524) {
                        AppCommonTools.showToast(mActivity, "MINI电商小件重量不能为0");
                    } else {
                        AppCommonTools.showToast(mActivity, "MINI电商大件重量不能为0");
                    }
                    return false;
                }
                if (servicesTypeId == 524) {
                    if (Weight > 35){
                        AppCommonTools.showToast(mActivity, "MINI电商小件重量不能大于35");
                        return false;
                    }
                } else {
                    if (Weight <= 35){
                        AppCommonTools.showToast(mActivity, "MINI电商大件重量不能小于等于35");
                        return false;
                    }else if (Weight > 70){
                        AppCommonTools.showToast(mActivity, "MINI电商大件重量不能大于70");
                        return false;
                    }
                }
            } catch (Exception e) {
                if (servicesTypeId == 524) {
                    AppCommonTools.showToast(mActivity, "MINI电商小件重量不合法");
                } else {
                    AppCommonTools.showToast(mActivity, "MINI电商大件重量不合法");
                }

                return false;
            }
        }
        return true;
    }

    /**
     *  判断网点余额
     */
    private void checkSiteBalance(){
        new Thread(new CheckSiteBlanceThread(mActivity, new WebServiceRunner.ResultListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                checkFastRecordBill();
            }

            @Override
            public void onFail(String msg,MessageResultDto dto) {
                cancelDialog(dialog);
                if(dto!=null)
                {
                    AppCommonTools.showToastWithErrorSound(mActivity, dto.getErrorMsg());
                }
                else
                {
                    AppCommonTools.showToastWithErrorSound(mActivity, "请求失败,请重试!");
                }
            }
        },siteId)).start();
    }

    /**
     * First server step of the save chain: the request runs on an I/O thread and its result comes
     * back on the main thread. The reply is Base64 text that is decrypted with the RSA public key
     * into JSON, and only code 1 with enough balance continues to checkFastRecordBill.
     */
    private void checkBalance(){

        Observable<String> observable = GetServiceApi.getInstance(mActivity).checkBalanceNew(2);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.out.println("开始采用subscribe连接");
                    }

                    @Override
                    public void onNext(String result) {
                        //请求成功
                        try {
                            if(StringUtil.isNotEmpty(result)){
                                String publickKey = RSA.getPublicKey_Result();

                                byte[] miwenByte = Base64.decodeBase64(result);
                                result=new String(RSA.decryptByPublicKey(miwenByte, publickKey));
                                CheckAccountResultBean resultBean = JSONObject.parseObject(result, CheckAccountResultBean.class);
                                if(resultBean.getCode() == 1){
                                    // Only the first account in the reply is checked; an empty
                                    // list throws and ends in the catch below with the generic
                                    // retry message.
                                    AccountBean accountBean = (AccountBean) resultBean.getData().get(0);
                                    LogUtil.printOut("开单网点余额查询："+accountBean.toString());
                                    // A balance below its close threshold blocks the bill, for
                                    // example a balance of 100 with a threshold of 200; equal
                                    // values pass.
                                    if(accountBean.getBalance() < accountBean.getCloseBalance()){
                                        cancelDialog(dialog);
                                        AppCommonTools.showToastWithErrorSound(mActivity, "网点已欠费，无法开单！");
                                    }else{
                                        checkFastRecordBill();
                                    }
                                }else{
                                    cancelDialog(dialog);
                                    if(StringUtil.isNotEmpty(resultBean.getMsg())){
                                        AppCommonTools.showToastWithErrorSound(mActivity, resultBean.getMsg());
                                        System.out.println("失败:"+resultBean.getMsg());
                                    }else{
                                        AppCommonTools.showToastWithErrorSound(mActivity,"请求失败，请重试！");
                                    }

                                }
                            }else{
                                cancelDialog(dialog);
                                AppCommonTools.showToastWithErrorSound(mActivity,"请求失败，请重试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cancelDialog(dialog);
                            AppCommonTools.showToastWithErrorSound(mActivity,"请求失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelDialog(dialog);
                        if(e!=null&& StringUtil.isNotEmpty(e.getMessage())){
                            AppCommonTools.showToastWithErrorSound(mActivity, e.getMessage());
                            System.out.println("onError:"+e.getMessage());
                        }else{
                            AppCommonTools.showToastWithErrorSound(mActivity,"请求失败，请重试！");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("请求完成");
                    }
                });
    }

    /**
     *  最快库存运单查询
     */
    private void checkFastRecordBill(){
        new Thread(new CheckFastRecordBillThread(mActivity, new WebServiceRunner.ResultListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                //进入网点信息查询
                checkSiteInfo();
            }

            @Override
            public void onFail(String msg,MessageResultDto dto) {
                cancelDialog(dialog);
                if(dto!=null)
                {
                    AppCommonTools.showToastWithErrorSound(mActivity, dto.getErrorMsg());
                }
                else
                {
                    AppCommonTools.showToastWithErrorSound(mActivity, "请求失败,请重试!");
                }
            }
        },siteId,mainCode)).start();
    }

    /**
     * Turns a saved bill into the label data, returning null when the bill is null. The pick-up
     * method and product name come from the spinners' current state, not from the bill.
     */
    private PrintDataBean getPrintDataBean(BilingEntity entity) {
        PrintDataBean data = null;
        SimpleDateFormat timeFormat = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINESE);
        if (entity != null) {
            data = new PrintDataBean();
            data.currentSite=AneFilePreference.getInstance(mActivity).getDeptName()+"("+timeFormat.format(new Date())+")";

            data.destination = entity.arriveDepName;
            // The center name is cut to its first 6 characters, so a 9-character name prints only
            // those 6.
            if(entity.destinationName.length() > 6){
                data.destinationCenter = entity.destinationName.substring(0,6);
            }else{
                data.destinationCenter = entity.destinationName;
            }
            data.detailAddress = entity.shipperAddr;
            data.number = entity.getListNum();
            data.dmethod = transport_sign.getSelectedItem().toString();
            data.stype = goodsAdapter.getItem(selectPosition).getTypeDictName();
            if(entity.isZhifache.equals("Z")){
                data.stype += "Z";
            }
            data.ewbNo = entity.getBarCode();
            // packageType
            StringBuilder sb = new StringBuilder();
            if (!StringUtil.isEmpty(entity.paperNum)
                    && Integer.parseInt(entity.paperNum) > 0) {
                sb.append(entity.paperNum);
                sb.append("纸");
            }
            if (!StringUtil.isEmpty(entity.woodNum)
                    && Integer.parseInt(entity.woodNum) > 0) {
                sb.append(entity.woodNum);
                sb.append("木");
            }
            if (!StringUtil.isEmpty(entity.filmNum)
                    && Integer.parseInt(entity.filmNum) > 0) {
                sb.append(entity.filmNum);
                // The film type is stored as a spinner position and is used as an index into the
                // array_ption resource to get its name.
                String[] plas = AneApplication.app.getResources().getStringArray(R.array.array_ption);
                String plastyle = plas[Integer.parseInt(entity.filmType)];
                if(plastyle != null){
                    sb.append(plastyle.substring(0,1));
                }
            }
            if (!StringUtil.isEmpty(entity.otherPack)) {
                sb.append(entity.otherPack);
            }
            data.packageType = sb.toString();

            // MINI电商项目
            data.miniWeight = entity.miniWeight;

            data.routeInfo = entity.routeInfo;
            data.areaInfo = entity.areaInfo;

            data.advantageProduct = entity.advantageProduct;

            data.isLocalPrint = true;
            System.out.println("开始打印:" + data.toString());

        }
        return data;
    }

    /**
     * 判断单件加单件数是否等于实际件数
     */
    private boolean numOfCasesTrue() {
        String numofcase = number_of.getText().toString();// 件数
        String paperNum = number_one.getText().toString();
        String woodNum = number_two.getText().toString();
        String filmNum = number_tree.getText().toString();
        String otherNum = number_four.getText().toString();
        if (StringUtil.isBlank(numofcase)) {
            return false;
        }
        if (StringUtil.isBlank(paperNum)) {
            paperNum = "0";
            number_one.setText("0");
        }
        if (StringUtil.isBlank(woodNum)) {
            woodNum = "0";
            number_two.setText("0");
        }
        if (StringUtil.isBlank(filmNum)) {
            filmNum = "0";
            number_tree.setText("0");
        }

            try {
                int a = Integer.valueOf(numofcase);
                int b = Integer.valueOf(paperNum);
                int c = Integer.valueOf(woodNum);
                int d = Integer.valueOf(filmNum);
                if (a == b + c + d) {
                    return true;
                } else {// 如果有其它件数
                    // The other field is never parsed, so any non-blank text there counts as
                    // covering the difference.
                    if (!StringUtil.isBlank(otherNum)) {
                        if (a < b + c + d) {// 件数范围就不对
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return false;
    }


    /**
     * 赋值给新的Entity
     */
    public BilingEntity assignmentEntity(BilingEntity entity,ResponseBean4FDM bean) {

        String packageStyle = "";

        /**
         * 获取该单的产品类型的编号
         */
        QueryServiceTypeBySiteIdResponse product = goodsAdapter.getItem(selectPosition);
        // The product type is written only when the selected product has a name; otherwise the
        // entity keeps the value it had.
        if (product != null && StringUtil.isNotEmpty(product.getTypeDictName())) {
            packageStyle = product.getTypeDictName();
            entity.setProductType(packageStyle);
        }

        entity.setBarCode(waybill_number.getText().toString());
        entity.arriveDepId = mSiteInfo.siteId + "";//到达Id

        entity.arriveDepName = mSiteInfo.siteName;//可编辑
        entity.shipperAddr = detailed_address.getText().toString();
        entity.destinationId = mSiteInfo.centerSiteId + "";
        entity.destinationName = mSiteInfo.centerSite;//目的地名称
        entity.startDepId = siteId;//起始到达Id
        entity.startDepName = aneFile.getDeptName();//起始到达部门
        // The sending country id is always written as this fixed value.
        entity.sendCountryId = "30001";//始发国家Id
        entity.sendCityId = mSiteInfo.cityId + "";
        entity.sendCountyId = countyId;
        entity.sendProvinceId = mSiteInfo.proId + "";

        entity.setListNum(number_of.getText().toString());//可编辑
        if (transport_sign.getSelectedItem() != null) {
            entity.setPickUpType(transport_sign.getSelectedItem().toString());//可编辑
        }
        entity.setPaperNum(number_one.getText().toString());//可编辑
        entity.setPaperType(String.valueOf(paper_carton.getSelectedItemPosition()));//可编辑
        entity.setWoodNum(number_two.getText().toString());//可编辑
        entity.setWoodType(String.valueOf(wood_box.getSelectedItemPosition()));//可编辑
        entity.setFilmNum(number_tree.getText().toString());//可编辑
        entity.setFilmType(String.valueOf(fiber_bag.getSelectedItemPosition()));//可编辑
        entity.setOtherPack(number_four.getText().toString());//可编辑

        // Photo paths are joined with a trailing comma, so ["a.jpg", "b.jpg"] becomes
        // "a.jpg,b.jpg,".
        StringBuffer pic_path = new StringBuffer();
        if (photoList != null) {
            for (String string : photoList) {
                pic_path.append(string + ",");
            }
        }
        // A stored bill keeps its photo paths when no new photos were taken in this session.
        if (photoList != null || entity != this.biling) {
            entity.setPhoto_path(pic_path.toString());//可编辑
        }

        entity.setJobId(aneFile.getUserId());//用户编号

        /* MINI电商项目 */
        entity.miniWeight = miniWeight.getText().toString();
        entity.setRouteInfo(routeInfo);
        entity.setIsZhifache(isZhifache);

        // Only the first area entry's freight area is kept; a null bean, which follows a failed
        // area-code request, leaves areaInfo as it was.
        if (bean != null && StringUtil.isNotEmpty(bean.getResultInfo())) {
            List<AreaEntity> areaList = JSONObject.parseArray(bean.getResultInfo(), AreaEntity.class);
            AreaEntity areaEntity = areaList.isEmpty() ? null : areaList.get(0);
            if (areaEntity != null) {
                String areaInfo = areaEntity.getFreightArea();
                entity.setAreaInfo(areaInfo);
                LogUtil.print("areaInfo: " + areaInfo);
            }
        }
        return entity;
    }



    /**
     *  选择目的地
     */
    private void dochooseDep() {
        startNextFragment(new AreaNetFragment());
    }

    /**
     * Fragment销毁时执行
     */
    @Override
    public void onDestroy() {
        // The handler reference is dropped when the fragment is destroyed.
        printerHandler = null;
        System.out.println("NoOrderBillingFragment onDestroy");
        super.onDestroy();
    }

    public void whyPrinterFail(String failreason) {
        AppCommonTools.showToast(mActivity, failreason);
    }

    @Override
    public void recoverAssistButton() {
        // This screen has no assist action, so the assist button is hidden whenever the base class
        // restores it.
        super.recoverAssistButton();
        getAssistButton().setVisibility(View.GONE);
    }

    @Override
    public void assist() {
    }

    @Override
    public void showInputBackDialog() {
        final BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setTitles("返回任务后，扫描数据丢失，是否确定？");
        dialog.show();
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean isSubmit) {
                if (isSubmit) {
                    AneFilePreference.getInstance(mActivity).setAreaQueryHistory("");
                    AneFilePreference.getInstance(mActivity).setGisAddress("");
                    backPrevFragment();
                } else {
                    if (isSubmit) {
                        Helper.showSoundToast(mActivity, "验证码输入错误！", false);
                    }
                }
            }
        });
    }

    /**
     * 返回键类型
     */
    @Override
    public int onBackPressedType() {
        int canBack = 0;

        if (biling==null&&isSavetoDb==false) {
            canBack = 0;
        } else {
            AneFilePreference.getInstance(mActivity).setAreaQueryHistory("");
            AneFilePreference.getInstance(mActivity).setGisAddress("");
            canBack = 3;
        }


        return canBack;
    }

    @Override
    public void onScan(String code) {
            if(!ScanCodeCheckManager.checkNormalCode(code)){
                AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
                return;
            }
        if (StringUtil.isNotEmpty(code)) {
            waybill_number.setText(code);
        }
    }



    /**
     * Requests area information for the route, arrival site name and product id on an I/O thread
     * with the result on the main thread. Success and failure both continue to
     * getIsAdvantageProduct, failure with a null bean so the bill is still saved without area
     * information.
     */
    private void getAreaCode(List<QueryRouteInfoResponse> routeInfoList){
        Observable<ResponseBean4FDM> observable = GetServiceApi.getInstance(mActivity).getAreaCode(routeInfoList, mSiteInfo.siteName,String.valueOf(servicesTypeId));

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean4FDM>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.print("getAreaCode onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBean4FDM bean) {
                        getIsAdvantageProduct(servicesTypeId, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getIsAdvantageProduct(servicesTypeId, null);
                        if (e != null) {
                            ExceptionLog.getInstance().writeLog("getAreaCode", e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every path here ends in saveDate: offline, failure or a null reply save with 0, and
     * otherwise the server's advantage-product value is used. The request runs on the
     * application's executor pool instead of a new thread.
     */
    public void getIsAdvantageProduct(long productTypeId, ResponseBean4FDM bean) {
        if (Helper.isNetworkAvailable(mActivity) == false) {
            saveDate(bean, 0);
            return;
        }

        AdvantageProductRequest request = new AdvantageProductRequest();

        request.productTypeId = productTypeId;

        GetIsAdvantageProductThread run = new GetIsAdvantageProductThread(mActivity, new WebServiceRunner.ResultListener<AdvantageProductResponseDto>() {
            @Override
            public void onSuccess(AdvantageProductResponseDto data) {
                if (data != null) {
                    saveDate(bean, data.getAdvantageProduct());
                } else {
                    saveDate(bean, 0);
                }
            }

            @Override
            public void onFail(String msg, MessageResultDto dto) {
                saveDate(bean, 0);
            }
        }, request);

        AneApplication.getInstance().getExecutorPool().execute(run);
    }
}
