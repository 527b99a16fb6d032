/*
 * Every draw call appends one or more CPCL lines to a single page buffer through cmd. pageSetup
 * empties the buffer and writes the header, and print appends FORM and PRINT, encodes as GBK and
 * sends it in one call. fontDots supplies the measurements that BasePrinter's wrapping and
 * alignment rely on, so it must match the font chosen by getFontNameBySize and getFontSizeBySize.
 * Draw calls made before pageSetup end up in a page with no header.
 */
package com.galnotra.sprt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;
import com.galnotra.base.BasePrinter;

import java.nio.charset.Charset;

/**
 * 上普(SP)标签打印机（L31/L51）。经 BluetoothOperation 连接，SDK 向 printerHandler 发 101（就绪）或
 * 102（失败）。绘制内容按 CPCL 指令拼成一页，print 时一次发送。
 * 字号：20 以下用 16 点字体，24、28 用 24 点字体，36 及以上用 24 点字体放大 2 倍。
 */
public class SPRTPrinter extends BasePrinter {

	/**
	 * Indexed by PRotate.ordinal(), so the order must stay Rotate_0, Rotate_90, Rotate_180,
	 * Rotate_270.
	 */
	private static final String[] TEXT_CMD = { "TEXT", "TEXT90", "TEXT180", "TEXT270" };

	private BluetoothOperation operation;
	/**
	 * Shared by all draw calls with no synchronization; emptied by pageSetup and again inside
	 * print.
	 */
	private final StringBuilder page = new StringBuilder();

	public SPRTPrinter(Context context, Handler printerHandler) {
		super(context, printerHandler);
	}

	@Override
	public void connect(String name, String address) {
		// 在连接时才创建：地址无效时在调用方的 try 中报连接失败
		operation = new BluetoothOperation(context, printerHandler);
		operation.open(address);
	}

	@Override
	public void disconnect() {
		if (operation != null) {
			operation.close();
		}
	}

	@Override
	public boolean isConnected() {
		// The null checks cover the case where connect was never called.
		return operation != null && operation.getPrinter() != null && operation.getPrinter().isConnected();
	}

	@Override
	public String printerStatus() {
		return "";
	}

	@Override
	public void feed() {

	}

	@Override
	public void pageSetup(int x, int y, int pageWidth, int pageHeight) {
		page.setLength(0);
		// CPCL header: offset 0, 200 by 200 dpi, label height in dots, one copy.
		cmd("! 0 200 200 " + pageHeight + " 1");
		cmd("PAGE-WIDTH " + pageWidth);
		cmd("GAP-SENSE");
	}

	@Override
	public void print() {
		cmd("FORM");
		cmd("PRINT");
		// Chinese text goes out as GBK bytes. The buffer is cleared before sending, so after a
		// failed send the page is gone and must be drawn again.
		byte[] data = page.toString().getBytes(Charset.forName("GBK"));
		page.setLength(0);
		PrinterInstance printer = operation == null ? null : operation.getPrinter();
		// A negative return from sendByteData is reported with the same exception as a missing
		// printer.
		if (printer == null || printer.sendByteData(data) < 0) {
			throw new IllegalStateException("蓝牙打印机未连接");
		}
	}

	@Override
	public void print(PRotate rotate) {
		// The rotate argument is ignored.
		print();
	}

	@Override
	public void drawBorder(int lineWidth, int start_x, int start_y, int end_x, int end_y) {
		cmd("BOX " + start_x + " " + start_y + " " + end_x + " " + end_y + " " + lineWidth);
	}

	@Override
	public void drawLine(int lineWidth, int start_x, int start_y, int end_x, int end_y) {
		cmd("LINE " + start_x + " " + start_y + " " + end_x + " " + end_y + " " + lineWidth);
	}

	@Override
	public void drawText(int start_x, int start_y, String text, int fontSize, int bold, int reverse,
			int underline, int deleteLine, PRotate rotate) {
		int mag = getFontSizeBySize(fontSize);
		if (bold > 0) cmd("SETBOLD 1");
		if (underline > 0) cmd("UNDERLINE ON");
		// Magnification, bold and underline are switched off again after the TEXT line so they do
		// not leak into later commands.
		if (mag > 1) cmd("SETMAG " + mag + " " + mag);
		// Example: fontSize 28, Rotate_90 at (10,20) with text abc gives "TEXT90 24 0 10 20 abc".
		cmd(TEXT_CMD[rotate.ordinal()] + " " + getFontNameBySize(fontSize) + " 0 " + start_x + " " + start_y + " " + text);
		if (mag > 1) cmd("SETMAG 0 0");
		if (underline > 0) cmd("UNDERLINE OFF");
		if (bold > 0) cmd("SETBOLD 0");
		if (reverse > 0) {
			// Inverts a band one font height tall from start_x to the measured end of the text.
			cmd("INVERSE-LINE " + start_x + " " + start_y + " " + (start_x + calcStringWidth(text, fontSize)) + " "
					+ start_y + " " + calcStringHeight(text, fontSize));
		}
	}

	@Override
	public void drawText(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, String text, int fontSize, int bold, int reverse, int underline,
			int deleteLine, PRotate rotate) {
		if (text == null || text.length() == 0) {
			return;
		}
		// Wrapping is measured in the inner span, which is shrunk by pos_x on both sides.
		int index = getNextLineIndex(text, start_x + pos_x, end_x - pos_x, fontSize);
		// Both 0 (the first character alone overflows) and -1 draw the text unsplit.
		if (index <= 0) {
			// reverse is passed as 0 so inversion happens once, over the whole area, below.
			drawText(calcX(start_x + pos_x, end_x - pos_x, fontSize, text, alignx),
					calcY(start_y + pos_y, end_y - pos_y, fontSize, text, aligny),
					text, fontSize, bold, 0, underline, deleteLine, rotate);
		} else {
			// 放不下时拆行，前后两段各占区域的上、下一半
			int center_y = start_y + (end_y - start_y) / 2;
			// Recursive: either half may split again, and each split halves the height. For
			// example, with index 12 on a 20-character text, characters 0–11 go in the top half
			// and 12–19 in the bottom.
			drawText(start_x, start_y, end_x, center_y, alignx, aligny, pos_x, pos_y, text.substring(0, index),
					fontSize, bold, 0, underline, deleteLine, rotate);
			drawText(start_x, center_y, end_x, end_y, alignx, aligny, pos_x, pos_y, text.substring(index),
					fontSize, bold, 0, underline, deleteLine, rotate);
		}
		if (reverse > 0) {
			// Inverts the full area height, end_y - start_y, starting at start_x.
			cmd("INVERSE-LINE " + start_x + " " + start_y + " " + end_x + " " + start_y + " " + (end_y - start_y));
		}
	}

	/** 版面只用 CODE128，type 不区分 */
	@Override
	public void drawBarCode(int start_x, int start_y, String content, PBarcodeType type, int lineWidth,
			int height, PRotate rotate) {
		// Only 90 and 270 produce a vertical code; Rotate_180 prints like Rotate_0.
		String bc = (rotate == PRotate.Rotate_90 || rotate == PRotate.Rotate_270) ? "VBARCODE" : "BARCODE";
		cmd(bc + " 128 " + lineWidth + " 1 " + height + " " + start_x + " " + start_y + " " + content);
	}

	/** pos_y 为条码的绝对 y；横向条码按估算宽度水平对齐，竖向条码靠左 */
	@Override
	public void drawBarCode(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, String content, PBarcodeType type, int lineWidth, int height, PRotate rotate) {
		// start_y and aligny are not used.
		int x = start_x + pos_x;
		if (rotate == PRotate.Rotate_0 && alignx != PAlign.START) {
			// CODE128 模块数：每个符号 11，加起始符、校验符，终止符 13；纯数字按两位一个符号
			int symbols = content.matches("\\d+") ? (content.length() + 1) / 2 : content.length();
			int width = (11 * (symbols + 2) + 13) * lineWidth;
			// CENTER ignores pos_x and END subtracts it; for start 0, end 400 and width 136,
			// CENTER gives 132.
			x = alignx == PAlign.CENTER ? start_x + (end_x - start_x - width) / 2 : end_x - pos_x - width;
		}
		// Clamped so the code never starts left of start_x; a code wider than the area still runs
		// past end_x.
		drawBarCode(Math.max(x, start_x), pos_y, content, type, lineWidth, height, rotate);
	}

	@Override
	public void drawQrCode(int start_x, int start_y, String content, PRotate rotate, int ver, int lel) {
		// Model and unit size are fixed; rotate, ver and lel are not used.
		cmd("BARCODE QR " + start_x + " " + start_y + " M 2 U 4");
		cmd("MA," + content);
		cmd("ENDQR");
	}

	@Override
	public void drawQrCode(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, String content, PRotate rotate, int ver, int lel) {

	}

	@Override
	public void drawWatermark(String content, int start_x, int start_y, int density, int width, int height) {

	}

	/** 缩放到 width x height 后按单色点阵(EG 十六进制)发送 */
	@Override
	public void drawGraphic(int start_x, int start_y, int width, int height, Bitmap bmp) {
		// Rows are padded to whole bytes; width 10 gives 2 bytes, and the last 6 bits stay 0.
		int widthBytes = (width + 7) / 8;
		StringBuilder hex = new StringBuilder();
		for (int y = 0; y < height; y++) {
			for (int xb = 0; xb < widthBytes; xb++) {
				int b = 0;
				for (int bit = 0; bit < 8 && xb * 8 + bit < width; bit++) {
					// Nearest-neighbour scaling by integer division; a 200-wide bitmap drawn at
					// width 100 samples every second source column.
					int pixel = bmp.getPixel((xb * 8 + bit) * bmp.getWidth() / width, y * bmp.getHeight() / height);
					// A pixel is black when it is mostly opaque and its RGB sum is below 384, i.e.
					// average below 128; transparent pixels stay white.
					if (Color.alpha(pixel) > 127 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384) {
						// The most significant bit is the leftmost pixel.
						b |= 0x80 >> bit;
					}
				}
				hex.append(String.format("%02X", b));
			}
		}
		cmd("EG " + widthBytes + " " + height + " " + start_x + " " + start_y + " " + hex);
	}

	@Override
	public void drawGraphic(int start_x, int start_y, int end_x, int end_y, PAlign alignx, PAlign aligny,
			int pos_x, int pos_y, int width, int height, Bitmap bmp) {
		// Always centres in the box whatever alignx and aligny are, then shifts by pos_x and
		// pos_y.
		drawGraphic(start_x + pos_x + (end_x - start_x - width) / 2, start_y + pos_y + (end_y - start_y - height) / 2,
				width, height, bmp);
	}

	@Override
	public int calcStringWidth(String text, int fontSize) {
		int dots = fontDots(fontSize);
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// Example: fontSize 24 and "AB中" gives 12+12+24 = 48.
			width += isChinese(text.charAt(i)) ? dots : dots / 2;
		}
		return width;
	}

	@Override
	public int calcStringHeight(String text, int fontSize) {
		return fontDots(fontSize);
	}

	@Override
	public String getFontNameBySize(int fontSize) {
		return fontSize >= 24 ? "24" : "55";
	}

	/** 放大倍数 */
	@Override
	public int getFontSizeBySize(int fontSize) {
		return fontSize >= 36 ? 2 : 1;
	}

	private int fontDots(int fontSize) {
		// fontSize 36 maps to the 24-dot font at 2x magnification, hence 48.
		return fontSize >= 36 ? 48 : fontSize >= 24 ? 24 : 16;
	}

	private void cmd(String line) {
		// Each CPCL command ends with CRLF.
		page.append(line).append("\r\n");
	}
}
