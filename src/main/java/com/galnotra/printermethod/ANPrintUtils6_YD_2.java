/*
 * Lays out and prints one fixed-size sign-off label on an IBasePrinter. doPrint sets up a 600 by
 * 720 page, draws the frame and the row and column rules, fills eight stacked rows from a
 * PrintSignDataBean, places a CODE128 barcode with its text, and then calls print. Every position
 * comes from the static constants, mainly running sums of row_height that start at y = 32 + 64 =
 * 96, and each row method recomputes its own top edge. The static pType is set through
 * setPrinterType and defaults to JQ. It is shared by every call and changes the barcode layout for
 * SP and the match-type column for ZP, so it must be set before doPrint.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;
import com.galnotra.base.IBasePrinter.PrintManufacturer;

public class ANPrintUtils6_YD_2 {

	/**
	 * Grid step in pixels; offsets are multiples of it, for example the barcode height is 10 *
	 * MULTIPLE = 80.
	 */
	private static final int MULTIPLE = 8;

	private static final int page_width = 600;// 页宽度单位：像素
	private static final int page_height = 720;// 页高度单位：像素

	private static final int margin_horizontal = 24;// 左右方向页边距
	private static final int margin_vertical = 32;// 上下方向页边距

	private static final int line_width_border = 2;// 外边框线宽
	private static final int line_width_separator = 1;// 分隔线线宽

	private static final int border_width = 552;// 内容边框宽度
	private static final int border_height = 656;// 内容边框高度
	private static final int row1_icon_width = 344;// 第一行左图标宽
	private static final int row2_icon_width = 272;// 运单号左图标宽

	// 外边框顶点坐标
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	/**
	 * 24 + 552 = 576, the right edge used by the frame, every horizontal rule and the right-hand
	 * text boxes.
	 */
	private static final int top_right_x = margin_horizontal + border_width;
	private static final int top_right_y = top_left_y;

	private static final int bottom_left_x = top_left_x;
	/**
	 * 32 + 656 = 688; the eight row heights also sum to 656, so the last row ends exactly on this
	 * edge.
	 */
	private static final int bottom_left_y = top_left_y + border_height;
	private static final int bottom_right_x = top_right_x;
	private static final int bottom_right_y = bottom_left_y;

	// 行与行分隔线交汇点坐标，第一行的从左往右依序走
	private static final int row1_sep1_x = 368;

	// 行与行分隔线交汇点坐标，第二行的从右往左依序走
	private static final int row2_sep1_x = 296;
	/**
	 * x = 440 carries the vertical rules in rows 2 and 6 and is the right limit of the left-hand
	 * text in rows 2 and 7.
	 */
	private static final int separatorX = 440;
	// 从上到下的每一行的行高，各行累加就是外边框的高度
	private static final int[] row_height = { 64, 96, 128, 120, 40, 40, 96, 72 };
	// 第8行的顶点坐标计算
	static int frist_bottom_right_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3]
			+ row_height[4] + row_height[5] + row_height[6] + row_height[7];
	static int second_top_left_y = frist_bottom_right_y + MULTIPLE * 8;
	static int second_bottom_right_y = second_top_left_y + MULTIPLE * 36;

	// 字体大小
	public static final int fontSizeBig = 36;
	public static final int fontSizeMid = 28;
	public static final int fontSizeSmall = 20;

	// SP
	public static final int sp_fontSizeBig = 24;
	/**
	 * Only SP, tested in drawBarcodeContent, and ZP, tested in drawRow7Content, change any output,
	 * so every other value takes the same paths as this JQ default.
	 */
	private static PrintManufacturer pType = PrintManufacturer.JQ;
	private static final int char_width = 24;

	/**
	 * pageSetup comes first and print last; the draw calls between them use absolute coordinates,
	 * so reordering them moves nothing. Bean strings are concatenated as they are, so a null field
	 * prints as its label followed by null.
	 */
	public static void doPrint(Context context, IBasePrinter iPrinter, PrintSignDataBean bean) {

		// 纸张
		iPrinter.pageSetup(0, 0, page_width, page_height);

		// The frame starts at the top of row 2 (y 96), which leaves the row 1 header (y 8 to 88)
		// outside it.
		drawBorder(iPrinter);
		drawHorizontalSeparator(iPrinter);
		drawVerticalSeparator(iPrinter);

		// The caption is fixed here; the upstairs marker appears only when getIS_UPSTAIRS()
		// returns 1.
		drawRow1Content(context, iPrinter, "签收联", bean.getIS_UPSTAIRS());
		drawRow2Content(iPrinter, bean.send_man, bean.send_man_tel, bean.send_man_address, bean.pickGoodMode);
		drawRow3Content(iPrinter, bean.sign_man, bean.sign_man_tel, bean.sign_man_address, bean.getRECEIVE_TELEPHONE());
		drawRow4Content(iPrinter, bean.paymentMoney, bean.agencyMoney, bean.baoJiaMoney);
		drawRow5Content(iPrinter, bean.weightAndVol, bean.getPackage_type());
		drawRow6Content(iPrinter, bean.receipt, bean.piece, bean.getIsSiteAbnormal());
		drawRow7Content(iPrinter, bean.getMATCH_TYPE());
		drawRow8Content(iPrinter, bean.getPRINT_TIME());

		// ewbNo must be non-null, because drawBarcodeContent calls replace on it.
		drawBarcodeContent(iPrinter, bean.ewbNo);
		iPrinter.print();
	}

	/**
	 * Changes class-wide state that drawBarcodeContent and drawRow7Content read on every later
	 * doPrint.
	 */
	public static void setPrinterType(PrintManufacturer type) {
		pType = type;
	}

	/**
	 * 打印矩形边框
	 * 
	 * @param iPrinter
	 */
	private static void drawBorder(IBasePrinter iPrinter) {
		// The left edge is x 16 rather than top_left_x (24), and the box runs from y 96 to 688,
		// covering rows 2 to 8.
		iPrinter.drawBorder(line_width_border, 16, row_height[0] + margin_vertical, bottom_right_x, frist_bottom_right_y);
	}

	/**
	 * 打印水平分隔线
	 * 
	 * @param iPrinter
	 */
	private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
		int temp = row_height[0] + margin_vertical;
		// Starting from 96, i runs from 1 to 6 and draws rules at y 192, 320, 440, 480, 520 and
		// 616. The lines at 96 and 688 are the frame's own edges, so the loop skips the last row.
		for (int i = 1; i < row_height.length - 1; i++) {
			temp += row_height[i];
			int start_x = 16;
			int end_x = top_right_x;

			iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
		}
	}

	/**
	 * 打印垂直分隔线
	 * 
	 * @param iPrinter
	 */
	private static void drawVerticalSeparator(IBasePrinter iPrinter) {
		int line1_start_y = row_height[0] + margin_vertical;
		int line1_end_y = line1_start_y + row_height[1];
		// The first rule spans row 2 (y 96 to 192) and uses the thin separator width.
		iPrinter.drawLine(line_width_separator, separatorX, line1_start_y, separatorX, line1_end_y);

		int line2_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3]
				+ row_height[4];
		int line2_end_y = line2_start_y + row_height[5];
		// The second rule spans row 6 (y 480 to 520) and uses the border width, so it is thicker
		// than the first.
		iPrinter.drawLine(line_width_border, separatorX, line2_start_y, separatorX, line2_end_y);
	}

	/**
	 * 第一行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr,
			int is_upstairs) {
		int business_area_start_x = row1_sep1_x;
		int business_area_start_y = 8;
		int business_area_end_x = top_right_x;
		int business_area_end_y = business_area_start_y + 10 * MULTIPLE;

		int net_address_start_y = 8 * MULTIPLE;
		int net_address_end_y = net_address_start_y + 4 * MULTIPLE;

		int reverse = 0;
		// The marker box runs from x 218 to 426 and y 8 to 88. When is_upstairs is not 1, an empty
		// string is still drawn there.
		iPrinter.drawText(218, business_area_start_y, 426, business_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
				is_upstairs == 1 ? "上楼" : "", fontSizeSmall, 1, reverse, 0, 0, PRotate.Rotate_0);

		// The caption box runs from x 368 to 576 and y 8 to 88 at the mid font. The next call
		// reuses the same columns for y 64 to 96, so the two centered boxes overlap vertically.
		iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y,
				PAlign.CENTER, PAlign.CENTER, 0, 0, businessModeStr, fontSizeMid,1, reverse, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(business_area_start_x, net_address_start_y, business_area_end_x, net_address_end_y,
				PAlign.CENTER, PAlign.CENTER, 0, 0, "www.logistics.example", fontSizeSmall,1, reverse, 0, 0, PRotate.Rotate_0);

	}

	/**
	 * 第二行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow2Content(IBasePrinter iPrinter, String sender, String senderTel, String sendAddress,
			String pickGoodMode) {
		int row2_area_start_x = top_left_x;
		int row2_area_start_y = row_height[0] + margin_vertical;
		int row2_area_end_x = top_right_x;
		int row2_area_end_y = row2_area_start_y + row_height[1];

		// 96 / 3 = 32, so name and phone share the band from y 96 to 128, with the phone starting
		// at x 248 on the same line.
		int space = row_height[1] / 3;
		iPrinter.drawText(row2_area_start_x, row2_area_start_y, separatorX, row2_area_start_y
				+ space, PAlign.START, PAlign.CENTER, 0, 0, "委托人:" + sender,fontSizeSmall,1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(248, row2_area_start_y, separatorX, row2_area_start_y
				+ space, PAlign.START, PAlign.CENTER, 0, 0, "电话:" + senderTel,fontSizeSmall,1, 0, 0, 0, PRotate.Rotate_0);
		// The address box reaches 8 pixels past the band at each end (y 120 to 200), so it
		// overlaps the name band above and the top of row 3 below.
		iPrinter.drawText(row2_area_start_x, row2_area_start_y + space - 8, separatorX, row2_area_end_y+8,
				PAlign.START, PAlign.CENTER, 0, 0, "地址:" + sendAddress,fontSizeSmall,1, 0, 0, 0, PRotate.Rotate_0);

		// The pick-up mode sits right of the separator at 440, centered between x 464 and 576.
		int row3 = 464;
		iPrinter.drawText(row3, row2_area_start_y, row2_area_end_x, row2_area_end_y, PAlign.CENTER, PAlign.CENTER, 0,
				0, pickGoodMode, fontSizeSmall, 1,0, 0, 0,PRotate.Rotate_0);
	}

	/**
	 * 第三行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow3Content(IBasePrinter iPrinter, String receiver, String receiverTel, String receiveAddress, String receiverTel2) {
		int row3_area_start_x = top_left_x;
		int row3_area_start_y = row_height[0] + margin_vertical + row_height[1];
		int row3_area_end_x = top_right_x;
		int row3_area_end_y = row3_area_start_y + row_height[2];

		// 128 / 4 = 32: the name takes y 192 to 224, the phone 224 to 256, and the address 256 to
		// 328, which is 8 pixels into row 4.
		int space = row_height[2] / 4;
		String tel = "";
		// When both phones are non-empty they print as "first/second"; when only one is, it prints
		// alone; when neither is, the line shows only its label.
		if (StringUtil.isNotEmpty(receiverTel) && StringUtil.isNotEmpty(receiverTel2)) {
			tel = receiverTel + "/" + receiverTel2;
		}else if (StringUtil.isNotEmpty(receiverTel)) {
			tel = receiverTel;
		}else if (StringUtil.isNotEmpty(receiverTel2)) {
			tel = receiverTel2;
		}
		iPrinter.drawText(row3_area_start_x, row3_area_start_y, row3_area_end_x, row3_area_start_y + space,
				PAlign.START, PAlign.CENTER, 0, 0, "收件人：" + receiver,fontSizeSmall, 1,0, 0, 0, PRotate.Rotate_0);

		iPrinter.drawText(row3_area_start_x, row3_area_start_y + space, row3_area_end_x, row3_area_start_y + space * 2,
				PAlign.START, PAlign.CENTER, 0, 0, "电话：" + tel,fontSizeSmall, 1,0, 0, 0, PRotate.Rotate_0);
		
		iPrinter.drawText(row3_area_start_x, row3_area_start_y+ space*2, row3_area_end_x, row3_area_end_y+MULTIPLE, 
				PAlign.START, PAlign.CENTER, 0, 0, "地址:" + receiveAddress, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);

	}

	/**
	 * 条码内容
	 * 
	 * @param iPrinter
	 */
	private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
		// The barcode area covers x 24 to 320 and y 320 to 440, the left part of row 4. The bars
		// start at barcode_y 328 and the text line at 328 + 80 + 8 = 416.
		int barcode_height = 10 * MULTIPLE;
		int bar_margin = MULTIPLE;

		int area_start_x = top_left_x;
		int area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2];
		int area_end_x = area_start_x + row2_sep1_x;
		int area_end_y = area_start_y + row_height[3];

		int barcode_y = area_start_y + bar_margin;
		int bartext_y = barcode_y + barcode_height + bar_margin;

		// For SP, the text is drawn left-aligned in y 416 to 448 and the bars in the full area.
		// Other printers center the text in y 416 to 440 and get a bar box raised 16 at the top
		// and 24 at the bottom (y 304 to 416). Both paths pass barcode_y as an extra offset, and
		// spaces are removed only from the barcode data, not from the printed text.
		if (pType == PrintManufacturer.SP) {

			iPrinter.drawText(area_start_x, bartext_y, area_end_x, bartext_y + 4 * MULTIPLE, PAlign.START,
					PAlign.CENTER, 0, barcode_y, subCodeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
			iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, PAlign.START, PAlign.START, 0,
					barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_0);

		} else {
			iPrinter.drawText(area_start_x, bartext_y, area_end_x, area_end_y, PAlign.CENTER, PAlign.CENTER, 0,
					barcode_y, subCodeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
			iPrinter.drawBarCode(area_start_x, area_start_y - 2 * MULTIPLE, area_end_x, area_end_y - 3 * MULTIPLE,
					PAlign.START, PAlign.START, 0, barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1,
					barcode_height, PRotate.Rotate_0);
		}
	}

	/**
	 * 第四行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow4Content(IBasePrinter iPrinter, String paymentMoney, String agencyMoney,
			String baoJiaMoney) {
		int row4_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2];
		int row4_area_end_x = top_right_x;
		int row4_area_end_y = row4_area_start_y + row_height[3];

		// (440 - 320) / 3 = 40, so the three money lines fill y 320 to 360, 360 to 400 and 400 to
		// 440, starting at x 320 to the right of the barcode area.
		int space = (row4_area_end_y - row4_area_start_y) / 3;
		iPrinter.drawText(row2_sep1_x + 24, row4_area_start_y, row4_area_end_x, row4_area_start_y + space,
				PAlign.START, PAlign.CENTER, 0, 0, "到付款：" + paymentMoney,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(row2_sep1_x + 24, row4_area_start_y + space, row4_area_end_x, row4_area_start_y + space * 2,
				PAlign.START, PAlign.CENTER, 0, 0, "代收货款：" + agencyMoney,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(row2_sep1_x + 24, row4_area_start_y + space * 2, row4_area_end_x, row4_area_end_y,
				PAlign.START, PAlign.CENTER, 0, 0, "保价金额：" + baoJiaMoney,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
	}

	/**
	 * 第五行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow5Content(IBasePrinter iPrinter, String weightAndVol, String packageType) {
		int row5_area_start_x = top_left_x;
		int row5_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3];
		int row5_area_end_x = top_right_x;
		int row5_area_end_y = row5_area_start_y + row_height[4];

		// Row 5 (y 440 to 480) is split at x 276, with weight and volume centered on the left and
		// package type centered on the right.
		iPrinter.drawText(row5_area_start_x, row5_area_start_y, 276, row5_area_end_y,
				PAlign.CENTER, PAlign.CENTER, 0, 0, weightAndVol,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(276, row5_area_start_y, row5_area_end_x, row5_area_end_y,
				PAlign.CENTER, PAlign.CENTER, 0, 0, packageType,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);

	}

	/**
	 * 第六行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow6Content(IBasePrinter iPrinter, String receipt, String piece, int siteAbnormal) {
		int row6_area_start_x = top_left_x;
		int row6_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3]
				+ row_height[4];
		int row6_area_end_x = top_right_x;
		int row6_area_end_y = row6_area_start_y + row_height[5];

		// Row 6 (y 480 to 520) has three cells: receipt number from x 24 to 340, piece count from
		// 340 to 440, and the reported-goods flag from 440 to 576, which is drawn only when
		// siteAbnormal is 1.
		iPrinter.drawText(row6_area_start_x, row6_area_start_y, 340,
				row6_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, "回单号:" + receipt,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(340, row6_area_start_y, separatorX, row6_area_end_y,
				PAlign.CENTER, PAlign.CENTER, 0, 0, piece + "件",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);

		if (siteAbnormal == 1) {
			// The 1 in the twelfth argument fills the slot that drawRow1Content passes as reverse;
			// every other text call on the label passes 0 there.
			iPrinter.drawText(separatorX, row6_area_start_y, row6_area_end_x, row6_area_end_y, PAlign.CENTER,
					PAlign.CENTER, 0, 0, "报备货物",fontSizeSmall, 1, 1, 0, 0, PRotate.Rotate_0);
		}
	}

	/**
	 * 第七行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow7Content(IBasePrinter iPrinter, String matchType) {
		int row7_area_start_x = top_left_x;
		int row7_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3]
				+ row_height[4] + row_height[5];
		int row7_area_end_x = top_right_x;
		int row7_area_end_y = row7_area_start_y + row_height[6];

		// 96 / 3 = 32 and i = 576 / 2 = 288, which gives bands starting at y 520, 552 and 584 and
		// ending at 616. The remarks box ends at x 32 + 288 = 320.
		int space = row_height[6] / 3;

		int i = row7_area_end_x / 2;
		iPrinter.drawText(row7_area_start_x, row7_area_start_y, separatorX, row7_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
				"收件人签名：",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		// The date placeholder starts at x 408, 32 pixels left of the separator, on the same band
		// as the signature label.
		iPrinter.drawText(separatorX - 32, row7_area_start_y, row7_area_end_x, row7_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
				"年    月    日",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(row7_area_start_x, row7_area_start_y + space, row7_area_end_x, row7_area_start_y + space * 2,
				PAlign.START, PAlign.CENTER, 0, 0, "身份证号：",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(row7_area_start_x, row7_area_start_y + space * 2, space + i, row7_area_end_y, PAlign.START, PAlign.CENTER, 0, 0,
				"备注：",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		// The match type starts at 320 + 24 = 344, or at 336 on ZP printers.
		int matchTypeStartX = space + i + 24;
		if (pType == PrintManufacturer.ZP) {
			matchTypeStartX-=8;
		}
		iPrinter.drawText(matchTypeStartX, row7_area_start_y + space * 2,
				row7_area_end_x, row7_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, "匹配类型:" + matchType,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);

	}

	/**
	 * 第八行内容
	 * 
	 * @param iPrinter
	 */
	private static void drawRow8Content(IBasePrinter iPrinter, String printTime) {
		int row5_area_start_x = top_left_x;
		int row5_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3]
				+ row_height[4] + row_height[5] + row_height[6];
		int row5_area_end_x = top_right_x;
		int row5_area_end_y = row5_area_start_y + row_height[7];

		// 72 / 2 = 36, so the fixed notice takes y 616 to 652 and the line with the time takes 652
		// to 688, ending on the frame's bottom edge.
		int space = row_height[7] / 2;
		String s = "";
		// When printTime is empty, the current time string from DateUtil is used instead, so the
		// last line always carries a time.
		if (StringUtil.isEmpty(printTime)) {
			s = DateUtil.getYearMonthDayHourStr();
		}else {
			s = printTime;
		}
		iPrinter.drawText(row5_area_start_x, row5_area_start_y,
				row5_area_end_x, row5_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
				"签收前请查验货物，您的签名意味着货物已正常签收",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		iPrinter.drawText(row5_area_start_x, row5_area_start_y + space, row5_area_end_x, row5_area_end_y,
				PAlign.START, PAlign.CENTER, 0, 0, "关注示例公司微信号评价服务  " + s,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);

	}

}
