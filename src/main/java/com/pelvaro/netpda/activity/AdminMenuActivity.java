/*
 * Builds a vertical menu of three buttons in code, with no layout resource, and routes each click
 * by comparing the clicked view with the stored buttons.
 */
package com.pelvaro.netpda.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 管理员菜单(登录界面输入管理员账号进入): 进入系统设置或程序设置, 或返回登录
 */
public class AdminMenuActivity extends Activity implements View.OnClickListener {

	private Button settingBtn;
	private Button appSettingBtn;
	private Button backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		settingBtn = new Button(this);
		settingBtn.setText("系统设置");
		settingBtn.setOnClickListener(this);
		layout.addView(settingBtn);
		appSettingBtn = new Button(this);
		appSettingBtn.setText("程序设置");
		appSettingBtn.setOnClickListener(this);
		layout.addView(appSettingBtn);
		backBtn = new Button(this);
		backBtn.setText("返回");
		backBtn.setOnClickListener(this);
		layout.addView(backBtn);
		setContentView(layout);
	}

	/**
	 * Identity comparison works because this activity is the click listener only of these three
	 * buttons; back just finishes, which returns to the previous screen.
	 */
	@Override
	public void onClick(View v) {
		if (v == settingBtn) {
			// Opens the system settings screen through the standard platform settings action.
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else if (v == appSettingBtn) {
			startActivity(new Intent(this, LoginSettingActivity.class));
		} else if (v == backBtn) {
			finish();
		}
	}
}
