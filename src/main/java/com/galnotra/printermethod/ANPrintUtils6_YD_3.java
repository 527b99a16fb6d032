/*
 * Lays out and prints a receipt-signing slip on a 600 by 720 page through an IBasePrinter. doPrint
 * sets up the page and draws a bordered grid of eight stacked rows whose heights come from
 * row_height. It then fills each row with fields from a PrintSignDataBean, adds a CODE128 barcode
 * of the waybill number, and calls print. Every position is derived from the static constants, so
 * changing one row height moves every row below it. The static pType, set through setPrinterType,
 * is shared by all callers and shifts barcode and match-type placement for the SP and ZP printer
 * makers.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;

import static com.galnotra.base.IBasePrinter.PRotate.Rotate_0;

/**
 * 签收联小票打印工具类
 */

public class ANPrintUtils6_YD_3 {

    // 页面边界信息
    private static final int page_width = 600;
    /**
     * The frame ends at y 688, which leaves 32 dots of the 720-dot page below it.
     */
    private static final int page_height = 720;

    // row_height 每一行文本的高度
    private static final int[] row_height = {64, 96, 128, 120, 40, 40, 96, 72};
    // 边框 左上角最边框最左坐标
    private static final int top_left_x = 24;
    /**
     * top_left_y of 32 is also where the first row begins; that row (32 to 96) sits above the
     * drawn frame, which starts at 96.
     */
    private static final int top_left_y = 32;
    // 边框底部的Y坐标
    static int frist_bottom_right_y = 32 + row_height[0] + row_height[1] + row_height[2] + row_height[3]
            + row_height[4] + row_height[5] + row_height[6] + row_height[7];//688
    static int second_top_left_y = frist_bottom_right_y + 64; //752
    static int second_bottom_right_y = second_top_left_y + 288;//1040
    // 边框 右上角
    private static final int top_right_x = 576;
    private static final int top_right_y = 32;
    // 边框 左下角
    private static final int bottom_left_x = 24;
    /**
     * Fixed at 688, which equals 32 plus the sum of row_height (656) and so matches
     * frist_bottom_right_y; the two agree only while row_height sums to 656.
     */
    private static final int bottom_left_y = 688;
    // 边框 右下角
    private static final int bottom_right_x = 576;
    private static final int bottom_right_y = 688;

    // 边框高度
    private static final int border_height = bottom_left_y - top_left_y;

    // 边框宽度
    private static final int border_width = bottom_right_x - bottom_left_x;

    // 上下端点间隔
    private static final int margin_vertical = top_left_y;
    // 左右端点间隔
    private static final int margin_horizontal = top_left_x;

    // 一个英文字符的宽度，一个中文字符就是两个英文字符的宽度，针对英文字体。
    private static final int char_width = 24;

    // 第一行图标的宽度
    private static final int row1_icon_width = 344;
    // 第二行图标的宽度
    private static final int row2_icon_width = 272;

    // 第一行图标与业务模式间隔线的X坐标
    private static final int row1_sep1_x = top_left_x + row1_icon_width;
    // 第二行图标与业务模式间隔线的X坐标
    private static final int row2_sep1_x = top_left_x + row2_icon_width;
    public static final int fontSizeBig = 36;
    public static final int sp_fontSizeBig = 24;

    // 边框线条宽度
    private static final int line_width_border = 2;
    // 分隔线宽度
    private static final int line_width_separator = 1;
    // 分隔线X轴坐标
    private static final int separatorX = 440;
    public static final int fontSizeMid = 28;
    /**
     * fontSizeSmall is the size passed for the field text, while fontSizeMid is used only for the
     * first row's business mode title.
     */
    public static final int fontSizeSmall = 20;

    // 默认打印机类型
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;
    //底板的倍数
    private static final int MULTIPLE = 8;
    /***
     * 打印签收单
     *
     * @param context   上下文
     * @param iPrinter  打印机
     * @param signBlue  签收单数据
     */
    public static void doPrint(Context context, IBasePrinter iPrinter, PrintSignDataBean signBlue) {


        // The page must be set up before any draw call, and print at the end sends what was drawn;
        // the calls in between only add to the page.
        iPrinter.pageSetup(0, 0, page_width, page_height);

        // The frame and grid lines are drawn first, then the text of the eight rows, then the
        // barcode in the left part of the fourth row.
        drawBorder(iPrinter);
        drawHorizontalSeparator(iPrinter);
        drawVerticalSeparator(iPrinter);

        // The title is always the fixed text 签收联, and an is_upstairs value of 1 adds 上楼 beside it.
        drawRow1Content(context, iPrinter, "签收联", signBlue.getIS_UPSTAIRS());
        drawRow2Content(iPrinter, signBlue.send_man, signBlue.send_man_tel,
                signBlue.send_man_address,signBlue.pickGoodMode);
        drawRow3Content(iPrinter, signBlue.sign_man, signBlue.sign_man_tel,
                signBlue.sign_man_address,signBlue.getRECEIVE_TELEPHONE(),signBlue.getDISPATCH_SITE());
        drawRow4Content(iPrinter, signBlue.paymentMoney, signBlue.agencyMoney,signBlue.baoJiaMoney);
        drawRow5Content(iPrinter, signBlue.weightAndVol,signBlue.getPackage_type());
        drawRow6Content(iPrinter, signBlue.receipt, signBlue.piece,signBlue.getIsSiteAbnormal());
        drawRow7Content(iPrinter,signBlue.getMATCH_TYPE());
        drawRow8Content(iPrinter,signBlue.getPRINT_TIME());

        // ewbNo must not be null, because drawBarcodeContent calls replace on it.
        drawBarcodeContent(iPrinter, signBlue.ewbNo);
        iPrinter.print();
    }
    /**
     * 设置打印机类型
     *
     * @param type 打印机类型
     */
    public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
        // pType is static, so the value set here applies to every later doPrint in the process
        // until it is changed again; only SP and ZP alter the layout in this class.
        pType = type;
    }

    /**
     * 绘制线条边框（空心矩形边框）
     */
    private static void drawBorder(IBasePrinter iPrinter) {
        // The rectangle runs from (16, 96) to (576, 688). It starts 8 left of top_left_x and at
        // the bottom of the header row, so the first row's title and address sit outside the
        // frame.
        iPrinter.drawBorder(line_width_border,
                top_left_x - 8, top_left_y + row_height[0],
                top_right_x, frist_bottom_right_y);
    }

    /**
     * 绘制水平分隔线
     */
    private static void drawHorizontalSeparator(IBasePrinter iPrinter) {

        // Lines start from the frame top at 96. The loop over indices 1 to 6 adds each row height
        // and draws at y 192, 320, 440, 480, 520 and 616, leaving 96 and 688 to the frame's own
        // edges.
        int temp = top_left_y + row_height[0];
        for (int i = 1; i < row_height.length - 1; i++) {
            temp += row_height[i];

            int start_x = top_left_x - 8;
            int end_x = top_right_x;

            iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    /**
     * 绘制竖直分隔线
     */
    private static void drawVerticalSeparator(IBasePrinter iPrinter) {
        // 第一根竖线
        int line1_start_x = separatorX;
        // The first line at x 440 spans the sender row, y 96 to 192, and separates the sender
        // details from the pickup mode text.
        int line1_start_y = top_left_y + row_height[0];

        int line1_end_x = line1_start_x;
        int line1_end_y = line1_start_y + row_height[1];
        iPrinter.drawLine(line_width_separator, line1_start_x, line1_start_y,
                line1_end_x, line1_end_y);

        // 32 + 64 + 96 + 128 + 120 + 40 = 480, so the second line spans 480 to 520, the row with
        // the receipt number, piece count and reported-goods text. It uses the border width rather
        // than the separator width.
        int temp = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];
        // 第二根竖线
        int line2_start_x = separatorX;
        int line2_start_y = temp;

        int line2_end_x = line2_start_x;
        int line2_end_y = line2_start_y + row_height[5];
        iPrinter.drawLine(line_width_border, line2_start_x, line2_start_y,
                line2_end_x, line2_end_y);
    }

    // 第一行内容打印
    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr, int is_upstairs) {
        // The business mode box runs from x 368 (24 + 344) to 576 and from y 8 to 88. It overlaps
        // the address line at y 64 to 96, and both are centred in the same column.
        int business_area_start_x = row1_sep1_x;
        int business_area_start_y = 8;
        int business_area_end_x = bottom_right_x;
        int business_area_end_y = business_area_start_y + 80;

        int net_address_start_y = 64;
        int net_address_end_y = net_address_start_y + row_height[0] / 2;

        // When is_upstairs is anything but 1, the call is still made but with empty text.
        iPrinter.drawText(218, business_area_start_y, 426, business_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                is_upstairs == 1 ? "上楼" : "", fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                businessModeStr, fontSizeMid, 1, 0, 0, 0, Rotate_0);

        iPrinter.drawText(business_area_start_x, net_address_start_y, business_area_end_x, net_address_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                "www.logistics.example", fontSizeSmall, 1, 0, 0, 0, Rotate_0);
    }

    // 第二行内容打印
    private static void drawRow2Content(IBasePrinter iPrinter, String sender, String senderTel, String sendAddress,String pickGoodMode) {
        // 文字区域1
        int row2_area_start_x = top_left_x;
        int row2_area_start_y = top_left_y + row_height[0];
        int row2_area_end_x = bottom_right_x;
        int row2_area_end_y = row2_area_start_y + row_height[1];

        // With a 96-dot row, space is 32. Name and phone share the band 96 to 128, with the phone
        // starting at x 248 inside the name's box. The address box runs from 120 to 200, reaching
        // 8 above its band and 8 past the row bottom.
        int space = row_height[1] / 3;

        iPrinter.drawText(row2_area_start_x, row2_area_start_y, separatorX, row2_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "委托人:" + sender, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(separatorX - 192, row2_area_start_y, separatorX, row2_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "电话:" + senderTel, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(row2_area_start_x, row2_area_start_y + space - 8, separatorX, row2_area_end_y + 8, PAlign.START, PAlign.CENTER, 0, 0,
                "地址:" + sendAddress, fontSizeSmall, 1, 0, 0, 0, Rotate_0);


        // Pickup mode is centred in x 464 to 576, the column right of the line at 440, after a
        // 24-dot gap.
        int row3=separatorX+24;
        iPrinter.drawText(row3, row2_area_start_y, row2_area_end_x, row2_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, pickGoodMode, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
    }

    // 第三行内容打印
    private static void drawRow3Content(IBasePrinter iPrinter, String receiver, String receiverTel, String receiveAddress,String receiverTel2 ,String DISPATCH_SITE) {
        int row3_area_start_x = top_left_x;
        int row3_area_start_y = top_left_y + row_height[0] + row_height[1];
        int row3_area_end_x = bottom_right_x;
        int row3_area_end_y = row3_area_start_y + row_height[2];

        // This row spans 192 to 320 and is cut into four 32-dot bands. The address takes the last
        // two bands and ends 8 below the row.
        int space = row_height[2] / 4;
        // When both phone numbers are non-empty they are joined with a slash; otherwise whichever
        // one is non-empty is used, and the phone text is blank when neither is.
        String tel="";
        if (StringUtil.isNotEmpty(receiverTel)&&StringUtil.isNotEmpty(receiverTel2)){
            tel=receiverTel+"/"+receiverTel2;
        }else if (StringUtil.isNotEmpty(receiverTel)){
            tel=receiverTel;
        }else if (StringUtil.isNotEmpty(receiverTel2)){
            tel=receiverTel2;
        }

        iPrinter.drawText(row3_area_start_x, row3_area_start_y, row3_area_end_x, row3_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "收件人：" + receiver, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        if (StringUtil.isNotEmpty(DISPATCH_SITE)){
            // The dispatch site starts at x 464 and moves 20 left for each character beyond four,
            // so a seven-character name starts at 404; names of four or fewer characters keep 464.
            int length = DISPATCH_SITE.length();
            int left=464;
            if (length>4){
                left= left-(length-4)*20;
            }
            iPrinter.drawText(left, row3_area_start_y, 576, row3_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0, DISPATCH_SITE, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        }
        iPrinter.drawText(row3_area_start_x, row3_area_start_y + space, row3_area_end_x, row3_area_start_y + space*2, PAlign.START, PAlign.CENTER, 0, 0,
                "电话：" + tel, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(row3_area_start_x, row3_area_start_y + space*2, row3_area_end_x, row3_area_end_y+8, PAlign.START, PAlign.CENTER, 0, 0,
                "地址:" + receiveAddress, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
    }

    // 第七行内容打印
    private static void drawRow7Content(IBasePrinter iPrinter,String matchType) {
        int row7_area_start_x = top_left_x;
        int row7_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5];
        int row7_area_end_x = bottom_right_x;
        int row7_area_end_y = row7_area_start_y + row_height[6];

        // This row spans 520 to 616 in 32-dot bands: the signature label and date blanks first,
        // then the ID number label, then the remark and match type.
        int space = row_height[6] / 3;

        int i = row7_area_end_x / 2;

        iPrinter.drawText(row7_area_start_x, row7_area_start_y, separatorX, row7_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "收件人签名：", fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        // The date blanks start at x 408, 32 left of the separator position 440, and share the
        // band 520 to 552 with the signature label.
        iPrinter.drawText(separatorX-32, row7_area_start_y, row7_area_end_x, row7_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "年    月    日", fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(row7_area_start_x, row7_area_start_y + space, row7_area_end_x, row7_area_start_y+space*2, PAlign.START, PAlign.CENTER, 0, 0,
                "身份证号：", fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        // Here space also serves as an x offset: the remark box ends at 32 + 288 = 320, and the
        // match type starts at 344, or at 336 when pType is ZP.
        iPrinter.drawText(row7_area_start_x, row7_area_start_y+space*2, space+288, row7_area_end_y, PAlign.START, PAlign.CENTER, 0, 0,
                "备注：", fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        int matchTypeStartX=space+288+24;
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            matchTypeStartX = matchTypeStartX - 8;
        }

        iPrinter.drawText(matchTypeStartX, row7_area_start_y+space*2, row7_area_end_x, row7_area_end_y, PAlign.START, PAlign.CENTER, 0, 0,
                "匹配类型:"+matchType, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
    }

    // 第八行内容打印
    private static void drawRow8Content(IBasePrinter iPrinter,String printTime) {
        int row5_area_start_x = top_left_x;
        int row5_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4] + row_height[5]+row_height[6];
        int row5_area_end_x = bottom_right_x;
        int row5_area_end_y = row5_area_start_y + row_height[7];

        // This row spans 616 to 688 as two 36-dot lines: the fixed notice first, then the
        // follow-us text with the print time appended.
        int space = row_height[7] / 2;

        String s ="";
        // When StringUtil reports printTime as empty, the current time string from DateUtil is
        // printed instead.
        if (StringUtil.isEmpty(printTime)){
            s = DateUtil.getYearMonthDayHourStr();
        }else {
            s = printTime;
        }
        iPrinter.drawText(row5_area_start_x, row5_area_start_y, row5_area_end_x, row5_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "签收前请查验货物，您的签名意味着货物已正常签收", fontSizeSmall, 1,0, 0, 0, Rotate_0);

        iPrinter.drawText(row5_area_start_x, row5_area_start_y + space, row5_area_end_x, row5_area_end_y, PAlign.START, PAlign.CENTER, 0, 0,
                "关注示例快运微信号评价服务  "+s, fontSizeSmall, 1,0, 0, 0, Rotate_0);
    }
    // 条形码打印
    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
        int barcode_height = 80;
        int bar_margin = 8;

        int area_start_x = top_left_x;
        // The barcode area is the left part of the fourth row: x 24 to 320 (24 + row2_sep1_x of
        // 296) and y 320 to 440. It ends where the money lines begin at x 320.
        int area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2];
        int area_end_x = area_start_x + row2_sep1_x;
        int area_end_y = area_start_y + row_height[3];

        // The bars start at y 328, and the human-readable text starts at 416, which is 8 below the
        // 80-dot bars.
        int barcode_y = area_start_y + bar_margin;
        int bartext_y = barcode_y + barcode_height + bar_margin;

        // For SP printers, the text is left-aligned in 416 to 448 and the barcode uses the full
        // area. Other makers get centred text in 416 to 440 and a barcode box shifted to 304 to
        // 416.
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(area_start_x, bartext_y, area_end_x, bartext_y + 32, PAlign.START,
                    PAlign.CENTER, 0, barcode_y, subCodeStr, fontSizeSmall, 0, 0, 0, 0, Rotate_0);
            // Spaces are removed only from the barcode data; the printed text keeps them.
            iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, PAlign.START,
                    PAlign.START, 0, barcode_y, subCodeStr.replace(" ",""),
    PBarcodeType.CODE128, 1, barcode_height, Rotate_0);
        } else {
            iPrinter.drawText(area_start_x, bartext_y, area_end_x, area_end_y, PAlign.CENTER,
                    PAlign.CENTER, 0, barcode_y, subCodeStr, fontSizeSmall, 0, 0, 0, 0, Rotate_0);

            iPrinter.drawBarCode(area_start_x, area_start_y - 16, area_end_x, area_end_y-24,
                    PAlign.START, PAlign.START, 0, barcode_y, subCodeStr.replace(" ",""),
                    PBarcodeType.CODE128, 1, barcode_height, Rotate_0);
        }
    }

    // 第四行内容打印
    private static void drawRow4Content(IBasePrinter iPrinter, String paymentMoney, String agencyMoney, String baoJiaMoney) {
        int row4_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2];
        int row4_area_end_x = bottom_right_x;
        int row4_area_end_y = row4_area_start_y + row_height[3];

        // The row is 120 tall, so space is 40 and the three amounts sit at y 320, 360 and 400. All
        // three start at x 320, to the right of the barcode.
        int space = (row4_area_end_y - row4_area_start_y) / 3;

        iPrinter.drawText(separatorX-120, row4_area_start_y, row4_area_end_x, row4_area_start_y + space, PAlign.START, PAlign.CENTER, 0, 0,
                "到付款：" + paymentMoney, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(separatorX-120, row4_area_start_y + space, row4_area_end_x, row4_area_start_y + space * 2, PAlign.START, PAlign.CENTER, 0, 0,
                "代收货款：" + agencyMoney, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(separatorX-120, row4_area_start_y + space * 2, row4_area_end_x, row4_area_end_y, PAlign.START, PAlign.CENTER, 0, 0,
                "保价金额：" + baoJiaMoney, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
    }

    // 第五行内容打印
    private static void drawRow5Content(IBasePrinter iPrinter, String weightAndVol,String packageType) {
        int row5_area_start_x = top_left_x;
        int row5_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3];
        int row5_area_end_x = bottom_right_x;
        int row5_area_end_y = row5_area_start_y + row_height[4];

        // This row (440 to 480) splits at x 276: weight and volume are centred on the left, and
        // the package type is centred across 276 to 576.
        iPrinter.drawText(row5_area_start_x, row5_area_start_y, separatorX-164, row5_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                weightAndVol, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText( separatorX-164, row5_area_start_y, row5_area_end_x, row5_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                packageType, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
    }

    // 第六行内容打印
    private static void drawRow6Content(IBasePrinter iPrinter, String receipt, String piece, int siteAbnormal) {
        int row6_area_start_x = top_left_x;
        int row6_area_start_y = top_left_y + row_height[0] + row_height[1] + row_height[2] + row_height[3] + row_height[4];
        int row6_area_end_x = bottom_right_x;
        int row6_area_end_y = row6_area_start_y + row_height[5];

        // This row (480 to 520) has the receipt number in 24 to 340 and the piece count centred in
        // 340 to 440. Right of the line at 440, the reported-goods text appears when siteAbnormal
        // is 1.
        iPrinter.drawText(row6_area_start_x, row6_area_start_y, separatorX-100, row6_area_end_y, PAlign.START, PAlign.CENTER, 0, 0,
                "回单号:" + receipt, fontSizeSmall, 1, 0, 0, 0, Rotate_0);
        iPrinter.drawText(separatorX-100, row6_area_start_y, separatorX, row6_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                piece + "件", fontSizeSmall, 1, 0, 0, 0, Rotate_0);

        if (siteAbnormal == 1){
            iPrinter.drawText(separatorX, row6_area_start_y, row6_area_end_x, row6_area_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                    "报备货物", fontSizeSmall, 1, 1, 0, 0, Rotate_0);
        }

    }

}
