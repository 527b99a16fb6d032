/*
 * Holds the Context and result Handler that concrete printers share, and adds layout helpers built
 * on the subclass's calcStringWidth and calcStringHeight. isChinese decides which characters count
 * as double width. getNextLineIndex finds where text overflows a horizontal span. calcX and calcY
 * place a measured span inside a range according to a PAlign.
 */
package com.galnotra.base;

import android.content.Context;
import android.os.Handler;

/**
 * 打印机基类：保存上下文与结果 Handler，提供测宽、拆行与对齐计算。
 */
public abstract class BasePrinter implements IBasePrinter {

	protected Context context;

	/** 连接结果等消息发往此 Handler */
	protected Handler printerHandler;

	public BasePrinter(Context context, Handler printerHandler) {
		this.context = context;
		this.printerHandler = printerHandler;
	}

	/** 中文及全角字符（按双倍宽度计算） */
	protected boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	/**
	 * 文本超出 start_x..end_x 时返回换行位置（第二行起始下标），放得下返回 -1
	 */
	protected int getNextLineIndex(String text, int start_x, int end_x, int fontSize) {
		int areaWidth = end_x - start_x;
		// Each prefix of length 1 to length-1 is measured again from scratch, so the cost grows
		// with the square of the length. A one-character text always gets -1. If the first
		// character alone is too wide, the result is 0.
		for (int i = 1; i < text.length(); i++) {
			if (calcStringWidth(text.substring(0, i), fontSize) > areaWidth) {
				return i - 1;
			}
		}
		return -1;
	}

	/** 文本在 start_x..end_x 内按 align 对齐后的起始 x */
	protected int calcX(int start_x, int end_x, int fontSize, String text, PAlign align) {
		return align(start_x, end_x, calcStringWidth(text, fontSize), align);
	}

	/** 文本在 start_y..end_y 内按 align 对齐后的起始 y */
	protected int calcY(int start_y, int end_y, int fontSize, String text, PAlign align) {
		return align(start_y, end_y, calcStringHeight(text, fontSize), align);
	}

	private static int align(int start, int end, int size, PAlign align) {
		if (align == PAlign.CENTER) {
			// Example: start 0, end 100, size 40 gives 30. When size exceeds the span, the result
			// falls before start, e.g. size 120 gives -10.
			return start + (end - start - size) / 2;
		} else if (align == PAlign.END) {
			return end - size;
		}
		return start;
	}
}
