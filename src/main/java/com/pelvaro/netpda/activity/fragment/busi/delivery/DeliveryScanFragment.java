/*
 * Records delivery scans: a scanned or typed bill code must pass checkItem, which needs a delivery
 * person and a code accepted by ScanCodeCheckManager, and the save methods then wrap it in a
 * DispatchEntity passed to the base class's saveAndDisplay. The delivery person is restored in
 * initView from a stored "id:name:code" preference and replaced when the person query screen
 * returns arguments. The delete button switches mScanSave between normal and delete mode; delete
 * mode lets a list click load a record's code into the edit box. Submit starts the shared upload
 * thread, whose result listener refreshes the unsent count until onDestroyView clears it.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BizFragment;
import com.pelvaro.netpda.adapter.BizOneRecordListViewAdapter;
import com.pelvaro.netpda.entity.AbstractBizEntity;
import com.pelvaro.netpda.entity.ConsigneePieceEntity;
import com.pelvaro.netpda.entity.DispatchEntity;
import com.pelvaro.netpda.enums.EnumBizType;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadDeliveryDataThread;

/**
 * 
 * @description 派件扫描
 */
@SuppressLint("NewApi")
public class DeliveryScanFragment extends BizFragment implements View.OnClickListener {

	private Button btn_search, btn_submit, btnOk, btnDel;  //查询员工，上传，确定，删除按钮
	private EditText et_delivery_man, billCode;   // et_delivery_man 派件员
	private ListView lv_billcode; // 派件单号列表
	// 搜索相关变量
	private String empName = "";
	private String empCode = "";
	private String empId = "";
	private BizOneRecordListViewAdapter<ConsigneePieceEntity> ada;
	/**
	 * Selected row index, where row i maps to lvDatas element size - 1 - i, so row 0 is the last
	 * element of lvDatas.
	 */
	private int itemPosition = 0; // 焦点

	View view = null;

	@Override
	protected int getViewResource() {
		return R.layout.delivery_scan_fragment;
	}

	@Override
	protected void initListener() {
		btn_search.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		// Only a successful upload refreshes the unsent count; a failed result leaves the screen
		// as it is.
		UploadDeliveryDataThread.getInstance().setResultListener(new UploadDataThread.UploadResultListener() {
			@Override
			public void onResult(String code, boolean success, String msg) {
				if (success) {
					refreshUnsendCount();
				}
			}
		});
	}

	@Override
	protected void saveData() {
		// Saves from this path use operate status 0, while saveDataByHand passes on the caller's
		// scanType.
		saveDataNext(0);
	}

	@Override
	public void saveDataByHand(int scanType) {
		saveDataNext(scanType);
	}

	private void saveDataNext(int scanType) {
		DispatchEntity detail = new DispatchEntity();
		// Reads the code from the edit box, which checkItem fills with the accepted scan before a
		// save.
		detail.setBillCode(billCode.getText().toString());
		detail.setDispatchMan(empId);
		detail.setOperateStatus(scanType);
		super.saveAndDisplay(detail, EnumBizType.BIZ_DELIVERY_PIECE);
	}

	@Override
	protected void refreshData() {
		super.refreshData();
	}

	@Override
	protected void getResultsFromNextWindows() {
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			String tagType = mBundle.getString("tag");
			if (tagType != null && "DeliveryManQueryFragment".equals(tagType)) {
				empName = mBundle.getString("empName");

				empCode = mBundle.getString("empCode");
				empId = mBundle.getString("empId");
				et_delivery_man.setText(empName);
				// The person is stored only when all three parts are non-empty, because initView
				// restores the value only when it splits on ':' into exactly three parts.
				if (!"".equals(empId) && !"".equals(empName) && !"".equals(empCode)) {
					filePreference.setDeliveryPerson(empId + ":" + empName + ":"
							+ empCode);
				}
				System.err.println("name:" + empName + ",code:" + empCode + ",id:" + empId);
			}
		}
		if (lvDatas != null) {
			// The unsent count shown is the number of records currently in lvDatas.
			setUnsendCount("" + lvDatas.size());
		}
	}

	@Override
	protected void initView(View rootView) {
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btnOk = (Button) rootView.findViewById(R.id.btn_ok);
		btnDel = (Button) rootView.findViewById(R.id.del_scan);
		et_delivery_man = (EditText) rootView.findViewById(R.id.et_delivery_man);
		billCode = (EditText) rootView.findViewById(R.id.et_code);

		lv_billcode = (ListView) rootView.findViewById(R.id.lv_billcode);
		// 重用父类的adapter
		adapter = new BizOneRecordListViewAdapter<ConsigneePieceEntity>(mActivity, lvDatas, R.layout.array_adapter);
		// The inherited adapter field is typed generally, so this typed reference is kept for
		// setItemPosition calls.
		ada = (BizOneRecordListViewAdapter<ConsigneePieceEntity>)adapter;
		lv_billcode.setAdapter(adapter);
		btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
		String deliveryPerson = AneFilePreference.getInstance(mActivity).getDeliveryPerson();
		System.err.println("deliveryPerson:" + deliveryPerson);
		// Skips an empty value and a bare ":", which split into fewer than three parts and would
		// not restore a person.
		if (!"".equals(deliveryPerson) && !":".equals(deliveryPerson)) {
			String[] deliveryPersonStr = deliveryPerson.split(":");
			if (deliveryPersonStr.length == 3) {
				empId = deliveryPersonStr[0];
				empName = deliveryPersonStr[1];
				empCode = deliveryPersonStr[2];
				et_delivery_man.setText(empName);
			}
		}
		initLoadData(EnumBizType.BIZ_DELIVERY_PIECE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// 前往查询派件员
			startNextFragment(new DeliveryManQueryFragment("派件员查询"));
			break;
		case R.id.btn_ok:
			Helper.showSoundAndVibrator(mActivity, true);
			this.onScanByHand(billCode.getText().toString(), 1);
			// 设置下一个显示值
			if (lvDatas == null || lvDatas.size() == 0) {
				billCode.setText("");
			} else {
				// The position is clamped to the last valid index before use; for example, with 3
				// records and itemPosition 5 it becomes 2, which selects lvDatas element 0.
				if (itemPosition > lvDatas.size() - 1) {
					itemPosition = lvDatas.size() - 1;
				}
				AbstractBizEntity e = (AbstractBizEntity) lvDatas.get(lvDatas.size() - 1 - itemPosition);
				billCode.setText(e.getBillCode());
				ada.setItemPosition(itemPosition);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_submit:
			AppCommonTools.showLazzToast(AneApplication.app, "开始上传数据...");
			// The upload runs on the shared thread and the fragment leaves straight away; the
			// outcome reaches this screen only through the listener set in initListener.
			UploadDeliveryDataThread.getInstance().startUpload();
			backPrevFragment();
			break;
		case R.id.del_scan:
			// 进入删除状态
			this.alterIntoScanMode();
			break;
		}
	}

	private void alterIntoScanMode() {
		// mScanSave true means normal saving mode; the mode changes only after the user confirms
		// the dialog.
		if (mScanSave) {
			AppCommonTools.showDialog(mActivity, "操作提示", "进入删除操作，\n是否确定进入 ！！", new OnBackClickListener() {
				public void onBackClickListener(boolean isOverride) {
					if (isOverride) {
						AppCommonTools.showShapeToast(mActivity, "提示: 进入删除操作模式");
						mScanSave = false;
						btnDel.setText("取消删除");
						btnDel.setTextColor(getResources().getColor(R.color.red));
						if (lvDatas == null || lvDatas.size() == 0) {
							billCode.setText("");
						} else {
							// Entering delete mode loads the last element of lvDatas, which is row
							// 0 in the list.
							AbstractBizEntity e = (AbstractBizEntity) lvDatas.get(lvDatas.size() - 1);
							billCode.setText(e.getBillCode());
						}
						lv_billcode.setEnabled(true);   //设置可用
						// 点击列表项时将该单号载入编辑框
						lv_billcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								// Guards against a click index beyond the current record count
								// before mapping row i to element size - i - 1.
								if (lvDatas != null && lvDatas.size() > i) {
									DispatchEntity b = (DispatchEntity) lvDatas.get(lvDatas.size() - i - 1);
									String billcode = b.getBillCode();
									billCode.setText(billcode);
									ada.setItemPosition(i);
									itemPosition = i;
									adapter.notifyDataSetChanged();
								}
							}
						});
					}
				}
			});
		} else {
			AppCommonTools.showDialog(mActivity, "操作提示", "进入扫描操作，\n是否确定进入 ！！", new OnBackClickListener() {
				public void onBackClickListener(boolean isOverride) {
					if (isOverride) {
						AppCommonTools.showShapeToast(mActivity, "提示: 进入正常操作模式");
						mScanSave = true;
						btnDel.setText("删除");
						btnDel.setTextColor(getResources().getColor(R.color.black));
						// The item click listener stays set, but disabling the list stops clicks
						// from loading codes in normal mode.
						lv_billcode.setEnabled(false);   //设置不可用
					}
				}
			});
		}

	}

	@Override
	protected String getTitle() {
		return "派件扫描";
	}

	@Override
	protected boolean checkItem(String mScanCode) {
		boolean checkResult = false;
		// Both the stored name and the visible edit box text must be non-empty, so clearing the
		// field blocks saving even when a person was restored.
		if ("".equals(empName) || et_delivery_man.getText().toString().isEmpty()) {
			Helper.showSoundToast(mActivity, "请设置派件员", false);
		} else if (!ScanCodeCheckManager.checkNormalCode(mScanCode)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
		} else {
			// 保存单号
			billCode.setText(mScanCode);
			checkResult = true;
		}
		return checkResult;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The upload thread outlives this screen, so it lets go of the listener; the next view
		// sets it again.
		UploadDeliveryDataThread.getInstance().setResultListener(null);
	}

}
