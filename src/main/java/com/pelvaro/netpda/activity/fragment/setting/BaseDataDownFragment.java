/*
 * Shows a checklist of base-data categories and, when the user confirms, sends one download
 * broadcast per checked category before returning to the previous screen. onCreateView finds the
 * views in initView and then wires them in initListener; that order is required because
 * initListener dereferences the fields initView fills. The select-all box pushes its state onto
 * every item box through setCheckedState. onSubmitPressed reads the item boxes one by one, and
 * download turns each request into a broadcast plus a progress toast.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;

/**
 * 基础数据下载Fragment
 *
 */
public class BaseDataDownFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	// 设置全选的复选框
	CheckBox cbAll;
	// 运输方式下载
	CheckBox cbTransitType;
	// 网点信息下载
	CheckBox cbSite;
	// 问题类型下载
	CheckBox cbProblemType;
	// 仓库情况下载
	CheckBox cbWarehouseCase;
	// 差错类型下载
	CheckBox cbErrorType;
	// 取消按钮
	Button backBtn;
	/**
	 * Confirm button; a click runs onSubmitPressed, which sends the requests and leaves the
	 * screen.
	 */
	Button submitBtn;
	// 获取本司人
	CheckBox cbCompanyEmployee;
	// 目的地信息
	CheckBox cbDestination;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.system_data_down, container,
				false);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View v) {
		setTitle("基础数据下载");
		cbAll = (CheckBox) v.findViewById(R.id.isCheckALL);
		cbAll.requestFocusFromTouch();// 成为焦点
		cbSite = (CheckBox) v.findViewById(R.id.site);
		cbDestination = (CheckBox) v.findViewById(R.id.destination_tab);
		cbTransitType = (CheckBox) v.findViewById(R.id.transit_type);
		cbCompanyEmployee = (CheckBox) v.findViewById(R.id.company_employee);
		cbProblemType = (CheckBox) v.findViewById(R.id.problem_type);
		cbWarehouseCase = (CheckBox) v.findViewById(R.id.warehouse_case);
		cbErrorType = (CheckBox) v.findViewById(R.id.error_type);

		backBtn = (Button) v.findViewById(R.id.cancel);
		submitBtn = (Button) v.findViewById(R.id.submit);


	}

	private void initListener() {
		cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Checking or unchecking select-all copies that state onto all seven item boxes.
				setCheckedState(isChecked);
			}
		});

		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

	}

	// 设置按钮是否选中
	private void setCheckedState(boolean isChecked) {
		cbSite.setChecked(isChecked);
		cbDestination.setChecked(isChecked);
		cbTransitType.setChecked(isChecked);

		cbCompanyEmployee.setChecked(isChecked);
		cbProblemType.setChecked(isChecked);
		cbWarehouseCase.setChecked(isChecked);
		cbErrorType.setChecked(isChecked);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (cbAll.isChecked()) {
			// 如果未选中复选框时，则取消全选按钮的选中状态。
			if (!isChecked) {
				// The select-all box stays checked only while no item reports being unchecked; the
				// first unchecked item turns it off.
				cbAll.setChecked(isChecked);
			}
			switch (buttonView.getId()) {
				default:
					break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// View.equals is identity here, so the branch depends on which of the two button instances
		// was clicked.
		if (v.equals(backBtn)) {
			backPrevFragment();
		} else if (v.equals(submitBtn)) {
			onSubmitPressed();
		}

	}

	private void onSubmitPressed() {
		// Each checked box is tested on its own, so one press can send several broadcasts, in this
		// fixed order.
		if (cbSite.isChecked()) {
			// The stored site time version is reset to null before the site download is requested.
			AneFilePreference.getInstance(mActivity).setSiteTimeVersion(null);
			download(1, "正在下载网点...");
		}
		if (cbDestination.isChecked()) {
		}
		if (cbCompanyEmployee.isChecked()) {
			// Employee data needs a department code; when it is the empty string, a sound toast is
			// shown and no broadcast is sent.
			if (AneFilePreference.getInstance(mActivity).getDeptCode().equals("")) {
				Helper.showSoundToast(mActivity, "部门未设置,无法下载员工信息!", false);
			} else {
				download(3, "正在下载员工...");
			}
		}

		if (cbTransitType.isChecked()) {
			download(10, "正在下载运输方式...");
		}

		if (cbProblemType.isChecked()) {
			download(9, "正在下载问题类型...");
		}
		if (cbErrorType.isChecked()) {
			download(11, "正在下载差错类型...");
		}
		if (cbWarehouseCase.isChecked()) {
		}

		// Runs after all checks, so the screen closes even when nothing was checked or the
		// employee request was refused.
		backPrevFragment();
	}

	/**
	 * Wraps the single type code in a one-element int array under "download_table" and broadcasts
	 * it with action "download_info_action". The type is passed unchanged, and the download itself
	 * is left to whichever receiver handles that action. The toast only announces the request.
	 */
	private void download(int type, String msg) {
		int[] downloadTypes = new int[1];
		downloadTypes[0] = type;
		Intent intent = new Intent("download_info_action");
		intent.putExtra("download_table", downloadTypes);
		mActivity.sendBroadcast(intent);
		Helper.showToast(mActivity, msg);
	}

}
