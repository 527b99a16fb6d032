/*
 * Lays out and prints one 600 by 720 dot freight label through an IBasePrinter, with an
 * advertising image and a QR code on it. doPrint sets up the page, then calls the draw helpers in
 * a fixed order: image, border, horizontal and vertical separators, and the text, QR code and
 * barcodes for each cell. It ends with print. All geometry comes from the static constants, and
 * row_height holds the nine row bands stacked downward from margin_vertical. The static pType
 * defaults to JQ and is changed only by setPrinterType. Several helpers read it to pick font
 * sizes, positions or graphics, so it is shared by every call and must be set before doPrint.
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
 * 快运标签打印单(含广告图)
 */
public class ANPrintUtils5_YD_dlam {

    /***** 页面宽高-像素点 ****/
    private static final int page_width = 600;//页面宽度(点)
    private static final int page_height = 720;//页面高度(点)
    private static final int margin_horizontal = 24;//水平方向上边框距离页面左右边的边距
    private static final int margin_vertical = 32;//垂直方向上边框距离页面上下边的边距
    private static final int border_width = page_width - margin_horizontal * 2;//边框总体宽度
    /**
     * 720 - 64 gives 656, so top_right_y + border_height is 688, the same bottom edge as
     * bottom_right_y; the site block uses this sum as its lower limit.
     */
    private static final int border_height = page_height - 64;//边框总体高度
    private static final int line_width_border = 2;//边框线宽
    private static final int line_width_separator = 1;//分隔线线宽
    private static final int routeSpace = 110;//路由间距
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;
    private static final int top_right_x = page_width - margin_horizontal;
    private static final int top_right_y = margin_vertical;
    private static final int bottom_right_x = page_width - margin_horizontal;
    private static final int bottom_right_y = page_height - margin_vertical;
    private static final int bottom_left_x = margin_horizontal;
    private static final int bottom_left_y = page_height - margin_vertical;
    /***** 字体 ****/
    public static final int fontSizeBig = 36;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 20;
    public static final int sp_fontSizeBig = 24;
    /**
     * Row bands stacked from y 32: rows start at 32, 88, 152, 216, 280, 344, 424, 488 and 552.
     * Helpers rebuild these starts by summing prefixes of this array, so changing one height moves
     * every row below it in all helpers.
     */
    private static final int[] row_height = {(56), (64), (64), (64), (64), (80), (64), (64), (216)};
    /***** 竖线x坐标 ****/
    private static final int row1_sep1_x = 296;
    private static final int row1_icon_width = 272;
    private static final int row36_sep1_x = 104;
    private static final int row36_column1_width = 80;
    private static final int row37_sep2_x = 432;
    private static final int row37_column3_width = 144;
    /***** 条形码 ****/
    private static final int vbarcode_height = 64;

    /**
     * Shared by every label printed through this class; JQ, SP and ZP branches below read it on
     * each call.
     */
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

    /**
     * The call order below matters: pageSetup comes first and print comes last, and each draw call
     * in between only adds to the page set up here.
     */
    public static void doPrint(Context context, IBasePrinter iPrinter, String codeStr, String businessModeStr,
                               String centerName, String destinationStr,
                               String userSite, String receiverAddress,
                               String countStr, String serialStr,
                               String dispatchModeStr, String packModeStr,
                               String subCodeStr, String miniWeight,
                               String routeInfo, String siteProvinceEqual,
                               String tiji, String turnFlag,
                               String areaInfo) {

        // drawContentText calls siteProvinceEqual.equals("1"), so an empty value is given the
        // value "0" here, which leaves reverse3 at 0.
        if (StringUtil.isEmpty(siteProvinceEqual)) {
            siteProvinceEqual = "0";
        }

        iPrinter.pageSetup(0, 0, page_width, page_height);
        // The advertising image is issued right after page setup, before the border, lines and
        // text that share its area.
        drawDlam(context, iPrinter);

        drawBorder(iPrinter);
        drawHorizontalSeparator(iPrinter);
        drawVerticalSeparator(iPrinter);
        drawRow1Content(context, iPrinter, businessModeStr, miniWeight, countStr);
        drawRow2Content(iPrinter, codeStr, businessModeStr, turnFlag);
        drawContentText(iPrinter, centerName, destinationStr, userSite, receiverAddress,
                routeInfo, context, businessModeStr, siteProvinceEqual, areaInfo);
        drawRightQRCode(iPrinter, "测试数据");
        draw37Column3Content(iPrinter, countStr, serialStr, packModeStr, miniWeight, businessModeStr, dispatchModeStr, tiji);
        drawBarcodeContent(iPrinter, subCodeStr);

        // Sends everything drawn since pageSetup to the printer; nothing is printed before this
        // call.
        iPrinter.print();
    }

    /**
     * Affects only labels drawn after the call, because pType is read during each doPrint.
     */
    public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
        pType = type;
    }

    /**
     * 绘制边框
     */
    private static void drawBorder(IBasePrinter iPrinter) {
        // The border starts below row 1 (y 32 + 56 = 88) and runs from x 24 to 576 down to y 688,
        // so the row 1 business-mode band sits above the frame.
        int border_top_left_y = margin_vertical + row_height[0];
        iPrinter.drawBorder(line_width_border, margin_horizontal, border_top_left_y, bottom_right_x, bottom_left_y);
    }

    /**
     * 绘制水平分隔线
     */
    private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
        int temp = margin_vertical;
        // temp adds each band height and ends up at the bottom of band i: 88, 152, 216, 280, 344,
        // 424, 488 and 552 for i = 0 to 7. The last band gets no line because the border closes
        // it.
        for (int i = 0; i < row_height.length - 1; i++) {
            temp += row_height[i];

            int start_x = 0;
            // Bands 0, 2 and 4 start at x 91 (row36_sep1_x - 13, on the left vertical separator),
            // bands 1 and 3 start at x 432, and the rest span from the left margin 24.
            if (i == 1 || i == 3)
                start_x = row37_sep2_x;
            else if (i == 0 || i == 2 || i == 4)
                start_x = row36_sep1_x - 13;
            else
                start_x = margin_horizontal;

            // Lines end at the right border (576), except bands 0 and 1, which stop at the column
            // 3 separator x 432.
            int end_x = bottom_right_x;

            switch (i) {
                case 1:
                case 0:
                    end_x = row37_sep2_x;
                    break;
            }

            // Band 1 is skipped, so no line is drawn at y 152. Example: i = 3 draws y 280 from x
            // 432 to 576, splitting only column 3.
            if (i != 1)
                iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    /**
     * 绘制垂直分隔线
     */
    private static void drawVerticalSeparator(IBasePrinter iPrinter) {
        // With the default heights, row3_start_y is 152, and both row6_start_y and row4_start_y
        // come to 424.
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        int row6_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];
        int row2_start_y = margin_vertical + row_height[0];
        int row4_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];
        iPrinter.drawLine(line_width_separator, row36_sep1_x - 13, row2_start_y, row36_sep1_x - 13, row4_start_y);
        // The column 3 separator x 432 runs from y 88 down to 424 - 80 = 344, while the left
        // separator x 91 runs on to 424.
        iPrinter.drawLine(line_width_separator, row37_sep2_x, row2_start_y, row37_sep2_x, row4_start_y - row_height[5]);
        int row7_start_y = row6_start_y + row_height[6];
        int row8_start_y = row7_start_y + row_height[7];
        // Four route dividers at x 134, 244, 354 and 464 (i * 110 + 24) split bands 424–488 and
        // 488–552 into five 110-dot cells, matching the cells drawContentText uses for route and
        // area text.
        for (int i = 1; i < 5; i++) {
            int start_x = i * routeSpace + margin_horizontal;
            iPrinter.drawLine(line_width_separator, start_x, row6_start_y, start_x, row7_start_y);
            iPrinter.drawLine(line_width_separator, start_x, row7_start_y, start_x, row8_start_y);
        }
        // The divider at x 214 splits the bottom band from y 552 to 688; the site name block to
        // its left uses 214 as its right edge.
        int start_x = 214;
        iPrinter.drawLine(line_width_separator, start_x, row8_start_y, start_x, bottom_right_y);
    }

    /**
     * 行1内容区域-业务模式
     */
    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr,
                                        String miniWeight, String countStr) {
        // Row 1 is split into a 48-dot mark area at x 304–352 and a business area at x 360–560,
        // both from y 32 to 88.
        int small_area_start_x = row1_sep1_x + 8;
        int small_area_end_x = small_area_start_x + 48;
        int business_area_start_x = small_area_end_x + 8;
        int business_area_start_y = margin_vertical;
        int business_area_end_x = bottom_right_x - 16;
        int business_area_end_y = business_area_start_y + row_height[0];
        int reverse = 1;
        // The reverse value is 1 by default and drops to 0 when the mode contains any of the four
        // listed names.
        if (businessModeStr.contains("标准快运") || businessModeStr.contains("普惠达") || businessModeStr.contains("定时达") || businessModeStr.contains("MiNi小包")) {
            reverse = 0;
        }
        // The small-piece mark is drawn only when isSmallCargo returns true, and any parse failure
        // there counts as false.
        if (isSmallCargo(miniWeight, countStr, context)) {
            if (pType == IBasePrinter.PrintManufacturer.JQ) {
                iPrinter.drawText(small_area_start_x, business_area_start_y,
                        small_area_end_x, business_area_end_y,
                        IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                        0, 0, "○", fontSizeBig, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
                iPrinter.drawText(small_area_start_x + 24, business_area_start_y,
                        small_area_end_x, business_area_end_y,
                        IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                        0, 0, "小", fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
            } else {
                // Non-JQ printers get the small-mark bitmap as a 50 by 51 graphic at y 16, above
                // the row band.
                iPrinter.drawGraphic(small_area_start_x, 16, 50, 51, getBitmap(context));
            }
        }

        // ZP always uses the 20-dot font. Other printers use 28 dots for modes of up to 4
        // characters and 20 dots for longer ones; for example, a 4-character mode gets 28 and a
        // 5-character mode gets 20.
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            iPrinter.drawText(business_area_start_x, business_area_start_y,
                    business_area_end_x, business_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, businessModeStr, fontSizeSmall, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(business_area_start_x, business_area_start_y,
                    business_area_end_x, business_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, businessModeStr, businessModeStr.length() > 4 ? fontSizeSmall : fontSizeMid, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }
    }

    /**
     * 行2内容区域-分拨编码
     */
    private static void drawRow2Content(IBasePrinter iPrinter, String codeStr, String businessModeStr, String turnFlag) {
        // The reverse value for the code row is 1 only for the two named modes, unlike row 1,
        // where it is 1 by default.
        int revers = 0;
        if (businessModeStr.contains("定时达") || businessModeStr.contains("MiNi小包")) {
            revers = 1;
        }
        // The code text box spans x 88–430 and y 88–152, which is band 1 left of the column 3
        // separator.
        int row2_area_start_x = margin_horizontal + 64;
        int row2_area_start_y = margin_vertical + row_height[0];
        int row2_area_end_x = row37_sep2_x - 2;
        int row2_area_end_y = row2_area_start_y + row_height[1];
        // 转/退标记:0为转,其它为退
        String flag;
        // The flag character is appended to the code. "0" gives the first character, any other
        // non-empty value gives the second, and empty gives nothing.
        if (StringUtil.isNotEmpty(turnFlag)) {
            if (turnFlag.equals("0")) {
                flag = "转";
            } else {
                flag = "退";
            }
        } else {
            flag = "";
        }
        // Font size by printer: SP 24, ZP 28, and 36 for all others, including JQ.
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(row2_area_start_x, row2_area_start_y,
                    row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, codeStr + flag, sp_fontSizeBig, 1, revers, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.ZP) {
            iPrinter.drawText(row2_area_start_x, row2_area_start_y,
                    row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, codeStr + flag, fontSizeMid, 1, revers, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(row2_area_start_x, row2_area_start_y,
                    row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, codeStr + flag, fontSizeBig, 1, revers, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }
    }

    /**
     * 行3-36列1内容区域-标记文字
     */
    private static void drawLableText(IBasePrinter iPrinter) {
        // Each label's first two characters are drawn end-aligned above the middle of its band and
        // the rest start-aligned below it. Bands come from row_height[2] onward, starting at y
        // 152.
        String[] label = {"目的分拨", "到达网点", "路径", "详细地址"};
        int offset = 2, temp = margin_vertical + row_height[0] + row_height[1];
        for (int i = 0; i < label.length; i++) {
            String labelLine1 = label[i].substring(0, 2);
            String labelLine2 = label[i].substring(2);

            int label_area_start_x = margin_horizontal;
            int label_area_start_y = temp;
            int label_area_end_x = row36_sep1_x;
            int label_area_end_y = temp + row_height[i + offset];
            temp += row_height[i + offset];
            int line1_y = label_area_start_y + ((label_area_end_y - label_area_start_y) / 2);

            iPrinter.drawText(label_area_start_x, label_area_start_y, label_area_end_x, line1_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.END,
                    0, 0, labelLine1, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
            iPrinter.drawText(label_area_start_x, line1_y, label_area_end_x, label_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0,
                    labelLine2, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }
    }

    /**
     * 行3-36列2内容区域-分拨中心 行4-到达网点 行5-路由名称-路由 行6-收件人详细地址
     */
    private static void drawContentText(IBasePrinter iPrinter,
                                        String centerName,
                                        String destinationStr,
                                        String userSite,
                                        String receiverAddress,
                                        String routeInfo, Context context,
                                        String businessModeStr, String siteProvinceEqual,
                                        String areaInfo) {

        // Three independent reverse values: reverse1 for the center name, reverse2 for route
        // cells, and reverse3 for the site block when siteProvinceEqual is "1".
        int reverse1 = 0, reverse2 = 0, reverse3 = 0;
        if (businessModeStr.contains("定时达") || businessModeStr.contains("MiNi小包")) {
            reverse1 = 1;
        }
        if (businessModeStr.contains("标准快运")) {
            reverse2 = 1;
        }
        if (siteProvinceEqual.equals("1")) {
            reverse3 = 1;
        }
        // Starts of rows 3 to 9 here are 152, 216, 280, 344, 424, 488 and 552. These names are
        // shifted by one band compared with drawVerticalSeparator, where 424 is called row6.
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        int row4_start_y = row3_start_y + row_height[2];
        int row5_start_y = row4_start_y + row_height[3];
        int row6_start_y = row5_start_y + row_height[4];
        int row7_start_y = row6_start_y + row_height[5];
        int row8_start_y = row7_start_y + row_height[6];
        int row9_start_y = row8_start_y + row_height[7];
        int area_start_x = row36_sep1_x;
        int area_end_x = row37_sep2_x;
        int text_margin = 10;
        // The center name box spans x 88–430 and y 152–216, starting 16 dots left of row36_sep1_x.
        int center_area_start_x = area_start_x - 16;
        int center_area_start_y = row3_start_y;
        int center_area_end_x = area_end_x - 2;
        int center_area_end_y = row4_start_y;

        // Every occurrence of the two-character suffix is removed before drawing.
        String centerText = centerName.replace("中心", "");
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, centerText, sp_fontSizeBig, 1, reverse1, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, centerText, fontSizeBig, 1, reverse1, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }

        int dest_area_start_x = area_start_x - 16;
        int dest_area_start_y = row4_start_y;
        int dest_area_end_x = area_end_x;
        int dest_area_end_y = row6_start_y;

        // The upper half (216–280) shows the name returned by SiteManager for destinationStr, and
        // the lower half (280–344) shows destinationStr itself.
        String parentSiteName = SiteManager.getInstance(context).querySiteNameOneBySiteName(destinationStr);
        if (pType == IBasePrinter.PrintManufacturer.JQ) {
            iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, parentSiteName, fontSizeBig, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, parentSiteName, sp_fontSizeBig, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, parentSiteName, fontSizeMid, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }

        // Only SP passes 1 in the argument after the font size; the others pass 0.
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, destinationStr, fontSizeMid, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, destinationStr, fontSizeMid, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }

        int route_area_start_x = margin_horizontal;
        int route_area_start_y = row7_start_y;
        int route_area_end_y = row8_start_y;

        // Padding applies only to the mode that sets reverse2, so its route row always shows five
        // cells.
        if (reverse2 == 1) {

            if (StringUtil.isEmpty(routeInfo)) {

                // An empty route becomes four separators and five single-space cells, so five
                // blank cells are printed.
                routeInfo = " | | | | ";

            } else {

                // A route without "|" is not padded. Otherwise " |" is appended (6 - length)
                // times; for example, "A|B" becomes "A|B | | | |", which splits into five cells
                // because trailing empty strings are dropped.
                if (routeInfo.contains("|")) {
                    String[] split = routeInfo.split("\\|");
                    int length = split.length;
                    if (length < 5) {
                        for (int i = length; i <= 5; i++) {
                            routeInfo = routeInfo + " |";
                        }
                    }
                }
            }
        }

        if (StringUtil.isNotEmpty(routeInfo)) {

            String[] split = routeInfo.split("\\|");

            int length = split.length;
            // At most five segments are drawn, one per 110-dot cell.
            if (split.length > 5) {
                length = 5;
            }

            for (int i = 0; i < length; i++) {
                String routeName = split[i].replace("分拨中心", "");
                // Names longer than 5 characters after stripping print on two lines: the first 4
                // characters in y 424–456 and the rest in 456–488 (halfRoute = 64 / 2 = 32). A
                // 6-character name prints as 4 and then 2.
                if (routeName.length() > 5) {
                    int route_area_end_y2 = route_area_end_y;
                    int halfRoute = route_area_end_y2 - route_area_start_y;
                    halfRoute /= 2;
                    String[] routeNames = new String[2];
                    routeNames[0] = routeName.substring(0, 4);
                    routeNames[1] = routeName.substring(4);

                    // Cell i spans x i * 110 + 26 to (i + 1) * 110 + 22, which is 2 dots inside
                    // each divider; for example, cell 0 is 26–132 and cell 4 is 466–572.
                    iPrinter.drawText((i * routeSpace) + route_area_start_x + 2, route_area_start_y,
                            ((i + 1) * routeSpace) + route_area_start_x - 2, route_area_end_y2 - halfRoute,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
                            routeNames[0], fontSizeSmall, 0, reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
                    iPrinter.drawText((i * routeSpace) + route_area_start_x + 2, route_area_end_y2 - halfRoute,
                            ((i + 1) * routeSpace) + route_area_start_x - 2, route_area_end_y2,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
                            routeNames[1], fontSizeSmall, 0, reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
                } else {
                    int route_area_end_y2 = route_area_end_y;
                    iPrinter.drawText((i * routeSpace) + route_area_start_x + 2, route_area_start_y,
                            ((i + 1) * routeSpace) + route_area_start_x - 2, route_area_end_y2, IBasePrinter.PAlign.CENTER,
                            IBasePrinter.PAlign.CENTER, 0, 0, routeName, fontSizeSmall, 0, reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
                }

            }
        }

        // Area text is drawn only when it contains a comma. Each comma-separated piece fills the
        // next cell in band 488–552, and a piece equal to "-1" prints as an empty cell.
        if (StringUtil.isNotEmpty(areaInfo) && areaInfo.contains(",")) {
            String[] areaList = areaInfo.split(",");
            for (int i = 0; i < areaList.length; i++) {
                iPrinter.drawText((i * routeSpace) + route_area_start_x + 2, route_area_end_y,
                        ((i + 1) * routeSpace) + route_area_start_x - 2, row9_start_y,
                        IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                        0, 0, areaList[i].equals("-1") ? "" : areaList[i], fontSizeSmall, 0, 0, 0,
                        0, IBasePrinter.PRotate.Rotate_0);
            }
        }

        // The address box is inset 10 dots from the band (y 354–414) and spans x 108–432, with
        // start alignment.
        int rec_area_start_y = row6_start_y + text_margin;
        int rec_area_end_y = row7_start_y - text_margin;
        iPrinter.drawText(area_start_x + 4, rec_area_start_y, area_end_x, rec_area_end_y,
                IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER,
                0, 0, receiverAddress, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 网点信息格式为"名称(编码)",分两行打印
        int site_start = userSite.indexOf("(");
        int space = (top_right_y + border_height) - row9_start_y;
        space /= 2;
        int site_line1_y = row9_start_y + 8;
        int site_line2_y = site_line1_y + space;

        // userSite "name(code)" has the closing bracket as its last character, e.g. "A(12)" gives
        // "A" and "12". Without "(" the whole name prints on the first line.
        String contentLine1 = site_start < 0 ? userSite : userSite.substring(0, site_start);
        String contentLine2 = site_start < 0 ? "" : userSite.substring(site_start + 1, userSite.length() - 1);
        iPrinter.drawText(bottom_left_x, site_line1_y, 214, site_line2_y, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, contentLine1, fontSizeSmall, 0, reverse3,
                0, 0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(bottom_left_x, site_line2_y, 214, top_right_y + border_height,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START,
                0, 0, contentLine2, fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);

    }

    /**
     * 列3内容区域-派送方式(序号/件数)、包装方式、重量/体积
     */
    private static void draw37Column3Content(IBasePrinter iPrinter, String countStr,
                                             String serialStr, String packModeStr,
                                             String miniWeight, String businessModeStr,
                                             String dispatchModeStr, String tiji) {
        // Column 3 spans x 432–576; rows 4 and 5 (216–280 and 280–344) are each split into two
        // 32-dot halves.
        int area_start_x = row37_sep2_x;
        int area_end_x = bottom_right_x;
        int row2_start_y = margin_vertical + row_height[0];
        int row3_start_y = row2_start_y + row_height[1];
        int row4_start_y = row3_start_y + row_height[2];
        int row5_start_y = row4_start_y + row_height[3];
        int row6_start_y = row5_start_y + row_height[4];
        int helfPackMode = (row5_start_y - row4_start_y);
        helfPackMode /= 2;
        // The first half shows dispatch mode with "(serial/count)"; for example, serial 2 and
        // count 5 give "mode(2/5)".
        iPrinter.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y - helfPackMode,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                0, 0, dispatchModeStr + "(" + serialStr + "/" + countStr + ")", fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(area_start_x, row4_start_y + helfPackMode, area_end_x, row5_start_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                0, 0, packModeStr, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // "kg" is appended only when missing, so "12" and "12kg" both print as "12kg".
        String weight;
        if (miniWeight.contains("kg"))
            weight = miniWeight;
        else
            weight = miniWeight + "kg";
        // The volume line is empty when tiji is empty; otherwise it is tiji with "m3", and the
        // weight gets a trailing "/". For example, "12" and "0.5" print "12kg/" over "0.5m3".
        String s = StringUtil.isEmpty(tiji) ? "" : tiji + "m3";

        int helfTiji = (row6_start_y - row5_start_y);
        helfTiji /= 2;
        if (StringUtil.isNotEmpty(tiji)) weight = weight + "/";
        iPrinter.drawText(area_start_x, row5_start_y, area_end_x, row6_start_y - helfTiji,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                0, 0, weight, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(area_start_x, row5_start_y + helfTiji, area_end_x, row6_start_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                0, 0, s, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }

    /**
     * 底部区域-子单条形码
     */
    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
        // The main barcode area starts at x 168 and y 32 + 520 + 3 = 555, ending at 576 and 688.
        // The bars start at y 558, and the text starts at 558 + 64 + 3 = 625.
        int barcode_height = vbarcode_height;
        int bar_margin = 3;
        int area_start_x = margin_horizontal + 144;
        int area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] +
                row_height[5] + row_height[6] + row_height[7] + bar_margin;
        int area_end_x = bottom_right_x;
        int area_end_y = bottom_right_y;
        int barcode_y = area_start_y + bar_margin;
        int bartext_y = barcode_y + barcode_height + bar_margin;
        iPrinter.drawText(area_start_x, bartext_y, area_end_x, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                0, 0, subCodeStr, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // Spaces are removed only from the barcode data; the text line above keeps subCodeStr as
        // given.
        iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START,
                0, barcode_y, subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_0);

        // The second, rotated barcode uses drawLeftBarcodeContent for ZP and the inline box below
        // for all other printers.
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            drawLeftBarcodeContent(iPrinter, subCodeStr);
        } else {
            // With the default heights, the box starts at x 88 and y 104, ends at x 408 (576 -
            // 168) and y 168, with bars starting at y 107 and 56 dots high.
            int barcode_area_start_x = row_height[5] + 8;
            int barcode_area_start_y = row_height[5] + margin_vertical - 8;
            int barcode_area_end_x = bottom_right_x - area_start_x;
            int barcode_area_end_y = barcode_area_start_y + row_height[1];
            int sbarcode_y = barcode_area_start_y + bar_margin;
            iPrinter.drawBarCode(barcode_area_start_x, barcode_area_start_y,
                    barcode_area_end_x, barcode_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START,
                    0, sbarcode_y, subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, 56, IBasePrinter.PRotate.Rotate_90);
        }

    }

    /**
     * 左侧子单条码
     */
    private static void drawLeftBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
        int area_start_x;
        int area_start_y;
        int area_end_x;
        int area_end_y;
        int barcode_height = 48;

        area_start_x = 32;
        // The start y is the top of band 5 (344) and the box is one band 80 high; both y values
        // are then moved down by 40 to 384–464.
        area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];
        area_end_x = area_start_y;
        area_end_y = area_start_y + row_height[5];

        area_start_y += 40;
        area_end_y += 40;

        iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y,
                IBasePrinter.PAlign.START, IBasePrinter.PAlign.START,
                0, 0, subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_90);
    }

    /**
     * 是否是小件
     */
    private static boolean isSmallCargo(String miniWeight, String countStr, Context ctx) {
        boolean isSmallCargo = false;
        try {
            // The result stays false unless both strings are non-empty.
            if (StringUtil.isNotEmpty(miniWeight) && StringUtil.isNotEmpty(countStr)) {
                String tempWeight = miniWeight;
                if (tempWeight.contains("kg"))
                    tempWeight = tempWeight.replace("kg", "");
                double firstCountDbl = Double.parseDouble(tempWeight);
                // Per-piece weight is the stripped weight divided by the piece count, so 30 kg over
                // 3 pieces gives 10.0. The item counts as small when this is at or below the global parameter. A
                // count of "0" gives Infinity. A non-numeric count or parameter is caught and
                // yields false.
                double countDbl = Integer.parseInt(countStr);
                double cal = firstCountDbl / countDbl;
                // The threshold is parsed from the global parameter on each call, so a change to
                // that preference applies to the next label.
                double compareArea = Double.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam());
                if (cal <= compareArea)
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
     * 绘制右侧二维码
     */
    private static void drawRightQRCode(IBasePrinter iPrinter, String content) {
        // The QR code encodes this fixed comma-separated literal.
        String qrContent = "子单,9999999999123400100001," +
                "2019/2/28,标准快运,自提,9913002,9913002," +
                "9912001,0217327,0213034,0212000," +
                "沈阳-廊坊-苏州-萧山,30,20,50,2";

        int area_start_x = 412;
        int area_start_y = 28;

        // ZP moves the QR code from (412, 28) to (436, 69).
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            area_start_x = 436;
            area_start_y = 69;
        }

        iPrinter.drawQrCode(area_start_x, area_start_y, qrContent, IBasePrinter.PRotate.Rotate_0, 2, 2);
    }

    /**
     * 获取小件标识图片
     */
    private static Bitmap getBitmap(Context context) {
        //Bitmap 图片对象
        Bitmap map;
        // Decoded again on every call to getBitmap, once per small-piece label on a non-JQ
        // printer.
        map = BitmapFactory.decodeResource(context.getResources(), R.drawable.small);
        return map;
    }

    private static Bitmap getBitmapDlam(Context context) {
        //Bitmap 图片对象
        Bitmap map;
        // Decoded on every doPrint, since drawDlam calls this for each label.
        map = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_new);
        return map;
    }

    /**
     * 绘制广告图片
     */
    private static void drawDlam(Context context, IBasePrinter iPrinter) {
        int area_start_x;
        int area_start_y;
        area_start_x = row36_sep1_x;
        // The image is anchored at x 104 and y 32 + 56 + 64 + 64 + 16 = 232, and drawn 200 by 200
        // dots.
        area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + 16;
        iPrinter.drawGraphic(area_start_x, area_start_y, 200, 200, getBitmapDlam(context));
    }


}
