/*
 * Shows toasts, sound cues, a shared spinner and confirm dialogs from any thread. Every UI step
 * goes through runOnMain, which runs inline on the main thread and otherwise posts to a
 * main-looper Handler, so calls from worker threads become asynchronous. Static state holds one
 * live Toast and one spinner, plus the Context that opened the spinner. All of this state is read
 * and changed only on the main thread.
 */
package com.pelvaro.netpda.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

/**
 * 提示工具类: Toast、提示音、对话框。可在工作线程调用, 界面操作都转到主线程执行。
 */
public class AppCommonTools {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 当前显示的 Toast, 新的提示替换旧的 */
	private static Toast toast;

	/** 全局共用的加载框 */
	private static ProgressDialog spinnerDialog;
	private static Context spinnerOwner;

	/** 在主线程执行: 已在主线程则直接执行 */
	static void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	private static void show(final Context context, final String msg, final int duration, final boolean center) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				// Cancelling the previous toast first makes rapid messages replace each other
				// instead of queueing. The toast is built on the application Context, so it holds
				// no reference to the caller's screen.
				toast = Toast.makeText(context.getApplicationContext(), msg, duration);
				if (center) {
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				toast.show();
			}
		});
	}

	public static void showToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT, false);
	}

	public static void showToast(Context context, String msg, int duration) {
		show(context, msg, duration, false);
	}

	/** 长时间显示 */
	public static void showLazzToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG, false);
	}

	/** 屏幕中间显示的醒目提示 */
	public static void showShapeToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG, true);
	}

	/** 提示并播放错误提示音、振动 */
	public static void showToastWithErrorSound(Context context, String msg) {
		showTextSoundAndVibrator(context, msg, false);
	}

	/**
	 * 提示并播放提示音、振动
	 *
	 * @param isSuccess true 成功音, false 错误音
	 */
	public static void showTextSoundAndVibrator(Context context, String msg, boolean isSuccess) {
		showToast(context, msg);
		Helper.showSoundAndVibrator(context, isSuccess);
	}

	public static void showSpinnerProDialog(final Context context, final String msg) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// If the same screen already has a spinner up, only the text changes, so repeated
				// calls don't stack dialogs.
				if (spinnerDialog != null && spinnerDialog.isShowing() && spinnerOwner == context) {
					spinnerDialog.setMessage(msg);
					return;
				}
				// 上一个界面留下的加载框先关掉
				dismissSpinnerDialog();
				// When the Context is not an Activity, or the Activity is finishing, nothing is
				// shown, and any earlier spinner has already been closed.
				if (!canShowDialog(context)) {
					return;
				}
				spinnerOwner = context;
				spinnerDialog = new ProgressDialog(context);
				spinnerDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				spinnerDialog.setMessage(msg);
				// Back can't close it, so every show needs a matching cancelSpinnerProDialog call.
				spinnerDialog.setCancelable(false);
				spinnerDialog.show();
			}
		});
	}

	public static void cancelSpinnerProDialog(Context context) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Closes the shared spinner, whichever screen opened it.
				dismissSpinnerDialog();
			}
		});
	}

	private static void dismissSpinnerDialog() {
		if (spinnerDialog != null) {
			try {
				// dismiss may throw if the window is no longer attached. The error is logged and
				// the fields are reset anyway, so the next show starts clean.
				spinnerDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			spinnerDialog = null;
			spinnerOwner = null;
		}
	}

	/** 错误信息对话框(单按钮, 带错误提示音); 无界面时改为 Toast */
	public static void showErrorMsgDialog(Context context, String msg) {
		// The sound and vibration run straight away on the calling thread; only the dialog is
		// posted to the main thread.
		Helper.showSoundAndVibrator(context, false);
		showSingleDialog(context, "错误提示", msg, null);
	}

	/**
	 * 确认/取消对话框
	 *
	 * @param listener 点击回调, 可为null
	 */
	public static void showDialog(final Context context, final String title, final String msg,
			final OnBackClickListener listener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (!canShowDialog(context)) {
					showToast(context, msg);
					return;
				}
				BaseDialog dialog = new BaseDialog(context);
				dialog.setTitles(title);
				dialog.setMessage(msg);
				dialog.setOnBackClickListener(listener);
				dialog.show();
			}
		});
	}

	/** 只有确认按钮的提示框 */
	public static void showSingleDialog(Context context, String msg) {
		showSingleDialog(context, msg, null);
	}

	public static void showSingleDialog(Context context, String msg, OnBackClickListener listener) {
		showSingleDialog(context, "提示", msg, listener);
	}

	private static void showSingleDialog(final Context context, final String title, final String msg,
			final OnBackClickListener listener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Without a live Activity, the message falls back to a short toast and the
				// listener never fires.
				if (!canShowDialog(context)) {
					showToast(context, msg);
					return;
				}
				BaseDialog dialog = new BaseDialog(context);
				dialog.setTitles(title);
				dialog.setMessage(msg);
				dialog.setOnBackClickListener(listener);
				dialog.show();
				// Hides the cancel view after show, leaving only the confirm button; a null view
				// is skipped.
				if (dialog.getvCanncel() != null) {
					dialog.getvCanncel().setVisibility(View.GONE);
				}
			}
		});
	}

	private static boolean canShowDialog(Context context) {
		// True only for an Activity that isn't finishing; application or service Contexts always
		// fail.
		return context instanceof Activity && !((Activity) context).isFinishing();
	}

	public static void showTestLogMsg(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static String getVersionName(Context context) {
		return Helper.getVersionName(context);
	}
}
