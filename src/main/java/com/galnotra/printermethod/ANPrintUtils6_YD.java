/*
 * Lays out and prints a signed-receipt label on a 600 by 720 px page through an IBasePrinter.
 * doPrint sets up the page, draws the frame and the dividers, fills the eight table rows and a
 * barcode from a PrintSignDataBean, and only then calls print. Each table row's top is top_left_y
 * plus the heights of the rows above it in row_height, so changing one height moves every row
 * below it. The static printer type changes the barcode layout and the match-type column, so
 * setPrinterType has to run before doPrint to take effect.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;

/**
 * 标签模板设计说明：单位像素(px)：1mm=8px
 * 边框尺寸外边框页边距32 vertical,左右间距：表格左右间距16px。内部左右间距8px。
 *     总页面尺寸：600*720px，打印设置页面尺寸 75mm*90mm
 */
public class ANPrintUtils6_YD {

    /**
     * Shared, mutable printer kind that defaults to JQ; it is read in drawBarcodeContent (SP
     * branch) and drawRow7Content (ZP offset).
     */
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

    private static final int line_width_border =2;
    private static final int line_width_separator =1;

    private static final int page_width=600;
    private static final int page_height=720;

    private static final int char_width=24;

    private static final int margin_horizontal=8*3;//水平边距
    private static final int margin_vertical=8*4;//垂直边距

    //边框尺寸
    private static final int top_left_x=margin_horizontal;//左上
    private static final int top_left_y=margin_vertical;

    private static final int top_right_x=page_width-margin_horizontal;//右上
    private static final int top_right_y=margin_vertical;

    private static final int bottom_left_x=margin_horizontal;//左下
    private static final int bottom_left_y=page_height-margin_vertical;

    private static final int bottom_right_x=page_width-margin_horizontal;//右下
    private static final int bottom_right_y=page_height-margin_vertical;

    /**
     * Inner frame size from the corner constants: 576 - 24 = 552 px wide and 688 - 32 = 656 px
     * high.
     */
    private static final int border_width=bottom_right_x-top_left_x;
    private static final int border_height=bottom_right_y-top_left_y;

    //垂直分隔距离
    private static final int separatorX=440;//竖直分割线的x坐标
    /**
     * 440 - 72 = 368, the left edge of the header's business-type and web-address boxes.
     */
    private static final int row1_sep1_x=separatorX-72;//第1行竖直分割线的位置
    private static final int row1_icon_width=row1_sep1_x-top_left_x;//第一行icon宽度

    /**
     * 440 - 144 = 296; added to top_left_x, it gives the barcode area's right edge at x 320.
     */
    private static final int row2_sep1_x=separatorX -144;//第2行竖直分割线的位置
    private static final int row2_icon_width=row2_sep1_x-top_left_x;//第2行icon宽度

    //各行高度
    private static final int MULTIPLE =8;//单位高度8px
    /**
     * Heights of the eight rows in 8 px units: 64, 96, 128, 120, 40, 40, 96 and 72 px, which sum
     * to 656 and match border_height.
     */
    private static final int[] row_height={
            8*MULTIPLE,12*MULTIPLE,16*MULTIPLE,15*MULTIPLE,           //第1-4行
            5*MULTIPLE,5*MULTIPLE,12*MULTIPLE,9*MULTIPLE};                        //第5-8行

    /**
     * Bottom of the table: the row heights (656) plus the 32 px top margin give 688, the same as
     * bottom_left_y.
     */
    static int frist_bottom_right_y=row_height[0]+margin_vertical+row_height[1]+row_height[2]+row_height[3]+row_height[4]+row_height[5]+row_height[6]+row_height[7];
    static int second_top_left_y=frist_bottom_right_y+8*8;
    static int second_bottom_right_y=second_top_left_y+36*MULTIPLE;

    public static final int fontSizeBig = 36;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 20;
    public static final int sp_fontSizeBig = 24;


    /**
     * 解析处理数据进行打印
     *
     * @param iPrinter 打印处理类
     */
    public static void doPrint(Context context, IBasePrinter iPrinter, PrintSignDataBean bean) {
        // The page has to be set up before any draw call, and print is the final call after all
        // drawing.
        iPrinter.pageSetup(0, 0, page_width, page_height);
        drawBorder(iPrinter);//绘制边框
        drawHorizontalSeparator(iPrinter);//绘制水平分隔线
        drawVerticalSeparator(iPrinter);//绘制垂直分隔线
        drawRow1Content(context, iPrinter, "签收联", bean.getIS_UPSTAIRS());//绘制标题
        drawRow2Content(iPrinter, bean.send_man, bean.send_man_tel, bean.send_man_address, bean.pickGoodMode);
        drawRow3Content(iPrinter, bean.sign_man, bean.sign_man_tel, bean.sign_man_address, bean.getRECEIVE_TELEPHONE());
        drawRow4Content(iPrinter, bean.paymentMoney, bean.agencyMoney, bean.baoJiaMoney);
        drawRow5Content(iPrinter, bean.weightAndVol, bean.getPackage_type());
        drawRow6Content(iPrinter, bean.receipt, bean.piece);
        drawRow7Content(iPrinter, bean.getMATCH_TYPE());
        drawRow8Content(iPrinter, bean.getPRINT_TIME());
        drawBarcodeContent(iPrinter, bean.ewbNo);
        iPrinter.print();
    }

    public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
        pType = type;
    }

    private static void drawBorder(IBasePrinter iPrinter) {
        // The frame starts 8 px left of top_left_x (at x 16) and below the header row (y 32 + 64 =
        // 96), and it ends at (576, 688). The header row therefore sits outside it.
        iPrinter.drawBorder(line_width_border,top_left_x-8, row_height[0]+margin_vertical,bottom_right_x, frist_bottom_right_y);
    }

    private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
        // Starts at the frame's top edge, y 96, which the border already draws.
        int temp =row_height[0]+margin_vertical;
        // Index 0 is the header above the frame, and the last row's bottom edge is the frame's
        // bottom, so only the six inner boundaries are drawn: y 192, 320, 440, 480, 520 and 616.
        for(int i=1;i<row_height.length-1;i++)
        {
            temp+=row_height[i];
            int start_x = top_left_x-8;
            int end_x = top_right_x;
            iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    private static void drawVerticalSeparator(IBasePrinter iPrinter) {
        // The first divider splits the sender row (y 96 to 192) at x 440, so the pickup mode can
        // sit to its right.
        int line1_start_y = row_height[0]+margin_vertical;
        int line1_end_y = line1_start_y+row_height[1];
        iPrinter.drawLine(line_width_separator, separatorX,line1_start_y  ,separatorX, line1_end_y);

        // The second divider covers only the receipt row (y 480 to 520) and separates the receipt
        // number from the piece count.
        int line2_start_y = row_height[0]+margin_vertical+row_height[1]+row_height[2]+row_height[3]+row_height[4];
        int line2_end_y = line2_start_y+row_height[5];
        iPrinter.drawLine(line_width_border, separatorX,line2_start_y  ,separatorX, line2_end_y);
    }

    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr, int is_upstairs) {
        int character_border = 8;

        // The header boxes are measured from the page top rather than from top_left_y. The
        // business-type box spans x 368 to 576 and y 8 to 88, since 96 minus two 8 px insets is 80
        // tall.
        int business_area_start_x=row1_sep1_x;
        int business_area_start_y=character_border;
        int business_area_end_x = top_right_x;//业务类型区域边框右X
        int business_area_end_y = business_area_start_y+(row_height[1]-2*character_border);

        // The web-address strip runs from y 64 to 96, just above the frame's top edge.
        int net_address_start_y=row_height[0];//网址区域框上Y
        int net_address_end_y =net_address_start_y+margin_vertical;

        int reverse =0;

        //上楼标识区域
        int upstairs_area_start_x = 218;
        int upstairs_area_end_x = 426;

        // A flag of 1 prints the upstairs marker in the x 218 to 426 box. Any other value draws an
        // empty string at the same spot.
        iPrinter.drawText(upstairs_area_start_x,business_area_start_y,
                upstairs_area_end_x, business_area_end_y,
                PAlign.CENTER,PAlign.CENTER,0,0, is_upstairs == 1? "上楼":"",fontSizeSmall,1,reverse,0,0,PRotate.Rotate_0);
        iPrinter.drawText(business_area_start_x,business_area_start_y,
                business_area_end_x, business_area_end_y, PAlign.CENTER,PAlign.CENTER,0,0, businessModeStr,fontSizeMid,1,reverse,0,0,PRotate.Rotate_0);

        iPrinter.drawText(business_area_start_x,net_address_start_y,
                business_area_end_x, net_address_end_y, PAlign.CENTER, PAlign.CENTER,0,0,"www.logistics.example",fontSizeSmall,1,reverse,0,0,PRotate.Rotate_0);
    }

    private static void drawRow2Content(IBasePrinter iPrinter, String sender, String senderTel, String sendAddress, String pickGoodMode) {

        int row2_area_start_x=top_left_x;
        int row2_area_start_y=top_left_y+row_height[0];
        int row2_area_end_x = row2_area_start_x+border_width;
        int row2_area_end_y=row2_area_start_y+row_height[1];

        // 96 / 3 = 32 px per text line.
        int space = row_height[1]/3;

        // The name and the phone share the first 32 px line (y 96 to 128), and the phone starts at
        // x 248. Both stop at the divider, x 440.
        iPrinter.drawText(row2_area_start_x,row2_area_start_y,separatorX,row2_area_start_y+space,PAlign.START, PAlign.CENTER,0,0,"委托人:" +sender,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(248,row2_area_start_y,separatorX,row2_area_start_y+space,PAlign.START, PAlign.CENTER,0,0,"电话:" +senderTel,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        // The address box starts 8 px higher and ends 8 px lower (y 120 to 200), which gives a
        // long address more room to wrap.
        iPrinter.drawText(row2_area_start_x,row2_area_start_y+space-8,separatorX, row2_area_end_y+8,PAlign.START, PAlign.CENTER,0,0,"地址:" +sendAddress,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);

        int row3 = 464;
        // The pickup mode is centred in the part to the right of the divider, x 464 to 576, over
        // the full row height.
        iPrinter.drawText(row3,row2_area_start_y,row2_area_end_x,row2_area_end_y,PAlign.CENTER,PAlign.CENTER,0,0,pickGoodMode,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
    }

    private static void drawRow3Content(IBasePrinter iPrinter, String receiver, String receiverTel, String receiveAddress, String receiverTel2) {
        int row3_area_start_x=top_left_x;
        // Receiver row: y 32 + 64 + 96 = 192 to 320, split into 32 px lines.
        int row3_area_start_y=(top_left_y+row_height[0]+row_height[1]);
        int row3_area_end_x = row3_area_start_x+border_width;
        int row3_area_end_y=row3_area_start_y+row_height[2];

        int space = row_height[2]/4;
        // Joins the two receiver numbers with "/" when both are present, uses whichever one is
        // present otherwise, and leaves the phone blank when neither is.
        String tel = "";
        if(StringUtil.isNotEmpty(receiverTel) && StringUtil.isNotEmpty(receiverTel2)) {
            tel = receiverTel+"/"+ receiverTel2;
        }
        else if(StringUtil.isNotEmpty(receiverTel)) {
            tel = receiverTel;
        }
        else if(StringUtil.isNotEmpty(receiverTel2)) {
            tel = receiverTel2;
        }
        iPrinter.drawText(row3_area_start_x,row3_area_start_y,row3_area_end_x,row3_area_start_y+space,PAlign.START, PAlign.CENTER,0,0,"收件人：" +receiver, fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(row3_area_start_x,row3_area_start_y+space,row3_area_end_x,row3_area_start_y+space*2,PAlign.START, PAlign.CENTER,0,0,"电话：" +tel,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        // The address line runs from y 256 to 8 px past the row bottom (328).
        iPrinter.drawText(row3_area_start_x,row3_area_start_y+space*2,row3_area_end_x, row3_area_end_y+8,PAlign.START, PAlign.CENTER,0,0,"地址:"+receiveAddress,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);

    }

    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
        int barcode_height = (80);
        int bar_margin = 8;

        int area_start_x = top_left_x ;
        // The barcode uses the left part of the money row: x 24 to 320 and y 320 to 440, which
        // leaves x 320 onward for the amounts.
        int area_start_y = top_left_y+row_height[0]+row_height[1]+row_height[2];
        int area_end_x =area_start_x+row2_sep1_x;
        int area_end_y =area_start_y+row_height[3];

        // The bars start 8 px into the area at y 328, and the human-readable text goes 8 px below
        // the 80 px bars, at 328 + 80 + 8 = 416.
        int barcode_y = area_start_y+bar_margin;
        int bartext_y = barcode_y + barcode_height + bar_margin;

        // SP printers get a start-aligned caption in a fixed 32 px box (y 416 to 448) and the
        // barcode in the full area. The other printers get a centred caption clipped to the row (y
        // 416 to 440) and a barcode box shifted to y 304 to 416.
        if(pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(area_start_x,bartext_y,
                    area_end_x, bartext_y+32,PAlign.START, PAlign.CENTER, 0, barcode_y, subCodeStr,fontSizeSmall,0,0,0,0,PRotate.Rotate_0);
            //条码内容去掉空格
            iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y,
                    PAlign.START,PAlign.START,0, barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(area_start_x,bartext_y,area_end_x, area_end_y, PAlign.CENTER,PAlign.CENTER, 0, barcode_y, subCodeStr,fontSizeSmall,0,0,0,0,PRotate.Rotate_0);
            iPrinter.drawBarCode(area_start_x,area_start_y-16,area_end_x,area_end_y-24,
                    PAlign.START,PAlign.START,0, barcode_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_0);
        }
    }

    private static void drawRow4Content(IBasePrinter iPrinter, String paymentMoney, String agencyMoney, String baoJiaMoney) {

        int row4_area_start_y=(top_left_y+row_height[0]+row_height[1]+row_height[2]);
        int row4_area_end_x = top_left_x+border_width;
        int row4_area_end_y=row4_area_start_y+row_height[3];

        // 120 / 3 = 40 px per line. The three amounts stack at y 320, 360 and 400, starting at x
        // 320 to the right of the barcode.
        int space = (row4_area_end_y-row4_area_start_y)/3;
        iPrinter.drawText(440-120,row4_area_start_y,row4_area_end_x,row4_area_start_y+space,PAlign.START, PAlign.CENTER,0,0, "到付款：" +paymentMoney,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(440-120,row4_area_start_y+space,row4_area_end_x,row4_area_start_y+space*2,PAlign.START, PAlign.CENTER,0,0, "代收货款：" +agencyMoney,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(440-120,row4_area_start_y+space*2,row4_area_end_x,row4_area_end_y,PAlign.START, PAlign.CENTER,0,0,"保价金额：" +baoJiaMoney,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
    }

    private static void drawRow5Content(IBasePrinter iPrinter,String weightAndVol, String packageType) {

        int row5_area_start_x=top_left_x;
        int row5_area_start_y=(top_left_y+row_height[0]+row_height[1]+row_height[2]+row_height[3]);
        int row5_area_end_x = row5_area_start_x+border_width;
        int row5_area_end_y=row5_area_start_y+row_height[4];

        // Row 5 (y 440 to 480) is split at x 276 into centred weight/volume and package-type
        // cells.
        iPrinter.drawText(row5_area_start_x,row5_area_start_y,
                276, row5_area_end_y, PAlign.CENTER,PAlign.CENTER,0,0, weightAndVol,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(276,row5_area_start_y,
                row5_area_end_x, row5_area_end_y, PAlign.CENTER,PAlign.CENTER,0,0, packageType,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
    }

    private static void drawRow6Content(IBasePrinter iPrinter, String receipt, String piece) {

        int row6_area_start_x=top_left_x;
        int row6_area_start_y=(top_left_y+row_height[0]+row_height[1]+row_height[2]+row_height[3]+row_height[4]);
        int row6_area_end_x = row6_area_start_x+border_width;
        int row6_area_end_y=row6_area_start_y+row_height[5];

        // The receipt number fills the left cell up to the divider at x 440. The piece count, with
        // the unit appended, is centred to the right of it.
        iPrinter.drawText(row6_area_start_x,row6_area_start_y,separatorX,row6_area_end_y,PAlign.START, PAlign.CENTER,0,0, "回单号:" + receipt,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(separatorX,row6_area_start_y,row6_area_end_x,row6_area_end_y,PAlign.CENTER,PAlign.CENTER,0,0, piece+"件",fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
    }

    private static void drawRow7Content(IBasePrinter iPrinter, String matchType) {

        int row7_area_start_x = top_left_x;
        int row7_area_start_y = top_left_y +row_height[0]+row_height[1]+row_height[2]+row_height[3]+row_height[4]+row_height[5];
        int row7_area_end_x = top_right_x;
        int row7_area_end_y = row7_area_start_y + row_height[6];

        // Row 7 spans y 520 to 616, so 96 / 3 = 32 px per line for the signature, the ID number
        // and the remarks.
        int space = row_height[6]/3;

        int pic_width       = row7_area_end_x/2;

        iPrinter.drawText(row7_area_start_x,row7_area_start_y,separatorX,row7_area_start_y+space, PAlign.START, PAlign.CENTER,0,0, "收件人签名：",fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        // The date placeholder starts 32 px left of the divider, at x 408, on the signature line.
        iPrinter.drawText(separatorX-32,row7_area_start_y,row7_area_end_x, row7_area_start_y+space, PAlign.START, PAlign.CENTER,0,0, "年    月    日",fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        iPrinter.drawText(row7_area_start_x,row7_area_start_y+space,row7_area_end_x, row7_area_start_y+space*2, PAlign.START, PAlign.CENTER,0,0, "身份证号：",fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        // The remark label ends at space + 288 = 320.
        iPrinter.drawText(row7_area_start_x,row7_area_start_y+space*2,space + 288, row7_area_end_y, PAlign.START, PAlign.CENTER,0,0, "备注：",fontSizeSmall,1,0,0,0,PRotate.Rotate_0);

        // The match type starts one character width after the remark box, at 320 + 24 = 344, or at
        // 336 on ZP printers.
        int matchTypeStartX = space + 288 + char_width;
        if(pType == IBasePrinter.PrintManufacturer.ZP) {
            matchTypeStartX -= 8;
        }
        iPrinter.drawText(matchTypeStartX,row7_area_start_y+space*2,row7_area_end_x, row7_area_end_y, PAlign.START, PAlign.CENTER,0,0, "匹配类型:" + matchType,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
    }

    private static void drawRow8Content(IBasePrinter iPrinter, String printTime) {

        int row5_area_start_x=top_left_x;
        int row5_area_start_y=(top_left_y+row_height[0]+row_height[1]+row_height[2]+row_height[3]+row_height[4]+row_height[5]+row_height[6]);
        int row5_area_end_x = row5_area_start_x+border_width;
        int row5_area_end_y=row5_area_start_y+row_height[7];

        // Row 8 spans y 616 to 688, split into two 36 px lines.
        int space = row_height[7]/2;
        String s = printTime;
        // When the bean has no print time, the current year-month-day-hour string from DateUtil is
        // printed instead.
        if(StringUtil.isEmpty(printTime)) {
            s = DateUtil.getYearMonthDayHourStr();
        }
        iPrinter.drawText(row5_area_start_x,row5_area_start_y,row5_area_end_x,row5_area_start_y+space,PAlign.START,PAlign.CENTER,0,0,"签收前请查验货物，您的签名意味着货物已正常签收",fontSizeSmall,1,0,0,0,PRotate.Rotate_0);
        // The second line carries the service notice followed by the print time.
        iPrinter.drawText(row5_area_start_x,row5_area_start_y+space,row5_area_end_x,row5_area_end_y,PAlign.START,PAlign.CENTER,0,0,"关注示例快运微信号评价服务  " + s,fontSizeSmall,1,0,0,0,PRotate.Rotate_0);

    }

}
