/*
 * Lays out and prints one signed-receipt label on an IBasePrinter. doPrint sets up a 600 by 720
 * page, then draws the outer border and the row separators. It fills eight stacked bands with the
 * fields of a PrintSignDataBean plus a CODE128 barcode, and calls print last. Most geometry comes
 * from the static constants, chiefly row_height, whose running sums give each band's top edge;
 * each drawing method recomputes those sums itself. The only mutable state is the static pType,
 * set through setPrinterType, which changes font widths, font sizes, barcode placement and a
 * seventh-band offset for every later doPrint call.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PRotate;

public class ANPrintUtils6_YD_4 {

	// 打印机参数配置
	private static final int page_width = 600;// 纸宽度
	private static final int page_height = 720;// 纸高
	private static final int margin_horizontal = 24;// 页面左右边距
	private static final int margin_vertical = 32;// 页面上下边距
	private static final int border_width = 552;// 外边框宽度
	private static final int border_height = 656;// 外边框高度
	private static final int top_left_x = 24;// 页面左边界x轴坐标
	private static final int top_left_y = 32;// 页面顶边界Y轴坐标
	private static final int top_right_x = 576;// 页面右边界x轴坐标
	private static final int top_right_y = 32;// 页面顶边界Y轴坐标
	private static final int bottom_left_x = 24;// 页面左边界x轴坐标
	private static final int bottom_left_y = 688;// 页面底边界Y轴坐标
	private static final int bottom_right_x = 576;// 页面右边界x轴坐标
	private static final int bottom_right_y = 688;// 页面底边界Y轴坐标
	private static final int separatorX = 440;// 分隔线x轴坐标

	private static final int MULTIPLE = 8;// 倍率
	private static final int char_width = 24;// 标签中字符的宽度
	private static final int line_width_border = 2;// 边框的线宽
	private static final int line_width_separator = 1;// 分隔线的线宽
	private static final int row1_sep1_x = 368;// 一级水平分隔线第一段x轴坐标
	private static final int row1_icon_width = 344;// 一级水平分隔线第一段宽度
	private static final int row2_sep1_x = 296;// 一级水平分隔线第二段x轴坐标
	private static final int row2_icon_width = 272;// 一级水平分隔线第二段宽度

	// 自定义打印字体
	public static final int fontSizeBig = 36;// 主标题字体、商品类型字体
	public static final int fontSizeMid = 28;// 业务类型字体
	public static final int fontSizeSmall = 20;// 其它内容字体大小
	public static final int sp_fontSizeBig = 24;// 主标题字体、商品类型字体(针对条码打印机)

	/**
	 * Band heights in dots, top to bottom, are 64, 96, 128, 120, 40, 40, 96 and 72, summing to
	 * 656, which equals border_height. Band 0 (y 32 to 96) lies above the border's top edge; bands
	 * 1 to 7 lie inside it.
	 */
	private static final int row_height[] = { 8 * MULTIPLE, 12 * MULTIPLE,
			16 * MULTIPLE, 15 * MULTIPLE, 5 * MULTIPLE, 5 * MULTIPLE,
			12 * MULTIPLE, 9 * MULTIPLE };// 各区域高度

	/**
	 * 32 plus 656 gives 688, the same as bottom_left_y; drawBorder uses it as the frame's bottom
	 * edge.
	 */
	static int frist_bottom_right_y = top_right_y + row_height[0]
			+ row_height[1] + row_height[2] + row_height[3] + row_height[4]
			+ row_height[5] + row_height[6] + row_height[7];// 第一联底部Y轴坐标
	/**
	 * 688 plus 64 gives 752.
	 */
	static int second_top_left_y = frist_bottom_right_y + 8 * MULTIPLE;// 第二联顶部Y轴坐标
	/**
	 * 752 plus the first three bands (288 dots) gives 1040.
	 */
	static int second_bottom_right_y = second_top_left_y + (row_height[0]
			+ row_height[1] + row_height[2]);// 第二联底部Y轴坐标

	/**
	 * Static, so one value is shared by all callers. It defaults to JQ and is read on each print
	 * by drawRow2Content, drawBarcodeContent and drawRow7Content.
	 */
	private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;// 打印机类型


	/**
	 * 设置打印命令
	 * 
	 * @param context
	 * @param iPrinter
	 * @param bean
	 */
	public static void doPrint(Context context, IBasePrinter iPrinter,
			PrintSignDataBean bean) {
		// pageSetup comes first so the following draw calls land on a 600 by 720 page; print is
		// issued only after every band and the barcode have been drawn.
		iPrinter.pageSetup(0, 0, page_width, page_height);

		// 绘制外边框
		drawBorder(iPrinter);

		// 绘制行间水平分隔线
		drawHorizontalSeparator(iPrinter);

		// 绘制行间垂直分隔线
		drawVerticalSeparator(iPrinter);

		// 绘制第一行数据
		drawRow1Content(context, iPrinter, "签收联", bean.getIS_UPSTAIRS());

		// 绘制第二行数据
		drawRow2Content(iPrinter, bean.send_man, bean.send_man_tel,
				bean.send_man_address, bean.pickGoodMode,
				bean.getIS_ADVANTAGE(), bean.getPRODUCT_TYPE());

		// 绘制第三行数据
		drawRow3Content(iPrinter, bean.sign_man, bean.sign_man_tel,
				bean.sign_man_address, bean.getRECEIVE_TELEPHONE(),
				bean.getDISPATCH_SITE());

		// 绘制第四行数据
		drawRow4Content(iPrinter, bean.paymentMoney, bean.agencyMoney,
				bean.baoJiaMoney);

		// 绘制第五行数据
		drawRow5Content(iPrinter, bean.weightAndVol, bean.getPackage_type());

		// 绘制第六行数据
		drawRow6Content(iPrinter, bean.receipt, bean.piece,
				bean.getIsSiteAbnormal());

		// 绘制第七行数据
		drawRow7Content(iPrinter, bean.getMATCH_TYPE());

		// 绘制第八行数据
		drawRow8Content(iPrinter, bean.getPRINT_TIME());

		// 绘制条形码和运单号
		drawBarcodeContent(iPrinter, bean.ewbNo);

		iPrinter.print();
	}


	/**
	 * Because pType is static, the new type applies to every later doPrint in the process, not
	 * just the next one.
	 */
	public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
		pType = type;
	}

	/**
	 * 绘制外边框
	 * 
	 * @param iPrinter
	 */
	private static void drawBorder(IBasePrinter iPrinter) {
		// The frame spans x 16 to 576 and y 96 to 688. Its left edge is pulled one MULTIPLE left
		// of top_left_x, and its top starts below band 0, so the header drawn by drawRow1Content
		// sits outside the frame.
		iPrinter.drawBorder(line_width_border, top_left_x - MULTIPLE, top_left_y
				+ row_height[0], top_right_x, frist_bottom_right_y);
	}

	/**
	 * 绘制水平分隔线
	 * 
	 * @param iPrinter
	 */
	private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
		int temp = top_left_y + row_height[0];
		// Starting from band 1's top (96) and adding each band height draws lines at y 192, 320,
		// 440, 480, 520 and 616. The loop stops before the last band because its bottom, 688, is
		// already the frame's bottom edge, just as band 1's top is the frame's top.
		for (int i = 1; i < row_height.length - 1; i++) {
			temp += row_height[i];
			int start_x = top_left_x - MULTIPLE;
			int end_x = top_right_x;
			iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
		}
	}

	/**
	 * 绘制垂直分隔线
	 * 
	 * @param iPrinter
	 */
	private static void drawVerticalSeparator(IBasePrinter iPrinter) {
		int line1_start_y = top_left_y + row_height[0];
		int line1_end_y = line1_start_y + row_height[1];
		// A thin 1-dot line at x 440 splits band 1 (y 96 to 192), separating the sender lines from
		// the pick-up mode drawn from x 464.
		iPrinter.drawLine(line_width_separator, separatorX, line1_start_y,
				separatorX, line1_end_y);

		// Band 5 (y 480 to 520) gets a 2-dot line at x 440, the boundary between the piece count
		// and the abnormal marker drawn by drawRow6Content.
		int line2_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2] + row_height[3] + row_height[4];
		int line2_end_y = line2_start_y + row_height[5];
		iPrinter.drawLine(line_width_border, separatorX, line2_start_y,
				separatorX, line2_end_y);
	}

	/**
	 * 绘制内容 ——————第一行数据
	 * 
	 * @param context
	 * @param iPrinter
	 * @param businessModeStr
	 *            业务类型
	 */
	private static void drawRow1Content(Context context, IBasePrinter iPrinter,
			String businessModeStr, int is_upstairs) {
		// These boxes use fixed y values (8 to 88, and 64 to 96) rather than row_height, so they
		// sit in the header area above the frame, partly above top_left_y.
		int business_area_start_x = row1_sep1_x;
		int business_area_start_y = 8;
		int business_area_end_x = top_right_x;
		int business_area_end_y = business_area_start_y + 10 * MULTIPLE;

		int net_address_start_y = 64;
		int net_address_end_y = net_address_start_y + 32;

		int reverse = 0;

		// The upstairs box (x 218 to 426) is always drawn; when is_upstairs is anything but 1 its
		// text is empty.
		iPrinter.drawText(218, business_area_start_y, 426, business_area_end_y,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
				is_upstairs == 1 ? "上楼" : "", fontSizeSmall, 1, reverse, 0, 0,
				PRotate.Rotate_0);// 绘制上楼

		iPrinter.drawText(business_area_start_x, business_area_start_y,
				business_area_end_x, business_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, businessModeStr, fontSizeMid, 1, reverse,
				0, 0, PRotate.Rotate_0);// 业务类型
		// The fixed site text box (y 64 to 96) overlaps the lower part of the business-type box
		// above it.
		iPrinter.drawText(business_area_start_x, net_address_start_y,
				business_area_end_x, net_address_end_y,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
				"www.shilikuaiyun.example", fontSizeSmall, 1, reverse, 0, 0,
				PRotate.Rotate_0);
	}

	/**
	 * 绘制内容 ——————第二行数据
	 * 
	 * @param iPrinter
	 * @param sender
	 *            委托人
	 * @param senderTel
	 *            委托人电话
	 * @param sendAddress
	 *            委托人地址
	 * @param pickGoodMode
	 *            提货方式
	 * @param PRODUCT_TYPE
	 *            产品类型
	 */
	private static void drawRow2Content(IBasePrinter iPrinter, String sender,
			String senderTel, String sendAddress, String pickGoodMode,
			int IS_ADVANTAGE, String PRODUCT_TYPE) {
		int row2_area_start_x = top_left_x;
		int row2_area_start_y = top_left_y + row_height[0];
		int row2_area_end_x = top_right_x;
		int row2_area_end_y = row2_area_start_y + row_height[1];

		// space is 96 / 3 = 32, so the product type takes the top 32 dots of band 1.
		int space = row_height[1] / 3;
		
		//商品类型
		int fontWidth = 31;//宽度是高度的1.1倍
		int letterFontWidth = 16;
		int letterLenght = 0;
		// A null product type is drawn as empty text, so the width below and the printer's
		// drawText both see a non-null value.
		if (PRODUCT_TYPE == null) {
			PRODUCT_TYPE = "";
		}
		if(StringUtil.isNotEmpty(PRODUCT_TYPE)){
			letterLenght = StringUtil.getLetterCount(PRODUCT_TYPE);
		}
		if (pType != IBasePrinter.PrintManufacturer.JQ) {
			fontWidth = 26;
			letterFontWidth = 11;
		}
		//按汉字与字母的宽度计算商品类型区域宽度
		int add_product_end_width = (PRODUCT_TYPE.length()-letterLenght)*fontWidth + letterLenght*letterFontWidth;
		// IS_ADVANTAGE goes in the argument slot that drawRow1Content fills with its reverse
		// variable. JQ printers get fontSizeMid here and the others fontSizeSmall, matching the
		// smaller widths chosen above.
		iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_start_x + add_product_end_width,
				row2_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER,
				0, 0, PRODUCT_TYPE,
				pType == IBasePrinter.PrintManufacturer.JQ ? fontSizeMid : fontSizeSmall, 1,
				IS_ADVANTAGE, 0, 0, PRotate.Rotate_0);
		// The sender and phone boxes both span y 120 to 200, from 8 dots above the product line's
		// bottom to 8 dots past band 1's bottom. The phone box starts at x 248 and overlaps the
		// sender box's right part.
		iPrinter.drawText(row2_area_start_x, row2_area_start_y + space - 8, 440,
				row2_area_end_y + 8, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "委托人:" + sender, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);// 委托人
		iPrinter.drawText(248, row2_area_start_y + space - 8, 440,
				row2_area_end_y + 8, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "电话:" + senderTel, fontSizeSmall, 1, 0, 0,
				0, PRotate.Rotate_0);// 委托人电话
		int row3 = 464;
		// The pick-up mode is centred in x 464 to 576 over the full band height, right of the
		// separator at 440.
		iPrinter.drawText(row3, row2_area_start_y, row2_area_end_x,
				row2_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, pickGoodMode, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);// 提货方式
	}

	/**
	 * 绘制内容 ——————第三行数据
	 * 
	 * @param iPrinter
	 * @param receiver
	 *            收件人
	 * @param receiverTel
	 *            收件人电话
	 * @param receiveAddress
	 *            收件人地址
	 * @param DISPATCH_SITE
	 *            网点名称
	 */
	private static void drawRow3Content(IBasePrinter iPrinter, String receiver,
			String receiverTel, String receiveAddress, String receiverTel2,
			String DISPATCH_SITE) {
		int row3_area_start_x = top_left_x;
		int row3_area_start_y = top_left_y + row_height[0] + row_height[1];
		int row3_area_end_x = top_right_x;
		int row3_area_end_y = row3_area_start_y + row_height[2];

		// Band 2's 128 dots split into 32-dot lines: the name from y 192, the phone from 224, and
		// the address from 256 down to 328.
		int space = row_height[2] / 4;
		String tel = "";
		// When both numbers are present they are joined as first/second; when only one is, it is
		// used alone. With neither, the phone label is followed by nothing.
		if (StringUtil.isNotEmpty(receiverTel)
				&& StringUtil.isNotEmpty(receiverTel2)) {
			tel = receiverTel + "/" + receiverTel2;
		} else if (StringUtil.isNotEmpty(receiverTel)) {
			tel = receiverTel;
		} else if (StringUtil.isNotEmpty(receiverTel2)) {
			tel = receiverTel2;
		}
		iPrinter.drawText(row3_area_start_x, row3_area_start_y,
				row3_area_end_x, row3_area_start_y + space,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "收件人："
						+ receiver, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 收件人
		if (StringUtil.isNotEmpty(DISPATCH_SITE)) {
			int length = DISPATCH_SITE.length();
			int left = 464;
			// Sites longer than four characters start 20 dots further left per extra character,
			// which widens the box. A seven-character site starts at 464 − 3 × 20 = 404; an empty
			// or null site draws nothing.
			if (length > 4) {
				left = left - (length - 4) * fontSizeSmall;
			}
			iPrinter.drawText(left, row3_area_start_y,
					row3_area_end_x, row3_area_start_y + space,
					IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0,
					DISPATCH_SITE, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 网点名称
		}

		iPrinter.drawText(row3_area_start_x, row3_area_start_y + space,
				row3_area_end_x, row3_area_start_y + space * 2,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "电话：" + tel,
				fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 收件人电话
		// The address box ends 8 dots past the band's bottom, reaching into band 3.
		iPrinter.drawText(row3_area_start_x, row3_area_start_y + space * 2,
				row3_area_end_x, row3_area_end_y + 8,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "地址:"
						+ receiveAddress, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 收件人地址

	}

	/**
	 * 绘制条形码图形
	 * 
	 * @param iPrinter
	 * @param subCodeStr
	 *            子运单号
	 */
	private static void drawBarcodeContent(IBasePrinter iPrinter,
			String subCodeStr) {
		// The barcode area is the left part of band 3: x 24 to 320 (24 + row2_sep1_x) and y 320 to
		// 440. It shares that band with the amounts drawRow4Content draws from x 320.
		int barcode_height = 10 * MULTIPLE;// 条码高度
		int bar_margin = MULTIPLE;// 内容边界
		int area_start_x = top_left_x;// start_x
		int area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2];// start_y
		int area_end_x = area_start_x + row2_sep1_x;// start_x+width
		int area_end_y = area_start_y + row_height[3];// start_y+height
		// barcode_y is 328, and bartext_y is 328 + 80 + 8 = 416, just under the bars.
		int barcode_y = area_start_y + bar_margin;
		int bartext_y = barcode_y + barcode_height + bar_margin;

		// SP printers get the number in y 416 to 448 and the barcode in the band's own box.
		if (pType == IBasePrinter.PrintManufacturer.SP) {
			iPrinter.drawText(area_start_x, bartext_y, area_end_x, bartext_y
					+ sp_fontSizeBig + bar_margin, IBasePrinter.PAlign.START,
					IBasePrinter.PAlign.CENTER, 0, barcode_y, subCodeStr, fontSizeSmall, 0, 0,
					0, 0, PRotate.Rotate_0);

			// Spaces are stripped before encoding while the text line keeps them; subCodeStr must
			// be non-null, since replace is called on it.
			iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x,
					area_end_y, IBasePrinter.PAlign.START,
					IBasePrinter.PAlign.START, 0, barcode_y,
					subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1,
					barcode_height, PRotate.Rotate_0);
		} else {
			// Other printers get the number centred in y 416 to 440, with the barcode box moved up
			// to y 304 to 416, 16 dots above the band top.
			iPrinter.drawText(area_start_x, bartext_y, area_end_x, area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, barcode_y,
					subCodeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);

			iPrinter.drawBarCode(area_start_x, area_start_y - bar_margin * 2,
					area_end_x, area_end_y - MULTIPLE * 3,
					IBasePrinter.PAlign.START, IBasePrinter.PAlign.START, 0, barcode_y,
					subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1,
					barcode_height, PRotate.Rotate_0);
		}
	}

	/**
	 * 绘制内容 ——————第四行数据
	 * 
	 * @param iPrinter
	 * @param paymentMoney
	 *            到付款
	 * @param agencyMoney
	 *            代收货款
	 * @param baoJiaMoney
	 *            保价款
	 */
	private static void drawRow4Content(IBasePrinter iPrinter,
			String paymentMoney, String agencyMoney, String baoJiaMoney) {
		int row4_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2];
		int row4_area_end_x = top_right_x;
		int row4_area_end_y = row4_area_start_y + row_height[3];

		// space is 120 / 3 = 40, giving lines at y 320, 360 and 400, all from x 320 beside the
		// barcode. A null amount prints as the text null, because Java string concatenation turns
		// null into "null".
		int space = (row4_area_end_y - row4_area_start_y) / 3;
		iPrinter.drawText(320, row4_area_start_y, row4_area_end_x,
				row4_area_start_y + space, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "到付款：" + paymentMoney, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);// 到付款
		iPrinter.drawText(320, row4_area_start_y + space, row4_area_end_x,
				row4_area_start_y + space * 2, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "代收货款：" + agencyMoney, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);// 代收货款
		iPrinter.drawText(320, row4_area_start_y + space * 2, row4_area_end_x,
				row4_area_end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "保价金额：" + baoJiaMoney, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);// 保价金额
	}

	/**
	 * 绘制内容 ——————第五行数据
	 * 
	 * @param iPrinter
	 * @param weightAndVol
	 *            重量、体积
	 * @param packageType
	 *            包装方式
	 */
	private static void drawRow5Content(IBasePrinter iPrinter,
			String weightAndVol, String packageType) {
		int row5_area_start_x = top_left_x;
		int row5_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2] + row_height[3];
		int row5_area_end_x = top_right_x;
		int row5_area_end_y = row5_area_start_y + row_height[4];

		// Band 4 (y 440 to 480) splits at x 276, with the weight and volume centred on the left
		// and the packaging centred on the right.
		iPrinter.drawText(row5_area_start_x, row5_area_start_y, 276,
				row5_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, weightAndVol, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);// 重量、体积
		iPrinter.drawText(276, row5_area_start_y, row5_area_end_x,
				row5_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, packageType, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);// 包装方式
	}

	/**
	 * 绘制内容 ——————第六行数据
	 * 
	 * @param iPrinter
	 * @param receipt
	 *            回单号
	 * @param piece
	 *            件数
	 * @param siteAbnormal
	 *            是否异常(0不是，1是)
	 */
	private static void drawRow6Content(IBasePrinter iPrinter, String receipt,
			String piece, int siteAbnormal) {
		int row6_area_start_x = top_left_x;
		int row6_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2] + row_height[3] + row_height[4];
		int row6_area_end_x = top_right_x;
		int row6_area_end_y = row6_area_start_y + row_height[5];

		// Band 5 (y 480 to 520) has three cells: receipt from 24 to 340, piece count from 340 to
		// 440, and the marker from 440 to 576, against the line drawn at x 440.
		iPrinter.drawText(row6_area_start_x, row6_area_start_y, 340,
				row6_area_end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "回单号:" + receipt, fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);// 回单号
		iPrinter.drawText(340, row6_area_start_y, 440, row6_area_end_y,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, piece + "件",
				fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 件数
		// Only a value of exactly 1 draws the marker. It passes 1 in the slot drawRow1Content uses
		// for reverse, where the other cells pass 0.
		if (siteAbnormal == 1) {
			iPrinter.drawText(440, row6_area_start_y, row6_area_end_x,
					row6_area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, "报备货物",
					fontSizeSmall, 1, 1, 0, 0, PRotate.Rotate_0);// 是否异常
		}
	}

	/**
	 * 绘制内容 ——————第七行数据
	 * 
	 * @param iPrinter
	 * @param matchType
	 *            匹配类型
	 */
	private static void drawRow7Content(IBasePrinter iPrinter, String matchType) {
		int row7_area_start_x = top_left_x;
		int row7_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2] + row_height[3] + row_height[4]
				+ row_height[5];
		int row7_area_end_x = top_right_x;
		int row7_area_end_y = row7_area_start_y + row_height[6];

		// space is 96 / 3 = 32 over band 6 (y 520 to 616): signature and date from 520, ID number
		// from 552, and remark with match type from 584.
		int space = row_height[6] / 3;
		// This half-width value, 288, is overwritten further down before it is read.
		int matchTypeStartX = row7_area_end_x / 2;
		iPrinter.drawText(row7_area_start_x, row7_area_start_y, separatorX, row7_area_start_y
				+ space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0,
				"收件人签名：", fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 收件人签名
		// The date box (x 408 to 576) overlaps the right end of the signature box, which runs to x
		// 440.
		iPrinter.drawText(408, row7_area_start_y, 576, row7_area_start_y
				+ space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0,
				"年    月    日", fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 盖章日期
		iPrinter.drawText(row7_area_start_x, row7_area_start_y + space,
				row7_area_end_x, row7_area_start_y + space * 2,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "身份证号：",
				fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 身份证号
		// The remark box ends at 32 + 288 = 320.
		iPrinter.drawText(row7_area_start_x, row7_area_start_y + space * 2,
				space + 288, row7_area_end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "备注：", fontSizeSmall, 1, 0, 0, 0,
				PRotate.Rotate_0);// 备注
		// Match type starts one char_width after the remark box, at 320 + 24 = 344, or at 336 on
		// ZP printers after the MULTIPLE shift.
		matchTypeStartX = space + 288;
		matchTypeStartX += char_width;
		// 芝浦横向继续偏移
		if (pType == IBasePrinter.PrintManufacturer.ZP) {
			matchTypeStartX -= MULTIPLE;
		}

		iPrinter.drawText(matchTypeStartX, row7_area_start_y + space * 2,
				row7_area_end_x, row7_area_end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "匹配类型:" + matchType, fontSizeSmall, 1, 0,
				0, 0, PRotate.Rotate_0);// 匹配类型:
	}

	/**
	 * 绘制内容 ——————第八行数据
	 * 
	 * @param iPrinter
	 */
	private static void drawRow8Content(IBasePrinter iPrinter,
			String printTime) {
		int row5_area_start_x = top_left_x;
		int row5_area_start_y = top_left_y + row_height[0] + row_height[1]
				+ row_height[2] + row_height[3] + row_height[4]
				+ row_height[5] + row_height[6];
		int row5_area_end_x = top_right_x;
		int row5_area_end_y = row5_area_start_y + row_height[7];
		// Band 7 (y 616 to 688) splits into two 36-dot lines: a fixed notice, then the service
		// prompt with the time.
		int space = row_height[7] / 2;

		// An empty printTime falls back to the string DateUtil.getYearMonthDayHourStr returns when
		// the label is drawn.
		String s = StringUtil.isEmpty(printTime) ? DateUtil
				.getYearMonthDayHourStr() : printTime;

		iPrinter.drawText(row5_area_start_x, row5_area_start_y,
				row5_area_end_x, row5_area_start_y + space,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0,
				"签收前请查验货物，您的签名意味着货物已正常签收", fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 签收前请查验货物

		iPrinter.drawText(row5_area_start_x, row5_area_start_y + space,
				row5_area_end_x, row5_area_end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, "关注示例快运微信号评价服务  " + s,
				fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);// 评价服务提示及打印时间
	}

}
