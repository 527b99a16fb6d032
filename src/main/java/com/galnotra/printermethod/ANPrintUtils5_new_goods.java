/*
 * Lays out a 600 by 720 waybill label on an IBasePrinter and prints it. doPrint is the only entry
 * point: it normalises a few inputs, sets the page, then draws the outer border, the grid lines
 * and the cell contents, and finally calls print. Every helper works out its y positions from the
 * same MULTIPLE and row_height table, so changing one row height moves every line and cell below
 * it together. The static pType, set through setPrinterType, picks font sizes, the small-cargo
 * mark style and the second barcode's placement for every later label until it is changed again.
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
 * 运单标签打印
 */
public class ANPrintUtils5_new_goods {

	/**
	 * Font sizes shared by all printer types; SP printers use sp_fontSizeBig wherever the others
	 * use the big or mid size.
	 */
	public static final  int fontSizeBig = 36;

	public static final  int fontSizeMid = 28;

	public static final  int fontSizeSmall = 20;
	
	public static final  int sp_fontSizeBig = 24;

	/**
	 * 各种样式的参数
	 */
	private static final int MULTIPLE = 8;
	/**
	 * 页面大小：600*720
	 */
	private static final int page_width = MULTIPLE * 75; // 页面宽度
	/**
	 * With MULTIPLE 8 the page is 75 by 90 units, i.e. 600 by 720 dots, and every other coordinate
	 * here is scaled from MULTIPLE.
	 */
	private static final int page_height = MULTIPLE * 90; // 页面高度
	
	
	private static final int line_width_border = 2; // 双线线宽
	private static final int line_width_separator = 1; // 单线线宽
	private static final int margin_vertical = MULTIPLE * 4; // 上边距
	private static final int margin_horizontal = MULTIPLE * 3; // 左边距
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	private static final int top_right_x = page_width - margin_horizontal;
	private static final int top_right_y = margin_vertical;
	private static final int bottom_left_x = margin_horizontal;
	/**
	 * 720 minus 32 gives 688, the lowest y that any cell uses.
	 */
	private static final int bottom_left_y = page_height - MULTIPLE * 4;
	private static final int bottom_right_x = page_width - margin_horizontal;
	private static final int bottom_right_y = bottom_left_y;
	private static final int border_height = 656; // 表格高度
	private static final int border_width = page_width - margin_horizontal * 2; // 表格宽度
	/**
	 * 第一行参数
	 */
	private static final int row1_icon_width = 34 * MULTIPLE;
	private static final int row1_sep1_x = 37 * MULTIPLE;

	/**
	 * 36/37行参数
	 */
	private static final int row36_column1_width = 10 * MULTIPLE;
	private static final int row36_sep1_x = row36_column1_width + margin_horizontal;
	private static final int row37_column3_width = 18 * MULTIPLE;
	/**
	 * 600 minus 24 minus 144 gives x 432, the left edge of the right-hand column drawn by
	 * draw37Column3Content.
	 */
	private static final int row37_sep2_x = page_width - margin_horizontal - row37_column3_width;

	/**
	 * 条形码行高
	 */
	private static final int vbarcode_height = 8 * MULTIPLE;
	/**
	 * 规划路线间隔
	 */
	private static final int routeSpace = 110;
	/**
	 *  每行高度
	 */
	private static final int[] row_height = { 7 * MULTIPLE, 8 * MULTIPLE, 8 * MULTIPLE, 8 * MULTIPLE,
			8 * MULTIPLE, 10 * MULTIPLE, 8 * MULTIPLE, 8 * MULTIPLE, 27 * MULTIPLE };
	
	/**
	 * Defaults to JQ until setPrinterType is called; the value is static, so it is shared by every
	 * caller in the process.
	 */
	private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

	/**
	 * Arguments are passed on by position, and several helpers give them other names: codeStr is
	 * printed in row 2, serialStr and countStr form the piece text, miniWeight with countStr
	 * decides the small-cargo mark, and subCodeStr feeds the barcodes. businessModeStr,
	 * centerName, userSite, packModeStr and miniWeight are used without null checks further down,
	 * so they must not be null.
	 */
	public static void doPrint(Context context, IBasePrinter iPrinter, String codeStr, String businessModeStr,
			String centerName, String destinationStr, String userSite, String receiverAddress, String countStr,
			String serialStr, String dispatchModeStr, String packModeStr, String subCodeStr, String miniWeight,
			String routeInfo, String siteProvinceEqual, String tiji, String turnFlag, String areaInfo,
			String goodsPropName,int advantageProduct) {

		// “易碎品（可）”，精简一下
		if (StringUtil.isNotEmpty(businessModeStr)) {
			// Shortens the fragile-goods label to the text inside its brackets, so "易碎品(可)"
			// becomes "可"; both ASCII and full-width bracket forms are handled.
			String kej = "易碎品(";
			String kej_CH = "易碎品（";
			if (businessModeStr.contains(kej)) {
				businessModeStr = businessModeStr.substring(businessModeStr.indexOf("(") + 1, businessModeStr.indexOf(")"));
			} else if (businessModeStr.contains(kej_CH)) {
				businessModeStr = businessModeStr.substring(businessModeStr.indexOf("（") + 1, businessModeStr.indexOf("）"));
			}
		}
		// Defaults an empty flag to "0" so the equals check in drawContentText never receives
		// null.
		siteProvinceEqual = StringUtil.isEmpty(siteProvinceEqual) ? "0" : siteProvinceEqual;
		// 设置页面大小
		iPrinter.pageSetup(0, 0, page_width, page_height);

		// 绘制外边框
		drawBorder(iPrinter);

		// 绘制水平分割线
		drawHorizontalSeparator(iPrinter);

		// 绘制竖直分割线
		drawVerticalSeparator(iPrinter);

		// The cell contents are drawn only after the grid lines, and print is called only after
		// all of them, so the printer's page buffer is complete when it is sent.
		drawRow1Content(context, iPrinter, businessModeStr, miniWeight, countStr,advantageProduct);
		drawRow2Content(iPrinter, codeStr, businessModeStr, turnFlag,advantageProduct);
		drawContentText(iPrinter, centerName, destinationStr, userSite, receiverAddress, routeInfo, context, businessModeStr,
				siteProvinceEqual, areaInfo,advantageProduct);
		draw37Column3Content(iPrinter, countStr, serialStr, packModeStr, miniWeight, businessModeStr, dispatchModeStr, tiji, goodsPropName,advantageProduct);
		drawBarcodeContent(iPrinter, subCodeStr);
		drawSysFlag(iPrinter);

		// 打印
		iPrinter.print();
	}

	/**
	 * Takes effect from the next doPrint call onward, for every label, because pType is static.
	 */
	public static void setPrinterType(IBasePrinter.PrintManufacturer tp){
		pType = tp;
	}

	/**
	 * 绘制边框
	 */
	private static void drawBorder(IBasePrinter iPrinter) {
		// 边框线起始坐标
		int border_left_x = margin_horizontal + 67;
		// Gives x 91 to 576 and y 88 to 684. The left edge runs only from y 424 (the top of the
		// route rows) down, because above that the 91 divider and the barcode area take its place.
		int border_right_x = margin_horizontal + 552;
		int border_bottom_y = page_height - margin_vertical - 4;
		int border_top_y = margin_vertical + row_height[0];
		// 32 + 56 + 64*4 + 80 = 424, the y where the full-width rows start.
		int border_center_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5];

		iPrinter.drawLine(line_width_border, margin_horizontal, border_center_y, margin_horizontal, border_bottom_y);
        
		iPrinter.drawLine(line_width_border, border_left_x, border_top_y, border_right_x, border_top_y);
		
		iPrinter.drawLine(line_width_border, border_right_x, border_top_y, border_right_x, border_bottom_y);
		
        iPrinter.drawLine(line_width_border, margin_horizontal, border_bottom_y, border_right_x, border_bottom_y);
	}

	/**
	 * 绘制水平分割线
	 */
	private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
		// 边框线起始坐标
		int start_x = 0;
		// Every line ends at x 576 and only the start x varies by row.
		int end_x = page_width - margin_horizontal;

		// 绘制水平分割线
		int temp = margin_vertical;
		// row_height holds 9 entries but only 8 lines are drawn, at y 88, 152, 216, 280, 344, 424,
		// 488 and 552; the last row's bottom is drawn by drawBorder instead.
		for (int i = 0; i < row_height.length - 1; i++) {
			temp += row_height[i];
			// Lines under rows 2 and 4 start at x 432, so they only span the right column. Lines
			// under rows 1, 3 and 5 start at x 91. The route and area rows span from x 24.
			if (1 == i || 3 == i) {
				start_x = 54 * MULTIPLE;
			} else if (0 == i || 2 == i || 4 == i) {
				start_x = 11 * MULTIPLE + 3;
			} else {
				start_x = margin_horizontal;
			}

			iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
		}
	}

	/**
	 * 绘制竖直分割线
	 */
	private static void drawVerticalSeparator(IBasePrinter iPrinter) {
		// 第一部分竖直分割线
        int row3_start_y = row_height[0] +margin_vertical+row_height[1];
		// With the row table these are y 152, 424, 88 and 344; row4_start_y here already includes
		// rows 3 to 5.
		int row6_start_y = row3_start_y +row_height[2]+ row_height[3] + row_height[4] + row_height[5];
        int row2_start_y = row_height[0] +margin_vertical;
		int row4_start_y = row3_start_y +row_height[2]+ row_height[3] + row_height[4];
  
		// The x 91 divider runs from y 88 to 424, and the x 432 divider runs from y 88 to 344.
		iPrinter.drawLine(line_width_separator,  11 * MULTIPLE + 3, row2_start_y,
				11 * MULTIPLE + 3, row4_start_y+row_height[5]);
		
		iPrinter.drawLine(line_width_separator, 54 * MULTIPLE, row2_start_y,
				54 * MULTIPLE, row4_start_y);

		// 第二部分竖直分割线
		int row7_start_y = row6_start_y + row_height[6];
		int row8_start_y = row7_start_y + row_height[7];

		int temp = margin_horizontal;
		for (int i = 1; i < 5; i++) {
			// Cells are 110 wide from x 24, so the dividers fall at x 134, 244, 354 and 464. This
			// matches the cell boundaries used for route and area text in drawContentText.
			temp = i * routeSpace + margin_horizontal ;
			iPrinter.drawLine(line_width_separator, temp, row6_start_y, temp, row7_start_y);
			iPrinter.drawLine(line_width_separator, temp, row7_start_y, temp, row8_start_y);
		}
		// Splits the bottom block at x 214: the customer text goes to the left and the barcode to
		// the right.
		iPrinter.drawLine(line_width_separator, 214, row8_start_y, 214, bottom_left_y);
	}

	/**
	 * 绘制第一行内容
	 */
	private static void drawRow1Content(Context context,IBasePrinter iPrinter, String type, String weight,String flag, int advantageProduct) {
		// 小件标识区域
		int area_start_x = row1_icon_width - MULTIPLE;
		// The mark occupies x 264 to 312 and y 32 to 88, and the type text occupies x 344 to 576.
		int y1 = margin_vertical;
		int area_end_x = area_start_x + MULTIPLE * 6;
		int y2 = margin_vertical + row_height[0];

		// 快件类型区域
		int area_start_xx = area_end_x + MULTIPLE * 4;
		int area_start_yy = margin_vertical;
		int area_end_xx = top_right_x;
		int area_end_yy = margin_vertical + row_height[0] - 4;
		// weight is doPrint's miniWeight and flag is its countStr, so the mark depends on weight
		// per piece.
		if(isSmallCargo(weight, flag,context)){
			if(pType == IBasePrinter.PrintManufacturer.JQ){
				// JQ builds the mark from a large circle with "小" drawn over it. Other printers
				// draw the decoded bitmap at x 272 instead.
				iPrinter.drawText(area_start_x, y1, area_end_x, y2, IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.CENTER, 0, 0, "○", 36, 0,
						0,0,0, IBasePrinter.PRotate.Rotate_0);
				//打印小
				iPrinter.drawText(area_start_x + 24, y1, area_end_x, y2, IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.CENTER, 0, 0, "小", 20, 1,
						0,0,0, IBasePrinter.PRotate.Rotate_0);
			}else{
				iPrinter.drawGraphic(row1_icon_width, 16, 50, 51, getBitmap(context));
			}
			
		}		
		// type must not be null, since its length picks the font. Texts over four characters drop
		// one size step: 28 to 20 on ZP, and 36 to 28 elsewhere. advantageProduct fills the same
		// slot that drawContentText fills with its reverse-print flags.
		if(pType == IBasePrinter.PrintManufacturer.ZP){
			iPrinter.drawText(area_start_xx, area_start_yy, area_end_xx, area_end_yy,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, type, type.length()>4?20:28, 1,
					advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);			
		}else{
			iPrinter.drawText(area_start_xx, area_start_yy, area_end_xx, area_end_yy,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, type, type.length()>4?28:fontSizeBig, 1,
					advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
		}
	}

	/**
	 * 绘制第二行内容
	 */
	private static void drawRow2Content(IBasePrinter iPrinter, String subCodeStr, String type, String turnFlag,
			int advantageProduct) {
		// The x offset reuses row_height[1] (64), so the text sits in x 88 to 430 and y 88 to 152.
		int area_start_x = margin_horizontal + row_height[1];
		int area_start_y = margin_vertical + row_height[0];
		int area_end_x = row37_sep2_x - 2;
		int area_end_y = margin_vertical + row_height[0] + row_height[1];

		String turnInfo = "";
		// Any non-empty flag other than "0" appends "退"; "0" appends "转"; an empty or null flag
		// appends nothing.
		if (StringUtil.isNotEmpty(turnFlag)) {
			if (turnFlag.equals("0")) {
				turnInfo = "转";
			} else {
				turnInfo = "退";
			}
		}
		if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr + turnInfo, sp_fontSizeBig, 1,advantageProduct, 0,0,IBasePrinter.PRotate.Rotate_0);
		}else if(pType == IBasePrinter.PrintManufacturer.ZP){
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr + turnInfo, fontSizeMid, 1,advantageProduct, 0,0, IBasePrinter.PRotate.Rotate_0);
		}else{
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr + turnInfo, fontSizeBig, 1,advantageProduct, 0,0,IBasePrinter.PRotate.Rotate_0);
		}
	

	}

	/**
	 * 绘制文字说明信息
	 */
	private static void drawLableText(IBasePrinter iPrinter) {
		// Each label is split after its second character. The first part goes in the upper half of
		// its row and the rest in the lower half, so every label must be at least two characters
		// long.
		String[] label = new String[] { "目的分拨", "到达网点", "路径", "详细地址" };
		int x_offset = 2;
		int area_start_x = bottom_left_x;
		int area_end_x = bottom_left_x + MULTIPLE * 10;
		int area_start_y = margin_vertical + row_height[0] + row_height[1];
		int area_end_y = area_start_y;
		String lableFirstLine = "";
		String lableSecondLine = "";
		for (int i = 0; i < label.length; i++) {
			lableFirstLine = label[i].substring(0, 2);
			lableSecondLine = label[i].substring(2);

			area_start_y = area_end_y;
			// x_offset makes the four labels take rows 2 to 5, stacking from y 152 down to 424 in
			// the x 24 to 104 column.
			area_end_y = area_start_y + row_height[i + x_offset];
			int half_distance = area_start_y + (area_end_y - area_start_y) / 2;
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, half_distance, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.END, 0, 0, lableFirstLine, fontSizeSmall, 1, 0,0,0,IBasePrinter.PRotate.Rotate_0);
			iPrinter.drawText(area_start_x, half_distance, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.START, 0, 0, lableSecondLine, fontSizeSmall, 1,0,0,0, IBasePrinter.PRotate.Rotate_0);
		}
	}

	/**
	 * 绘制内容文本
	 */
	private static void drawContentText(IBasePrinter iPrinter, String remoteDistributingCenter, String remoteSite,
			String customer, String destinationAddr, String routeInfo, Context context, String type,
			String siteProvinceEqual, String areaInfo, int advantageProduct) {
		
		int site_flag_roate = 0;// 寄件网点/时间是否反白
		// Only the exact string "1" turns on reverse printing of the three customer lines drawn at
		// the end.
		if (siteProvinceEqual.equals("1")){
			site_flag_roate = 1;
		}
		
		int dest_flag_roate = 0;// 路径是否反白
		
		// 第一部分（区域1-3）
		int row3_start_y = row_height[0] +margin_vertical+row_height[1];
		// Row starts are y 152, 216, 280, 344, 424, 488 and 552; row4 here is one row, unlike in
		// drawVerticalSeparator.
		int row4_start_y = row3_start_y +row_height[2];
		int row5_start_y = row4_start_y + row_height[3];
		int row6_start_y = row5_start_y + row_height[4];
		// 第二部分（区域4-6）
		int row7_start_y = row6_start_y + row_height[5];
		int row8_start_y = row7_start_y + row_height[6];
		int row9_start_y = row8_start_y + row_height[7];

		// 绘制目的分拨
		int area_start_x = 11 * MULTIPLE;
		int area_end_x = 54 * MULTIPLE;
		int offset = 10;
		int area_xoffset = area_start_x + offset;
		int area_start_y = row3_start_y;
		int area_end_y = row4_start_y;
		// remoteDistributingCenter must not be null; "中心" is stripped before the name is drawn in
		// x 88 to 430, y 152 to 216.
		remoteDistributingCenter = remoteDistributingCenter.replace("中心", "");
		if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, area_start_y, area_end_x - 2, area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, remoteDistributingCenter, sp_fontSizeBig, 1,
					advantageProduct, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else{
			iPrinter.drawText(area_start_x, area_start_y, area_end_x - 2, area_end_y,
					IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, remoteDistributingCenter, fontSizeBig, 1,
					advantageProduct, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}
		
		// 绘制到达网点
		area_start_y = area_end_y;
		area_end_y = row6_start_y;
		// The name looked up from remoteSite goes in the upper half of the cell (y 216 to 280),
		// and remoteSite itself goes in the lower half (y 280 to 344).
		String remoteSiteName = SiteManager.getInstance(context).querySiteNameOneBySiteName(remoteSite);

		if(pType == IBasePrinter.PrintManufacturer.JQ){
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, row5_start_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, remoteSiteName, fontSizeBig, 1,0,0,0, IBasePrinter.PRotate.Rotate_0);			
		}else if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, row5_start_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, remoteSiteName, sp_fontSizeBig, 1,0,0,0, IBasePrinter.PRotate.Rotate_0);						
		}else{
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, row5_start_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, remoteSiteName, fontSizeMid, 1,0,0,0, IBasePrinter.PRotate.Rotate_0);						
		}
		
		area_start_y = row5_start_y;
		if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, remoteSite, fontSizeMid, 1, 0,0,0, IBasePrinter.PRotate.Rotate_0);			
		}else{
			iPrinter.drawText(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, remoteSite, fontSizeMid, 0, 0,0,0, IBasePrinter.PRotate.Rotate_0);						
		}
		
		// 绘制路径和区域数据
		area_start_x = margin_horizontal;
		area_start_y = row7_start_y;
		area_end_y = row8_start_y;
		
		if(dest_flag_roate == 1 ){			
			if(StringUtil.isEmpty(routeInfo) ){
				routeInfo = " | | | | ";
			}else{				
				if(routeInfo.contains("|")){
				String[] routes = routeInfo.split("\\|");
				if(routes.length<5){
					int num = routes.length;
					// When this branch runs it appends " |" while num is at most 5, so a 3-part
					// route gains three empty parts.
					while(num<=5){						
						routeInfo += " |";
						num++;	
					}
				}
				}
			}
		}
		if (StringUtil.isNotEmpty(routeInfo)) {
			String[] routes = routeInfo.split("\\|");
			// At most five parts are printed, one per 110-wide cell, because five cells fill the
			// width up to x 574.
			int length = routes.length > 5 ? 5 : routes.length;
			String content = "";
			for (int i = 0; i < length; i++) {
				content = routes[i].replace("分拨中心", "");
				// Names longer than five characters are split after the fourth. For example, a
				// 7-character name prints 4 characters in y 424 to 456 and 3 in y 456 to 488; a
				// 5-character name stays on one line.
				if (content.length() > 5) {
					int mid_line = (row8_start_y - row7_start_y)/2;
					String[] contents = new String[] { content.substring(0, 4), content.substring(4) };
					iPrinter.drawText(area_start_x + i * routeSpace + 2, area_start_y,
							area_start_x + (i + 1) * routeSpace - 2, area_end_y - mid_line, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
							0, 0, contents[0], fontSizeSmall, 0, dest_flag_roate,0,0, IBasePrinter.PRotate.Rotate_0);
					iPrinter.drawText(area_start_x + i * routeSpace + 2, area_end_y - mid_line,
							area_start_x + (i + 1) * routeSpace - 2, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
							0, 0, contents[1], fontSizeSmall, 0, dest_flag_roate,0,0, IBasePrinter.PRotate.Rotate_0);
				} else {
					iPrinter.drawText(area_start_x + i * routeSpace + 2, area_start_y,
							area_start_x + (i + 1) * routeSpace - 2, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
							0, 0, content, fontSizeSmall, 0, dest_flag_roate,0,0, IBasePrinter.PRotate.Rotate_0);
				}
			}
		}
		
		// 绘制区域数据
		area_start_y = area_end_y;
		area_end_y = row9_start_y;
		
		// Only comma-separated input is drawn, so a single value without a comma prints nothing.
		// Parts use the same 110-wide cells as the route, "-1" prints as blank, and the number of
		// parts is not limited to five here.
		if (StringUtil.isNotEmpty(areaInfo) && areaInfo.contains(",")) {
			String[] areas = areaInfo.split(",");
			for(int i=0;i<areas.length;i++){
				iPrinter.drawText(area_start_x + i * routeSpace + 2, area_start_y,
						area_start_x + (i + 1) * routeSpace - 2, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
						0, 0, areas[i].equals("-1")?"":areas[i], fontSizeSmall, 0, 0,0,0, IBasePrinter.PRotate.Rotate_0);
			}
		}

		// 绘制详细地址
		int area_start_x1 = 13 * MULTIPLE + 4;
		int area_end_x1 = 54 * MULTIPLE;
		
		// The address box is x 108 to 432 and y 354 to 414, inset 10 from the row's top and
		// bottom.
		int area_start_y2 = row6_start_y + offset;
		int area_end_y2 = row7_start_y - offset;
		iPrinter.drawText(area_start_x1, area_start_y2, area_end_x1, area_end_y2,IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.CENTER, 0, 0, destinationAddr, fontSizeSmall, 0, 0,0,0, IBasePrinter.PRotate.Rotate_0);

		// 绘制寄件客户信息
		int middle = (688 - row9_start_y)/2;
		int start_x = 24;
		int start_y = row9_start_y;
		int end_x = 214;
		int end_y = start_y + middle - 8;
		 // A customer with "(" ends with one closing character: the text before the first "(" goes
		 // on the first line, and everything between it and the last character is cus_2. Without
		 // a "(", all of it goes on the first line.
		 int cIdx = customer.indexOf("(");
		 String cus_1 = cIdx < 0 ? customer : customer.substring(0,cIdx);//取前半部分
		 String cus_2 = cIdx < 0 ? "" : customer.substring(cIdx+1,customer.length()-1);//取后半部分
		iPrinter.drawText(start_x, start_y, end_x, end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, cus_1, fontSizeSmall, 0, site_flag_roate, 0, 0,IBasePrinter.PRotate.Rotate_0);
		
		// (688 - 612) / 2 is 38, so the two parts of cus_2 fill y 612 to 650 and 650 to 688.
		int helfTime = (688 - end_y)/2;
		// sTime[1] is read without a length check, so the bracketed text must contain a space that
		// splits it into at least two parts.
		String[] sTime = cus_2.split(" ");
			
		 start_y = end_y;
		 end_y = start_y+helfTime;
		iPrinter.drawText(start_x, start_y, end_x, end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, sTime[0], fontSizeSmall, 0, site_flag_roate,0,0, IBasePrinter.PRotate.Rotate_0);	
		        start_y = end_y;
				end_y = start_y+helfTime;
		
		iPrinter.drawText(start_x, start_y, end_x, end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, sTime[1], fontSizeSmall, 0, site_flag_roate,0,0, IBasePrinter.PRotate.Rotate_0);
	
	}

	/**
	 * 绘制右侧列内容（件数、包装、派送方式、重量体积、货物属性）
	 */
	private static void draw37Column3Content(IBasePrinter iPrinter, String piece, 
			String dev, String payMode, String totalWeightStr, String type,
			String dispatchMode, String tiji, String goodsPropName, int advantageProduct) {
		// The column spans x 432 to 576, with row starts y 88, 152, 216, 280, 344 and 424.
		int area_start_x = row37_sep2_x;
		int area_end_x = top_right_x;
		int row2_start_y = margin_vertical + row_height[0];
		int row3_start_y = margin_vertical + row_height[0] + row_height[1];
		int row4_start_y = row3_start_y +row_height[2];
		int row5_start_y = row4_start_y + row_height[3];
		int row6_start_y = row5_start_y + row_height[4];
		int row7_start_y = row6_start_y + row_height[5];

		// 绘制总件数
		if(pType == IBasePrinter.PrintManufacturer.JQ){
			// dev is doPrint's serialStr and piece is its countStr, so serial "2" of count "5"
			// prints "2/5" in y 88 to 149.
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, dev+"/"+piece, fontSizeBig, 1, advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
		}else if(pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, dev+"/"+piece, sp_fontSizeBig, 1, advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
		}else{
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, dev+"/"+piece, fontSizeMid, 1, advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
		}
		// 绘制包装方式
		int offset = 3;
		int area_start_y = row3_start_y;
		int area_end_y = row4_start_y;
		// payMode must not be null. Texts over six characters split after the sixth: the first
		// part goes in y 155 to 184 and the rest in 184 to 216. mid_line is computed from the next
		// row's height, which is also 64.
		if(payMode.length()>6){
			int mid_line = (row5_start_y - row4_start_y)/2;
			String[] pays = new String[] { payMode.substring(0, 6), payMode.substring(6) };
			iPrinter.drawText(area_start_x,area_start_y + offset, area_end_x, area_end_y - mid_line, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, pays[0], fontSizeSmall, 1, advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
			iPrinter.drawText(area_start_x, area_start_y + mid_line,area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, pays[1], fontSizeSmall, 1, advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
		}else{
				iPrinter.drawText(area_start_x, area_start_y + offset, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
						IBasePrinter.PAlign.CENTER, 0, 0, payMode, fontSizeSmall, 1, advantageProduct,0,0, IBasePrinter.PRotate.Rotate_0);
			}

		if("派送".equals(dispatchMode)){
			dispatchMode = "送货上门";
		}
		// 绘制派送方式
		area_start_y = row4_start_y;
		area_end_y = row5_start_y;
		iPrinter.drawText(area_start_x, area_start_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, dispatchMode, fontSizeSmall, 1,  0,0,0, IBasePrinter.PRotate.Rotate_0);

		// totalWeightStr must not be null. "kg" is added only if absent, and a non-empty volume
		// gets "m3".
		if(!totalWeightStr.contains("kg")){
			totalWeightStr = totalWeightStr+"kg";
		}
		if(StringUtil.isEmpty(tiji)){
			tiji="";
		}else{
			tiji = tiji+"m3";			
		}

		area_start_y = row5_start_y;
		area_end_y = row6_start_y;
		int area_end_xx = area_end_x - 3 * MULTIPLE;
		// helfTiji is 32, so for example "12.5" with volume "0.3" prints "12.5kg/" in y 280 to 312
		// and "0.3m3" in y 312 to 344. Both sit in x 432 to 552.
		int helfTiji = (area_end_y - area_start_y)/2;
		// The slash is added only when a volume follows it on the second line.
		totalWeightStr = StringUtil.isNotEmpty(tiji)?totalWeightStr+"/":totalWeightStr;
		// 绘制重量
		iPrinter.drawText(area_start_x, area_start_y, area_end_xx, row6_start_y - helfTiji, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, totalWeightStr, fontSizeSmall, 0,0,0,0, IBasePrinter.PRotate.Rotate_0);
		// 绘制体积
		iPrinter.drawText(area_start_x, area_start_y + helfTiji, area_end_xx, row6_start_y, IBasePrinter.PAlign.CENTER,
				IBasePrinter.PAlign.CENTER, 0, 0, tiji, fontSizeSmall, 0,0,0,0, IBasePrinter.PRotate.Rotate_0);
		
		if (StringUtil.isNotEmpty(goodsPropName)){
			// Three known names map to two-letter codes; any other name is printed unchanged in
			// the narrow x 552 to 576 strip beside the weight.
			switch (goodsPropName) {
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
			iPrinter.drawText(area_end_xx, area_start_y, area_end_x, row6_start_y - helfTiji, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, goodsPropName, fontSizeSmall, 1,  0,0,0, IBasePrinter.PRotate.Rotate_0);
		}
		
	
	}

	/**
	 * 绘制条行码内容
	 */
	private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
		int x_line = 21;
		int bar_margin = 3;
		// The barcode area is x 168 to 576. The bars start at y 558 and are 64 tall, and the
		// readable text starts at y 625 and runs to 688.
		int start_x = MULTIPLE * 21;
		int end_x = page_width - margin_horizontal;
		int start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3] +
						row_height[4] + row_height[5] + row_height[6] + row_height[7] + bar_margin;
		int end_y = bottom_left_y;

		int temp_start_y = start_y + bar_margin;

		// 绘制条码下的标识字符
		int barcodeText_start_y = temp_start_y + vbarcode_height + bar_margin;

		iPrinter.drawText(start_x, barcodeText_start_y, end_x, end_y, IBasePrinter.PAlign.CENTER,
		IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr, fontSizeSmall, 0,0,0,0, IBasePrinter.PRotate.Rotate_0);

		// 绘制条形码
		iPrinter.drawBarCode(start_x, start_y, end_x, end_y, IBasePrinter.PAlign.CENTER,
		IBasePrinter.PAlign.START, 0, temp_start_y, subCodeStr.replace(" ", ""),
		IBasePrinter.PBarcodeType.CODE128, 1,  vbarcode_height, IBasePrinter.PRotate.Rotate_0);
		if(pType == IBasePrinter.PrintManufacturer.ZP){
			drawLeftBarcodeContent(iPrinter,subCodeStr);
		}else{
		    // Non-ZP printers draw a second, rotated copy from (80, 104) to (408, 168), 56 tall,
		    // with the bars starting at y 107.
		    int x = row_height[5];
			int y = row_height[5] + margin_vertical - 8;
			int xx = page_width - margin_horizontal - x_line * MULTIPLE ;
			int yy = y + row_height[1];
			int temp_y = y + bar_margin;
			iPrinter.drawBarCode(x, y, xx, yy, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.START, 0, temp_y, subCodeStr.replace(" ", ""),
					IBasePrinter.PBarcodeType.CODE128, 1,  vbarcode_height-8, IBasePrinter.PRotate.Rotate_90);
		}

	}
	
	/**
	 * 绘制左边竖着的条形码（ZP）
	 */
	private static void drawLeftBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
		int start_x = 18;
		// start_y is y 344. end_x reuses that value as an x, and both y values are shifted down
		// 40, so the rotated barcode is placed from (18, 384) to (344, 464) and is 48 tall.
		int start_y = margin_vertical+row_height[0] + row_height[1] + row_height[2] + row_height[3] +
				row_height[4];
		int end_x = start_y;
		int end_y =  start_y + row_height[5];
		int temp_start_y =  start_y;
		temp_start_y += 40;
		end_y += 40;
		
		iPrinter.drawBarCode(start_x, temp_start_y, end_x, end_y, IBasePrinter.PAlign.START,
				IBasePrinter.PAlign.START, 0, 0, subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1,
				6*MULTIPLE, IBasePrinter.PRotate.Rotate_90);
		
	}
	
	private static boolean isSmallCargo(String totalWeightStr, String piece, Context ctx) {
		boolean result = false;
		try {
			// A missing weight or piece count means no mark.
			if (!StringUtil.isNotEmpty(totalWeightStr) || (!StringUtil.isNotEmpty(piece))) {
				return result;
			}
			String tempWeight = totalWeightStr;
			if (tempWeight.contains("kg")) {
				tempWeight = tempWeight.replace("kg", "");
			}
			// Weight per piece is compared with the stored global parameter; for example "30kg"
			// over "3" pieces is 10.0, which is marked when the parameter is 10 or more. A count
			// of "0" gives Infinity, which is never less than or equal to the parameter.
			double weight = Double.parseDouble(tempWeight) / Integer.parseInt(piece);
			double globalParam = Double.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam());
			if (weight <= globalParam) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	private static Bitmap getBitmap(Context context) {
		// The resource is decoded again on every call; nothing is cached.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.small);
		return bitmap;
	}

	/**
	 * 绘制 VIP 图标
	 */
	private static void drawDlam(Context context, IBasePrinter iPrinter) {
		int area_start_x = 13 * MULTIPLE;
		// The image is drawn at x 104, y 232 (32 + 56 + 64 + 64 + 16), with a 200 by 200 size.
		int area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + 16;
		iPrinter.drawGraphic(area_start_x, area_start_y, 200, 200, getBitmapDlam(context));
	}

	/**
	 * Decodes the vip_400 drawable on every call, like getBitmap.
	 */
	private static Bitmap getBitmapDlam(Context context) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_400);
		return bitmap;
	}

	/**
	 * 绘制打印标志 "p"
	 */
	private static void drawSysFlag(IBasePrinter iPrinter) {
		int x = bottom_right_x ;
		int y = bottom_right_y ;
		// From the corner (576, 688), the "p" is drawn at (584, 654) on ZP and at (570, 666) on
		// other printers.
		if (pType == IBasePrinter.PrintManufacturer.ZP) {
			x += 8;
			y -= 34;
		}else {
			x -= 6;
			y -= 22;
		}

		iPrinter.drawText(x, y, "p", 12, 0, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
	}

}
