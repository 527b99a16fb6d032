/*
 * Shows and cycles the app-wide scan mode held in AneApplication.SCAN_MODE, where 0 is
 * auto-select, 1 is broadcast and 2 is JNI. initView reads the current value into a label. The
 * choose button moves the mode one step around the cycle, but only when customerType is "KL", and
 * writes the new value to preferences under PreferencesUtil.SCAN_MODE. The back button hands
 * control to backPrevFragment.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.PreferencesUtil;

public class ScanModeFragment extends BaseFragment implements View.OnClickListener {

	Button btn_scan_mode_chose;
	private TextView tv_current_scan_mode;

	Button back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scan_mode_fragment, container, false);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View view) {
		setTitle("扫描模式切换");
		tv_current_scan_mode = (TextView) view.findViewById(R.id.tv_current_scan_mode);
		btn_scan_mode_chose = (Button) view.findViewById(R.id.btn_scan_mode_chose);
		back = (Button) view.findViewById(R.id.back);
		// This label is the fallback, so any SCAN_MODE outside 0 to 2 is shown as auto-select.
		String scanMode = "自动选择 扫描模式";
		if (AneApplication.getInstance().SCAN_MODE == 0) {
			scanMode = "自动选择 扫描模式";
		} else if (AneApplication.getInstance().SCAN_MODE == 1) {
			scanMode = "广播 扫描模式";
		} else if (AneApplication.getInstance().SCAN_MODE == 2) {
			scanMode = "JNI 扫描模式";
		}
		tv_current_scan_mode.setText(scanMode);
	}

	private void initListener() {
		btn_scan_mode_chose.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_scan_mode_chose:
			// Every other customer type gets a warning toast and the mode stays as it was.
			if (AneApplication.getInstance().customerType.equals("KL")) {
				// The else-if chain makes each click advance exactly one step (0→1, 1→2, 2→0).
				// Separate ifs would let a 0 run straight through to 2 and then back to 0 in a
				// single click.
				if (AneApplication.getInstance().SCAN_MODE == 0) {
					AneApplication.getInstance().SCAN_MODE = 1;
					tv_current_scan_mode.setText("广播 扫描模式");
					Helper.showSoundToast(getActivity(), "已切换为广播 扫描模式", true);
				} else if (AneApplication.getInstance().SCAN_MODE == 1) {
					AneApplication.getInstance().SCAN_MODE = 2;
					tv_current_scan_mode.setText("JNI 扫描模式");
					Helper.showSoundToast(getActivity(), "已切换为JNI 扫描模式", true);
				} else if (AneApplication.getInstance().SCAN_MODE == 2) {
					AneApplication.getInstance().SCAN_MODE = 0;
					tv_current_scan_mode.setText("自动选择 扫描模式");
					Helper.showSoundToast(getActivity(), "已切换为自动选择 扫描模式", true);
				}
				// This write runs after whichever branch fired. If SCAN_MODE was out of range, no
				// branch fires and the same value is written back unchanged.
				PreferencesUtil.putInt(mActivity, PreferencesUtil.SCAN_MODE, AneApplication.getInstance().SCAN_MODE);
			} else {
				Helper.showSoundToast(getActivity(), "此设备不允许手动切换扫描模式", false);
			}
			break;
		case R.id.back:
			backPrevFragment();
			break;
		}

	}

}
