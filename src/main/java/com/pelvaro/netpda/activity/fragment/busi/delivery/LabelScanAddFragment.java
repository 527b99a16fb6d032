/*
 * Lets the user add label codes by hand or scanner against a list of LabelScanEntity passed in
 * through arguments. Each accepted code must not already be in addCodeList and must match an
 * entity's original bill whose scanned bill is still empty; that entity is then marked and
 * scanedCount grows. The adapter lists the accepted codes newest first. Confirm returns the
 * updated list and count to the previous fragment in a bundle.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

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
import com.pelvaro.netpda.entity.LabelScanEntity;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabelScanAddFragment extends ScanFragment implements View.OnClickListener {

	private static final String SCANED_COUNT = "scaned_count";
	private static final String TITLE = "title";
	private static final String LABEL_SCANENTITY_LIST = "label_scanentity_list";

	private String title;
	private List<LabelScanEntity> billList;
	private int scanedCount;
	private MyAdapter adapter;

	private Button btn_add, btn_confirm;
	private EditText et_code;
	private ListView lv_data;
	private TextView tv_hand_count;

	/**
	 * Codes accepted on this screen only, used for the duplicate check and for the list display;
	 * billList holds the entities being matched.
	 */
	private ArrayList<String> addCodeList = new ArrayList<String>();

	public static LabelScanAddFragment newInstance(
			ArrayList<LabelScanEntity> billList, int scanedCount, String title) {

		Bundle args = new Bundle();
		args.putString(TITLE, title);
		args.putInt(SCANED_COUNT, scanedCount);
		args.putParcelableArrayList(LABEL_SCANENTITY_LIST, billList);
		LabelScanAddFragment fragment = new LabelScanAddFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			title = getArguments().getString(TITLE);
			scanedCount = getArguments().getInt(SCANED_COUNT);
			billList = getArguments().getParcelableArrayList(
					LABEL_SCANENTITY_LIST);
		}
	}

	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, and it is detached from any old
		// parent before being returned, because Android will not add a view that already has a
		// parent.
		if (view == null) {
			view = inflater.inflate(R.layout.labelscan_addbyhand, container,
					false);
			initView(view);
		}
		initListener();
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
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
		adapter = new MyAdapter();
		lv_data.setAdapter(adapter);
	}

	private void addCodeAndRefreshData(String code) {
		// The duplicate check runs first, so entering the same code twice shows the repeat message
		// rather than the already-scanned one.
		if (null != addCodeList && addCodeList.contains(code)) {
			Helper.showSoundToast(mActivity,
					getString(R.string.repeat_barcode), false);
		} else {
			boolean isError = checkHasBillCode(code);
			if (isError) {
				Helper.showSoundToast(mActivity,
						getString(R.string.barcode_is_scaned_or_emptity), false);
			} else {
				addCodeList.add(code);
				adapter.notifyDataSetChanged();
				tv_hand_count.setText("" + addCodeList.size());
				// The edit box is cleared only on success, so a rejected code stays visible.
				et_code.setText("");
			}
		}
	}

	/**
	 * 
	 * @param code
	 * @return 错误返回true;不错误返回false
	 */
	private boolean checkHasBillCode(String code) {
		// 检查是否in list,是否已扫描，是否null

		if (!(null == billList || billList.size() <= 0)) {
			// The first entity whose original bill equals the code and has no scanned bill is
			// marked; for example, with originals A and B where A is already scanned, code A
			// returns true and code B marks B, adds 1 to the count and returns false.
			for (LabelScanEntity data2 : billList) {
				String billCode = data2.getOriginalBill();
				if (billCode.equals(code)) {
					if (StringUtil.isEmpty(data2.getScanedBill())) {
						data2.setScanedBill(code);
						scanedCount++;
						return false;
					}
				}
			}
			return true;
		}
		// A null or empty billList makes every code an error.
		return true;
	}

	@Override
	public void backPrevFragment() {
		Bundle bundle = new Bundle();
		// The bundle carries the same list, with its newly marked entities, under "billList" and
		// the updated count under "scanedCount".
		bundle.putSerializable("billList", (Serializable) billList);
		bundle.putInt("scanedCount", scanedCount);
		super.backPrevFragment(bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// 成功后，adapter的数据增多,刷新list数据；未成功，弹窗提示
			String text = et_code.getText().toString().trim();
			if (StringUtil.isNotEmpty(text)) {
				addCodeAndRefreshData(text);
			}
			break;

		case R.id.btn_confirm:
			backPrevFragment();
			break;

		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return null == addCodeList ? 0 : addCodeList.size();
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

			// Row p shows addCodeList element size - 1 - p and the number p + 1; with 3 codes, row
			// 0 shows the third code labelled 1.
			final int dataCount = addCodeList.size();
			class Holder {
				TextView no, subCode;
			}
			Holder holder;

			if (null == convertView) {
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.labelscan_hand_code_twocolumn_item, null);
				holder.no = (TextView) convertView.findViewById(R.id.tv_no);
				holder.subCode = (TextView) convertView
						.findViewById(R.id.tv_sub_code);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			if (dataCount > 0) {
				holder.no.setText(position + 1 + "");
				holder.subCode.setText(addCodeList.get(dataCount - position - 1));
			}
			return convertView;
		}

	}

	@Override
	public void onScan(String code) {
		// Scanner input must pass the normal code format check before the duplicate and list
		// checks.
		if (!ScanCodeCheckManager.checkNormalCode(code)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
		} else {
			addCodeAndRefreshData(code);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title comes from the arguments read in onCreate and is reapplied on every resume.
		setTitle(title);
	}

}
