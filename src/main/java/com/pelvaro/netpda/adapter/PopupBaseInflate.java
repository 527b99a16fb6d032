/*
 * Base for fixed-size, non-focusable popups. The constructor inflates the given layout with the
 * application context, wraps it in a PopupWindow, then calls the subclass's initView and
 * initListener, in that order.
 */
package com.pelvaro.netpda.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelvaro.netpda.AneApplication;

public abstract class PopupBaseInflate {

	private PopupWindow mPopupWindow;

	private int layout;

	public View view;

	private int width, height;

	/**
	 * initView and initListener run inside this constructor, before subclass field initializers
	 * and the subclass constructor body. They may use view, but not subclass state set in the
	 * subclass constructor.
	 */
	public PopupBaseInflate(int res, int w, int h) {
		layout = res;
		width = w;
		height = h;
		initPopup();
		initView();
		initListener();
	}

	// 初始化弹出框
	private void initPopup() {
		// Inflated with a null root, so the layout root's own layout params are not applied; the
		// width and height passed in set the size.
		view = LayoutInflater.from(AneApplication.app).inflate(layout, null);
		mPopupWindow = new PopupWindow(view, width, height, false);
		// 超出屏幕范围点击消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
		// 设置popupWindow外面布局点击时，popupWindow消失
		mPopupWindow.setOutsideTouchable(true);
		// Resize mode lets the popup's layout adjust when the soft keyboard appears.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	// 显示弹出框
	public void showAsDropDown(View type) {
		if (mPopupWindow != null) {
			mPopupWindow.showAsDropDown(type);
		}
	}
	
	// 判断弹出框
		public boolean isShow() {
			boolean isShow = mPopupWindow.isShowing();
			return isShow;
		}
		// 设置弹出框可获取焦点
		public void setFocusable() {
			// The window is created non-focusable; this turns focus on so that inputs inside the
			// popup can take keyboard focus.
			mPopupWindow.setFocusable(true);
		}

	public void hidePopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	public abstract void initView();

	public abstract void initListener();
}
