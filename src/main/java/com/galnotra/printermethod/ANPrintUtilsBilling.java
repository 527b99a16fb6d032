/*
 * Lays out and prints a fixed 600 by 720 dot billing label through an IBasePrinter. doPrint sets
 * up the page, draws the border and the grid lines, fills each cell with text and two CODE128
 * barcodes, and then calls print. All geometry comes from the static constants: each helper works
 * out its own row tops by adding row_height entries to the top margin. The static pType is set
 * through setPrinterType, starts as JQ and is shared by every call; it picks manufacturer-specific
 * font sizes. The destination and department text also read from SiteManager and
 * AneFilePreference.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;
import com.galnotra.base.IBasePrinter.PrintManufacturer;

/**
 * Holds no instance state; every member is static, so a change to pType applies to every later
 * label printed from the same process.
 */
public class ANPrintUtilsBilling {
    /**
     * The page size passed to pageSetup; subtracting the margins puts the border at x 24..576 and
     * y 32..688.
     */
    private static final int page_width = 600;
    private static final int page_height = 720;
    private static final int margin_vertical = 32;
    private static final int margin_horizontal = 24;

    /**
     * Row 1's business-mode box starts 40 dots to the right of this value, at x 336.
     */
    private static final int row1_sep1_x = 296;
    private static final int row1_icon_width = 272;
    /**
     * Left edge of the third column; at 160 wide that column ends at 576, which is exactly the
     * right border.
     */
    private static final int row37_sep2_x = 416;
    private static final int row37_column3_width = 160;
    /**
     * Equals the left margin plus the 80-wide first column (24 + 80 = 104); the middle-column text
     * boxes start 30 dots further right, at 134.
     */
    private static final int row36_sep1_x = 104;
    private static final int row36_column1_width = 80;

    /**
     * Derived corners: x runs from 24 to 576 and y from 32 to 688, giving a 552 by 656 frame.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_right_x = page_width - margin_horizontal;
    private static final int bottom_left_x = margin_horizontal;
    private static final int bottom_right_x = page_width - margin_horizontal;
    private static final int top_left_y = margin_vertical;
    private static final int top_right_y = margin_vertical;
    private static final int bottom_left_y = page_height - margin_vertical;
    private static final int bottom_right_y = page_height - margin_vertical;
    private static final int border_width = top_right_x - top_left_x;
    private static final int border_height = bottom_left_y - top_left_y;
    private static final int line_width_border = 2;
    private static final int line_width_separator = 1;

    /**
     * These resolve to 36, 28 and 20 dots; sp_fontSizeBig (24) takes the place of the big size
     * when pType is SP.
     */
    public static final int fontSizeBig = 28 + 8;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 28 - 8;
    public static final int sp_fontSizeBig = 24;

    /**
     * Adding the first seven heights to the 32 margin gives row tops 32, 88, 152, 216, 280, 344,
     * 424 and 504. Row 8 is then clipped by the bottom border at 688, so it spans 184 of its 216
     * dots.
     */
    private static final int[] row_height = new int[]{56, 64, 64, 64, 64, 80, 80, 216};
    /**
     * Width of each of the five route columns in row 7, and the x offset of the left column's
     * inner boundary: 24 + 110 + 80 = 214.
     */
    private static final int routeSpace = 110;
    /**
     * Gap in dots between a barcode and its area edge or its caption.
     */
    private static final int MULTIPLE = 8;
    /**
     * Only SP, JQ and ZP are tested by the helpers; any other value takes the else branches.
     */
    private static PrintManufacturer pType = PrintManufacturer.JQ;

    // 每一行的高度数组 ，row: row_height[row -1]

    /**
     * 移动打印入口
     *
     * @param printer                IBasePrinter接口对象
     * @param subCodeStr             子母件唯一标识
     * @param businessModeStr        业务模式
     * @param centerName             中心名称
     * @param destinationStr         目的站点
     * @param userSite               用户站点
     * @param receiverAddress        收件人地址
     * @param countStr               件数
     * @param serialStr              序号
     * @param dispatchModeStr        派送方式描述
     * @param packModeStr            包装模式
     * @param codeStr                母单号码
     * @param miniWeight             小包重量
     * @param destinationSpliceStr   路径
     */
    public static void doPrint(Context mContext, IBasePrinter printer, String codeStr, String businessModeStr, String centerName, String destinationStr, String userSite, String receiverAddress, String countStr,
                               String serialStr, String dispatchModeStr, String packModeStr, String subCodeStr, String miniWeight, String destinationSpliceStr) {

        // The page is set up before any drawing and printed only after every helper has run, so
        // new drawing has to go between these two calls.
        printer.pageSetup(0, 0, page_width, page_height);

        // 绘制边框
        drawBorder(printer);

        // 绘制分割线
        drawHorizontalSeparator(printer);
        drawVerticalSeparator(printer);

        // The rotated sub-code barcode shares the y band 88..152 with the row 2 text drawn
        // afterwards.
        drawBarcodeContentV(printer, subCodeStr);

        // 绘制第一行内容
        drawRow1Content(mContext, printer, businessModeStr);

        // 绘制第二行内容
        drawRow2Content(printer, codeStr);

        // 绘制文本上的内容
        drawContentText(printer, centerName, destinationStr, userSite, receiverAddress, destinationSpliceStr, mContext);

        // 绘制3-7行第3列的内容
        draw37Column3Content(printer, countStr, serialStr, packModeStr, miniWeight, businessModeStr, dispatchModeStr);

        // 绘制条形码
        drawBarcodeContent(printer, subCodeStr);

        // 打印
        printer.print();
    }

    /**
     * Replaces the shared static pType for all later doPrint calls, so it must be called before
     * doPrint for its font sizes to take effect.
     */
    public static void setPrinterType(PrintManufacturer ptype) {
        pType = ptype;
    }

    /**
     * 绘制条形码
     *
     * @param printer    IBasePrinter接口对象
     * @param subCodeStr 子单号
     */
    private static void drawBarcodeContentV(IBasePrinter printer, String subCodeStr) {
        // The barcode's height is row 2's height, 64. The drawing box is x 120 (64 + 24 + 32) to
        // 362 (576 - 214) and y 88..152, and the bars start 8 below the top, at y 96.
        int barcode_height = row_height[1];
        int bar_margin = MULTIPLE;
        int area_start_x = margin_horizontal + routeSpace + row36_column1_width;
        int barcode_area_start_x;
        int area_start_y;
        int area_end_x;
        int area_end_y;
        int barcode_y;

        int temp = margin_vertical;
        for (int i = 0; i < (row_height.length - 1); i++) {
            temp += row_height[i];
        }
        // 竖排
        barcode_area_start_x = barcode_height + margin_horizontal + margin_vertical;
        area_start_y = margin_vertical + row_height[0];
        area_end_x = bottom_right_x - area_start_x;
        area_end_y = area_start_y + row_height[1];
        barcode_y = area_start_y + bar_margin;
        // Spaces are stripped from the code before encoding; a null subCodeStr throws here, before
        // anything else is drawn.
        printer.drawBarCode(barcode_area_start_x, area_start_y, area_end_x, area_end_y, PAlign.CENTER, PAlign.START,
                0, barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, barcode_height,
                PRotate.Rotate_90);
        int bartext_y = barcode_y + barcode_height + bar_margin;

    }

    /**
     * 绘制条形码
     *
     * @param printer    IBasePrinter接口对象
     * @param subCodeStr 子单号
     */
    private static void drawBarcodeContent(IBasePrinter printer, String subCodeStr) {
        // Fixed 120-dot bars, placed in the bottom-right cell that runs from x 214 to 576 and down
        // to the border at 688.
        int barcode_height = 120;
        int bar_margin = MULTIPLE;
        int area_start_x = margin_horizontal + routeSpace + row36_column1_width;
        int area_start_y;
        int area_end_x = bottom_right_x;
        int area_end_y = bottom_right_y;
        int bartext_y;
        int barcode_y;

        // Adds the first seven row heights to the margin, giving 504, the top of row 8.
        int temp = margin_vertical;
        for (int i = 0; i < (row_height.length - 1); i++) {
            temp += row_height[i];
        }
        // 横排
        area_start_y = temp;
        barcode_y = area_start_y + bar_margin;
        // The bars start at y 512 (504 + 8) and are encoded from the space-stripped code.
        printer.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, PAlign.CENTER, PAlign.START,
                0, barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, barcode_height,
                PRotate.Rotate_0);
        // The caption sits at 512 + 120 + 8 = 640 and shows the code with its spaces kept, centred
        // between x 214 and 576.
        bartext_y = barcode_y + barcode_height + bar_margin;
        printer.drawText(area_start_x, bartext_y, area_end_x, area_end_y, PAlign.CENTER, PAlign.CENTER,
                0, 0, subCodeStr, fontSizeSmall, 0, 0,
                0, 0, PRotate.Rotate_0);
    }

    /**
     * 绘制边框
     *
     * @param printer IBasePrinter接口对象
     */
    private static void drawBorder(IBasePrinter printer) {
        // 绘制边框
        int border_top_left_y = top_left_y + row_height[0];
        // The frame starts below row 1 (32 + 56 = 88), so the business-mode box in row 1 lies
        // outside it.
        printer.drawBorder(line_width_border, top_left_x, border_top_left_y, top_right_x,
                bottom_left_y);
    }

    /**
     * 绘制水平分割线
     *
     * @param printer IBasePrinter接口对象
     */
    private static void drawHorizontalSeparator(IBasePrinter printer) {
        int start_x;
        int start_y;
        int end_x;
        int end_y;
        // Walks the row tops for rows 2 to 8 (y 88, 152, 216, 280, 344, 424, 504) and draws a
        // 2-dot line at each, ending at the right border.
        int temp = margin_vertical;
        for (int i = 0; i < (row_height.length - 1); i++) {
            temp = temp + row_height[i];
            start_y = temp;
            end_y = temp;
            // The start x depends on the row index. Lines at 152 and 280 (i = 1, 3) cover only the
            // third column, from 416. Lines at 88, 216 and 344 (i = 0, 2, 4) start at 134, so rows
            // 3 and 4 and rows 5 and 6 read as merged cells in the first column. The lines at 424
            // and 504 span the full width.
            if (i == 3 || i == 1) {
                start_x = row37_sep2_x;
            } else if (i == 0 || i == 2 || i == 4) {
                start_x = row36_sep1_x + 30;
            } else {
                start_x = top_left_x;
            }
            end_x = top_right_x;
            printer.drawLine(line_width_border, start_x, start_y, end_x, end_y);
        }
    }

    /**
     * 绘制竖向分割线
     *
     * @param printer IBasePrinter接口对象
     */
    private static void drawVerticalSeparator(IBasePrinter printer) {

        // The route-column width also spaces the row 7 dividers.
        int step = routeSpace;

        int start_x;
        int start_y;
        int end_x;
        int end_y;
        int row6_start_y, row7_start_y;
        // Here the name row6_start_y holds 424 (margins plus rows 1 to 6) and row7_start_y holds
        // 504, unlike drawContentText, where the same names mean 344 and 424.
        row6_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3]
                + row_height[4] + row_height[5];
        row7_start_y = row6_start_y + row_height[6];
        start_x = row37_sep2_x;
        start_y = margin_vertical + row_height[0];
        end_x = row37_sep2_x;
        end_y = margin_vertical + row_height[2] + row_height[1] + row_height[0] + row_height[3]
                + row_height[4] + row_height[5];
        // The third-column divider runs from y 88 down to 424, through rows 2 to 6.
        printer.drawLine(line_width_separator, start_x, start_y, end_x, end_y);

        // 绘制7行之间的分割线
        for (int i = 1; i < 5; i++) {

            start_y = row6_start_y;
            end_y = row7_start_y;
            // For i = 1..4 this gives x 134, 244, 354 and 464, cutting the 424..504 band into five
            // 110-wide route columns.
            start_x = margin_horizontal + i * step;
            end_x = start_x;

            printer.drawLine(line_width_separator, start_x, start_y, end_x, end_y);
        }
        // 最后一条分割线
        start_y = row7_start_y;
        end_y = bottom_left_y;
        // The single row 8 divider at x 214 separates the department block from the bottom barcode
        // cell, from 504 to the border.
        start_x = margin_horizontal + step + row36_column1_width;
        end_x = start_x;

        printer.drawLine(line_width_separator, start_x, start_y, end_x, end_y);
    }

    /**
     * 绘制第一行内容
     *
     * @param printer    IBasePrinter接口对象
     * @param businessModeStr 业务模式
     */
    private static void drawRow1Content(Context context, IBasePrinter printer, String businessModeStr) {
        // The box spans x 336..536 and y 32..88, above the frame.
        int business_area_start_x = row1_sep1_x + 40;
        int business_area_start_y = margin_vertical;
        int business_area_end_x = top_right_x - 40;
        int business_area_end_y = business_area_start_y + row_height[0];

        // 绘制业务模式反显背景
        int background_reverse = 1;
        // The text is drawn reversed for every mode except this one literal; the equals call on
        // the literal tolerates null, but a null mode then throws at length().
        if ("标准快运".equals(businessModeStr)) {
            background_reverse = 0;
        }

        // Modes longer than six characters drop from 28 to 20 dots so they fit the 200-wide box.
        if (businessModeStr.length() > 6) {
            printer.drawText(business_area_start_x, business_area_start_y, business_area_end_x,
                    business_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, businessModeStr,
                    fontSizeSmall, 1,
                    background_reverse, 0, 0, PRotate.Rotate_0);
        } else {
            printer.drawText(business_area_start_x, business_area_start_y, business_area_end_x,
                    business_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, businessModeStr,
                    fontSizeMid, 1,
                    background_reverse, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * 绘制第2行内容
     *
     * @param printer IBasePrinter接口对象
     * @param codeStr 母单号
     */
    private static void drawRow2Content(IBasePrinter printer, String codeStr) {
        // Row 2's middle cell, x 134..416 and y 88..152, holds the master code.
        int row2_area_start_x = row36_sep1_x + 30;
        int row2_area_start_y = margin_vertical + row_height[0];
        int row2_area_end_x = row37_sep2_x;
        int row2_area_end_y = row2_area_start_y + row_height[1];
        // SP uses 24 dots; every other manufacturer uses 36.
        if (pType == PrintManufacturer.SP) {
            printer.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, codeStr, sp_fontSizeBig, 1,
                    0, 0, 0, PRotate.Rotate_0);
        } else {
            printer.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, codeStr, fontSizeBig, 1,
                    0, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * 绘制第三到7行上的文字内容
     *
     * @param printer
     */
    private static void drawLableText(IBasePrinter printer) {
        // Each label is split after its first two characters onto two lines. The shortest label
        // has exactly two, so its second line is empty.
        String[] label = new String[]{"目的分拨", "到达网点", "路径", "详细地址"};
        String labelLine1;
        String labelLine2;
        int label_area_start_x;
        int label_area_start_y;
        int label_area_end_x;
        int label_area_end_y;

        int offset = 2;

        // Starts at 32 + 56 + 64 = 152, and label i takes the height of row i + 3 (64, 64, 64,
        // 80), so the labels fill y 152..424 in the 24..104 column.
        int temp = top_right_y + row_height[0] + row_height[1];
        for (int i = 0; i < label.length; i++) {
            labelLine1 = label[i].substring(0, 2);
            labelLine2 = label[i].substring(2);
            label_area_start_x = top_left_x;
            label_area_start_y = temp;
            label_area_end_x = label_area_start_x + row36_column1_width;
            label_area_end_y = temp + row_height[i + offset];
            temp += row_height[i + offset];
            // The upper half is bottom-aligned and the lower half top-aligned, so the two lines
            // meet at the middle of the row; for the first label that is y 184.
            int line1_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;
            printer.drawText(label_area_start_x, label_area_start_y, label_area_end_x, line1_y, PAlign.CENTER,
                    PAlign.END, 0, 0, labelLine1, fontSizeSmall, 1,
                    0, 0, 0, PRotate.Rotate_0);
            printer.drawText(label_area_start_x, line1_y, label_area_end_x, label_area_end_y, PAlign.CENTER,
                    PAlign.START, 0, 0, labelLine2, fontSizeSmall, 1,
                    0, 0, 0, PRotate.Rotate_0);

        }
    }

    /**
     * 绘制第三到7行上的文字内容
     *
     * @param printer
     */
    private static void drawContentText(IBasePrinter printer, String centerName, String destinationStr, String receiverUnitName, String receiverAddress, String destinationSpliceStr, Context context) {
        int row3_start_y;
        int row4_start_y;
        int row5_start_y;
        int row6_start_y;
        int row7_start_y;
        int row8_start_y;

        int area_start_x;
        int area_end_x;

        int text_margin;
        int text_start_x;

        int center_area_start_x;
        int center_area_start_y;
        int center_area_end_x;
        int center_area_end_y;

        int dest_area_start_x;
        int dest_area_start_y;
        int dest_area_end_x;
        int dest_area_end_y;

        int route_margin_y;
        int route_start_x;
        int route_area_start_y;
        int route_area_end_y;


        int rec_margin_y;
        int rec_area_start_x;
        int rec_area_end_x;
        int rec_area_start_y;
        int rec_area_end_y;

        int site_line1_y, site_line2_y;

        // Row tops counted the same way as in the other helpers: 152, 216, 280, 344, 424 and 504.
        row3_start_y = margin_vertical + row_height[0] + row_height[1];
        row4_start_y = row3_start_y + row_height[2];
        row5_start_y = row4_start_y + row_height[3];
        row6_start_y = row5_start_y + row_height[4];
        row7_start_y = row6_start_y + row_height[5];
        row8_start_y = row7_start_y + row_height[6];

        // The middle column runs from x 104 to 416; the text boxes start 30 further right, at 134,
        // where the merged-cell lines begin.
        area_start_x = row36_sep1_x;
        area_end_x = row37_sep2_x;

        text_margin = 10;
        text_start_x = area_start_x + text_margin;

        // 绘制中心名称
        center_area_start_x = area_start_x + 30;
        // The centre name fills rows 3 and 4 of the middle column, y 152..216, after one literal
        // substring is removed.
        center_area_start_y = row3_start_y;
        center_area_end_x = area_end_x;
        center_area_end_y = row4_start_y;

        // Only SP differs, with 24 dots; the JQ, ZP and fallback branches all use 36.
        if (pType == PrintManufacturer.JQ) {
            printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, centerName.replace("中心", ""), fontSizeBig, 1,
                    0, 0, 0, PRotate.Rotate_0);
        } else if (pType == PrintManufacturer.SP) {
            printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, centerName.replace("中心", ""), sp_fontSizeBig, 1,
                    0, 0, 0, PRotate.Rotate_0);
        } else if (pType == PrintManufacturer.ZP) {
            printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, centerName.replace("中心", ""), fontSizeBig, 1,
                    0, 0, 0, PRotate.Rotate_0);
        } else {
            printer.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y,
                    PAlign.CENTER, PAlign.CENTER, 0, 0, centerName.replace("中心", ""), fontSizeBig, 1,
                    0, 0, 0, PRotate.Rotate_0);
        }

        // 绘制目的网点
        dest_area_start_x = area_start_x + 30;
        dest_area_start_y = row4_start_y;
        dest_area_end_x = area_end_x;
        dest_area_end_y = row6_start_y;

        // Looks up a site by the destination name; an empty result falls back to the destination
        // itself on the upper line (y 216..280).
        String parentSiteName = SiteManager.getInstance(context).querySiteOneBySiteName(destinationStr);
        // Upper-line sizes: ZP uses 28, SP uses 24 and the rest use 36.
        if (pType == PrintManufacturer.ZP) {
            printer.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, StringUtil.isEmpty(parentSiteName) ? destinationStr : parentSiteName, fontSizeMid,
                    1, 0, 0, 0, PRotate.Rotate_0);
        } else if (pType == PrintManufacturer.SP) {
            printer.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, StringUtil.isEmpty(parentSiteName) ? destinationStr : parentSiteName, sp_fontSizeBig,
                    1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            printer.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, StringUtil.isEmpty(parentSiteName) ? destinationStr : parentSiteName,  fontSizeBig,
                    1, 0, 0, 0, PRotate.Rotate_0);
        }
        // The lower line (y 280..344) always shows the raw destination at 28 dots; both branches
        // make the same call.
        if (pType == PrintManufacturer.JQ) {
            printer.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, destinationStr, fontSizeMid, 1,
                    0, 0, 0, PRotate.Rotate_0);
        } else {
            printer.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y, PAlign.CENTER,
                    PAlign.CENTER, 0, 0, destinationStr, fontSizeMid, 1,
                    0, 0, 0, PRotate.Rotate_0);
        }

        // The route band is row 7 inset by 10 on each side: y 434..494, with text starting at x
        // 34.
        route_margin_y = row5_start_y + text_margin;
        route_start_x = margin_horizontal + text_margin;
        route_area_start_y = row7_start_y + text_margin;
        route_area_end_y = row8_start_y - text_margin;

        // A null route skips the whole row; splitting on a literal pipe yields the hops.
        if (destinationSpliceStr != null) {
            String[] route = destinationSpliceStr.split("\\|");
            int length = route.length;
            // At most five hops are drawn, one per route column.
            if (route.length > 5) {
                length = 5;
            }
            for (int i = 0; i < length; i++) {
                // Each hop has one literal suffix removed. Names still longer than two characters
                // go on two lines: the first two characters, then the rest.
                String routeName = route[i].replace("分拨中心", "");
                if (routeName.length() > 2) {
                    String routeName1 = routeName.substring(0, 2);
                    String routeName2 = routeName.substring(2);
                    // Half of the 60-dot band is 30, so the lines occupy y 434..464 and 464..494.
                    int space1 = (route_area_end_y - route_area_start_y) / 2;

                    // Hop i starts at x 34 + 110i and its box ends at 104 + 110(i + 1); hop 0 runs
                    // from 34 to 214 and hop 1 from 144 to 324. The text is left-aligned in each
                    // column.
                    printer.drawText(route_start_x + i * routeSpace, route_area_start_y, area_start_x
                            + (i + 1) * routeSpace, route_area_start_y + space1, PAlign.START, PAlign.CENTER, 0, 0,
                            routeName1, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);

                    printer.drawText(route_start_x + i * routeSpace, route_area_start_y + space1,
                            area_start_x + (i + 1) * routeSpace, route_area_end_y, PAlign.START, PAlign.CENTER, 0,
                            0, routeName2, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
                } else {
                    printer.drawText(route_start_x + i * routeSpace, route_area_start_y, area_start_x
                            + (i + 1) * routeSpace, route_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, routeName,
                            fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
                }
            }
        }

        rec_margin_y = row6_start_y + text_margin;
        // 收件地址
        rec_area_start_x = margin_horizontal + text_margin + routeSpace;
        rec_area_end_x = top_right_x - text_margin;
        rec_area_start_y = row6_start_y + text_margin;
        rec_area_end_y = row7_start_y - text_margin;
        printer.drawText(rec_area_start_x, rec_area_start_y, row37_sep2_x, rec_area_end_y, PAlign.START,
                PAlign.CENTER, 0, 0, receiverAddress, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);

        // 部门名称
        String loginManId = AneFilePreference.getInstance(AneApplication.app).
                getDeptCode();
        // The department code from the app's preferences goes at the top of the bottom-left block,
        // starting 10 below row 8 (y 514).
        int loginMan_start_y = row8_start_y + text_margin;

        // The clipped row 8 height of 184 is split into thirds of 61, so the lines fall at 565 and
        // 610 (504 + 122 - 16). This gives bands of 514..565, 565..610 and 610..688.
        int space1 = (bottom_left_y - row8_start_y) / 3;
        site_line1_y = row8_start_y + space1;
        site_line2_y = row8_start_y + space1 * 2 - 16;
        int subIndex = receiverUnitName.indexOf("(");
        if (subIndex < 0) {
            subIndex = receiverUnitName.length();
        }
        String contentLine1 = receiverUnitName.substring(0, subIndex);
        String contentLine2 = receiverUnitName.substring(subIndex);
        // All three lines are centred in x 34..204, inside the 214 divider.
        printer.drawText(margin_horizontal + text_margin, loginMan_start_y, margin_horizontal + routeSpace + row36_column1_width - text_margin, site_line1_y,
                PAlign.CENTER, PAlign.START, 0, 0, loginManId, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        printer.drawText(margin_horizontal + text_margin, site_line1_y, margin_horizontal + routeSpace + row36_column1_width - text_margin,
                site_line2_y, PAlign.CENTER, PAlign.START, 0, 0, contentLine1, fontSizeSmall, 0, 0,
                0, 0, PRotate.Rotate_0);
        printer.drawText(margin_horizontal + text_margin, site_line2_y, margin_horizontal + routeSpace + row36_column1_width - text_margin,
                bottom_right_y, PAlign.CENTER, PAlign.START, 0, 0, contentLine2, fontSizeSmall, 0,
                0, 0, 0, PRotate.Rotate_0);

    }

    /**
     * 绘制第3-7行第3列的内容
     *
     * @param printer IBasePrinter接口对象
     */
    private static void draw37Column3Content(IBasePrinter printer, String countStr, String serialStr,
                                             String packModeStr, String miniWeight, String businessMode, String dispatchInfo) {
        int area_start_x;
        int area_end_x;
        int row2_start_y;
        int row3_start_y;
        int row4_start_y;
        int row5_start_y;
        int row6_start_y;
        int row7_start_y;

        // The third column spans x 416..576, and its rows reuse the shared tops 88, 152, 216, 280
        // and 344.
        area_start_x = row37_sep2_x;
        area_end_x = area_start_x + row37_column3_width;
        row2_start_y = top_right_y + row_height[0];
        row3_start_y = margin_vertical + row_height[0] + row_height[1];
        row4_start_y = row3_start_y + row_height[2];
        row5_start_y = row4_start_y + row_height[3];
        row6_start_y = row5_start_y + row_height[4];
        row7_start_y = row6_start_y + row_height[5];

        // Row 2 shows serial over count; serial "2" and count "5" print "2/5". The size is 36 for
        // JQ, 24 for SP and 28 otherwise.
        if (pType == PrintManufacturer.JQ) {
            printer.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y, PAlign.CENTER, PAlign.CENTER,
                    0, 0, serialStr + "/" + countStr, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else if (pType == PrintManufacturer.SP) {
            printer.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y, PAlign.CENTER, PAlign.CENTER,
                    0, 0, serialStr + "/" + countStr, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            printer.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y, PAlign.CENTER, PAlign.CENTER,
                    0, 0, serialStr + "/" + countStr, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        }

        // The pack mode fills the 152..216 cell at 20 dots.
        printer.drawText(area_start_x, row3_start_y, area_end_x, row4_start_y, PAlign.CENTER, PAlign.CENTER,
                0, 0, packModeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);

        // The dispatch description fills 216..280 at 20 dots.
        printer.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER,
                0, 0, dispatchInfo, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        // The weight cell (280..344) is drawn only when the business mode contains this literal,
        // and "kg" is appended. A null businessMode throws here, although drawRow1Content would
        // already have thrown on it.
        if (businessMode.contains("MiNi小包")) {
            printer.drawText(area_start_x, row5_start_y, area_end_x, row6_start_y, PAlign.CENTER, PAlign.CENTER,
                    0, 0, miniWeight + "kg", fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        }
    }

}
