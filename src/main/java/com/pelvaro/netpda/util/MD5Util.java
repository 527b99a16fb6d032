/*
 * Wraps commons-codec DigestUtils to produce an MD5 hex digest of a string.
 */
package com.pelvaro.netpda.util;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {

	/** 字符串(UTF-8)的MD5, 32位小写十六进制 */
	public static String getMD5Encoding(String str) {
		return DigestUtils.md5Hex(str);
	}
}
