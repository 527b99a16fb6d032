/*
 * Turns scanned or typed waybill codes into a checklist of receipts and prints the checked ones on
 * a Bluetooth printer. A code is checked locally, then queried on a worker thread; each returned
 * record gets its phone numbers decrypted, is stored in the local table, and the list is reloaded
 * from that table. Printing first asks the server for the current time, rebuilds full records for
 * every checked row, and hands them to the printer manager. A successful print queues a print-time
 * record for upload. The shared `datas` list backs the adapter and is always refilled in place,
 * never replaced.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BizFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.blueprint.BluePrintSignManager;
import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.db.manager.SignPrintManager;
import com.pelvaro.netpda.db.manager.UploadPrintTimeManager;
import com.pelvaro.netpda.entity.SignPrintAdapterEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.server.upload.Sender;
import com.pelvaro.netpda.teldecrypt.bean.TelDecryptResponse;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignPrintQueryRequest;
import com.pelvaro.webservice.net.request.UploadPrintTimeRequest;
import com.pelvaro.webservice.net.response.GetCurrentTimeResponseDto;
import com.pelvaro.webservice.net.response.SignPrintQueryResponseDto;
import com.pelvaro.webservice.net.thread.GetCurrentTimeThread;
import com.pelvaro.webservice.net.thread.SignPrintQueryThread;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签收单打印
 * 
 */
@SuppressLint("NewApi") public class DeliveryPrintFragment extends BizFragment implements View.OnClickListener{
	
	public static final int LOADING_CAR_TYPE = 1;
	private  String deptName="";
	//部门名称 部门代码
	private String deptCode="";
	private List<Sender> billCode =new ArrayList<Sender>();
	private SubTask entity;
	private String resultCode;
	
	private Button btn_check;
	
	private Button btn_submit;
	
	private EditText et_billcode;
	
	private ListView lv_billcode;
	/**
	 * Same instance handed to the adapter, so every refresh clears and refills it rather than
	 * reassigning it; a new list would leave the adapter showing stale rows.
	 */
	private List<SignPrintAdapterEntity> datas;
	
	private MyAdapter adapter;
	
	private SignPrintManager signPrintManager;
	
	private Button btn_print;
	
	private Button btn_select_all,btn_delete;
	
	private TextView tv_scan_count;
	
	private TextView tv_total;
	
	/**
	 * Created on the first print with that first batch and reused afterwards; its result callbacks
	 * read `printingBeans`, so they always act on the latest batch.
	 */
	private BluePrintSignManager _BluePrint;

	//当前正在打印的数据，打印成功后保存打印时间
	private List<PrintSignDataBean> printingBeans;

	View view = null;
	@Override protected int getViewResource() {
		return R.layout.delivery_print_fragment;
	}
	
	@Override protected void initView(View view) {
		signPrintManager = SignPrintManager.getInstance(mActivity);
		btn_check = (Button) view.findViewById(R.id.btn_check);
		
		et_billcode = (EditText) view.findViewById(R.id.et_billcode);
		
		lv_billcode = (ListView) view.findViewById(R.id.lv_billcode);
		// The list opens with every record already stored locally, so rows scanned in earlier
		// sessions reappear until deleted.
		datas = signPrintManager.queryAll();
		adapter = new MyAdapter(mActivity,datas,R.layout.checkbox_adapter);
		lv_billcode.setAdapter(adapter);
		btn_print = (Button) view.findViewById(R.id.btn_print);
		
		btn_select_all = (Button) view.findViewById(R.id.btn_select_all);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
	}

	@Override protected void initListener() {
		btn_print.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_check.setOnClickListener(this);
		btn_select_all.setOnClickListener(this);
		
		et_billcode.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a DPAD_CENTER key-down starts a lookup; returning false lets the EditText
				// still process every key normally.
				if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && event.getAction()==KeyEvent.ACTION_DOWN){
					String code = et_billcode.getText().toString();
					checkAndAddCode(code);
				}
				return false;
			}
		});
		
		lv_billcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click only flips the CheckBox; the entity's checked flag is written by the
				// change listener installed in MyAdapter.convert, which that flip fires.
				SignPrintAdapterEntity hewbEntity = datas.get(position);
				CheckBox cBox = (CheckBox) view.findViewById(R.id.cb);
				if (hewbEntity.isChecked()) {
					cBox.setChecked(false);
				} else {
					cBox.setChecked(true);
				}
				
			}
		});
	}
	
	@Override protected String getTitle() {
		return "签收打印";
	}

	@Override protected boolean checkItem(String scanCode) {
		return false;
	}

	@Override protected void saveData() {
	}


	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_check:{
				String bill = et_billcode.getText().toString();
				checkAndAddCode(bill);
				break;
			}
			
			case R.id.btn_select_all:
				// The button label doubles as the mode: "全选" checks every row and relabels to
				// "反选"; any other label inverts each row, e.g. [checked, unchecked] becomes
				// [unchecked, checked], and resets the label.
				if (btn_select_all.getText().toString().equals("全选")) {
					btn_select_all.setText("反选");
					for (SignPrintAdapterEntity entity : datas) {
						entity.setChecked(true);
					}
				} else {
					btn_select_all.setText("全选");
					for (SignPrintAdapterEntity entity : datas) {
						if (entity.isChecked()) {
							entity.setChecked(false);
						} else {
							entity.setChecked(true);
						}
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.btn_delete:
				AppCommonTools.showSpinnerProDialog(mActivity,"正在删除...");//开始进度条
				// Database deletes run off the UI thread; each checked row is deleted by its code,
				// then the whole table is re-read and swapped into `datas` on the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							for (int i=datas.size()-1; i >=0; i--) {
								if (datas.get(i).isChecked()) {
									signPrintManager.deleteByMainCode(datas.get(i).getHewbCode());
								}
							}
							//刷新列表
							final List<SignPrintAdapterEntity> queryAll = signPrintManager.queryAll();
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									datas.clear();
									datas.addAll(queryAll);
									adapter.notifyDataSetChanged();
									AppCommonTools.cancelSpinnerProDialog(mActivity);
								}
							});
						}catch (Exception e){
							// On an exception only the progress dialog is closed; `datas` keeps
							// its current rows, including any already deleted from the table.
							AppCommonTools.cancelSpinnerProDialog(mActivity);
						}
					}
				}).start();

				break;
			case R.id.btn_print:{
				//连接前，确定MAC地址
				String deviceAddress = AneFilePreference.getInstance(mActivity)
						.getBluethoothAddress();
				String deviceName = AneFilePreference.getInstance(mActivity)
						.getBluethoothName();
				// A printer name must be stored and the MAC must pass
				// BluetoothAdapter.checkBluetoothAddress (uppercase, colon-separated form such as
				// 00:11:22:AA:BB:CC) before any time request or printing starts.
				if (StringUtil.isEmpty(deviceName)) {
					AppCommonTools.showToast(mActivity, "蓝牙名称为空，请重新设置蓝牙打印机！");
					return;
				}
				if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
					AppCommonTools.showToast(mActivity, "蓝牙MAC地址有误,请设置打印机");
					return;
				}
				getCurrentTime();
				break;
			}
			default:
				break;
		}
		
	}

	/**
	 * Builds one bean per checked row by re-reading the full stored record by its code, so printed
	 * fields come from the table (with decrypted phones), not from the list entity. `date` becomes
	 * PRINT_TIME on every bean.
	 */
	private List<PrintSignDataBean> getPrintBean(Date date) {
		List<PrintSignDataBean> beans = new ArrayList<PrintSignDataBean>();
		for (SignPrintAdapterEntity data : datas) {
			if(data.isChecked()) {
				SignPrintQueryResponseDto dto = signPrintManager.queryByMainCode(data.getHewbCode());
				PrintSignDataBean entity = new PrintSignDataBean();
				entity.setEwbNo(dto.getEWB_NO());
				entity.setSend_man(dto.getSEND_LINK_MAN());
				entity.setSend_man_tel(dto.getSEND_PHONE());
				entity.setSend_man_address(dto.getSEND_ADDRESS());
				entity.setSign_man(dto.getRECEIVE_LINK_MAN());
				entity.setSign_man_tel(dto.getRECEIVE_PHONE());
				entity.setSign_man_address(dto.getRECEIVE_ADDRESS());
				// Numeric fields are turned into strings by concatenating with an empty string.
				entity.setPaymentMoney(dto.getFREIGHT_CHARGE()+"");
				entity.setGoods(dto.getGOODS_NAME());
				entity.setPiece(dto.getPIECE()+"");
				entity.setAgencyMoney(dto.getCOD_CHARGE()+"");
				entity.setBaoJiaMoney(dto.getINSURED_AMOUNT()+"");
				entity.setPickGoodMode(dto.getPickGoodsModeName());
				entity.setDISPATCH_SITE(dto.getDISPATCH_SITE());
				// Weight and volume are joined by a slash only when neither is an empty string;
				// e.g. weight "12", volume "0.5" gives "12/0.5", while weight "12", volume ""
				// gives "12".
				if(!"".equals(dto.getVol())&&!"".equals(dto.getWeight())){
					entity.setWeightAndVol(dto.getWeight()+"/"+dto.getVol());
				}else{
					entity.setWeightAndVol(dto.getWeight()+dto.getVol());
				}
				entity.setReceipt(dto.getRewbNo());
				entity.setPackage_type(dto.getPackageType());
				entity.setRemark(dto.getRemark());
				entity.setIS_UPSTAIRS(dto.getIS_UPSTAIRS());

				entity.setPRINT_TIME(DateUtil.getYearMonthDayHourStr(date));
				entity.setRECEIVE_TELEPHONE(dto.getRECEIVE_TELEPHONE());
				entity.setMATCH_TYPE(dto.getMATCH_TYPE());
				entity.setIsSiteAbnormal(dto.getIsSiteAbnormal());
				entity.setIS_ADVANTAGE(dto.getIS_ADVANTAGE());
				entity.setPRODUCT_TYPE(dto.getPRODUCT_TYPE());
				beans.add(entity);
			}
		}
		return beans;
	}

	private void print(final List<PrintSignDataBean> beans) {
		// An empty batch, e.g. nothing checked, does nothing at all: no dialog and no message.
		if(beans.size()>0) {//开始打印
			AppCommonTools.showSpinnerProDialog(mActivity,"正在打印...");
			if(_BluePrint==null){
				_BluePrint = new BluePrintSignManager(mActivity,new BluePrintSignManager.PrintResultSign() {
					
					@Override
					public void onProcess(String msg) {
						System.out.println("onProcess"+msg);
						AppCommonTools.showSpinnerProDialog(mActivity,msg);
					}
					
					@Override
					public void onFinished(String msg) {
						System.out.println("onFinished"+msg);
						// onFinished closes the dialog and stores the print time for the batch
						// held in `printingBeans`; onFail only closes the dialog and shows the
						// given message or a default.
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						AppCommonTools.showToast(mActivity, "打印成功");
						//保存打印时间，待上传
						insert2UploadTime(printingBeans);
					}
					
					@Override
					public void onFail(String msg) {
						System.out.println("onFail"+msg);
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						if(msg!=null) {
							AppCommonTools.showToast(mActivity, msg);
						}else{
							AppCommonTools.showToast(mActivity, "打印失败");
						}
					}
				},beans);
			}
			// Must be assigned before print() so that the finish callback records this batch and
			// not the previous one.
			printingBeans = beans;
			_BluePrint.print(beans);
		}
		
	}

	@Override public void onScan(String result) {
		super.onScan(result); 
		// Puts the scanned text in the field with the cursor at its end, then runs the same lookup
		// as a manual entry.
		et_billcode.setText(result);
		et_billcode.requestFocus();
		et_billcode.setSelection(et_billcode.length());
		checkAndAddCode(result);
	}
	//快递单号检验并添加到List中
	private void checkAndAddCode(final String bill) {
		// Codes rejected by ScanCodeCheckManager get an error toast and sound and no server
		// request.
		if(!ScanCodeCheckManager.checkSignPrintCode(bill)){
			AppCommonTools.showToastWithErrorSound(mActivity,"单号非法");
			return;
		}else{
			AppCommonTools.showSpinnerProDialog(mActivity,"正在验单...");
			SignPrintQueryRequest request = new SignPrintQueryRequest();
			request.setSiteId(AneFilePreference.getInstance(mActivity).getSiteId());
			// A code of 17 to 19 characters is sent as a list number, which can return several
			// waybills; any other length is sent as a single waybill number.
			if(isListCode(bill)){
				request.setEwbsListNo(bill);
			}else{
				request.setEwbNo(bill);
			}
			SignPrintQueryThread runable = new SignPrintQueryThread(mActivity,new WebServiceRunner.ResultListener<List<SignPrintQueryResponseDto>>() {
				// One holder field reused for every record in the loop below.
				private SignPrintAdapterEntity entity;
				
				@Override
				public void onSuccess(final List<SignPrintQueryResponseDto> data) {
					// Only the record whose waybill number equals the entered code starts checked;
					// the other records returned for a list number start unchecked.
					if (data != null && data.size() > 0) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								for (final SignPrintQueryResponseDto responseDto : data){
									if (bill.equals(responseDto.getEWB_NO())) {
										entity = new SignPrintAdapterEntity(responseDto.getEWB_NO(), true);
									} else {
										entity = new SignPrintAdapterEntity(responseDto.getEWB_NO(), false);
									}
									// This row is shown at once at the top, then replaced when
									// insertAndRefreshBill reloads `datas` from the table after
									// decryption.
									datas.add(0,entity);
									responseDto.setSCAN_DATE(DateUtil.getTodayToSeconds());
									telDecryptList(responseDto);
									// Closed once per record inside the loop; repeated cancels
									// follow the first.
									AppCommonTools.cancelSpinnerProDialog(mActivity);
								}
							}
						});
					}else{
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						AppCommonTools.showToastWithErrorSound(mActivity, "该单号没有打印信息！");
					}
					// The input is cleared after a reply, whether or not it held records; a failed
					// request leaves the text in place for a retry.
					et_billcode.setText("");
				}

				@Override
				public void onFail(String msg, MessageResultDto dto) {
					AppCommonTools.cancelSpinnerProDialog(mActivity);
					if(dto !=null){
						AppCommonTools.showToastWithErrorSound(mActivity, "请求失败"+dto.getErrorMsg());
					}else{
						AppCommonTools.showToastWithErrorSound(mActivity, "请求失败");
					}
				}
			},request);
			new Thread(runable).start();
		}
	}

	/**
	 * 长度为17到19位的按清单号查询
	 * @param bill
	 * @return
	 */
	private boolean isListCode(String bill) {
		// Pure length test, e.g. "12345678901234567" (17 characters) is true and a 16-character
		// code is false.
		if(bill.length()==17 || bill.length()==18 || bill.length()==19){
			return true;
		}else{
			return false;
		}
	}
	
	/*****
	 * 电话解密
	 */
	private void telDecrypt(final SignPrintQueryResponseDto dto) {
		// The second request is built here but only subscribed inside flatMap, so receiver
		// decryption starts after the sender result arrives and the two calls never overlap.
		Observable<TelDecryptResponse> observable1 = GetServiceApi.getInstance(mActivity).telDecrypt(dto.getSEND_PHONE(), dto.getEWB_NO());
		final Observable<TelDecryptResponse> observable2 = GetServiceApi.getInstance(mActivity).telDecrypt(dto.getRECEIVE_PHONE(), dto.getEWB_NO());
		observable1.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<TelDecryptResponse>() {//电话1解密
					@Override
					public void accept(TelDecryptResponse telDecryptResponse) throws Exception {
						if (telDecryptResponse != null && StringUtil.isNotEmpty(telDecryptResponse.getData())) {
							// Sender phone is replaced only when the response carries non-empty
							// data; otherwise the encrypted value stays.
							dto.setSEND_PHONE(telDecryptResponse.getData());
						}
					}
				})
				.observeOn(Schedulers.io())
				.flatMap(new Function<TelDecryptResponse, ObservableSource<TelDecryptResponse>>() {
					@Override
					public ObservableSource<TelDecryptResponse> apply(TelDecryptResponse telDecryptResponse) throws Exception {
						return observable2;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<TelDecryptResponse>() {
					@Override
					public void accept(TelDecryptResponse telDecryptResponse) throws Exception {
						if(telDecryptResponse!=null && StringUtil.isNotEmpty(telDecryptResponse.getData())){
							dto.setRECEIVE_PHONE(telDecryptResponse.getData());
						}else if(StringUtil.isNotEmpty(telDecryptResponse.getMessage())){
							AppCommonTools.showToastWithErrorSound(mActivity,telDecryptResponse.getMessage() +" 请删除并注销后重试！");
							LogUtil.printOut(telDecryptResponse.getMessage());
						}
						// The record is stored even when decryption returned no data, keeping the
						// encrypted receiver phone.
						insertAndRefreshBill(dto);
					}
				},new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// On any error the record is still stored with whatever phone values it
						// holds, before the message is shown.
						insertAndRefreshBill(dto);
						if(throwable!=null && StringUtil.isNotEmpty(throwable.getMessage())){
							AppCommonTools.showToastWithErrorSound(mActivity,"电话解密失败，请删除并注销后重试！："+throwable.getMessage());
						}else{
							AppCommonTools.showToastWithErrorSound(mActivity,"电话解密失败，请删除并注销后重试！");
						}
					}
				});
	}
	
	/**
	 * 电话解密String 的 List 集合
	 * @param dto
	 */
	private void telDecryptList(final SignPrintQueryResponseDto dto) {
		// Non-empty values are collected in the fixed order sender phone, receiver phone, receiver
		// telephone; onNext maps the reply back in this same order.
		final List<String> encryptStrList = new ArrayList<>();
		if (StringUtil.isNotEmpty(dto.getSEND_PHONE())) {
			encryptStrList.add(dto.getSEND_PHONE());
		}
		if (StringUtil.isNotEmpty(dto.getRECEIVE_PHONE())) {
			encryptStrList.add(dto.getRECEIVE_PHONE());
		}
		if (StringUtil.isNotEmpty(dto.getRECEIVE_TELEPHONE())) {
			encryptStrList.add(dto.getRECEIVE_TELEPHONE());
		}
		// Nothing to decrypt: the record is stored straight away, with no network request.
		if(encryptStrList.size()==0){
			insertAndRefreshBill(dto);
			return;
		}
		Observable<TelDecryptResponse> observable = GetServiceApi.getInstance(mActivity).telListDecrypt(encryptStrList,dto.getEWB_NO());
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<TelDecryptResponse>() {
					@Override public void onSubscribe(Disposable d) {
						System.out.println("开始采用subscribe连接");
					}

					@Override public void onNext(TelDecryptResponse telDecryptResponse) {
						if(StringUtil.isNotEmpty(telDecryptResponse.getData())){
							// The data comes back comma-separated, one part per value sent, in
							// the order sent. Any other count leaves the encrypted values in place.
							String[] spiltStr = telDecryptResponse.getData().split(",");
							if(spiltStr.length==encryptStrList.size()){
								// The same emptiness checks as when building the list decide which
								// fields consume a part, so indexes line up; e.g. sender "a",
								// receiver empty, telephone "c" sends [a, c], and a reply "x,y"
								// sets sender x and telephone y.
								int i=0;
								if(StringUtil.isNotEmpty(dto.getSEND_PHONE())){
									dto.setSEND_PHONE(spiltStr[i++]);
								}
								if(StringUtil.isNotEmpty(dto.getRECEIVE_PHONE())){
									dto.setRECEIVE_PHONE(spiltStr[i++]);
								}
								if(StringUtil.isNotEmpty(dto.getRECEIVE_TELEPHONE())){
									dto.setRECEIVE_TELEPHONE(spiltStr[i++]);
								}
							}
						}else if(StringUtil.isNotEmpty(telDecryptResponse.getMessage())){
							AppCommonTools.showToastWithErrorSound(mActivity,telDecryptResponse.getMessage() +" 请删除并注销后重试！");
							LogUtil.printOut(telDecryptResponse.getMessage());
						}
						// Stored after every response, decrypted or not; a message-only reply also
						// warns the user and is logged.
						insertAndRefreshBill(dto);
					}

					@Override public void onError(Throwable throwable) {
						// A failed call still stores the record, with its phone fields left
						// encrypted.
						insertAndRefreshBill(dto);
						if(throwable!=null && StringUtil.isNotEmpty(throwable.getMessage())){
							AppCommonTools.showToastWithErrorSound(mActivity,"电话解密失败，请删除并注销后重试！："+throwable.getMessage());
						}else{
							AppCommonTools.showToastWithErrorSound(mActivity,"电话解密失败，请删除并注销后重试！");
						}
					}

					@Override public void onComplete() {
						System.out.println("请求完成");
					}
				});
	}

	/*****
	 * 刷新列表，添加到数据库
	 * @param dto
	 */
	private void insertAndRefreshBill(SignPrintQueryResponseDto dto) {
		// Each call stores one record, then reloads the whole table into `datas` and plays the
		// success sound. It touches the adapter, so it must run on the main thread, as every
		// caller here does.
		signPrintManager.insert(dto);
		final List<SignPrintAdapterEntity> queryAll = signPrintManager.queryAll();
		datas.clear();
		datas.addAll(queryAll);
		adapter.notifyDataSetChanged();
		SoundManager.getInstance(mActivity).playSuccessSound();
	}

	/**
	 * 获取当前服务器时间
	 */
	private void getCurrentTime() {
		GetCurrentTimeThread runable = new GetCurrentTimeThread(mActivity,new WebServiceRunner.ResultListener<GetCurrentTimeResponseDto>() {
			@Override
			public void onSuccess(GetCurrentTimeResponseDto date) {
				// A reply with no time prints nothing; only a failed request falls back to the
				// device clock.
				if(date!=null && StringUtil.isNotEmpty(date.time)){
					// The server string is parsed by the Date(String) constructor, which throws
					// IllegalArgumentException on text it cannot read.
					print(getPrintBean(new Date(date.time)));
				}
			}
			@Override	public void onFail(String msg, MessageResultDto dto) {
				print(getPrintBean(new Date()));
			}
		});
		new Thread(runable).start();
	}

	/**
	 * Binds each row to its code text and a CheckBox that writes its state back into the outer
	 * `datas` at the row's position.
	 */
	class MyAdapter extends AbsCommonAdapter<SignPrintAdapterEntity> {

		public MyAdapter(Context context, List<SignPrintAdapterEntity> datas,int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, final SignPrintAdapterEntity data,final int position) {
			TextView tv_data = (TextView) holder.getView(R.id.tv_data);
			CheckBox cb = (CheckBox) holder.getView(R.id.cb);
			// The listener is replaced before setChecked below, so binding a recycled view updates
			// this row's entity and never the row it showed before.
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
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
	/*****
	 * 保存打印时间，待批量上传
	 * @param beans
	 */
	private void insert2UploadTime(List<PrintSignDataBean> beans) {
		// One request holds every printed waybill number. The employee and site ids from
		// preferences are parsed with Long.valueOf, which throws NumberFormatException on
		// non-numeric text.
		UploadPrintTimeRequest entity = new UploadPrintTimeRequest();
		List<UploadPrintTimeRequest> list = new ArrayList<UploadPrintTimeRequest>();
		entity.ewbNo = new ArrayList<String>();
		for(PrintSignDataBean bean : beans){
			entity.ewbNo.add(bean.getEwbNo());
		}
		entity.printEmployeeId = Long.valueOf(AneFilePreference.getInstance(mActivity).getUserId());
		entity.printSiteId = Long.valueOf(AneFilePreference.getInstance(mActivity).getSiteId());
		// Print time is the device clock when printing finished, not the server time printed on
		// the receipts.
		entity.printTime = DateUtil.dateSimpleFormat(new Date(),new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
		entity.srcDevice = 4;
		// A new upload record starts with a fail count of zero.
		entity.failCount = 0;
		list.add(entity);
		UploadPrintTimeManager.getInstance(mActivity).insert(entity);
	}
}
