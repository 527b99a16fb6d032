/*
 * A delivery-signing screen: a scanned or typed waybill number is checked against local records,
 * then looked up over the web service, and the reply fills the receiver, phone, piece, package and
 * charge fields while the phone number is decrypted separately. Saving validates the form, asks
 * for confirmation, builds a SignEntity from the widgets, stores it locally unless that main code
 * is already stored, and then uploads it. Background threads and timers report back through one
 * Handler by message code. Fields such as hasCharge, _MainCode, _ChildCodes, photoList and
 * remarkString carry state from lookup to save, and clearData resets most of them.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.activity.fragment.busi.problem.TakePhotoFragment;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.db.constant.AneBaseConstant;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.ScanDataManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.db.manager.SlipManager;
import com.pelvaro.netpda.entity.LabelScanEntity;
import com.pelvaro.netpda.entity.SlipEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.teldecrypt.bean.TelDecryptResponse;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.DensityUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.UploadSignData;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignPdaRequest;
import com.pelvaro.webservice.net.response.EwbSignQueryResponseDto;
import com.pelvaro.webservice.net.response.SignPdaResponseDto;
import com.pelvaro.webservice.net.thread.EwbSignQueryThread;
import com.pelvaro.webservice.net.thread.SignPdaThread;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class DeliverySignFragment extends ScanFragment implements AneBaseConstant,
		View.OnClickListener, AdapterView.OnItemSelectedListener, BaseEditText.OnOKClickListener {
	private Button saveBtn;
	private Spinner sp_type, sp_yuanyin, sp_pay_select;
	private EditText et_receiveman, et_tel, et_piece, et_money, et_signman;
	private BaseEditText et_bill;
	/**
	 * Reason spinner adapter; once the load finishes its items follow slipList in the same order,
	 * so a selected position can be used as an index into slipList to read SLIP_ID.
	 */
	private ArrayAdapter<SlipEntity> myaAdapter;
	private List<SlipEntity> slipList;
	private SignEntity newentity;
	private CheckBox takePhotoCheckBox;
	private ArrayList<String> photoList; // 照片路径
	private String remarkString;
	private SignPdaRequest request;
	private TextView picCountTextView;
	/**
	 * 0 when the number came from the scanner (onScan), 1 when it was typed and confirmed by the
	 * OK key or the search button; it is copied onto the saved entity.
	 */
	private int operateStatus;
	private List<LabelScanEntity> hewbs;
	private Handler hand;
	private ProblemEntity oldProblrmentity;
	/**
	 * Child numbers of the current waybill, each followed by ';' (children A1 and A2 give
	 * "A1;A2;"); empty when there are none. Used as the entity's bill code and as the key for the
	 * upload-in-progress check.
	 */
	private String _ChildCodes = "";
	private TextView et_cailiao;
	private String _MainCode = "";
	private boolean hasCharge;
	private ImageButton btn_search;

	@Override
	public void onScan(String result) {
		searchBill(result, 0);
	}

	/**
	 * Runs on the main thread and turns message codes from worker threads and timers into UI work:
	 * 0 means no reasons are stored, 1 means reasons were loaded, 2 means upload, 3 means refresh
	 * the reason spinner, and 4 means a duplicate save.
	 */
	private Handler creeateHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Saving stays disabled while no reason list exists locally.
					case 0:
						saveBtn.setClickable(false);
						AppCommonTools.showDialog(mActivity, "提示", "请去系统设置下载差错类型", null);
						break;
					case 1:
						saveBtn.setClickable(true);
						myaAdapter.addAll(slipList);
						myaAdapter.notifyDataSetChanged();
						sp_type.setClickable(true);
						break;
					// Sent by submitData after the local insert, so the upload always follows a
					// stored row.
					case 2:
						uploadOnly(newentity);
						break;

					// Sent by checkReasum's timer so the reason spinner matches the current sign
					// type once the view is shown.
					case 3:
						updateSpinner(sp_type.getSelectedItem().toString());
						break;
					case 4:
						AppCommonTools.showToastWithErrorSound(mActivity, "单号已保存在签收结果界面，请勿重复操作!");
						break;
				}
			}
		};
	}

	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls and built only once; it is detached
		// from any previous parent so it can be returned again for the new container.
		if (view == null) {
			view = inflater.inflate(R.layout.send_receipt_fragment, container, false);
			hand=creeateHandler();
			initView(view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Listeners, the delayed spinner refresh and a fresh entity are set up on every call, not
		// only the first.
		initListener();
		checkReasum();
		newentity = new SignEntity();
		return view;
	}

	private void initView(View view) {
		et_bill = (BaseEditText) view.findViewById(R.id.et_bill);
		saveBtn = (Button) view.findViewById(R.id.btn_save);
		sp_type = (Spinner) view.findViewById(R.id.the_type_spinner);
		sp_yuanyin = (Spinner) view.findViewById(R.id.sp_yuanyin);
		et_receiveman = (EditText) view.findViewById(R.id.et_receiveman);
		et_tel = (EditText) view.findViewById(R.id.et_tel);
		et_piece = (EditText) view.findViewById(R.id.et_piece);
		et_cailiao = (TextView) view.findViewById(R.id.et_cailiao);
		et_signman = (EditText) view.findViewById(R.id.et_sign_man);
		et_signman.setInputType(InputType.TYPE_CLASS_TEXT);
		et_signman.setRawInputType(InputType.TYPE_CLASS_TEXT);
		et_money = (EditText) view.findViewById(R.id.et_money);
		sp_pay_select = (Spinner) view.findViewById(R.id.sp_pay_select);
		takePhotoCheckBox = (CheckBox) view.findViewById(R.id.cb_photo);
		picCountTextView = (TextView) view.findViewById(R.id.tv_photo_count);
		btn_search = ((ImageButton) view.findViewById(R.id.btn_search));
		// 创建原因适配器
		slipList = new ArrayList<>();
		myaAdapter = new ArrayAdapter<SlipEntity>(mActivity,
				android.R.layout.simple_spinner_item, slipList);
		sp_yuanyin.setAdapter(myaAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("签收操作");
		// The reason list is queried only while it is still empty, so returning to the screen does
		// not load it again.
		if (slipList == null || slipList.size() == 0) {
			sp_type.setClickable(false);
			getProblemData();
		}
		et_bill.requestFocus();
		Bundle bundle = this.getArguments();
		// Arguments from the photo screen carry the photo paths and remark, which are restored and
		// shown; the "LabelScanSave" tag clears the form instead.
		if (bundle != null) {
			if ("TakePhotoFragment".equals(bundle.getString("tag"))) {
				photoList = bundle.getStringArrayList("photo_list");
				remarkString = bundle.getString("remark");
				setupPhoto();
			}
			if ("LabelScanSave".equals(bundle.getString("tag"))) {
				clearData();
			}
		}
	}

	/**
	 * 读取问题件原因列表
	 */
	private void getProblemData() {
		// The database query runs off the main thread; its result reaches the UI only through
		// hand.
		new Thread(new Runnable() {
			Message msg = new Message();

			@Override
			public void run() {
				// This replaces slipList with a new list, while the adapter keeps the list it was
				// built with; message 1 then copies the loaded items into the adapter.
				slipList = SlipManager.getInstance(mActivity).queryAll();
				if (slipList != null && slipList.size() > 0) {
					msg.what = 1;
					hand.sendMessage(msg);
				} else {
					msg.what = 0;
					hand.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 延时按当前签收类型刷新原因下拉框
	 */
	private void checkReasum() {
		// After a 100 ms delay message 3 is posted, so updateSpinner runs on the main thread with
		// sp_type's current selection.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			Message msg = new Message();

			@Override
			public void run() {
				msg.what = 3;
				hand.sendMessage(msg);
			}
		}, 100);
	}

	/**
	 * update spinner 事件
	 *
	 * @param text 签收类型
	 */
	private void updateSpinner(String text) {
		try {
			// "正常签收" locks the reason spinner and every other type unlocks it; both branches
			// refresh the photo indicators and show the assist button.
			if ("正常签收".equals(text)) {
				// 设置不可点击
				sp_yuanyin.setClickable(false);
				sp_yuanyin.setEnabled(false);
				sp_yuanyin.setFocusable(false);
				// 拍照片/备注
				setupPhoto();
				if (btn != null) {
					btn.setVisibility(View.VISIBLE);
				}
			} else {
				// 设置可以点击
				sp_yuanyin.setClickable(true);
				sp_yuanyin.setEnabled(true);
				sp_yuanyin.setFocusable(true);
				setupPhoto();
				if (btn != null) {
					btn.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			LogUtil.printOutt(e);
		}
	}

	private void setupPhoto() {
		// The checkbox and count mirror photoList; three paths give a checked box and "3", and a
		// null or empty list gives an unchecked box and no count.
		if (photoList != null && photoList.size() > 0) {
			takePhotoCheckBox.setChecked(true);
			picCountTextView.setText(photoList.size() + "");
		} else {
			takePhotoCheckBox.setChecked(false);
			picCountTextView.setText("");
		}
	}

	private Button btn;

	@Override
	public void recoverAssistButton() {
		super.recoverAssistButton();
		// The assist button is made a 46 dp square photo button; clicking it goes to the
		// btn_assist case in onClick.
		this.btn = this.getAssistButton(); // 获取AssistButton
		// 设置大小，dp转像素
		int sizeFile = Math.round(DensityUtil.dp2px(46));
		btn.getLayoutParams().width = sizeFile;
		btn.getLayoutParams().height = sizeFile;
		btn.setOnClickListener(this);
		btn.setBackgroundResource(R.drawable.take_photo);
		btn.setVisibility(View.VISIBLE);
	}

	/**
	 * 注册监听
	 */
	private void initListener() {
		et_bill.setOnOkClickListener(this);
		saveBtn.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		sp_type.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i,
	                           long l) {
		// The selected row's view can be null, in which case the spinner is left unchanged.
		if (null != view) {
			TextView tv = (TextView) view;
			String text = tv.getText().toString();
			updateSpinner(text);

		}

	}

	@Override
	public void onOkClicked(View view) {
		switch (view.getId()) {
			case R.id.et_bill:
				// Typed numbers are looked up with operateStatus 1.
				String bill = et_bill.getText().toString();
				searchBill(bill, 1);
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * 点击事件
	 *
	 * @param v 被点击的控件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				String bill = et_bill.getText().toString();
				searchBill(bill, 1);
				break;
			case R.id.btn_assist:// 拍照
				startNextFragment(new TakePhotoFragment(photoList, remarkString));
				break;
			case R.id.btn_save:// 提交数据
				// Checks run in this order: required fields, the charge and return rule, photos
				// for an abnormal sign, and an upload already running. Only a confirmed dialog
				// builds the entity and then submits it, and submitData depends on the entity
				// already being built.
				if (!checkItemIsNull()) {
					// hasCharge comes from the last lookup; a waybill with cash on delivery or
					// freight due cannot be signed as a return.
					if (hasCharge && sp_type.getSelectedItem().toString().equals("异常签收")
							&& sp_yuanyin.getSelectedItem().toString().equals("退件")) {
						AppCommonTools.showToastWithErrorSound(mActivity, "此单存在到付款或者代收款项，不允许退件签收！");
						break;
					}

					if (sp_type.getSelectedItem().toString().equals("异常签收")) {
						if (photoList == null || photoList.size() == 0) {
							AppCommonTools.showToastWithErrorSound(mActivity, "异常签收请上传图片！");
							break;
						}
					}

					// Keyed by the child-number string, so a waybill whose upload is still running
					// cannot be submitted again.
					if (UploadSignData.getInstance().isUploading(_ChildCodes)) {
						AppCommonTools.showToastWithErrorSound(mActivity, "该条数据正在上传,不允许操作");
						break;
					}
					AppCommonTools.showDialog(mActivity, "系统提示", "上传后不可修改，\n是否确定上传！！", new OnBackClickListener() {
						@Override
						public void onBackClickListener(boolean invisiable) {
							if (invisiable) {
								initInsertData();
								submitData();
							}
						}
					});
				}
				break;

		}

	}

	/**
	 * 上传数据
	 *
	 * @param entity 签收数据
	 */
	private void uploadOnly(final SignEntity entity) {
		// The request is sent on a new thread, and the progress dialog is closed in both
		// callbacks.
		AppCommonTools.showSpinnerProDialog(mActivity, "正在上传中......");
		request = new SignPdaRequest(entity);
		SignPdaThread signPdaThread = new SignPdaThread(mActivity, new WebServiceRunner.ResultListener<List<SignPdaResponseDto>>() {
			@Override
			public void onSuccess(List<SignPdaResponseDto> data) {
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				if (data != null) {
					// Only status "S" in the first response item counts as success: the local row
					// moves from state "2" to "6" with an upload time, its photo paths are
					// registered with PictureManager, and the form is cleared. Any other status
					// shows the error message and keeps the form.
					if (data.get(0).getResultInfo().getStatus().equals("S")) {
						AppCommonTools.showLazzToast(mActivity, "签收成功");
						RecordsDbManager.getInstance().insertRecord(data.get(0).getEwbNo(), "签收上传");
						// 更新本地数据库信息
						SignEntity newentity = entity;
						entity.setState("6");
						newentity.setState("6");
						newentity.setUploadTime(DateUtil.getTodayToSeconds());
						SignManager.getInstance(mActivity).update(entity, newentity);
						PictureManager.getInstance(AneApplication.app).insert(entity.getPhoto_path());
						clearData();
					} else {
						AppCommonTools.showLazzToast(mActivity, data.get(0).getResultInfo().getErrorMsg());
					}
				} else {
					// With no reply data the form is cleared, and the user is sent to the
					// sign-results screen, where the locally stored row can be uploaded by hand.
					AppCommonTools.showLazzToast(mActivity, "签收失败，请至签收结果界面手动上传");
					clearData();
				}
			}

			@Override
			public void onFail(String msg, MessageResultDto data) {
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				clearData();
				if (data != null && StringUtil.isNotEmpty(data.getErrorMsg())) {
					AppCommonTools.showErrorMsgDialog(mActivity, data.getErrorMsg());
				} else {
					AppCommonTools.showErrorMsgDialog(mActivity, "签收失败，请至签收结果界面手动上传");
				}
			}
		}, request);
		new Thread(signPdaThread).start();
	}

	/**
	 * 查询运单
	 *
	 * @param billCode 运单号
	 * @param operateStatus 操作方式
	 */
	private void searchBill(String billCode, int operateStatus) {
		// operateStatus is stored even when the number is rejected. The remote query runs only
		// when the number is non-empty, passes the format check and is unknown to both SignManager
		// and ScanDataManager.
		this.operateStatus = operateStatus;
		if (StringUtil.isEmpty(billCode)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "单号不能为空");
		}else if(!ScanCodeCheckManager.checkNormalCode(billCode)){
			AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
		} else if (SignManager.getInstance(mActivity).queryIsScan(billCode)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "该单已操作,请到“签收结果”界面查看");
		} else if (ScanDataManager.getInstance().queryIsScan(billCode)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "该单已操作,请到“签收结果”界面查看");
		} else {
			AppCommonTools.showSpinnerProDialog(mActivity, "正在查询运单号...");
			// The query runs on its own thread; both callbacks close the spinner dialog.
			new Thread(new EwbSignQueryThread(mActivity, new WebServiceRunner.ResultListener<EwbSignQueryResponseDto>() {
				@Override
				public void onSuccess(EwbSignQueryResponseDto data) {
					AppCommonTools.cancelSpinnerProDialog(mActivity);
					if (data != null) {
						// hasCharge follows the waybill just found (clearData also resets it). It
						// blocks a return sign in onClick.
						hasCharge = data.getCodCharge() > 0 || data.getFreightCharge() > 0;
						StringBuilder code = new StringBuilder();
						// Children A1 and A2 give _ChildCodes "A1;A2;" and two LabelScanEntity
						// items tied to the main waybill number.
						if (data.getHewbs() != null && data.getHewbs().size() > 0) {
							hewbs = new ArrayList<LabelScanEntity>();
							for (String str : data.getHewbs()) {
								code.append(str + ";");
								hewbs.add(new LabelScanEntity(data.getEwbNo(), str, null));
							}
						}
						_ChildCodes = code.toString();
						_MainCode = data.getEwbNo();
						et_bill.setText(_MainCode);
						et_receiveman.setText(data.getRecieveCustomer());
						et_tel.setText(data.getPhone());
						// The raw phone number is shown first and replaced when the decrypted
						// value arrives.
						telDecrypt(data.getPhone(), data.getEwbNo());
						et_piece.setText("" + data.getPiece());
						et_cailiao.setText(data.getPackageType());
						et_money.setText("" + data.getFreightCharge());
						et_signman.setText(data.getRecieveCustomer());
					} else {
						Helper.showSoundToast(mActivity, "无该单信息", false);
						clearData();
					}
				}

				@Override
				public void onFail(String msg, MessageResultDto data) {
					// A failed lookup clears the form, which also drops the previous waybill's
					// hasCharge, and shows the server message when there is one.
					clearData();
					AppCommonTools.cancelSpinnerProDialog(mActivity);
					AppCommonTools.showToastWithErrorSound(mActivity, data != null ? data.getErrorMsg() : msg);
				}
			}, billCode)).start();
		}
	}

	/**
	 * 初始化数据model
	 */
	private void initInsertData() {
		// A new entity is built on each save from the current widgets. Only abnormal signs get a
		// reason: its type is the SLIP_ID at the reason spinner's position in slipList, and its
		// name is the spinner text.
		newentity = new SignEntity();
		String sign_type = sp_type.getSelectedItem().toString();
		String package_type = et_cailiao.getText().toString();
		String piece = et_piece.getText().toString();
		String receiveman = et_receiveman.getText().toString();
		String signman = et_signman.getText().toString();
		String tel = et_tel.getText().toString();
		String money = et_money.getText().toString();
		String pay_type = sp_pay_select.getSelectedItem().toString();
		StringBuffer pic_path = new StringBuffer();
		if (sign_type.equals("正常签收")) {
			pic_path.append("");
			newentity.setRemark(remarkString);
			if (photoList != null) {
				for (String pic : photoList) {
					// Photo paths are joined with a trailing ';', so a.jpg and b.jpg give
					// "a.jpg;b.jpg;".
					pic_path.append(pic + ";");
				}
			}
		} else {
			String abnormal_reason = sp_yuanyin.getSelectedItem().toString();
			newentity.setAbnormal_reason_type(slipList
					.get(sp_yuanyin.getSelectedItemPosition()).getSLIP_ID());
			newentity.setAbnormal_reason(abnormal_reason);
			newentity.setRemark(remarkString);
			if (photoList != null) {
				for (String pic : photoList) {
					pic_path.append(pic + ";");
				}
			}

		}
		this.newentity.setSign_type(sign_type);
		this.newentity.setSign_man(signman);
		this.newentity.setPay_amount(money);
		this.newentity.setPay_type(pay_type);
		this.newentity.setReceive_man(receiveman);
		this.newentity.setTel_phone(tel);
		this.newentity.setPiece(piece);
		this.newentity.setPackage_type(package_type);
		this.newentity.setPhoto_path(pic_path.toString());
		this.newentity.setScanDate(DateUtil.getTodayToSeconds());
		// State "2" marks a saved but not yet uploaded row; a successful upload changes it to "6".
		this.newentity.setState("2");
		this.newentity.setScanMan(AneFilePreference.getInstance(mActivity)
				.getJobNumber());
		this.newentity.setScanSite(AneFilePreference.getInstance(mActivity)
				.getDeptCode());
		// Bill code holds the child-number string, while the main waybill number goes into
		// Main_code, which submitData uses for its duplicate check.
		this.newentity.setBillCode(_ChildCodes);
		this.newentity.setMain_code(_MainCode);
		this.newentity.setOperateStatus(operateStatus);
	}

	/**
	 * 插入签收记录表
	 */
	private void insertRecords(String op) {
		// Uses the text in the bill field, which a successful lookup sets to the main waybill
		// number.
		String billCode = et_bill.getText().toString();
		RecordsDbManager.getInstance().insertRecord(billCode, op);
	}

	/**
	 * 插入问题件
	 *
	 * @param oldentity 原问题件
	 */
	private void insertProblem(ProblemEntity oldentity) {
		// 1.插入问题件
		ProblemEntity newentity = new ProblemEntity();
		newentity.userid = AneFilePreference.getInstance(mActivity).getUserId();
		newentity.siteid = AneFilePreference.getInstance(mActivity).getSiteId();
		newentity.setId(DateUtil.getDateLong());
		newentity.setBillCode(et_bill.getText().toString());
		newentity.setRemark(remarkString);
		newentity.setGunNumber(AneFilePreference.getInstance(mActivity).getIMIE());
		// 向原因类型中set值
		newentity.setProblemType(slipList.get(sp_yuanyin.getSelectedItemPosition()).getSLIP_ID());
		newentity.setProblemTypeStr(slipList.get(sp_yuanyin.getSelectedItemPosition()).getSLIP_NAME());
		if (takePhotoCheckBox.isChecked()) {
			// Paths are joined with ';' and no trailing separator, so a and b give "a;b";
			// photoList is read whenever the checkbox is ticked.
			StringBuilder p = new StringBuilder();
			for (int i = 0; i < photoList.size(); i++) {
				p.append(photoList.get(i));
				if (i != photoList.size() - 1) {
					p.append(";");
				}
			}
			newentity.setPicPath(p.toString());
		}
		// 签收的时间
		newentity.setScanDate(this.newentity.getScanDate());
		// 执行插入操作
		ProblemBizManager.getInstance(mActivity).insert(newentity);
	}

	/**
	 * 提交数据
	 */
	private void submitData() {
		// 1.插入签收记录表
		if (sp_type.getSelectedItem().toString().equals("异常签收")) {
			insertRecords("异常签收");
		} else {
			insertRecords("正常签收");
		}

		new Thread(new Runnable() {
			Message msg = new Message();

			@Override
			public void run() {
				// A row with the same main code means the waybill was already saved; then nothing
				// is inserted and message 4 shows a warning instead of starting an upload.
				SignEntity entity = SignManager.getInstance(mActivity).selectByMainCode(newentity.getMain_code());
				if (entity == null) {
					// 2.插入签收表
					SignManager.getInstance(mActivity).insert(newentity);
					msg.what = 2;
				} else {
					msg.what = 4;
				}
				hand.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Returns true, after showing a toast, when the receiver or signer is blank; an empty receiver
	 * means no lookup has filled the form.
	 */
	private boolean checkItemIsNull() {
		boolean isNull = true;

		if (StringUtil.isBlank(et_receiveman.getText().toString())) {
			AppCommonTools.showToast(mActivity, "无开单信息");
		} else if (StringUtil.isBlank(et_signman.getText().toString())) {
			AppCommonTools.showToast(mActivity, "请输入签收人");
		} else {
			isNull = false;
		}
		return isNull;
	}

	/**
	 * 清空数据
	 */
	private void clearData() {
		// Resets the form widgets, the photo list, the remark and hasCharge, so the next waybill
		// starts with no charge and no photos.
		et_bill.setText("");
		et_receiveman.setText("");
		et_tel.setText("");
		et_piece.setText("");
		et_cailiao.setText("");
		et_money.setText("");
		et_signman.setText("");
		sp_type.setSelection(0);
		sp_yuanyin.setSelection(0);
		if (photoList != null) {
			photoList.clear();
		}
		picCountTextView.setText("");
		remarkString = "";
		takePhotoCheckBox.setChecked(false);
		sp_pay_select.setSelection(0);
		hasCharge = false;
	}

	/**
	 * Two requests are built with the same arguments. The first runs on the io scheduler and its
	 * reply is logged on the main thread; flatMap then subscribes to the second, and that reply's
	 * data replaces the phone field on the main thread.
	 */
	private void telDecrypt(String phoneNo, String ewbNo) {
		Observable<TelDecryptResponse> first = GetServiceApi.getInstance(mActivity).telDecrypt(phoneNo, ewbNo);
		final Observable<TelDecryptResponse> second = GetServiceApi.getInstance(mActivity).telDecrypt(phoneNo, ewbNo);
		first.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<TelDecryptResponse>() {
			@Override
			public void accept(TelDecryptResponse response) throws Exception {
				LogUtil.print(response.toString());
			}
		}).observeOn(Schedulers.io()).flatMap(new Function<TelDecryptResponse, ObservableSource<TelDecryptResponse>>() {
			@Override
			public ObservableSource<TelDecryptResponse> apply(TelDecryptResponse response) throws Exception {
				return second;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TelDecryptResponse>() {
			@Override
			public void accept(TelDecryptResponse responseBody) throws Exception {
				et_tel.setText(responseBody.getData());
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// Shows the error's own message when it has one, and otherwise a generic
				// decryption-failed toast.
				if (throwable != null && StringUtil.isNotEmpty(throwable.getMessage())) {
					AppCommonTools.showToastWithErrorSound(mActivity, throwable.getMessage());
					System.out.println("onError:" + throwable.getMessage());
				} else {
					AppCommonTools.showToastWithErrorSound(mActivity, "电话解密失败，请重试！");
				}
			}
		});
	}
}
