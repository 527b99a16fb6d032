/*
 * Keeps the soft keyboard from appearing for a field fed by a scanner or physical keys: the window
 * state keeps it hidden, and the field is told not to show it on focus, with an older-API
 * fallback.
 */
package com.pelvaro.netpda.util;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

/** 输入法工具类 */
public class InputUtils {

	/**
	 * 禁止弹出软键盘(保留光标, 用扫描或物理键盘输入)
	 */
	public static void hideSoftInputMethod(Activity activity, EditText editText) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			editText.setShowSoftInputOnFocus(false);
		} else {
			// Below Lollipop the field's input type is set to TYPE_NULL instead, so no keyboard is
			// requested for it.
			editText.setInputType(InputType.TYPE_NULL);
		}
	}
}
