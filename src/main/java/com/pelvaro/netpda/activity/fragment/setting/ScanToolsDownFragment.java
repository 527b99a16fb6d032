/*
 * Offers scanner-tool APKs and an input method for download. onClick maps each button to a URL, a
 * saved apk name, a size value and a display name, then passes them to showTipsDialog. That method
 * stores the download values in fields and shows one shared confirmation dialog. Confirming calls
 * UpdateLogic.downFileNormal with whatever the fields hold at that moment. onDestroy cancels the
 * dialog and drops it.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.appupdate.UpdateLogic;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

public class ScanToolsDownFragment extends BaseFragment implements View.OnClickListener {

	/** 凯立1 */
	private final String KL_URL1 = "http://downloads.example/o_1d18fjcfn14252fhbpcpd11fkba.jpg";
	/** 凯立2 */
	private final String KL_URL2 = "http://downloads.example/o_1dfs9gdu51ib1o4cjg31op4j0ka.jpg";
	/** 凯立3 */
	private final String KL_URL3 = "http://downloads.example/o_1dfs7in9g1l731je4res1hqhdga.jpg";
	private final String KL_URL4 = "http://downloads.example/o_1dfs7na8k8fojm4vmlg741530a.jpg";
	private final String KL_URL5 = "http://downloads.example/o_1dfs7o3bdcip1vh91etbqtgorga.jpg";
	
	private final String DJ_URL = "";
	/**
	 * 盈达
	 */
	private final String YD_URL1 = "http://downloads.example/o_1d18fmd7boqu10l87nb1k8dr8a.jpg";
	private final String YD_URL2 = "http://downloads.example/o_1d9f0afk31n9qqpk6pi6jk1unpa.jpg";
	private final String YD_URL3 = "http://downloads.example/o_1d9f0bhagp06kgel5hp96bova.jpg";
	/**
	 * 讯飞输入法
	 */
	private final String XF_URL = "http://downloads.example/o_1dfsbvnlvh3uq61ia01sg5ogja.jpg";
			
			
	private final String KL_APP_NAME1 = "klsmt1.apk";
	private final String KL_APP_NAME2 = "klsmt2.apk";
	private final String KL_APP_NAME3 = "klsmt3.apk";
	private final String KL_APP_NAME4 = "klsmt4.apk";
	private final String KL_APP_NAME5 = "klsmt5.apk";
	private final String DJ_APP_NAME= "djsmt.apk";
	private final String YD_APP_NAME1 = "ydsmt1.apk";
	private final String YD_APP_NAME2 = "ydsmt2.apk";
	private final String YD_APP_NAME3 = "ydsmt3.apk";
	private final String XF_APP_NAME= "xfsrf.apk";
	
	/**
	 * Built on the first tip and reused for every later button, so only one confirmation dialog
	 * ever exists per fragment instance.
	 */
	private BaseDialog dialog_tips;

	/** 当前提示对应的下载信息，确认时使用 */
	private String downloadUrl;
	/**
	 * The confirm listener reads these fields rather than the method parameters. The listener is
	 * attached only once, when the dialog is first created, so captured parameters would always
	 * download the first button's file.
	 */
	private String downloadAppName;
	private int downloadFileSize;

	/**
	 * All eleven buttons share this fragment as their click listener, and onClick tells them apart
	 * by view id.
	 */
	private Button btn_kaili1,btn_kaili2,btn_kaili3,btn_kaili4,btn_kaili5,btn_dj,btn_yd1,btn_yd2,btn_yd3,btn_xf,back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scan_tools_download_fragment, container, false);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View view) {
		setTitle("扫描头工具下载");
		btn_kaili1 = (Button) view.findViewById(R.id.btn_kaili1);
		btn_kaili2 = (Button) view.findViewById(R.id.btn_kaili2);
		btn_kaili3 = (Button) view.findViewById(R.id.btn_kaili3);
		btn_kaili4 = (Button) view.findViewById(R.id.btn_kaili4);
		btn_kaili5 = (Button) view.findViewById(R.id.btn_kaili5);
		btn_dj = (Button) view.findViewById(R.id.btn_dj);
		btn_yd1 = (Button) view.findViewById(R.id.btn_yd1);
		btn_yd2 = (Button) view.findViewById(R.id.btn_yd2);
		btn_yd3 = (Button) view.findViewById(R.id.btn_yd3);
		btn_xf = (Button) view.findViewById(R.id.btn_xf);
		back = (Button) view.findViewById(R.id.back);
	}

	private void initListener() {
		btn_kaili1.setOnClickListener(this);
		btn_kaili2.setOnClickListener(this);
		btn_kaili3.setOnClickListener(this);
		btn_kaili4.setOnClickListener(this);
		btn_kaili5.setOnClickListener(this);
		btn_dj.setOnClickListener(this);
		btn_yd1.setOnClickListener(this);
		btn_yd2.setOnClickListener(this);
		btn_yd3.setOnClickListener(this);
		btn_xf.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			backPrevFragment();
			break;
		case R.id.btn_kaili1:
			// The integer is passed through as fileSize to UpdateLogic.downFileNormal. The last
			// argument only fills the placeholder in the dialog text.
			showTipsDialog(KL_URL1, KL_APP_NAME1, 2859301,"凯立1");
			break;
		case R.id.btn_kaili2:
			showTipsDialog(KL_URL2, KL_APP_NAME2, 5080693,"凯立2");
			break;
		case R.id.btn_kaili3:
			showTipsDialog(KL_URL3, KL_APP_NAME3, 5064026,"凯立3");
			break;
		case R.id.btn_kaili4:
			showTipsDialog(KL_URL4, KL_APP_NAME4, 3738388,"凯立4");
			break;
		case R.id.btn_kaili5:
			showTipsDialog(KL_URL5, KL_APP_NAME5, 3781519,"凯立5");
			break;
		case R.id.btn_dj:
			// This entry never opens the dialog. It only shows a toast saying the tool is already
			// built into the system.
			AppCommonTools.showLazzToast(mActivity, "系统已集成，无需下载");
			break;
		case R.id.btn_yd1:
			showTipsDialog(YD_URL1, YD_APP_NAME1, 2215888,"盈达1");
			break;
		case R.id.btn_yd2:
			showTipsDialog(YD_URL2, YD_APP_NAME2, 2212582,"盈达2");
			break;
		case R.id.btn_yd3:
			showTipsDialog(YD_URL3, YD_APP_NAME3, 5236908,"盈达3");
			break;
		case R.id.btn_xf:
			showTipsDialog(XF_URL, XF_APP_NAME, 22159178,"讯飞输入法");
			break;
		// Ids not listed here are ignored.
		default:
			break;
		}
	}
	
	/**
	 * 显示扫描头工具下载提示
	 * @param url 下载链接
	 * @param appName apk保存名称
	 * @param fileSize 文件大小
	 * @param tipsName 提示中显示的名称
	 */
	private void showTipsDialog(final String url, final String appName, final int fileSize,String tipsName){
		// Overwriting the fields before showing the dialog means that pressing one button after
		// another and then confirming downloads the item from the most recent press.
		downloadUrl = url;
		downloadAppName = appName;
		downloadFileSize = fileSize;
		// On the first call the dialog is built, shown and given its listener. Later calls only
		// replace the message text.
		if(dialog_tips == null){
			dialog_tips = new BaseDialog(mActivity);
			dialog_tips.setTitles("提示");
			// sure_to_download is used as a format string, and tipsName fills its placeholder, for
			// example "凯立2".
			String tips = String.format(getResources().getString( R.string.sure_to_download),tipsName);
			dialog_tips.setMessage(tips);
			dialog_tips.show();
			dialog_tips.setOnBackClickListener(new OnBackClickListener(){
				@Override
				public void onBackClickListener(boolean sureBtn) {
					// A false sureBtn means the user declined, so nothing is downloaded and the
					// stored fields stay until the next button press.
					if(sureBtn){
						UpdateLogic.downFileNormal(mActivity,downloadUrl,downloadAppName,downloadFileSize);
					}
				}
			});
		} else {
			String tips = String.format(getResources().getString( R.string.sure_to_download),tipsName);
			dialog_tips.setMessage(tips);
		}
		// Brings the reused dialog back if it was dismissed earlier. On the first call it has just
		// been shown, so this check is skipped.
		if(!dialog_tips.isShowing()){
			dialog_tips.show();
		}
	}
	
	@Override
	public void onDestroy( ) {
		super.onDestroy( );
		// Cancels the dialog only if it is visible, then clears the reference. Any exception is
		// printed and not rethrown, so the fragment's teardown still finishes.
		try{
			if (dialog_tips != null){
				if (dialog_tips.isShowing()){
					dialog_tips.cancel();
				}
				dialog_tips = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
