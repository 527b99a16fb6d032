/*
 * Runs a scanning screen for received pieces, where each scanned bill code is saved against one
 * chosen receiving employee. The employee's id, name and code are restored from preferences in the
 * form "id:name:code". They are replaced when the employee query screen returns a result tagged
 * with its name. checkItem accepts a code only when an employee is set and the code passes
 * ScanCodeCheckManager; saveDataNext then builds a ConsigneePieceEntity and passes it to the
 * inherited saveAndDisplay. The submit button starts the shared consignee upload thread, whose
 * success callback reloads the list. The delete button toggles mScanSave between scan mode and a
 * delete mode in which list rows can be picked.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BizFragment;
import com.pelvaro.netpda.activity.fragment.busi.delivery.DeliveryManQueryFragment;
import com.pelvaro.netpda.adapter.BizOneRecordListViewAdapter;
import com.pelvaro.netpda.entity.AbstractBizEntity;
import com.pelvaro.netpda.entity.ConsigneePieceEntity;
import com.pelvaro.netpda.enums.EnumBizType;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.webservice.UploadConsigneeDataThread;
import com.pelvaro.webservice.UploadDataThread;

/**
 * 收件扫描
 */
public class ReceivingScanFragment extends BizFragment implements View.OnClickListener {
    EditText recvPersionET, billCodeET;
	ListView dataLv;
    Button delBtn, scanOkBtn, searchBtn, submitBtn;
    /**
     * Empty strings mean no employee is chosen; checkItem rejects every code while recverName is
     * empty.
     */
    String recverName = "", recverCode = "", recverId = "";
    private BizOneRecordListViewAdapter<ConsigneePieceEntity> ada;
    
    /**
     * Row index as the list displays it, where row 0 maps to the last element of lvDatas; the ok
     * button uses it to refill the code field.
     */
    private int itemPosition = 0;

	@Override
	protected int getViewResource() {
		return R.layout.recver_scan_fragment;
	}

	@Override
	protected void initView(View rootView) {
		recvPersionET = (EditText) rootView.findViewById(R.id.et_delivery_man);
		billCodeET = (EditText) rootView.findViewById(R.id.et_code);
		scanOkBtn = (Button) rootView.findViewById(R.id.btn_ok);
		submitBtn = (Button) rootView.findViewById(R.id.btn_submit);
		delBtn = (Button) rootView.findViewById(R.id.del_scan);
		searchBtn = (Button) rootView.findViewById(R.id.btn_search);
		
		dataLv = (ListView) rootView.findViewById(R.id.lv_billcode);
        adapter = new BizOneRecordListViewAdapter<ConsigneePieceEntity>(mActivity, lvDatas, R.layout.array_adapter);
        // Typed view of the inherited adapter, kept so setItemPosition can be called for row
        // highlighting.
        ada = (BizOneRecordListViewAdapter<ConsigneePieceEntity>) adapter;
        dataLv.setAdapter(adapter);
        //初始化设置收件员
        //employeeId:empName:empCode
        String recvPersion = AneFilePreference.getInstance(mActivity).getConsigneePerson();
		// Expects exactly three parts. With "a:b:c" all three fields are set, while "a:b:" splits
		// to only two parts, because split drops trailing empties, so it is ignored.
		if (!"".equals(recvPersion) && !":".equals(recvPersion)) {
			String[] split = recvPersion.split(":");
			if (split.length == 3) {
				recverId = split[0];
				recverName = split[1];
				recverCode = split[2];
				recvPersionET.setText(recverName);
			}
		}
		initLoadData(EnumBizType.BIZ_CONSIGNEE_PIECE);
	}
	
	@Override
	protected void initListener() {
		searchBtn.setOnClickListener(this);
		scanOkBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		// The shared singleton holds one listener, so this replaces any earlier one; only a
		// successful upload reloads the local list.
		UploadConsigneeDataThread.getInstance().setResultListener(new UploadDataThread.UploadResultListener() {
			@Override
			public void onResult(String key, boolean isSuc, String msg) {
				if (isSuc) {
					initLoadData(EnumBizType.BIZ_CONSIGNEE_PIECE);
				}
			}
		});
	}

	@Override
	protected String getTitle() {
		return "收件扫描";
	}

	@Override
	protected void saveData() {
		// Saves that do not come through saveDataByHand record operate status 0; the ok button
		// passes 1 to onScanByHand.
		saveDataNext(0);
	}

	@Override
	protected void refreshData() {
		super.refreshData();
	}

	@Override
	public void saveDataByHand(int operateStatus) {
		saveDataNext(operateStatus);
	}
	
	private void saveDataNext(int operateStatus) {
		ConsigneePieceEntity recv = new ConsigneePieceEntity();
		// The bill code is read from the field that checkItem filled with the accepted code.
		recv.setBillCode(billCodeET.getText().toString());
		recv.setReceiveEmployeeId(recverId);
		recv.setOperateStatus(operateStatus);
		
		saveAndDisplay(recv, EnumBizType.BIZ_CONSIGNEE_PIECE);
	}

	@Override
    protected boolean checkItem(String code) {
        boolean is_ok = false;
        // Both the stored name and the visible field must be non-empty, so clearing the field by
        // hand also blocks scanning.
        if (("").equals(recverName) || recvPersionET.getText().toString().isEmpty()) {
        	Helper.showSoundToast(mActivity, "请设置收件员", false);
        } else {
        	if (!ScanCodeCheckManager.checkNormalCode(code)) {
        		AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
            } else {
            	billCodeET.setText(code);
            	is_ok = true;
            }
        }
        return is_ok;
    }

	@Override
	protected void getResultsFromNextWindows() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			String flag = bundle.getString("tag");
			// Only arguments tagged by DeliveryManQueryFragment change the employee; other
			// arguments just refresh the unsent count.
			if (flag != null && flag.equals("DeliveryManQueryFragment")) {
				recverName = bundle.getString("empName");
				recverCode = bundle.getString("empCode");
				recverId = bundle.getString("empId");
				recvPersionET.setText(recverName);
				// The employee is persisted in the same id:name:code layout that initView parses,
				// and only when all three parts are non-empty.
				if(!"".equals(recverId) && !"".equals(recverName) && !"".equals(recverCode)){
					filePreference.setConsigneePerson(recverId+":"+recverName+":"+recverCode);
				}
			}
		}
		if (lvDatas != null) {
			setUnsendCount(""+lvDatas.size());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: 
			startNextFragment(new DeliveryManQueryFragment("收件员查询"));
			break;
		case R.id.btn_ok: {
			Helper.showSoundAndVibrator(mActivity, true);
			// After the manual save, the field is refilled with the bill code of the highlighted
			// row.
			onScanByHand(billCodeET.getText().toString(), 1);
			if (lvDatas == null || lvDatas.size() == 0) {
				billCodeET.setText("");
				break;
			}
			// Clamps a stale position; for example, with 3 items and itemPosition 5 it becomes 2,
			// which gives index 0, the oldest item.
			if (itemPosition > lvDatas.size() - 1) {
				itemPosition = lvDatas.size() - 1;
			}
			// Maps the display row to a list index; with 5 items and itemPosition 0 the index is
			// 4, the newest item.
			int index = lvDatas.size() - 1 - itemPosition;
			AbstractBizEntity item = (AbstractBizEntity) lvDatas.get(index);
			billCodeET.setText(item.getBillCode());
			ada.setItemPosition(itemPosition);
			adapter.notifyDataSetChanged();
			break;
		}
		case R.id.btn_submit: 
			AppCommonTools.showLazzToast(AneApplication.app, "开始上传数据...");
			// The upload runs on the shared thread; the list reload comes through the listener set
			// in initListener.
			UploadConsigneeDataThread.getInstance().startUpload();
	        break;
		case R.id.del_scan: 
	        alterIntoScanMode();
	        break;
		default:
			break;
		}
	}
	
	/**
	 * 删除与扫描   模式转换
	 */
	private void alterIntoScanMode() {
        // mScanSave true means normal scan mode; either switch happens only after the dialog is
        // confirmed.
        if (mScanSave) {
        	AppCommonTools.showDialog(mActivity, "操作提示", "进入删除操作，\n是否确定进入 ！！", new OnBackClickListener() {
				@Override
				public void onBackClickListener(boolean flag) {
					if (flag) {
						AppCommonTools.showShapeToast(mActivity, "提示: 进入删除操作模式");
				        mScanSave = false;
				        delBtn.setText("取消删除");
				        delBtn.setTextColor(getResources().getColor(R.color.red));
				        if (lvDatas == null || lvDatas.size() == 0) {
				        	billCodeET.setText("");
				        } else {
				        	// Entering delete mode prefills the field with the newest entry.
				        	AbstractBizEntity item = (AbstractBizEntity) lvDatas.get(lvDatas.size() - 1);
				        	billCodeET.setText(item.getBillCode());
				        }
				        dataLv.setEnabled(true);
				        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Ignores clicks on positions past the current data.
								if (lvDatas == null || lvDatas.size() <= position) {
									return;
								}
								// Same reversed mapping as the ok button: with 4 items, position 0
								// selects index 3.
								int index = lvDatas.size() - position - 1;
								ConsigneePieceEntity item = (ConsigneePieceEntity) lvDatas.get(index);
								String billCode = item.getBillCode();
								billCodeET.setText(billCode);
								ada.setItemPosition(position);
								itemPosition = position;
								adapter.notifyDataSetChanged();
							}
				        });
					}
				}
        	});
        } else {
        	AppCommonTools.showDialog(mActivity, "操作提示", "进入扫描操作，\n是否确定进入 ！！", new OnBackClickListener() {
				@Override
				public void onBackClickListener(boolean flag) {
					if (flag) {
						AppCommonTools.showShapeToast(mActivity, "提示: 进入正常操作模式");
						mScanSave = true;
						delBtn.setText("删除");
						delBtn.setTextColor(getResources().getColor(R.color.black));
						// Disabling the list stops row picks in scan mode, although the item click
						// listener stays attached.
						dataLv.setEnabled(false);
					}
				}
        	});
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The upload thread outlives this screen, so it lets go of the listener; the next view
		// sets it again.
		UploadConsigneeDataThread.getInstance().setResultListener(null);
	}
}
