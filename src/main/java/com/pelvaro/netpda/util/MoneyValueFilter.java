/*
 * Android InputFilter that lets each typed or pasted character through only while the field's
 * resulting text keeps at most one dot and no more than the allowed decimals.
 */
package com.pelvaro.netpda.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数值输入过滤: 只留数字和一个小数点, 小数位数不超过 digits(默认2位), 多出的字符被截掉,
 * 如 2 位时输入 "12.345" 得 "12.34"
 */
public class MoneyValueFilter implements InputFilter {

	private final int digits;

	public MoneyValueFilter() {
		this(2);
	}

	public MoneyValueFilter(int digits) {
		this.digits = digits;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String prefix = dest.subSequence(0, dstart).toString();
		String suffix = dest.subSequence(dend, dest.length()).toString();
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			// Each candidate is checked against the text including the characters already kept;
			// pasting "1.2.3" into an empty field keeps "1.23", because the second dot fails and
			// the 3 then fits.
			if ((c == '.' || (c >= '0' && c <= '9')) && isValid(prefix + kept + c + suffix)) {
				kept.append(c);
			}
		}
		// Null tells Android to accept the source unchanged; otherwise the returned text replaces
		// it, and an empty string rejects the edit.
		if (kept.length() == end - start) {
			return null;
		}
		return kept.toString();
	}

	private boolean isValid(String value) {
		int dot = value.indexOf('.');
		// Text without a dot is always valid; with digits 2, "12.3" passes and "12.345" fails.
		return dot < 0 || (value.indexOf('.', dot + 1) < 0 && value.length() - dot - 1 <= digits);
	}
}
