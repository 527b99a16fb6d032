/*
 * Lays out one goods-attribute label on a 600 by 720 page and sends it to an IBasePrinter. doPrint
 * first normalizes the business type. It then sets up the page, draws the fixed frame and grid
 * lines, and fills the rows in turn: title, sum code, destination and route cells, the right-hand
 * package column, the barcodes and customer info. print is called last. All positions come from
 * the margin constants and running sums of row_height. The static pType picks font sizes and
 * drawing variants, so it must be set through setPrinterType before doPrint.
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
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;
import com.galnotra.base.IBasePrinter.PrintManufacturer;

/**
 * 货物属性标签打印，兼容金旗、ZP、SP打印机
 */
public class ANPrintUtils5_YD_GoodsAttribute {

    /**
     * The page size passed to pageSetup; the corner constants below are inset from it by the
     * margins, giving a frame from (24,32) to (576,688).
     */
    private static final int page_width = 600;
    private static final int page_height = 720;
    private static final int margin_horizontal = 24;
    private static final int margin_vertical = 32;

    /**
     * Corners work out as top-left (24,32), top-right (576,32), bottom-left (24,688) and
     * bottom-right (576,688).
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    private static final int top_right_x = page_width - margin_horizontal;
    private static final int top_right_y = margin_vertical;

    private static final int bottom_left_x = margin_horizontal;
    private static final int bottom_left_y = page_height - margin_vertical;

    private static final int bottom_right_x = page_width - margin_horizontal;
    private static final int bottom_right_y = page_height - margin_vertical;

    /**
     * 576 - 24 = 552 wide and 688 - 32 = 656 high.
     */
    private static final int border_width = top_right_x - top_left_x;
    private static final int border_height = bottom_left_y - top_left_y;

    /**
     * Thickness used for the frame and the horizontal row lines; the thinner line_width_separator
     * is used for the vertical dividers.
     */
    private static final int line_width_border = 2;

    private static final int line_width_separator = 1;

    /**
     * Width of each route cell: cell i spans i*110+24 to (i+1)*110+24, so the five cells are
     * 24-134, 134-244, 244-354, 354-464 and 464-574.
     */
    private static final int routeSpace = 110;

    /**
     * Static, so one setting applies to every later doPrint in the process. It defaults to JQ and
     * decides font sizes and which drawing branch each row takes.
     */
    private static PrintManufacturer pType = PrintManufacturer.JQ;
    public static void setPrinterType(PrintManufacturer type) {
        pType = type;
    }

    /**
     * Column widths below are written as multiples of this value: 10*8 = 80 for the left label
     * column and 18*8 = 144 for the right column.
     */
    private static final int MULTIPLE = 8;

    private static final int row1_icon_width = 272; // 大件小件图标宽度

    /**
     * 272 + 24 = 296.
     */
    private static final int row1_sep1_x = row1_icon_width + margin_horizontal; // 行1中的分隔线1的x坐标

    private static final int row36_column1_width = 10 * MULTIPLE;

    /**
     * 80 + 24 = 104; this is the right edge of the label text boxes and the left edge of the
     * drawDlam graphic.
     */
    private static final int row36_sep1_x = row36_column1_width + margin_horizontal;

    private static final int row37_column3_width = 18 * MULTIPLE;

    /**
     * 576 - 144 = 432. This is the left edge of the right column (count, packing, service,
     * property, weight) and the right edge of the centre text boxes.
     */
    private static final int row37_sep2_x = top_right_x - row37_column3_width;

    private static final int vbarcode_height = 64;

    /**
     * Shared text sizes: JQ uses fontSizeBig for prominent fields, and SP uses sp_fontSizeBig in
     * the same places.
     */
    public static final int fontSizeSmall = 20;

    public static final int fontSizeMid = 28;

    public static final int fontSizeBig  = 36;
    public static final int sp_fontSizeBig  = 24;

    // 各行高度
    private static final int[] row_height = {56, 64, 64, 64, 64, 80, 64, 64, 216};

    /**
     * The grid is drawn before any text and print is called once after all draw calls.
     * sendDevNumber fills the codes row under the routes, and fScanCode is shown as the volume in
     * the right column.
     */
    public static void doPrint(Context ctx, IBasePrinter print, String sumCode, String businessType, String siteName,
                               String siteDest, String custInfo, String custInfoAddr, String packageSum, String packageNum, String priciple,
                               String serviceType, String barCode, String goodsWeight, String scanNext, String dlamCode, String fScanCode, String turnCode
            , String sendDevNumber, String goodsPropName
    ) {

    	// A type wrapped as 易碎品(X), or with full-width parentheses as 易碎品（X）, is reduced to X. For
    	// example, "易碎品(定时达)" becomes "定时达", so the later type checks see the inner type. Each
    	// draw method calls contains on businessType, so callers pass a non-null value.
    	if (StringUtil.isNotEmpty(businessType)) {
    		 if(businessType.contains("易碎品(")){
             	businessType= businessType.substring(businessType.indexOf("(")+1,businessType.indexOf(")"));
             }else if(businessType.contains("易碎品（")){
             	businessType= businessType.substring(businessType.indexOf("（")+1,businessType.indexOf("）"));
             }
		}
        // An empty dlamCode becomes "0". drawContentText sets the flag on the customer-info text
        // only when this value is exactly "1", so the default leaves that flag off.
        String siteCodeOrProvinceEqual = dlamCode;

        if (StringUtil.isEmpty(dlamCode)) {
            siteCodeOrProvinceEqual = "0";
        }
        // The page size is set before anything is drawn, so every later coordinate falls inside
        // the 600 by 720 area.
        print.pageSetup(0, 0, page_width, page_height);

        // The frame, row lines and column dividers are fixed and do not depend on any input value.
        drawBorder(print);
        drawHorizontalSeparator(print);
        drawVerticalSeparator(print);


        //title
        drawRow1Content(ctx ,print, businessType, goodsWeight, packageSum);
        //sum code
        drawRow2Content(print, sumCode, businessType, turnCode);
        //destination info
        drawContentText(print, siteName, siteDest, custInfo, custInfoAddr, scanNext, ctx, businessType, siteCodeOrProvinceEqual
        		, sendDevNumber);

        // The right column takes packageSum/packageNum, packing, service, weight, volume and goods
        // property; the volume argument here is fScanCode.
        draw37Column3Content(print, packageSum, packageNum, priciple, goodsWeight, businessType, serviceType, fScanCode,goodsPropName);
        //bar code
        drawBarcodeContent(print, barCode);
        // Every draw call above must come before this.
        print.print();
    }

    /**
     * 绘制边框
     *
     * @param ibp
     */
    private static void drawBorder(IBasePrinter ibp) {
        // The frame top is at 32 + 56 = 88, so the title row (y 32-88) sits outside the border.
        int border_top_left_y = top_left_y + row_height[0];
        ibp.drawBorder(line_width_border, top_left_x, border_top_left_y, bottom_right_x, bottom_right_y);
    }


    /**
     * 绘制行间水平分隔线
     *
     * @param ibp
     */
    private static void drawHorizontalSeparator(IBasePrinter ibp) {
        int start_x, start_y, end_x, end_y;

        // 绘制行间水平分隔线
        int temp_y = margin_vertical;
        // Only the first eight heights are used. Line i is drawn at the bottom of row i+1: y 88,
        // 152, 216, 280, 344, 424, 488 and 552. Row 9's bottom edge comes from the frame.
        for (int i = 0; i < row_height.length - 1; i++) {
            start_y = end_y = temp_y + row_height[i];
            temp_y += row_height[i];

            // After rows 2 and 4 (y 152, 280) the line covers only the right column from 432, so
            // rows 2-3 and 4-5 stay joined on the left. After rows 1, 3 and 5 (y 88, 216, 344) it
            // starts at x 91. After rows 6 to 8 it runs the full width.
            if (i == 1 || i == 3) {
                start_x = row37_sep2_x;
            } else if (i == 0 || i == 2 || i == 4) {
                start_x = 91;
            } else {
                start_x = top_left_x;
            }

            end_x = bottom_right_x;

            ibp.drawLine(line_width_border, start_x, start_y, end_x, end_y);
        }
    }

    /**
     * 绘制垂直分隔线
     *
     * @param ibp
     */
    private static void drawVerticalSeparator(IBasePrinter ibp) {
        // Row tops here are 88 (row 2), 344 (row 6), 424 (row 7), 488 (row 8) and 552 (row 9).
        int row2_y1 = top_left_y + row_height[0];
        int row6_y1 = row2_y1 + row_height[1] + row_height[2] + row_height[3] + row_height[4];
        int row7_y1 = row6_y1 + row_height[5];
        int row8_y1 = row7_y1 + row_height[6];
        int row9_y1 = row8_y1 + row_height[7];

        // 绘制左侧列间分隔线
        ibp.drawLine(line_width_separator, 91, row2_y1, 91, row7_y1);

        // 绘制列间分隔线 row37_sep2_x;
        ibp.drawLine(line_width_separator, row37_sep2_x, row2_y1, row37_sep2_x, row6_y1);

        // 绘制行7和行8的路由垂直分隔线
        for (int i = 1; i < 5; i++) {
            // The dividers fall at x 134, 244, 354 and 464. Each is drawn as two segments, one per
            // row, splitting both rows 7 and 8 (424-552) into five route cells.
            int start_x = i * routeSpace + margin_horizontal;
            ibp.drawLine(line_width_separator, start_x, row7_y1, start_x, row8_y1);
            ibp.drawLine(line_width_separator, start_x, row8_y1, start_x, row9_y1);
        }

        // 绘制行9的垂直分隔线
        ibp.drawLine(line_width_separator, 214, row9_y1, 214, bottom_right_y);

    }

    //title
    private static void drawRow1Content(Context ctx, IBasePrinter ibp, String businessType, String goodsWeight,
                                        String packageSum) {
        // The symbol box spans x 240-288 and the business-type box spans 304-576, both within the
        // title row y 32-88.
        int start_x = 240;
        int end_x = start_x + 48;
        int column3_start_x = end_x + 16;
        int column3_start_y = margin_vertical;
        int column3_end_x = bottom_right_x;
        int column3_end_y = column3_start_y + row_height[0];

        boolean flag = false;

        // flag is true unless the type contains one of the six listed names. It is passed as the
        // flag argument of the business-type text.
        if (businessType.contains("\u6807\u51c6\u5feb\u8fd0") || businessType.contains("\u666e\u60e0\u8fbe") ||
                businessType.contains("\u5b9a\u65f6\u8fbe") || businessType.contains("MiNi\u5c0f\u5305") ||
                businessType.contains("\u7cbe\u51c6\u96f6\u62c5\u5feb\u8fd0") || businessType.contains("MiNi\u7535\u5546\u5c0f\u5305")) {
            flag = false;
        } else {
            flag = true;
        }

        // The small-cargo mark is drawn only when isSmallCargo holds. JQ draws it as two text
        // glyphs, the second shifted 24 to the right within the same box. The other printers draw
        // the small drawable at (248,16), sized 50 by 51.
        if (isSmallCargo(goodsWeight, packageSum, ctx)) {
            if (pType == PrintManufacturer.JQ) {
                //JQ
                ibp.drawText(start_x, column3_start_y, end_x, column3_end_y,
                        PAlign.CENTER, PAlign.CENTER, 0, 0, "\u25cb", fontSizeBig,
                        0, 0, 0, 0,
                        PRotate.Rotate_0);

                ibp.drawText(start_x + 24, column3_start_y, end_x, column3_end_y,
                        PAlign.CENTER, PAlign.CENTER, 0, 0, "\u5c0f", fontSizeSmall,
                        1, 0, 0, 0, PRotate.Rotate_0);
            } else {
                //ZP
                ibp.drawGraphic(248, 16, 50, 51, getBitmap(ctx));
            }
        }

        // ZP always uses size 20. The other printers use 28 for up to four characters and 20 for
        // longer types, so a five-character type prints at 20.
        if (pType == PrintManufacturer.ZP) {
            ibp.drawText(column3_start_x, column3_start_y, column3_end_x, column3_end_y,
                    PAlign.END, PAlign.CENTER, 0, 0, businessType, fontSizeSmall, 1, flag ? 1 : 0, 0, 0,
                    PRotate.Rotate_0);
        } else {
            ibp.drawText(column3_start_x, column3_start_y, column3_end_x, column3_end_y,
                    PAlign.END, PAlign.CENTER, 0, 0, businessType, businessType.length()>4?fontSizeSmall:fontSizeMid, 1, flag ? 1 : 0, 0, 0,
                    PRotate.Rotate_0);
        }

    }

    //sum code
    private static void drawRow2Content(IBasePrinter ibp, String sumCode, String businessType, String turnCode) {
        boolean flag = false;
        // The same three types set this flag in drawContentText and draw37Column3Content, so those
        // fields change together.
        if (businessType.contains("定时达") || businessType.contains("MiNi小包")|| businessType.contains("MiNi电商小包")) {
            flag = true;
        }
        // 在编码后添加转/退字样
        int row2_column2_x1 = margin_horizontal;
        // The box spans x 88 (24+64) to 430 and y 88-152.
        int row2_column2_y1 = top_left_y + row_height[0];
        int row2_column2_x2 = row37_sep2_x;
        int row2_column2_y2 = row2_column2_y1 + row_height[1];
        String turnMark = "";
        // turnCode "0" appends the first mark and any other non-empty code appends the second;
        // null or empty appends nothing. For example, sumCode "A1" with turnCode "0" prints A1
        // followed by the first mark.
        if (StringUtil.isNotEmpty(turnCode)) {
            if (turnCode.equals("0")) {
                turnMark = "\u8f6c";
            } else {
                turnMark = "\u9000";
            }
        }
        // Only the font size differs between branches: SP uses 24, ZP 28 and every other printer
        // 36.
        if (pType == PrintManufacturer.SP) {
            // sp
            ibp.drawText(row2_column2_x1 + 64, row2_column2_y1, row2_column2_x2 - 2,
                    row2_column2_y2,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, sumCode + turnMark, sp_fontSizeBig,
                    1, flag ? 1 : 0, 0, 0,
                    PRotate.Rotate_0);
        } else if(pType == PrintManufacturer.ZP){
            ibp.drawText(row2_column2_x1 + 64, row2_column2_y1, row2_column2_x2 - 2,
                    row2_column2_y2,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, sumCode + turnMark, fontSizeMid,
                    1, flag ? 1 : 0, 0, 0,
                    PRotate.Rotate_0);
        }
        else{
            // jq
            ibp.drawText(row2_column2_x1 + 64, row2_column2_y1, row2_column2_x2 - 2,
                    row2_column2_y2,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, sumCode + turnMark, fontSizeBig,
                    1, flag ? 1 : 0, 0, 0,
                    PRotate.Rotate_0);
        }
    }

    // 左侧标签文字，每个标签分两行显示
    private static void drawLableText(IBasePrinter ibp) {
        // Each label is split after its first two characters, so every entry needs at least two
        // characters for substring(0, 2).
        String[] row36_column1_text = {"\u76ee\u7684\u5206\u62e8", "\u5230\u8fbe\u7f51\u70b9", "\u8def\u5f84", "\u8be6\u7ec6\u5730\u5740"};

        String column_text1 = null;
        String column_text2 = null;
        int start_x, start_y, end_x, end_y;
        start_x = margin_horizontal;
        end_x = row36_sep1_x;
        // end_y starts at 152, the top of row 3, so the four labels fill rows 3 to 6 using
        // row_height[2] to row_height[5].
        end_y = top_left_y + row_height[0] + row_height[1];

        for (int i = 0; i < row36_column1_text.length; i++) {
            column_text1 = row36_column1_text[i].substring(0, 2);
            column_text2 = row36_column1_text[i].substring(2);

            start_y = end_y;
            end_y = start_y + row_height[i + 2];

            int temp_row_height = end_y - start_y;

            // For row 3 (152-216), second_y is 184. The first part is bottom-aligned above 184 and
            // the rest top-aligned below it, so the two halves meet at the middle.
            int second_y = start_y + temp_row_height / 2;

            ibp.drawText(start_x, start_y, end_x, second_y, PAlign.CENTER, PAlign.END, 0, 0, column_text1,
                    fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
            ibp.drawText(start_x, second_y, end_x, end_y, PAlign.CENTER, PAlign.START, 0, 0, column_text2,
                    fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        }
    }

    //destination info
    private static void drawContentText(IBasePrinter ibp, String siteName, String siteDest, String custInfo, String custInfoAddr,
                                        String scanNext, Context ctx, String businessType, String siteCodeOrProvinceEqual, String fScanCode) {
        // grey1 and grey2 are set from the business type and grey3 from the dlam flag. Each one
        // feeds the flag argument of a different group of fields.
        boolean grey1 = false;
        boolean grey2 = false;
        boolean grey3 = false;
        if (businessType.contains("定时达") || businessType.contains("MiNi小包")|| businessType.contains("MiNi电商小包")) {
            grey1 = true;
        }
        if (businessType.contains("标准快运") || businessType.contains("精准零担快运")) {
            grey2 = true;
        }

        // Only the exact string "1" sets grey3; the "0" default from doPrint and any other value
        // leave it off.
        if(siteCodeOrProvinceEqual.equals("1"))
        {
            grey3 = true;
        }

        // Centre-column text runs from x 88 to 432, or to 430 where 2 is taken off the right edge.
        int column2_x1 = 88;
        int column2_x2 = row37_sep2_x;

        // Row tops: 152, 216, 280, 344, 424, 488 and 552.
        int row3_y1 = top_left_y + row_height[0] + row_height[1];
        int row4_y1 = row3_y1 + row_height[2];
        int row5_y1 = row4_y1 + row_height[3];
        int row6_y1 = row5_y1 + row_height[4];
        int row7_y1 = row6_y1 + row_height[5];
        int row8_y1 = row7_y1 + row_height[6];
        int row9_y1 = row8_y1 + row_height[7];

        //siteName
        String siteName_sub = siteName.replace("中心","");
        // "中心" is removed wherever it occurs, so "X中心" prints as "X" in row 3 (152-216), at size
        // 24 on SP and 36 otherwise.
        if (pType == PrintManufacturer.SP) {
            // sp
            ibp.drawText(column2_x1, row3_y1, column2_x2 - 2,
                    row4_y1, PAlign.CENTER, PAlign.CENTER, 0, 0, siteName_sub, sp_fontSizeBig, 1, grey1 ? 1 : 0, 0, 0, PRotate.Rotate_0);
        }
        else {
            ibp.drawText(column2_x1, row3_y1, column2_x2 - 2,
                    row4_y1, PAlign.CENTER, PAlign.CENTER, 0, 0, siteName_sub, fontSizeBig, 1, grey1 ? 1 : 0, 0, 0, PRotate.Rotate_0);
        }

        //到达网点的上级名称
        String parentSiteName=SiteManager.getInstance(ctx).querySiteNameOneBySiteName(siteDest);
        // The parent name comes from SiteManager, looked up by the destination site name, and is
        // drawn in row 4 (216-280). JQ uses size 36, SP 24 and the others 28.
        if (pType == PrintManufacturer.JQ) {
            ibp.drawText(column2_x1, row4_y1, column2_x2, row5_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, parentSiteName, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else if(pType == PrintManufacturer.SP) {
            ibp.drawText(column2_x1, row4_y1, column2_x2, row5_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, parentSiteName, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        }

        else {
            ibp.drawText(column2_x1, row4_y1, column2_x2, row5_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, parentSiteName, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        }


        //到达网点
        if(pType == PrintManufacturer.SP) {
            // sp
            ibp.drawText(column2_x1, row5_y1, column2_x2, row6_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, siteDest, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            // siteDest goes in row 5 (280-344) at size 28. SP passes 1 as the argument after the
            // font size, while the other printers pass 0.
            ibp.drawText(column2_x1, row5_y1, column2_x2, row6_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, siteDest, fontSizeMid, 0, 0, 0, 0, PRotate.Rotate_0);
        }

        //路由，标准快运、精准零担快运反色显示五个路由
        int font_size = fontSizeSmall;
        // All route and code text uses size 20 and style 0.
        int font_type = 0;
        // For the two types with grey2, padding makes five cells draw even with fewer stops. Empty
        // becomes " | | | | ", which splits into five single spaces. "A|B" gets " |" four times,
        // giving "A|B | | | |", which splits into A, "B " and three spaces. A value without "|"
        // gets no padding.
        if (grey2 == true) {
            if (StringUtil.isEmpty(scanNext)) {
                scanNext = " | | | | ";
            } else {
                if (scanNext.contains("|")) {
                    String[] nextArray = scanNext.split("\\|");
                    if (nextArray.length < 5) {
                        for (int i = nextArray.length; i <= 5; i++) {
                            scanNext += " |";
                        }
                    }
                }
            }
        }
        if (StringUtil.isNotEmpty(scanNext)) {
            String[] scanNextArray = scanNext.split("\\|");
            int length = scanNextArray.length;
            // Stops beyond the fifth are not drawn.
            if (scanNextArray.length > 5) {
                length = 5;
            }
            for (int i = 0; i < length; i++) {
                // "分拨中心" is removed from each stop name before its length is checked.
                String siteNextSub = scanNextArray[i].replace("分拨中心","");
                // Names longer than five characters split after four and are drawn on two
                // half-height lines. factor is 64/2 = 32, so the lines fill 424-456 and 456-488; a
                // seven-character name gives four then three. Shorter names fill the whole cell.
                // Each cell is inset by 2 on both sides.
                if(siteNextSub.length()>5)
                {   
                	int factor = (row8_y1 - row7_y1) / 2;
                	String line1 = siteNextSub.substring(0, 4); // 第一行
                    String line2 = siteNextSub.substring(4);
                    
                    ibp.drawText(i * routeSpace + margin_horizontal + 2, row7_y1, (i + 1) * routeSpace + margin_horizontal - 2, row8_y1 - factor,
                            PAlign.CENTER, PAlign.CENTER, 0, 0, line1, font_size, font_type, grey2 ? 1 : 0, 0, 0,
                            PRotate.Rotate_0);
                    ibp.drawText(i * routeSpace + margin_horizontal + 2, row8_y1 - factor, (i + 1) * routeSpace + margin_horizontal - 2, row8_y1,
                            PAlign.CENTER, PAlign.CENTER, 0, 0, line2, font_size, font_type, grey2 ? 1 : 0, 0, 0,
                            PRotate.Rotate_0);
                }else
                {
                	 ibp.drawText(i * routeSpace + margin_horizontal + 2, row7_y1, (i + 1) * routeSpace + margin_horizontal - 2, row8_y1,
                             PAlign.CENTER, PAlign.CENTER, 0, 0, siteNextSub, font_size, font_type, grey2 ? 1 : 0, 0, 0,
                             PRotate.Rotate_0);
                }
            }
        }


        // Codes are drawn only when the value contains a comma, so a single code alone is not
        // printed. The j-th code goes in the j-th cell of row 8 (488-552), and "-1" prints as
        // blank. For example, "12,-1,34" gives 12, blank, 34.
        if(StringUtil.isNotEmpty(fScanCode) && fScanCode.contains(",")) {
            String[] next_code = fScanCode.split(",");
            for (int j = 0; j < next_code.length; j++) {
                ibp.drawText(j * routeSpace + margin_horizontal + 2, row8_y1, (j + 1) * routeSpace + margin_horizontal - 2,
                        row9_y1, PAlign.CENTER, PAlign.CENTER, 0, 0, next_code[j].equals("-1")?"":next_code[j], font_size, font_type,  0, 0, 0,
                        PRotate.Rotate_0);
            }
        }

      
        //详细地址
        int row6_column2_x1 = 24+84;
        // The address box is x 108-566 and y 354-414, inset 10 from row 6's top and bottom. Text
        // is left-aligned.
        int row6_column2_x2 = 576-10;
        int row6_column2_y1 = row6_y1 + 10;
        int row6_column2_y2 = row7_y1 - 10;
        ibp.drawText(row6_column2_x1, row6_column2_y1, row6_column2_x2, row6_column2_y2, PAlign.START,
                PAlign.CENTER, 0, 0, custInfoAddr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        

        //客户信息
        int row7_column2_x1 = margin_horizontal;
        int row7_column2_x2 = 214;
        int row7_column2_y1 = row9_y1;
        int row7_column2_y2 = bottom_right_y;
        // custInfo looks like "name(phone)", with one closing character at the end. For example,
        // "ABC(123)" gives "ABC" and "123". Without "(", all of it goes on the first line.
        int index = custInfo.indexOf("(");
        int y_margin = 8;
        // half = (688 - 552) / 2 = 68. The name line spans 560-628 and is centred; the phone line
        // spans 628-688 and is top-aligned. Both use grey3.
        int half = (688 - row7_column2_y1) / 2;
        int second_y_sub = row7_column2_y1 + y_margin;
        int second_y_sub2 = second_y_sub + half;
        String first_line_text = index < 0 ? custInfo : custInfo.substring(0, index);						//客户名称
        String last_line_text = index < 0 ? "" : custInfo.substring(index + 1, custInfo.length() - 1); //客户手机
        
        ibp.drawText(row7_column2_x1, second_y_sub, row7_column2_x2, second_y_sub2, PAlign.CENTER,
                PAlign.CENTER, 0, 0, first_line_text, fontSizeSmall, 0, grey3 ? 1 : 0, 0, 0, PRotate.Rotate_0);

        ibp.drawText(row7_column2_x1, second_y_sub2, row7_column2_x2, row7_column2_y2, PAlign.CENTER,
                PAlign.START, 0, 0, last_line_text, fontSizeSmall, 0, grey3 ? 1 : 0, 0, 0, PRotate.Rotate_0);
    }

    //件数、包装、服务、货物属性、重量体积
    private static void draw37Column3Content(IBasePrinter ibp, String packageSum, String packageNum, String priciple,
                                             String goodsWeight, String businessType, String serviceType, String tiji,String goodsPropName) {

        // This is the same three-type check as in drawRow2Content; it applies the flag to the
        // count and packing text.
        boolean flag = false;
        if (businessType.contains("定时达") || businessType.contains("MiNi小包")|| businessType.contains("MiNi电商小包")) {
            flag = true;
        }

        // The right column spans x 432-576. x 504 splits row 4 into service on the left and goods
        // property on the right.
        int column3_x1 = row37_sep2_x;
        int column3_x2 = bottom_right_x;
        int column3_center_x = 504;
        // Row tops here are 88, 152, 216, 280 and 344.
        int row2_y1 = top_left_y + row_height[0];
        int row3_y1 = row2_y1 + row_height[1];
        int row4_y1 = row3_y1 + row_height[2];
        int row5_y1 = row4_y1 + row_height[3];
        int row6_y1 = row5_y1 + row_height[4];
        // 件数
        if (pType == PrintManufacturer.JQ) {
            //jq
            ibp.drawText(column3_x1, row2_y1, column3_x2,
                    row3_y1 - 3, PAlign.CENTER, PAlign.CENTER, 0, 0, packageNum + "/" + packageSum,
                    fontSizeBig, 1, flag ? 1 : 0, 0, 0, PRotate.Rotate_0);
        } else if(pType == PrintManufacturer.SP) {
            //sp
            ibp.drawText(column3_x1, row2_y1, column3_x2,
                    row3_y1 - 3, PAlign.CENTER, PAlign.CENTER, 0, 0, packageNum + "/" + packageSum,
                    sp_fontSizeBig, 1, flag ? 1 : 0, 0, 0, PRotate.Rotate_0);
        }
        else {
            // The count prints as packageNum/packageSum, e.g. "2/5", in y 88-149. JQ uses size 36,
            // SP 24 and the others 28.
            ibp.drawText(column3_x1, row2_y1, column3_x2,
                    row3_y1 - 3, PAlign.CENTER, PAlign.CENTER, 0, 0, packageNum + "/" + packageSum,
                    fontSizeMid, 1, flag ? 1 : 0, 0, 0, PRotate.Rotate_0);
        }

        // 包装，超过6个字时分两行显示
        int split_index = 6;
        // Packing text longer than six characters splits after six. second_y_sub1 = 64/2 = 32, so
        // the lines fill 155-184 and 184-216; an eight-character value gives six then two. Up to
        // six characters fill 155-216 in one box.
        if (priciple.length() > split_index) {
            int second_y_sub1 = (row5_y1 - row4_y1) / 2;
            String first_line_text1 = priciple.substring(0, split_index);
            String last_line_text1 = priciple.substring(split_index);
            ibp.drawText(column3_x1, row3_y1 + 3, column3_x2, row4_y1 - second_y_sub1, PAlign.CENTER, PAlign.CENTER,
                    0, 0, first_line_text1, fontSizeSmall, 1, flag ? 1 : 0, 0, 0, PRotate.Rotate_0);
            ibp.drawText(column3_x1, row3_y1 + second_y_sub1, column3_x2, row4_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, last_line_text1, fontSizeSmall, 1, flag ? 1 : 0, 0, 0,
                    PRotate.Rotate_0);
        } else {
            ibp.drawText(column3_x1, row3_y1 + 3, column3_x2, row4_y1, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, priciple, fontSizeSmall, 1, flag ? 1 : 0, 0, 0, PRotate.Rotate_0);
        }
        // 服务
        ibp.drawText(column3_x1, row4_y1, column3_center_x, row5_y1,
                PAlign.CENTER, PAlign.CENTER, 0, 0, serviceType, fontSizeSmall, 1, 0, 0, 0,
                PRotate.Rotate_0);
        // This short divider at x 504 spans only row 4 (216-280), between service and goods
        // property.
        ibp.drawLine(line_width_separator, column3_center_x, row4_y1, column3_center_x,
                row5_y1);
        // 货物属性
        if (StringUtil.isNotEmpty(goodsPropName)) {
            // Goods property is drawn only when non-empty, in x 504-576.
            ibp.drawText(column3_center_x, row4_y1, column3_x2, row5_y1,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, goodsPropName, fontSizeSmall,
                    1, 0, 0, 0, PRotate.Rotate_0);
        }

        // 重量/体积
        String weight;
        // "kg" is appended unless already present, so "12" becomes "12kg" and "12kg" stays as is.
        // goodsWeight must be non-null.
        if (goodsWeight.contains("kg")) {
            weight = goodsWeight;
        } else {
            weight = goodsWeight + "kg";
        }
        
        // A volume of "0.5" becomes "0.5m3" and an empty one becomes "". The slash is added to the
        // weight only when a volume exists, so the top line reads "12kg/" over "0.5m3".
        String tijiStr = StringUtil.isEmpty(tiji)?"":tiji+"m3";
        // 64/2 = 32, so weight fills 280-312 and volume 312-344.
        int helfTiji = (row6_y1-row5_y1)/2;
        
        if(StringUtil.isNotEmpty(tiji)) {
        	weight = weight+"/" ;
        }
       
       
        ibp.drawText(column3_x1, row5_y1,column3_x2, row6_y1-helfTiji, PAlign.CENTER, PAlign.CENTER, 0, 0, weight, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        ibp.drawText(column3_x1, row5_y1+helfTiji,column3_x2, row6_y1, PAlign.CENTER, PAlign.CENTER, 0, 0, tijiStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    //bar code
    private static void drawBarcodeContent(IBasePrinter ibp, String barCode) {

        // 一维码
        int temp_h = 64;
        // The barcode box is x 168-576 from y 555 (552+3) to 688. Bars start at 558 and are 64
        // tall, and the human-readable text fills 625-688. Spaces are removed from the encoded
        // data but kept in the printed text.
        int y_margin = 3;
        int barcode_x1 = 24 + 144;
        int barcode_y1 = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4]
                + row_height[5] + row_height[6] + row_height[7] + y_margin;
        int barcode_x2 = margin_vertical * 18;
        int barcode_y2 = bottom_right_y;
        int barcode_sy = barcode_y1 + y_margin;
        int text_sy = barcode_sy + temp_h + y_margin;

        ibp.drawText(barcode_x1, text_sy, barcode_x2, barcode_y2, PAlign.CENTER, PAlign.CENTER, 0, 0, barCode,
                fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        ibp.drawBarCode(barcode_x1, barcode_y1, barcode_x2, barcode_y2, PAlign.CENTER, PAlign.START, 0, barcode_sy,
                barCode.replace(" ", ""), PBarcodeType.CODE128, 1, temp_h, PRotate.Rotate_0);

        // ZP gets its rotated code from drawLeftBarcodeContent, while the other printers draw it
        // here with different coordinates.
        if (pType == PrintManufacturer.ZP) {
            // 左侧竖向条码
            drawLeftBarcodeContent(ibp, barCode);
        } else {

            int x = 8;
            // The box is x 88-408 and y 104-168 (104 = 80+32-8, 408 = 576-168), with bars starting
            // at 107. The code is CODE128 rotated 90 degrees with height 56.
            int barcode_x3 = row_height[5] + x;
            int barcode_y3 = row_height[5] + margin_vertical - x;
            int barcode_x4 = bottom_right_x - barcode_x1;
            int barcode_y4 = barcode_y3 + row_height[1];

            int sbarcode_sy = barcode_y3+y_margin;
            ibp.drawBarCode(barcode_x3, barcode_y3, barcode_x4, barcode_y4,
                    PAlign.CENTER, PAlign.START, 0, sbarcode_sy, barCode.replace(" ", ""), PBarcodeType.CODE128,
                    1, 56, PRotate.Rotate_90);
            
        }

    }

    private static void drawLeftBarcodeContent(IBasePrinter ibp, String barCode) {

        // start_x is 24+8 = 32 and start_y is 344, the top of row 6. end_x takes start_y's value
        // of 344, and end_y is 424. Both y values are shifted down 40 to 384-464, and the code is
        // CODE128 rotated 90 degrees with height 48.
        int temp_h = 48;
        int start_x = margin_horizontal + MULTIPLE;
        int start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];
        int end_x = start_y;
        int end_y = start_y + row_height[5];

        ibp.drawBarCode(start_x, start_y + 40, end_x, end_y + 40, PAlign.START, PAlign.START, 0, 0, barCode.replace(" ", ""), PBarcodeType.CODE128, 1, temp_h, PRotate.Rotate_90);
    }

    /**
     * Weight per piece is the weight with "kg" removed, divided by packageSum, then compared with
     * the global parameter from AneFilePreference. For example, "30kg" over "3" gives 10.0, which
     * is small when the parameter is at least 10. An empty argument returns false. Any parse error
     * prints a stack trace and returns false. packageSum "0" gives an infinite or NaN ratio, so
     * the result is false against a finite parameter.
     */
    private static boolean isSmallCargo(String weight, String packageSum, Context ctx) {
        boolean smallCargo = false;
        try {
            if (StringUtil.isNotEmpty(weight) && StringUtil.isNotEmpty(packageSum)) {
                String subWeight = weight;
                if (subWeight.contains("kg")) {
                    subWeight = subWeight.replace("kg", "");
                }
                double temp = Double.parseDouble(subWeight) / Integer.parseInt(packageSum);
                double tempN = Double.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam());
                if (temp <= tempN) {
                    smallCargo = true;
                } else {
                    smallCargo = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return smallCargo;
    }

    private static Bitmap getBitmap(Context context) {
        // The small drawable is decoded again on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.small);
        return bitmap;
    }

    /**
     * Draws the vip_400 image at 200 by 200 from (104, 232); 232 = 32 + 56 + 64 + 64 + 16.
     */
    private static void drawDlam(Context ctx, IBasePrinter ibp) {
        int start_x = row36_sep1_x;
        int start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + 16;
        ibp.drawGraphic(start_x, start_y, 200, 200, getBitmapDlam(ctx));
    }

    private static Bitmap getBitmapDlam(Context context) {
        // The vip_400 drawable is decoded again on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_400);
        return bitmap;
    }
   
}
