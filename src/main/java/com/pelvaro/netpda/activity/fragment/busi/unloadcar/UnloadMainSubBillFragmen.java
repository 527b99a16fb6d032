/*
 * Drives an unloading scan screen where a worker picks the previous station, loads a handover list
 * and then scans sub-bill codes against it. A scan that passes the sub-bill check is saved as a
 * pending record through ReceiverPieceSecendManager. Any other scan is taken as a handover list
 * number, fetched from the web service and stored through ReceiverEwbsListManager. After each
 * change the refreshData task matches stored sub-bills to list waybills on a background thread and
 * hands the result to the adapter. Uploading runs on an UploadThread whose reply comes back
 * through the handler, which logs the rows, marks them, clears the screen state and refreshes.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanBarFragment;
import com.pelvaro.netpda.adapter.UnloadSubBillAdapter;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.db.manager.ReceiverEwbsListManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceSecendManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.entity.SetReceiverDataEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.log.RecordLog;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.server.upload.Receiver;
import com.pelvaro.netpda.thread.upload.UploadThread;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.BaseProgressDialog;
import com.pelvaro.netpda.view.ListScrollView;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.GetEwbsListInfoRequest;
import com.pelvaro.webservice.net.response.GetEwbsListInfoResponseDto;
import com.pelvaro.webservice.net.response.GetEwbsListInfoResponseDto.EwbsListInfo;
import com.pelvaro.webservice.net.thread.GetEwbsListInfoThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <per $/> 到车子单界面 <br/>
 * <per $/> 下拉交接清单获取派件或中转清单下所有运单 <br/>
 * <per $/> 下拉子单获取只含中转的所有子单
 */
@SuppressLint("NewApi")
public class UnloadMainSubBillFragmen extends ScanBarFragment implements
		View.OnClickListener {

	private ListView lv_billcode;// 子单集合
	private ListScrollView lv_scroll_view;// 子单集合
	private EditText et_pre_station;// 上一站
	private EditText et_ewbs_list_no;// 交接清单单号
	private EditText et_sub_bill_code;// 子单编号
	private ImageView iv_addView;// 添加子单
	private Button btn_search, btn_sure_ewbs_list_no, btn_sure_sub_bill_code,
            btn_delete, btn_submit;

	private BaseDialog dialog;

	private TextView tv_count;// 上传次数
	private CheckBox cb_send, cb_receive;
	private BaseProgressDialog baseProgress;

	/**
	 * Built once over displayList, so refreshData and clear change that same list object in place
	 * instead of replacing it.
	 */
	private UnloadSubBillAdapter<EwbsListInfo> adapter;
	private SubTask entity;
	/**
	 * Waybills of the current handover list as read from the database; reassigned by every refresh
	 * that has a list number and set to null by clear.
	 */
	private ArrayList<EwbsListInfo> ewbsList = new ArrayList<>();
	private ArrayList<EwbsListInfo> displayList = new ArrayList<>();
	/**
	 * Codes saved for the current list, used to reject duplicate scans; refilled by refresh and
	 * set to null by clear, which is why the duplicate check tests for null.
	 */
	private ArrayList<String> subBillList = new ArrayList<>();
	// 上一站信息
	private String deptName = "";// 上一站名称
	private String deptCode = "";// 上一站编码
	private String deptId = "";// 上一站ID

	private static final int DIALOG_DISMISS = 0x31;// 弹出框消失

	/** 标记接车消息 */
	public final static int UNLOAD_CAR_TYPE = 2;
	/**
	 * Empty or null means no list is loaded: sub-bill scans are refused and refreshData returns
	 * the shown list unchanged.
	 */
	private String ewbsListNo = "";// 交接单号
	/** 异常退出时，判断是否继续操作的标记 */
	private Boolean isNotSafeShutdown = false;
	/** 查询未发送数据 */
	private List<Receiver> queryAll;

	/**
	 * Kept across onCreateView calls so the same layout and widgets are reused when the fragment's
	 * view is recreated.
	 */
	View view = null;

	public UnloadMainSubBillFragmen() {
		super();
		this.isNotSafeShutdown = false;
	}

	private void closeBaseProgress() {
		if (baseProgress != null) {
			baseProgress.cancelDialog();
			baseProgress = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (view == null) {
			view = inflater.inflate(
					R.layout.unloadcar_subbill_scan_fragment, container,
					false);
		}
		
		// Paired with unregisterUnsendCountReceiver in onDestroy.
		registerUnsendCountReceiver();
		initView(view);

		initListener();

		initData();

		// The cached view can still be attached to the container of an earlier call; Android
		// refuses to add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	/**
	 * 查询数据库中是否有未发送的数据
	 * 
	 * @return
	 */
	private boolean queryUnsentData() {
		// Stores the rows in queryAll so showDialog can pass the same records on; returns true
		// only for a non-null, non-empty list.
		queryAll = ReceiverPieceSecendManager.getInstance(mActivity).queryAll();
		if (queryAll != null && queryAll.size() > 0) {
			return true;
		}
		return false;
	}

	/** 显示弹框 */
	private void showDialog(String message,final List<Receiver> queryAll) {
		// This local dialog shadows the field, so the handler's delayed DIALOG_DISMISS never
		// closes it.
		BaseDialog dialog = new BaseDialog(mActivity);
		dialog.setTitles(message);
		dialog.setIsAgainExit(true);
		dialog.show();
		dialog.getvCanncel().setText(R.string.no);
		dialog.getvMessage().setVisibility(View.GONE);
		dialog.getvPresentation().setVisibility(View.GONE);
		dialog.getvAccept().setText(R.string.yes);

		dialog.setOnBackClickListener(new OnBackClickListener() {
			@Override
			public void onBackClickListener(boolean res) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// The listener's flag is passed on unchanged as the continue choice.
				shutdownDataProcess(res, queryAll);
			}
		});
	}

	private void shutdownDataProcess(boolean isContinue,
			List<Receiver> queryAll) {
		// Continuing reloads the pending codes into the duplicate list and takes the previous
		// station from the first record, so queryAll must hold at least one row here; declining
		// deletes every pending record.
		if (isContinue) {
			for (Receiver sender : queryAll) {
				subBillList.add(sender.getBillCode());
			}
			deptCode = queryAll.get(0).getPreStation();
			deptName = SiteManager.getInstance(mActivity).queryNameByCode(
					deptCode);
			et_pre_station.setText(deptName);
			new refreshData().execute();
		} else {
			ReceiverPieceSecendManager.getInstance(mActivity).deleteAll();
		}
	}


	@SuppressLint("NewApi")
	private void initView(View v) {

		cb_send = (CheckBox) v.findViewById(R.id.cb_send);
		cb_receive = (CheckBox) v.findViewById(R.id.cb_receive);
		btn_search = (Button) v.findViewById(R.id.btn_search);
		btn_sure_ewbs_list_no = (Button) v
				.findViewById(R.id.btn_sure_ewbs_list_no);
		btn_sure_sub_bill_code = (Button) v
				.findViewById(R.id.btn_sure_sub_bill_code);
		tv_count = (TextView) v.findViewById(R.id.tv_count);
		iv_addView = (ImageView) v.findViewById(R.id.add_view);
		et_pre_station = (EditText) v.findViewById(R.id.et_pre_station);
		et_ewbs_list_no = (EditText) v.findViewById(R.id.et_ewbs_list_no);
		et_sub_bill_code = (EditText) v.findViewById(R.id.et_sub_bill_code);
		lv_billcode = (ListView) v.findViewById(R.id.lv_billcode);

		adapter = new UnloadSubBillAdapter<EwbsListInfo>(mActivity,
				displayList, R.layout.list_4_unloadcar_item);
		lv_billcode.setAdapter(adapter);

		lv_scroll_view = (ListScrollView) v.findViewById(R.id.lv_scroll_view);
		lv_scroll_view.setListView(lv_billcode);
		btn_submit = (Button) v.findViewById(R.id.btn_submit);
		btn_delete = (Button) v.findViewById(R.id.btn_delete);

		String receiveUploadDateFlag = AneFilePreference
				.getInstance(mActivity).getReceiveUploadDateFlag();
		String today = DateUtil.getTodayToString();
		// The stored count is shown only when its date flag equals today, so the displayed upload
		// count starts from 0 on each new day.
		if (!today.equals(receiveUploadDateFlag)) {
			tv_count.setText("0");
		} else {
			int receiveUploadCount = AneFilePreference.getInstance(mActivity)
					.getReceiveUploadCount();
			tv_count.setText("" + receiveUploadCount);
		}

		if (isNotSafeShutdown) {
			showDialog("检查到有未完成的操作数据,是否继续操作?",queryAll);
			isNotSafeShutdown = false;
		}

	}

	/**
	 * 检查并添加子单号
	 * 
	 * @param code
	 */
	private void checkAndAddSubBillCode(String code) {
		// Checked in this order: the previous station must be set before a list number is even
		// looked at, and an empty code is ignored silently.
		if (StringUtil.isEmpty(deptCode) || StringUtil.isEmpty(deptName)) {
			Helper.showSoundToast(mActivity, "请设置上一站", false);
		} else if (StringUtil.isEmpty(ewbsListNo)) {
			Helper.showSoundToast(mActivity, "请先扫描/输入正确交接单号", false);
		} else {
			if (StringUtil.isNotEmpty(code)) {
				addCodeAndRefreshData(code);
			}
		}
	}

	private void pullDownEwbsList(String tempNo) {
		GetEwbsListInfoRequest request = new GetEwbsListInfoRequest();
		// tempNo becomes ewbsListNo only in onSuccess with non-null data, so a failed lookup
		// leaves the earlier list in place.
		request.ewbsListNo = tempNo;
		request.siteId = AneFilePreference.getInstance(mActivity).getSiteId();
		// deptId comes from initData or the station picker and stays an empty string if neither
		// set it.
		request.preSiteId = deptId;
		GetEwbsListInfoThread run = new GetEwbsListInfoThread(mActivity,
				new WebServiceRunner.ResultListener<GetEwbsListInfoResponseDto>() {

					@Override
					public void onSuccess(GetEwbsListInfoResponseDto data) {
						if (data != null) {
							// 刷新界面
							ewbsListNo = tempNo;
							// The list is saved and its number persisted before refreshing,
							// because refreshData reads the list entries back from
							// ReceiverEwbsListManager by this number.
							ReceiverEwbsListManager.getInstance(mActivity)
									.insertList(data, ewbsListNo);
							AneFilePreference.getInstance(mActivity)
									.setEwbsListNo(ewbsListNo);
							new refreshData().execute();
						}
					}

					@Override
					public void onFail(String msg, MessageResultDto dto) {
						if (dto != null
								&& StringUtil.isNotEmpty(dto.getErrorMsg())) {
							Helper.showToast(mActivity, dto.getErrorMsg());
						} else {
							Helper.showToast(mActivity, "交接单数据获取失败!");
						}
					}
				}, request);
		// The web call runs on its own thread, not the UI thread.
		new Thread(run).start();
	}

	private void addCodeAndRefreshData(String data) {
		
		// Duplicates are checked against subBillList as last loaded by refresh; after clear it is
		// null and the check is skipped until the next refresh.
		if (subBillList != null && subBillList.contains(data)) {
			Helper.showSoundToast(mActivity,
					getString(R.string.barcode_is_scaned), false);
		} else if (StringUtil.isNotEmpty(data) && StringUtil.isNotEmpty(deptCode)) {
			ChangQueryEntity changQueryEntity = null;
			try {
				changQueryEntity = ChangeQueryManager.getInstance(mActivity).findByBillCodeOrChildCode(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only a warning: the code is still saved below, and the dialog is closed after 3000
			// ms by DIALOG_DISMISS so the next scan is not left behind an open dialog.
			if(changQueryEntity!=null){
				Helper.showSoundAndVibrator(mActivity, false);
				dialog = new BaseDialog(mActivity);
				dialog.setTitles("注意：");
				dialog.setMessage(changQueryEntity.getBillCode()+"单号运单修改未完成！");
				dialog.show();
				dialog.getvCanncel().setVisibility(View.GONE);

				dialog.setOnBackClickListener(new OnBackClickListener() {
					@Override
					public void onBackClickListener(boolean res) {
						// 关闭弹框
						dialog.dismiss();
					}
				});
				handler.sendEmptyMessageDelayed(DIALOG_DISMISS, 3000);
			}

			// The record carries the code, the previous station code and the list number; refresh
			// later finds it by that list number.
			entity = new SubTask();
			entity.setId(data);
			entity.setLastNextStationCode(deptCode);

			entity.setListId(ewbsListNo);

			insertNewReceivePTab(entity); // 保存对象到数据库表

			RecordsDbManager.getInstance().insertRecord(data, "到件扫描"); // 插入扫描运单日志

			new refreshData().execute("");
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 99:
					// The progress dialog opened by uploadNewReceiver is closed before the result
					// is handled, whatever the result is.
					closeBaseProgress();
					uploadScanData(msg);
					break;
				case DIALOG_DISMISS:// 针对连续扫描
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/** 上传单号数据的返回结果 */
	private void uploadScanData(Message msg) {
		// arg1 is compared with 4, the same value uploadNewReceiver passes to UploadThread; other
		// values are ignored.
		if (msg.obj.toString().equals("upload_error")) {
			if (msg.arg1 == 4) {
				Helper.showSoundToast(mActivity, "到件数据上传失败!", false);
			}
		} else if (msg.obj.toString().equals("upload_finish")) {
			if (msg.arg1 == 4) {

				Helper.showToast(mActivity, "到件数据开始上传!");

				// 插入上传数据的日志表
				insertRecords();

				// 修改表中的状态
				String filePath = msg.getData().getString("file_path");
				updateDataState(filePath);

				
				// clear drops the list number, so the refresh that follows returns the emptied
				// displayList and the screen shows nothing.
				clear();
				new refreshData().execute("");
			}
		}
	}

	/**
	 * 修改表中的状态
	 */
	private void updateDataState(String filePath) {
		// Rows tied to the uploaded file path get scan status "0".
		ReceiverPieceSecendManager.getInstance(mActivity).modifyScanStatus(
				filePath, "0");
	}

	/**
	 * 插入上传数据的日志表
	 */
	private void insertRecords() {
		List<Receiver> all = ReceiverPieceSecendManager.getInstance(mActivity)
				.queryAll();
		for (Receiver re : all) {
			RecordsDbManager.getInstance().insertRecord(re.getBillCode(),
					"到件上传");
		}
	}

	/**
	 * 删除表中的数据
	 * 
	 * @param isBackSave 是否返回保存
	 */
	private void deleteTableData(boolean isBackSave) {
		// A snapshot of all rows is written to the log, under a tag that includes isBackSave,
		// before the rows are deleted.
		RecordLog.writeLog(
				"hasTaskLoadSendPiece_" + isBackSave,
				ReceiverPieceSecendManager.getInstance(mActivity)
						.queryStrAll());
		ReceiverPieceSecendManager.getInstance(mActivity).deleteAll();

	}


	/** 插入运单数据至新的表 */
	private void insertNewReceivePTab(SubTask entity) {
		SetReceiverDataEntity sanningEntity = new SetReceiverDataEntity(
				mActivity);
		// Checkbox states are read at scan time, so each record keeps the options in effect when
		// it was scanned.
		ReceiverPieceSecendManager.getInstance(mActivity).insert(
				sanningEntity.getScanningData(entity, "1", "0",
						cb_send.isChecked(), cb_receive.isChecked()));
	}

	private void initListener() {
		btn_search.setOnClickListener(this);
		btn_sure_ewbs_list_no.setOnClickListener(this);
		btn_sure_sub_bill_code.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		iv_addView.setOnClickListener(this);
	}

	private void initData() {
		// 取上一站(二级站)
		String station = AneFilePreference.getInstance(mActivity)
				.getPreSecendDept();
		// Same "code:id:name" format that onActivityResult writes; for example "A01:17:North"
		// gives deptCode A01, deptId 17 and deptName North. An empty value or a lone ":" leaves
		// the station unset.
		if (StringUtil.isNotEmpty(station) && !":".equals(station)) {
			deptCode = station.split(":")[0];
			deptId = station.split(":")[1];
			deptName = station.split(":")[2];
			et_pre_station.setText(deptName);
		}

		// 取保存的交接单号
		ewbsListNo = AneFilePreference.getInstance(mActivity).getEwbsListNo();
		et_ewbs_list_no.setText(ewbsListNo);
	}

	private void uploadNewReceiver() {
		// A new progress dialog is created only when none is showing, so repeated taps do not
		// stack dialogs.
		if (baseProgress == null) {
			baseProgress = new BaseProgressDialog(mActivity);
			baseProgress.showDialogByMessage("正在上传数据...");
		}
		new UploadThread(mActivity, handler, 4).start();
	}

	@Override
	public int onBackPressedType() {
		return 3;
	}

	/** 验证码输入监听 */
	@Override
	protected void onBack(boolean back, String code) {
		// Only the matching code deletes all pending rows, resets the unsent count and lets
		// super.onBack continue; a wrong code just warns; back false does nothing.
		if (back && "159357".equals(code)) {
			ReceiverPieceSecendManager.getInstance(mActivity).deleteAll();
			setUnsendCount("");
			super.onBack(back, code);
		} else if (back && !"159357".equals(code)) {
			Helper.showSoundToast(mActivity, "验证码输入错误！", false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.print("onResume subBill");
		// Refreshes on every resume so rows changed on other screens, such as the deletion screen,
		// are shown.
		new refreshData().execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.print("onPause subBill");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.print("onHiddenChanged subBill：" + hidden);
	}

	@Override
	public void onScan(String result) {
		LogUtil.print("onScan subBill：" + result);
		if (ScanCodeCheckManager.checkSubBillCode(result)) {
			checkAndAddSubBillCode(result);
		} else {
			// 将扫到的单号放到fragment的交接单号位置
			et_ewbs_list_no.setText(result);
			// The number is read back from the field, trimmed, so the fetched list matches the
			// text on screen.
			String tempNo = et_ewbs_list_no.getText().toString().trim();
			pullDownEwbsList(tempNo);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下拉列表选择
		case R.id.btn_search:
			Intent intent = new Intent(mActivity,
					SelectNextStationActivity.class);
			// Request code 2 is handled by the station-picker branch of onActivityResult.
			startActivityForResult(intent, 2);
			break;
		case R.id.btn_submit:// 上传
			// Upload needs a station name and at least one row in the pending table, counting all
			// rows and not only those of the current list.
			if (StringUtil.isEmpty(deptName)) {
				Helper.showSoundToast(mActivity, "请设置上一站", false);
			} else {
				List<Receiver> uploadItems = ReceiverPieceSecendManager.getInstance(mActivity).queryAll();
				if (uploadItems != null && uploadItems.size() > 0) {
					uploadNewReceiver();
				} else {
					Helper.showSoundToast(mActivity, "没有需要上传的数据！", false);
				}
			}

			break;
		case R.id.btn_sure_ewbs_list_no:// 确定
			String ewbsNo = et_ewbs_list_no.getText().toString().trim();
			pullDownEwbsList(ewbsNo);
			break;
		case R.id.btn_sure_sub_bill_code:// 确定
			String subBillCode = et_sub_bill_code.getText().toString().trim();
			checkAndAddSubBillCode(subBillCode);
			break;
		case R.id.btn_delete:// 删除
			Intent intent3 = new Intent(mActivity,
					UnloadDelByHandActivity.class);
			intent3.putExtra("type", UNLOAD_CAR_TYPE);
			// Request code 5 makes onActivityResult refresh on return.
			startActivityForResult(intent3, 5);
			break;

		}
	}

	@Override
	public void recoverAssistButton() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		// -1 is Activity.RESULT_OK; cancelled results are ignored.
		if (resultCode == -1) {
			if (data != null) {
				bundle = data.getBundleExtra("bundle");
			}
			switch (requestCode) {
			case 2:

				if (null != bundle) {
					String tag = bundle.getString("tag");

					// The tag confirms that the bundle came from the station picker.
					if (StringUtil.isNotEmpty(tag)
							&& tag.equals("SelectNextStationActivity")) {
						deptName = bundle.getString("deptName");
						deptCode = bundle.getString("deptCode");
						deptId = bundle.getString("deptId");
						et_pre_station.setText(deptName);
						// Persisted only when all three values are non-empty, so a partial
						// selection updates the screen but not the saved station.
						if (StringUtil.isNotEmpty(deptCode)
								&& StringUtil.isNotEmpty(deptName)
								&& StringUtil.isNotEmpty(deptId)) {
							AneFilePreference.getInstance(mActivity)
									.setPreSecendDept(
											deptCode + ":" + deptId + ":"
													+ deptName);
						}
					}
				}
				break;
			case 5:// 删除返回
				new refreshData().execute();
				break;
			}
		}
	}

	/** 清空数据 */
	@Override
	protected void clear() {
		if (subBillList != null) {
			subBillList.clear();
			subBillList = null;
		}
		if(ewbsList!=null){
			ewbsList.clear();
			ewbsList = null;
		}
		// 显示列表只清空，刷新时仍需使用
		if(displayList!=null){
			displayList.clear();
		}
		// The null list number is also persisted, so the next start does not restore the old list.
		ewbsListNo = null;
		et_ewbs_list_no.setText(ewbsListNo);
		AneFilePreference.getInstance(mActivity).setEwbsListNo(ewbsListNo);
	}

	@Override
	public void onDestroy() {
		unregisterUnsendCountReceiver();
		super.onDestroy();
	}

	/**
	 * 刷新数据库中得数据
	 * 
	 */
	class refreshData extends
			AsyncTask<Object, Object, ArrayList<EwbsListInfo>> {

		@Override
		protected ArrayList<EwbsListInfo> doInBackground(Object... params) {
			// With no list, it returns the field displayList itself, which onPostExecute
			// recognises by identity and leaves as it is.
			if (StringUtil.isEmpty(ewbsListNo)) {
				return displayList;
			}

			// This local list shadows the field; a new list is built so the list the adapter shows
			// is not changed off the UI thread.
			ArrayList<EwbsListInfo> displayList = new ArrayList<>();
			ewbsList = ReceiverEwbsListManager.getInstance(mActivity).queryAllBillCode(ewbsListNo);
			subBillList = ReceiverPieceSecendManager.getInstance(mActivity).queryAllBillCode(ewbsListNo);

			if (subBillList != null && subBillList.size() > 0) {
				for (String subBillCode : subBillList) {
					boolean isExistence = false;// 是否存在于交接清单
					if (ewbsList != null && ewbsList.size() > 0) {
						for (EwbsListInfo info : ewbsList) {
							// A list waybill matches when its number is contained in the scanned
							// code, and each match adds 1 to the count read from the database.
							// Example: list entry A123 with count 0 and codes A123001, A123002 and
							// Z9 give A123 a count of 2 and existence true, while Z9 becomes a new
							// entry.
							if (subBillCode.contains(info.getEwbNo())) {
								isExistence = true;
								info.setScanCount(info.getScanCount() + 1);
								info.setExistence(true);
							}
						}
						// A code that matches no list waybill is shown as its own row with count
						// 1, piece 0 and existence false.
						if (!isExistence) {
							EwbsListInfo ewbsListInfo = new EwbsListInfo();
							ewbsListInfo.setScanCount(1);
							ewbsListInfo.setPiece(0);
							ewbsListInfo.setEwbNo(subBillCode);
							ewbsListInfo.setExistence(isExistence);

							displayList.add(ewbsListInfo);
						}
					} else {
						EwbsListInfo ewbsListInfo = new EwbsListInfo();
						ewbsListInfo.setScanCount(1);
						ewbsListInfo.setPiece(0);
						ewbsListInfo.setEwbNo(subBillCode);
						ewbsListInfo.setExistence(isExistence);

						displayList.add(ewbsListInfo);
					}
				}
				if (ewbsList != null && ewbsList.size() > 0) {
					displayList.addAll(ewbsList);
				}
			} else {
				if (ewbsList != null && ewbsList.size() > 0) {
					displayList.addAll(ewbsList);
				}
			}

			// Reversing puts the list waybills, appended last, before the unmatched codes; in the
			// example above [Z9, A123] becomes [A123, Z9].
			Collections.reverse(displayList);
			return displayList;
		}

		@Override
		protected void onPostExecute(ArrayList<EwbsListInfo> result) {
			// The identity check is against the field; new results are copied into the field list
			// because the adapter is bound to it.
			if (result != displayList) {
				displayList.clear();
				displayList.addAll(result);
			}
			adapter.setDatas(displayList);
			lv_scroll_view.smoothScrollTo(0, 0);
		}
	}
}
