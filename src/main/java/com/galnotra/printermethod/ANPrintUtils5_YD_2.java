/*
 * Builds one 600 × 720 dot label (75 × 90 mm at 8 dots per mm) on an IBasePrinter and sends it to
 * print. doPrint normalizes the business type and the province flag, then calls pageSetup, draws
 * the frame and the separator lines, fills each region with text or barcodes, and calls print
 * last. Every region's position comes from the static constants and from running sums of
 * row_height (56, 64, 64, 64, 64, 80, 64, 64, 216 dots), so each drawing method recomputes the row
 * start y values it needs. The static pType, set through setPrinterType, picks font sizes and
 * drawing variants for each printer manufacturer.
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
 * 标签打印布局（8点/mm）
 */
public class ANPrintUtils5_YD_2 {

	/**
	 * Scale from millimetres to printer dots; each layout constant is a millimetre count times
	 * this, so 75 mm becomes 600 dots.
	 */
	private final static int MULTIPLE = 8;
	/**
	 * Page size passed to pageSetup: 600 dots wide and 720 dots high.
	 */
	private final static int page_width=75*MULTIPLE;
	private final static int page_height=90*MULTIPLE;

	/**
	 * 32 dots. This is where row 1 starts and the base that every running row offset is added to.
	 */
	private final static int margin_vertical=4*MULTIPLE;
	/**
	 * 24 dots; with page_width this puts the left frame edge at x 24 and the right edge at x 576.
	 */
	private final static int margin_horizontal=3*MULTIPLE;

	//边界
	private final static int top_left_x=margin_horizontal;
	private final static int top_left_y=margin_vertical;
	private final static int top_right_x=page_width-margin_horizontal;
	private final static int top_right_y=margin_vertical;
	private final static int bottom_left_x=margin_horizontal;
	/**
	 * 720 − 32 = 688; the frame, the bottom barcode text and the second site-name line all end at
	 * this y.
	 */
	private final static int bottom_left_y=page_height-4*MULTIPLE;
	private final static int bottom_right_x=page_width-margin_horizontal;
	private final static int bottom_right_y=page_height-4*MULTIPLE;
	//边界宽高
	private final static int border_width=top_right_x-top_left_x;
	/**
	 * 688 − 32 = 656 dots.
	 */
	private final static int border_height=bottom_left_y-top_left_y;
	//分隔线宽度
	private final static int line_width_border=2;
	/**
	 * Width for interior dividers; the frame and the horizontal lines use line_width_border (2).
	 */
	private final static int line_width_separator=1;
	//各行高度
	private final static int[ ] row_height=new int[]{ 7*MULTIPLE,8*MULTIPLE,8*MULTIPLE,8*MULTIPLE,8*MULTIPLE,10*MULTIPLE,8*MULTIPLE,8*MULTIPLE,27*MULTIPLE };
	
	//第一行宽度坐标
	private final static int  row1_icon_width=34*MULTIPLE;
	private final static int row1_sep1_x=37*MULTIPLE;

	//第三十六行宽度
	private final static int row36_column1_width=10*MULTIPLE;
	/**
	 * x 104: the right edge of the two-line label column and the left edge of the receiver address
	 * box (the text starts at x 108).
	 */
	private final static int row36_sep1_x=13*MULTIPLE;
	//第三十七行宽度
	private final static int row37_column3_width=18*MULTIPLE;
	private final static int row37_sep2_x=54*MULTIPLE;
	
	
	//路由格子宽度
	private final static int routeSpace = 110;
	//虚拟写片条形码高度
	private final static int vbarcode_height=8*MULTIPLE;

	/**
	 * Point sizes passed to drawText; which one is used depends on pType and, in row 1, on text
	 * length.
	 */
	public static final int  fontSizeBig = 36;
	public static final int  fontSizeMid = 28;
	public static final int  fontSizeSmall  = 20;
	/**主体部分字体**/
	public static final int  sp_fontSizeBig = 24;

	/**
	 * One value shared by every doPrint call in the process; it stays JQ until setPrinterType
	 * changes it.
	 */
	private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

	/**
	 * @param context
	 * @param iPrinter
	 * @param codeStr 内码
	 * @param businessModeStr 业务类型
	 * @param centerName 目的分拨
	 * @param destinationStr 到达网点
	 * @param userSite 
	 * @param receiverAddress 收件人地址信息
	 * @param countStr 件数-总件数
	 * @param serialStr 序号
	 * @param dispatchModeStr 派送方式
	 * @param packModeStr 包装方式
	 * @param subCodeStr 复重码
	 * @param miniWeight 重量
	 * @param routeInfo 路由信息
	 * @param siteProvinceEqual
	 * @param tiji
	 * @param turnFlag
	 * @param areaInfo
	 */
	public static void doPrint(Context context, IBasePrinter iPrinter, String codeStr, String businessModeStr,
			String centerName, String destinationStr, String userSite, String receiverAddress, String countStr, String serialStr,
			String dispatchModeStr, String packModeStr, String subCodeStr,String miniWeight, String routeInfo, String siteProvinceEqual,
							   String tiji, String turnFlag, String areaInfo) {
		// Later steps call contains on businessModeStr without a null check, so a null value
		// reaches them unchanged and must not be passed.
		if ( StringUtil.isNotEmpty(businessModeStr)  ){
			// Fragile-goods types carry the real type in brackets, ASCII or full-width. For
			// example "易碎品(标准快运)" becomes "标准快运", so the reverse-video checks further down see the
			// inner type.
			if ( businessModeStr.contains("易碎品(") ){
				businessModeStr = businessModeStr.substring(businessModeStr.indexOf("(")+1,businessModeStr.indexOf(")"));
			}else if (businessModeStr.contains("易碎品（")){
				businessModeStr = businessModeStr.substring(businessModeStr.indexOf("（")+1,businessModeStr.indexOf("）"));
			}
		}
		// drawContentText reverses the site name only when this is "1", so an empty value prints
		// normally.
		if (StringUtil.isEmpty(siteProvinceEqual)){
			siteProvinceEqual = "0";
		}
		//纸张大小
		iPrinter.pageSetup(0, 0, page_width, page_height);
		//画边界
		drawBorder(iPrinter);
		//画水平分隔线
		drawHorizontalSeparator(iPrinter);
		//画垂直分隔线
		drawVerticalSeparator(iPrinter);
		//第一行  小件图标、业务类型
		drawRow1Content(context, iPrinter, businessModeStr,miniWeight , countStr);
		//第二行  内码 拨回标识(转0，退1)
		drawRow2Content(iPrinter,codeStr, businessModeStr,turnFlag);
		//目的分拨、到达网点、路由、业务区、详细地址、网点
		drawContentText(iPrinter,centerName, destinationStr, userSite, receiverAddress, routeInfo, context, businessModeStr,siteProvinceEqual,areaInfo);
		//右侧列  序号/总件数、包装方式、派送方式、重量/体积
		draw37Column3Content(iPrinter,countStr, serialStr,packModeStr,miniWeight ,businessModeStr, dispatchModeStr,tiji);
		//子码条码
		drawBarcodeContent(iPrinter,subCodeStr);
		// Sends the page built up since pageSetup; every draw call has to come before this one.
		iPrinter.print();
	}
	
	/**
	 * @param type 设置打印机厂商
	 */
	public static void setPrinterType( IBasePrinter.PrintManufacturer type){
		// Stored statically, so it changes the layout of every later label, not only the next one.
		pType = type;
	}

	private static void drawBorder(IBasePrinter iPrinter){

		// The frame starts at y 88, below row 1, so the business type and the small-cargo mark sit
		// above the frame; it ends at (576, 688).
		int border_top_left_y=margin_vertical+row_height[0];
		iPrinter.drawBorder(line_width_border, top_left_x, border_top_left_y, top_right_x, bottom_right_y);
	}
	
	private static void drawHorizontalSeparator(IBasePrinter iPrinter){
		int offset=margin_vertical;
		// Stops before the last row height, so lines fall on the running boundaries y 88, 152,
		// 216, 280, 344, 424, 488 and 552.
		for(int i=0;i<row_height.length-1;i++){
			offset=offset+row_height[i];
			int start_x=top_left_x;
			// Lines at i 1 and 3 (y 152 and 280) cover only the right column from x 432; lines at
			// i 0, 2 and 4 start at x 91, past the label column; the rest run full width from x
			// 24.
			if(i==1||i==3){ //第二、四条水平线从右侧列开始
				start_x=row37_sep2_x;
			}else if(i==0||i==2||i==4){    //第一、三、五条水平线从左侧标签列之后开始
				start_x=91;
			}
			int end_x=top_right_x;
			iPrinter.drawLine(line_width_border, start_x, offset, end_x, offset);
		}
		
	}
	
	private static void drawVerticalSeparator(IBasePrinter iPrinter){
		/*第3行的位置*/
		int row3_start_y=margin_vertical+row_height[0]+row_height[1];

		/*第7行的位置*/
		int row6_start_y=row3_start_y+row_height[2]+row_height[3]+row_height[4]+row_height[5];

		/*第2,6行的位置*/
		int row2_start_y=margin_vertical+row_height[0];
		// 344, the top of the 80-dot row; adding row_height[5] ends the left divider at y 424.
		int row4_start_y=row3_start_y+row_height[2]+row_height[3]+row_height[4];

		//左侧竖分隔线
		iPrinter.drawLine(line_width_separator,91,row2_start_y,91,row4_start_y+row_height[5]);

		//右侧列竖分隔线
		iPrinter.drawLine(line_width_separator,row37_sep2_x,row2_start_y,row37_sep2_x,row4_start_y);

		//路由、业务区格子的分隔线
		int row7_start_y=row6_start_y+row_height[6];
		int row8_start_y=row7_start_y+row_height[7];
		// Draws dividers at x 134, 244, 354 and 464. They cut the bands 424–488 and 488–552 into
		// five 110-dot cells, which match the route and area cells in drawContentText.
		for(int i=1;i<5;i++){
			int x=top_left_x+i*routeSpace;
			iPrinter.drawLine(line_width_separator,x,row6_start_y,x,row7_start_y);
			iPrinter.drawLine(line_width_separator,x,row7_start_y,x,row8_start_y);
		}
		// Splits the bottom band: the site name lies left of x 214 and the barcode text and
		// barcode lie to the right.
		iPrinter.drawLine(line_width_separator,214,row8_start_y,214,bottom_right_y);
	}
	
	/**
	 * 第一行的内容：小件标识和业务类型
	 */
	private static void drawRow1Content(Context context, IBasePrinter iPrinter,String businessModeStr,String miniWeight,String countStr){

		//小件标识区域
		int small_area_start_x=30*MULTIPLE;
		int small_area_end_x=small_area_start_x+6*MULTIPLE;

		// Row 1 layout: the mark area is x 240–288 and the business type is right-aligned in x
		// 304–576, both in y 32–88.
		int business_area_start_x=small_area_end_x+2*MULTIPLE;
		int business_area_start_y=margin_vertical;
		int business_area_end_x=top_right_x;
		int business_area_end_y=business_area_start_y+row_height[0];

		// Reverse video by default; only the listed types print normally.
		int reverse = 1;
		//以下业务类型不反显
		if ( businessModeStr.contains("标准快运") ||
				businessModeStr.contains("普惠达") ||
				businessModeStr.contains("定时达") ||
				businessModeStr.contains("MiNi小包") ||
				businessModeStr.contains("精准零担快运") ||
				businessModeStr.contains("MiNi电商小包")){
			reverse = 0;
		}
		// The JQ branch draws a circle glyph with a character over it. Other printers draw a 50 ×
		// 51 bitmap at y 16, which starts above the 32-dot margin.
		if ( isSmallCargo( miniWeight, countStr, context)){

			if (pType==IBasePrinter.PrintManufacturer.JQ){

				//绘制圆圈和“小”字
				iPrinter.drawText(small_area_start_x, business_area_start_y, small_area_end_x, business_area_end_y ,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "○", fontSizeBig, 0, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
				iPrinter.drawText(small_area_start_x+3*MULTIPLE,business_area_start_y , small_area_end_x, business_area_end_y ,
						IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "小", fontSizeSmall, 1, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
			}else{

				//其他厂商绘制图片
				iPrinter.drawGraphic( small_area_start_x+MULTIPLE , business_area_start_y-16 , 50 , 51 , getBitmap(context));
			}
		}

		// ZP always uses size 20. Other printers use 20 when the text has more than four
		// characters and 28 otherwise, so "标准快运" (4 characters) gets 28.
		if (pType==IBasePrinter.PrintManufacturer.ZP){
			iPrinter.drawText( business_area_start_x , business_area_start_y ,
					business_area_end_x,business_area_end_y,IBasePrinter.PAlign.END,IBasePrinter.PAlign.CENTER,
					0, 0, businessModeStr, 20 , 1 , reverse , 0,0 ,IBasePrinter.PRotate.Rotate_0);
		}else{
			//业务类型较长时使用小字体
			iPrinter.drawText( business_area_start_x , business_area_start_y ,
					business_area_end_x,business_area_end_y,IBasePrinter.PAlign.END,IBasePrinter.PAlign.CENTER,
					0, 0, businessModeStr, businessModeStr.length()>4?fontSizeSmall:fontSizeMid , 1 , reverse , 0,0 ,IBasePrinter.PRotate.Rotate_0);
		}

	}

	/**
	 * 第二行的内容：内码及拨回标识
	 */
	private static void drawRow2Content(	IBasePrinter iPrinter,String codeStr, String businessModeStr ,String turnFlag  ){
		// Same reverse-video rule as the hub name and the right column, so these three regions
		// match.
		int revers = 0;
		if ( businessModeStr.contains("定时达") ||
				businessModeStr.contains("MiNi小包") ||
				businessModeStr.contains("MiNi电商小包")){
			//定时达、MiNi小包、MiNi电商小包反显
			revers = 1;
		}
		int row2_area_start_x=top_left_x+8*MULTIPLE;
		int row2_area_start_y=margin_vertical+row_height[0];
		int row2_area_end_x=row37_sep2_x-2;
		int row2_area_end_y=row2_area_start_y+row_height[1];

		String s = "";
		// "0" appends 转, any other non-empty value appends 退, and null or empty appends nothing.
		if ( StringUtil.isNotEmpty(turnFlag) ){
			if (turnFlag.equals("0")){
				s = "转";
			}else{
				s = "退";
			}
		}

		// The code fills x 88–430, y 88–152, centred; only the font size differs per manufacturer.
		if (pType==IBasePrinter.PrintManufacturer.SP){
			//深普需要缩小字体
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, codeStr+ s, sp_fontSizeBig, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else if ( pType == IBasePrinter.PrintManufacturer.ZP ){
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, codeStr+ s, fontSizeMid , 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else {
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, codeStr+ s, fontSizeBig, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}
	}
	
	/**
	 * 固定文字（目的分拨、到达网点、路径、详细地址），每个标签分两行打印
	 */
	private static void drawLableText(IBasePrinter iPrinter){
		
		String[] strs=new String[4];
		strs[0]= "目的分拨";
		strs[1]= "到达网点";
		strs[2]= "路径";
		strs[3]="详细地址";
		
		// The labels use row_height[2] to [5] (64, 64, 64, 80), starting at y 152.
		int startNum=2;
		int offset=margin_vertical+row_height[0]+row_height[1];
		for(int i=0;i<strs.length;i++){
			// The first two characters go in the top half, aligned to its bottom; the rest go in
			// the bottom half, aligned to its top. "路径" leaves the second line empty, and each
			// label needs at least two characters.
			String  subStr1=strs[i].substring(0,2);
			String  subStr2=strs[i].substring(2); //第三个字起作为第二行
			
			int label_area_start_x=top_left_x;
			int label_area_start_y=offset;
			int label_area_end_x=row36_sep1_x;
			int label_area_end_y=offset+row_height[i+startNum];
			offset=offset+row_height[i+startNum];
			int area_first_fill_height=label_area_end_y-label_area_start_y;
			int line1_y=label_area_start_y+area_first_fill_height/2;
			
			iPrinter.drawText( label_area_start_x ,label_area_start_y,label_area_end_x , line1_y, IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.END, 0, 0, subStr1, fontSizeSmall , 1,0,0,0,IBasePrinter.PRotate.Rotate_0);
			iPrinter.drawText( label_area_start_x ,line1_y,label_area_end_x ,label_area_end_y ,IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.START, 0, 0, subStr2 , fontSizeSmall,1,0,0,0,IBasePrinter.PRotate.Rotate_0);
		}
	}
	
	/**
	 * 画目的分拨、到达网点、路由、业务区、详细地址和网点信息
	 */
	private static void drawContentText(IBasePrinter iPrinter,String centerName,String destinationStr,String userSite,
			String receiverAddress, String routeInfo,Context context, String businessModeStr , String siteProvinceEqual,String areaInfo){
		// Reverse video for the hub name only; the destination lines ignore it.
		int revers = 0;
		if ( businessModeStr.contains("定时达") ||
				businessModeStr.contains("MiNi小包") ||
				businessModeStr.contains("MiNi电商小包")){
			//定时达、MiNi小包、MiNi电商小包反显
			revers = 1;
		}
		// Route cells are reversed only for these two types, and the padding below depends on it.
		int routeRevers = 0;
		if ( businessModeStr.contains("标准快运") ||
				businessModeStr.contains("精准零担快运")  ){
			//标准快运、精准零担快运的路由反显
			routeRevers = 1;
		}
		int reverse = 0;
		if ( siteProvinceEqual.equals("1") ){
			reverse = 1;
		}

		//第3,4,5,6,7,8,9行的位置
		int row3_start_y=margin_vertical+row_height[0]+row_height[1];
		int row4_start_y=row3_start_y+row_height[2];
		int row5_start_y=row4_start_y+row_height[3];
		int row6_start_y=row5_start_y+row_height[4];
		int row7_start_y=row6_start_y+row_height[5];
		int row8_start_y=row7_start_y+row_height[6];
		int row9_start_y=row8_start_y+row_height[7];
		
		int area_start_x=row36_sep1_x;
		int area_end_x=row37_sep2_x;
		int text_margin = 10;
		int textStartX = area_start_x+text_margin;

		//目的分拨
		int center_area_start_x=top_left_x+8*MULTIPLE;
		int center_area_start_y=row3_start_y;
		int center_area_end_x=area_end_x-2;
		int center_area_end_y=row4_start_y;
		// Removes "中心" wherever it appears, so centerName must be non-null.
		String s = centerName.replace("中心","");
		if ( pType==IBasePrinter.PrintManufacturer.SP ){
			iPrinter.drawText( center_area_start_x ,center_area_start_y , center_area_end_x, center_area_end_y ,
					IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER, 0, 0, s, sp_fontSizeBig, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else{
			iPrinter.drawText( center_area_start_x ,center_area_start_y , center_area_end_x, center_area_end_y ,
					IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER, 0, 0, s, fontSizeBig, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}

		//上级站和到达网点
		int dest_area_start_x=top_left_x+8*MULTIPLE;
		int dest_area_start_y=row4_start_y;
		int dest_area_end_x=area_end_x;
		int dest_area_end_y=row6_start_y;

		// Looks up the parent site of destinationStr through SiteManager. It goes in the upper
		// band, y 216–280, and destinationStr goes in the lower band, y 280–344.
		String parentSiteName = SiteManager.getInstance(context).querySiteNameOneBySiteName(destinationStr); //上级站

		if ( pType==IBasePrinter.PrintManufacturer.JQ){
			iPrinter.drawText( dest_area_start_x ,dest_area_start_y , dest_area_end_x, row5_start_y ,
					IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, fontSizeBig, 1, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else if (pType==IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText( dest_area_start_x ,dest_area_start_y , dest_area_end_x, row5_start_y ,
					IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, sp_fontSizeBig, 1, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else{
			iPrinter.drawText( dest_area_start_x ,dest_area_start_y , dest_area_end_x, row5_start_y ,
					IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, fontSizeMid, 1, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}
		if ( pType==IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText( dest_area_start_x ,row5_start_y, dest_area_end_x, dest_area_end_y ,
					IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, destinationStr, fontSizeMid, 1, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else{
			int desc = fontSizeMid;
			iPrinter.drawText( dest_area_start_x ,row5_start_y, dest_area_end_x, dest_area_end_y ,
					IBasePrinter.PAlign.CENTER,
					IBasePrinter.PAlign.CENTER, 0, 0, destinationStr, desc, 0, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}
		
		//路由
		int route_area_start_x=top_left_x;
		int route_area_start_y=row7_start_y;
		int route_area_end_y=row8_start_y;

		//反显路由时补齐空格子
		if ( routeRevers == 1 ){
			if ( StringUtil.isEmpty(routeInfo) ){
				routeInfo = " | | | | ";
			}else{
				if (routeInfo.contains("|")){
					String[] split = routeInfo.split("\\|");
					if ( split.length < 5 ){
						// Appends " |" for i from length through 5. For "A|B", four are added,
						// giving "A|B | | | |"; the trailing empty piece is dropped by split, so
						// five parts remain. A route without "|" gets no padding.
						for ( int i = split.length ; i <= 5  ; i++ ){
							routeInfo += " |";
						}
					}
				}
			}
		}
		if ( StringUtil.isNotEmpty(routeInfo) ){
			String[] lxArr = routeInfo.split("\\|");
			int length = lxArr.length;
			// Only five 110-dot cells fit, so extra stops are not drawn.
			if ( length > 5 ){//只保留5位
				length = 5;
			}
			for ( int i = 0; i < length ; i++){
				String lx = lxArr[i];
				lx = lx.replace("分拨中心","");
				// After "分拨中心" is removed, names over five characters split as four plus the rest,
				// e.g. "ABCDEF" prints "ABCD" over "EF". Each line gets half of the 64-dot band
				// (32 dots).
				if ( lx.length() > 5 ){//超过5个字显示两行
					int temp = (route_area_end_y - route_area_start_y);
					temp /= 2;
					//按4-其余拆分
					String[] splits = new String[2];
					splits[0] = lx.substring(0,4);
					splits[1] = lx.substring(4);

					iPrinter.drawText( i*routeSpace+route_area_start_x+2 ,route_area_start_y ,
							(i+1)*routeSpace+route_area_start_x-2,route_area_end_y - temp,IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER,
							0, 0, splits[0], fontSizeSmall, 0, routeRevers, 0,0 ,IBasePrinter.PRotate.Rotate_0);
					iPrinter.drawText( i*routeSpace+route_area_start_x+2 ,route_area_end_y - temp,
							(i+1)*routeSpace+route_area_start_x-2,route_area_end_y,IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER,
							0, 0, splits[1], fontSizeSmall, 0, routeRevers, 0,0 ,IBasePrinter.PRotate.Rotate_0);
				}else{
					iPrinter.drawText( i*routeSpace+route_area_start_x+2 ,route_area_start_y ,
							(i+1)*routeSpace+route_area_start_x-2,route_area_end_y,IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER,
							0, 0, lx, fontSizeSmall, 0, routeRevers, 0,0 ,IBasePrinter.PRotate.Rotate_0);

				}

			}
		}

		//可能存在 没有业务区
		if ( StringUtil.isNotEmpty(areaInfo) && areaInfo.contains(",")){
			// Only drawn when the string contains a comma, so a single area with no comma prints
			// nothing. Each entry goes in a 110-dot cell in y 488–552, and "-1" prints as blank.
			String[] areaArr = areaInfo.split(",");
			for ( int i = 0; i < areaArr.length; i++ ){
				iPrinter.drawText( i*routeSpace+route_area_start_x+2 ,route_area_end_y ,
						(i+1)*routeSpace+route_area_start_x-2,row9_start_y,IBasePrinter.PAlign.CENTER,IBasePrinter.PAlign.CENTER,
						0, 0, areaArr[i].equals("-1") ? "": areaArr[i], fontSizeSmall, 0, 0, 0,0 ,IBasePrinter.PRotate.Rotate_0);
			}
		}

		//详细地址
		int recTextY = row6_start_y+text_margin;
		int offsetY = 34 + row_height[1];
		int textEndX = top_right_x-text_margin;

		int rec_area_start_y  = row6_start_y+text_margin;
		int rec_area_end_y  = row7_start_y-text_margin;

		// Address box: x 108–432, y 354–414, inset 10 dots inside the 344–424 row, left-aligned.
		iPrinter.drawText( row36_sep1_x+4 , rec_area_start_y ,
				row37_sep2_x,rec_area_end_y,IBasePrinter.PAlign.START,IBasePrinter.PAlign.CENTER,
				0, 0, receiverAddress, fontSizeSmall, 0, 0, 0,0 ,IBasePrinter.PRotate.Rotate_0);

		//网点名按括号拆成两行
		int subIndex = userSite.indexOf("(");
		// (688 − 552) / 2 = 68, so the first site line spans y 560–628 and the second spans
		// 628–688, both within x 24–214.
		int space = (bottom_right_y - row9_start_y)/2;
		int site_line1_y = row9_start_y+MULTIPLE;
		int site_line2_y = site_line1_y+space;

		// A userSite with "(" must end with a closing bracket. "X(Y)" prints "X" on the first
		// line and "Y" on the second; without "(" the whole name prints on the first line.
		String contentLine1 = subIndex < 0 ? userSite : userSite.substring(0,subIndex);
		String contentLine2 = subIndex < 0 ? "" : userSite.substring(subIndex+1,userSite.length()-1);

		iPrinter.drawText( top_left_x , site_line1_y , 214,site_line2_y,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, contentLine1, fontSizeSmall, 0, reverse, 0,0 ,IBasePrinter.PRotate.Rotate_0);
		iPrinter.drawText( top_left_x , site_line2_y , 214,bottom_left_y,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0, contentLine2 , fontSizeSmall, 0, reverse, 0,0 ,IBasePrinter.PRotate.Rotate_0);
	}
	/**
	 * 分别画 序号/总件数 ，包装方式 ，派送方式 ，最后画重量/体积
	 */
	private static void draw37Column3Content(IBasePrinter iPrinter,String countStr,String serialStr , String  packModeStr , String miniWeight ,  String businessModeStr , String dispatchModeStr ,String tiji){

		// Reverses the serial/count and packing cells for the same types as rows 2 and 3; dispatch
		// and weight are never reversed.
		int revers = 0;
		if ( businessModeStr.contains("定时达") ||
				businessModeStr.contains("MiNi小包") ||
				businessModeStr.contains("MiNi电商小包")){
			//定时达、MiNi小包、MiNi电商小包反显
			revers = 1;
		}
		// The right column runs from x 432 to x 576.
		int area_start_x=row37_sep2_x;
		int area_end_x=top_right_x; 
		
		//第二行到第七行
		int row2_start_y=margin_vertical+row_height[0];
		int row3_start_y=margin_vertical+row_height[0]+row_height[1];
		int row4_start_y=row3_start_y+row_height[2];
		int row5_start_y=row4_start_y+row_height[3];
		int row6_start_y=row5_start_y+row_height[4];
		int row7_start_y=row6_start_y+row_height[5];
		
		//序号/总件数
		if ( pType == IBasePrinter.PrintManufacturer.JQ ){
			// Prints for example "2/5" in y 88–149, stopping 3 dots above the line at 152.
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y-3, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, serialStr+"/"+countStr, fontSizeBig, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else if ( pType == IBasePrinter.PrintManufacturer.SP){
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y-3, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, serialStr+"/"+countStr, sp_fontSizeBig, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else{
			iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y-3, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, serialStr+"/"+countStr, fontSizeMid, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}

		//包装方式太长分两行显示（6个字符每行）
		if ( packModeStr.length() > 6 ){
			// Packing text longer than six characters splits after character six; temp = (280 −
			// 216) / 2 = 32. The first line uses y 155–184 and the rest uses 184–216.
			int temp = (row5_start_y - row4_start_y) / 2;
			String type1 = packModeStr.substring(0,6);
			String type2 = packModeStr.substring(6);
			iPrinter.drawText(area_start_x, row3_start_y+3, area_end_x , row4_start_y - temp, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, type1, fontSizeSmall, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
			iPrinter.drawText(area_start_x, row3_start_y+temp, area_end_x , row4_start_y , IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, type2, fontSizeSmall, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}else{
			//包装方式
			iPrinter.drawText(area_start_x, row3_start_y+3, area_end_x , row4_start_y , IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, packModeStr, fontSizeSmall, 1, revers, 0, 0,IBasePrinter.PRotate.Rotate_0);
		}
		
		//派送方式
		iPrinter.drawText(area_start_x, row4_start_y, area_end_x , row5_start_y , IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, dispatchModeStr, fontSizeSmall, 1, 0 , 0, 0,IBasePrinter.PRotate.Rotate_0);

		//重量/体积
		String weight = miniWeight.contains("kg") ? miniWeight : miniWeight+"kg";
		// Volume gets "m3" appended; with no volume the second line prints an empty string.
		String s = StringUtil.isEmpty(tiji) ? "": tiji+"m3";
		int helfTiji = (row6_start_y - row5_start_y)/2;
		//重量和体积分两行打印
		weight += StringUtil.isNotEmpty(tiji) ?  "/" : "";
		// miniWeight "12.5" with tiji "0.3" prints "12.5kg/" in y 280–312 and "0.3m3" in y
		// 312–344. Weight already ending in "kg" is not suffixed again.
		iPrinter.drawText(area_start_x, row5_start_y, area_end_x ,row6_start_y - helfTiji,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, weight, fontSizeSmall, 0, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		iPrinter.drawText(area_start_x, row5_start_y+helfTiji, area_end_x ,row6_start_y,
				IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, s, fontSizeSmall, 0, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
	}
	
	/**
	 * 底部画子码条码及文字，并画竖条码
	 */
	private static void drawBarcodeContent(IBasePrinter iPrinter,String subCodeStr){
		int barcode_height=8*MULTIPLE;

		// The bottom barcode area starts at x 168 and at y 32 + 520 + 3 = 555, just under the 552
		// line.
		int area_start_x=21*MULTIPLE;
		//条码从第九行开始，避免覆盖上面的内容
		int area_start_y=top_left_y
				+row_height[0]
				+row_height[1]
				+row_height[2]
				+row_height[3]
				+row_height[4]
				+row_height[5]
				+row_height[6]
				+row_height[7]
				+3;
		int area_end_x=top_right_x;
		int area_end_y=bottom_right_y;

		//居中条码
		int barcode_y=area_start_y+3;
		// Bar top at 558 plus the 64-dot bar height plus 3 gives 625, so the human-readable text
		// fills y 625–688 below the bars.
		int bartext_y=barcode_y+barcode_height+3;

		iPrinter.drawText(area_start_x, bartext_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr, fontSizeSmall, 0, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
		// Spaces are removed before encoding as CODE128, while the text line above keeps them.
		iPrinter.drawBarCode(area_start_x, area_start_y ,area_end_x, area_end_y , IBasePrinter.PAlign.CENTER ,IBasePrinter.PAlign.START, 0 ,barcode_y, subCodeStr.replace(" ",""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_0);
		if ( pType == IBasePrinter.PrintManufacturer.ZP ){
			drawLeftBarcodeContent(iPrinter, subCodeStr);
		}else{
			//旋转条码
			int barcode_area_start_x = row_height[5] + 1*MULTIPLE;
			int barcode_area_start_y = row_height[5]+margin_vertical-MULTIPLE;
			int barcode_area_end_x = top_right_x-area_start_x;
			int barcode_area_end_y = barcode_area_start_y + row_height[1];
			int sbarcode_y=barcode_area_start_y+3;

			iPrinter.drawBarCode(barcode_area_start_x , barcode_area_start_y ,barcode_area_end_x, barcode_area_end_y , IBasePrinter.PAlign.CENTER ,IBasePrinter.PAlign.START, 0 ,sbarcode_y, subCodeStr.replace(" ",""),
					IBasePrinter.PBarcodeType.CODE128, 1, 7*MULTIPLE, IBasePrinter.PRotate.Rotate_90);
		}

	}
	
	/**
	 * 左边画竖条码
	 */
	private static void drawLeftBarcodeContent(IBasePrinter iPrinter, String subCodeStr){
		int barcode_height=6*MULTIPLE;

		int area_start_x=top_left_x+MULTIPLE;
		int area_start_y=top_left_y+row_height[0]+row_height[1]+row_height[2]+row_height[3]+row_height[4];
		// The end x is taken from the start y before the shift, so it is 344.
		int area_end_x=area_start_y;
		int area_end_y=area_start_y+row_height[5];

		//整体下移5格
		area_start_y+=5*MULTIPLE;
		// After the 40-dot shift, the box spans y 384–464 from x 32, with a 48-dot bar rotated
		// 90°.
		area_end_y+=5*MULTIPLE;

		iPrinter.drawBarCode(area_start_x, area_start_y,area_end_x, area_end_y ,IBasePrinter.PAlign.START, IBasePrinter.PAlign.START, 0, 0, subCodeStr.replace(" ",""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_90);
	}

	/**
	 * 判断是否小件：单件平均重量不超过全局参数
	 */
	private static boolean isSmallCargo( String miniWeight, String countStr,Context ctx ){
		boolean isSmallCargo = false;
		try {
			// Returns false when either value is empty.
			if ( StringUtil.isNotEmpty(miniWeight) && StringUtil.isNotEmpty(countStr) ){
				String tempWeight = miniWeight;
				if ( tempWeight.contains("kg") ){
					tempWeight = tempWeight.replace("kg","");
				}
				// Strips "kg", then compares average weight per piece with the global parameter.
				// For example "30kg" over "3" gives 10, which is ≤ "15" and so true. A count of
				// "0" gives Infinity or NaN, which is false.
				if ( (Double.parseDouble(tempWeight) / Integer.parseInt(countStr)) <= Double.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam())){
					isSmallCargo = true;
				}else{
					isSmallCargo = false;
				}
			}
		}catch (Exception e){
			// Any parse failure, including a non-numeric global parameter, is printed and leaves
			// the result false, so no mark is drawn.
			e.printStackTrace();
		}
		return isSmallCargo;
	}
	/**
	 * 获取小件图标 Bitmap
	 **/
	private static Bitmap getBitmap(Context context){
		// Decodes the drawable again on every call; nothing is cached.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.small );
		return bitmap;
	}

	private static void drawDlam(Context context,IBasePrinter iPrinter){
		int area_start_x=row36_sep1_x;
		// Places a 200 × 200 dot image at x 104, y 32 + 56 + 64 + 64 + 16 = 232.
		int area_start_y=top_left_y+row_height[0]+row_height[1]+row_height[2]+2*MULTIPLE;
		iPrinter.drawGraphic( area_start_x , area_start_y , 25*MULTIPLE , 25*MULTIPLE ,  getBitmapDlam(context) );
	}

	/**
	 * 获取dlam Bitmap
	 **/
	private static Bitmap getBitmapDlam(Context context){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_400 );
		return bitmap;
	}
}
