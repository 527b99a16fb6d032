/*
 * Lays out and prints a 600 by 720 dot label for one piece of a shipment through an IBasePrinter.
 * doPrint tidies the title and province flag, opens the page, and draws the border and the row and
 * column grid. It then fills each zone with text and barcodes and calls print last. Every drawing
 * helper derives its boxes from the same margin and row_height constants, so changing one row
 * height moves every zone below it. The static pType, set through setPrinterType and JQ by
 * default, picks font sizes, alignment and offsets per printer make, and all callers share it.
 */
package com.galnotra.printermethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;

/**
 **********************************************************
 * @info 5寸标签打印
 **********************************************************
 */
public class ANPrintUtils5_yyz {

	/** 打印类型 */
	private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

	/**
	 * Scale factor for the side barcode height in drawBarcodeContent: 7 * 8 gives 56 dots.
	 */
	private static final int MULTIPLE = 8;

	private static final int page_width = 600;
	private static final int page_height = 720;
	private static final int margin_vertical = 32;
	private static final int margin_horizontal = 24;
	/**
	 * Width of one route cell. drawVerticalSeparator takes 600 / 110 = 5 cells, with dividers at x
	 * = 134, 244, 354 and 464.
	 */
	private static final int routeSpace = 110;

	/**
	 * Left edge of the small goods-property box in row 1 (272). ZP printers shift it right by 32.
	 */
	private static final int row1_icon_width = 180 + 92;
	private static final int row1_sep1_x = 180 + 92 + 24;

	private static final int row36_column1_width = 56 + 24;
	/**
	 * Right edge of the two-character label column: 80 + 24 = 104.
	 */
	private static final int row36_sep1_x = row36_column1_width + margin_horizontal;

	private static final int row37_column3_width = 360 - 216;
	/**
	 * Left edge of the right-hand column: 600 - 24 - 144 = 432. Rows 2 and 4 separators start
	 * here, and the main text areas end here.
	 */
	private static final int row37_sep2_x = page_width - margin_horizontal - row37_column3_width;

	private static final int vbarcode_height = 64;

	private static final int bottom_left_x = margin_horizontal;
	/**
	 * Bottom limit of all content, 720 - 32 = 688. The last grid row runs from 552 down to this
	 * line.
	 */
	private static final int bottom_left_y = page_height - margin_vertical;
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	private static final int top_right_x = page_width - margin_horizontal;
	private static final int top_right_y = margin_vertical;
	private static final int bottom_right_x = page_width - margin_horizontal;
	private static final int bottom_right_y = page_height - margin_vertical;
	private static final int border_width = page_width - margin_horizontal - margin_horizontal;
	private static final int border_height = page_height - margin_vertical - margin_vertical;

	private static final int line_width_border = 2;
	private static final int line_width_separator = 1;

	/**
	 * Heights of the rows, stacked from top_left_y = 32. They give the boundaries 88, 152, 216,
	 * 256, 344, 424, 488 and 552. Only the first eight entries are summed anywhere; the bottom
	 * area is bounded by bottom_left_y instead.
	 */
	private static final int[] row_height = { 56, 64, 64, 40, 88, 80, 64, 64, 216 };

	public static final int fontSizeBig = 36;
	public static final int sp_fontSizeBig = 24;
	public static final int fontSizeMid = 28;
	public static final int fontSizeSmall = 20;


	/**
	 * 打印
	 */
	public static void doPrint(Context ctx, IBasePrinter printer, String printCode, String title,
							   String interModel, String chkCode, String consignee,
							   String consigneeAddr, String itemCount, String count_idx,
							   String orderMode, String packMode, String subCode,String weight
			,String vechcleInfo,String provinceEqual,String tiji,String turnFlag,String orderOtherDesc,
							   String goodsPropName,int boldState, double operationWeight,String parentsiteName,boolean isLocalnetCode) {
		// For a fragile-goods title, only the text inside the first ASCII or full-width
		// parentheses is kept. For example, "易碎品(Glass)" becomes "Glass" and is what rows 1 and 2
		// receive.
		if(StringUtil.isNotEmpty(title)){
			if(title.contains("易碎品(")){
				title = title.substring(title.indexOf("(")+1, title.indexOf(")"));
			}else if(title.contains("易碎品（")){
				title = title.substring(title.indexOf("（")+1, title.indexOf("）"));
			}
		}
		// drawContentText calls equals on this value, so null or empty becomes "0". Only "1"
		// switches the time-limit text to the alternate style.
		if(StringUtil.isEmpty(provinceEqual)){
			provinceEqual = "0";
		}
		// 打开标签
		printer.pageSetup(0, 0, page_width, page_height);

		// The grid is drawn before any text, and each later helper places text inside the cells
		// these lines define.
		drawBorder(printer);

		drawHorizontalSeparator(printer);

		drawVerticalSeparator(printer);

		drawRow1Content(ctx, printer, title, weight, itemCount,boldState,goodsPropName);

		drawRow2Content(printer, printCode, title, turnFlag,boldState);

		drawContentText(printer,interModel,chkCode,consignee,consigneeAddr,vechcleInfo,ctx,
				title,provinceEqual,orderOtherDesc,boldState,parentsiteName,isLocalnetCode);

		draw37Column3Content(printer, itemCount, count_idx, packMode, weight, title, orderMode,tiji,boldState,operationWeight);

		drawBarcodeContent(printer, subCode);

		// 系统标识
		drawSysFlag(printer);

		// 打印输出
		printer.print();
	}

	/**
	 * 设置打印模式
	 */
	public static void setPrinterType(IBasePrinter.PrintManufacturer printerType) {
		// pType is static, so the make set here applies to every later doPrint call from any
		// caller until it is set again.
		pType = printerType;
	}

	/**
	 * 边框
	 */
	private static void drawBorder(IBasePrinter printer) {
		// The border is inset 67 dots on the left (x = 91) for the top rows. It sits 4 dots above
		// bottom_left_y (y = 684).
		int border_left_x = bottom_left_x + 67;
		int border_right_x = top_right_x;
		int border_bottom_y = bottom_left_y - 4;
		int border_top_y = top_left_y + row_height[0];
		// The left edge at x = 24 is drawn only from y = 424 downward. Above that, the left side
		// is formed by the x = 91 separator.
		int border_center_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5];

		printer.drawLine(line_width_border, bottom_left_x, border_center_y, bottom_left_x, border_bottom_y); // 左边1
		printer.drawLine(line_width_border, border_left_x, border_top_y, border_right_x, border_top_y); // docket上边
		printer.drawLine(line_width_border, border_right_x, border_top_y, border_right_x, border_bottom_y); // 右边
		printer.drawLine(line_width_border, bottom_left_x, border_bottom_y, border_right_x, border_bottom_y); // 底部
	}

	/**
	 * 横向分隔
	 */
	private static void drawHorizontalSeparator(IBasePrinter printer) {
		int temp = top_left_y;
		int border_left_x = bottom_left_x + 67;
		int border_right_x = top_right_x;

		// The loop stops before the last row_height entry, so lines are drawn at y = 88, 152, 216,
		// 256, 344, 424, 488 and 552, and the bottom border closes the last row.
		for (int i = 0; i < row_height.length - 1; i++) {
			temp = temp + row_height[i];
			int start_x = margin_horizontal;
			int end_x = border_right_x;

			// Lines after row indexes 1 and 3 (y = 152 and 256) span only the right column from x
			// = 432. Lines after indexes 0, 2 and 4 start at x = 91. Later lines run across the
			// full width from x = 24.
			if (i == 1 || i == 3) // 物品行, 送货上门
				start_x = row37_sep2_x; // 不延伸到左边
			else if (i == 0 || i == 2 || i == 4) // 始发终到行
				start_x = border_left_x;
			printer.drawLine(line_width_border, start_x, temp, end_x, temp);
		}
	}

	/**
	 * 纵向分隔
	 */
	private static void drawVerticalSeparator(IBasePrinter printer) {
		int border_left_x = bottom_left_x + 67;

		int row3_start_y = top_left_y + row_height[0] + row_height[1];
		// These names do not match the array indexes: row6_start_y is 424 and row4_start_y is 344.
		int row6_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];
		int row2_start_y = top_left_y + row_height[0];
		int row4_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4];

		// 1. 主信息
		printer.drawLine(line_width_separator, border_left_x, row2_start_y, border_left_x, row4_start_y + row_height[5]); // 该列一起
		printer.drawLine(line_width_separator, row37_sep2_x, row2_start_y, row37_sep2_x, row4_start_y); // 该列一起

		// 2. 路由/子码
		int row7_start_y = row6_start_y + row_height[6];
		int row8_start_y = row7_start_y + row_height[7];
		int count = page_width / routeSpace;
		// Starting at i = 1 skips a divider on the left border. With count = 5, four dividers
		// split each of the two route rows (424 to 488 and 488 to 552) into five cells.
		for (int i = 1; i < count; i++) {
			int start_x = margin_horizontal + (i * routeSpace);
			printer.drawLine(line_width_separator, start_x, row6_start_y, start_x, row7_start_y); // 该列一起
			printer.drawLine(line_width_separator, start_x, row7_start_y, start_x, row8_start_y); // 该列一起
		}
		// Splits the bottom row at x = 214. The time-limit text goes left of it and the barcode
		// area right of it.
		printer.drawLine(line_width_separator, 190 + margin_horizontal, row8_start_y, 190 + margin_horizontal, bottom_left_y);
	}

	/**
	 * 绘制行1内容
	 */
	private static void drawRow1Content(Context ctx, IBasePrinter printer, String title,
										String weight, String itemCount,int boldState,String goodsPropName) {
		int small_area_start_x = row1_icon_width;
		int small_area_width = 48;
		if(pType == IBasePrinter.PrintManufacturer.ZP) {
			// On ZP the small box moves from x = 272 to 304, and the title box after it moves from
			// 352 to 384.
			small_area_start_x += 32;
		}
		int small_area_end_x = small_area_start_x + small_area_width;
		int small_area_start_y = top_left_y;
		int small_area_end_y = small_area_start_y + row_height[0]; // 88

		int business_area_start_x = small_area_end_x + 32; // 大字区域
		int business_area_start_y = top_left_y;
		int business_area_end_x = top_right_x;
		int business_area_end_y = business_area_start_y + row_height[0] - 4;

		if(pType == IBasePrinter.PrintManufacturer.ZP){
			// Titles longer than four characters are printed smaller: 20 instead of 28 on ZP, and
			// 28 instead of 36 elsewhere. On ZP the second alignment changes to CENTER for long
			// titles.
			printer.drawText(business_area_start_x, business_area_start_y, business_area_end_x,
					business_area_end_y, IBasePrinter.PAlign.CENTER, title.length()>4?IBasePrinter.PAlign.CENTER:IBasePrinter.PAlign.START, 0, 0, title,
					title.length()>4?20:28, 1, boldState,0, 1, IBasePrinter.PRotate.Rotate_0);
		}else{
			printer.drawText(business_area_start_x, business_area_start_y, business_area_end_x,
					business_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, title,
					title.length()>4?28:36, 1, boldState,0, 0, IBasePrinter.PRotate.Rotate_0);
		}
		if(StringUtil.isNotEmpty(goodsPropName)){
			// The three known property names become two-letter codes that fit the 48-dot box. Any
			// other value prints as given.
			switch(goodsPropName){
				case "重抛":
					goodsPropName = "ZP";
					break;
				case "轻抛":
					goodsPropName = "QP";
					break;
				case "纯重":
					goodsPropName = "CZ";
					break;
				default:
					break;
			}
			if(pType == IBasePrinter.PrintManufacturer.ZP){
				printer.drawText(small_area_start_x, small_area_start_y, small_area_end_x, small_area_end_y,
						IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.START,
						0, 0,
						goodsPropName, 28, 1, 0, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}else{
				printer.drawText(small_area_start_x, small_area_start_y, small_area_end_x, small_area_end_y,
						IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.CENTER,
						0, 0,
						goodsPropName, 28, 1, 0, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}
		}
	}

	/**
	 * 绘制行2内容
	 */
	private static void drawRow2Content(IBasePrinter printer, String printCode, String title,
										String ctype,int boldState) {
		int row2_area_start_x = margin_horizontal + 64;
		int row2_area_start_y = top_left_y + row_height[0];
		int row2_area_end_x = row37_sep2_x - 2;
		int row2_area_end_y = row2_area_start_y + row_height[1];
		String c_Type = "";
		// Turn flag "0" appends "转". Any other non-empty value appends "退". Null or empty appends
		// nothing.
		if(StringUtil.isNotEmpty(ctype)){
			if(ctype.equals("0")){
				c_Type = "转";
			}else{
				c_Type = "退";
			}
		}
		// Only the font size differs per make: 24 for SP, 28 for ZP and 36 otherwise. The box is
		// always x 88 to 430, y 88 to 152.
		if (pType == IBasePrinter.PrintManufacturer.SP) { // 上普
			printer.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, printCode + c_Type,
					sp_fontSizeBig, 1, boldState, 0, 0, IBasePrinter.PRotate.Rotate_0);
		} else if(pType == IBasePrinter.PrintManufacturer.ZP){
			printer.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, printCode + c_Type,
					fontSizeMid, 1, boldState, 0, 0, IBasePrinter.PRotate.Rotate_0);
		} else {
			printer.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, printCode + c_Type,
					fontSizeBig, 1, boldState, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}
	}

	/**
	 * 行36 表头
	 */
	private static void drawLableText(IBasePrinter printer) {
		String labels[] = { "目的分拨", "到达网点", "路径", "详细地址" };
		int offset = 2;
		int temp = top_left_y + row_height[0] + row_height[1];
		for (int i = 0; i < labels.length; i++) {
			// Each four-character label is split into two lines of two characters. The first sits
			// in the upper half of its row, for example 152 to 184 for the first label.
			String labelLine1 = labels[i].substring(0, 2);
			String labelLine2 = labels[i].substring(2);
			int label_area_start_x = margin_horizontal;
			int label_area_start_y = temp;
			int label_area_end_x = row36_sep1_x;
			// Label i uses row_height[i + 2], so the four labels fill rows 152 to 216, 216 to 256,
			// 256 to 344 and 344 to 424.
			int label_area_end_y = temp + row_height[i + offset];
			temp = temp + row_height[i + offset];
			int line1_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;

			printer.drawText(label_area_start_x, label_area_start_y, label_area_end_x, line1_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.END, 0, 0, labelLine1, fontSizeSmall, 1, 0, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
			printer.drawText(label_area_start_x, line1_y, label_area_end_x, label_area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.START, 0, 0, labelLine2, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}
	}

	/**
	 * 行36 内容
	 */
	private static void drawContentText(IBasePrinter printer,String centerName, String destinationStr, String userSite,
										String consigneeAddr, String routerCode, Context ctx,
										String title,String siteProvinceEqual,String areaInfo,int boldState,String parentsiteName,boolean isLocalnetCode){
		// reverse3 goes into the argument slot where other calls pass boldState, and only for the
		// time-limit text at the bottom left.
		int reverse3 = siteProvinceEqual.equals("1") ? 1 : 0;
		int reverse2 = 0;
		int area_start_x = margin_horizontal + row36_column1_width;
		int row3_start_y = top_left_y + row_height[0] + row_height[1];
		int row4_start_y = row3_start_y + row_height[2];
		int row5_start_y = row4_start_y + row_height[3];
		int row6_start_y = row5_start_y + row_height[4];
		int row7_start_y = row6_start_y + row_height[5];
		int row8_start_y = row7_start_y + row_height[6];
		int row9_start_y = row8_start_y + row_height[7];
		int area_end_x = row37_sep2_x;
		int text_margin = 10;
		int text_start_x = area_start_x + text_margin;

		int textoffset = 2;

		int center_area_start_x = margin_horizontal + 64;
		int center_area_start_y = row3_start_y;
		int center_area_end_x = area_end_x - textoffset;
		int center_area_end_y = row4_start_y;
		// The word "中心" is removed before printing so the centre name fits in the 88 to 430 box,
		// row 152 to 216.
		centerName = centerName.replace("中心","");
		if (pType == IBasePrinter.PrintManufacturer.SP) {
			printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, centerName, sp_fontSizeBig, 1,
					boldState, 0, 0, IBasePrinter.PRotate.Rotate_0);

		}else if (pType == IBasePrinter.PrintManufacturer.ZP){
			printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
					IBasePrinter.PAlign.CENTER , IBasePrinter.PAlign.START, 0, 0, centerName, fontSizeBig, 1, boldState, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		} else {
			printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, centerName, fontSizeBig, 1,
					boldState, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}

		int dest_area_start_x = margin_horizontal + 64;
		int dest_area_start_y = row4_start_y + 24;
		int dest_area_end_x = area_end_x;
		int dest_area_end_y = row6_start_y;
		if(isLocalnetCode){
			// For local-net codes the name shown above the destination is looked up from
			// destinationStr and replaces the parentsiteName argument.
			parentsiteName = SiteManager.getInstance(ctx).querySiteNameOneBySiteName(destinationStr);
		}
		if (pType == IBasePrinter.PrintManufacturer.JQ) { // 济强
			printer.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentsiteName,
					fontSizeBig, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}else if (pType == IBasePrinter.PrintManufacturer.SP) { //上普
			printer.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentsiteName,
					sp_fontSizeBig, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		} else {
			dest_area_start_y = row4_start_y;
			printer.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.END, 0, 0, parentsiteName,
					fontSizeMid, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}

		// The destination fills rows 256 to 344. Only JQ passes 1 in the fifth argument after the
		// text; other makes pass 0.
		if(pType == IBasePrinter.PrintManufacturer.JQ){
			printer.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationStr,
					fontSizeMid, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}else {
			printer.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationStr,
					fontSizeMid, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}

		// 路由区
		int route_area_start_x = margin_horizontal;
		int route_area_start_y = row7_start_y;
		int route_area_end_y = row8_start_y;
		int length = 5; // 路由长度

		if(reverse2 == 1){ // 反色时补齐空路由格
			if(StringUtil.isEmpty(routerCode)){
				routerCode = " "+"|"+" "+"|"+" "+"|"+" "+"|"+" ";
			}else if(routerCode.contains("|")){
				String[] routerCodeToLength = routerCode.split("\\|");
				if(routerCodeToLength.length < 5){
					for(int i=routerCodeToLength.length; i<=5;i++){
						routerCode += " "+"|";
					}
				}
			}
		}
		// At most five segments, split on "|", are printed, one per 110-dot cell. Cell j spans x =
		// 26 + 110j to 132 + 110j, in the row 424 to 488.
		if(StringUtil.isNotEmpty(routerCode)){
			String[] routerCodeArr = routerCode.split("\\|");
			if (routerCodeArr.length < length)
				length = routerCodeArr.length;
			for (int j = 0; j < length; j++) {
				String cityCode = routerCodeArr[j];
				cityCode = cityCode.replace("分拨中心", "");
				// After "分拨中心" is removed, names longer than five characters wrap after four. For
				// example, "ABCDEFG" prints "ABCD" in 424 to 456 and "EFG" in 456 to 488.
				if (cityCode.length() > 5) {
					int halfRoute = (row8_start_y - row7_start_y) / 2;
					String[] cityRoute = new String[2];
					cityRoute[0] = cityCode.substring(0, 4);
					cityRoute[1] = cityCode.substring(4);
					printer.drawText(j * routeSpace + route_area_start_x + textoffset, route_area_start_y,
							(j + 1) * routeSpace + route_area_start_x - textoffset, route_area_end_y - halfRoute,
							IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, cityRoute[0], fontSizeSmall, 0,
							reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
					printer.drawText(j * routeSpace + route_area_start_x + textoffset, route_area_end_y - halfRoute,
							(j + 1) * routeSpace + route_area_start_x - textoffset, route_area_end_y,
							IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, cityRoute[1], fontSizeSmall, 0,
							reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
				} else {
					printer.drawText(j * routeSpace + route_area_start_x + textoffset, route_area_start_y,
							(j + 1) * routeSpace + route_area_start_x - textoffset, route_area_end_y,
							IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, cityCode, fontSizeSmall, 0,
							reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
				}
			}
		}

		// 路由下方区域信息, "-1"显示为空
		if (StringUtil.isNotEmpty(areaInfo) && areaInfo.contains(",")) {
			String[] areaList = areaInfo.split(",");
			for (int k = 0; k < areaList.length; k++) {
				printer.drawText(k * routeSpace + route_area_start_x + textoffset, route_area_end_y,
						(k + 1) * routeSpace + route_area_start_x - textoffset, row9_start_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
						areaList[k].equals("-1") ? "" : areaList[k], fontSizeSmall, 0, 0, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}
		}

		int text_start_y = row6_start_y + text_margin; // 表体区域 - 地址
		int text_height = 34 + 64;
		int text_end_x = top_right_x - text_margin;

		int rec_area_start_y = row6_start_y + text_margin;
		int rec_area_end_y = row7_start_y - text_margin;
		// The address is drawn start-aligned from x = 108 to 432, 10 dots inside the 344 to 424
		// row.
		printer.drawText(margin_horizontal + 64 + 20, rec_area_start_y, area_end_x, rec_area_end_y,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, consigneeAddr, fontSizeSmall, 0,
				0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		int subIndex = userSite.indexOf("(");
		// Half of the 136-dot bottom row: (688 - 552) / 2 = 68. The first time-limit line then
		// spans 552 to 612, eight dots short of the halfway point.
		int space1 = (bottom_left_y - row9_start_y) / 2;

		// 表体区域 - 时效
		int site_line1_y = row9_start_y;
		int site_line2_y = site_line1_y + space1 - 8;
		String contentLine1 = subIndex < 0 ? userSite : userSite.substring(0, subIndex);
		// A userSite with "(" ends with one closing character. For example, "A(B C)" prints "A" on
		// the first line and "B" and "C" on the next two; without "(" the whole name prints on the
		// first line.
		String contentLine2 = subIndex < 0 ? "" : userSite.substring(subIndex + 1, userSite.length() - 1);
		printer.drawText(margin_horizontal, site_line1_y, 190 + margin_horizontal,
				site_line2_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, contentLine1,
				fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);
		// The remaining 612 to 688 is halved (38 each). The first two space-separated words of the
		// bracketed part print at 612 to 650 and 650 to 688.
		int helfTime = (bottom_left_y - site_line2_y) / 2;
		// Without "(" contentLine2 is empty, so sTime is a single empty string and both lower
		// lines print blank.
		String[] sTime = contentLine2.split(" ");
		printer.drawText(margin_horizontal, site_line2_y, 190 + margin_horizontal,
				bottom_left_y - helfTime, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, sTime[0],
				fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);
		printer.drawText(margin_horizontal, site_line2_y + helfTime, 190 + margin_horizontal,
				bottom_left_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, sTime.length > 1 ? sTime[1] : "", fontSizeSmall,
				0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);

	}

	/**
	 * 行37 第n件开始
	 */
	private static void draw37Column3Content(IBasePrinter printer, String itemCount, String count_idx,
											 String packMode, String formatedWeight,
											 String title, String orderMode,String tiji,int boldState,double operationWeight) {

		// The column spans x = 432 to 576, matching the right-hand cells of the grid.
		int area_start_x = page_width - margin_horizontal - row37_column3_width;
		int area_end_x = top_right_x;

		int row2_start_y = top_left_y + row_height[0];
		int row3_start_y = top_left_y + row_height[0] + row_height[1];
		int row4_start_y = row3_start_y + row_height[2];
		int row5_start_y = row4_start_y + row_height[3];
		int row6_start_y = row5_start_y + row_height[4];
		int row7_start_y = row6_start_y + row_height[5];

		if (pType == IBasePrinter.PrintManufacturer.JQ) {
			// "index/total", for example "2/5", fills row 88 to 149. Only the font size changes
			// per make: 36 for JQ, 24 for SP and 28 for the rest.
			printer.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, count_idx + "/" + itemCount, fontSizeBig, 1, boldState, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		} else if(pType == IBasePrinter.PrintManufacturer.SP){
			printer.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, count_idx + "/" + itemCount, sp_fontSizeBig, 1, boldState, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		}else {
			printer.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, count_idx + "/" + itemCount, fontSizeMid, 1, boldState, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		}

		// Packaging text longer than six characters is split after the sixth. halfPack comes from
		// the 40-dot row below (20), giving boxes 155 to 196 and 172 to 216.
		if (packMode.length() > 6) {
			int halfPack = (row5_start_y - row4_start_y) / 2;
			String packParts[] = new String[2];
			packParts[0] = packMode.substring(0, 6);
			packParts[1] = packMode.substring(6);
			printer.drawText(area_start_x, row3_start_y + 3, area_end_x, row4_start_y - halfPack,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, packParts[0], fontSizeSmall, 1,
					boldState, 0, 0, IBasePrinter.PRotate.Rotate_0);
			printer.drawText(area_start_x, row3_start_y + halfPack, area_end_x, row4_start_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, packParts[1], fontSizeSmall, 1, boldState, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		} else {
			printer.drawText(area_start_x, row3_start_y + 3, area_end_x, row4_start_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, packMode, fontSizeSmall, 1, boldState, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		}

		// The delivery mode "派送" is shown as "送货上门". Other modes print unchanged.
		String thirdLine = "派送".equals(orderMode) ? "送货上门" : orderMode;
		// 第3行送货类型
		printer.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, thirdLine, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

		// The double is concatenated directly, so 12 prints as "12.0kg/" and 12.5 as "12.5kg/".
		String jiDan = operationWeight + "kg" + "/"; // 议价重量
		// A weight that already contains "kg" is left alone. For example, "30" becomes "30kg".
		String weight =  formatedWeight.contains("kg") ?formatedWeight: formatedWeight + "kg"; // 重量
		String tijiText;
		if(StringUtil.isEmpty(tiji)){
			tijiText = "";
		}else{
			tijiText = tiji+"m3"; // 体积
		}
		// The 88-dot row 256 to 344 is cut into thirds of 29. The three lines print at 256 to 286,
		// 285 to 315 and 314 to 344: operation weight, volume, then weight.
		int halfTiji = (row6_start_y - row5_start_y) / 3;
		// The volume only gets a trailing "/" when present, for example "0.3m3/". An empty volume
		// leaves the middle line blank.
		if(StringUtil.isNotEmpty(tiji)){
			tijiText += "/";
		}
		printer.drawText(area_start_x, row5_start_y, area_end_x, row6_start_y - halfTiji*2, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, jiDan, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		printer.drawText(area_start_x, row5_start_y + halfTiji, area_end_x, row6_start_y - halfTiji,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, tijiText, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
		printer.drawText(area_start_x, row5_start_y + halfTiji*2, area_end_x, row6_start_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, weight, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
	}

	/**
	 * 底部条码
	 */
	private static void drawBarcodeContent(IBasePrinter printer, String secondCodeStr) {
		int barcode_height = 64;

		int bar_margin = 3;
		int area_start_x = margin_horizontal + 144;
		// The area starts 3 dots below y = 552 (555). The bar starts at 558, and the text starts
		// at 625 after the 64-dot bars and another 3-dot gap.
		int area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4]
				+ row_height[5] + row_height[6] + row_height[7] + bar_margin;
		int area_end_x = top_right_x;
		int area_end_y = bottom_left_y;

		int barcode_y = area_start_y + bar_margin;
		int bartext_y = barcode_y + barcode_height + bar_margin;

		// 9/18 is integer division, so 0 is passed in that argument.
		printer.drawText(area_start_x, bartext_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, secondCodeStr, fontSizeSmall, 9/18, 0, 0, 0,
				IBasePrinter.PRotate.Rotate_0);

		// Spaces are removed before encoding as CODE128, while the text line above keeps them.
		printer.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.START, 0, barcode_y, secondCodeStr.replace(" ", ""),
				IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_0);

		// 竖向条码
		if(pType == IBasePrinter.PrintManufacturer.ZP){
			drawLeftBarcodeContent(printer, secondCodeStr);
		}else{
			int barcode_area_start_x = row36_column1_width;
			int barcode_area_start_y = row_height[5] + 32 - 8;
			int barcode_area_end_x = top_right_x - area_start_x;
			int barcode_area_end_y = barcode_area_start_y + row_height[1];
			int sbarcode_y = barcode_area_start_y + bar_margin;
			printer.drawBarCode(barcode_area_start_x, barcode_area_start_y, barcode_area_end_x, barcode_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, sbarcode_y, secondCodeStr.replace(" ", ""),
					IBasePrinter.PBarcodeType.CODE128, 1, 7 * MULTIPLE, IBasePrinter.PRotate.Rotate_90);
		}
	}

	private static void drawLeftBarcodeContent(IBasePrinter printer,String secondCodeStr){
		int barcode_height = 48;

		int area_start_x = 18;
		// Starts from the top of the 344 to 424 row, then moves the box 40 dots down to 384 to
		// 464. The 48-dot bars are rotated 90 degrees.
		int area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];

		int area_end_x = area_start_y;
		int area_end_y = area_start_y + row_height[5];

		area_start_y += 40;
		area_end_y += 40;

		printer.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y,
				IBasePrinter.PAlign.START, IBasePrinter.PAlign.START, 0, 0, secondCodeStr.replace(" ", ""),
				IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_90);
	}
	/**
	 * 是否小件
	 */
	private static boolean isSmallCargo(String weight, String itemCount, Context ctx) {
		boolean isSmallCargo = false;
		String tempWeight;
		try {
			// Returns false when either input is empty. Otherwise, weight per piece is compared
			// with the global parameter; "30kg" with "3" gives 10. Any parse failure is printed
			// and also returns false.
			if (StringUtil.isNotEmpty(weight) && StringUtil.isNotEmpty(itemCount)) {
				tempWeight = weight;
				if (tempWeight.contains("kg")) {
					tempWeight = tempWeight.replace("kg", "");
				}
				if (Double.parseDouble(tempWeight) / Integer.parseInt(itemCount) <= Double
						.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam()))
					isSmallCargo = true;
				else
					isSmallCargo = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSmallCargo;
	}

	/**
	 * 获取图片
	 *
	 * @param context
	 * @return
	 */
	private static Bitmap getBitmap(Context context) {
		@SuppressWarnings("deprecation")
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.small);
		return bitmap;
	}

	/**
	 * 渲染对应图片
	 *
	 * @param context
	 * @param printer
	 */
	private static void drawDlam(Context context, IBasePrinter printer) {
		int area_start_x = margin_horizontal + row36_column1_width;
		// 56 + 32 + 64 + 64 + 16 = 232, so the 200 by 200 image is placed at x 104, y 232.
		int area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + 16;

		printer.drawGraphic(area_start_x, area_start_y, 200, 200, getBitmapDlam(context));
	}

	/**
	 * 获取图片
	 *
	 * @param context
	 * @return
	 */
	private static Bitmap getBitmapDlam(Context context) {
		@SuppressWarnings("deprecation")
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_400);
		return bitmap;
	}

	/**
	 * 系统标识
	 */
	private static void drawSysFlag(IBasePrinter printer) {
		// 系统标识
		int text_x = top_right_x;
		int text_y = bottom_left_y;

		// The single "p" marker sits near the bottom-right corner: at (584, 654) on ZP and at
		// (570, 666) on other makes.
		if(pType == IBasePrinter.PrintManufacturer.ZP) {
			text_x += 8;
			text_y -= 34;
		}else{
			text_x -= 6;
			text_y -= 22;
		}
		printer.drawText(text_x, text_y, "p", 12, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
	}
}
