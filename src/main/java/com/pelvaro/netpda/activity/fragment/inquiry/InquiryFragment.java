/*
 * Menu screen of the inquiry module, where five buttons each open a different query screen through
 * startNextFragment. The root view is inflated once and cached. Click listeners are attached on
 * every onCreateView, and four of the buttons get a start-side icon.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;

/**
 * 综合查询模块
 */
@SuppressLint("NewApi")
public class InquiryFragment extends BaseFragment implements View.OnClickListener {
	/** 运单跟踪按钮 **/
	Button trackBtn;
	/** 区域网点按钮 **/
	Button regionalBtn;
	/** 本级操作按钮 **/
	private Button localBtn;
	Button changeBtn;

	private Button btnReportQuery;
	View view = null;

	/**
	 * Reuses the cached root view and detaches it from its previous parent before returning it,
	 * since a view cannot be added to two parents at once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.inquiry_fragment, container, false);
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
		trackBtn.setOnClickListener(this);
		regionalBtn.setOnClickListener(this);
		localBtn.setOnClickListener(this);
		changeBtn.setOnClickListener(this);
		btnReportQuery.setOnClickListener(this);
	}

	private void initView(View view) {
		trackBtn = (Button) view.findViewById(R.id.track_express);
		regionalBtn = (Button) view.findViewById(R.id.regional_network);
		localBtn = (Button) view.findViewById(R.id.local_operation);
		changeBtn = (Button) view.findViewById(R.id.change_query);
		btnReportQuery = (Button) view.findViewById(R.id.report_query);
		// The relative variant places the icon at the start edge, which follows the layout
		// direction; this method was added in API level 17.
		trackBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.genzhong, 0, 0, 0);
		regionalBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.wangdian, 0, 0, 0);
		localBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.benji, 0, 0, 0);
		changeBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.change_query, 0, 0, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("综合查询");
	}

	/**
	 * Each button id maps to its own screen, and a fresh fragment instance is created on every
	 * click.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/** 运单追踪的响应事件 **/
		case R.id.track_express:
			startNextFragment(new TrackExpressFragment());
			break;
		/** 区域网点的响应事件 **/
		case R.id.regional_network:
			startNextFragment(new AreaNetFragment());
			break;
		case R.id.local_operation:
			startNextFragment(new LocalInquiryFragment());
			break;
		case R.id.change_query:
			startNextFragment(new ChangeQueryFragment());
			break;
		case R.id.report_query:
			ReportQueryFragment reportQueryFragmetn = new ReportQueryFragment();
			startNextFragment(reportQueryFragmetn);
			break;
		default:
			break;
		}

	}

}
