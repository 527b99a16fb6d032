/*
 * Adapts generic BasePrinter drawing calls to a JQPrinter, which turns them into label-printer
 * commands written to a port. Callers connect first, then call pageSetup to turn on packaging and
 * open a page, then issue draw calls, then call print. print queues the print command and sends
 * the packaged data. Most draw methods shift incoming coordinates up by y_offset and, when x is at
 * least v_offset, left by v_offset before forwarding them, so callers keep their own layout
 * coordinates. The connect result is posted as a message code through printerHandler.
 */
package com.galnotra.jq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import com.galnotra.base.BasePrinter;
import com.galnotra.base.IBasePrinter;

import java.io.ByteArrayOutputStream;

public class JQNewPrinter extends BasePrinter {

	/**
	 * Created once in the constructor and used by every method that talks to the device.
	 */
	private JQPrinter jqPrinter = null;
    public static final String EXTRA_BLUETOOTH_DEVICE_NAME = "Bluetooth Device Name";
    public static final String EXTRA_BLUETOOTH_DEVICE_ADDRESS = "Bluetooth Device Adrress";
    /**
     * Vertical shift subtracted from most y coordinates and added for QR codes; pageSetup also
     * shrinks the page height by twice this value, 64.
     */
    private static final int y_offset = 32;
    /**
     * Horizontal shift subtracted only from x values at least this large, so the shift itself
     * never makes x negative.
     */
    private static final int v_offset = 14;

    public JQNewPrinter(Context context, Handler handler){
        super(context, handler);
        jqPrinter = new JQPrinter();
    }

    @Override
    public void connect(String name, String address) {
        boolean connect = false;
        // Two attempts in total: i is 2, then 1, as the loop runs. The 3 s pause happens only
        // after the first failure, not after the last.
        int i = 2;
        while (i-- > 0) {
            if(jqPrinter.open(address)) {
                connect = true;
            } else {
                connect = false;
            }
            if (connect)
                break;
            else if (i != 0)
                SystemClock.sleep(3000);
        }
        // The handler gets 65280 on success and 255 after both attempts fail.
        if (connect) {
            printerHandler.obtainMessage(65280).sendToTarget();
        } else {
            printerHandler.obtainMessage(255).sendToTarget();
        }
    }

    @Override
    public void disconnect() {
        if (jqPrinter != null) {
            jqPrinter.close();
        }
    }

    @Override
    public boolean isConnected() {
        // Reads the flag JQPrinter sets on a successful open and clears in close; the link itself
        // is not queried.
        return jqPrinter.isOpen;
    }

    @Override
    public void print() {
        // Order matters: the print command is queued first, then sendPackageData asks the port to
        // send the packaged data. The 1.5 s sleep blocks the calling thread, and an interrupt only
        // prints a stack trace.
        jqPrinter.print();
        jqPrinter.sendPackageData();
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void print(IBasePrinter.PRotate rotate) {

    }

    @Override
    public void pageSetup(int x, int y, int pageWidth, int pageHeight) {
        // Packaging is switched on before the page command is written; print later calls
        // sendPackageData.
        jqPrinter.setPackageFlag(true);
        // The x and y arguments are ignored; the page starts at 0,0 with feed 4. Width is reduced
        // by 24 and height by 64, so 576 by 400 becomes 552 by 336.
        jqPrinter.page_start(4, 0, 0, pageWidth - 24, pageHeight - y_offset*2, JQPrinter.PAGE_ROTATE.x0);
    }

    @Override
    public void drawBorder(int LineWidth, int top_left_x, int top_left_y, int bottom_right_x, int bottom_right_y) {
        // Both x values shift only when the left edge is at least 14, so 20..300 becomes 6..286,
        // while a left edge of 10 stays as is.
        if(top_left_x>=v_offset){
            top_left_x = top_left_x - v_offset;
            bottom_right_x = bottom_right_x - v_offset;
        }
        top_left_y = top_left_y - y_offset;
        bottom_right_y = bottom_right_y - y_offset;
        JQPrinter.COLOR color = JQPrinter.COLOR.Black;
        //打印边框
        jqPrinter.rect(top_left_x, top_left_y, bottom_right_x, bottom_right_y, LineWidth, color);
        //在底边内侧加画几条线，加粗底边
        LineWidth = 5;
        for(int i = 1; i < LineWidth; i++) {
            jqPrinter.line(top_left_x, bottom_right_y - i, bottom_right_x, bottom_right_y - i, 2);
        }
    }

    @Override
    public void drawLine(int LineWidth, int start_x, int start_y, int end_x, int end_y) {
        if(start_x>=v_offset){
            start_x = start_x - v_offset;
            end_x = end_x - v_offset;
        }
        //水平线重复画几次以加粗
        if (start_y - y_offset == end_y - y_offset) {
            for (int i = 1; i < 3; i++) {
                jqPrinter.line(start_x, start_y - y_offset + i, end_x, end_y - y_offset +i, LineWidth);
            }
        } else {
            jqPrinter.line(start_x, start_y - y_offset, end_x, end_y - y_offset, LineWidth);
        }
    }

    @Override
    public String getFontNameBySize(int FontSizeInDots) {
        // Returns the same fixed string for every size.
        return "\u951f\u65a4\u62f7\u951f\u65a4\u62f7";
    }

    @Override
    public int getFontSizeBySize(int FontSizeInDots) {
        // Size buckets: 36 and up gives 48, 28 to 35 gives 32, and anything lower gives 24. So 30
        // gives 32 and 12 gives 24.
        int ret = 24;
        if(FontSizeInDots >= 36){
            ret = 48;
        }else if(FontSizeInDots >= 28){
            ret = 32;
        }else if(FontSizeInDots >= 20){
            ret = 24;
        }
        return ret;
    }

    @Override
    public void drawText(int text_x, int text_y, String text, int FontSizeInDots, int bold, int reverse, int undeline, int strikeout, IBasePrinter.PRotate Rotate) {
        // Text moves 4 further left than other shapes, 18 in total, again only when x is at least
        // 14; y is always shifted by 32.
        if(text_x>=v_offset){
            text_x = text_x - v_offset;
            text_x = text_x - 4;
        }
        text_y = text_y - y_offset;
        JQPrinter.ROTATE rotate = PRotateToROTATE(Rotate);
        // No enlargement in either direction, so size comes only from the height passed through.
        JQPrinter.TEXT_ENLARGE jwellorderEnlarge = JQPrinter.TEXT_ENLARGE.x1;
        jqPrinter.drawText(text_x, text_y, text, FontSizeInDots, (bold > 0), (reverse > 0),(undeline > 0), (strikeout > 0),jwellorderEnlarge, jwellorderEnlarge, rotate);
    }

    /**
     * Any other value, including null, falls back to ROTATE_0.
     */
    private JQPrinter.ROTATE PRotateToROTATE(IBasePrinter.PRotate Rotate) {
        JQPrinter.ROTATE rotate = JQPrinter.ROTATE.ROTATE_0;
        if(Rotate == IBasePrinter.PRotate.Rotate_0){
            rotate = JQPrinter.ROTATE.ROTATE_0;
        }else if(Rotate == IBasePrinter.PRotate.Rotate_90){
            rotate = JQPrinter.ROTATE.ROTATE_90;
        }else if(Rotate == IBasePrinter.PRotate.Rotate_180){
            rotate = JQPrinter.ROTATE.ROTATE_180;
        }else if(Rotate == IBasePrinter.PRotate.Rotate_270){
            rotate = JQPrinter.ROTATE.ROTATE_270;
        }
        return rotate;
    }

    @Override
    public void drawText(int area_start_x, int area_start_y, int area_end_x, int area_end_y, IBasePrinter.PAlign xAlign, IBasePrinter.PAlign yAlign, int text_x, int text_y, String text, int FontSizeInDots, int bold, int reverse, int undeline, int strikeout, IBasePrinter.PRotate Rotate) {
        // Only reverse equal to 1 fills the area black. The fill applies both offsets directly,
        // while the text below is shifted inside the single-line drawText.
        if (reverse == 1) {
            jqPrinter.rectFill(area_start_x - v_offset, area_start_y - y_offset, area_end_x - v_offset, area_end_y - y_offset,JQPrinter.COLOR.Black);
        }
        // The bucketed size, not FontSizeInDots, drives both the layout and the final drawText
        // calls.
        int FontSize = getFontSizeBySize(FontSizeInDots);
        int newFontSize = FontSize;
        // 需要拆行打印的优先拆行打印
        int index = getNextLineIndex(text, area_start_x, area_end_x, FontSize);
        // 保证多行效果
        if (index < 0) {
            // A negative index means one line. x is aligned between the area edges inset by
            // text_x, and y between the edges inset by text_y.
            int x, y;
            int line = 1;
            x = calcX(area_start_x + text_x, area_end_x - text_x, newFontSize * line, text, xAlign);
            y = calcY(area_start_y + text_y, area_end_y - text_y, newFontSize, text, yAlign);
            drawText(x, y, text, FontSize, bold, reverse, undeline, strikeout, Rotate);
        }else{
            String text1 = text.substring(0, index);
            String text2 = text.substring(index);
            // The area is split at its vertical middle. The first part is aligned in the top half
            // and the rest in the bottom half, so area y 100..180 gives halves 100..140 and
            // 140..180.
            int center = area_start_y + (area_end_y - area_start_y) / 2;
            int x, y, x1, y1;

            x = calcX(area_start_x + text_x, area_end_x - text_x, newFontSize, text1, xAlign);
            y = calcY(area_start_y + text_y, center - text_y,  newFontSize, text1, yAlign);
            x1 = calcX(area_start_x + text_x, area_end_x - text_x, newFontSize, text2, xAlign);
            y1 = calcY(center + text_y, area_end_y - text_y,  newFontSize, text2, yAlign);
            drawText(x, y, text1, FontSize, bold, reverse, undeline, strikeout, Rotate);
            drawText(x1, y1, text2, FontSize, bold, reverse, undeline, strikeout, Rotate);
        }
    }

    @Override
    public void drawBarCode(int start_x, int start_y, String text, IBasePrinter.PBarcodeType BarcodeType, int LineWidth, int LineHeight, IBasePrinter.PRotate Rotate) {
        // Always emits Code 128 at unit x1; only y is shifted by y_offset here.
        Barcode.BAR_ROTATE rotate = PRotateToBAR_ROTATE(Rotate);
        //上移32
        jqPrinter.barcode.code128(start_x, start_y - y_offset, LineHeight, Barcode.BAR_UNIT.x1, rotate, text);
    }

    /**
     * Any other value, including null, falls back to ANGLE_0.
     */
    private Barcode.BAR_ROTATE PRotateToBAR_ROTATE(IBasePrinter.PRotate Rotate) {
        Barcode.BAR_ROTATE rotate = Barcode.BAR_ROTATE.ANGLE_0;
        if(Rotate == IBasePrinter.PRotate.Rotate_0){
            rotate = Barcode.BAR_ROTATE.ANGLE_0;
        }else if(Rotate == IBasePrinter.PRotate.Rotate_90){
            rotate = Barcode.BAR_ROTATE.ANGLE_90;
        }else if(Rotate == IBasePrinter.PRotate.Rotate_180){
            rotate = Barcode.BAR_ROTATE.ANGLE_180;
        }else if(Rotate == IBasePrinter.PRotate.Rotate_270){
            rotate = Barcode.BAR_ROTATE.ANGLE_270;
        }
        return rotate;
    }

    @Override
    public void drawBarCode(int area_start_x, int area_start_y, int area_end_x, int area_end_y, IBasePrinter.PAlign xAlign, IBasePrinter.PAlign yAlign, int start_x, int start_y, String text, IBasePrinter.PBarcodeType BarcodeType, int LineWidth, int LineHeight, IBasePrinter.PRotate Rotate) {
        if(area_start_x>=v_offset){
            area_start_x = area_start_x - v_offset;
            area_end_x = area_end_x - v_offset;
        }
        //上移32
        area_start_y = area_start_y - y_offset;
        area_end_y = area_end_y - y_offset;
        // Horizontal placement comes from the area edges and the alignment chosen below, not from
        // start_x.
        start_y = start_y - y_offset;
        Barcode.BAR_ROTATE rotate = PRotateToBAR_ROTATE(Rotate);
        //控制细条码线宽
        Barcode.BAR_UNIT units = Barcode.BAR_UNIT.x2;
        switch (LineWidth) {
            case 2:
                units = Barcode.BAR_UNIT.x3;
                break;
            case 3:
                units = Barcode.BAR_UNIT.x4;
                break;
            case 4:
                units = Barcode.BAR_UNIT.x5;
                break;
        }
        // Barcodes rotated 90 are left-aligned in the area; all others are centered.
        if (Rotate == IBasePrinter.PRotate.Rotate_90) {
            jqPrinter.barcode.code128(JQPrinter.ALIGN.LEFT, area_start_x, area_end_x, start_y, LineHeight, units,rotate, text);
        } else {
            jqPrinter.barcode.code128(JQPrinter.ALIGN.CENTER, area_start_x, area_end_x, start_y, LineHeight, units,rotate, text);
        }
    }

    @Override
    public void drawQrCode(int start_x, int start_y, String text, IBasePrinter.PRotate Rotate, int QrCodeVersion, int ErrorMode) {
        //右移16，下移32；此链接的二维码按更大单元打印
        if ("http://wechat-account.example/r/sample".equals(text)) {
            // One fixed text value gets module size x3 instead of x2. Both branches shift x right
            // by 16 and y down by y_offset, and use error level H with no rotation.
            jqPrinter.barcode.QRCode(start_x + 16, start_y + y_offset, 0,Barcode.QRCODE_ECC.LEVEL_H, Barcode.BAR_UNIT.x3,
                    JQPrinter.ROTATE.ROTATE_0, text);
        } else {
            jqPrinter.barcode.QRCode(start_x + 16, start_y + y_offset, 0,Barcode.QRCODE_ECC.LEVEL_H, Barcode.BAR_UNIT.x2,
                    JQPrinter.ROTATE.ROTATE_0, text);
        }

    }

    @Override
    public void drawQrCode(int area_start_x, int area_start_y, int area_end_x, int area_end_y, IBasePrinter.PAlign xAlign, IBasePrinter.PAlign yAlign, int start_x, int start_y, String text, IBasePrinter.PRotate Rotate, int QrCodeVersion, int ErrorMode) {
    }

    @Override
    public void drawGraphic(int start_x, int start_y, int xSize, int ySize, Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The PNG-compressed bytes go to image_drawOut, which slices them into rows of
        // (xSize-1)/8+1 bytes. If compression fails, nothing is drawn.
        boolean isCompress = bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isCompress) {
            byte[] bitData = baos.toByteArray();
            jqPrinter.image_drawOut(start_x,start_y,xSize,ySize,bitData,false, JQPrinter.IMAGE_ROTATE.ANGLE_0,0,0);
        }
    }

    @Override
    public void drawGraphic(int area_start_x, int area_start_y, int area_end_x, int area_end_y, IBasePrinter.PAlign xAlign, IBasePrinter.PAlign yAlign, int start_x, int start_y, int xSize, int ySize, Bitmap bmp) {

    }

    @Override
    public String printerStatus() {
        return "";
    }

    @Override
    public void feed() {
        jqPrinter.feedNextLabelBegin();
    }


    @Override
    public int calcStringWidth(String text, int fontHeight) {
        // Characters for which isChinese is true count as one full bucketed size, and the rest as
        // half. Two such and three other characters at height 24 give 2*24 + 3*24/2 = 84.
        int chineseCnt = 0;
        int englishCnt = 0;
        int fontSize = getFontSizeBySize(fontHeight);
        for (int i = 0; i < text.length(); ++i) {
            if (isChinese(text.charAt(i))) {
                chineseCnt++;
            } else {
                englishCnt++;
            }
        }
        return chineseCnt * fontSize + englishCnt * fontSize / 2;
    }

    @Override
    public int calcStringHeight(String s, int fontSize) {
        // Below 20 gives 16, below 28 gives 24, below 40 gives 32, below 56 gives 48, and anything
        // larger gives 64. The string does not affect the result.
        if (fontSize < 20)
            return 16;
        else if(fontSize < 28)
            return 24;
        else if(fontSize < 40)
            return 32;
        else if(fontSize < 56)
            return 48;
        else {
            return 64;
        }
    }

    @Override
    public void drawWatermark(String date, int x, int y, int fontHeight, int interval_x, int interval_y){

    }
}
