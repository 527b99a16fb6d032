/*
 * Lets the user add waybill codes by typing them or by scanning. Both inputs go through
 * saveEntity, which runs the same format check and, when it passes, builds a DispatchEntity
 * carrying the code and empId. The list view shows addCodeList newest first, numbered from 1, and
 * the count label shows the list size. The confirm button returns to the previous screen. The
 * unsent-count receiver is registered whenever a view is handed out and unregistered in onDestroy.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.entity.DispatchEntity;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动添加扫描的数据
 * 
 */
@SuppressLint("ValidFragment")
public class DeliveryAddByHandFragment extends ScanFragment implements View.OnClickListener {
	private Button btn_add, btn_confirm;
	private EditText et_code;
	private ListView lv_data;
	private TextView tv_hand_count;

	private ArrayList<String> addCodeList = new ArrayList<String>();
	ListViewDividerAdapter<String> adapter;

	/**
	 * empId is "1" unless the one-argument constructor supplies another value.
	 */
	private String empId = "1";

	public DeliveryAddByHandFragment() {
	}

	public DeliveryAddByHandFragment(String empId) {
		this.empId = empId;
	}

	/**
	 * The inflated view is cached, so a later onCreateView returns the same view without inflating
	 * it again, while listeners and the receiver are set again each time.
	 */
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.delivery_addbyhand, container, false);
			initView(view);
		}

		registerUnsendCountReceiver();
		initListener();

		return view;
	}

	private void updateUnsendCount() {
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
		tv_hand_count = (TextView) view.findViewById(R.id.tv_hand_count);

		adapter = new ListViewDividerAdapter<String>(mActivity, addCodeList, R.layout.hand_code_twocolumn_item);
		lv_data.setAdapter(adapter);
	}

	/**
	 * 刷新未发送数量
	 */
	@Override
	public void refreshUnsendCount() {

		// The label shows how many codes are in addCodeList, not a database count.
		tv_hand_count.setText("" + addCodeList.size());
		updateUnsendCount();
	}

	@Override
	public void onDestroy() {
		unregisterUnsendCountReceiver();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:

			// Typed text gets no trimming here, so surrounding spaces reach the format check as
			// typed.
			saveEntity(et_code.getText().toString(), 1);
			break;
		case R.id.btn_confirm:
			backPrevFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScan(String result) {
		/**
		 * 1 手动添加模式 0 扫描模式
		 * 
		 */
		saveEntity(result, 0);
	}

	private void saveEntity(String result, int operateStatus) {
		// Failing codes only raise an error toast with a sound; nothing is built for them.
		if (!ScanCodeCheckManager.checkNormalCode(result)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
		} else {
			DispatchEntity entity = new DispatchEntity();
			entity.setBillCode(result);
			entity.setDispatchMan(empId);
		}
	}

	@Override
	public void onResume() {

		setTitle("手动添加单号");
		// The unsent count is requested before the base class resumes.
		updateUnsendCount();
		super.onResume();
	}

	class refreshUnsendData extends AsyncTask<Object, Object, String> {

		/**
		 * The task turns scaned_count into text and passes it to setUnsendCount in onPostExecute.
		 */
		private int scaned_count = 0;

		@Override
		protected String doInBackground(Object... params) {
			return "" + scaned_count;
		}

		@Override
		protected void onPostExecute(String result) {

			setUnsendCount("" + result);

		}

	}

	class ListViewDividerAdapter<T> extends AbsCommonAdapter {

		public ListViewDividerAdapter(Context mContext, List<T> datas, int itemLayoutId) {
			super(mContext, datas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder, Object item, int position) {

			TextView tv_no = (TextView) viewHolder.getView(R.id.tv_no);
			TextView tv_sub_code = (TextView) viewHolder.getView(R.id.tv_sub_code);
			if (datas.size() > 0) {
				tv_no.setText("" + (position + 1));
				// Items are read from the end: with three codes, position 0 shows index 2,
				// labelled "1", so the newest code is on top.
				tv_sub_code.setText(addCodeList.get(datas.size() - position - 1));
			}
		}

	}

}
