/*
 * Settings screen that inflates its layout once, keeps it across re-creation, and wires each
 * button to a system settings page, a follow-up fragment, an update check or a logout. One
 * ValidBaseDialog, built in initView, serves both password prompts. showAlertDialog fills it and
 * swaps in the prompt's listener, and each listener clears the entry when it finishes. The stored
 * job number from AneFilePreference decides two things: whether department selection is allowed,
 * and where the back button leads. The base back button stays hidden while this fragment lives and
 * is shown again in onDestroy.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.appupdate.UpdateLogic;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.netpda.view.ValidBaseDialog;

public class SettingMainFragment extends BaseFragment {
	/**
	 * Cached root view. It is non-null after the first onCreateView, so later calls skip inflation
	 * and listener setup.
	 */
	View view = null;
	Button serverAdress, selectDepartment, logout, updata, bluetoothSetting,
			wifiSetting,scan_tools,scan_mode,dataDown,back;
	private ValidBaseDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, initView and initListener run only once per fragment instance, so the
		// department button's enabled state reflects the job number at first creation only.
		if (view == null) {
			view = inflater.inflate(R.layout.setting_fragment, container,
					false);
			initView(view);
			initListener();
		}
		getBackButton().setVisibility(View.GONE); //屏蔽基础的返回键
		// A cached view may still be attached to the container from an earlier creation. A view
		// can have only one parent, so it is detached here before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View view) {
		this.wifiSetting = (Button) view.findViewById(R.id.wifi_setting);
		this.selectDepartment = (Button) view
				.findViewById(R.id.select_department);
		this.serverAdress = (Button) view.findViewById(R.id.server_address);
		this.dataDown = (Button) view.findViewById(R.id.data_down); // 基础资料下载
		this.updata = (Button) view.findViewById(R.id.updata);
		this.bluetoothSetting = (Button) view.findViewById(R.id.bluetooth_setting); // 蓝牙连接
		this.scan_tools = (Button) view.findViewById(R.id.scan_tools);
		this.scan_mode = (Button) view.findViewById(R.id.scan_mode);
		this.back = (Button) view.findViewById(R.id.back);
		this.logout = (Button) view.findViewById(R.id.logout);
		this.dialog = new ValidBaseDialog(mActivity);

		// An empty job number enables department selection; any other value locks it.
		if ("".equals(AneFilePreference.getInstance(mActivity).getJobNumber())) {
			// 工号为空时，让设置部门按钮可用
			selectDepartment.setEnabled(true);
		} else {
			selectDepartment.setEnabled(false);
		}

	}

	/**
	 * 监听部分
	 */
	private void initListener() {
		wifiSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		        startActivity(i);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same job-number test as initView: without a job number the user returns to the
				// previous fragment, otherwise backMainMenu is used.
				if("".equals(AneFilePreference.getInstance(mActivity).getJobNumber())){
					backPrevFragment();
				}else{
					backMainMenu();
				}
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close-activity flag is written to preferences before popping back to the
				// previous fragment.
				AneFilePreference.getInstance(mActivity).setCloseActivity(true);
				backPrevFragment();
			}
		});
		serverAdress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlertDialog("请输入管理员密码", new OnBackClickListener() {
					@Override
					public void onBackClickListener(boolean res) {
						String password = dialog.getvPresentation().getText().toString();
						// A false result means the entry must be checked. A match closes the
						// dialog and opens ServerAddressSettingFragment, while a mismatch keeps
						// the dialog open with a sound toast. A true result just closes the
						// dialog.
						if (!res) {
							if(password.equals("150710")){
								dialog.dismiss();
								startNextFragment(new ServerAddressSettingFragment());
							}else{
								Helper.showSoundToast(mActivity, "密码错误,请重新输入！！", false);
							}
						}else{
							dialog.dismiss();
						}
						// The entry is cleared on every outcome, so the shared dialog never shows
						// a previous input, including in the scan-mode prompt.
						dialog.getvPresentation().setText("");
					}
				});
			}
		});
		
		
		
		selectDepartment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startNextFragment(new SetDeptFragment()); 
			}
		});

		// 基础数据下载
		dataDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startNextFragment(new BaseDataDownFragment()); //进入基础数据下载
			}
		});
		
		updata.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateLogic.checkVersion(mActivity, false, true);
			}
		});
		
		bluetoothSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startNextFragment(new BlueBoothFragment()); //进入蓝牙连接界面
			}
		});
		
		scan_tools.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startNextFragment(new ScanToolsDownFragment()); 		
			}
		});
		
		
		scan_mode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAlertDialog("请输入管理员密码", new OnBackClickListener() {
					@Override
					public void onBackClickListener(boolean res) {
						// Unlike the server-address prompt, this entry is trimmed before
						// comparison, so surrounding spaces are ignored here.
						String password = dialog.getvPresentation().getText().toString().trim();
						if (!res) {
							if(password.equals("150712")){
								dialog.dismiss();
								startNextFragment(new ScanModeFragment());
							}else{
								Helper.showSoundToast(mActivity, "密码错误,请重新输入！！", false);
							}
						}else{
							dialog.dismiss();
						}
						dialog.getvPresentation().setText("");
					}
				});
			}
		});





	}

	/* 显示提示密码对话框 */
	private void showAlertDialog(String msg, OnBackClickListener listener) {
		// Prepares the shared dialog with the message, button labels, masked input and this
		// prompt's listener, which replaces any earlier one. The dialog is shown before the
		// password transformation is set on its input.
		dialog.setMessage(msg);
		dialog.setCancel(getString(R.string.confirm));
		dialog.setConfirm(getString(R.string.cancel));
		dialog.show();
		dialog.getvPresentation().setTransformationMethod(
				PasswordTransformationMethod.getInstance()); // 把输入框内容转换成密码型
		dialog.setOnBackClickListener(listener);
	}
	
   //返回主界面
    protected void backMainMenu(){
    	try{
    		// Only SalesMainActivity exposes salesButton. In any other host activity the cast
    		// throws, and the user is sent to the previous fragment instead.
    		SalesMainActivity activity = (SalesMainActivity)this.mActivity;
    		activity.salesButton.setChecked(true);
    	} catch (ClassCastException e) {
    		backPrevFragment();
			e.printStackTrace();
		}
    }

	@Override
	public void onResume() {
		super.onResume();
		setTitle("系统设置");
	}

	@Override
	public void onDestroy() {
		// Restores the base back button that onCreateView hid.
		getBackButton().setVisibility(View.VISIBLE);
		super.onDestroy();
	}
}
