/*
 * Shows a menu of four buttons that each open a business fragment, and can also gate that
 * navigation on site permissions fetched from a web service. onCreateView inflates the layout once
 * and keeps it in mView, so initView and initListener run only on the first call. Clicks go
 * straight to the matching fragment. getSitePermission instead refreshes the stored order and sign
 * powers on a background thread, then hands its type to judgeJump, which opens the fragment or
 * shows a tip dialog.
 */
package com.pelvaro.netpda.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.activity.fragment.busi.collection.CollectionMainFragment;
import com.pelvaro.netpda.activity.fragment.busi.delivery.DeliveryMainFragment;
import com.pelvaro.netpda.activity.fragment.busi.loadcar.LoadingCarMainFragment;
import com.pelvaro.netpda.activity.fragment.busi.unloadcar.UnloadMainFragment;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.SitePermissionRequest;
import com.pelvaro.webservice.net.response.SitePermissionResponseDto;
import com.pelvaro.webservice.net.thread.GetSitePermissionThread;

public class SalesMenuFragment extends BaseFragment implements View.OnClickListener {

	Button loadCarBtn;
	Button arriveCarBtn;
	Button recvPieceBtn;
	Button dispatchSignBtn;
	private BaseDialog dialog_tips;
	View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A later onCreateView reuses the cached view, so buttons, icons and listeners are not set
		// up a second time.
		if (mView != null) {
			AppCommonTools.showTestLogMsg("SalesMenuFragment", "mView!=null");
		} else {
			mView = inflater.inflate(R.layout.sales_menu_fragment, container,
					false);
			initView(mView);
			initListener();
		}
		return mView;
	}

	/**
	 * The relative compound-drawable setter used for each button icon is the call the NewApi lint
	 * check flags in this method.
	 */
	@SuppressLint("NewApi")
	private void initView(View mView) {
		setTitle("目录");
		loadCarBtn = (Button) mView.findViewById(R.id.depart_Loading_car);
		loadCarBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chuku, 0, 0, 0);
		arriveCarBtn = (Button) mView.findViewById(R.id.arrive_unload_car);
		arriveCarBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jiefengche, 0, 0, 0);
		recvPieceBtn = (Button) mView.findViewById(R.id.receive_piece_billing);
		recvPieceBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fendan, 0, 0, 0);
		dispatchSignBtn = (Button) mView.findViewById(R.id.dispatch_sign);
		dispatchSignBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hangkongtihuo, 0, 0, 0);
	}

	private void initListener() {
		loadCarBtn.setOnClickListener(this);
		arriveCarBtn.setOnClickListener(this);
		recvPieceBtn.setOnClickListener(this);
		dispatchSignBtn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the menu title when this fragment is back in front, since fragments opened from
		// it, such as the upload record screen, set their own title.
		setTitle("目录");
	}

	@Override
	public void onClick(View v) {
		// Navigation here is direct, with no permission check; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.depart_Loading_car:
			startNextFragment(new LoadingCarMainFragment());
			break;
		case R.id.arrive_unload_car:
			startNextFragment(new UnloadMainFragment());
			break;
		case R.id.receive_piece_billing:
			startNextFragment(new CollectionMainFragment());
			break;
		case R.id.dispatch_sign:
			startNextFragment(new DeliveryMainFragment());
			break;
		}
	}


	/**
	 * 网络线程获取人员权限
	 */
	public void getSitePermission(String type) {
		//联网获取发件和签收的权限
		if (Helper.isNetworkAvailable(mActivity)) {
			// Only the stored site id is sent. When offline, the else branch decides with whatever
			// powers were saved earlier.
			SitePermissionRequest sitePermissionRequest = new SitePermissionRequest();
			sitePermissionRequest.siteId = AneFilePreference.getInstance(mActivity).getSiteId();
			// Both callbacks end in judgeJump, so the user is always routed or warned; a failure
			// leaves the previously stored powers in place.
			GetSitePermissionThread getSitePermissionThread = new GetSitePermissionThread(mActivity, new WebServiceRunner.ResultListener<SitePermissionResponseDto>() {
				@Override
				public void onSuccess(SitePermissionResponseDto response) {
					//保存用户权限码
					if (response != null) {
						// A null response skips the save but still reaches judgeJump, which then
						// uses the old stored values.
						AneFilePreference.getInstance(mActivity).setOrderPower(response.orderPower);
						AneFilePreference.getInstance(mActivity).setSignPower(response.signPower);
					}
					judgeJump(type);
				}

				@Override
				public void onFail(String msg, MessageResultDto messageResult) {
					judgeJump(type);
				}
			}, sitePermissionRequest);
			// The request runs on a new plain thread, and this method returns without waiting for
			// it.
			Thread getSitePermissionThreadTask = new Thread(getSitePermissionThread);
			getSitePermissionThreadTask.start();
		} else {
			judgeJump(type);
		}
	}

	/**
	 * 判断是否跳转页面
	 *
	 * @param type
	 */
	private void judgeJump(String type) {
		// "收" and "发" need an orderPower of 1, and "到" and "派" need a signPower of 1. For example,
		// "到" with a stored signPower of 0 shows no_sign_power_tips instead of opening
		// UnloadMainFragment. A type string not listed does nothing.
		switch (type) {
			case "收":
				if (AneFilePreference.getInstance(mActivity).getOrderPower() == 1) {
					startNextFragment(new CollectionMainFragment());
				} else {
					showTipsDialog(getResources().getString(R.string.no_order_power_tips));
				}
				break;
			case "发":
				if (AneFilePreference.getInstance(mActivity).getOrderPower() == 1) {
					startNextFragment(new LoadingCarMainFragment());
				} else {
					showTipsDialog(getResources().getString(R.string.no_order_power_tips));
				}
				break;
			case "到":
				if (AneFilePreference.getInstance(mActivity).getSignPower() == 1) {
					startNextFragment(new UnloadMainFragment());
				} else {
					showTipsDialog(getResources().getString(R.string.no_sign_power_tips));
				}
				break;
			case "派":
				if (AneFilePreference.getInstance(mActivity).getSignPower() == 1) {
					startNextFragment(new DeliveryMainFragment());
				} else {
					showTipsDialog(getResources().getString(R.string.no_sign_power_tips));
				}
				break;
		}
	}

	/**
	 * 显示提示对话框
	 *
	 * @param tipsName
	 */
	private void showTipsDialog(String tipsName) {
		// One dialog is built lazily and reused. Its cancel view is hidden after the first show
		// and stays gone on every later reuse.
		if (dialog_tips == null) {
			dialog_tips = new BaseDialog(mActivity);
			dialog_tips.setTitles("提示");
			dialog_tips.setMessage(tipsName);
			dialog_tips.show();
			dialog_tips.getvCanncel().setVisibility(View.GONE);
		} else {
			dialog_tips.setMessage(tipsName);
		}
		// On reuse only the message changes, and the dialog is shown again only if it has been
		// closed.
		if (!dialog_tips.isShowing()) {
			dialog_tips.show();
		}
	}
}
