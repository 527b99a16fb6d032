/*
 * Lays out and prints a fixed 600 by 720 sign-off receipt on whichever IBasePrinter is passed in.
 * doPrint sets up the page, draws the frame and two horizontal rules, then fills five stacked
 * bands from a PrintSignDataBean, and finally calls print, so every draw call falls between
 * pageSetup and print. All geometry is derived from the static margin and row_height constants.
 * The only mutable shared state is the printer manufacturer chosen through setPrinterType and a
 * lazily decoded QR bitmap. Both are static, so every caller shares them.
 */
package com.galnotra.printermethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.galnotra.base.IBasePrinter;

public class ANPrintUtils7 {
    public static final int fontSizeBig = 36;
    public static final int sp_fontSizeBig = 24;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 20;

    private static final int margin_horizontal = 24;
    private static final int margin_vertical = 32;
    private static final int char_width = 24;
    private static final int line_width_border = 2;
    private static final int line_width_separator = 1;
    /**
     * Heights of the five bands stacked below the top margin. They sum to 64 + 200 + 144 + 168 +
     * 80 = 656, which equals border_height, so the last band ends exactly at the bottom margin (y
     * 688).
     */
    private static final int[] row_height = new int[]{64, 200, 144, 168, 80};

    private static final int page_width = 600;
    private static final int page_height = 720;

    private static final int border_width = page_width - margin_horizontal * 2;
    private static final int border_height = page_height - margin_vertical * 2;

    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;
    private static final int top_right_x = border_width + margin_horizontal;
    private static final int top_right_y = margin_vertical;
    private static final int bottom_left_x = margin_horizontal;
    private static final int bottom_left_y = border_height + margin_vertical;
    private static final int bottom_right_x = border_width + margin_horizontal;
    private static final int bottom_right_y = border_height + margin_vertical;

    /**
     * Bottom of the fifth band is 32 + 656 = 688, the same value as bottom_right_y; drawBorder
     * uses it as the frame's lower edge.
     */
    static int frist_bottom_right_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];
    static int second_top_left_y = frist_bottom_right_y + row_height[0];
    static int second_bottom_right_y = second_top_left_y + row_height[2] * 2;

    /**
     * Read only by drawRow4Content, where it decides between a stored bitmap and a generated QR
     * code. It defaults to JQ, and because it is static a change affects every later doPrint.
     */
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;
    /**
     * pageSetup must come first and print last; each helper in between computes its own band from
     * the constants, so its placement does not depend on the other helpers. Bean fields are
     * string-concatenated, so a null field prints as the word null. ewbNo must be non-null because
     * the barcode step calls replace on it.
     */
    public static void doPrint(Context context, IBasePrinter iPrinter, PrintSignDataBean bean) {
        iPrinter.pageSetup(0, 0, page_width, page_height);
        drawBorder(iPrinter);
        drawHorizontalSeparator(iPrinter);
        drawRow1Content(context, iPrinter, "留存联");
        drawRow2Content(iPrinter, bean.send_man, bean.send_man_tel, bean.send_man_address, bean.sign_man, bean.sign_man_tel, bean.sign_man_address, bean.remark);
        drawRow3Content(iPrinter, bean.paymentMoney, bean.agencyMoney, bean.baoJiaMoney);
        drawRow4Content(iPrinter, bean.goods, bean.piece, context);
        drawRow5Content(iPrinter);
        drawBarcodeContent(iPrinter, bean.ewbNo);
        iPrinter.print();
    }

    /**
     * Call this before doPrint so the row 4 branch sees the intended manufacturer.
     */
    public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
        pType = type;
    }

    /**
     * Filled by drawRow4Content on the ZP path and then reused across prints instead of being
     * decoded each time.
     */
    private static Bitmap bitmap;
    /**
     * Decodes a new bitmap on every call; the local variable shadows the cached field, and caching
     * is left to the caller.
     */
    private static Bitmap getBitmap(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qr_code);
        return bitmap;
    }
    private static void drawBorder(IBasePrinter iPrinter) {
        // The frame runs from x 16 (MULTIPLE left of the margin) and y 96, the bottom of band 0,
        // to (576, 688). Band 0 therefore sits outside the frame as a header.
        iPrinter.drawBorder(line_width_border, top_left_x - MULTIPLE, top_left_y + row_height[0], top_right_x, frist_bottom_right_y);
    }
    private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
        // The first rule lies under band 1: 64 + 32 + 200 = 296.
        int temp = row_height[0] + margin_vertical + row_height[1];
        int start_x = margin_horizontal - MULTIPLE;
        int end_x = border_width + margin_horizontal;
        iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);

        // This skips the boundary between bands 2 and 3: 296 + 144 + 168 = 608, so those two bands
        // share one box from y 296 to 608.
        temp += row_height[2] + row_height[3];
        iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
    }
    private static void drawVerticalSeparator(IBasePrinter iPrinter) {
        int row1_start_y = row_height[0] + margin_vertical;
        int row1_end_y = row1_start_y + row_height[1] + row_height[2];
        iPrinter.drawLine(line_width_separator, row1_sep1_x, row1_start_y, row1_sep1_x, row1_end_y);
    }
    private static final int row1_icon_width = 344;
    private static final int row2_icon_width = 272;
    /**
     * 24 + 272 = 296 is the column boundary used by the phone numbers, the barcode box, the
     * amounts and the QR code.
     */
    private static final int row2_sep1_x = margin_horizontal + row2_icon_width;
    /**
     * 24 + 344 = 368 is where the header text starts, leaving x 24 to 368 of band 0 empty.
     */
    private static final int row1_sep1_x = margin_horizontal + row1_icon_width;
    /**
     * Base spacing unit; as a compile-time constant it can be used by the methods declared above
     * it.
     */
    private final static int MULTIPLE = 8;
    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr) {
        // The copy label box spans x 368 to 576 and y 8 to 88; the web address box spans y 64 to
        // 96. Both lie above the frame's top edge at 96.
        int business_area_start_x = row1_sep1_x;
        int business_area_start_y = MULTIPLE;
        int business_area_end_x = border_width + margin_horizontal;
        int business_area_end_y = business_area_start_y + MULTIPLE * 10;
        int net_address_start_y = margin_vertical * 2;
        int net_address_end_y = net_address_start_y + margin_vertical;

        int reverse = 0; // 反白 0黑字 1白色
        iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, businessModeStr, fontSizeMid, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(business_area_start_x, net_address_start_y, business_area_end_x, net_address_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "www.courier.example", fontSizeSmall, 1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }

    private static void drawRow2Content(IBasePrinter iPrinter, String sender, String senderTel, String sendAddress, String receiver, String receiverTel, String receiveAddress, String remark) {
        int row2_area_start_x = top_left_x;
        int row2_area_start_y = top_left_y + row_height[0];
        int row2_area_end_x = bottom_right_x;
        int row2_area_end_y = row2_area_start_y + row_height[1];

        // 200 / 7 = 28 with integer division. Lines take one or two 28 px slots, and the remark
        // slot ends at the band bottom, so it absorbs the 4 px remainder (264 to 296).
        int space = row_height[1] / 7;

        iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "委托人：" + sender, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // Phone numbers start at x 296 in the same slot as the name, whose box still spans the
        // full width.
        iPrinter.drawText(row2_sep1_x, row2_area_start_y, row2_area_end_x, row2_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "电话：" + senderTel, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // Each address gets two slots (56 px): the sender's runs from 124 to 180 and the
        // receiver's from 208 to 264.
        iPrinter.drawText(row2_area_start_x, row2_area_start_y + space, row2_area_end_x, row2_area_start_y + space * 3, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "地址:" + sendAddress, fontSizeSmall, 1, 0, 0, 0,IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row2_area_start_x, row2_area_start_y + space * 3, row2_area_end_x, row2_area_start_y + space * 4, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "收件人：" + receiver, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row2_sep1_x, row2_area_start_y + space * 3, row2_area_end_x, row2_area_start_y + space * 4, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "电话：" + receiverTel, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row2_area_start_x, row2_area_start_y + space * 4, row2_area_end_x, row2_area_start_y + space * 6, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "地址:" + receiveAddress, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row2_area_start_x, row2_area_start_y + space * 6, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "备注:" + remark, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
    }
    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
        int barcode_height = 80;
        int bar_margin = 16;

        int area_start_x = margin_horizontal;
        // The barcode box runs from x 24 to 320 (row2_sep1_x plus one char_width) and from y 296
        // to 440, to the left of the amounts drawn by drawRow3Content.
        int area_start_y = row_height[0] + margin_vertical + row_height[1];
        int area_end_y = area_start_y + row_height[2];

        // The barcode starts 16 px into the box at 312 and is 80 tall; the caption below it spans
        // 312 + 80 + 16 = 408 through 440.
        int barcode_y = area_start_y + bar_margin;
        // Spaces are stripped only from the encoded data; the caption prints subCodeStr unchanged.
        iPrinter.drawBarCode(area_start_x, area_start_y, row2_sep1_x + char_width, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, barcode_y, subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_0);
        int bartext_y = barcode_y + barcode_height + bar_margin;
        iPrinter.drawText(area_start_x, bartext_y, row2_sep1_x + char_width, area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }
    private static void drawRow3Content(IBasePrinter iPrinter, String paymentMoney, String agencyMoney, String baoJiaMoney) {
        int row3_area_start_y = row_height[0] + margin_vertical + row_height[1];
        int row2_area_end_x = bottom_right_x;
        int row3_area_end_y = row3_area_start_y + row_height[2];

        // 144 / 3 = 48 px per line: 296 to 344, 344 to 392 and 392 to 440, all within x 320 to
        // 576.
        int space = (row3_area_end_y - row3_area_start_y) / 3;
        iPrinter.drawText(row2_sep1_x + char_width, row3_area_start_y, row2_area_end_x, row3_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "到付款：" + paymentMoney, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row2_sep1_x + char_width, row3_area_start_y + space, row2_area_end_x, row3_area_start_y + space * 2, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "代收货款：" + agencyMoney, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row2_sep1_x + char_width, row3_area_start_y + space * 2, row2_area_end_x, row3_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "保价金额：" + baoJiaMoney, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
    }
    private static void drawRow4Content(IBasePrinter iPrinter, String goodsName, String total, Context context) {
        int row4_area_start_x = top_left_x;
        int row4_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2];
        int row4_area_end_y = row4_area_start_y + row_height[3];

        // 168 / 2 = 84: the piece count goes from 440 to 524 and the goods name from 524 to 608.
        // Both stop at x 296, clear of the vertical label and the QR code.
        int space = row_height[3] / 2;
        iPrinter.drawText(row4_area_start_x, row4_area_start_y, row2_sep1_x, row4_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "件数：" + total, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row4_area_start_x, row4_area_start_y + space, row2_sep1_x, row4_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "物品名称：" + goodsName, fontSizeSmall, 1, 0, 0,0, IBasePrinter.PRotate.Rotate_0);

        // one character per line in the narrow column next to the QR code
        String[] content = new String[]{"微", "信", "下", "单", "查", "询"};
        int temp = row4_area_start_y;
        // 168 / 6 = 28, so the six characters exactly fill 440 to 608 in the 24 px column from x
        // 296 to 320; adding characters would run past the band.
        int unit = row_height[3] / 6;
        for(int i = 0; i < content.length; i++) {
            iPrinter.drawText(row2_sep1_x, temp, row2_sep1_x + char_width, temp + unit, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0, content[i], fontSizeSmall, 1, 0,0,0, IBasePrinter.PRotate.Rotate_0);
            temp += unit;
        }
        // Only ZP prints the bundled image, and every other manufacturer renders the URL as a QR
        // code. Both start at x 320 and y 440 - 24 = 416, reaching 24 px up into band 2.
        if(pType == IBasePrinter.PrintManufacturer.ZP) {
            // Decoded with the first context that reaches this branch and reused afterwards.
            if(bitmap == null) {
                bitmap = getBitmap(context);
            }
            iPrinter.drawGraphic(row2_sep1_x + char_width, row4_area_start_y - MULTIPLE * 3, MULTIPLE * 50, MULTIPLE * 50, bitmap);
        } else {
            iPrinter.drawQrCode(row2_sep1_x + char_width, row4_area_start_y - MULTIPLE * 3, "http://weixin.qq.com/r/EXAMPLE_ACCOUNT_ID", IBasePrinter.PRotate.Rotate_0, 2, 0);
        }
    }
    private static void drawRow5Content(IBasePrinter iPrinter) {
        int row5_area_start_x = top_left_x;
        int row5_area_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2] + row_height[3];
        int row5_area_end_x = bottom_right_x;
        int row5_area_end_y = row5_area_start_y + row_height[4];

        // 80 / 2 = 40: the notice spans 608 to 648 and the timestamp 648 to 688.
        int space = row_height[4] / 2;

        // The time is taken at print time, not from the bean.
        String time = DateUtil.getYearMonthDayHourStr();
        iPrinter.drawText(row5_area_start_x, row5_area_start_y, row5_area_end_x, row5_area_start_y + space, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, "签收前请查验货物，您的签名意味着货物已正常签收", fontSizeSmall, 1, 0,0,0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(row5_area_start_x, row5_area_start_y + space, row5_area_end_x, row5_area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, time, fontSizeSmall, 1, 0,0, 0, IBasePrinter.PRotate.Rotate_0);
    }
}
