/*
 * Builds and prints one shipping label on an IBasePrinter. doPrint sets a 600x720 page, draws the
 * table grid (outer border, horizontal rules, vertical rules), fills each cell with text, a QR
 * code and CODE128 barcodes, and finally calls print(). All coordinates come from margin_vertical
 * plus running sums of row_height, which each draw method recomputes for itself, so changing a row
 * height moves every later cell in every method. The static pType, set through setPrinterType and
 * shared by all calls, chooses font sizes, the small-cargo mark and where the barcodes and QR code
 * go, so it must be set before doPrint runs.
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

public class ANPrintUtils5_YD_3 {
    /**
     * Step used as a small gap: 8 pixels between the small-cargo mark and the brand text, 10
     * pixels of text_margin (8*10/8), and the 8-pixel trims on the vertical barcodes.
     */
    private static final int MULTIPLE = 8;

    // 通用字号
    public static final int fontSizeBig = 36;
    public static final int fontSizeMid = 28;
    public static final int fontSizeSmall = 20;

    // 汉印打印机字号
    public static final int sp_fontSizeBig = 24;

    /**
     * Page size passed to pageSetup; the border from (24,32) to (576,688) sits inside it.
     */
    private static final int page_width = 600;
    private static final int page_height = 720;
    private static final int top_left_x = 24;
    private static final int top_left_y = 32;
    private static final int top_right_x = 576;
    private static final int top_right_y = 32;
    private static final int bottom_left_x = 24;
    private static final int bottom_left_y = 688;
    private static final int bottom_right_x = 576;
    private static final int bottom_right_y = 688;
    private static final int margin_vertical = 32;
    private static final int margin_horizontal = 24;
    /**
     * Width of each route and area column. Five columns starting at x=24 end at 574, so the
     * vertical rules are at x=134, 244, 354 and 464.
     */
    private static final int routeSpace = 110;//每条路由的宽度
    private static final int row1_icon_width = 272;
    /**
     * Evaluates to 104 (32+72); drawContentText starts the receiver address 4 pixels right of it,
     * at x=108.
     */
    private static final int row36_sep1_x = margin_vertical + 72; //垂直方向分隔线起始X坐标位置
    private static final int row36_column1_width = 80;
    private static final int row1_sep1_x = margin_horizontal + row1_icon_width;
    private static final int row37_sep2_x = 432;
    private static final int row37_column3_width = 144;
    private static final int line_width_border = 2;
    private static final int line_width_separator = 1;
    /**
     * 552 wide (576-24) and 656 high (688-32); border_width also gives the right end of the
     * horizontal rules, 24+552=576.
     */
    private static final int border_width = bottom_right_x - top_left_x;
    private static final int border_height = bottom_left_y - top_left_y;
    private static final int vbarcode_height = 64;
    /**
     * Row heights in drawing order. Adding them to margin_vertical gives row tops 32, 88, 152,
     * 216, 280, 344, 424, 488 and 552. The last row is laid out from 552 down to the border bottom
     * at 688, 136 pixels, and its 216 entry is never summed as a row top.
     */
    private static final int row_height[]		= new int[]{56,  64,  64,  64, 64, 80, 64,  64, 216};
    /**
     * Shared by every static draw method and by every later doPrint call until setPrinterType
     * changes it; it is JQ until then.
     */
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

    /**
     * 打印标签
     * @param context 上下文
     * @param iPrinter 打印机对象
     * @param codeStr 运单号
     * @param businessModeStr 业务类型
     * @param centerName 中心名称
     * @param destinationStr 目的站点
     * @param userSite 用户网点信息,格式为 名称(编号)
     * @param receiverAddress 收件人地址
     * @param countStr 件数
     * @param serialStr 序号
     * @param dispatchModeStr 运输方式
     * @param packModeStr 包装方式
     * @param subCodeStr 子单号
     * @param miniWeight 重量
     * @param routeInfo 分拨中心的路由信息
     * @param siteProvinceEqual 是否是本省件
     * @param tiji 体积
     * @param turnFlag 转/退标志, "0"为转, 其余为退
     * @param areaInfo 区域信息, 逗号分隔
     */
    public static void doPrint(Context context, IBasePrinter iPrinter, String codeStr, String businessModeStr,
                               String centerName, String destinationStr, String userSite, String receiverAddress,
                               String countStr, String serialStr, String dispatchModeStr, String packModeStr,
                               String subCodeStr, String miniWeight, String routeInfo, String siteProvinceEqual, String tiji,
                               String turnFlag, String areaInfo) {

        // Only an empty flag is replaced with "0", so drawContentText can call equals("1") on it
        // and treat anything other than "1" as not same-province.
        if(StringUtil.isEmpty(siteProvinceEqual)) siteProvinceEqual = "0";
        // The page must be set up before any draw call, because every coordinate below is relative
        // to this 600x720 page.
        iPrinter.pageSetup(0, 0, page_width, page_height);

        // The border starts at row 2 (y=88), so row 1 (y 32..88, brand and small-cargo mark)
        // prints outside the box.
        drawBorder(iPrinter);

        //左侧表格线, 右侧表格的中间和底部连接线
        drawHorizontalSeparator(iPrinter);
        //右侧中间表格的竖分割线
        drawVerticalSeparator(iPrinter);

        //第一行内容,小件标识和品牌
        drawRow1Content(context, iPrinter, businessModeStr, miniWeight, countStr);

        //第二行内容, 展示运单号和转/退标志
        drawRow2Content(iPrinter, codeStr, businessModeStr, turnFlag);

        // 中心名称，目的站点，路由信息，区域信息，收件人地址，用户网点信息
        drawContentText(iPrinter, centerName, destinationStr, userSite, receiverAddress, routeInfo,
                context, businessModeStr, siteProvinceEqual, areaInfo);

        // Draws a QR code at a fixed position that depends on pType.
        drawRightQRCode(iPrinter, "测试数据");

        //第37行的中间，包括运输方式，件数信息，包装方式，重量和体积信息
        draw37Column3Content(iPrinter, countStr, serialStr, packModeStr, miniWeight, businessModeStr, dispatchModeStr, tiji);

        drawBarcodeContent(iPrinter, subCodeStr);

        // Sends everything drawn since pageSetup to the printer, so it must stay the last call.
        iPrinter.print();
    }

    /**
     * Changes a static value shared by all threads and all later prints, not just the next label.
     */
    public static void setPrinterType(IBasePrinter.PrintManufacturer type){
        pType = type;
    }

    private static void drawBorder(IBasePrinter iPrinter){

        // 56+32=88: the top of the box is the bottom edge of row 1.
        int border_top_left_y = row_height[0] + margin_vertical;
        iPrinter.drawBorder(line_width_border, top_left_x, border_top_left_y, bottom_right_x, bottom_right_y);
    }

    private static void drawHorizontalSeparator(IBasePrinter iPrinter){
        // 水平表格线的位置和起始位置
        int start_x, end_x;
        // temp accumulates row heights, so on pass i it holds the bottom edge of row i+1: 88, 152,
        // 216, 280, 344, 424, 488, 552.
        int temp = margin_vertical;
        // Stops before the last row because its bottom edge is the border drawn by drawBorder.
        for(int i = 0; i < row_height.length - 1; i++){
            temp += row_height[i];
            // Start x by row: i=1 and 3 start at the right column (432), i=0, 2 and 4 start at
            // x=91 right of the left label strip, and i=5..7 span from the left margin (24).
            start_x = (i == 1 || i == 3) ?
                    row37_sep2_x : ((i == 0 || i == 2 || i == 4) ? 91 : margin_horizontal);
            end_x = margin_horizontal + border_width;
            // Rows i=0 and 1 end at x=432; every other rule runs to the right border at 576.
            switch (i){
                case 0:
                case 1:
                    end_x = row37_sep2_x;
                    break;
            }
            // The rule at y=152 is skipped, so the waybill row (88..152) and the center-name row
            // (152..216) read as one block on the left.
            if(i != 1)
                iPrinter.drawLine(line_width_border, start_x, temp,
                        end_x, temp);
        }
    }

    private static void drawVerticalSeparator(IBasePrinter iPrinter){

        // 56+32+64=152, the top of row 3; row6_start_y below is 152+64+64+64+80=424, the top of
        // the route row.
        int row3_start_y = row_height[0] + margin_vertical + row_height[1];
        int row6_start_y = row3_start_y + row_height[2] + row_height[3] + row_height[4] + row_height[5];

        // 中心名称分节线
        int row2_start_y = row_height[0] + margin_vertical;      // 第二行起始位置
        int row4_start_y = row3_start_y +  row_height[2] + row_height[3] + row_height[4];
        // Vertical rule at x=91 from y=88 down to 424, matching the x=91 start of the horizontal
        // rules drawn for i=0, 2 and 4.
        iPrinter.drawLine(line_width_separator,
                91, row2_start_y,
                91, row4_start_y + row_height[5]);

        // 右侧区域分节线
        iPrinter.drawLine(line_width_separator, row37_sep2_x, row2_start_y,
                row37_sep2_x, row4_start_y);

        // 路由分隔线
        int row7_start_y = row6_start_y + row_height[6];
        int row8_start_y = row7_start_y + row_height[7];
        int start_x;
        // Four dividers (i=1..4) split rows 424..488 and 488..552 into five 110-pixel columns for
        // routes and area info.
        for(int i = 1; i < 5; i++){
            start_x = top_left_x + i * routeSpace;
            iPrinter.drawLine(line_width_separator, start_x, row6_start_y, start_x, row7_start_y);
            iPrinter.drawLine(line_width_separator, start_x, row7_start_y, start_x, row8_start_y);
        }

        // 最后一行中用户网点和条码之间的分割线
        iPrinter.drawLine(line_width_separator,
                214, row8_start_y,
                214, bottom_left_y);
    }

    /***
     * 第一行: 小件标识和品牌字样
     * 标准快运、普惠达、定时达、MiNi小包的品牌字样不反白
     * @param context
     * @param iPrinter
     * @param businessModeStr
     * @param miniWeight
     * @param countStr
     */
    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr, String miniWeight,
                                        String countStr) {

        // 小件符号的区域
        int small_area_start_x = 236; //小件图标区域起始x坐标
        // Small-cargo mark occupies x 236..284; the brand text starts 8 pixels later at 292 and
        // runs right-aligned to 576.
        int small_area_end_x = small_area_start_x + 48;
        // 业务类型字样的起始位置
        int business_area_start_x = small_area_end_x + MULTIPLE;
        int business_area_start_y = margin_vertical;
        int business_area_end_x = bottom_right_x;
        int business_area_end_y = business_area_start_y + row_height[0];

        // reverse is passed to drawText as the flag after the bold flag; it is 1 unless the brand
        // contains one of the four listed names.
        int reverse = 1;
        if(businessModeStr.contains("标准快运") || businessModeStr.contains("普惠达")
                || businessModeStr.contains("定时达") || businessModeStr.contains("MiNi小包"))
            reverse = 0;

        // A bad weight, count or threshold makes isSmallCargo return false, so no mark is drawn
        // rather than an error being thrown.
        if(isSmallCargo(miniWeight, countStr, context)){
            // JQ draws a circle and overlays "小" in its right half (x 260..284); the other printer
            // types print the bundled small bitmap instead.
            if(pType == IBasePrinter.PrintManufacturer.JQ){
                iPrinter.drawText(small_area_start_x, business_area_start_y, small_area_end_x, business_area_end_y,
                        IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "○", fontSizeBig,
                        0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
                iPrinter.drawText(small_area_start_x+24, business_area_start_y, small_area_end_x, business_area_end_y,
                        IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, "小", fontSizeSmall,
                        1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
            } else {
                iPrinter.drawGraphic(244, 16, 50, 51, getBitmap(context));
            }
        }

        // ZP always uses the 20 size; other printers use 20 only for brand names longer than four
        // characters and 28 otherwise, so long names still fit in 292..576.
        if(pType == IBasePrinter.PrintManufacturer.ZP){
            iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y,
                    IBasePrinter.PAlign.END, IBasePrinter.PAlign.CENTER, 0, 0, businessModeStr, fontSizeSmall,
                    1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            // 品牌的字样区域
            iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y,
                    IBasePrinter.PAlign.END, IBasePrinter.PAlign.CENTER, 0, 0, businessModeStr, businessModeStr.length() > 4 ? fontSizeSmall : fontSizeMid,
                    1, reverse, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }
    }

    private static void drawRow2Content(IBasePrinter iPrinter, String codeStr, String businessModeStr, String turnFlag){

        // The waybill row is printed reversed only for the 定时达 and MiNi小包 brands.
        int revers = 0;
        if(businessModeStr.contains("定时达") || businessModeStr.contains("MiNi小包"))
            revers = 1;
        //运单号的区域位置
        int row2_area_start_x = margin_horizontal + vbarcode_height;
        int row2_area_start_y = margin_vertical + row_height[0];
        int row2_area_end_x = row37_sep2_x - 2;	//右侧留出2个像素
        int row2_area_end_y = row2_area_start_y + row_height[1];
        String s = "";
        // The suffix is "转" only for turnFlag "0"; any other non-empty value gives "退", and an
        // empty flag adds nothing.
        if(StringUtil.isNotEmpty(turnFlag)){
            if(turnFlag.equals("0"))
                s = "转";
            else
                s = "退";
        }
        // Font size by printer type: SP 24, ZP 28, everything else 36.
        if(pType == IBasePrinter.PrintManufacturer.SP){ //如果是汉印的打印机，就用sp的字号
            iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, codeStr + s, sp_fontSizeBig, 1, revers, 0, 0,
                    IBasePrinter.PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.ZP){
            iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, codeStr + s, fontSizeMid, 1, revers, 0, 0,
                    IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, codeStr + s, fontSizeBig, 1, revers, 0, 0,
                    IBasePrinter.PRotate.Rotate_0);
        }
    }

    /**
     * 左侧的标签文字说明
     * @param iPrinter
     */
    private static void drawLableText(IBasePrinter iPrinter) {
        //共有四行
        // 目的分拨、到达网点、路径、详细地址
        String[] label = new String[4];
        label[0] = "目的分拨";
        label[1] = "到达网点";
        label[2] = "路径";
        label[3] = "详细地址";

        //前两行的偏移量
        int temp, temp1;
        int offset = 2;
        temp1 = row_height[0] + margin_vertical;
        temp = temp1 + row_height[1];
        int label_area_start_x, label_area_start_y, label_area_end_x, label_area_end_y;
        String labelLine1, labelLine2;
        int line1_y;

        for(int i = 0; i < label.length; i++){
            labelLine1 = label[i].substring(0, 2);
            labelLine2 = label[i].substring(2);

            // 标签文字区域
            label_area_start_x = bottom_left_x;
            label_area_start_y = temp;
            label_area_end_x = label_area_start_x + row36_column1_width;
            label_area_end_y = temp + row_height[i + offset];

            temp += row_height[i + offset];

            line1_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;
            iPrinter.drawText(label_area_start_x, label_area_start_y, label_area_end_x, line1_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.END,
                    0, 0, labelLine1, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
            iPrinter.drawText(label_area_start_x, line1_y, label_area_end_x, label_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0, labelLine2, fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }
    }

    /**
     * 中心名称，目的站点，路由信息，区域信息，收件人地址，用户网点信息
     * @param iPrinter
     * @param centerName 中心名称
     * @param destinationStr 目的站点
     * @param userSite 用户网点信息
     * @param receiverAddress 收货人地址
     * @param routeInfo 路由信息
     * @param context 上下文
     * @param businessModeStr 品牌
     * @param siteProvinceEqual 是否是本省件
     * @param areaInfo 区域信息, 逗号分隔
     */
    private static void drawContentText(IBasePrinter iPrinter, String centerName,
                                        String destinationStr, String userSite, String receiverAddress, String routeInfo,
                                        Context context, String businessModeStr, String siteProvinceEqual, String areaInfo)
    {
        // Three reverse flags: reverse1 for the center name (定时达 or MiNi小包), reverse2 for the
        // route cells (标准快运 only), and reverse3 for the user site cell when siteProvinceEqual is
        // "1".
        int reverse1 = 0;
        if(businessModeStr.contains("定时达") || businessModeStr.contains("MiNi小包"))
            reverse1 = 1;   //定时达品类的颜色调整
        int reverse2 = 0;   //路由颜色调整, 只有标准快运的有
        if(businessModeStr.contains("标准快运"))
            reverse2 = 1;   //标准快运的路由颜色反白

        int reverse3 = 0;   //本省件的颜色反白
        if(siteProvinceEqual.equals("1"))
            reverse3 = 1;

        // Row tops recomputed here: row3 152, row4 216, row5 280, row6 344, row7 424, row8 488,
        // row9 552; they must stay equal to the values used by drawVerticalSeparator and
        // draw37Column3Content.
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        //头区域高度加上第三行高度
        int row4_start_y = row3_start_y + row_height[2];
        int row5_start_y = row4_start_y + row_height[3];
        int row6_start_y = row5_start_y + row_height[4];
        int row7_start_y = row6_start_y + row_height[5];
        int row8_start_y = row7_start_y + row_height[6];
        int row9_start_y = row8_start_y + row_height[7];

        //width
        int area_start_x = row36_sep1_x ;
        int area_end_x = row37_sep2_x;
        // 8*10/8 = 10 pixels of vertical padding for the receiver address.
        int text_margin = MULTIPLE * 10 / 8;
        int center_area_start_x = margin_horizontal + vbarcode_height;

        int center_area_start_y = row3_start_y;
        int center_area_end_x = area_end_x - 2;	//右边留出2个像素
        int center_area_end_y = row4_start_y;
        // The center name is printed with every "中心" removed; for example "沈阳中心" prints as "沈阳".
        String s = centerName.replace("中心", "");
        if(pType == IBasePrinter.PrintManufacturer.SP){ //如果是汉印的打印机，就用sp的字号
            iPrinter.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, s, sp_fontSizeBig, 1, reverse1, 0, 0,
                    IBasePrinter.PRotate.Rotate_0);
        } else {
            iPrinter.drawText(center_area_start_x, center_area_start_y, center_area_end_x, center_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.CENTER, 0, 0, s, fontSizeBig, 1, reverse1, 0, 0,
                    IBasePrinter.PRotate.Rotate_0);
        }

        // 目的站点
        int dest_area_start_x = margin_horizontal + vbarcode_height;
        // The destination block spans y 216..344: the parent site name from SiteManager fills the
        // upper half (216..280) and destinationStr the lower half (280..344).
        int dest_area_start_y = row4_start_y;
        int dest_area_end_x = area_end_x;
        int dest_area_end_y = row6_start_y;

        // The three branches differ only in font sizes and bold flags: JQ 36 then 28 non-bold, SP
        // 24 then 28 bold, others 28 then 28 non-bold.
        if(pType == IBasePrinter.PrintManufacturer.JQ){
            String parentSiteName = SiteManager.getInstance(context).querySiteNameOneBySiteName(destinationStr);
            iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, fontSizeBig,
                    1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

            iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationStr, fontSizeMid,
                    0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else if(pType == IBasePrinter.PrintManufacturer.SP) {
            String parentSiteName = SiteManager.getInstance(context).querySiteNameOneBySiteName(destinationStr);
            iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, sp_fontSizeBig,
                    1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

            iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationStr, fontSizeMid,
                    1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        } else {
            String parentSiteName = SiteManager.getInstance(context).querySiteNameOneBySiteName(destinationStr);
            iPrinter.drawText(dest_area_start_x, dest_area_start_y, dest_area_end_x, row5_start_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, parentSiteName, fontSizeMid,
                    1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

            iPrinter.drawText(dest_area_start_x, row5_start_y, dest_area_end_x, dest_area_end_y,
                    IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, destinationStr, fontSizeMid,
                    0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        }


        //打印路由信息, 最多五段, 标准快运不足五段时补空
        int route_area_start_x = bottom_left_x;
        int route_area_start_y = row7_start_y;
        int route_area_end_y = row8_start_y;
        int routeIndex;
        // Only 标准快运 pads routes, so its reversed route row always shows five filled cells even
        // when some are blank.
        if(reverse2 == 1){
            if(StringUtil.isEmpty(routeInfo)){
                // An empty route becomes five single-space segments when split on "|".
                routeInfo = " | | | | ";
            } else {
                if(routeInfo.contains("|")) {
                    String[] split = routeInfo.split("\\|");
                    if(split.length < 5){
                        // Appends " |" for each index from split.length up to 5. For "A|B" that is
                        // four appends, giving "A|B | | | |", which splits (trailing empty string
                        // dropped) into five segments: "A", "B ", " ", " ", " ".
                        for(routeIndex = split.length; routeIndex <= 5; routeIndex ++)
                            routeInfo += " |";
                    }
                }
            }
        }
        if(StringUtil.isNotEmpty(routeInfo)){
            String[] split = routeInfo.split("\\|");
            int length = split.length;
            // At most five segments are drawn, one per 110-pixel column; any extra segments are
            // ignored.
            if(split.length>5) length = 5;
            for(routeIndex = 0; routeIndex < length ;routeIndex ++){
                // 城市路由,去掉分拨中心,显示最多两行
                String routeName = split[routeIndex].replace("分拨中心", "");
                // Names longer than five characters are split after the fourth character into two
                // lines of 32 pixels each (y 424..456 and 456..488); for example "成都转运站点" prints
                // "成都转运" over "站点".
                if(routeName.length() > 5){
                    int halfRoute = (row8_start_y - row7_start_y) / 2;
                    String[] routeNames = new String[2];
                    routeNames[0] = routeName.substring(0, 4);
                    routeNames[1] = routeName.substring(4);
                    iPrinter.drawText(routeIndex * routeSpace + route_area_start_x + 2, route_area_start_y,
                            (routeIndex + 1) * routeSpace + route_area_start_x - 2, route_area_end_y - halfRoute,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, routeNames[0],
                            fontSizeSmall, 0, reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
                    iPrinter.drawText(routeIndex * routeSpace + route_area_start_x + 2, route_area_end_y - halfRoute,
                            (routeIndex + 1) * routeSpace + route_area_start_x - 2, route_area_end_y,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, routeNames[1],
                            fontSizeSmall, 0, reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
                } else {
                    iPrinter.drawText(routeIndex * routeSpace + route_area_start_x + 2, route_area_start_y,
                            (routeIndex + 1) * routeSpace + route_area_start_x - 2, route_area_end_y,
                            IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, routeName,
                            fontSizeSmall, 0, reverse2, 0, 0, IBasePrinter.PRotate.Rotate_0);
                }
            }
        }
        // Area info is drawn only when it contains a comma, so a single value without a comma
        // prints nothing. Each entry takes the next 110-pixel column in row y 488..552, and "-1"
        // is printed as a blank.
        if(StringUtil.isNotEmpty(areaInfo) && areaInfo.contains(",")){
            String[] areaList = areaInfo.split(",");
            for (int i = 0; i < areaList.length; i++) {
                iPrinter.drawText(i * routeSpace + route_area_start_x + 2, route_area_end_y,
                        (i + 1) * routeSpace + route_area_start_x - 2, row9_start_y,
                        IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, areaList[i].equals("-1") ? "" : areaList[i],
                        fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
            }
        }

        // 收件人地址区域的起始坐标
        int area_start_y = row6_start_y + text_margin;
        // The address fills x 108..432 and y 354..414, left-aligned, between the destination block
        // and the route row.
        int area_end_y = row7_start_y - text_margin;
        iPrinter.drawText(area_start_x + 4, area_start_y, area_end_x, area_end_y,
                IBasePrinter.PAlign.START, IBasePrinter.PAlign.CENTER, 0, 0, receiverAddress, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        // A userSite with "(" must end with one closing character. For example, "名称(123)" prints
        // "名称" on the first line and "123" on the second; without "(" the whole name prints on
        // the first line.
        int subIndex = userSite.indexOf("(");
        // 用户网点区域的起始坐标
        area_start_x = bottom_left_x;
        area_start_y = row9_start_y;
        area_end_x = 214;
        area_end_y = 688 ;
        // The site cell is y 552..688, so space=68; after the 8-pixel shift the name line is
        // 560..628 and the bracket line is 628..688.
        int space = (area_end_y - area_start_y)/2;

        area_start_y += 8;
        int site_line1_y = area_start_y + space;

        String contentLine1, contentLine2;
        contentLine1 = subIndex < 0 ? userSite : userSite.substring(0, subIndex);
        // substring(subIndex+1, length-1) drops the last character on the assumption that it is
        // the closing bracket.
        contentLine2 = subIndex < 0 ? "" : userSite.substring(subIndex + 1, userSite.length() - 1);

        // 用户网点名称
        iPrinter.drawText(area_start_x, area_start_y, area_end_x, site_line1_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, contentLine1, fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);
        //用户网点括号内的内容
        iPrinter.drawText(area_start_x, site_line1_y, area_end_x, 688,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0, contentLine2, fontSizeSmall, 0, reverse3, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }




    private static void draw37Column3Content(IBasePrinter iPrinter, String countStr, String serialStr, String packModeStr,
                                             String miniWeight, String businessModeStr, String dispatchModeStr, String tiji){
        //-------------------------------------------------------------------------------第37行------------------------------------
        int area_start_x = row37_sep2_x;
        // Right column spans x 432..576 (144 wide), beside the destination block.
        int area_end_x = row37_sep2_x + row37_column3_width;

        //第37行顶端和末尾的位置
        int row2_start_y = row_height[0] + margin_vertical;
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        //头区域高度加上第三行高度
        int row4_start_y = row3_start_y + row_height[2];
        int row5_start_y = row4_start_y + row_height[3];
        int row6_start_y = row5_start_y + row_height[4];
        int row7_start_y = row6_start_y + row_height[5];
        //取行高度的一半像素
        int helfPackMode = (row5_start_y - row4_start_y) / 2;
        iPrinter.drawText(area_start_x, row4_start_y,
                area_end_x, row5_start_y - helfPackMode,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
                dispatchModeStr + "(" + serialStr + "/" + countStr + ")", fontSizeSmall, 1,
                0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        iPrinter.drawText(area_start_x, row4_start_y + helfPackMode,
                area_end_x, row5_start_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, packModeStr,
                fontSizeSmall, 1, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        String weight = miniWeight;
        // "kg" is appended only when it is not already present, so "12.5" and "12.5kg" both print
        // "12.5kg".
        if(!weight.contains("kg")) weight += "kg";
        String s = StringUtil.isEmpty(tiji) ? "" : tiji + "m3";
        int helfTiji = (row6_start_y - row5_start_y) / 2;
        // With a volume the weight line ends in "/" and the volume prints below it; for example
        // weight "12.5" and tiji "0.3" give "12.5kg/" over "0.3m3" in rows 280..312 and 312..344.
        if(StringUtil.isNotEmpty(tiji)) weight += "/";
        iPrinter.drawText(area_start_x, row5_start_y,
                area_end_x, row6_start_y - helfTiji,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, weight,
                fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);

        iPrinter.drawText(area_start_x, row5_start_y + helfTiji, area_end_x,
                row6_start_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0,
                s, fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
    }

    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {

        //条码高度
        int barcode_height = vbarcode_height;
        //边距
        int bar_margin = 3 ;

        //条形码的坐标位置
        int row10_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2]
                + row_height[3] + row_height[4] + row_height[5] + row_height[6] + row_height[7] + bar_margin;

        //条码和文字区域的起始位置
        int area_start_x = 168;
        int area_start_y = row10_start_y;
        int area_end_x = bottom_right_x;
        int area_end_y = 688;
        // Barcode bars start at 558 and are 64 high; the human-readable code starts 3 pixels below
        // them at 625 and runs to 688.
        int barcode_y = area_start_y + bar_margin;
        int bartext_y = barcode_y + barcode_height + bar_margin;

        iPrinter.drawText(area_start_x, bartext_y,
                area_end_x, area_end_y,
                IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.CENTER, 0, 0, subCodeStr,
                fontSizeSmall, 0, 0, 0, 0, IBasePrinter.PRotate.Rotate_0);
        // Spaces are removed from the barcode data only; the text above still shows subCodeStr as
        // passed.
        iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x,
                area_end_y, IBasePrinter.PAlign.CENTER, IBasePrinter.PAlign.START, 0, barcode_y,
                subCodeStr.replace(" ", ""), IBasePrinter.PBarcodeType.CODE128, 1, barcode_height,
                IBasePrinter.PRotate.Rotate_0);
        // ZP gets its vertical barcode from drawLeftBarcodeContent; other printers draw it here.
        if(pType == IBasePrinter.PrintManufacturer.ZP){
            drawLeftBarcodeContent(iPrinter, subCodeStr);
        } else {
            // 竖版条码
            int barcode_area_start_x = row_height[5] + MULTIPLE;
            int barcode_area_start_y = row_height[5] + margin_vertical - MULTIPLE;
            int barcode_area_end_x = bottom_right_x - area_start_x;
            int barcode_area_end_y = barcode_area_start_y + row_height[1];
            int sbarcode_y = barcode_area_start_y + bar_margin;
            iPrinter.drawBarCode(barcode_area_start_x, barcode_area_start_y,
                    barcode_area_end_x, barcode_area_end_y, IBasePrinter.PAlign.CENTER,
                    IBasePrinter.PAlign.START, 0, sbarcode_y, subCodeStr.replace(" ", ""),
                    IBasePrinter.PBarcodeType.CODE128, 1, row_height[1] - 8,
                    IBasePrinter.PRotate.Rotate_90);
        }
    }

    /**
     * 左侧的竖版条码
     * @param iPrinter
     * @param subCodeStr
     */
    private static void drawLeftBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {

        //条码高度
        int barcode_height = vbarcode_height - 2 * MULTIPLE;

        //条形码的坐标位置
        int row10_start_y = row_height[0] + margin_vertical + row_height[1] + row_height[2]
                + row_height[3] + row_height[4];

        //条码区域的起始位置
        int area_start_x = margin_horizontal + 8;
        int area_start_y = row10_start_y;
        // area_end_x takes the y value 344; after the 40-pixel shift below, the rotated barcode
        // occupies x 32..344 and y 384..464.
        int area_end_x = area_start_y;
        int area_end_y = area_start_y + row_height[5];
        area_start_y += 40;
        area_end_y += 40;

        iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x,
                area_end_y, IBasePrinter.PAlign.START, IBasePrinter.PAlign.START, 0, 0, subCodeStr.replace(" ", ""),
                IBasePrinter.PBarcodeType.CODE128, 1, barcode_height, IBasePrinter.PRotate.Rotate_90);
    }

    /**
     * 判断是否是小件
     * @param miniWeight 重量
     * @param countStr 件数
     * @param ctx 上下文
     * @return 是否小件
     */
    private static boolean isSmallCargo(String miniWeight, String countStr, Context ctx){
        boolean isSmallCargo = false;
        try {
            if(StringUtil.isNotEmpty(miniWeight) && StringUtil.isNotEmpty(countStr)){
                // "kg" is stripped before parsing so values like "10kg" work; "10kg" with count
                // "4" gives 2.5, which is compared with the global threshold.
                String tempWeight = miniWeight;
                if(tempWeight.contains("kg"))
                    tempWeight = tempWeight.replace("kg", "");
                // A count of "0" gives an infinite or NaN ratio, which fails the <= test and
                // yields false. Non-numeric text, or a threshold that cannot be parsed, throws and
                // is caught below.
                if(Double.parseDouble(tempWeight)/Integer.parseInt(countStr) <= Double.parseDouble(AneFilePreference.getInstance(ctx).getGlobalParam()))
                    isSmallCargo =  true;
                else
                    isSmallCargo =  false;
            }
        } catch (Exception e){
            // Any exception leaves isSmallCargo false, so printing continues without the mark.
            e.printStackTrace();
        }
        return isSmallCargo;
    }

    /**
     * 打印二维码
     * @param iPrinter 打印类
     */
    private static void drawRightQRCode(IBasePrinter iPrinter, String content){

        String qrcodeStr = "子单,9999999999123400100001,2019/2/28,标准快运,自提,9913002,9913002,9912001,0217327,0213034,0212000,沈阳-廊坊-苏州-萧山,30,20,50,2";
        // Default top-left corner of the QR code is (412,28); ZP moves it to (436,69).
        int area_start_x = 412;
        int area_start_y = 28;

        if(pType == IBasePrinter.PrintManufacturer.ZP){
            // 二维码的位置
            area_start_x = 436;
            area_start_y = 69;
        }
        // The last two arguments are both 2 and their meaning is defined by the IBasePrinter
        // implementation; changing them changes the printed QR code.
        iPrinter.drawQrCode(area_start_x, area_start_y, qrcodeStr, IBasePrinter.PRotate.Rotate_0, 2, 2);
    }

    /**
     * Decodes the small drawable on every call; only non-JQ printers use it, for the small-cargo
     * mark.
     */
    private static Bitmap getBitmap(Context context){
        Bitmap bitmap =
                BitmapFactory.decodeResource(context.getResources(), R.drawable.small);
        return bitmap;
    }
}
