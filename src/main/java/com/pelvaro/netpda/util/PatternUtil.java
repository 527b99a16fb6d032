/*
 * Checks whether a scanned code is a normal waybill number by rejecting null and then delegating
 * to ScanCodeCheckManager.
 */
package com.pelvaro.netpda.util;

import com.pelvaro.netpda.manager.ScanCodeCheckManager;

/** 单号规则校验 */
public class PatternUtil {

	/** 运单号: 纯数字且长度合法(同 ScanCodeCheckManager 的正常单规则) */
	public static boolean isScanNumeric(String code) {
		return code != null && ScanCodeCheckManager.checkNormalCode(code);
	}
}
