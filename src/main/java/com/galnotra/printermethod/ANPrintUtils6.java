/*
 * Lays out and prints one fixed-position signature-receipt label on an IBasePrinter. doPrint sets
 * a 600×720 page, draws the outer box and grid lines, fills eight stacked rows from a
 * PrintSignDataBean, adds a Code 128 barcode, then calls print. Every cell's position comes from
 * top_left_y plus the running sum of row_height, so changing one row height moves every row below
 * it. The static pType is set through setPrinterType, defaults to JQ and is shared by all callers;
 * it only changes how the barcode block is placed. All state is static, so no instance is needed.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.galnotra.base.IBasePrinter;

/**
 * 签收联标签打印，提供统一调用的接口实际执行签收联打印
 * 各个打印机各自实现打印逻辑内容
 */
public class ANPrintUtils6 {
    /**
     * Horizontal inset subtracted from top_left_x, so the box and grid lines start at x = 16,
     * eight dots left of the text column at 24.
     */
    private static final int MULTIPLE = 8;
    /**
     * Right edge shared by the box, the lines and the right-hand cells; it stays inside page_width
     * 600.
     */
    private static final int bottom_right_x = 576;
    public static final int fontSizeBig = 36;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 20;
    /**
     * Width of the box, every horizontal line and the row-6 vertical line; only the row-2 vertical
     * line uses line_width_separator.
     */
    private static final int line_width_border = 2;
    private static final int line_width_separator = 1;
    /**
     * The lowest drawn edge is frist_bottom_right_y = 696, which is inside this 720 height.
     */
    private static final int page_height = 720;
    private static final int page_width = 600;
    /**
     * Left edge of the row-1 business-mode and web-address area, which runs to 576; the optional
     * upstairs text sits just left of it, from 288 to 368.
     */
    private static final int row1_sep1_x = 368;
    /**
     * Used only in row 3, as the left edge of the receiver phone text.
     */
    private static final int row2_sep1_x = 296;
    /**
     * Column split at x = 400, used by the vertical lines in rows 2 and 6 and by the right-hand
     * cells of rows 2, 6 and 7.
     */
    private static final int separatorX = 400;
    public static final int sp_fontSizeBig = 24;
    /**
     * Top of the label grid. Row 1 spans 32 to 96 and sits outside the bordered box.
     */
    private static final int top_left_x = 24;
    private static final int top_left_y = 32;

    // 各行高度
    private static final int[] row_height = {64, 96, 96, 120, 40, 40, 128, 80};

    // 外框底部纵坐标
    static int frist_bottom_right_y = 32 + row_height[0]
            + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5]+row_height[6]+row_height[7];

    /**
     * frist_bottom_right_y is 32 + 664 = 696, so this is 760 and second_bottom_right_y below is
     * 1048; both lie past page_height. Static initializers run in textual order, so row_height and
     * frist_bottom_right_y must stay declared above these.
     */
    static int second_top_left_y = frist_bottom_right_y + 64;

    static int second_bottom_right_y = second_top_left_y + 288;

    /**
     * Shared by every caller. setPrinterType changes it for every later doPrint, and only
     * drawBarcodeContent reads it.
     */
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

    /**
     * 打印签收联
     */
    public static void doPrint(Context context, IBasePrinter iPrinter, PrintSignDataBean bean) {
        // 打印机设置
        iPrinter.pageSetup(0, 0, page_width, page_height);
        // 封装内容
        drawBorder(iPrinter);
        // Lines are drawn before the text. Each content method recomputes its row's top from
        // row_height, so none depends on values left by these calls.
        drawHorizontalSeparator(iPrinter);
        drawVerticalSeparator(iPrinter);
        // Row 1 always gets the fixed label text; the upstairs mark appears only when the bean
        // reports exactly 1.
        drawRow1Content(context, iPrinter, "签收联", bean.getIS_UPSTAIRS());
        // Bean fields are joined to label strings, so a null field prints as the word null. Only
        // ewbNo must be non-null, because the barcode step calls replace on it.
        drawRow2Content(iPrinter, bean.send_man, bean.send_man_tel, bean.send_man_address, bean.pickGoodMode);
        drawRow3Content(iPrinter, bean.sign_man, bean.sign_man_tel, bean.sign_man_address);
        drawRow4Content(iPrinter, bean.paymentMoney, bean.agencyMoney, bean.baoJiaMoney);
        drawRow5Content(iPrinter, bean.weightAndVol, bean.getPackage_type());
        drawRow6Content(iPrinter, bean.receipt, bean.piece);
        drawRow7Content(iPrinter);
        drawRow8Content(iPrinter);
        // The barcode shares row 4 with the three amounts drawn by drawRow4Content. The barcode
        // takes x 24 to 320 and the amounts take 320 to 576.
        drawBarcodeContent(iPrinter, bean.ewbNo);
        // 打印
        iPrinter.print();
    }

    /**
     * Call before doPrint; the value stays in force for all later labels until it is changed
     * again.
     */
    public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
        pType = type;
    }

    /**
     * 画标签外部框
     */
    private static void drawBorder(IBasePrinter iPrinter) {

        // 第二行到第八行
        iPrinter.drawBorder(line_width_border, top_left_x - MULTIPLE,
                top_left_y + row_height[0], bottom_right_x, frist_bottom_right_y);
    }

    /**
     * 画标签内水平分隔线
     */
    private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
        // Starts at the box's top edge, 96. Each loop pass adds the next row height and draws a
        // full-width line there.
        int temp = top_left_y + row_height[0];
        int start_x, end_x;
        // Runs for rows 1 to 6 only, giving lines at y 192, 288, 408, 448, 488 and 616. The top at
        // 96 and the bottom at 696 already come from the border, so the last row is skipped.
        for (int i = 1; i < row_height.length - 1; i++) {
            temp += row_height[i];
            // 设置起始结束坐标
            start_x = top_left_x - MULTIPLE;
            end_x = bottom_right_x;
            // 加横线
            iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    /**
     * 画标签内垂直分隔线
     */
    private static void drawVerticalSeparator(IBasePrinter iPrinter) {
        // 第二行垂直分隔线
        int line1_start_y = top_left_y + row_height[0] ;
        // Row 2's column line runs from 96 to 192 at x = 400 and is one dot wide.
        int line1_end_y = line1_start_y + row_height[1];
        iPrinter.drawLine(line_width_separator, separatorX, line1_start_y, separatorX, line1_end_y);
        // 第六行垂直分隔线
        int line2_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] ;
        // Row 6 starts at 32 + 64 + 96 + 96 + 120 + 40 = 448, so this line spans 448 to 488 at
        // border width.
        int line2_end_y = line2_start_y + row_height[5];
        iPrinter.drawLine(line_width_border, separatorX, line2_start_y, separatorX, line2_end_y);
    }

    /**
     * 画联内容第一行
     */
    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr, int IS_UPSTAIRS) {
        // Row 1 is unboxed, and its area starts at y = 8, above top_left_y, giving an 80-dot block
        // from 8 to 88.
        int business_area_start_x = row1_sep1_x;
        int business_area_start_y = 8;
        int business_area_end_x = bottom_right_x;
        int business_area_end_y = business_area_start_y + 80;

        // The web-address box, 64 to 96, overlaps the lower part of the business-mode box. Both
        // are centred, so their text centres fall at 80 and 48.
        int net_address_start_y = business_area_start_y + 56;
        int net_address_end_y = net_address_start_y + 32;

        // 添加上楼文字
        int reverse = 0;
        // Only the exact value 1 draws the upstairs mark; any other value leaves the 288–368 area
        // blank.
        if (IS_UPSTAIRS == 1)
            iPrinter.drawText(288, business_area_start_y,
                    business_area_start_x,
                    business_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "上楼", fontSizeSmall,
                    1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // 添加业务方式文字
        iPrinter.drawText(business_area_start_x, business_area_start_y,
                business_area_end_x,
                business_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, businessModeStr, fontSizeMid,
                1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 添加网址
        iPrinter.drawText(business_area_start_x, net_address_start_y,
                business_area_end_x,
                net_address_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "www.carrier.example", fontSizeSmall,
                1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }

    /**
     * 画联内容第二行
     */
    private static void drawRow2Content(IBasePrinter iPrinter, String sender,
                                        String senderTel, String sendAddress, String pickGoodMode) {
        int row2_area_start_x = top_left_x;
        // Row 2 starts at the box top, 96, and ends at 192.
        int row2_area_start_y = top_left_y + row_height[0];

        int row2_area_end_y = row2_area_start_y + row_height[1];

        // space is 96 / 3 = 32. Name and phone share the top band, 96 to 128, with the phone
        // starting at x = 200. The address box spans 120 to 200, 8 dots past each band edge. The
        // pickup mode fills the right cell, 400 to 576, at the middle font size.
        int space = row_height[1] / 3;
        // 第一行
        iPrinter.drawText(row2_area_start_x, row2_area_start_y,
                separatorX,
                row2_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "委托人：" + sender, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 电话
        iPrinter.drawText(200, row2_area_start_y,
                separatorX,
                row2_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "电话：" + senderTel, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // 地址
        iPrinter.drawText(row2_area_start_x, (row2_area_start_y + space) - 8,
                separatorX,
                row2_area_end_y + 8, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "地址:" + sendAddress, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 取货方式
        iPrinter.drawText(separatorX, row2_area_start_y,
                bottom_right_x,
                row2_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, pickGoodMode, fontSizeMid,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

    }


    /**
     * 画联内容第三行
     */
    private static void drawRow3Content(IBasePrinter iPrinter, String receiver,
                                        String receiverTel, String receiveAddress) {
        int row3_area_start_x = top_left_x;
        // Row 3 runs from 192 to 288. Unlike row 2 it has no column split, so its text boxes
        // extend to 576.
        int row3_area_start_y = top_left_y + row_height[0] + row_height[1];

        int row3_area_end_x = bottom_right_x;
        int row3_area_end_y = row3_area_start_y + row_height[2];

        // space is 32, so receiver name and phone (phone from x = 296) share 192 to 224, and the
        // address box spans 216 to 296.
        int space = row_height[2] / 3;

        // 第一行
        iPrinter.drawText(row3_area_start_x, row3_area_start_y,
                row3_area_end_x,
                row3_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "收件人：" + receiver, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // 电话
        iPrinter.drawText(row2_sep1_x, row3_area_start_y,
                row3_area_end_x,
                row3_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "电话：" + receiverTel, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 第二行
        iPrinter.drawText(row3_area_start_x, (row3_area_start_y + space) - 8,
                row3_area_end_x,
                row3_area_end_y + 8, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "地址房间:" + receiveAddress, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }


    /**
     * 画条码区域
     */
    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
        // Row 4 runs from 288 to 408. With an 8-dot margin the bar offset is 296, and the readable
        // text starts at 296 + 80 + 8 = 384.
        int barcode_height = 80;
        int bar_margin = 8;
        // 条码区域坐标
        int area_start_x = top_left_x;
        int area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2];
        int area_end_y = area_start_y + row_height[3];

        int barcode_y = area_start_y + bar_margin;
        int bartext_y = barcode_y + barcode_height + bar_margin;
        // SP 打印机
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            // For SP the barcode box is the full row, 288 to 408. The encoded data has its spaces
            // removed, while the printed text keeps them; a null ewbNo throws NullPointerException
            // at replace.
            iPrinter.drawBarCode(area_start_x, area_start_y,
                    bottom_right_x - 256,
                    area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, barcode_y,
                    subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1,
                    barcode_height, IBasePrinter.PRotate.Rotate_0);
            // For SP the text box runs from 384 to 416, 8 dots below the row's bottom line.
            iPrinter.drawText(area_start_x, bartext_y, bottom_right_x - 256,
                    bartext_y + 32, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr, fontSizeSmall, 0, 0,
                    0, 0, IBasePrinter.PRotate.Rotate_0);

        } else {
            // Any other manufacturer, including the default JQ, gets a barcode box shifted up to
            // 272–384. Its text box is clipped so it ends at the row bottom, 408.
            iPrinter.drawBarCode(area_start_x, area_start_y - 16,
                    bottom_right_x - 256,
                    area_end_y - 24, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, barcode_y,
                    subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1,
                    barcode_height, IBasePrinter.PRotate.Rotate_0);
            iPrinter.drawText(area_start_x, bartext_y, bottom_right_x - 256,
                    area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr, fontSizeSmall,
                    0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }
    }

    /**
     * 画联内容第四行
     */
    private static void drawRow4Content(IBasePrinter iPrinter, String paymentMoney, String agencyMoney, String baoJiaMoney) {
        int row4_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2];

        int row4_area_end_x = bottom_right_x;
        int row4_area_end_y = row4_area_start_y + row_height[3];
        // space is 120 / 3 = 40, giving three bands, 288–328, 328–368 and 368–408, for the
        // amounts. All start at x = 320, beside the barcode.
        int space = (row4_area_end_y - row4_area_start_y) / 3;
        iPrinter.drawText(320, row4_area_start_y,
                row4_area_end_x,
                row4_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "到付款：" + paymentMoney, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        iPrinter.drawText(320, row4_area_start_y + space,
                row4_area_end_x,
                row4_area_start_y + space * 2, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "代收货款：" + agencyMoney, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        iPrinter.drawText(320, row4_area_start_y + space * 2,
                row4_area_end_x,
                row4_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "保价金额：" + baoJiaMoney, fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }


    /**
     * 画联内容第五行
     */
    private static void drawRow5Content(IBasePrinter iPrinter, String weightAndVol, String packageType) {
        int row5_area_start_x = top_left_x;
        // Row 5 spans 408 to 448 and is split at x = 276 rather than at separatorX; no vertical
        // line is drawn in this row.
        int row5_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3];

        int row5_area_end_x = bottom_right_x;
        int row5_area_end_y = row5_area_start_y + row_height[4];

        iPrinter.drawText(row5_area_start_x, row5_area_start_y,
                276,
                row5_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, weightAndVol, fontSizeSmall, 1, 0, 0,
                0, IBasePrinter.PRotate.Rotate_0);

        // Package type is centred in the 276–576 cell; weight and volume are centred in 24–276.
        iPrinter.drawText(276,
                row5_area_start_y, row5_area_end_x,
                row5_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, packageType, fontSizeSmall, 1, 0, 0,
                0, IBasePrinter.PRotate.Rotate_0);
    }

    /**
     * 画联内容第六行
     */
    private static void drawRow6Content(IBasePrinter iPrinter, String receipt, String piece) {
        int row6_area_start_x = top_left_x;
        // Row 6 spans 448 to 488, matching the vertical line at x = 400 drawn by
        // drawVerticalSeparator.
        int row6_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];

        int row6_area_end_x = bottom_right_x;
        int row6_area_end_y = row6_area_start_y + row_height[5];

        // 添加回单号
        iPrinter.drawText(row6_area_start_x, row6_area_start_y,
                separatorX,
                row6_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "回单号:" + receipt, fontSizeSmall, 1, 0, 0,
                0, IBasePrinter.PRotate.Rotate_0);

        // 添加几件
        iPrinter.drawText(separatorX, row6_area_start_y,
                row6_area_end_x,
                row6_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, piece + "件", fontSizeSmall, 1, 0, 0, 0,
                IBasePrinter.PRotate.Rotate_0);
    }


    /**
     * 画联内容第七行
     */
    private static void drawRow7Content(IBasePrinter iPrinter) {
        int row7_area_start_x = top_left_x;
        int row7_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5];

        int row7_area_end_x = bottom_right_x;
        int row7_area_end_y = row7_area_start_y + row_height[6];

        // 128 / 3 truncates to 42, giving bands 488–530, 530–572 and 572–616. The last band ends
        // at the row bottom and takes the two leftover dots.
        int space = row_height[6] / 3;
        // 第一行
        iPrinter.drawText(row7_area_start_x, row7_area_start_y,
                separatorX,
                row7_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "收件人签名：", fontSizeSmall, 1,
                0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // The date placeholder sits in the right cell from x = 400, level with the signature
        // label; no vertical line divides this row.
        iPrinter.drawText(separatorX, row7_area_start_y,
                row7_area_end_x,
                row7_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "年    月    日", fontSizeSmall, 1,
                0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 第二行
        iPrinter.drawText(row7_area_start_x, (row7_area_start_y + space),
                row7_area_end_x,
                row7_area_start_y + space * 2, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "身份证号：", fontSizeSmall, 1,
                0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // 第三行
        iPrinter.drawText(row7_area_start_x, (row7_area_start_y + space * 2),
                row7_area_end_x,
                row7_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "备注：", fontSizeSmall, 1,
                0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }

    /**
     * 画联内容第八行
     */
    private static void drawRow8Content(IBasePrinter iPrinter) {
        int row5_area_start_x = top_left_x;
        // These variables hold row 8's bounds, 616 to 696, and the row ends on the border's bottom
        // edge.
        int row5_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5] + row_height[6];
        int row5_area_end_x = bottom_right_x;
        int row5_area_end_y = row5_area_start_y + row_height[7];

        // space is 80 / 2 = 40, giving a notice band from 616 to 656 and a time band from 656 to
        // 696.
        int space = row_height[7] / 2;
        // The time is read when the label is drawn, so each print carries the current time in
        // DateUtil's format.
        String time = DateUtil.getYearMonthDayHourStr();

        iPrinter.drawText(row5_area_start_x, row5_area_start_y,
                row5_area_end_x,
                row5_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "签收前请查验货物，您的签名意味着货物已正常签收", fontSizeSmall,
                1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row5_area_start_x, (row5_area_start_y + space),
                row5_area_end_x,
                row5_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, time, fontSizeSmall, 1,
                0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }
}
