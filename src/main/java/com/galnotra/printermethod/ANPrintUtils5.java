/*
 * Draws a 600 by 720 shipping label through an IBasePrinter and then prints it. doPrint sets up
 * the page, draws the frame and the separator lines, and fills each cell with the passed strings,
 * a route strip and a CODE128 barcode before calling print. All positions come from the shared
 * margin and row_height constants. The static pType, set by setPrinterType before doPrint, picks
 * font sizes for some fields. The sender block also reads a department code from app preferences
 * and looks up a site name through SiteManager.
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

/**
  * 面单打印模板
*/
public class ANPrintUtils5 {
    /**
     * 页面宽度（模板总宽度）
     */
    private static final int page_width = 600;
    /**
     * 页面高度（模板总高度）
     */
    private static final int page_height = 720;
    /**
     * 左边距
     */
    private static final int margin_horizontal = 24;
    /**
     * 上边距
     */
    private static final int margin_vertical = 32;
    /**
     * 内容总宽度
     */
    private static final int border_width = page_width - margin_horizontal * 2;
    /**
     * 内容总高度
     */
    private static final int border_height = page_height - margin_vertical * 2;
    /**
     * 边框坐标（左上角）
     */
    private static final int top_left_x = margin_horizontal;
    /**
     * Top edge of the content area, 32, the same as the vertical margin.
     */
    private static final int top_left_y = margin_vertical;
    /**
     * 边框坐标（右上角）
     */
    private static final int top_right_x = top_left_x + border_width;
    /**
     * The right corner shares the top y of 32, so only its x differs from the left corner.
     */
    private static final int top_right_y = margin_vertical;
    /**
     * 边框坐标（左下角）
     */
    private static final int bottom_left_x = margin_horizontal;
    /**
     * Bottom border y is 32 + 656 = 688. The row heights also add up to 688, so the last row,
     * which starts at 504, runs past this line to 720.
     */
    private static final int bottom_left_y = top_left_y + border_height;
    /**
     * 边框坐标（右下角）
     */
    private static final int bottom_right_x = top_left_x + border_width;
    /**
     * 这里等于左下角y坐标，因为左下角与右下角是属于同个y坐标的
     */
    private static final int bottom_right_y = bottom_left_y;

    /**
     * 页面行高（宽和高都缩小到原来的1/8）
     */
    private static final int[] row_height = { 56, 64, 64, 64, 64, 80, 80, 216 };

    /**
     * 边框线宽度
     */
    private static final int line_width_border = 2;
    /**
     * 分隔线宽度
     */
    private static final int line_width_separator = 1;

    /***** 第1列 *****/
    /** 列起始坐标 */
    private static final int row36_sep1_x = 104;
    /** 第1列宽度（宽和高都缩小到原来的1/8） */
    private static final int row36_column1_width = 80;
    /***** 第3列 *****/
    /** 列起始坐标 */
    private static final int row37_sep2_x = 416;
    /** 第3列宽度（宽和高都缩小到原来的1/8） */
    private static final int row37_column3_width = 160;
    /***** 第一行 *****/
    /**
     * 第一行第一个分隔线起始坐标
     */
    private static final int row1_sep1_x = 296;
    /**
     * 第一行图标所占宽度
     */
    private static final int row1_icon_width = 272;

    /**
     * 路径分段间距
     */
    private static final int routeSpace = 110;

    /**
     * 大字体
     */
    public static final int fontSizeBig = 36;
    /**
     * Medium font size, used for business mode text of six characters or fewer and for the lower
     * destination line.
     */
    public static final int fontSizeMid = 28;
    /**
     * Small font size, used for labels, route names, addresses and the barcode caption.
     */
    public static final int fontSizeSmall = 20;
    /**
     * Large font size used in place of fontSizeBig when pType is SP.
     */
    public static final int sp_fontSizeBig = 24;

    // 乘数，换算到原尺寸需要*8
    private static final int MULTIPLE = 8;

    // 当前打印机制造商
    private static IBasePrinter.PrintManufacturer pType = IBasePrinter.PrintManufacturer.JQ;

    // 打印
    public static void doPrint(Context context, IBasePrinter iPrinter, String codeStr, String businessModeStr, String centerName,
                               String destinationStr, String userSite, String receiverAddress,
                               String countStr, String serialStr, String dispatchModeStr, String packModeStr, String subCodeStr, String miniWeight, String routeInfo) {

        // 1.创建画布
        iPrinter.pageSetup(0, 0, page_width, page_height);
        // 2.画边框
        drawBorder(iPrinter);
        // 3.水平分割线
        drawHorizontalSeparator(iPrinter);
        // 4.垂直分割线
        drawVerticalSeparator(iPrinter);
        // 6.1 第一行内容：标准、特惠、普惠
        drawRow1Content(context, iPrinter, businessModeStr);
        // 6.2 第二行内容：编号
        drawRow2Content(iPrinter, codeStr); // 大
        // 6.3.2 6项内容
        drawContentText(iPrinter, centerName, destinationStr, userSite, receiverAddress, routeInfo, context); // 小
        // 6.3.3 3-7列第一项 中
        draw37Column3Content(iPrinter, countStr, serialStr, packModeStr, miniWeight, businessModeStr, dispatchModeStr);
        // 条码横版
        drawBarcodeContent(iPrinter, subCodeStr);
        // 生成图片
        iPrinter.print();
    }

    // 设置打印机的制造商
    public static void setPrinterType(IBasePrinter.PrintManufacturer type) {
        // Stored statically and shared by every later doPrint call, so set it before printing; it
        // stays JQ until changed.
        pType = type;
    }

    /**
     * 画边框
     */
    private static void drawBorder(IBasePrinter iPrinter) {
        // 第一行底部位置（第一行分隔线所在位置）
        int border_top_left_y = margin_vertical + row_height[0];

        // 画边框,第一个参数为画笔宽度
        // 整个纸张的边框线
        iPrinter.drawBorder(line_width_border, margin_horizontal, border_top_left_y, top_right_x,
                bottom_right_y);
    }

    /**
     * 水平分割线
     */
    private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
        // Running y that each pass adds the next row height to, giving the bottom edge of each
        // row.
        int temp = margin_vertical;
        int start_x, end_x;
        // Stops one short of the last row, because the bottom border already closes that row; this
        // yields seven lines at y 88, 152, 216, 280, 344, 424 and 504.
        for (int i = 0; i < row_height.length - 1; i++) {
            temp += row_height[i];
            // After rows 1 and 3 (y 152 and 280), the line only spans the third column from x 416
            // to 576, so the left side shows taller merged cells.
            if (i == 1 || i == 3) {
                start_x = row37_sep2_x;
            } else {
                // Every other separator spans the full content width from x 24.
                start_x = margin_horizontal;
            }
            // All lines end at the right border x of 576.
            end_x = top_right_x;
            // 第2、4行看做一行，故合并
            iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
        }
    }

    /**
     * 垂直分割线
     */
    private static void drawVerticalSeparator(IBasePrinter iPrinter) {
        // 第3行起始位置
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        // 第6行起始位置
        int row6_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3]
                + row_height[4] + row_height[5];

        // 第3列的左线
        int row2_start_y = margin_vertical + row_height[0];
        // Sum through row_height[5], which gives 424, the same value as row6_start_y; the
        // third-column divider at x 416 therefore runs from y 88 to 424.
        int row5_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3]
                + row_height[4] + row_height[5];
        // 3列的左线上部分

        iPrinter.drawLine(line_width_separator, row37_sep2_x, row2_start_y, row37_sep2_x, row5_start_y);

        // 第7行结束位置
        int row7_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3]
                + row_height[4] + row_height[5] + row_height[6];

        // 分段详情的竖线
        for (int i = 1; i < 5; i++) {
            // Route cell dividers at x 134, 244, 354 and 464, spaced routeSpace apart, which
            // splits the route row from y 424 to 504 into five cells.
            int start_x1 = routeSpace * i + margin_horizontal;
            // Each divider spans exactly the route row from y 424 to 504.
            iPrinter.drawLine(line_width_separator, start_x1, row6_start_y, start_x1, row7_start_y);
        }

        // 与条码相交的竖线
        iPrinter.drawLine(line_width_separator, 214, row7_start_y, 214, bottom_left_y);
    }

    /**
     * 6.1 第一行内容：经济、标准、特惠
     * 业务模式
     */
    private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr) {

        // Business mode box spans x 336 to 536 across row 0 (y 32 to 88), which lies above the
        // frame that drawBorder starts at y 88.
        int textStartX = 336;
        int textStartY = margin_vertical;
        int textEndX = 536;
        int textEndY = textStartY + row_height[0];
        int isBold = 1;
        // Text containing either of these two service names gets a bold flag of 0; any other value
        // gets 1. A null businessModeStr throws NullPointerException here.
        if (businessModeStr.contains("标准快运") || businessModeStr.contains("普惠达")) {
            isBold = 0;
        } else {
            isBold = 1;
        }
        // Strings longer than six characters drop to the small font so they fit the 200-wide box;
        // a six-character string still uses the medium size.
        if (businessModeStr.length() > 6) {
            iPrinter.drawText(textStartX, textStartY, textEndX, textEndY, PAlign.CENTER, PAlign.CENTER, 0, 0, businessModeStr, fontSizeSmall, 1, isBold, 0, 0, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(textStartX, textStartY, textEndX, textEndY, PAlign.CENTER, PAlign.CENTER, 0, 0, businessModeStr, fontSizeMid, 1, isBold, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * 6.2 第二行内容：编号
     *
     * @param iPrinter
     * @param codeStr
     */
    private static void drawRow2Content(IBasePrinter iPrinter, String codeStr) {
        // 编号
        int textStartX = 24;
        // Code row spans y 88 to 152 and x 24 to 416, the area left of the third column.
        int row2_start_y = margin_vertical + row_height[0];
        int textEndX = textStartX + 392;
        int row2_end_y = row2_start_y + row_height[1];

        // 第二行内容
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(textStartX, row2_start_y, textEndX, row2_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, codeStr, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(textStartX, row2_start_y, textEndX, row2_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, codeStr, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * 目的分拨,到达网点label之间的文字
     */
    private static void drawLableText(IBasePrinter iPrinter) {
        // Four fixed labels, each shown as two stacked lines of two characters, one line per half
        // of its cell.
        String[] label = new String[4];
        label[0] = "目的分拨";
        label[1] = "到达网点";
        label[2] = "路径";
        label[3] = "详细地址";

        // Labels line up with rows 2 through 5 of row_height, so cell i uses row_height[i + 2].
        int row_height_pos = 2;
        // Starts at y 152, the top of row 2, and advances by each row height in turn.
        int pos = margin_vertical + row_height[0] + row_height[1];
        for (int i = 0; i < label.length; i++) {
            // Assumes each label has at least two characters; the first two go on the upper line
            // and the rest on the lower.
            String labelLine1 = label[i].substring(0, 2);
            String labelLine2 = label[i].substring(2);

            int label_area_start_x = margin_horizontal;
            int label_area_start_y = pos;
            int label_area_end_x = margin_horizontal + row36_column1_width;
            int label_area_end_y = pos + row_height[i + row_height_pos];

            pos = pos + row_height[i + row_height_pos];

            // Vertical midpoint of the cell; for the first label (y 152 to 216) this is 184.
            int label_center_y = label_area_start_y + (label_area_end_y - label_area_start_y) / 2;

            // Upper line is aligned to the end, so it sits on the midpoint.
            iPrinter.drawText(label_area_start_x, label_area_start_y, label_area_end_x, label_center_y, PAlign.CENTER, IBasePrinter.PAlign.END, 0, 0, labelLine1, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);

            // Lower line is aligned to the start, so it hangs just below the midpoint and the two
            // lines meet in the middle.
            iPrinter.drawText(label_area_start_x, label_center_y, label_area_end_x, label_area_end_y, PAlign.CENTER, IBasePrinter.PAlign.START, 0, 0, labelLine2, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        }
    }

    /**
     * 目的分拨、到达网点、路径、收货地址、寄件网点
     */
    private static void drawContentText(IBasePrinter iPrinter, String centerName, String destinationStr, String userSite,
                                        String receiverAddress, String routeInfo, Context context) {

        // 第3行起始位置
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        // 第4行起始位置
        int row4_start_y = row3_start_y + row_height[2];
        // 第5行起始位置
        int row5_start_y = row4_start_y + row_height[3];
        // 第6行起始位置
        int row6_start_y = row5_start_y + row_height[4];
        // 第7行起始位置处
        int row7_start_y = row6_start_y + row_height[5];
        // 第8行起始位置处
        int row8_start_y = row7_start_y + row_height[6];

        // 第一列起始,结束坐标
        int center_area_start_x = margin_horizontal + row36_column1_width;
        // Content cells end at the third-column divider x 416.
        int center_area_end_x = row37_sep2_x;
        // 目的分拨内容
        int margin = 10;
        // The distribution center name is centered over the full width from x 24 to 416, between y
        // 152 and 216.
        int center_start_x = margin_horizontal;
        int center_start_y = row3_start_y;
        int center_end_x = center_area_end_x;
        int center_end_y = row4_start_y;

        // Removes every occurrence of "中心" before drawing, which also throws if centerName is
        // null.
        centerName = centerName.replace("中心","");

        // SP uses the 24 size; ZP and all other printers use 36, so those two branches draw the
        // same thing.
        if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(center_start_x, center_start_y, center_end_x, center_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, centerName, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.ZP) {
            iPrinter.drawText(center_start_x, center_start_y, center_end_x, center_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, centerName, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(center_start_x, center_start_y, center_end_x, center_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, centerName, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        }

        // 到达网点内容
        int dest_start_x = margin_horizontal;
        // Destination cell covers y 216 to 344. The upper half shows the looked-up site name and
        // the lower half shows destinationStr.
        int dest_start_y = row4_start_y;
        int dest_end_x = center_area_end_x;
        int dest_end_y = row6_start_y;

        // 查到上级网点名称时优先显示，否则显示目的地
        String parentSiteName = SiteManager.getInstance(context).querySiteOneBySiteName(destinationStr);
        // The looked-up site name is drawn when StringUtil.isEmpty reports it has a value;
        // otherwise destinationStr is drawn. Font is 28 for ZP, 24 for SP and 36 for any other
        // printer.
        if (pType == IBasePrinter.PrintManufacturer.ZP) {
            iPrinter.drawText(dest_start_x, dest_start_y, dest_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, StringUtil.isEmpty(parentSiteName) ? destinationStr : parentSiteName, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(dest_start_x, dest_start_y, dest_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, StringUtil.isEmpty(parentSiteName) ? destinationStr : parentSiteName, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(dest_start_x, dest_start_y, dest_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, StringUtil.isEmpty(parentSiteName) ? destinationStr : parentSiteName, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        }
        // Both branches draw destinationStr at 28 in the lower half (y 280 to 344), so the
        // manufacturer makes no difference here.
        if (pType == IBasePrinter.PrintManufacturer.JQ) {
            iPrinter.drawText(dest_start_x, row5_start_y, dest_end_x, dest_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, destinationStr, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(dest_start_x, row5_start_y, dest_end_x, dest_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0, destinationStr, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        }

        // 路径
        int row5_y = row5_start_y + margin;
        // Route text starts 10 in from the left border, at x 34.
        int route_start_x = margin_horizontal + margin;

        // Route text keeps 10 clear of the row's top and bottom lines, so it sits between y 434
        // and 494.
        int routeStartY = row7_start_y + margin;
        int routeEndY = row8_start_y - margin;

        // A null routeInfo skips the route strip. Segments are separated by '|'; an empty string
        // gives one empty segment.
        if (routeInfo != null) {
            String[] routes = routeInfo.split("\\|");
            int showNum = routes.length;
            // At most five segments are drawn, one per cell between the dividers; any extra
            // segments are dropped.
            if (routes.length > 5) {
                showNum = 5;
            }
            for (int i = 0; i < showNum; i++) {
                // Strips "分拨中心" from each segment, so a segment that only contained that word
                // becomes empty.
                String routeName = routes[i].replace("分拨中心", "");

                // Names longer than two characters are split after the second character into two
                // lines. clientSize is (494 - 434) / 2 = 30, so a four-character name prints two
                // characters at y 434 to 464 and two at 464 to 494.
                if (routeName.length() > 2) {
                    // 超过两个字时分两行显示
                    String routeLine1 = routeName.substring(0, 2);
                    String routeLine2 = routeName.substring(2);
                    int clientSize = (routeEndY - routeStartY) / 2;
                    // Cell i starts at x 34 + 110i and ends at 104 + 110(i + 1); for i = 0 that is
                    // x 34 to 214, and the text is start-aligned.
                    iPrinter.drawText(route_start_x + i * routeSpace, routeStartY, center_area_start_x + routeSpace * (1 + i), routeStartY + clientSize, PAlign.START, PAlign.CENTER, 0, 0, routeLine1, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);

                    iPrinter.drawText(route_start_x + i * routeSpace, routeStartY + clientSize, center_area_start_x + routeSpace * (1 + i), routeEndY, PAlign.START, PAlign.CENTER, 0, 0, routeLine2, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
                } else {
                    // Names of two characters or fewer stay on one line over the full 60-high
                    // strip.
                    iPrinter.drawText(route_start_x + i * routeSpace, routeStartY, center_area_start_x + routeSpace * (1 + i), routeEndY, PAlign.START, PAlign.CENTER, 0, 0, routeName, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
                }

            }
        }

        // 收货地址
        int row6_y = row6_start_y + margin;
        // Receiver address is drawn start-aligned within x 34 to 416 and y 354 to 414, 10 inside
        // row 5.
        int address_start_x = margin_horizontal + margin;
        int address_end_x = page_width - margin_horizontal - margin;
        int row6_height_y = row6_start_y + margin;
        int row7_height_y = row7_start_y - margin;
        iPrinter.drawText(address_start_x, row6_height_y, row37_sep2_x, row7_height_y, PAlign.START, PAlign.CENTER, 0, 0, receiverAddress, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);

        // 寄件人网点（用户登陆信息）
        int index = userSite.indexOf("(");
        if (index < 0) {
            index = userSite.length();
        }
        // Splits the sender area from y 504 to 688 into thirds: (688 - 504) / 3 = 61.
        int dd = (bottom_left_y - row8_start_y) / 3;

        int loginMan_start_y = row8_start_y + margin;
        // The three sender lines start at y 514, 565 and 610; the third line starts 16 higher than
        // two full thirds.
        int site_start_y = row8_start_y + dd;
        int site2_start_y = row8_start_y + dd * 2 - 16;

        // The text before the bracket goes on the second sender line, and the bracket with
        // everything after it goes on the third. Without "(", all of userSite goes on the second.
        String substring = userSite.substring(0, index);
        // The bracket and all text after it; this is empty when userSite has no "(".
        String loginMan2 = userSite.substring(index);

        // The first sender line comes from stored preferences, not from a doPrint argument.
        String loginMan = AneFilePreference.getInstance(AneApplication.app).getDeptCode();

        // All three sender lines sit in x 34 to 204, left of the barcode divider at x 214, and are
        // top-aligned in their bands.
        iPrinter.drawText(margin_horizontal + margin, loginMan_start_y, 204, site_start_y, PAlign.CENTER, PAlign.START, 0, 0, loginMan, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        iPrinter.drawText(margin_horizontal + margin, site_start_y, 204, site2_start_y, PAlign.CENTER, PAlign.START, 0, 0, substring, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        iPrinter.drawText(margin_horizontal + margin, site2_start_y, 204, bottom_left_y, PAlign.CENTER, PAlign.START, 0, 0, loginMan2, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    /**
     * 第3列信息：流水号/件数，包装方式，发货方式，MiNi小包重量
     *
     * @param iPrinter
     * @param countStr 件数
     * @param serialStr 流水号
     * @param packModeStr 包装
     * @param dispatchModeStr 发货方式
     */
    private static void draw37Column3Content(IBasePrinter iPrinter, String countStr, String serialStr, String packModeStr,
                                             String miniWeight, String businessModeStr, String dispatchModeStr) {

        // Third column runs from the divider x 416 to the right border x 576.
        int area_start_x = row37_sep2_x;
        int area_end_x = top_right_x;

        // 第二行开始
        int row2_start_y = margin_vertical + row_height[0];
        // 第三行开始
        int row3_start_y = margin_vertical + row_height[0] + row_height[1];
        // 第四行开始
        int row4_start_y = row3_start_y + row_height[2];
        // 第五行开始
        int row5_start_y = row4_start_y + row_height[3];
        // 第六行起始
        int row6_start_y = row5_start_y + row_height[4];
        // 第七行起始
        int row7_start_y = row6_start_y + row_height[5];

        // The serial/count pair, such as "3/10" for serial 3 of 10, fills y 88 to 152. JQ uses 36,
        // SP uses 24 and other printers use 28.
        if (pType == IBasePrinter.PrintManufacturer.JQ) {
            iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, serialStr + "/" + countStr, fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else if (pType == IBasePrinter.PrintManufacturer.SP) {
            iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, serialStr + "/" + countStr, sp_fontSizeBig, 1, 0, 0, 0, PRotate.Rotate_0);
        } else {
            iPrinter.drawText(area_start_x, row2_start_y, area_end_x, row3_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, serialStr + "/" + countStr, fontSizeMid, 1, 0, 0, 0, PRotate.Rotate_0);
        }
        // 打印包装
        iPrinter.drawText(area_start_x, row3_start_y, area_end_x, row4_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, packModeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        // 发货方式
        iPrinter.drawText(area_start_x, row4_start_y, area_end_x, row5_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, dispatchModeStr, fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
        // Weight goes in y 280 to 344 only for that service type, with "kg" added; for example
        // "0.5" prints as "0.5kg". Otherwise that cell stays blank.
        if (businessModeStr.contains("MiNi小包")) {
            // 重量
            iPrinter.drawText(area_start_x, row5_start_y, area_end_x, row6_start_y, PAlign.CENTER, PAlign.CENTER, 0, 0, miniWeight + "kg", fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
        }


    }

    /**
     * 绘制条码
     *
     * @param iPrinter
     * @param subCodeStr 条码
     */
    private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {

        // 条码高度
        int recative_height = 120;
        // Gap above the bars and between the bars and the caption.
        int margin = 8;
        // 条码起始坐标
        int bar_code_start_x = 214;
        // 第七行起始处
        int bar_start_y = margin_vertical + row_height[0] + row_height[1] + row_height[2] + row_height[3]
                + row_height[4] + row_height[5] + row_height[6];
        // Barcode area spans x 214 to 576 and y 504 to 688, to the right of the divider drawn in
        // drawVerticalSeparator.
        int bar_end_x = border_width + margin_horizontal;
        int bar_end_y = margin_vertical + border_height;

        // Bars begin at y 512, 8 below the top of the area.
        int bar_text_y = bar_start_y + margin;

        // Spaces are removed from the encoded CODE128 value, while the caption below keeps the
        // string as given.
        iPrinter.drawBarCode(bar_code_start_x, bar_start_y, bar_end_x, bar_end_y, PAlign.CENTER, PAlign.START, 0,
                bar_text_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, recative_height, PRotate.Rotate_0);
        // Caption y is 512 + 120 + 8 = 640, so it is centered in the 48 left between there and the
        // bottom border at 688.
        int sub_code_y = bar_text_y + recative_height + margin;
        iPrinter.drawText(bar_code_start_x, sub_code_y, bar_end_x, bar_end_y, PAlign.CENTER, PAlign.CENTER, 0, 0,
                subCodeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    /**
     * 竖向绘制条码
     *
     * @param iPrinter
     * @param subCodeStr 条码
     */
    private static void drawBarcodeContentV(IBasePrinter iPrinter, String subCodeStr) {

        // 条码高度
        int recative_height = row_height[0] * 4 - 16;
        // 边距
        int margin = 8;
        // 条码文字结束x坐标
        int bar_end_x;
        // 条码文字起始y坐标
        int bar_start_y;

        // Vertical variant: the caption is drawn rotated 90 degrees in a narrow strip from x 24 to
        // 32, spanning y 96 to 304 (bar height 56 * 4 - 16 = 208).
        int bar_start_x = margin_horizontal;
        bar_end_x = bar_start_x + margin;
        bar_start_y = row_height[1] + margin_vertical;
        int bar_end_y = bar_start_y + recative_height;

        // 条码起始坐标
        int bar_code_start_x = row_height[0] + margin_vertical;
        int bar_code_start_y = bar_start_y;
        int bar_code_end_x = bar_code_start_x + row_height[1];

        iPrinter.drawText(bar_start_x, bar_start_y, bar_end_x, bar_end_y, PAlign.START, PAlign.START, 0, 0, subCodeStr, fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_90);

        // Passes the bar start coordinates as the two offset arguments and the 208 height, with
        // spaces removed from the encoded value as in the horizontal version.
        iPrinter.drawBarCode(bar_code_start_x, bar_code_start_y, bar_code_end_x, bar_end_y, PAlign.CENTER, PAlign.START, bar_code_start_x, bar_code_start_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, recative_height, PRotate.Rotate_90);

    }

}
