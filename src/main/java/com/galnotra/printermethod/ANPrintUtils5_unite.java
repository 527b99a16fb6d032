/*
 * Lays out and prints one fixed-format shipping label of 600 by 720 dots through an IBasePrinter.
 * doPrint adjusts a few inputs, sets up the page, draws the frame and grid lines, fills each
 * region through the private draw helpers, and calls print last. Every helper works out its
 * coordinates from the same row_height table and margin constants, so grid lines and text boxes
 * line up only while those values agree. The static pType chosen by setPrinterType is shared by
 * all calls and decides font sizes, the small-cargo mark and which side barcode is drawn.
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
import com.galnotra.base.IBasePrinter.PRotate;

/**
 * Holds no instance state; the only field that is not final is pType, so one printer type applies
 * to every label printed after setPrinterType until it is changed again.
 */
public class ANPrintUtils5_unite {
    /**
     * 宽度，倍数
     */
    private static final int MULTIPLE = 8;
    /**
     * 上下左右页边距
     */
    private static final int top_left_x = 24;
    private static final int top_left_y = 32;
    private static final int bottom_left_x = 24;
    private static final int bottom_left_y = 688;
    private static final int top_right_x = 576;
    private static final int top_right_y = 32;
    private static final int bottom_right_x = 576;
    private static final int bottom_right_y = 688;

    /**
     * 线宽(边框线和分隔线)
     */
    private static final int line_width_border = 2;
    /**
     * Width passed to drawLine for inner dividers, such as the route cell dividers and the
     * payment/goods divider, against 2 for the frame and row lines.
     */
    private static final int line_width_separator = 1;

    /**
     * 每行高度
     */
    private static final int row_height[] = {56, 64, 64, 64, 64, 80, 64, 64, 216};

    /**
     * 每页打印大小
     */
    private static final int page_width = 600;
    /**
     * Passed with page_width to pageSetup at the start of doPrint; the frame ends at y 684 and the
     * lowest content at y 688, both inside this height.
     */
    private static final int page_height = 720;
    /**
     * 上下边框坐标
     */
    private static final int margin_vertical = top_left_y;
    /**
     * 左右边框坐标
     */
    private static final int margin_horizontal = top_left_x;
    /**
     * 边框高度
     */
    private static final int border_height = 656;
    /**
     * 边框宽度
     */
    private static final int border_width = 552;
    /**
     * 第一行图标区域的宽度
     */
    private static final int row1_icon_width = 272;
    private static final int row1_sep1_x = 296;
    /**
     * 目的分拨
     */
    private static final int row36_sep1_x = 104;
    /**
     * Width of the caption column in drawLableText, so each caption box spans x 24 to 104.
     */
    private static final int row36_column1_width = 80;
    /**
     * (件数/序号)
     */
    private static final int row37_sep2_x = 432;
    private static final int row37_column3_width = 144;
    /**
     * 路由每格宽度
     */
    private static final int routeSpace = 110;
    /**
     * 条形码高度
     */
    private static final int vbarcode_height = 64;

    /**
     * Printer type read by the draw helpers; it stays JQ until setPrinterType is called. Because
     * it is static, a change made by one caller affects every later label.
     */
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

    /**
     * Used instead of fontSizeBig when pType is SP, for the code, destination centre, arrival site
     * and count cells.
     */
    public static final int sp_fontSizeBig = 24;
    /**
     * Used on JQ, and on other types without their own case, for the business mode of up to four
     * characters, the code, the destination centre and the piece count.
     */
    public static final int fontSizeBig = 36;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 20;

    /**
     * Must be called before doPrint for the choice to apply; the value then holds for all later
     * calls.
     */
    public static void setPrinterType(IBasePrinter.PrintManufacturer ptype) {
        pType = ptype;
    }

    /**
     * Order matters: pageSetup comes before any drawing and print() after all of it, because each
     * helper only adds lines, text or barcodes to the current page. Arguments are passed on by
     * position, so receiverAddress becomes the site/time text at the bottom left and
     * receiverDetailAddress the detailed-address row in drawContentText.
     */
    public static void doPrint(Context context, IBasePrinter iPrint, String code, String businessMode,
                               String destinationCallCenter, String destination, String receiverAddress,
                               String receiverDetailAddress, String qty, String itemNumber, String paymenttype,
                               String modeledQty, String transportcode, String packageWeight, String route, String businessAreaArr,
                               String tiji, String turnFlag, String areaInfo, String GoodsPropName) {
        // If the mode is wrapped as 易碎品(...) in ASCII or full-width brackets, only the text
        // between the first opening and first closing bracket is kept, e.g. "易碎品(ABC)" becomes
        // "ABC". The helpers call businessMode.contains without a check, so businessMode must not
        // be null.
        if (StringUtil.isNotEmpty(businessMode)) {
            if (businessMode.contains("易碎品(")) {
                businessMode = businessMode.substring(businessMode.indexOf("(") + 1,
                        businessMode.indexOf(")"));
            } else if (businessMode.contains("易碎品（")) {
                businessMode = businessMode.substring(businessMode.indexOf("（") + 1,
                        businessMode.indexOf("）"));
            }
        }

        // An empty area flag becomes "0", so drawContentText can compare it with "1" and leaves
        // the bottom-left text unreversed.
        String userPDA = businessAreaArr;
        if (StringUtil.isEmpty(businessAreaArr)) {
            userPDA = "0";
        }

        iPrint.pageSetup(0, 0, page_width, page_height);

        //画横纵线
        drawBorder(iPrint);
        drawHorizontalSeparator(iPrint);
        drawVerticalSeparator(iPrint);

        //左边区域内容
        drawRow1Content(context, iPrint, businessMode, packageWeight, qty);
        drawRow2Content(iPrint, code, businessMode, turnFlag);
        drawContentText(iPrint, destinationCallCenter, destination, receiverAddress, receiverDetailAddress, route, context, businessMode, userPDA, areaInfo);

        //右边区域
        draw37Column3Content(iPrint, qty, itemNumber, modeledQty, packageWeight, businessMode, paymenttype, tiji, GoodsPropName);

        // This helper also picks, from pType, which side barcode is drawn.
        drawBarcodeContent(iPrint, transportcode);

        //配载符号
        drawSysFlag(iPrint);
        iPrint.print();
    }

    /**
     * Draws a frame that is not a full rectangle. The top edge starts at x 91 rather than at the
     * left margin, and the left edge runs only from y 424 down to the bottom at 684, which leaves
     * the upper-left corner open. The right edge is at x 576 (24 + 552).
     */
    private static void drawBorder(IBasePrinter iPrint) {
        int line_border_margin_horizontal = 91;
        int border_right_x = margin_horizontal + border_width;
        int border_bottom_y = 684;
        int border_top_y = margin_vertical + row_height[0];
        // 32 + 56 + 64*4 + 80 = 424, the top of the route row.
        int border_center_y = margin_vertical
                + row_height[0] + row_height[1] + row_height[2]
                + row_height[3] + row_height[4] + row_height[5];
        /** 绘制左边框 */
        iPrint.drawLine(line_width_border,
                margin_horizontal,
                border_center_y,
                margin_horizontal,
                border_bottom_y);
        /** 绘制上边框 */
        iPrint.drawLine(line_width_border,
                line_border_margin_horizontal,
                border_top_y,
                border_right_x,
                border_top_y);
        /** 绘制右边框 */
        iPrint.drawLine(line_width_border,
                border_right_x,
                border_top_y,
                border_right_x,
                border_bottom_y);
        /** 绘制下边框 */
        iPrint.drawLine(line_width_border,
                margin_horizontal,
                border_bottom_y,
                border_right_x,
                border_bottom_y);
    }

    private static void drawHorizontalSeparator(IBasePrinter iPrint) {
        int start_x;
        int end_x = margin_horizontal + border_width;

        /** 画每行的横线 */
        int temp = margin_vertical;
        // Walks the row boundaries y = 88, 152, 216, 280, 344, 424, 488 and 552. The last row (216
        // high) gets no separator of its own; the frame's bottom edge at 684 closes it.
        for (int i = 0; i < row_height.length - 1; i++) {
            temp += row_height[i];
            // Boundaries 152 and 280 span only the right-hand column from x 432. Boundaries 88,
            // 216 and 344 start at x 91, and the route-area boundaries 424, 488 and 552 run the
            // full width from x 24. The line at 88 repeats the frame's top edge.
            if (i == 1 || i == 3) {
                start_x = row37_sep2_x;
            } else if (i == 0 || i == 2 || i == 4) {
                start_x = 91;
            } else {
                start_x = margin_horizontal;
            }
            iPrint.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    /**
     * Adds the column dividers: x 91 from y 88 to 424, x 432 from 88 to 344, four route dividers,
     * and x 214 splitting the bottom row from 552 to 688.
     */
    private static void drawVerticalSeparator(IBasePrinter iPrint) {
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        int row6_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];
        int row2_start_y = margin_vertical + row_height[0];
        int row4_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4];
        /** 画上部区域的垂直划线 */
        iPrint.drawLine(line_width_separator,
                91,
                row2_start_y,
                91,
                row4_start_y + row_height[5]);
        iPrint.drawLine(line_width_separator,
                row37_sep2_x,
                row2_start_y,
                row37_sep2_x,
                row4_start_y);
        /** 画路径区域的垂直划线 */
        int row7_start_y = row6_start_y + row_height[6];
        int row8_start_y = row7_start_y + row_height[7];
        // i from 1 to 4 gives x 134, 244, 354 and 464. These split the two 64-high rows between y
        // 424 and 552 into five 110-wide cells, the fifth ending at the right frame edge.
        for (int i = 1; i < 5; i++) {
            int start_x = margin_horizontal + i * routeSpace;
            iPrint.drawLine(line_width_separator,
                    start_x,
                    row6_start_y,
                    start_x,
                    row7_start_y);
            iPrint.drawLine(line_width_separator,
                    start_x,
                    row7_start_y,
                    start_x,
                    row8_start_y);
        }

        // x 214 matches row7_text_x2 in drawContentText, so the site/time box on its left ends at
        // this divider.
        iPrint.drawLine(line_width_separator,
                214,
                row8_start_y,
                214,
                margin_vertical + border_height);
    }

    /**
     * 画第第一行的内容
     *
     * @param iPrint
     * @param businessMode
     * @param packageWeight
     * @param qty
     */
    private static void drawRow1Content(Context context, IBasePrinter iPrint, String businessMode, String packageWeight, String qty) {
        // The mark area is x 264 to 312 and y 32 to 88. The mode text area starts 32 dots further
        // right at 344, runs to the right frame edge and ends at y 84, 4 dots above the top frame
        // line at 88.
        int zy_area_start_x = 264;
        int zy_area_end_x = zy_area_start_x + 48;
        // row_height[0] cancels out, so this is just margin_vertical, 32.
        int zy_area_start_y = row_height[0] - row_height[0] + margin_vertical;
        int zy_area_end_y = zy_area_start_y + row_height[0];
        int ware_area_start_x = zy_area_end_x + 32;
        int ware_area_start_y = row_height[0] - row_height[0] + margin_vertical;
        int ware_area_end_x = margin_horizontal + border_width;
        int ware_area_end_y = row_height[0] + ware_area_start_y - 4;
        int revers = 0;
        // Modes containing any of these three substrings are printed reversed; the same test is
        // repeated in each helper that sets revers.
        if (businessMode.contains("定时达") || businessMode.contains("MiNi小包") || businessMode.contains("MiNi电商小包")) {
            revers = 1;
        }
        // The small-cargo mark is drawn only when the average weight per piece is within the
        // configured limit. JQ draws it as text, a circle with a character placed from x 288;
        // other types print the drawable bitmap at 272,16, sized 50 by 51.
        if (isSmallCargo(packageWeight, qty, context)) {
            if (pType == IBasePrinter.PrintManufacturer.JQ) {
                iPrint.drawText(zy_area_start_x, zy_area_start_y, zy_area_end_x, zy_area_end_y, IBasePrinter.PAlign.CENTER,
                        IBasePrinter.PAlign.CENTER, 0, 0, "○", fontSizeBig, 0, 0, 0, 0, PRotate.Rotate_0);
                iPrint.drawText(zy_area_start_x + 24, zy_area_start_y, zy_area_end_x, zy_area_end_y, IBasePrinter.PAlign.CENTER,
                        IBasePrinter.PAlign.CENTER, 0, 0, "小", fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
            } else {
                iPrint.drawGraphic(272, 16, 50, 51, getBitmap(context));
            }
        }
        // ZP always uses fontSizeSmall. Other types use 28 for modes longer than four characters
        // and 36 otherwise, e.g. 36 for a 2-character mode.
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            iPrint.drawText(ware_area_start_x, ware_area_start_y, ware_area_end_x,
                    ware_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
                    businessMode, fontSizeSmall, 1, revers, 0, 0, PRotate.Rotate_0);
        } else {
            iPrint.drawText(ware_area_start_x, ware_area_start_y, ware_area_end_x,
                    ware_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
                    businessMode, businessMode.length() > 4 ? fontSizeMid : fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        }

    }

    /**
     * 画第二行内容
     *
     * @param iPrint
     * @param code
     * @param businessMode
     * @param turnFlag
     */
    private static void drawRow2Content(IBasePrinter iPrint, String code, String businessMode, String turnFlag) {
        int revers = 0;
        if (businessMode.contains("定时达") || businessMode.contains("MiNi小包") || businessMode.contains("MiNi电商小包")) {
            revers = 1;
        }
        // The code box spans x 88 to 430 and y 88 to 152, between the x 91 and x 432 dividers and
        // ending 2 dots short of the right one.
        int row2_area_start_x = 88;
        int row2_area_start_y = margin_vertical + row_height[0];
        int row2_area_end_x = row37_sep2_x - 2;
        int row2_area_end_y = row_height[1] + row2_area_start_y;
        String wayIdStr = "";
        // turnFlag "0" appends "转", any other non-empty value appends "退", and an empty flag adds
        // nothing; e.g. code "A1" with flag "2" prints "A1退".
        if (StringUtil.isNotEmpty(turnFlag)) {
            if (turnFlag.equals("0")) {
                wayIdStr = "转";
            } else {
                wayIdStr = "退";
            }
        }
        // Font by printer type: SP 24, ZP 28, others 36.
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrint.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, code + wayIdStr, sp_fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.ZP) {
            iPrint.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, code + wayIdStr, fontSizeMid, 1, revers, 0, 0, PRotate.Rotate_0);
        } else {
            iPrint.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, code + wayIdStr, fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * Draws four two-line captions in the left column, one for each of rows 2 to 5 starting at y
     * 152. The first two characters go in the upper half of the row and the rest in the lower
     * half. For the last caption the row is 80 high, so the halves are 344 to 384 and 384 to 424.
     */
    private static void drawLableText(IBasePrinter iPrint) {
        String[] label = new String[4];
        label[0] = "目的分拨";
        label[1] = "到达网点";
        label[2] = "路径";
        label[3] = "详细地址";
        int i = 2;
        int temp = margin_vertical + row_height[0] + row_height[1];
        for (int item = 0; item < label.length; item++) {
            // Each caption needs at least two characters, since substring(0, 2) is taken without a
            // check; all four here have four.
            String labelLine1 = label[item].substring(0, 2);
            String labelLine2 = label[item].substring(2);
            int label_area_start_x = margin_horizontal;
            int label_area_start_y = temp;
            int label_area_end_x = row36_column1_width + label_area_start_x;
            int label_area_end_y = temp + row_height[i + item];
            // temp moves forward by each row's height, so each caption box starts where the
            // previous one ended.
            temp += row_height[i + item];
            int line1_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;
            iPrint.drawText(label_area_start_x, label_area_start_y, label_area_end_x,
                    line1_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.END, 0, 0,
                    labelLine1, 20, 1, 0, 0, 0, PRotate.Rotate_0);
            iPrint.drawText(label_area_start_x, line1_y, label_area_end_x,
                    label_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0,
                    labelLine2, 20, 1, 0, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * 画目的分拨、到达网点、路径、详细地址及网点内容
     *
     * @param iPrint
     * @param destinationCallCenter
     * @param destination
     * @param userSite
     * @param context
     * @param businessMode
     * @param businessAreaArr
     */
    private static void drawContentText(IBasePrinter iPrint, String destinationCallCenter, String destination,
                                        String userSite, String receiverAddress, String route, Context context, String businessMode, String businessAreaArr, String areaInfo) {
        int revers = 0;
        if (businessMode.contains("定时达") || businessMode.contains("MiNi小包") || businessMode.contains("MiNi电商小包")) {
            revers = 1;
        }

        int revers1 = 0;
        // businessAreaArr arrives as userPDA from doPrint, which is never empty there; only the
        // exact value "1" reverses the bottom-left site and time text.
        if (businessAreaArr.equals("1")) {
            revers1 = 1;
        }
        int onRevers = 0;
        // 起始行列下标
        int row3_row1_start_y = margin_vertical + row_height[0] + row_height[1];
        int row3_row2_start_y = row3_row1_start_y + row_height[2];
        int row3_row3_start_y = row3_row2_start_y + row_height[3];
        int row4_row4_start_y = row3_row3_start_y + row_height[4];
        int row6_row2_start_y = row4_row4_start_y + row_height[5];
        int row7_row3_start_y = row6_row2_start_y + row_height[6];
        int row7_row4_start_y = row7_row3_start_y + row_height[7];
        // 目的分拨
        int row4_text_x1 = 88;
        int row4_text_y1 = row3_row1_start_y;
        int row4_text_x2 = row37_sep2_x - 2;
        int row4_text_y2 = row3_row2_start_y;

        // Removes every occurrence of "中心" before printing, e.g. "X中心" prints as "X".
        String destinationCC = destinationCallCenter.replace("中心", "");

        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrint.drawText(row4_text_x1, row4_text_y1, row4_text_x2, row4_text_y2, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, destinationCC, sp_fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        } else {
            iPrint.drawText(row4_text_x1, row4_text_y1, row4_text_x2, row4_text_y2, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, destinationCC, fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        }

        // 到达网点
        int row5_text_x1 = 88;
        int row5_text_y1 = row3_row2_start_y;
        int row5_text_x2 = row37_sep2_x;
        int row5_text_y2 = row4_row4_start_y;

        // The upper half of the arrival box, y 216 to 280, shows the name SiteManager returns for
        // destination. The lower half, 280 to 344, shows destination itself.
        String parentSite = "";
        parentSite = SiteManager.getInstance(context).querySiteNameOneBySiteName(destination);
        if (pType == IBasePrinter.PrintManufacturer.JQ) {
            iPrint.drawText(row5_text_x1, row5_text_y1, row5_text_x2, row3_row3_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSite, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrint.drawText(row5_text_x1, row5_text_y1, row5_text_x2, row3_row3_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSite, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);

        } else {
            iPrint.drawText(row5_text_x1, row5_text_y1, row5_text_x2, row3_row3_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSite, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        }

        // destination is always drawn at size 28; the flag after the size is 1 only for SP.
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrint.drawText(row5_text_x1, row3_row3_start_y, row5_text_x2, row5_text_y2,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destination, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            iPrint.drawText(row5_text_x1, row3_row3_start_y, row5_text_x2, row5_text_y2,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destination, fontSizeMid, 0, 0, 0, 0, PRotate.Rotate_0);
        }
        //路径打印
        int routeX1 = margin_horizontal;
        int layYTop = row6_row2_start_y;
        int routeY2 = row7_row3_start_y;
        if (onRevers == 1) {
            if (StringUtil.isEmpty(route)) {
                route = " | | | | ";
            } else {
                if (route.contains("|")) {
                    String[] routeArray = route.split("\\|");

                    if (routeArray.length < 5) {
                        for (int index = routeArray.length; index <= 5; index++) {
                            route += " |";
                        }
                    }
                }
            }
        }
        // split drops trailing empty segments, and at most the first five segments are drawn, e.g.
        // "A|B|C|D|E|F" prints A to E.
        if (StringUtil.isNotEmpty(route)) {
            String[] routeArray = route.split("\\|");

            //最多取5个
            int startIndex = routeArray.length;
            if (routeArray.length > 5) {
                startIndex = 5;
            }
            for (int index = 0; index < startIndex; index++) {
                String routeStr = routeArray[index];
                // After "分拨中心" is removed, names longer than five characters are split into the
                // first four and the rest. These go in the upper (424 to 456) and lower (456 to
                // 488) halves of the cell, so a 7-character name prints as 4 then 3 characters.
                routeStr = routeStr.replace("分拨中心", "");
                if (routeStr.length() > 5) {
                    int replaceY = (row7_row3_start_y - row6_row2_start_y) / 2;
                    String[] strArr = new String[2];
                    strArr[0] = routeStr.substring(0, 4);
                    strArr[1] = routeStr.substring(4);
                    iPrint.drawText(routeX1 + index * routeSpace + 2,
                            layYTop,
                            routeX1 + (index + 1) * routeSpace - 2,
                            routeY2 - replaceY,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                            0, 0, strArr[0], 20, 0, onRevers,
                            0, 0, PRotate.Rotate_0);
                    iPrint.drawText(routeX1 + index * routeSpace + 2,
                            routeY2 - replaceY,
                            routeX1 + (index + 1) * routeSpace - 2,
                            routeY2,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                            0, 0, strArr[1], 20, 0, onRevers,
                            0, 0, PRotate.Rotate_0);
                } else {
                    iPrint.drawText(routeX1 + index * routeSpace + 2,
                            layYTop,
                            routeX1 + (index + 1) * routeSpace - 2,
                            routeY2,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                            0, 0, routeStr, 20, 0, onRevers,
                            0, 0, PRotate.Rotate_0);
                }
            }
        }
        // Area values go in the row below the route cells, y 488 to 552, one per 110-dot cell, and
        // "-1" prints as a blank cell. A value without a comma prints nothing.
        if (StringUtil.isNotEmpty(areaInfo) && areaInfo.contains(",")) {
            String[] areaArray = areaInfo.split(",");
            for (int i = 0; i < areaArray.length; i++) {
                iPrint.drawText(routeX1 + i * routeSpace + 2, routeY2,
                        (routeX1 + (i + 1) * routeSpace) - 2, row7_row4_start_y, IBasePrinter.PAlign.CENTER,
                        IBasePrinter.PAlign.CENTER, 0, 0, areaArray[i].equals("-1") ? "" : areaArray[i], 20, 0, 0, 0, 0, PRotate.Rotate_0);
            }

        }
        // 详细地址
        int text_margin = 10;
        // The detailed address box is inset 10 dots from the rows above and below, giving y 354 to
        // 414 and x 108 to 432.
        int row6_detail_addr_y2 = row4_row4_start_y + text_margin;
        int row6_detail_addr_y3 = row6_row2_start_y - text_margin;
        iPrint.drawText(108, row6_detail_addr_y2, row37_sep2_x, row6_detail_addr_y3, IBasePrinter.PAlign.START,
                IBasePrinter.PAlign.CENTER, 0, 0, receiverAddress, 20, 0, 0, 0, 0, PRotate.Rotate_0);

        // 最后一行第1列
        int row7_text_x1 = 24;
        int row7_text_x2 = 214;

        //显示网点
        int startSiteTextX = row7_text_x1;
        int startSiteTextY = row7_row4_start_y;
        int startSiteTextX2 = row7_text_x2;
        // The 136-dot band from 552 to 688 is split into three lines. The site name takes 552 to
        // 612 (half the band minus 8), and the two parts of s2 take 612 to 650 and 650 to 688.
        int startSiteTextY2 = row7_row4_start_y + (688 - row7_row4_start_y) / 2 - 8;
        // userSite holds the value passed in as receiverAddress; without "(" all of it goes on the
        // first line. The text inside is taken up to the last character, which is assumed to be
        // the closing parenthesis.
        int subIndex = userSite.indexOf("(");
        String s1 = subIndex < 0 ? userSite : userSite.substring(0, subIndex);
        String s2 = subIndex < 0 ? "" : userSite.substring(subIndex + 1, userSite.length() - 1);
        iPrint.drawText(startSiteTextX, startSiteTextY, startSiteTextX2, startSiteTextY2, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, s1, 20, 0, revers1, 0, 0, PRotate.Rotate_0);
        int startSiteTextY3 = startSiteTextY2 + (688 - startSiteTextY2) / 2;
        int startSiteTextY4 = 688;

        // The text inside the brackets is split on spaces, and the third line reads sTime[1]. So
        // s2 must hold a space followed by more text, e.g. "S(P Q)" gives s1 "S", then "P" and
        // "Q".
        String[] sTime = s2.split(" ");
        //显示时间
        iPrint.drawText(startSiteTextX, startSiteTextY2, startSiteTextX2, startSiteTextY3, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, sTime[0], 20, 0, revers1, 0, 0, PRotate.Rotate_0);

        iPrint.drawText(startSiteTextX, startSiteTextY3, startSiteTextX2, startSiteTextY4, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, sTime[1], 20, 0, revers1, 0, 0, PRotate.Rotate_0);

    }

    /**
     * 画右侧一列内容
     *
     * @param iPrint
     * @param qty
     * @param itemNumber
     * @param modeledQty
     * @param packageWeight
     * @param businessMode
     * @param paymenttype
     * @param tiji
     * @param goodsPropName
     */
    private static void draw37Column3Content(IBasePrinter iPrint, String qty, String itemNumber,
                                             String modeledQty, String packageWeight, String businessMode,
                                             String paymenttype, String tiji, String goodsPropName) {
        int revers = 0;
        if (businessMode.contains("定时达") || businessMode.contains("MiNi小包") || businessMode.contains("MiNi电商小包")) {
            revers = 1;
        }
        // The right column spans x 432 to 576; x2_middle = (576 - 432) / 2 + 432 = 504 splits the
        // payment row in two.
        int x1 = row37_sep2_x;
        int x2 = margin_horizontal + border_width;
        int x2_middle = (margin_horizontal + border_width - row37_sep2_x) / 2 + row37_sep2_x;

        int row2_start_y = margin_vertical + row_height[0];

        int row3_start_y = margin_vertical + row_height[0] + row_height[1];

        int row4_start_y = row3_start_y + row_height[2];

        int row5_start_y = row4_start_y + row_height[3];

        int row6_start_y = row5_start_y + row_height[4];

        // itemNumber/qty, e.g. "2/5", fills y 88 to 149, 3 dots above the 152 separator; the font
        // is 36 on JQ, 24 on SP and 28 on others.
        if (pType == IBasePrinter.PrintManufacturer.JQ) {
            iPrint.drawText(x1, row2_start_y, x2, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, itemNumber + "/" + qty, fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrint.drawText(x1, row2_start_y, x2, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, itemNumber + "/" + qty, sp_fontSizeBig, 1, revers, 0, 0, PRotate.Rotate_0);
        } else {
            iPrint.drawText(x1, row2_start_y, x2, row3_start_y - 3, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, itemNumber + "/" + qty, fontSizeMid, 1, revers, 0, 0, PRotate.Rotate_0);
        }

        String modeInfo = modeledQty;
        // Texts over six characters are split into the first six and the rest, on two lines
        // meeting at y 184. middleY comes from the next row's height, which equals this row's 64,
        // so it halves the 152 to 216 band.
        if (modeInfo.length() > 6) {
            int middleY = (row5_start_y - row4_start_y) / 2;
            String[] infoStr = new String[2];
            infoStr[0] = modeInfo.substring(0, 6);
            infoStr[1] = modeInfo.substring(6);
            iPrint.drawText(x1, row3_start_y + 3, x2, row4_start_y - middleY, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, infoStr[0], fontSizeSmall, 1, revers, 0, 0, PRotate.Rotate_0);
            iPrint.drawText(x1, row3_start_y + middleY, x2, row4_start_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, infoStr[1], fontSizeSmall, 1, revers, 0, 0, PRotate.Rotate_0);
        } else {
            iPrint.drawText(x1, row3_start_y + 3, x2, row4_start_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, modeInfo, fontSizeSmall, 1, revers, 0, 0, PRotate.Rotate_0);
        }

        // Payment type takes the left half (432 to 504) of the 216 to 280 row, and the divider at
        // 504 is drawn here, not in drawVerticalSeparator.
        iPrint.drawText(x1, row4_start_y, x2_middle, row5_start_y, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, paymenttype, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        iPrint.drawLine(line_width_separator, x2_middle, row4_start_y, x2_middle, row5_start_y);

        if (StringUtil.isNotEmpty(goodsPropName)) {
            iPrint.drawText(x2_middle, row4_start_y, x2, row5_start_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER,
                    0, 0, goodsPropName, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        }

        // Weight and volume share the 280 to 344 row: helfTiji is 32, so weight sits in 280 to 312
        // and volume in 312 to 344. E.g. weight "3.5" with tiji "0.2" prints "3.5kg/" over
        // "0.2m3"; with no volume only "3.5kg" appears and the lower line is blank.
        String packageWeight2 = packageWeight;
        if (!packageWeight2.contains("kg")) {
            packageWeight2 += "kg";
        }

        String tiji2 = StringUtil.isEmpty(tiji) ? "" : tiji + "m3";
        int helfTiji = (row6_start_y - row5_start_y) / 2;
        if (StringUtil.isNotEmpty(tiji)) {
            packageWeight2 += "/";
        }

        iPrint.drawText(x1, row5_start_y, x2, row6_start_y - helfTiji, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, packageWeight2, 20, 0, 0, 0, 0, PRotate.Rotate_0);
        iPrint.drawText(x1, row5_start_y + helfTiji, x2, row6_start_y, IBasePrinter.PAlign.CENTER,
                IBasePrinter.PAlign.CENTER, 0, 0, tiji2, 20, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    /**
     * 绘制底部的条形码
     *
     * @param iPrint
     * @param transportcode
     */
    private static void drawBarcodeContent(IBasePrinter iPrint, String transportcode) {
        int barcode_height = 64;
        int code_margin = 3;
        int barcode_area_start_x = 168;
        // Starts 3 dots below the 552 boundary at 555. The bars begin 3 dots lower at 558 and are
        // 64 high, and the readable code goes from 625 (558 + 64 + 3) to 688.
        int barcode_area_start_y = margin_vertical + row_height[0]
                + row_height[1] + row_height[2] + row_height[3]
                + row_height[4] + row_height[5] + row_height[6]
                + row_height[7] + code_margin;
        int barcode_area_end_x = margin_horizontal + border_width;
        int barcode_area_end_y = margin_vertical + border_height;
        int barcode_y = barcode_area_start_y + code_margin;
        int transcode_y2 = barcode_y + barcode_height + code_margin;
        // The printed text keeps any spaces, while the CODE128 data is encoded with them removed.
        iPrint.drawText(barcode_area_start_x, transcode_y2, barcode_area_end_x, barcode_area_end_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, transportcode, 20, 0, 0, 0, 0, PRotate.Rotate_0);
        iPrint.drawBarCode(barcode_area_start_x, barcode_area_start_y, barcode_area_end_x, barcode_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0,
                barcode_y, transportcode.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_0);
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            drawLeftBarcodeContent(iPrint, transportcode);
        } else {
            // Side barcode for every type except ZP, rotated 90 degrees: x from 80 (row_height[5])
            // to 408, y from 80 + 8/2*8 - 8 = 104 to 168, with bars 64 - 8 = 56 high.
            int left_code_margin = 8;
            int left_code_start_x = row_height[5];
            int left_code_start_y = row_height[5] + MULTIPLE / 2 * left_code_margin - left_code_margin;
            int left_code_end_x = margin_horizontal + border_width - barcode_area_start_x;
            int left_code_end_y = left_code_start_y + row_height[1];
            int left_code_y = left_code_start_y + code_margin;
            iPrint.drawBarCode(left_code_start_x, left_code_start_y, left_code_end_x, left_code_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.START, 0, left_code_y, transportcode.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, vbarcode_height - left_code_margin, PRotate.Rotate_90);
        }
    }

    /**
     * ZP form of the side barcode, rotated 90 degrees with 48-high bars.
     */
    private static void drawLeftBarcodeContent(IBasePrinter iPrint, String transportcode) {
        int barcode_height = 48;
        int barcode_area_start_x = 18;
        int barcode_area_start_y = margin_vertical + row_height[0]
                + row_height[1] + row_height[2] + row_height[3]
                + row_height[4];
        // end_x reuses the 344 just computed for the start y. Both y values are then moved down 40
        // from the 344 to 424 band, giving the box x 18 to 344, y 384 to 464.
        int barcode_area_end_x = barcode_area_start_y;
        int barcode_area_end_y = barcode_area_start_y + row_height[5];
        barcode_area_start_y = barcode_area_start_y + 40;
        barcode_area_end_y = barcode_area_end_y + 40;
        iPrint.drawBarCode(barcode_area_start_x, barcode_area_start_y,
                barcode_area_end_x, barcode_area_end_y,
                IBasePrinter.PAlign.START, IBasePrinter.PAlign.START, 0, 0, transportcode.replace(" ", ""),
                IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_90);
    }

    /**
     * Returns true when the average weight per piece is at or below the limit stored by
     * AneFilePreference.getGlobalParam; e.g. "10kg" over "4" pieces averages 2.5, which is small
     * if the limit is 3. A missing weight or count returns false. Any exception, such as a
     * non-numeric weight, count or limit, is printed and also gives false.
     */
    private static boolean isSmallCargo(String packageWeight, String qty, Context ctx) {
        boolean is = false;
        try {
            if (StringUtil.isNotEmpty(packageWeight) && StringUtil.isNotEmpty(qty)) {
                String str = packageWeight;
                if (str.contains("kg")) {
                    str = str.replace("kg", "");
                }
                double weight = Double.parseDouble(str);
                int count = Integer.parseInt(qty);
                // A count of 0 gives Infinity or NaN from double division, and neither passes the
                // <= test, so such input is never small.
                double avgWeight = weight / count;
                String smallText = AneFilePreference.getInstance(ctx).getGlobalParam();
                double smallCargo = Double.parseDouble(smallText);
                if (avgWeight <= smallCargo) {
                    is = true;
                } else {
                    is = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Decodes the small-cargo drawable again on each call; it is called only from the non-JQ
     * branch of drawRow1Content.
     */
    private static android.graphics.Bitmap getBitmap(Context context) {
        Bitmap bmpSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.small);
        return bmpSmall;
    }

    /**
     * Draws the vip_400 drawable as a 200 by 200 graphic at x 104, y 232 (32 + 56 + 64 + 64 + 16).
     */
    private static void drawDlam(Context context, IBasePrinter iPrint) {
        int x1 = 104;
        int y1 = margin_vertical + row_height[0] + row_height[1] + row_height[2] + 16;
        iPrint.drawGraphic(x1, y1, 200, 200, getBitmapDlam(context));
    }

    /**
     * Decodes the vip_400 drawable again on each call.
     */
    private static android.graphics.Bitmap getBitmapDlam(Context context) {
        Bitmap bmpSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_400);
        return bmpSmall;
    }

    /**
     * Prints a small "p" near the bottom-right corner with the point form of drawText at size 12.
     * ZP places it at 584,654 and other types at 570,666.
     */
    private static void drawSysFlag(IBasePrinter iPrint) {
        int text_x = 576;
        int text_y = 688;
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            text_x += 8;
            text_y -= 34;
        } else {
            text_x = text_x - 6;
            text_y -= 22;
        }
        iPrint.drawText(text_x, text_y, "p", 12, 0, 0, 0, 0, PRotate.Rotate_0);
    }
}
