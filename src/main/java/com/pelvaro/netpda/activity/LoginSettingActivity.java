/*
 * Hosts the settings screens as a stack of fragments, starting with SettingMainFragment.
 * startNextFragment shows a fragment and pushes it, and popBackStack drops the top and shows the
 * one below. The back key and the back button defer to the top fragment while more than one is
 * stacked, and exit when only the root remains.
 */
package com.pelvaro.netpda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.activity.base.BaseFragmentActivity;
import com.pelvaro.netpda.activity.fragment.setting.SettingMainFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

public class LoginSettingActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	// 返回按钮
	private Button backBtn;
	// 辅助按钮
	private Button assistBtn;
	private Stack<BaseFragment> stack;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.login_setting_layout);
		
		initView();
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}



	private void initView(){
		//返回按钮
		backBtn = (Button)findViewById(R.id.btn_back);
		//辅助按钮
		assistBtn = (Button)findViewById(R.id.btn_assist);
		
		backBtn.setOnClickListener(this);
		assistBtn.setOnClickListener(this);
		
		stack = new Stack<BaseFragment>();
		startNextFragment(new SettingMainFragment());
	}
	
	
	/**
	* 跳转到下一个Fragment
	* @param fragment 将要跳转到的界面
	*/
	@Override
	public void startNextFragment(BaseFragment fragment){
		replaceFragment(fragment);
		// The fragment on screen is always the stack top, which popBackStack relies on when it
		// shows the new top.
		stack.add(fragment);
	}
	
	/**
	 * 获取到栈顶元素
	 * @return 栈顶元素
	 */
	private BaseFragment getFragment(){
		// An empty stack gets a fresh main fragment pushed so peek never throws; this call does
		// not display it.
		if(stack.size() == 0){
			stack.add(new SettingMainFragment());
		}
		return stack.peek();
	}

	@Override
	public void onBackPressed() {
		if(stack.size()<=1){
			exit();
		}else{
			getFragment().backPrevFragment();
		}
	}

	@Override
	public void popBackStack() {
		if(stack.size()<=1){
			exit();
		}else{
			stack.pop();
			replaceFragment(stack.peek());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stack.clear();
	}

	@Override
	public void onClick(View v) {
		if(v.equals(backBtn)){
			onBackPressed();
		}else if(v.equals(assistBtn)){
			// The assist button's action belongs to whichever fragment is on top.
			getFragment().assist();
		}
	}
}
