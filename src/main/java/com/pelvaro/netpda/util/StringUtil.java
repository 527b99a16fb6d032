/*
 * Null-tolerant string checks for emptiness, blankness, digit-only content and containment, plus a
 * count of characters below 0x80.
 */
package com.pelvaro.netpda.util;

/** 字符串工具类 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** null、空串或只有空白字符 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** 只含数字(空串不算) */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits such as full-width ones, not only
			// 0-9.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean contains(String str, String searchStr) {
		return str != null && searchStr != null && str.contains(searchStr);
	}

	/** 半角字符(字母、数字、符号)个数, 打印时按窄字宽计算 */
	public static int getLetterCount(String str) {
		int count = 0;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				// Characters below 0x80 count as narrow, so "AB中" gives 2.
				if (str.charAt(i) < 0x80) {
					count++;
				}
			}
		}
		return count;
	}
}
