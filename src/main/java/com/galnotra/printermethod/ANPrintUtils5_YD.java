/*
 * Lays out and prints one shipping label through an IBasePrinter. doPrint sets up a 600 by 720
 * page and draws the frame and grid lines. It then fills the cells with the business type, waybill
 * number, centre and destination, routes, receiver address, site block, count, packing, dispatch
 * mode, weight and volume, draws the barcodes and calls print(). Most positions come from the
 * static constants in multiples of MULTIPLE (8), and a few cell edges are literals (x 88, 91, 108,
 * 168), so the line helpers and the text helpers share one grid and must be changed together. The
 * only mutable state is the static pType, which setPrinterType sets and the drawing helpers read
 * to choose font sizes and the side barcode layout. The small-cargo mark depends on a threshold
 * read from AneFilePreference, and the site block prints the department code stored there.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;

/**
 * All members are static, so the class is used without instances; the grid rows start at
 * margin_vertical and stack downward by row_height.
 */
public class ANPrintUtils5_YD {
	/**
	 * The helpers choose among these by pType: where JQ gets fontSizeBig, SP gets sp_fontSizeBig
	 * (24) instead, and other types mostly fall back to fontSizeMid.
	 */
	public final static int fontSizeSmall = 20;//小字体
	public final static int fontSizeMid = 28;//中字体
	public final static int fontSizeBig = 36;//大字体
	public final static int sp_fontSizeBig = 24;//SP打印机用大字体

	// paper parameter
	private static final int MULTIPLE = 8;

	/**
	 * Page is 600 by 720; pageSetup in doPrint uses exactly these, and margin_vertical plus all
	 * row heights (32 + 688) also sums to 720.
	 */
	private static final int page_width = 75 * MULTIPLE;
	private static final int page_height = 90 * MULTIPLE;

	/**
	 * The framed box is 552 wide, so its right edge is at 24 + 552 = 576; its bottom sits at 32 +
	 * 656 = 688, which is bottom_left_y.
	 */
	private static final int border_width = 69 * MULTIPLE;
	private static final int border_height = 82 * MULTIPLE;

	// drawing parameter
	private static final int margin_horizontal = 3 * MULTIPLE;
	private static final int margin_vertical = 4 * MULTIPLE;

	/**
	 * Row heights in y order from 32: 56, 64, 64, 64, 64, 80, 80, 216. Row boundaries therefore
	 * fall at y 88, 152, 216, 280, 344, 424 and 504; the frame bottom at 688 closes the last row,
	 * so it shows 184 units, not 216.
	 */
	private static final int[] row_height = { 7 * MULTIPLE, 8 * MULTIPLE, 8 * MULTIPLE, 8 * MULTIPLE,
			8 * MULTIPLE, 10 * MULTIPLE, 10 * MULTIPLE, 27 * MULTIPLE };

	private static final int row36_column1_width = 10 * MULTIPLE;
	/**
	 * x = 24 + 80 = 104; the bottom divider is drawn at this plus routeSpace, 214, and the
	 * site-info texts end there.
	 */
	private static final int row36_sep1_x = margin_horizontal+row36_column1_width;

	private static final int row37_column3_width = 18 * MULTIPLE;
	/**
	 * x = 552 + 24 - 144 = 432, the left edge of the right-hand column holding count, packing,
	 * dispatch mode and weight.
	 */
	private static final int row37_sep2_x = border_width+margin_horizontal-row37_column3_width;

	/**
	 * Width of each of the five route cells: cell i spans 24 + 110*i to 24 + 110*(i+1), so the
	 * dividers are at 134, 244, 354 and 464.
	 */
	private static final int routeSpace=110;

	/**
	 * Frame corners are (24, 32) top left and (576, 688) bottom right; drawBorder keeps the
	 * bottom-right pair but replaces the top y with the bottom of row 0.
	 */
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;

	private static final int bottom_left_x = margin_horizontal;
	private static final int bottom_left_y = border_height + margin_vertical;

	private static final int top_right_x = top_left_x + border_width;
	private static final int top_right_y = top_left_y;

	private static final int bottom_right_x = top_right_x;
	private static final int bottom_right_y = bottom_left_y;

	/**
	 * Frame and horizontal lines use width 2, vertical dividers width 1; line_width_border also
	 * serves as a 2-unit inset for text boxes next to dividers.
	 */
	private static final int line_width_border = 2;
	private static final int line_width_separator = 1;

	private static final int row1_icon_width = 34 * MULTIPLE;
	private static final int vbarcode_height = 8 * MULTIPLE;

	/**
	 * x = 24 + 272 = 296; the small-cargo mark box starts one MULTIPLE to the right, at 304.
	 */
	private static final int row1_sep1_x = margin_horizontal + row1_icon_width;


	/**
	 * Shared by every call: it is JQ until setPrinterType changes it, and the draw helpers read it
	 * to pick font sizes and, in drawBarcodeContent, the side barcode layout.
	 */
	private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;


	/**
	 * Inputs go straight into the helpers: businessModeStr drives the row 0 text and the reverse
	 * flags, and countStr and serialStr form the serial/total text. miniWeight feeds both the
	 * weight cell and the small-cargo check, and a siteProvinceEqual of "1" sets reverse3 in the
	 * site block. businessModeStr, siteProvinceEqual, packModeStr, miniWeight, centerName,
	 * userSite and subCodeStr are dereferenced directly, so a null in any of them throws.
	 */
	public static void doPrint(Context context, IBasePrinter iPrinter, String codeStr, String businessModeStr,
                               String centerName, String destinationStr, String userSite, String receiverAddress,
                               String countStr, String serialStr, String dispatchModeStr, String packModeStr,
                               String subCodeStr, String miniWeight, String routeInfo, String siteProvinceEqual,
                               String tiji, String turnFlag) {

		// The page is set up before any draw call, and print() is issued only after every helper
		// has drawn.
		iPrinter.pageSetup(0, 0, page_width, page_height);

		// draw border
		drawBorder(iPrinter);
		// draw horizontal separator
		drawHorizontalSeparator(iPrinter);
		// draw vertical separator
		drawVerticalSeparator(iPrinter);

		// Row 0 sits above the frame (y 32 to 88); miniWeight and countStr are used here only to
		// decide whether the small-cargo mark is drawn.
		drawRow1Content( context, iPrinter, businessModeStr, miniWeight, countStr); // 第一行 业务类型

		// The waybill number fills y 88 to 152 of the middle column, which has no line below it,
		// so it shares one cell with the centre name.
		drawRow2Content(iPrinter, codeStr, businessModeStr, turnFlag); // 第二行 单号

		// 第4行11栏 到达
		// 第5 6行 12栏 目的站
		// 第7行 经由
		drawContentText(iPrinter, centerName, destinationStr, userSite, receiverAddress, routeInfo, context, businessModeStr, siteProvinceEqual);

		// 第3栏
		draw37Column3Content(iPrinter, countStr, serialStr, packModeStr, miniWeight, businessModeStr, dispatchModeStr, tiji);

		// draw barcode content
		drawBarcodeContent(iPrinter, subCodeStr);

		// print
		iPrinter.print();
	}

	/**
	 * Changes pType for every later doPrint call in the process, not just the next one; doPrint
	 * has no per-call printer type.
	 */
	public static void setPrinterType(IBasePrinter.PrintManufacturer type){
		pType = type;
	}
	/**
	 * draw border
	 *
	 * @param iPrinter
	 *            printer object
	 */
	private static void drawBorder(IBasePrinter iPrinter) {
		// The frame top is the end of row 0 (32 + 56 = 88), so the business text and small mark
		// print above the box; the rectangle runs from (24, 88) to (576, 688).
		int border_top_left_y = row_height[0] + margin_vertical;
		iPrinter.drawBorder(line_width_border, top_left_x, border_top_left_y, bottom_right_x, bottom_right_y);
	}

	/**
	 * draw horizontal separator
	 *
	 * @param iPrinter
	 *            printer object
	 */
	private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
		// temp accumulates row heights from the top margin, so at step i it is the bottom y of row
		// i.
		int temp = margin_vertical;
		int start_x, end_x;

		// Only the first seven boundaries are drawn; the last row is closed by the frame bottom at
		// 688.
		for (int i = 0; i < row_height.length - 1; i++) {
			temp += row_height[i];
			// Boundaries at y 152 and 280 (i = 1, 3) run only across the right column, from 432.
			// In the middle column this merges the waybill number with the centre name, and the
			// two destination lines into one cell.
			if(i==1||i==3){
				start_x = margin_horizontal+border_width-row37_column3_width;
			}else if(i == 0||i == 2||i == 4){
				start_x = 91;
			}else{
				// y 424 and 504 span the full width, framing the route row.
				start_x = margin_horizontal;
			}
			end_x = margin_horizontal + border_width;
			iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
		}
	}

	/**
	 * draw vertical separator
	 *
	 * @param iPrinter
	 *            printer object
	 */
	private static void drawVerticalSeparator(IBasePrinter iPrinter) {
		// Here row3_start_y is 152 and row6_start_y is 424.
		int row3_start_y = margin_vertical + row_height[0] + row_height[1];
		int row6_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];

		// 第2栏
		int row2_start_y = margin_vertical + row_height[0];
		// row4_start_y here is 344, unlike the variable of the same name in drawContentText, which
		// is 216; match the two methods by value, not by name.
		int row4_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4];
		// The divider at x 91 runs from 88 to 424. The right-column divider at 432 stops at 344
		// because the address row below it is one wide cell.
		iPrinter.drawLine(line_width_separator, 91, row2_start_y, 91,
				row4_start_y + row_height[5]);
		// 第3栏
		iPrinter.drawLine(line_width_separator, row37_sep2_x, row2_start_y,
				row37_sep2_x, row4_start_y);
		// 第7栏
		int row7_start_y = row6_start_y + row_height[6];

		// Four dividers at x 134, 244, 354 and 464 split the route row (424 to 504) into the five
		// cells that drawContentText fills.
		for (int i = 1; i < 5; i++) {
			int start_x = margin_horizontal + i * routeSpace;
			iPrinter.drawLine(line_width_separator, start_x, row6_start_y, start_x, row7_start_y);
		}

		// 第8栏
		iPrinter.drawLine(line_width_separator, row36_sep1_x + routeSpace, row7_start_y, row36_sep1_x + routeSpace, bottom_left_y);
	}

	/**
	 * 第一行内容 小件标识与业务类型
	 *
	 * @param iPrinter
	 * @param proName
	 * @param weight
	 * @param counts
	 */
	private static void drawRow1Content(Context context, IBasePrinter iPrinter, String proName, String weight,
			String counts) {

		// The small-cargo box spans x 304 to 352; the business text box then runs from 360 to 560,
		// 16 short of the frame's right edge, over row 0 (y 32 to 88).
		int small_area_start_x=row1_sep1_x+MULTIPLE;
		int small_area_end_x=small_area_start_x+48;

		int business_area_start_x = small_area_end_x+MULTIPLE;
		int business_area_start_y = top_left_y;
		int business_area_end_x = top_right_x-2*MULTIPLE;
		int business_area_end_y = business_area_start_y + row_height[0];
		// reverse defaults to 1, and only the four listed product names set it to 0; it is passed
		// as the reverse argument of the business-type text.
		int reverse=1;
		if(proName.contains("标准快运")||proName.contains("普惠达")||proName.contains("定时达")||proName.contains("MiNi小包")){
			reverse=0;
		}
		// The box and mark appear only when the average weight per piece is under the global
		// threshold; the box ends 2 units above row 0's bottom, at y 86.
		if(isSmallCargo(weight,counts,context)){
			iPrinter.drawBorder(4,small_area_start_x,business_area_start_y,small_area_end_x,business_area_end_y-2);
			// ZP gets the smaller size 20 for the mark, other printer types 28.
			if(pType == IBasePrinter.PrintManufacturer.ZP){
				iPrinter.drawText(small_area_start_x, business_area_start_y, small_area_end_x, business_area_end_y, IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.CENTER, 0, 0, "小", fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
			}else {
				iPrinter.drawText(small_area_start_x, business_area_start_y, small_area_end_x, business_area_end_y, IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.CENTER, 0, 0, "小", fontSizeMid, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
			}
		}
		// For ZP the name is always size 20; elsewhere names longer than four characters drop to
		// 20 and shorter ones use 28, so a 5-character name prints at 20.
		if(pType == IBasePrinter.PrintManufacturer.ZP){
		iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, proName, fontSizeSmall, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
	}else{
		iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, proName, proName.length()>4?fontSizeSmall:fontSizeMid, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
	}

	}

	/**
	 * 第二行的内容
	 *
	 * @param iPrinter
	 * @param mailId
	 * @param proName
	 * @param turnFlag
	 */
	private static void drawRow2Content(IBasePrinter iPrinter, String mailId, String proName, String turnFlag) {


		// revers is 1 only for the two listed product names; the centre row and the serial and
		// packing cells use the same rule.
		int revers=0;
		if(proName.contains("定时达")||proName.contains("MiNi小包")){
			revers=1;
		}

		// Text box x 88 to 430 (two units inside the divider at 432), y 88 to 152.
		int row2_area_start_x = 88;
		int row2_area_start_y = margin_vertical + row_height[0];
		int row2_area_end_x = row37_sep2_x - line_width_border;
		int row2_area_end_y = row2_area_start_y + row_height[1];
		String s = "";
		// Suffix rule: an empty turnFlag adds nothing, "0" adds 转 and any other non-empty value
		// adds 退. For example, mailId "123" with turnFlag "2" prints "123退".
		if (StringUtil.isNotEmpty(turnFlag)) {
			if (turnFlag.equals("0")) {
				s = "转";
			} else {
				s = "退";
			}
		}
		// Font by printer type: SP 24, ZP 28, JQ and any other type 36.
		if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, mailId + s, sp_fontSizeBig, 1,revers, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}else if(pType == IBasePrinter.PrintManufacturer.ZP){
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, mailId + s, fontSizeMid, 1, revers, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}else {
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, mailId + s, fontSizeBig, 1, revers, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}
	}

	/**
	 * 第三行的 标签字体
	 *
	 * @param iPrinter
	 */
	private static void drawLableText(IBasePrinter iPrinter) {
		String[] label = new String[] { "目的分拨", "到达网点", "路径", "详细地址" };
		int label_area_start_x = top_left_x;
		int offset = 2;
		int temp = margin_vertical + row_height[0] + row_height[1];
		for (int i = 0; i < label.length; i++) {
			String labelLine1 = label[i].substring(0, 2);
			String labelLine2 = label[i].substring(2);
			int label_area_start_y = temp;
			int label_area_end_x = row36_sep1_x;
			int label_area_end_y = label_area_start_y + row_height[i + offset];
			temp += row_height[i + offset];
			int line1_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;
			iPrinter.drawText(label_area_start_x, label_area_start_y, label_area_end_x, line1_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.END, 0, 0, labelLine1, fontSizeSmall, 1, 0, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
			iPrinter.drawText(label_area_start_x, line1_y, label_area_end_x, label_area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0, labelLine2, fontSizeSmall, 1, 0, 0, 0,
					IBasePrinter.PRotate.Rotate_0);

		}
	}

	/**
	 * Fills the middle and lower cells: the centre name, two destination lines, up to five route
	 * cells, the receiver address and the bottom-left site block. reverse1 (定时达 or MiNi小包) applies
	 * to the centre, reverse2 (标准快运) to the routes, and reverse3 (siteNameFlag "1") to the site
	 * block. orders is the route list separated by '|'.
	 */
	private static void drawContentText(IBasePrinter iPrinter, String centerName, String destinationName, String userSite,
			String receiverAddress, String orders, Context context,String proName,String siteNameFlag) {
		int reverse1=0;
		if(proName.contains("定时达")||proName.contains("MiNi小包")){
			reverse1=1;
		}

		int reverse2=0;
		if(proName.contains("标准快运")){
			reverse2=1;
		}

		int reverse3=0;
		if(siteNameFlag.equals("1")){
			reverse3=1;
		}



		// Row tops here: 152, 216, 280, 344, 424 and 504; the route row is 424 to 504 and the site
		// block starts at 504.
		int row3_start_y = margin_vertical + row_height[0] + row_height[1];
		int row4_start_y = row3_start_y + row_height[2];
		int row5_start_y = row4_start_y + row_height[3];
		int row6_start_y = row5_start_y + row_height[4];
		int row7_start_y = row6_start_y + row_height[5];
		int row8_start_y = row7_start_y + row_height[6];
		int area_end_x = row37_sep2_x;
		int text_margin = 10;

		// 第4栏内容 到达
		{
			// Centre cell x 88 to 430, y 152 to 216.
			int center_area_start_x = 88;
			int center_area_start_y = row3_start_y;
			int center_area_end_x = area_end_x - line_width_border;
			int center_area_end_y = row4_start_y;

			// String.replace removes every occurrence, so "X中心" prints as "X".
			String s = centerName.replace("中心", "");
			// SP prints the centre name at 24, all other types at 36.
			if(pType == IBasePrinter.PrintManufacturer.SP){
				iPrinter.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, s, sp_fontSizeBig, 1, reverse1, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}else{
				iPrinter.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, s, fontSizeBig, 1, reverse1, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}

		}

		// 第12栏 目的站说明
		{
			int dest_area_start_x = 88;
			int dest_area_start_y = row4_start_y;
			int dest_area_end_x = area_end_x;
			int dest_area_end_y = row6_start_y;

			// The upper destination line shows the name SiteManager returns for destinationName;
			// destinationName itself goes on the lower line.
			String parentSiteName=SiteManager.getInstance(context).querySiteNameOneBySiteName(destinationName);
			// Upper line (216 to 280) font: JQ 36, SP 24, other types 28.
			if(pType == IBasePrinter.PrintManufacturer.JQ){
			iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, fontSizeBig, 1, 0, 0,
					0, IBasePrinter.PRotate.Rotate_0);
		}else if(pType == IBasePrinter.PrintManufacturer.SP){
				iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, sp_fontSizeBig, 1, 0, 0,
						0, IBasePrinter.PRotate.Rotate_0);
		}else{
				iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, fontSizeMid, 1, 0, 0,
						0, IBasePrinter.PRotate.Rotate_0);
			}

			// The lower line (280 to 344) always uses size 28; only SP passes 1 in the argument
			// after the font size, the others pass 0.
			if(pType == IBasePrinter.PrintManufacturer.SP){
				iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationName, fontSizeMid, 1, 0, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}else {
				iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationName, fontSizeMid, 0, 0, 0, 0,
						IBasePrinter.PRotate.Rotate_0);
			}
		}

		// 第7栏目中的 经由
		{
			int route_area_start_x = margin_horizontal;
			int route_area_start_y = row7_start_y;
			int route_area_end_y = row8_start_y;

			String[] split;
			// For 标准快运 the string is padded so it splits into at least five parts, and every cell
			// then gets a drawText call with reverse2 set even when blank. An empty orders becomes
			// four separators between spaces. "A|B" has 2 parts, so " |" is appended four times (i
			// = 2..5), giving "A|B | | | |", which splits into "A", "B " and three single spaces.
			// A string without '|' is not padded.
			if(reverse2==1){
				if (StringUtil.isEmpty(orders)) {
					orders=" | | | | ";
				}else if(orders.contains("|")){
					split = orders.split("\\|");
					if(split.length<5){
						for (int i = split.length; i <=5; i++) {
							orders=orders+" |";
						}
					}
				}
				}
			// At most five parts are drawn; any beyond the fifth are dropped.
			if (StringUtil.isNotEmpty(orders)) {
				split = orders.split("\\|");
				int length = split.length;
				if (split.length > 5) {
					length = 5;
				}
				for (int i = 0; i < length; i++) {
					// 分拨中心 is stripped first. A remaining name longer than five characters is
					// split after its fourth character into two lines, each in one 40-unit half of
					// the 80-unit row, so six characters print as four over two.
					String route = split[i].replace("分拨中心", "");
					if(route.length()>5){
						int helfRoute=(row8_start_y - row7_start_y) /2;
						String[] split2 = new String[]{route.substring(0,4),route.substring(4)};
						// Cell i spans x 24 + 110*i + 2 to 24 + 110*(i+1) - 2; the 2-unit inset
						// keeps text off the dividers, so i = 0 gives 26 to 132.
						iPrinter.drawText(i * routeSpace + route_area_start_x + line_width_border, route_area_start_y,
								(i + 1) * routeSpace + route_area_start_x - line_width_border,
								route_area_end_y - helfRoute, IBasePrinter.PAlign.CENTER,
								IBasePrinter.PAlign.CENTER, 0, 0, split2[0], fontSizeSmall, 0, reverse2, 0, 0,
								IBasePrinter.PRotate.Rotate_0);
						iPrinter.drawText(i * routeSpace + route_area_start_x + line_width_border, route_area_end_y-helfRoute,
								(i + 1) * routeSpace + route_area_start_x - line_width_border,
								route_area_end_y, IBasePrinter.PAlign.CENTER,
								IBasePrinter.PAlign.CENTER, 0, 0, split2[1], fontSizeSmall, 0, reverse2, 0, 0,
								IBasePrinter.PRotate.Rotate_0);
					}else {
						iPrinter.drawText(i * routeSpace + route_area_start_x + line_width_border, route_area_start_y,
								(i + 1) * routeSpace + route_area_start_x - line_width_border,
								route_area_end_y, IBasePrinter.PAlign.CENTER,
								IBasePrinter.PAlign.CENTER, 0, 0, route, fontSizeSmall, 0, reverse2, 0, 0,
								IBasePrinter.PRotate.Rotate_0);
					}
				}
			}
		}

		{
			// Address box x 108 to 432, y 354 to 414 (10 units inside the row 344 to 424),
			// left-aligned at size 20.
			int rec_area_start_x = 108;
			int rec_area_start_y = row6_start_y + text_margin;
			int rec_area_end_x = row37_sep2_x;
			int rec_area_end_y = row7_start_y - text_margin;
			iPrinter.drawText(rec_area_start_x, rec_area_start_y, rec_area_end_x, rec_area_end_y,
					IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, receiverAddress, fontSizeSmall, 0, 0, 0, 0,
					IBasePrinter.PRotate.Rotate_0);

		}

		// 第8栏 网点信息
		{
			// index is the first "(" in userSite and splits it into the two lines below.
			int index = userSite.indexOf("(");
			// space = (688 - 504) / 3 = 61 with integer division. The stacked boxes are y 510 to
			// 565 (dept code, starting 6 below the row top), 565 to 610 and 610 to 688, all from x
			// 24 to 214.
			int space = (bottom_right_y - row8_start_y) / 3;
			int loginMan_start_y =row8_start_y+6;
			int loginMan_area_end_x = row36_sep1_x + routeSpace;
			int loginMan_area_end_y = row8_start_y + space;

			int dictrib_area_start_x = top_left_x;
			int dictrib_area_start_y = row8_start_y + space;
			int dictrib_area_end_x = row36_sep1_x + routeSpace;
			int dictrib_area_end_y = row8_start_y + 2 * space-16;

			int addr_area_start_x = margin_horizontal;
			int addr_area_start_y = row8_start_y +2* space-16;
			int addr_area_end_x = row36_sep1_x + routeSpace;
			int addr_area_end_y = bottom_left_y;

			// userSite is expected as name(detail). line1 is the text before the first "(". line2
			// runs up to the character before the last, so a closing ")" is dropped. Without "(",
			// line1 is the whole of userSite and line2 is empty.
			String line1 = index < 0 ? userSite : userSite.substring(0, index);

			// If "(" is the last character, the end index falls below the start index and
			// substring throws.
			String line2 = index < 0 ? "" : userSite.substring(index + 1, userSite.length() - 1);

            // The top line prints the department code read from AneFilePreference, not a value
            // passed to doPrint.
            String siteCode = AneFilePreference.getInstance(AneApplication.app).getDeptCode();


			iPrinter.drawText(top_left_x, loginMan_start_y, loginMan_area_end_x, loginMan_area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, siteCode, fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);

			iPrinter.drawText(dictrib_area_start_x, dictrib_area_start_y, dictrib_area_end_x, dictrib_area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, line1, fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);


			iPrinter.drawText(addr_area_start_x, addr_area_start_y, addr_area_end_x, addr_area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.START, 0, 0, line2, fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);


		}

	}

	/**
	 * 第37 3栏的内容
	 */
	private static void draw37Column3Content(IBasePrinter iPrinter, String nums, String currentCount, String mode1,
			String mode, String proName, String mode2,String tiji) {
		// Fills the right column (x 432 to 576): serial/total at 88 to 149, packing at 152 to 216,
		// dispatch mode at 216 to 280, and weight and volume at 280 to 344. From doPrint, nums is
		// countStr, currentCount is serialStr, mode1 is packModeStr, mode is miniWeight and mode2
		// is dispatchModeStr. reverse applies only to the serial and packing cells.
		int reverse=0;
		if(proName.contains("定时达")||proName.contains("MiNi小包")){
			reverse=1;
		}
		int area_start_x = row37_sep2_x;
		int area_end_x = margin_horizontal+border_width;
		int row2_start_y = margin_vertical + row_height[0];
		int row3_start_y = margin_vertical + row_height[0] + row_height[1];
		int row4_start_y = row3_start_y + row_height[2];
		int row5_start_y = row4_start_y + row_height[3];
		int row6_start_y = row5_start_y + row_height[4];

		// Resulting size for the serial/total text: JQ 36, SP 24, any other type 28; each of the
		// three branches below draws at this size.
		int fontBigSize;
		if(pType == IBasePrinter.PrintManufacturer.JQ){
			fontBigSize = fontSizeBig;
		}
		else if(pType == IBasePrinter.PrintManufacturer.SP){
			fontBigSize = sp_fontSizeBig;
		}
		else{
			fontBigSize = fontSizeMid;
		}

		// 第2栏 序号/总件数
		if(pType == IBasePrinter.PrintManufacturer.JQ){
		// The text is serial/total, so serialStr "2" and countStr "5" print "2/5"; the box ends 3
		// above the line at 152.
		iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y-3, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, currentCount + "/" + nums, fontBigSize, 1, reverse, 0, 0,
				IBasePrinter.PRotate.Rotate_0);
	}else if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y-3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, currentCount + "/" + nums, fontBigSize, 1, reverse, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
	}else{
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y-3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, currentCount + "/" + nums, fontSizeMid, 1, reverse, 0, 0,
					IBasePrinter.PRotate.Rotate_0);
		}

		// 第3栏 包装，超过6个字分2行显示
		if(mode1.length() > 6){
			// Packing names over six characters split after the sixth, with helfpack = (280 - 216)
			// / 2 = 32. So "ABCDEFGH" prints "ABCDEF" in y 155 to 184 and "GH" in 184 to 216.
			int helfpack=((row5_start_y - row4_start_y) /2);
			String[] pack = new String[]{ mode1.substring(0, 6), mode1.substring(6)};

			iPrinter.drawText(area_start_x, row3_start_y + 3, area_end_x, row4_start_y-helfpack, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
					0, 0, pack[0], fontSizeSmall, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
			iPrinter.drawText(area_start_x, row3_start_y + helfpack, area_end_x, row4_start_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
					0, 0, pack[1], fontSizeSmall, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}else{
			// Six characters or fewer print on one line from 155 to 216.
			iPrinter.drawText(area_start_x, row3_start_y + 3, area_end_x, row4_start_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
					0, 0, mode1, fontSizeSmall, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
		}



		// 第4栏 派送方式
		iPrinter.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, mode2, fontSizeSmall, 1, 0, 0, 0,
				IBasePrinter.PRotate.Rotate_0);

		// 第5栏 重量
		if (!mode.contains("kg")) {
			// The unit is appended unless already present, so "3.5" becomes "3.5kg", while "3.5kg"
			// is left as it is.
			mode += "kg";
		}

		// The volume text gets an m3 suffix only when tiji is non-empty; otherwise an empty string
		// is drawn in the lower half.
		String tijiStr = "";
		if (StringUtil.isNotEmpty(tiji)) {
			tijiStr  = tiji + "m3";

		}

		// helfTiji = (344 - 280) / 2 = 32, so weight goes in 280 to 312 and volume in 312 to 344.
		// With weight "3.5" and tiji "0.2" the cell reads "3.5kg/" over "0.2m3".
		int helfTiji=((row6_start_y - row5_start_y) / 2);

		// The slash is added only when a volume follows on the second line.
		if(StringUtil.isNotEmpty(tiji)){mode+="/";}
			iPrinter.drawText(area_start_x, row5_start_y, area_end_x, row6_start_y - helfTiji, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, mode, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

		// 体积
		iPrinter.drawText(area_start_x, row5_start_y + helfTiji, area_end_x, row6_start_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, tijiStr, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

	}

	/**
	 * 条形码 即有左 又有下面
	 *
	 * @param iPrinter
	 * @param realMailId
	 */
	private static void drawBarcodeContent(IBasePrinter iPrinter, String realMailId) {

		// The bottom barcode is 96 high in an area from x 168 to 576 starting at y 32 + 472 + 8 =
		// 512. The bars are placed at 520 and the readable number below them, from 624 to 688.
		int barcode_height = 12 * MULTIPLE;
		int area_start_x = 168;
		int area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3]
				+ row_height[4] + row_height[5] + row_height[6] + MULTIPLE;
		int area_end_x = margin_horizontal + border_width;
		int area_end_y = bottom_left_y;
		int barcode_y = area_start_y + MULTIPLE;
		int bartext_y = barcode_y + barcode_height + MULTIPLE;

		// The printed number keeps any spaces in realMailId, while the CODE128 data has them
		// removed, so "1234 5678" encodes as "12345678".
		iPrinter.drawText(area_start_x, bartext_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, realMailId, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

		iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.START, 0, barcode_y, realMailId.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128,
				1, barcode_height, IBasePrinter.PRotate.Rotate_0);

		// ZP uses drawLeftBarcodeContent for the side barcode. All other types draw it here,
		// rotated 90 with bar height 56, in a box from x 64 to 408 (576 - 168) and y 88 to 152,
		// with the bars placed at y 96.
		if(pType == IBasePrinter.PrintManufacturer.ZP){
			drawLeftBarcodeContent(iPrinter,realMailId);
		}else{
		// 左侧
		int left_area_start_x = 8 * MULTIPLE;
		int left_area_start_y = margin_vertical + row_height[0];
		int left_area_end_x = bottom_right_x - area_start_x;
		int left_area_end_y = left_area_start_y + row_height[1];
		int left_barcode_y = left_area_start_y + MULTIPLE;

		iPrinter.drawBarCode(left_area_start_x, left_area_start_y, left_area_end_x, left_area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.START, 0, left_barcode_y, realMailId.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128,
				1, 7 * MULTIPLE, IBasePrinter.PRotate.Rotate_90);}
	}

	/**
	 * Side barcode for ZP only: CODE128 of realMailId without spaces, rotated 90 with bar height
	 * 48. The box starts at x 32 and y 344, then both y bounds move down 5 * MULTIPLE = 40, giving
	 * y 384 to 464.
	 */
	private static void drawLeftBarcodeContent(IBasePrinter iPrinter, String realMailId) {
		// 左侧
		int barcode_height = 6 * MULTIPLE;

		int area_start_x = margin_horizontal + MULTIPLE;
		int area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];
		int area_end_x =  area_start_y ;
		int area_end_y = area_start_y + row_height[5];

		area_start_y=area_start_y+MULTIPLE*5;
		area_end_y=area_end_y+MULTIPLE*5;

		iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.START, 0, 0, realMailId.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128,
				1, barcode_height, IBasePrinter.PRotate.Rotate_90);
	}

	//判断单票小件
	private static boolean  isSmallCargo(String weightStr,String countStr, Context ctx){
		// Returns true only when both strings are non-empty and the weight per piece is below the
		// numeric global parameter; a "kg" suffix is stripped first. For example, "10kg" over "4"
		// gives 2.5, which is small when the parameter is "3". Any parse failure is caught, logged
		// and yields false, as does a count such as "2.0". A count of "0" gives infinity, or NaN
		// for zero weight, and neither is below the threshold.
		boolean isSmall = false;
		try {
			if (StringUtil.isNotEmpty(weightStr) && StringUtil.isNotEmpty(countStr)) {
				String tempWeight = weightStr;
				if (weightStr.contains("kg")) {
					tempWeight = weightStr.replace("kg","");
				}
				double averageWeight = (Double.parseDouble(tempWeight)) / (Integer.parseInt(countStr));

				if( averageWeight < Double.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam())){
					isSmall = true;
				}else{
					isSmall = false;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return isSmall;
	}
}
