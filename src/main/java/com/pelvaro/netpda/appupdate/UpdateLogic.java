/*
 * Checks the server for a newer app version and, when one exists, prompts the user, downloads the
 * APK to external storage and opens the system installer on it. checkVersion sends the current
 * version name, compares it with the reply and calls showUpgradeInfo. Confirming there goes
 * through showDownDialog to downFile, which streams the file on a new thread while driving a
 * shared progress dialog, then calls appInstall with the same fixed file name. All state is in
 * static fields, so at most one prompt and one progress dialog exist at a time across callers.
 */
package com.pelvaro.netpda.appupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.appupdate.utils.ResultBean;
import com.pelvaro.netpda.appupdate.utils.UpdateInfo;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 用于检查版本更新及下载应用
 */
public class UpdateLogic {

	/**
	 * Fixed file name in the external storage root: the download paths write it and appInstall
	 * reads it back, so they must agree.
	 */
	private static final String APK_NAME = "AnePdaSite.apk";
	// 应用名称
	private static final String APP_NAME = "site PDA";

	/**
	 * Non-null while an upgrade prompt is open. showUpgradeInfo shows nothing new until a button
	 * or cancel sets it back to null.
	 */
	private static AlertDialog _dialog = null;
	private static SweetAlertDialog spDialog = null;
	/**
	 * Shared by downFile and downFileNormal. A download's finally block sets it to null so the
	 * next download builds a new dialog.
	 */
	private static ProgressDialog pDialog = null;


	/**
	 * 发送请求到服务端检查升级信息
	 * 
	 * @param ctx
	 * @param needCancle
	 * @param needToast
	 */
	public static void checkVersion(final Context ctx, final boolean needCancle, final boolean needToast) {

		// The installed version name is sent with APP_NAME and later compared with the server's
		// version. needCancle is passed on as the prompt's cancel option, and needToast only
		// controls the no-new-version toast.
		final String versionName = Helper.getVersionName(ctx);

		Observable<ResultBean> observable = GetServiceApi.getInstance(ctx).checkVersion(versionName, APP_NAME);
		// The request runs on an IO thread and the observer on the main thread, so the dialogs and
		// toasts created in onNext are on the UI thread.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						System.out.println("开始采用subscribe连接");
					}

					@Override
					public void onNext(ResultBean resultBean) {

						UpdateInfo bean = JSONObject.parseObject(resultBean.getResponseStr(), UpdateInfo.class);

						if (bean != null) {
							// A prompt appears only when the server version is strictly newer; an
							// equal version falls to the no-update toast.
							if (compareVersion(versionName, bean.getVersion()) < 0) {
								showUpgradeInfo(ctx, bean, needCancle);
							} else {
								if (needToast)
									AppCommonTools.showLazzToast(ctx,"没有发现新版本");
							}
						} else {
							// When no UpdateInfo was parsed, only the exact already-latest reason
							// with needToast set gives a toast; any other reason is dropped.
							if (StringUtil.isNotEmpty(resultBean.getFailureReason())) {
								if (resultBean.getFailureReason().equals("已经是最新版本") && needToast)
									AppCommonTools.showLazzToast(ctx, "没有发现新版本");
							}
						}

					}

					@Override
					public void onError(Throwable t) {
						// Errors are only printed, so the user sees nothing and no retry happens
						// here.
						if (t != null && StringUtil.isNotEmpty(t.getMessage())) {
							System.out.println(t.getMessage());
						}
					}

					@Override
					public void onComplete() {
						System.out.println("请求完成");
					}
				});

	}

	/**
	 * Compares dot-separated versions segment by segment, returning -1, 0 or 1. Each segment keeps
	 * only its digits and drops leading zeros, and a missing segment counts as empty. A shorter
	 * digit string counts as the smaller number, so segments are never parsed as int and cannot
	 * overflow. Example: "1.10.2" vs "1.9.5" differs at the second segment, where "10" is longer
	 * than "9", giving 1. "1.0" vs "1" gives 0 because "0" becomes empty.
	 */
	private static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String s1 = i < a.length ? a[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
			String s2 = i < b.length ? b[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
			if (s1.length() != s2.length()) {
				return s1.length() < s2.length() ? -1 : 1;
			}
			int c = s1.compareTo(s2);
			if (c != 0) {
				return c < 0 ? -1 : 1;
			}
		}
		return 0;
	}

	private static void showUpgradeInfo(final Context ctx, final UpdateInfo info, boolean isNotHint) {

		// Requires non-blank release notes and no prompt already open; otherwise the call does
		// nothing.
		if (StringUtil.isNotBlank(info.getContent()) && _dialog == null) {
			Helper.vibratorToast(ctx, 500);
			View view = LayoutInflater.from(ctx).inflate(R.layout.ane_upgrade_notice, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			TextView msgHastenText = (TextView) view.findViewById(R.id.notice_detailview);
			msgHastenText.setText(info.getContent());
			builder.setTitle("提示").setView(view)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showDownDialog(ctx, info);
							dialog.dismiss();
							_dialog = null;
						}

					});
			// isNotHint, fed from checkVersion's needCancle, adds a cancel button. Without it the
			// only way to close the prompt is to accept the download.
			if (isNotHint) {
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								_dialog = null;
							}

						});
			}
			_dialog = builder.create();
			// The system alert window type lets the prompt display without an Activity window.
			// With setCancelable(false), the back key and outside taps do not close it.
			_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			_dialog.setCancelable(false);
			_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					_dialog = null;
				}
			});
			_dialog.show();
			Helper.showSoundAndVibrator(ctx,true);
		}
	}

	private static void showDownDialog(Context ctx,UpdateInfo info) {
		// The download starts only when external storage is mounted, since the APK is written to
		// its root.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			downFile(ctx,info.getUrl(),info.getAppLength());
		} else {
			Toast.makeText(ctx, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	private static void downFile(final Context ctx, final String url, final int appLength){
		if (pDialog == null) {
			pDialog = new ProgressDialog(ctx);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setTitle("APK下载中");
			pDialog.setMessage("请稍候...");
			pDialog.setCancelable(false);
		}
		// Progress is counted in bytes, so appLength must be the APK size in bytes. For example,
		// with a max of 4,096,000, two 2048-byte reads put the bar at 4096.
		pDialog.setMax(appLength);
		///重置Dialog进度条
		pDialog.setProgress(0);///重置进度位置
		// A dialog still showing from an earlier call is closed, then shown again with the reset
		// progress.
		if(pDialog.isShowing()){
			pDialog.cancel();
		}
		pDialog.show();
		Thread thread = new Thread(){
			public void run(){
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if(is!=null){
						File file = new File(Environment.getExternalStorageDirectory(),APK_NAME);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[2048];
						int ch = -1;
						int process = 0;
						while((ch=is.read(buf))!=-1){
							fileOutputStream.write(buf,0,ch);
							process+=ch;
							pDialog.setProgress(process);
						}
					}
					if(fileOutputStream!=null){
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// The installer is launched only after the stream is fully written and closed.
					// Any exception skips it, and the finally block just closes the dialog.
					appInstall(ctx);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(pDialog!=null){
						pDialog.cancel();
						pDialog = null;
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Works like downFile but with a caller-chosen file name and a 1024-byte buffer;
	 * appInstallNormal then opens that same name. It does not check whether storage is mounted, so
	 * the caller decides that.
	 */
	public static void downFileNormal(final Context ctx, final String url, final String apkName, final int appLength){
		if (pDialog == null) {
			pDialog = new ProgressDialog(ctx);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setTitle("APK下载中");
			pDialog.setMessage("请稍候...");
			pDialog.setCancelable(false);
		}
		pDialog.setMax(appLength);
		///重置Dialog进度条
		pDialog.setProgress(0);///重置进度位置
		if(pDialog.isShowing()){
			pDialog.cancel();
		}
		pDialog.show();
		Thread thread = new Thread(){
			public void run(){
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if(is!=null){
						File file = new File(Environment.getExternalStorageDirectory(),apkName);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int process = 0;
						while((ch=is.read(buf))!=-1){
							fileOutputStream.write(buf,0,ch);
							process+=ch;
							pDialog.setProgress(process);
						}
					}
					if(fileOutputStream!=null){
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					appInstallNormal(ctx, apkName);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(pDialog!=null){
						pDialog.cancel();
						pDialog = null;
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Rx form of downFile. The progress dialog is set up in onSubscribe, and because observation
	 * is on the main thread, onNext reads the whole body and writes the file on the UI thread
	 * before calling appInstall. spDialog is dismissed afterwards but kept, so a later call reuses
	 * it.
	 */
	private static void downFile2(final Context ctx, final String url, final int appLength){

		Observable<ResponseBody> observable = GetServiceApi.getInstance(ctx).appDownload(url);
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {
						if (spDialog == null) {
							spDialog = new SweetAlertDialog(ctx, SweetAlertDialog.PROGRESS_TYPE);
							spDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
							spDialog.setTitleText("APK下载中");
							spDialog.setCancelable(false);
						}
						spDialog.getProgressHelper().setProgress(appLength);
						///重置Dialog进度条
						spDialog.getProgressHelper().setInstantProgress(0f);///重置进度位置
						if(spDialog.isShowing()){
							spDialog.dismiss();
						}
						spDialog.show();
					}

					@Override
					public void onNext(ResponseBody responseBody) {

						InputStream is = null;
						try {
							is = responseBody.byteStream();
							FileOutputStream fileOutputStream = null;
							if(is!=null){
								File file = new File(Environment.getExternalStorageDirectory(),APK_NAME);
								fileOutputStream = new FileOutputStream(file);
								byte[] buf = new byte[2048];
								int ch = -1;
								int process = 0;
								while((ch=is.read(buf))!=-1){
									fileOutputStream.write(buf,0,ch);
									process+=ch;
									spDialog.getProgressHelper().setInstantProgress(process);
								}
							}
							if(fileOutputStream!=null){
								fileOutputStream.flush();
								fileOutputStream.close();
							}
							appInstall(ctx);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally{
							if(spDialog!=null){
								spDialog.dismiss();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});

	}

	/**
	 * Opens the package installer on the fixed APK file. FLAG_ACTIVITY_NEW_TASK is needed because
	 * this is called from the download thread with a context that may not be an Activity.
	 */
	private static void appInstall(Context ctx){
		 /* 通过Intent安装APK文件 */        
		 Intent intent = new Intent(Intent.ACTION_VIEW);   

		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		 intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),APK_NAME)),    
				 "application/vnd.android.package-archive");          
		 ctx.startActivity(intent);
	}

	/**
	 * Same as appInstall, for a caller-supplied file name in the external storage root.
	 */
	private static void appInstallNormal(Context ctx, String apkName){
		/* 通过Intent安装APK文件 */
		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),apkName)),
				"application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}
}
