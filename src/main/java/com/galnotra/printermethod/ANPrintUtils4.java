/*
 * Draws and prints a fixed seven-row label on a 600 by 720 page through the IBasePrinter drawing
 * calls. All geometry comes from the static constants below, and each draw helper recomputes its
 * row boundaries from row_height, so the helpers share no state beyond the printer object. doPrint
 * sets up the page, draws the border and the separator grid, fills each cell with the caller's
 * strings, draws a CODE128 barcode and then prints. Row 1 sits above the border; rows 2 to 7 are
 * boxed, with columns splitting rows 3 to 7.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;

/**
 * Holds no instance state; the fields are constants in page units, and every drawing coordinate is
 * derived from them.
 */
public class ANPrintUtils4 {

    private final static int MULTIPLE = 8;
    private final static int page_width = 600;                         //页面宽度600
    private final static int page_height = 720;                        //页面高度720
    private final static int margin_horizontal = 24;                   //页面左边距和右边距
    private final static int margin_vertical = 32;                     //页面上边距和下边距
    private final static int top_left_x = margin_horizontal;           //页面左上角坐标
    private final static int top_left_y = margin_vertical;
    private final static int top_right_x = page_width - margin_horizontal; //页面右上角坐标
    private final static int top_right_y = margin_vertical;
    private final static int bottom_left_x = margin_horizontal;         //页面左下角坐标
    private final static int bottom_left_y = page_height - margin_vertical;
    private final static int bottom_right_x = page_width - margin_horizontal; //页面右下角坐标
    private final static int bottom_right_y = page_height - margin_vertical;
    /**
     * The bordered area is 552 wide and 656 tall, which is 720 minus both 32 vertical margins.
     */
    private final static int border_width = page_width - 2 * margin_horizontal; //边框长宽
    private final static int border_height = page_height - 2 * margin_vertical;
    private final static int line_width_border = 2;                         //边框线宽
    private final static int line_width_separator = 1;                      //分割线宽
    private final static int row36_column1_width = 80;                      //第三到六行第一列大小
    /**
     * Label column divider at x = 24 + 80 = 104.
     */
    private final static int row36_sep1_x = margin_horizontal + row36_column1_width;           //第三到六行分割线位置
    private final static int row1_icon_width = 272;                          //第一行图标大小
    /**
     * Row 1 divider at x = 24 + 272 = 296, leaving 24..296 to the left and 296..576 for the
     * business mode text.
     */
    private final static int row1_sep1_x = margin_horizontal + row1_icon_width; //第一行分隔线位置
    private final static int row37_column3_width = 160;                     //第三到七行第三列大小
    /**
     * Third column divider at x = 600 - 24 - 160 = 416, so column 3 spans 416..576.
     */
    private final static int row37_sep2_x = page_width - margin_horizontal - row37_column3_width;     //第三到七行分隔线位置
    /**
     * Index 0 is row 1; the heights sum to 656, so row tops fall at y = 32, 152, 232, 312, 392,
     * 456, 520 and the last row ends at 688 = 720 - 32.
     */
    private final static int[] row_height = {120, 80, 80, 80, 64, 64, 168};                  //每行大小

    public final static int fontSizeBig = 36;    //字体大小
    public final static int fontSizeMid = 28;
    public final static int fontSizeSmall = 20;


    /**
     * Draws the grid before the cell text and barcode, then prints; pageSetup must come first and
     * print last for the drawn content to land on the page.
     */
    public static void doPrint(Context context, IBasePrinter printObject, String code, String businessMode, String centerName, String destination, String userSite, String receive, String count, String serialNo, String dispatchMode, String packMode, String subCode) {
        printObject.pageSetup(0, 0, page_width, page_height);
        drawBorder(printObject);
        drawHorizontalSeparator(printObject);
        drawVerticalSeparator(printObject);
        drawRow1Content(context, printObject, businessMode);
        drawRow2Content(printObject, code);
        drawLableText(printObject);
        drawContentText(printObject, centerName, destination, userSite, receive);
        draw37Column3Content(printObject, count, serialNo, packMode, dispatchMode);
        drawBarcodeContent(printObject, subCode);
        printObject.print();
    }

    //边框
    private static void drawBorder(IBasePrinter printObject) {
        // Starts at the bottom of row 1 (y = 152), so row 1 stays outside the box, which ends at
        // (576, 688).
        int border_top_left_y = margin_vertical + row_height[0];
        int border_bottom_right_x = page_width - margin_horizontal;
        int border_bottom_right_y = page_height - margin_vertical;
        printObject.drawBorder(line_width_border, margin_horizontal, border_top_left_y, border_bottom_right_x, border_bottom_right_y);
    }

    //水平分割线
    private static void drawHorizontalSeparator(IBasePrinter printObject) {
        int temp = margin_vertical;
        // Draws one line under each row at y = 152, 232, 312, 392, 456, 520 and 688; the last one
        // lies on the border's bottom edge.
        for (int i = 0; i < row_height.length; i++) {
            temp += row_height[i];
            int start_x = margin_horizontal;
            int end_x = page_width - margin_horizontal;
            // At i == 4 (the line between rows 5 and 6, y = 456) the line stops at x = 416, so
            // rows 5 and 6 merge in column 3 for packMode.
            if (i == 4) {
                end_x = row37_sep2_x;
            }
            printObject.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    //竖直分割线
    private static void drawVerticalSeparator(IBasePrinter printObject) {
        //第一行
        int row1_start_y = margin_vertical;
        int row1_end_y = row1_start_y + row_height[0];
        // Short divider in row 1 from y = 32 to 152 at x = 296.
        printObject.drawLine(line_width_separator, row1_sep1_x, row1_start_y, row1_sep1_x, row1_end_y);
        //第三到七行
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        int row7_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];
        // Label column divider runs only through rows 3 to 6 (y 232..520); row 7 has no label, so
        // the barcode area spans x 24..416.
        printObject.drawLine(line_width_border, row36_sep1_x, row3_start_y, row36_sep1_x, row7_start_y);
        // Column 3 divider runs from row 3 down to the page bottom margin (y 232..688).
        printObject.drawLine(line_width_separator, row37_sep2_x, row3_start_y, row37_sep2_x, page_height - margin_vertical);
    }


    //第一行
    private static void drawRow1Content(Context context, IBasePrinter printObject, String businessMode) {
        int business_area_start_x = row1_sep1_x;
        int business_area_start_y = margin_vertical;
        int business_area_end_x = page_width - margin_horizontal;
        int business_area_end_y = business_area_start_y + row_height[0];
        // Passed in the reverse slot, the only call here that sets it.
        int reverse = 1;
        //填入文字
        printObject.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, businessMode, fontSizeBig, 1, reverse, 0, 0, PRotate.Rotate_0);
    }

    //第二行
    private static void drawRow2Content(IBasePrinter printObject, String code) {
        // Row 2 spans the full bordered width, 24..576 by 152..232, with the code centred in the
        // big bold font.
        int row2_area_start_x = margin_horizontal;
        int row2_area_start_y = margin_vertical + row_height[0];
        int row2_area_end_x = page_width - margin_horizontal;
        int row2_area_end_y = row2_area_start_y + row_height[1];
        //填入文字
        printObject.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, code, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
    }

    //第三到六行第一列标志
    private static void drawLableText(IBasePrinter printObject) {
        // Labels for rows 3 to 6 in order; each is split after its first two characters, so each
        // must be at least two characters long.
        String[] label = {"\u013f\ufffd\u0137\u05b2\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u03f8\ufffd\ufffd\u05b7"};
        // Skips rows 1 and 2 in row_height so label i takes row i + 3.
        int offset = 2;
        int temp = margin_vertical + row_height[0] + row_height[1];
        for (int i = 0; i < label.length; i++) {
            String labelLine1 = label[i].substring(0, 2);
            String labelLine2 = label[i].substring(2);
            int label_area_start_x = margin_horizontal;
            int label_area_start_y = temp;
            int label_area_end_x = row36_sep1_x;
            int label_area_end_y = temp + row_height[i + offset];
            temp += row_height[i + offset];
            // Midpoint of the label cell, such as 272 for row 3 (232..312). The top line is drawn
            // in the upper half with END and the second in the lower half with START, so the two
            // lines meet at that boundary.
            int line1_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;
            printObject.drawText(label_area_start_x, label_area_start_y, label_area_end_x, line1_y, PAlign.CENTER, PAlign.END, 0, 0, labelLine1, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
            printObject.drawText(label_area_start_x, line1_y, label_area_end_x, label_area_end_y, PAlign.CENTER, PAlign.START, 0, 0, labelLine2, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        }
    }

    //第三到七行中间主体数据部分
    private static void drawContentText(IBasePrinter printObject, String centerName, String destination, String userSite, String receive) {

        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        int row4_start_y = row3_start_y + row_height[2];
        int row5_start_y = row4_start_y + row_height[3];
        int row6_start_y = row5_start_y + row_height[4];
        int row7_start_y = row6_start_y + row_height[5];
        int area_start_x = row36_sep1_x;
        int area_end_x = row37_sep2_x;
        int text_margin = 10;
        int text_x = area_start_x + text_margin;
        // Rows 3 and 4 use the middle column 104..416; centerName is drawn bold and destination is
        // not.
        printObject.drawText(area_start_x, row3_start_y, area_end_x, row4_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, centerName, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        printObject.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, destination, fontSizeMid, 0, 0, 0, 0, PRotate.Rotate_0);
        // If userSite has no "(", all of it goes on the first line and the second line is empty.
        // Otherwise the "(" itself starts the second line.
        int subIndex = userSite.indexOf("(");
        if (subIndex < 0) {
            subIndex = userSite.length();
        }
        // Row 5 spans 392..456, so the site lines start at y = 402 and y = 424.
        int site_line1_y = row5_start_y + text_margin;
        int site_line2_y = row5_start_y + (row6_start_y - row5_start_y) / 2;
        // Example: "Site A(North)" gives "Site A" and "(North)"; a null userSite throws at
        // indexOf.
        String contentLine1 = userSite.substring(0, subIndex);
        String contentLine2 = userSite.substring(subIndex);
        printObject.drawText(text_x, site_line1_y, contentLine1, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        printObject.drawText(text_x, site_line2_y, contentLine2, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        int i = row6_start_y + text_margin;
        int rec_area_start_x = area_start_x + text_margin;
        int rec_area_end_x = area_end_x - text_margin;
        // The receive text gets row 6 inset by 10 on every side: (114, 466) to (406, 510).
        int rec_area_start_y = row6_start_y + text_margin;
        int rec_area_end_y = row7_start_y - text_margin;
        printObject.drawText(rec_area_start_x, rec_area_start_y, rec_area_end_x, rec_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, receive, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    private static void drawLongText(IBasePrinter printObject, String text, int text_x, int text_y, int area_start_x, int area_start_y
            , int area_end_x, int area_end_y, int fontSize, int bold, int reverse, int underline, int deleteline, PRotate rotate) {
        // Splits text at the index returned by getNextLineIndex; -1 means it fits the area width
        // and is drawn on one line.
        int nextLineIndex = getNextLineIndex(printObject, text, area_start_x, area_end_x, fontSize);
        if (nextLineIndex < 0) {
            printObject.drawText(text_x, text_y, text, fontSize, bold, reverse, underline, deleteline, rotate);
        } else {
            String line1 = text.substring(0, nextLineIndex);
            String line2 = text.substring(nextLineIndex);
            int line1_y = text_y;
            // The second line starts half the area height below the first; line2 is not measured
            // again, so it can still be wider than the area.
            int line2_y = text_y + (area_end_y - area_start_y) / 2;
            printObject.drawText(text_x, line1_y, line1, fontSize, bold, reverse, underline, deleteline, rotate);
            printObject.drawText(text_x, line2_y, line2, fontSize, bold, reverse, underline, deleteline, rotate);
        }
    }

    /**
     * Grows a prefix one character at a time, measuring each with calcStringWidth, and returns the
     * length of the longest prefix that still fits. This costs up to length - 1 measurements.
     */
    private static int getNextLineIndex(IBasePrinter printObject, String text, int area_start_x, int area_end_x, int fontSize) {
        int area_width = area_end_x - area_start_x;
        for (int i = 1; i < text.length(); i++) {
            String temp = text.substring(0, i);
            int text_width = printObject.calcStringWidth(temp, fontSize);
            if (text_width > area_width) {
                return i - 1;
            }
        }
        // Prefixes up to length - 1 all fit, or the text has one character or none; the full text
        // is never measured.
        return -1;
    }

    //第三到七行第三列
    private static void draw37Column3Content(IBasePrinter printObject, String count, String serialNo, String packMode, String dispatchMode) {
        // Column 3 spans 416..576; serialNo fills row 3 and count fills row 4.
        int area_start_x = row37_sep2_x;
        int area_end_x = page_width - margin_horizontal;
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        int row4_start_y = row3_start_y + row_height[2];
        int row5_start_y = row4_start_y + row_height[3];
        int row6_start_y = row5_start_y + row_height[4];
        int row7_start_y = row6_start_y + row_height[5];
        printObject.drawText(area_start_x, row3_start_y, area_end_x, row4_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, serialNo, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        printObject.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, count, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        // packMode spans rows 5 and 6 (392..520), matching the shortened separator at y = 456.
        printObject.drawText(area_start_x, row5_start_y, area_end_x, row7_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, packMode, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        // dispatchMode fills row 7 (520..688) in the mid font.
        printObject.drawText(area_start_x, row7_start_y, area_end_x, bottom_right_y, PAlign.CENTER, PAlign.CENTER, 0, 0, dispatchMode, fontSizeMid, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    //条形码
    private static void drawBarcodeContent(IBasePrinter printObject, String codeStr) {
        // The barcode area is row 7 left of x = 416, from y = 520 to 688.
        int barcode_height = 72;
        int bar_margin = 16;
        int area_start_x = top_left_x;
        int area_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5];
        int area_end_x = row37_sep2_x;
        int area_end_y = bottom_right_y;
        // The barcode top is 16 below the row top (y = 536). Its human-readable text starts 16
        // below the 72-high bars, at 536 + 72 + 16 = 624, leaving 64 before the bottom at 688.
        int barcode_y = area_start_y + bar_margin;
        printObject.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, PAlign.CENTER, PAlign.START, 0, barcode_y, codeStr, PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_0);
        int bartext_y = barcode_y + barcode_height + bar_margin;
        printObject.drawText(area_start_x, bartext_y, area_end_x, area_end_y, PAlign.CENTER, PAlign.START, 0, 0, codeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
    }
}
