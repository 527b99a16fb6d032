/*
 * Shows an existing sign record for editing, lets the user change its fields, error reason and
 * photos, then saves it locally and uploads it. onCreate takes the record from the arguments.
 * onResume loads the error-type list on a worker thread, and the handler fills the reason spinner
 * before initData copies the record into the widgets. The sign-type spinner switches the reason
 * spinner and photo button on or off. Saving validates the form, asks for confirmation, copies the
 * widgets into newentity, writes it with state "2" and starts the upload. On success the record is
 * updated to state "6" and the fragment goes back.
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
import com.pelvaro.netpda.db.constant.AneBaseConstant;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.ScanDataManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.db.manager.SlipManager;
import com.pelvaro.netpda.entity.LabelScanEntity;
import com.pelvaro.netpda.entity.RecordsEntity;
import com.pelvaro.netpda.entity.ScanDataEntity;
import com.pelvaro.netpda.entity.SlipEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.DensityUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.UploadSignData;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SignPdaRequest;
import com.pelvaro.webservice.net.response.SignPdaResponseDto;
import com.pelvaro.webservice.net.thread.SignPdaThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class SignModifiFragment extends ScanFragment implements AneBaseConstant, View.OnClickListener,
		AdapterView.OnItemSelectedListener, BaseEditText.OnOKClickListener {

	/**
	 * Photo file paths for the abnormal-sign case, loaded from the record's ";"-separated path or
	 * returned by TakePhotoFragment through the arguments.
	 */
	private ArrayList<String> photoList;
	private String remarkString;
	/**
	 * Argument key under which newInstance stores the record and onCreate reads it back.
	 */
	private static final String SIGN_ENTITY = "sign_entity";
	/**
	 * Record being edited. initData, setPayType and setYichangData read it; onCreateView points
	 * newentity at this same object, so setters on newentity also change it.
	 */
	private SignEntity oldentity;
	private SignEntity newentity;
	private BaseEditText et_bill;
	private TextView et_cailiao;
	private EditText et_piece;
	private Spinner sp_type;
	private EditText et_receiveman, et_signman;
	private EditText et_tel;
	private EditText et_money;
	private Spinner sp_pay_select;
	private ImageButton btn_search;
	private Button saveBtn;
	private Button btn;
	private Spinner sp_yuanyin;
	private CheckBox takePhotoCheckBox;
	private TextView picCountTextView;
	/**
	 * Error types shown in sp_yuanyin. The adapter is built on this initial empty list, and
	 * handler case 1 adds the queried entries to it, so spinner positions match indexes here;
	 * initInsertData and insertProblem look entries up by spinner position.
	 */
	private List<SlipEntity> slipList = new ArrayList<SlipEntity>();
	private Handler hand;
	private List<LabelScanEntity> hewbs;
	/**
	 * Snapshot of bill code and scan date that initData takes from the loaded record.
	 */
	private ProblemEntity oldProblrmentity;
	private SignPdaRequest request;
	private ArrayAdapter<SlipEntity> myaAdapter;

	/**
	 * Creates the fragment with the record in its argument bundle so it survives recreation
	 * through getArguments.
	 */
	public static SignModifiFragment newInstance(SignEntity entity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SIGN_ENTITY, entity);
		SignModifiFragment fragment = new SignModifiFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments or a record, oldentity stays null, and initData and setPayType
		// dereference it.
		if (getArguments() != null) {
			SignEntity signEntity = (SignEntity) getArguments().getSerializable(
					SIGN_ENTITY);
			if (signEntity != null) {
				oldentity = signEntity;
				remarkString = oldentity.getRemark();
			}
		}
	}

	/**
	 * Runs on the main thread only after handler case 1 has filled slipList, because
	 * setYichangData picks the reason by searching that list.
	 */
	private void initData() {
		et_bill.setText(oldentity.getMain_code());
		// Text "正常签收" selects item 0 and any other text selects item 1; for example an abnormal
		// sign selects 1.
		sp_type.setSelection(oldentity.getSign_type().equals("正常签收") ? 0 : 1);
		setYichangData();
		setupPhoto();
		et_receiveman
				.setText(StringUtil.isEmpty(oldentity.getReceive_man()) ? ""
						: oldentity.getReceive_man());
		et_tel.setText(StringUtil.isEmpty(oldentity.getTel_phone()) ? ""
				: oldentity.getTel_phone());
		et_piece.setText(StringUtil.isEmpty(oldentity.getPiece()) ? ""
				: oldentity.getPiece());
		et_cailiao
				.setText(StringUtil.isEmpty(oldentity.getPackage_type()) ? ""
						: oldentity.getPackage_type());
		et_money.setText(StringUtil.isEmpty(oldentity.getPay_amount()) ? ""
				: oldentity.getPay_amount());
		setPayType();
		et_signman.setText(StringUtil.isEmpty(oldentity.getSign_man()) ? ""
				: oldentity.getSign_man());
		// Kept so insertProblem can be given the old problem key when a problem record is updated.
		oldProblrmentity = new ProblemEntity();
		oldProblrmentity.setBillCode(et_bill.getText().toString());
		oldProblrmentity.setScanDate(oldentity.getScanDate());
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it; it is created in
	 * onCreateView on the main thread, so worker threads post results here to touch widgets.
	 */
	private Handler creeateHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// What 0 means the local error-type table is empty and the user is told to
				// download it in settings.
				case 0:
					AppCommonTools.showDialog(mActivity, "提示",
							"请去系统设置下载差错类型", null);
					break;
				// Case 1 feeds the queried list into the adapter, re-enables the type spinner
				// disabled in onResume, then fills the form.
				case 1:
					myaAdapter.addAll(slipList);
					myaAdapter.notifyDataSetChanged();
					sp_type.setClickable(true);
					initData();
					break;
				case 2:
					AppCommonTools.showLazzToast(mActivity, "保存成功");
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * Cached root view, so returning from the back stack reuses the same widgets instead of
	 * inflating again.
	 */
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		// Widgets and handler are set up once; listeners, the newentity alias and the delayed
		// spinner check run on every call.
		if (view == null) {
			view = inflater.inflate(R.layout.send_receipt_fragment, container,
					false);
			initView(view);
			hand = creeateHandler();
		}
		initListener();
		newentity = oldentity;
		// Returning from TakePhotoFragment, the spinner's selection may not be settled yet, so the
		// reason and photo state are refreshed 100 ms later.
		checkReasum();
		// A view can have only one parent; the cached view is detached from its previous container
		// before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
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
		btn_search = (ImageButton) view.findViewById(R.id.btn_search);
		// Spinner items display each SlipEntity through its toString.
		myaAdapter = new ArrayAdapter<SlipEntity>(mActivity,
				android.R.layout.simple_spinner_item, slipList);
		sp_yuanyin.setAdapter(myaAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("签收修改");
		// The list is loaded only while empty, so coming back from the photo screen does not
		// reload it or repeat initData.
		if (slipList == null || slipList.size() == 0) {
			sp_type.setClickable(false);
			getProblemData();
		}
		et_bill.setFocusable(false);
		et_bill.setEnabled(false);
		Bundle bundle = getArguments();
		// TakePhotoFragment hands its result back by putting "tag", "photo_list" and "remark" into
		// this fragment's arguments.
		if (bundle != null
				&& "TakePhotoFragment"
						.equals(bundle.getString("tag"))) {
			photoList = bundle.getStringArrayList("photo_list");
			remarkString = bundle.getString("remark");
			setupPhoto();
		}
	}

	/**
	 * 获取差错类型数据
	 */
	private void getProblemData() {
		// The database query runs off the main thread; the result is reported as what 1 (found) or
		// 0 (empty or null).
		new Thread(new Runnable() {
			Message msg = new Message();

			@Override
			public void run() {
				// Replaces the field with the queried list; the handler then copies these entries
				// into the adapter.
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

	private void checkReasum() {
		// Waits 100 ms on a Timer thread, then hops back to the UI thread, because widgets may
		// only be changed there.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateSpinner(sp_type.getSelectedItem().toString());
					}
				});
			}
		}, 100);
	}

	/**
	 * "正常签收" locks the reason spinner, clears the photo indicator and hides the photo button; any
	 * other type unlocks them and shows the current photo count.
	 */
	private void updateSpinner(String reason) {
		if (reason.equals("正常签收")) {
			sp_yuanyin.setClickable(false);
			sp_yuanyin.setEnabled(false);
			sp_yuanyin.setFocusable(false);
			takePhotoCheckBox.setChecked(false);
			picCountTextView.setText("");
			// btn comes from recoverAssistButton, so this needs that call to have run first.
			btn.setVisibility(View.INVISIBLE);
		} else {
			sp_yuanyin.setClickable(true);
			sp_yuanyin.setEnabled(true);
			sp_yuanyin.setFocusable(true);
			setupPhoto();
			btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks the box and shows the count when there are photos, for example "2" for two paths,
	 * otherwise unchecks and blanks it.
	 */
	private void setupPhoto() {
		if (photoList != null && photoList.size() > 0) {
			takePhotoCheckBox.setChecked(true);
			picCountTextView.setText("" + photoList.size());
		} else {
			takePhotoCheckBox.setChecked(false);
			picCountTextView.setText("");
		}
	}

	/**
	 * Selects the pay_type array entry equal to the stored text; with no match or empty text the
	 * spinner keeps its current item.
	 */
	private void setPayType() {
		if (StringUtil.isNotEmpty(oldentity.getPay_type())) {
			String[] array = mActivity.getResources().getStringArray(
					R.array.pay_type);
			for (int i = 0; i < array.length; i++) {
				if (oldentity.getPay_type().equals(array[i])) {
					sp_pay_select.setSelection(i);
					break;
				}
			}
		}
	}

	private void setYichangData() {
		// Matches the stored reason by SLIP_NAME, so the selection depends on slipList being
		// loaded.
		if (StringUtil.isNotEmpty(oldentity.getAbnormal_reason())) {
			for (int i = 0; i < slipList.size(); i++) {
				if (slipList.get(i).getSLIP_NAME()
						.equals(oldentity.getAbnormal_reason())) {
					sp_yuanyin.setSelection(i);
					break;
				}
			}
		}

		if (StringUtil.isNotEmpty(oldentity.getPhoto_path())) {
			// "a.jpg;b.jpg;" splits into ["a.jpg", "b.jpg"]; Java's split drops trailing empty
			// strings.
			String[] list = oldentity.getPhoto_path().split(";");
			if (list != null && list.length > 0) {
				photoList = new ArrayList<String>();
				for (int i = 0; i < list.length; i++) {
					photoList.add(list[i]);
				}
			}
		}
	}

	@Override
	public void recoverAssistButton() {
		super.recoverAssistButton();
		btn = getAssistButton();
		// Sizes the shared assist button to a 46 dp square and turns it into the take-photo button
		// handled in onClick.
		int size = Math.round(DensityUtil.dp2px(46F));
		btn.getLayoutParams().width = size;
		btn.getLayoutParams().height = size;
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		btn.setBackgroundResource(R.drawable.take_photo);
	}

	private void initListener() {
		et_bill.setOnOkClickListener(this);// 运单号回车
		saveBtn.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		sp_type.setOnItemSelectedListener(this);
	}

	/**
	 * Reads the chosen text from the row view; the view is null when no row is drawn, so that case
	 * is skipped.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (view != null) {
			String type = ((TextView) view).getText().toString();
			updateSpinner(type);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the current photos and remark so the photo screen starts from them.
		case R.id.btn_assist:
			startNextFragment(new TakePhotoFragment(photoList, remarkString));
			break;
		case R.id.btn_save:
			if (!checkItemIsNull()) {
				// Editing is refused while the upload helper reports this bill code as uploading.
				if (UploadSignData.getInstance().isUploading(oldentity.getBillCode())) {
					AppCommonTools.showLazzToast(mActivity, "该条数据正在上传,不允许操作");
					return;
				}
				AppCommonTools.showDialog(mActivity, "系统提示",
						"上传后不可修改，\n是否确定上传！！",
						new OnBackClickListener() {
							@Override
							public void onBackClickListener(boolean isFinish) {
								// Order matters: widgets are copied into newentity, then it is
								// saved locally with state "2", then the same object is uploaded.
								if (isFinish) {
									initInsertData();
									submitData();
									uploadOnly(newentity);
								}
							}
						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog, sends the record on a new thread and handles the outcome in the
	 * callbacks; every path closes the dialog first.
	 */
	private void uploadOnly(final SignEntity entity) {
		AppCommonTools.showSpinnerProDialog(mActivity, "正在上传中......");
		request = new SignPdaRequest(entity);
		SignPdaThread signPdaThread = new SignPdaThread(
				mActivity,
				new WebServiceRunner.ResultListener<List<SignPdaResponseDto>>() {

					@Override
					public void onSuccess(List<SignPdaResponseDto> data) {
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						if (data != null) {
							// Only the first response item is checked; status "S" counts as
							// success.
							if (data.get(0).getResultInfo().getStatus()
									.equals("S")) {
								AppCommonTools.showLazzToast(mActivity, "上传成功");
								RecordsDbManager.getInstance().insertRecord(
										data.get(0).getEwbNo(), "签收上传");
								// This local alias is the same object as entity, so update
								// receives one object as both the old and the new record, now at
								// state "6" with an upload time.
								SignEntity newentity = entity;
								entity.setState("6");
								newentity.setState("6");
								newentity.setUploadTime(DateUtil
										.getTodayToSeconds());
								SignManager.getInstance(mActivity).update(
										entity, newentity);
								// Records the uploaded photo path string with the picture store.
								PictureManager.getInstance(AneApplication.app)
										.insert(entity.getPhoto_path());
								backPrevFragment();
							} else {
								AppCommonTools.showLazzToast(mActivity, data
										.get(0).getResultInfo().getErrorMsg());
							}
						} else {
							AppCommonTools.showLazzToast(mActivity, "上传失败");
						}
					}

					@Override
					public void onFail(String msg, MessageResultDto dto) {
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						// Shows the server error text when there is one, otherwise a generic
						// failure message.
						if (dto != null && StringUtil.isNotEmpty(dto.getErrorMsg())) {
							AppCommonTools.showErrorMsgDialog(mActivity,dto.getErrorMsg());
						}else {
							AppCommonTools.showErrorMsgDialog(mActivity,"上传失败");
						}
					}

				}, request);
		new Thread(signPdaThread).start();
	}

	/**
	 * Builds hewbs on a worker thread: one label per scanned row, with the bill code as the third
	 * value only when isScan is "1"; with no rows at all, one empty-scan label per ";"-separated
	 * bill code of the record.
	 */
	private void searchBill(final String maincode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<ScanDataEntity> datas = ScanDataManager.getInstance()
						.queryByMainCode(maincode);
				if (datas != null) {
					hewbs = new ArrayList<LabelScanEntity>();
					for (ScanDataEntity entity : datas) {
						LabelScanEntity e;
						if (StringUtil.isNotEmpty(entity.getIsScan())
								&& entity.getIsScan().equals("1")) {
							e = new LabelScanEntity(maincode,
									entity.getBillCode(), entity.getBillCode());
						} else {
							e = new LabelScanEntity(maincode,
									entity.getBillCode(), "");
						}
						hewbs.add(e);
					}
				} else {
					hewbs = new ArrayList<LabelScanEntity>();
					String[] billcode = oldentity.getBillCode().split(";");
					if (billcode != null && billcode.length > 0) {
						for (String code : billcode) {
							LabelScanEntity e = new LabelScanEntity(maincode,
									code, "");
							hewbs.add(e);
						}
					}
				}
			}
		}).start();

	}

	/**
	 * Copies the form into newentity. Reason type, reason, remark and photos are set only for
	 * abnormal signs; a normal sign gets an empty photo path.
	 */
	private void initInsertData() {
		String sign_type = sp_type.getSelectedItem().toString();
		String package_type = et_cailiao.getText().toString();
		String piece = et_piece.getText().toString();
		String receiveman = et_receiveman.getText().toString();
		String signman = et_signman.getText().toString();
		String tel = et_tel.getText().toString();
		String money = et_money.getText().toString();
		String pay_type = sp_pay_select.getSelectedItem().toString();
		StringBuffer pic_path = new StringBuffer();
		// 正常签收
		if (sign_type.equals("正常签收")) {
			pic_path.append("");
			// 异常原因
		} else {
			String abnormal_reason = sp_yuanyin.getSelectedItem().toString();
			// Uses the reason spinner's position as an index into slipList, which relies on the
			// two lists having the same order.
			newentity.setAbnormal_reason_type(slipList.get(
					sp_yuanyin.getSelectedItemPosition()).getSLIP_ID());
			newentity.setAbnormal_reason(abnormal_reason);
			newentity.setRemark(remarkString);
			if (photoList != null) {
				for (String photo : photoList) {
					// Each path is followed by ";", so ["a.jpg", "b.jpg"] becomes "a.jpg;b.jpg;".
					pic_path.append(photo + ";");
				}
			}
		}
		newentity.setSign_type(sign_type);
		newentity.setSign_man(signman);
		newentity.setPay_amount(money);
		newentity.setPay_type(pay_type);
		newentity.setReceive_man(receiveman);
		newentity.setTel_phone(tel);
		newentity.setPiece(piece);
		newentity.setPackage_type(package_type);
		newentity.setPhoto_path(pic_path.toString());
		// The original scan time is kept; the current time is used only when no record was passed
		// in.
		newentity
				.setScanDate(oldentity == null ? DateUtil.getTodayToSeconds()
						: oldentity.getScanDate());
	}

	@SuppressLint("SimpleDateFormat")
	private void insertRecords(String recordType) {
		// Two-digit-year date with Chinese unit labels, stored as the operation date.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yy年MM月dd日");
		String date = sDateFormat.format(new Date());
		// The operator name is looked up from the employee table by the saved job number.
		String jobid = AneFilePreference.getInstance(mActivity).getJobNumber();
		String name = EmployeeManager.getInstance(mActivity).queryNameByCode(
				jobid);
		RecordsEntity entity = new RecordsEntity();
		entity.setOperBarcode(et_bill.getText().toString());
		entity.setOperMan(name);
		entity.setOperDate(date);
		entity.setOperType(recordType);
		RecordsDbManager.getInstance().insert(entity);
	}

	/**
	 * Builds a problem record from the form and device settings and updates the store keyed by the
	 * given old entry.
	 */
	private void insertProblem(ProblemEntity oldentity) {
		ProblemEntity newEntity = new ProblemEntity();
		newEntity.userid = AneFilePreference.getInstance(mActivity).getUserId();
		newEntity.siteid = AneFilePreference.getInstance(mActivity).getSiteId();
		newEntity.setId(DateUtil.getDateLong());
		newEntity.setBillCode(et_bill.getText().toString());
		newEntity.setRemark(remarkString);
		newEntity.setGunNumber(AneFilePreference.getInstance(mActivity)
				.getIMIE());
		newEntity
				.setProblemType(slipList.get(
						sp_yuanyin.getSelectedItemPosition()).getSLIP_ID());
		newEntity
				.setProblemTypeStr(slipList.get(
						sp_yuanyin.getSelectedItemPosition()).getSLIP_NAME());
		if (takePhotoCheckBox.isChecked()) {
			StringBuilder path = new StringBuilder();
			// Joins paths with ";" but no trailing separator, so ["a.jpg", "b.jpg"] becomes
			// "a.jpg;b.jpg", unlike initInsertData.
			for (int i = 0; i < photoList.size(); i++) {
				path.append(photoList.get(i));
				if (i != photoList.size() - 1) {
					path.append(";");
				}
			}
			newEntity.setPicPath(path.toString());
		}
		newEntity.setScanDate(newentity.getScanDate());
		ProblemBizManager.getInstance(mActivity).update(oldentity, newEntity);
	}

	private void submitData() {
		// State "2" is written before the upload; the upload's success callback overwrites it with
		// "6".
		newentity.setState("2");
		newentity.setMain_code(et_bill.getText().toString());
		newentity.setScanMan(AneFilePreference.getInstance(mActivity)
				.getJobNumber());
		newentity.setScanSite(AneFilePreference.getInstance(mActivity)
				.getDeptCode());
		insertRecords("到件修改");
		// A second record is written only when the selected type is "异常签收".
		if (sp_type.getSelectedItem().toString().equals("异常签收")) {
			insertRecords("问题件修改保存");
		}
		// The database write runs off the main thread; what 2 then shows the saved toast on the
		// main thread.
		new Thread(new Runnable() {

			Message msg = new Message();

			@Override
			public void run() {
				SignManager.getInstance(mActivity).update(oldentity, newentity);
				msg.what = 2;
				hand.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 判断数据是否填写无误
	 */
	private boolean checkItemIsNull() {
		// Returns true when the form is incomplete. The receiver is checked first, and only one
		// toast is shown.
		boolean isNull = true;

		String name = et_receiveman.getText().toString();
		String signman = et_signman.getText().toString();
		if (StringUtil.isBlank(name)) {
			AppCommonTools.showToast(mActivity, "无开单信息");
		} else {
			if (StringUtil.isBlank(signman)) {
				AppCommonTools.showToast(mActivity, "请输入签收人");
			} else {
				isNull = false;
			}
		}
		return isNull;

	}

	/**
	 * Empties the editable detail fields; the bill number and spinners are left as they are.
	 */
	private void clearData() {
		et_receiveman.setText("");
		et_tel.setText("");
		et_piece.setText("");
		et_cailiao.setText("");
		et_money.setText("");
		et_signman.setText("");
	}

	@Override
	public void onScan(String result) {

	}

	@Override
	public void onOkClicked(View v) {
		v.getId();
	}
}
