/*
 * Lays out and prints one waybill retention slip on a 600 by 720 dot page through IBasePrinter,
 * taking its text from a PrintSignDataBean. doPrint sets up the page, draws the frame and two
 * horizontal rules, fills the content bands stacked by row_height, places a Code 128 barcode in
 * the left half of the third band, and only then calls print. Every coordinate is computed from
 * the static constants, so changing one row height moves every band below it. The static pType,
 * set through setPrinterType and JQ by default, is read while drawing row 4 and selects glyph
 * widths, a font size and a bitmap or printer-drawn code.
 */
package com.galnotra.printermethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;
import com.galnotra.base.IBasePrinter.PrintManufacturer;

public class ANPrintUtils7_YD_2 {

	public static void doPrint(Context context, IBasePrinter iPrinter,
			PrintSignDataBean bean) {
		// The page must be set up before anything is drawn, and print is called only after every
		// draw call, so new drawing has to go between these two calls.
		iPrinter.pageSetup(0, 0, page_width, page_height);
		drawBorder(iPrinter);
		drawHorizontalSeparator(iPrinter);

		// "留存联"
		drawRow1Content(context, iPrinter, "留存联");

		// The receiver gets two phone fields, which drawRow2Content merges into one line, while
		// the sender gets only one.
		drawRow2Content(iPrinter, bean.send_man, bean.send_man_tel,
				bean.send_man_address, bean.sign_man, bean.sign_man_tel,
				bean.sign_man_address, bean.getRECEIVE_TELEPHONE());

		drawRow3Content(iPrinter, bean.paymentMoney, bean.agencyMoney,
				bean.baoJiaMoney);

		drawRow4Content(iPrinter, bean.goods, bean.piece, context, bean.remark,
				bean.getIS_ADVANTAGE(), bean.getPRODUCT_TYPE());

		drawRow5Content(iPrinter, bean.getPRINT_TIME());

		// ewbNo must not be null, because drawBarcodeContent calls replace on it.
		drawBarcodeContent(iPrinter, bean.ewbNo);

		iPrinter.print();
	}
	// 通用变量定义
	private final static int page_height = 720;// 页面高度
	private final static int page_width = 600;// 页面宽度
	private final static int top_left_x = 24;// 左上角坐标x
	private final static int top_left_y = 32;// 左上角坐标y
	private final static int top_right_x = 576;
	private final static int top_right_y = 32;
	private final static int bottom_left_x = 24;
	private final static int bottom_left_y = 688;
	private final static int bottom_right_x = 576;
	private final static int bottom_right_y = 688;
	private final static int border_width = bottom_right_x - bottom_left_x;// 边框宽度
	private final static int border_height = bottom_right_y - top_right_y;// 边框高度
	private final static int char_width = 24;// 字符宽度
	private final static int margin_horizontal = 24;// 水平方向的边沿
	private final static int margin_vertical = 32;// 竖直方向的边沿
	private final static int line_width_border = 2;// 外边框线宽
	private final static int line_width_separator = 1;// 分离线线宽
	private final static int[] row_height = { 64, 200, 144, 168, 80 };// 每行的高度
	/**
	 * Sums 32 and all five row heights: 32 + 656 = 688, the same bottom edge as bottom_left_y, and
	 * drawBorder uses it as the frame's lower y.
	 */
	static int frist_bottom_right_y = row_height[0] + 32 + row_height[1]
			+ row_height[2] + row_height[3] + row_height[4];
	static int second_top_left_y = frist_bottom_right_y + 64;
	static int second_bottom_right_y = second_top_left_y + 288;
	private final static int row1_icon_width = 344;
	private final static int row1_sep1_x = 368;
	private final static int row2_icon_width = 272;
	private final static int row2_sep1_x = 296;
	private final static int MULTIPLE = 8;
	/**
	 * Shared static state: a setPrinterType call changes the layout of every later print, not just
	 * the next one.
	 */
	private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

	/**
	 * 设置打印机类型
	 * 
	 * @param type
	 */
	public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
		pType = type;
	}

	public final static int sp_fontSizeBig = 24;
	public final static int fontSizeSmall = 20;
	public final static int fontSizeMid = 28;
	public final static int fontSizeBig = 36;

	private static Bitmap getBitmap(Context context) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.qr_code);
		return bitmap;
	}

	/**
	 * 打印外边框
	 * 
	 * @param printer
	 */
	private static void drawBorder(IBasePrinter printer) {
		// Draws the frame from (16, 96) to (576, 688), so row 1 at y 8 to 96 stays above it,
		// outside the frame.
		printer.drawBorder(line_width_border, 16, top_left_y
				+ row_height[0], bottom_right_x, frist_bottom_right_y);
	}

	/**
	 * 打印水平分割线
	 * 
	 * @param printer
	 */
	private static void drawHorizontalSeparator(IBasePrinter printer) {
		// 第一条水平线
		int temp = top_left_y + row_height[0] + row_height[1];
		// y = 32 + 64 + 200 = 296, the line between the address band and the barcode and fees
		// band.
		printer.drawLine(line_width_border, 16, temp,
				top_right_x, temp);
		// 第二条水平线
		temp = top_left_y + row_height[0] + row_height[1] + row_height[2]
				+ row_height[3];
		// y = 296 + 144 + 168 = 608, the line above the two closing text lines.
		printer.drawLine(line_width_border, 16, temp,
				bottom_right_x, temp);
	}

	/**
	 * 打印垂直分割线
	 * 
	 * @param printer
	 */
	private static void drawVerticalSeparator(IBasePrinter printer) {
		// 第一条竖直线
		int row1_start_y = top_left_y + row_height[0];
		int row1_end_y = row1_start_y + row_height[1] + row_height[2];
		printer.drawLine(line_width_separator, row1_sep1_x, row1_start_y,
				row1_sep1_x, row1_end_y);
	}

	/**
	 * 打印第一行部分内容
	 * 
	 * @param printer
	 */
	private static void drawRow1Content(Context context, IBasePrinter printer,
			String businessModeStr) {
		// 右侧区域
		int business_area_start_x = row1_sep1_x;
		// Multiplying before dividing keeps the integer result exact: 64 * 1 / 8 = 8, so the label
		// box spans y 8 to 88 over x 368 to 576.
		int business_area_start_y = row_height[0] * 1 / 8;
		int business_area_end_x = top_right_x;
		int business_area_end_y = business_area_start_y + 80;

		// "留存联"
		printer.drawText(business_area_start_x, business_area_start_y,
				business_area_end_x, business_area_end_y, PAlign.CENTER,
				PAlign.CENTER, 0, 0, businessModeStr, fontSizeMid, 1, 0, 0, 0,
				PRotate.Rotate_0);
		// 网址
		int net_address_start_y = row_height[0];
		// The text line below the label spans y 64 to 64 + 32 = 96, which overlaps the label box
		// and ends at the frame's top edge.
		int net_address_end_y = net_address_start_y + row_height[0] * 4 / 8;
		printer.drawText(business_area_start_x, net_address_start_y,
				business_area_end_x, net_address_end_y, PAlign.CENTER,
				PAlign.CENTER, 0, 0, "www.carrier.example", fontSizeSmall, 1, 0, 0,
				0, PRotate.Rotate_0);

	}

	private static void drawRow2Content(IBasePrinter printer,
			String sendManStr, String sendManTel, String sendAddrStr,
			String recvManStr, String recvManTel, String recvAddrStr,
			String recvManTel2) {
		int row2_area_start_x = top_left_x;
		int row2_area_start_y = top_left_y + row_height[0];
		int row2_area_end_x = top_right_x;
		int row2_area_end_y = row2_area_start_y + row_height[1];
		// Integer division gives 200 / 7 = 28; bands start at 96, 124, 180, 208 and 236, and the
		// last band runs to 296, so it is 60 tall and absorbs the 4-dot remainder.
		int space = row_height[1] / 7;
		// 委托人：xx
		printer.drawText(row2_area_start_x, row2_area_start_y,
				row2_area_end_x, row2_area_start_y + space, PAlign.START,
				PAlign.CENTER, 0, 0, "委托人：" + sendManStr, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);
		// The sender's phone starts at x = 296 + 2 * 28 = 352 on the same band as the sender name.
		printer.drawText(row2_sep1_x + space * 2, row2_area_start_y,
				row2_area_end_x, row2_area_start_y + space, PAlign.START,
				PAlign.CENTER, 0, 0, "电话：" + sendManTel, fontSizeSmall, 1, 0, 0,
				0, PRotate.Rotate_0);
		// The sender address gets two bands, y 124 to 180, unlike the single-band name and phone
		// lines.
		printer.drawText(row2_area_start_x, row2_area_start_y + space, row2_area_end_x,
				row2_area_start_y + space * 3, PAlign.START, PAlign.CENTER, 0, 0,
				"地址:" + sendAddrStr, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);
		// 收件人：xx
		printer.drawText(row2_area_start_x, row2_area_start_y + space * 3,
				row2_area_end_x, row2_area_start_y + space * 4, PAlign.START,
				PAlign.CENTER, 0, 0, "收件人：" + recvManStr, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);
		String recvTel;
		// Joins both receiver phones as "a/b" when StringUtil reports both non-empty, otherwise
		// uses whichever one is non-empty, otherwise prints the label with nothing after it.
		if (StringUtil.isNotEmpty(recvManTel) && StringUtil.isNotEmpty(recvManTel2)) {
			recvTel = recvManTel + "/" + recvManTel2;
		} else if (StringUtil.isNotEmpty(recvManTel)) {
			recvTel = recvManTel;
		} else if (StringUtil.isNotEmpty(recvManTel2)) {
			recvTel = recvManTel2;
		} else {
			recvTel = "";
		}
		printer.drawText(row2_area_start_x, row2_area_start_y
				+ space * 4, row2_area_end_x, row2_area_start_y + space * 5,
				PAlign.START, PAlign.CENTER, 0, 0, "电话：" + recvTel, fontSizeSmall, 1,
				0, 0, 0, PRotate.Rotate_0);
		printer.drawText(row2_area_start_x, row2_area_start_y
				+ space * 5, row2_area_end_x, row2_area_end_y, PAlign.START,
				PAlign.CENTER, 0, 0, "地址:" + recvAddrStr, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);
	}

	private static void drawBarcodeContent(IBasePrinter printer, String subCodeStr) {
		int barcode_height = 80;
		int bar_margin = 16;
		int area_start_x = top_left_x;
		// The area covers x 24 to 320 and y 296 to 440, the left part of the third band beside the
		// fees text.
		int area_start_y = top_left_y + row_height[0] + row_height[1];
		int area_end_x = area_start_x + 296;
		int area_end_y = area_start_y + row_height[2];
		int barcode_y = area_start_y + bar_margin;
		// The bars sit at y 312 to 392 and the readable number starts at 312 + 80 + 16 = 408,
		// ending at the band bottom 440.
		int bartext_y = barcode_y + barcode_height + bar_margin;
		printer.drawText(area_start_x, bartext_y, area_end_x,
				area_end_y, PAlign.CENTER, PAlign.CENTER, 0, barcode_y,
				subCodeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
		// The printed number keeps its spaces, but the encoded barcode data has them removed.
		printer.drawBarCode(area_start_x, area_start_y, area_end_x,
				area_end_y, PAlign.START, PAlign.START,
				0, barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128,
				1, barcode_height, PRotate.Rotate_0);
	}

	private static void drawRow3Content(IBasePrinter printer,
			String paymentCost, String sendPayCost, String bpCost) {
		int row3_area_start_y = top_left_y + row_height[0] + row_height[1];
		int row2_area_end_x = top_right_x;
		int row3_area_end_y = row3_area_start_y + row_height[2];
		// (440 - 296) / 3 = 48, so the three fee lines occupy y 296 to 344, 344 to 392 and 392 to
		// 440.
		int space = (row3_area_end_y - row3_area_start_y) / 3;
		// The fee column starts at 576 - 256 = 320, exactly where the barcode area ends.
		printer.drawText(row2_area_end_x - 256, row3_area_start_y,
				row2_area_end_x, row3_area_start_y + space, PAlign.START,
				PAlign.CENTER, 0, 0, "到付款：" + paymentCost, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);
		printer.drawText(row2_area_end_x - 256, row3_area_start_y + space,
				row2_area_end_x, row3_area_start_y + space * 2, PAlign.START,
				PAlign.CENTER, 0, 0, "代收货款：" + sendPayCost, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);
		printer.drawText(row2_area_end_x - 256, row3_area_start_y
				+ space * 2, row2_area_end_x, row3_area_end_y, PAlign.START,
				PAlign.CENTER, 0, 0, "保价金额：" + bpCost, fontSizeSmall, 1, 0, 0,
				0, PRotate.Rotate_0);

	}

	private static void drawRow4Content(IBasePrinter printer, String goodsName,
			String total, Context context, String remark,
			int IS_ADVANTAGE, String PRODUCT_TYPE) {//第四栏内容
		int row4_area_start_x = top_left_x;
		int row4_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2];
		int row4_area_end_y = row4_area_start_y + row_height[3];
		// 168 / 4 = 42; the left-column lines start at y 440, 482, 524 and 566 and are bounded by
		// x 24 to 296.
		int space = row_height[3] / 4;
		// 1个汉字的宽度是31,1个英文字母的宽度是16
		int fontWidth = 31;//字体的宽度
		int letterFontWidth = 16;//英文字母的宽度
		int letterLenght = 0;
		// The check guards only the letter count. A null product type is treated as empty.
		if (PRODUCT_TYPE == null) {
			PRODUCT_TYPE = "";
		}
		// Text that is null or empty leaves the letter count at 0, so its computed width is also
		// 0.
		if (StringUtil.isNotEmpty(PRODUCT_TYPE)) {
			letterLenght = StringUtil.getLetterCount(PRODUCT_TYPE);
		}
		// Other printers use narrower glyph widths; with a 3-character type holding 1 letter, the
		// box width is 2 * 31 + 1 * 16 = 78 on JQ and 2 * 26 + 1 * 11 = 63 otherwise.
		if (pType != PrintManufacturer.JQ) {
			fontWidth = 26;
			letterFontWidth = 11;
		}
		// 产品类型文本的宽度：汉字数 * 汉字宽度 + 字母数 * 字母宽度
		int add_product_end_width = (PRODUCT_TYPE.length() - letterLenght) * fontWidth + letterFontWidth * letterLenght;
		// "件数：xx"
		printer.drawText(row4_area_start_x, row4_area_start_y,
				top_right_x - 280, row4_area_start_y + space, PAlign.START,
				PAlign.CENTER, 0, 0, "件数：" + total, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);
		// "物品名称：xx"
		printer.drawText(row4_area_start_x, row4_area_start_y
				+ space, top_right_x - 280, row4_area_start_y + space * 2,
				PAlign.START, PAlign.CENTER, 0, 0, "物品名称：" + goodsName, fontSizeSmall,
				1, 0, 0, 0, PRotate.Rotate_0);
		// 产品类型
		printer.drawText(row4_area_start_x, row4_area_start_y
				+ space * 2, row4_area_start_x + add_product_end_width, row4_area_start_y + space * 3,
				PAlign.START, PAlign.CENTER, 0, 0, PRODUCT_TYPE,
				pType == PrintManufacturer.JQ ? 28 : 20, 1, IS_ADVANTAGE, 0, 0, PRotate.Rotate_0);

		// "备注：xx"
		printer.drawText(row4_area_start_x, row4_area_start_y
				+ space * 3, top_right_x - 280, row4_area_end_y, PAlign.START,
				PAlign.CENTER, 0, 0, "备注:" + remark, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);

		// 竖排文字"下单查询咨询"
		String[] content = new String[] { "下", "单", "查", "询", "咨", "询" };
		int temp = row4_area_start_y;
		// 168 / 6 = 28, so the six characters stack one per 28-dot cell from y 440 to 608 in the
		// narrow column x 296 to 320.
		int unit = row_height[3] / content.length;
		for (int i = 0; i < content.length; i++) {
			printer.drawText(top_right_x - 280, temp,
					top_right_x - 256, temp + unit, PAlign.CENTER,
					PAlign.START, 0, 0, content[i], fontSizeSmall,
					1, 0, 0, 0, PRotate.Rotate_0);
			temp += unit;
		}
		// 二维码
		if (pType == PrintManufacturer.ZP) {
			// Only ZP printers get the packaged bitmap, drawn 160 by 160 at x 320, y 440 - 24 =
			// 416, which is 24 dots above row 4's top, inside the third band.
			printer.drawGraphic(top_right_x - 256, row4_area_start_y
					- QRLENGTH, 160, 160, getBitmap(context));
		} else {
			// Every printer type other than ZP draws the code with the printer's own QR command at
			// the same 320, 416 position instead.
			printer.drawQrCode(top_right_x - 256, row4_area_start_y - QRLENGTH,
					"http://weixin.qq.com/r/hUx5YXPEcC4PrTcC9xmX",
					PRotate.Rotate_0, 2, 0);
		}

	}
	/**
	 * A compile-time constant, so using it above this declaration is valid; it sets how far the
	 * code is raised above row 4.
	 */
	private final static int QRLENGTH = 24;

	private static void drawRow5Content(IBasePrinter printer, String printTime) {
		int row5_area_start_x = top_left_x;
		int row5_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2] + row_height[3];
		int row5_area_end_x = top_right_x;
		int row5_area_end_y = row5_area_start_y + row_height[4];
		// The band spans y 608 to 688 and 80 / 2 = 40, so the two lines sit at 608 to 648 and 648
		// to 688.
		int space = row_height[4] / 2;
		// "签收前请查验货物，您的签名意味着货物已正常签收"
		String s;
		// An empty print time falls back to the string DateUtil.getYearMonthDayHourStr returns, so
		// the second line always has a time after the fixed text.
		if (StringUtil.isEmpty(printTime)) {
			s = DateUtil.getYearMonthDayHourStr();
		} else {
			s = printTime;
		}
		printer.drawText(row5_area_start_x, row5_area_start_y,
				row5_area_end_x, row5_area_start_y + space, PAlign.START,
				PAlign.CENTER, 0, 0, "签收前请查验货物，您的签名意味着货物已正常签收",
				fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		// 关注微信号评价服务 + 打印时间
		printer.drawText(row5_area_start_x, row5_area_start_y + space,
				row5_area_end_x, row5_area_end_y, PAlign.START,
				PAlign.CENTER, 0, 0, "关注示例物流微信号评价服务  " + s, fontSizeSmall, 1, 0, 0,
				0, PRotate.Rotate_0);
	}
}
