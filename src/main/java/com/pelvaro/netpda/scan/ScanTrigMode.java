package com.pelvaro.netpda.scan;

import android.view.KeyEvent;

/**
 * 扫描按键 触发的方式 单击 长按..
 *
 * 
 */
public interface ScanTrigMode {
	/**
	 * 按键事件处理类
	 * 
	 * @param keyCode
	 *            键值
	 * @param event
	 *            事件
	 * @return 返回true表示处理了事件，false表示不处理
	 * 
	 * 
	 */
	boolean event(int keyCode, KeyEvent event);
}
