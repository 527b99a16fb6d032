/*
 * Declares the label-printer contract: connection, a page lifecycle, drawing primitives and text
 * measurement. Most primitives come in two forms, one at a point and one that aligns inside a box.
 * BasePrinter derives its alignment and line-splitting from calcStringWidth and calcStringHeight.
 * The SPRTPrinter implementation buffers every draw call into one page and sends it only in print,
 * so pageSetup must come first.
 */
package com.galnotra.base;

import android.graphics.Bitmap;

/**
 * 标签打印机通用接口。坐标单位为点，原点在页面左上角；先 pageSetup，再绘制，最后 print。
 * 带区域参数的方法在 (start_x,start_y)-(end_x,end_y) 区域内按对齐方式排版，pos_x/pos_y 为内边距。
 */
public interface IBasePrinter {

	/** 对齐方式 */
	enum PAlign {
		START, CENTER, END
	}

	/** 旋转角度（AMEPrinter 直接把 ordinal 传给打印库，顺序不可改） */
	enum PRotate {
		/**
		 * SPRTPrinter also indexes its TEXT_CMD array by this ordinal, so adding or reordering
		 * constants breaks text rotation there too.
		 */
		Rotate_0, Rotate_90, Rotate_180, Rotate_270
	}

	/** 条码类型 */
	enum PBarcodeType {
		/**
		 * SPRTPrinter always emits CODE128 whatever value is passed.
		 */
		CODE128, CODE39, CODE93, CODABAR, JAN8_EAN8, JAN3_EAN13, UPC_A, UPC_E, ITF
	}

	/** 打印机厂商 */
	enum PrintManufacturer {
		JQ, SP, AME, ZP
	}

	/** 连接打印机，结果以消息发给构造时传入的 Handler */
	void connect(String name, String address);

	void disconnect();

	boolean isConnected();

	String printerStatus();

	/** 走纸到下一张标签 */
	void feed();

	/**
	 * In SPRTPrinter this discards any unprinted commands and writes a fresh page header; x and y
	 * are not used there.
	 */
	void pageSetup(int x, int y, int pageWidth, int pageHeight);

	/**
	 * SPRTPrinter throws IllegalStateException here when no printer is connected or the send
	 * fails.
	 */
	void print();

	void print(PRotate rotate);

	void drawBorder(int lineWidth, int start_x, int start_y, int end_x, int end_y);

	void drawLine(int lineWidth, int start_x, int start_y, int end_x, int end_y);

	/**
	 * The flags are ints; SPRTPrinter treats any value above 0 as on and does not use deleteLine.
	 */
	void drawText(int start_x, int start_y, String text, int fontSize, int bold, int reverse,
			int underline, int deleteLine, PRotate rotate);

	void drawText(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, String text, int fontSize, int bold, int reverse, int underline,
			int deleteLine, PRotate rotate);

	void drawBarCode(int start_x, int start_y, String content, PBarcodeType type, int lineWidth,
			int height, PRotate rotate);

	void drawBarCode(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, String content, PBarcodeType type, int lineWidth, int height,
			PRotate rotate);

	void drawQrCode(int start_x, int start_y, String content, PRotate rotate, int ver, int lel);

	void drawQrCode(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, String content, PRotate rotate, int ver, int lel);

	/**
	 * SPRTPrinter leaves this empty, so watermarks are silently dropped on that printer.
	 */
	void drawWatermark(String content, int start_x, int start_y, int density, int width, int height);

	void drawGraphic(int start_x, int start_y, int width, int height, Bitmap bmp);

	void drawGraphic(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, int width, int height, Bitmap bmp);

	/** 文本打印宽度（点） */
	int calcStringWidth(String text, int fontSize);

	/** 文本打印高度（点） */
	int calcStringHeight(String text, int fontSize);

	/** 通用字号转为打印机字体名 */
	String getFontNameBySize(int fontSize);

	/** 通用字号转为打印机字体大小 */
	int getFontSizeBySize(int fontSize);
}
