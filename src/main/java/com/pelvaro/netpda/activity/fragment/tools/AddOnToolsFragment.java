/*
 * Tools menu with three buttons that share one click handler. One opens ProblemMenuFragment, one
 * launches another installed app by package name, and one opens a calculator activity by explicit
 * component. When either external app is missing, a toast is shown instead. Unlike the settings
 * screen, the view is inflated anew on every onCreateView.
 */
package com.pelvaro.netpda.activity.fragment.tools;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.activity.fragment.busi.problem.ProblemMenuFragment;
import com.pelvaro.netpda.util.AppCommonTools;

/**
 * 附加工具
 */
@SuppressLint("NewApi")
public class AddOnToolsFragment extends BaseFragment implements View.OnClickListener {
	Button problemBtn, inkBtn,calculatorBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_on_tools_fragment,
				container, false);
		initView(view);
		initListener();
		return view;
	}

	/**
	 * 初始化界面
	 */
	private void initView(View view) {
		problemBtn = (Button) view.findViewById(R.id.problem_of_registration); // 问题件
		inkBtn = (Button) view.findViewById(R.id.ink_weather); // 墨迹天气
		calculatorBtn = (Button) view.findViewById(R.id.calculator); // 计算器
		// Relative compound drawables need API 17, which the class-level NewApi suppression
		// covers. Each icon goes on the start side, with no top, end or bottom drawable.
		problemBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.wentijian, 0, 0, 0);
		inkBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.tianqi, 0, 0, 0);
		calculatorBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jisuanqi, 0, 0, 0);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		problemBtn.setOnClickListener(this);
		inkBtn.setOnClickListener(this);
		calculatorBtn.setOnClickListener(this);
	}

	// 更改toolbar的title
	@Override
	public void onResume() {
		super.onResume();
		setTitle("附加工具");
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id not listed falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.problem_of_registration:
			startNextFragment(new ProblemMenuFragment());
			break;
		case R.id.ink_weather:
			// getLaunchIntentForPackage returns null when the package is absent or has no launcher
			// activity, so null is treated as not installed.
			Intent LaunchIntent = mActivity.getPackageManager()
					.getLaunchIntentForPackage("com.moji.mjweather");
			if (LaunchIntent != null) {
				startActivity(LaunchIntent);
			} else {
				AppCommonTools.showLazzToast(mActivity, "未安装墨迹天气");
			}
			break;
		case R.id.calculator:
			Intent mIntent = new Intent();
			// Explicit component name; a device without it gets a toast instead.
			mIntent.setClassName("com.android.calculator2","com.android.calculator2.Calculator");
			try {
				startActivity(mIntent);
			} catch (ActivityNotFoundException e) {
				AppCommonTools.showLazzToast(mActivity, "未安装计算器");
			}
			break;
		default:
			break;
		}

	}

}
