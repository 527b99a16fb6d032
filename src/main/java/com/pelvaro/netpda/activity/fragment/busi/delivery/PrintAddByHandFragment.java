/*
 * Lets the user type bill codes by hand. Each new code is stored as a received-piece row with
 * deptCode as the next station and logged as "到件手加", and the list and count are refreshed. A code
 * is rejected if it was already added here or appears in the "billCode" argument list. Confirm
 * returns the added codes under "addBillCodeList", and scanner input is ignored. The unsent total
 * shown is received pieces plus upload files of type "3", counted on a background task after each
 * add and on resume.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.pelvaro.netpda.entity.SetReceiverDataEntity;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.server.SubTask;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;

/**
 * 货物派送
 * 
 */
@SuppressLint("ValidFragment")
public class PrintAddByHandFragment extends ScanFragment implements View.OnClickListener {

	private Button btn_add, btn_confirm;
	private EditText et_code;
	private TextView tv_hand_count;
	private ListView lv_data;
	private MyAdapter adapter;
	/**
	 * addCodeList holds codes added on this screen. billCodeList holds codes passed in that count
	 * as already scanned.
	 */
	private ArrayList<String> addCodeList = new ArrayList<String>(), billCodeList;
	private SubTask entity;
	/**
	 * Stays "1" unless the one-argument constructor supplies a code.
	 */
	private String deptCode = "1";

	public PrintAddByHandFragment() {
		super();
	}

	public PrintAddByHandFragment(String deptCode) {
		super();
		this.deptCode = deptCode;
	}

	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(view==null){
			view = inflater.inflate(R.layout.delivery_addbyhand, container, false);
			initView(view);
		}
		// Runs on every onCreateView; onDestroy unregisters.
		registerUnsendCountReceiver();
		initListener();
		return view;
	}

	private void updateUnsendCount(){
		new refreshUnsendData().execute();
	}
	
	
	private void initListener() {
		btn_add.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	

	private void initView(View view) {
		btn_add = (Button) view.findViewById(R.id.btn_add);
		et_code = (EditText) view.findViewById(R.id.et_code);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		lv_data = (ListView) view.findViewById(R.id.lv_data);
		billCodeList = new ArrayList<String>();
		tv_hand_count = (TextView) view.findViewById(R.id.tv_hand_count);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key leaves the empty list from above, so the contains check in
			// addCodeAndRefreshData needs no null guard for it.
			if (bundle.getStringArrayList("billCode") != null) {
				billCodeList = bundle.getStringArrayList("billCode");
			}
		}
		adapter = new MyAdapter();
		lv_data.setAdapter(adapter);
	}

	/***
	 * 添加子单号并刷新数据
	 * @param data
	 */
	private void addCodeAndRefreshData(String data) {
		// Codes added here are checked first, then the passed-in codes. For example, adding "A"
		// twice shows the repeat toast, stores nothing and leaves the input as typed.
		if(addCodeList!=null && addCodeList.contains(data)){
			Helper.showSoundToast(mActivity, getString(R.string.repeat_barcode), false);
		}else if(billCodeList!=null && billCodeList.contains(data)){
			Helper.showSoundToast(mActivity, getString(R.string.barcode_is_scaned), false);
		}else{
			addCodeList.add(data);
			entity = new SubTask();
			entity.setId(data);
			entity.setLastNextStationCode(deptCode);
			insertNewReceivePTab(entity);
			RecordsDbManager.getInstance().insertRecord(data, "到件手加");
			adapter.notifyDataSetChanged();
			tv_hand_count.setText("" + addCodeList.size());
			updateUnsendCount();
			// The input is cleared only after a successful add, so a rejected code stays for
			// correction.
			et_code.setText("");
		}
	}

	private void insertNewReceivePTab(SubTask entity) {
		SetReceiverDataEntity sanningEntity = new SetReceiverDataEntity(mActivity);
		ReceiverPieceManager.getInstance(mActivity).insert(
				sanningEntity.getScanningData(entity, "1", "1", false, false));
	}
	
	@Override
	public void refreshUnsendCount() {
		updateUnsendCount();
	}

	@Override
	public void onDestroy() {
		unregisterUnsendCountReceiver();
		super.onDestroy();
	};

	@Override
	public void onScan(String result) {
	};
	
	@Override
	public void backPrevFragment() {
		// Replaces the no-argument return so the added codes are always handed back.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("addBillCodeList", addCodeList);
		super.backPrevFragment(bundle);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			String bill = et_code.getText().toString().trim();
			if (StringUtil.isNotEmpty(bill)) {
				// The success sound plays before the duplicate checks, so a rejected code also
				// hears it before the error toast.
				SoundManager.getInstance(mActivity).playSuccessSound();
				addCodeAndRefreshData(bill);
			}
			
			break;
		case R.id.btn_confirm:
			backPrevFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// The title is set before super.onResume.
		setTitle("手动添加单号");
		updateUnsendCount();
		super.onResume();
	}
	
	/*** 适配器 **/
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addCodeList == null ? 0 : addCodeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			int count = addCodeList.size();
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.hand_code_twocolumn_item, null);
				holder.no = (TextView) convertView.findViewById(R.id.tv_no);
				holder.subCode = (TextView) convertView.findViewById(R.id.tv_sub_code);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (count > 0) {
				holder.no.setText("" + (position + 1));
				// Rows show the newest code first. For [A, B, C], row 0 shows C numbered 1 and row
				// 2 shows A numbered 3.
				holder.subCode.setText(addCodeList.get(count - position -1));
			}
			return convertView;
		}
		class Holder {
			TextView no;

			TextView subCode;
		}
	}
	
	class refreshUnsendData extends AsyncTask<Object, Object, String>{

		@Override
		protected String doInBackground(Object... params) {
			// Both counts are added on the background thread; onPostExecute shows the total on the
			// UI thread.
			int queryAllCount = ReceiverPieceManager.getInstance(mActivity).queryAllCount();//未派送
			queryAllCount += UpLoadFileManager.getInstance(mActivity).queryUnSendCount("3");//未提交数据
			return ""+queryAllCount;
		}
		
		@Override
		protected void onPostExecute(String result) {
			setUnsendCount(""+result);
		}
	}
}
