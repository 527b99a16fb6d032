/*
 * Adapts a Bluetooth label-printer SDK object to the BasePrinter drawing interface. A caller
 * connects, which runs OpenPrinter and posts the result to printerHandler as CONNECT_FINISH. Then
 * pageSetup creates a page, the draw calls shift coordinates by fixed offsets and forward them to
 * ane, and print sends the page. Area text is wrapped into rows by dealContent, and each row is
 * aligned and drawn through the single-line drawText. Width, height and font-code lookups are
 * computed locally without calling the printer.
 */
package com.galnotra.zp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import renvaRex.anSDK.renvaRex_2;

import com.galnotra.base.BasePrinter;
import com.galnotra.base.IBasePrinter;
import com.galnotra.ui.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * BasePrinter backed by renvaRex_2 over Bluetooth. Draw calls go onto the page made by pageSetup,
 * and print sends that page. op reflects only the last open or close result.
 */
public class zicoxMste extends BasePrinter
{
    /**
     * SDK handle that receives every open, draw, print and close call. It is created once in the
     * constructor.
     */
    private renvaRex_2 ane;
    /**
     * Set from OpenPrinter's result by connect and ConnectThread, cleared by disconnect, and
     * returned by isConnected.
     */
    private boolean op = false;
    /**
     * drawLine adds it to x and subtracts it from y. drawText subtracts it from x. The area
     * drawText adds it to the inverse region's x.
     */
    private static final int PAGE_OFFSET = 24;
    /**
     * It is subtracted from x coordinates, not y, in both zpLine and zpInverseLine.
     */
    private static final int PAGE_OFFSET_Y = 32;
    private final int horizentOff = -8;
    /**
     * Added to y in the single-line drawText. At 0 it has no effect.
     */
    private final int vertivcalOff = 0;
    /**
     * Static, so the adapter stored by the latest OpenPrinter call is shared by every instance.
     */
    public static BluetoothAdapter myBluetoothAdapter;


    public zicoxMste(Context _context, Handler printerHandler)
    {
        super(_context, printerHandler);
        ane = new renvaRex_2();
    }

    @Override
    public void connect(String name, String address)
    {

        // The connection attempt runs on the caller's thread. Unlike ConnectThread, it posts no
        // CONNECT_START, and the Boolean result travels as the message obj.
        op = true == OpenPrinter(address);
        printerHandler.obtainMessage(Constant.CONNECT_FINISH, op).sendToTarget();
    }

    @Override
    public void disconnect()
    {
        // op is cleared after zpClose regardless of the close outcome.
        ane.zpClose();
        op = false;
    }

    @Override
    public void print()
    {
        ane.zpPagePrint();
    }

    @Override
    public void pageSetup(int mode, int unit, int pageWidth, int pageHeight)
    {
        // The SDK takes height before width. mode and unit are not forwarded.
        ane.zpPageCcreate(pageHeight, pageWidth);
    }

    @Override
    public void drawLine(int lineWidth, int start_x, int start_y, int end_x, int end_y)
    {
        // Example: drawLine(2, 10, 100, 200, 100) becomes start (34, 76) and end (224, 76).
        // Because the line is horizontal, the width grows to 4, and zpLine receives (2, 76, 192,
        // 76, 4). The net shift is -8 on x and -24 on y.
        start_x += PAGE_OFFSET;
        start_y -= PAGE_OFFSET;
        end_x += PAGE_OFFSET;
        end_y -= PAGE_OFFSET;
        if (start_y == end_y)
        {
            // Only lines with equal y values, meaning horizontal lines, are thickened by 2.
            // Vertical and diagonal lines keep the given width.
            lineWidth = lineWidth + 2;
        }
        ane.zpLine(start_x - PAGE_OFFSET_Y, start_y, end_x - PAGE_OFFSET_Y, end_y, lineWidth);
    }

    public void drawSetMag(int maxwidth, int maxheigh)
    {
        ane.zpSetMag(maxwidth, maxheigh);
    }

    public void drawBarcodePDF(int brdpfx, int brpdfy, int brwidth_tiny, int brheigh_tiny, int pdf_contain,
                               int error_cd, String brdata)
    {
        ane.zpBarcodePDF(brdpfx, brpdfy, brwidth_tiny, brheigh_tiny, pdf_contain, error_cd, brdata);
    }

    public void drawQrCode(int qrx, int qry, int qrm, int qru, String qrdata)
    {
        ane.zpBarcode2(qrx, qry, qrm, qru, qrdata);
    }

    public boolean OpenPrinter(String BDAddress)
    {
        // A null or empty address returns false without touching the adapter.
        if (BDAddress != null && !BDAddress.isEmpty())
        {
            myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (myBluetoothAdapter != null)
            {
                // Android's getRemoteDevice throws IllegalArgumentException for a malformed
                // address string. That exception propagates out of connect.
                BluetoothDevice myDevice = myBluetoothAdapter.getRemoteDevice(BDAddress);
                if (myDevice != null)
                {
                    // true is returned only when zpOpen reports success. Every other path falls
                    // through to false.
                    if (ane.zpOpen(myBluetoothAdapter, myDevice) == true)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isConnected()
    {
        return op;
    }

    @Override
    public void print(IBasePrinter.PRotate rotate)
    {
        // The rotation argument is ignored, and the page prints exactly as print() would.
        ane.zpPagePrint();
    }

    @Override
    public void drawBorder(int lineWidth, int top_left_x, int top_left_y, int bottom_right_x, int bottom_right_y)
    {
        // Each edge goes through drawLine and picks up its offsets. Example: for (0,0)-(100,50),
        // the edges are top (0,0)-(96,0), left (0,0)-(0,46), bottom (96,46)-(0,46) and right
        // (98,0)-(98,48).
        drawLine(lineWidth, top_left_x, top_left_y, bottom_right_x - 4, top_left_y);
        drawLine(lineWidth, top_left_x, top_left_y, top_left_x, bottom_right_y - 4);
        drawLine(lineWidth, bottom_right_x - 4, bottom_right_y - 4, top_left_x, bottom_right_y - 4);
        drawLine(lineWidth, bottom_right_x - 2, top_left_y, bottom_right_x - 2, bottom_right_y - 2);
    }

    @Override
    public void drawText(int text_x, int text_y, String text, int fontSize, int bold, int reverse, int underline, int deleteline, PRotate rotate)
    {
        // bold, reverse, underline, deleteline and rotate are not sent to the SDK. Only position,
        // text and the two font codes derived from fontSize are used.
        int x = text_x - PAGE_OFFSET;
        int y = text_y + vertivcalOff;
        int NameId = getFontSizeBySize(fontSize);
        // getFontNameBySize always returns a digit string, so parseInt cannot fail here.
        int FontId = Integer.parseInt(getFontNameBySize((fontSize)));
        // Size 28 maps to the pair 55/1. That text is printed at magnification 3, and
        // magnification is reset to 0 afterwards so later text is unaffected.
        if (NameId == 55 && FontId == 1)
        {
            if (text.length() == 3 || text.length() == 4)
            {
                // One fixed three-character literal is raised 16 dots, while other three- or
                // four-character texts are raised only 8.
                if (text.toString().trim().equals("\u7559\u5b58\u8054".trim()))
                {
                    x -= 16;
                    ane.zpSetMag(3, 3);
                    ane.zpText(NameId, FontId, x, y - 16, text);
                    ane.zpSetMag(0, 0);
                } else
                {
                    x -= 16;
                    ane.zpSetMag(3, 3);
                    ane.zpText(NameId, FontId, x, y - 8, text);
                    ane.zpSetMag(0, 0);
                }
            } else
            {
                // Longer or shorter texts at this size are shifted 44 dots left instead of 16.
                x -= 44;
                ane.zpSetMag(3, 3);
                ane.zpText(NameId, FontId, x, y - 8, text);
                ane.zpSetMag(0, 0);
            }
        } else if (NameId == 16 && FontId == 0)
        {
            if (text.length() == 8 || text.length() == 12)
            {
                x += 64;
                y += 8;
                ane.zpSetMag(2, 2);
                ane.zpText(NameId, FontId, x, y - 8, text);
                ane.zpSetMag(0, 0);
            } else
            {
                x -= 16;
                ane.zpSetMag(3, 3);
                ane.zpText(NameId, FontId, x, y - 8, text);
                ane.zpSetMag(0, 0);
            }
        } else
        {
            // Every other font size prints without changing magnification, raised 4 dots.
            ane.zpText(NameId, FontId, x, y - 4, text);
        }
    }


    /**
     * Wraps content into rows keyed 0, 1, 2 and so on, each holding {units used, trimmed text}.
     * Characters accepted by isChinese count 2 units and others count 1. The row limit is RowWidth
     * / FontRealSize * 2, with integer division first. Example: RowWidth 100 and FontRealSize 24
     * give 4 * 2 = 8 units, so 4 Chinese or 8 Latin characters per row. Wrapping stops when
     * content is used up or the remaining height drops below one row, and any text left over is
     * dropped.
     */
    protected Map dealContent(String content, int RowWidth, int FontRealSize, int areaHeight)
    {
        Map<Integer, String[]> contentList = new HashMap<>();
        int tNum = RowWidth / FontRealSize * 2;
        int num = 0;
        int f_num = 0;
        int f_len = 0;
        int rCount = 0;
        Log.e("test1", "areaHeight:" + areaHeight + "  FontRealSize" + FontRealSize + "  \u5dee\u503c" + (areaHeight - FontRealSize));
        while (content != null && !content.equals("") && areaHeight >= FontRealSize)
        {
            char[] testArrays = content.toCharArray();
            char[] retArry = new char[testArrays.length];
            for (int i = 0; i < testArrays.length; i++)
            {
                if (isChinese(testArrays[i]))
                {
                    num = num + 2;
                } else
                {
                    num = num + 1;
                }
                if (num <= tNum)
                {
                    f_num = i;
                    f_len = num;
                    retArry[i] = testArrays[i];
                } else
                {
                    break;
                }
            }
            String tempText = String.valueOf(retArry);
            tempText = tempText.trim();
            contentList.put(rCount, new String[]{f_len + "", tempText});
            // The next pass starts after the last character that fitted. f_num is the index of
            // that character.
            content = content.substring(f_num + 1);
            f_num = 0;
            num = 0;
            f_len = 0;
            rCount++;
            // Each row consumes FontRealSize of height, which caps the row count. Example:
            // areaHeight 80 with font 24 allows 3 rows.
            areaHeight = areaHeight - FontRealSize;
        }
        return contentList;
    }

    @Override
    public void drawText(int area_start_x, int area_start_y, int area_end_x, int area_end_y,
                         PAlign xAlign, PAlign yAlign, int text_x, int text_y, String text, int fontSize, int bold, int reverse, int underline, int deleteline, PRotate rotate)
    {
        int xOffset = 0, yOffset = 0, nRetXPos = 0, nRetYPos = 0;
        // Maps the requested size to a row height in dots: 20 to 24, 28 to 32, 36 to 64, and
        // anything else to 16. The same value sets the row width unit in dealContent.
        int fontRealSize = 16;
        if (fontSize == 20)
        {
            fontRealSize = 24;
        } else if (fontSize == 28)
        {
            fontRealSize = 32;
        } else if (fontSize == 36)
        {
            fontRealSize = 64;
        }

        int areaWidth = area_end_x - area_start_x;

        int areaHeight = area_end_y - area_start_y;
        Map<Integer, String[]> content = dealContent(text, areaWidth, fontRealSize, areaHeight);
        for (int i = 0; i < content.size(); i++)
        {
            nRetXPos = 0;
            nRetYPos = 0;
            if (xAlign == PAlign.CENTER)
            {
                // A row's pixel width is its units times half the row height. Example: areaWidth
                // 200, font 24 and 8 units give 96 px, so the row starts at area_start_x + (200 -
                // 96) / 2 = area_start_x + 52.
                int lineWidth = Integer.parseInt(content.get(i)[0]) * fontRealSize / 2;
                lineWidth = (areaWidth - lineWidth) / 2;
                nRetXPos = area_start_x + lineWidth;
            } else if (xAlign == PAlign.END)
            {
                int lineWidth = Integer.parseInt(content.get(i)[0]) * fontRealSize / 2;
                nRetXPos = area_end_x - lineWidth;
            } else
            {
                nRetXPos = area_start_x + xOffset;
            }
            // Vertical alignment places the whole block of rows: END puts its bottom at
            // area_end_y, CENTER splits the spare height, and anything else starts at the top.
            // Each row then steps down one row height.
            if (yAlign == PAlign.END)
            {
                int length = content.size();
                nRetYPos = area_end_y - (length * fontRealSize);
            } else if (yAlign == PAlign.CENTER)
            {
                int length = content.size();
                nRetYPos = area_start_y + (areaHeight - (length * fontRealSize)) / 2;
            } else
            {
                nRetYPos = area_start_y + yOffset;
            }
            nRetYPos += i * fontRealSize;
            String rowContent = content.get(i)[1];
            // The row is passed with reverse and deleteline forced to 0. Inversion is applied once
            // below, and the inner drawText additionally shifts x by -24.
            drawText(nRetXPos + 16, nRetYPos - 16, rowContent, fontSize, bold, 0, underline, 0, rotate);

            // The inverse band is drawn once, after the last row, and covers the whole area rather
            // than just the text. If dealContent returned no rows, no inversion happens.
            if (reverse == 1 && i == content.size() - 1)
            {
                area_start_x = area_start_x + PAGE_OFFSET;
                area_start_y = area_start_y - 16;
                area_end_x = area_end_x + PAGE_OFFSET;
                area_end_y = area_end_y - 16;
                String ss = "INVERSE-LINE " + (area_start_x + 2) + " " + (area_start_y + 4) + " " + (area_end_x - 2) + " " + (area_start_y + 4) + " " + (area_end_y - area_start_y - 4) + "\r\n";
                // The net position is x from area_start_x - 6 to area_end_x - 8, and y at
                // area_start_y - 24. The band height stays the original area height.
                ane.zpInverseLine((area_start_x + 2) - PAGE_OFFSET_Y, area_start_y - 8, area_end_x - PAGE_OFFSET_Y, area_start_y - 8, area_end_y - area_start_y);
            }
        }

    }

    @Override
    public void drawBarCode(int start_x, int start_y, String text, PBarcodeType type, int linewidth, int height, PRotate rotate)
    {

    }

    @Override
    public void drawBarCode(int area_start_x, int area_start_y, int area_end_x, int area_end_y,
                            PAlign xAlign, PAlign yAlign, int start_x, int start_y, String text,
                            PBarcodeType type, int linewidth, int height, PRotate rotate)
    {
        //参数x 中心或起始
        renvaRex_2.BARCODE_TYPE bType = renvaRex_2.BARCODE_TYPE.BARCODE_CODE128;
        // START and CENTER map to 0 and 1. END or null also fall to 0.
        int xa = 0;
        if (xAlign == PAlign.START)
        {
            xa = 0;
        } else if (xAlign == PAlign.CENTER)
        {
            xa = 1;
        }
        //参数类型转换
        if (type == PBarcodeType.CODABAR)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_CODABAR;
        } else if (type == PBarcodeType.CODE128)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_CODE128;
        } else if (type == PBarcodeType.CODE39)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_CODE39;
        } else if (type == PBarcodeType.CODE93)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_CODE93;
        } else if (type == PBarcodeType.JAN8_EAN8)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_EAN8;
        } else if (type == PBarcodeType.JAN3_EAN13)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_EAN13;
        } else if (type == PBarcodeType.UPC_A)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_UPC;
        } else if (type == PBarcodeType.UPC_E)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_UPC;
        } else if (type == PBarcodeType.ITF)
        {
            bType = renvaRex_2.BARCODE_TYPE.BARCODE_CODE128;
        }
        // Any rotation other than Rotate_0, including null, is sent as rotated.
        boolean rotate1;
        if (rotate == PRotate.Rotate_0)
        {
            rotate1 = false;
        } else
        {
            rotate1 = true;
        }
        // The barcode is placed at the area's start corner, with xa as the SDK's alignment flag.
        // The end corner, yAlign and start_x/start_y are not passed.
        ane.zpBarcode(bType, linewidth, rotate1, height, area_start_x, area_start_y, text, xa);
    }

    @Override
    public void drawQrCode(int start_x, int start_y, String text, PRotate rotate, int ver, int lel)
    {
        // ver and lel fill the same zpBarcode2 slots as qrm and qru in the five-argument
        // drawQrCode. Rotation is not applied.
        ane.zpBarcode2(start_x, start_y, ver, lel, text);
    }

    @Override
    public void drawQrCode(int area_start_x, int area_start_y, int area_end_x, int area_end_y,
                           PAlign xAlign, PAlign yAlign, int start_x, int start_y, String text,
                           PRotate rotate, int ver, int lel)
    {
    }

    @Override
    public void drawGraphic(int start_x, int start_y, int bmp_size_x, int bmp_size_y, Bitmap bmp)
    {
        ane.graphics(start_x, start_y, bmp_size_x, bmp_size_y, bmp);
    }

    @Override
    public void drawGraphic(int area_start_x, int area_start_y, int area_end_x, int area_end_y,
                            PAlign xAlign, PAlign yAlign, int start_x, int start_y,
                            int bmp_size_x, int bmp_size_y, Bitmap bmp)
    {
        // Centers the bitmap in the area, then adds the start offsets. Example: an area from 0 to
        // 200 with a 100-wide bitmap and start_x 10 gives x = 10 + 50 = 60. xAlign and yAlign do
        // not change the result.
        ane.graphics(area_start_x + start_x + (area_end_x - area_start_x - bmp_size_x) / 2,
                area_start_y + start_y + (area_end_y - area_start_y - bmp_size_y) / 2,
                bmp_size_x, bmp_size_y, bmp);
    }

    @Override
    public void feed()
    {

    }

    @Override
    public int calcStringWidth(String content, int fontSize)
    {
        // Width starts at 1. Sizes below 29 use the 16-dot scale and larger sizes the 32-dot
        // scale. Each character accepted by isChinese adds twice its Chinese point size, and any
        // other character adds twice its Latin size. Example: "ab" plus one Chinese character at
        // size 20 gives 1 + 16 + 16 + 32 = 65. An empty string returns 1.
        int textWidth = 1;
        int fontRealSize = 16;
        if (fontSize < 29)
        {
            fontRealSize = 16;
        } else
        {
            fontRealSize = 32;
        }
        int nfontPointSizeCHN = 0;
        int nfontPointSizeEng = 0;
        if (fontRealSize == 16)
        {
            nfontPointSizeCHN = 16;
            nfontPointSizeEng = 8;
        } else if (fontRealSize == 32)
        {
            nfontPointSizeCHN = 32;
            nfontPointSizeEng = 16;
        }
        char[] textArray = content.toCharArray();
        for (int i = 0; i < textArray.length; i++)
        {
            if (isChinese(textArray[i]))
            {
                textWidth = textWidth + nfontPointSizeCHN * 2;
            } else
            {
                textWidth = textWidth + nfontPointSizeEng * 2;
            }
        }
        return textWidth;
    }

    @Override
    public int calcStringHeight(String content, int fontSize)
    {
        // Height is the tallest single character, not a sum. An empty string gives 0, "ab" at size
        // 20 gives 16, and any Chinese character at that size lifts the result to 32.
        int textHeight = 0;
        int fontRealSize = 16;
        if (fontSize < 29)
        {
            fontRealSize = 16;
        } else
        {
            fontRealSize = 32;
        }
        int nfontPointSizeCHN = 0;
        int nfontPointSizeEng = 0;
        if (fontRealSize == 16)
        {
            nfontPointSizeCHN = 16;
            nfontPointSizeEng = 8;
        } else if (fontRealSize == 32)
        {
            nfontPointSizeCHN = 32;
            nfontPointSizeEng = 16;
        }
        char[] textArray = content.toCharArray();
        for (int i = 0; i < textArray.length; i++)
        {
            int height = 0;
            if (isChinese(textArray[i]))
            {
                height = nfontPointSizeCHN * 2;
            } else
            {
                height = nfontPointSizeEng * 2;
            }

            if (height > textHeight)
            {
                textHeight = height;
            }
        }
        return textHeight;
    }

    @Override
    public void drawWatermark(String content, int x, int y, int transparency, int rotary, int fontsize)
    {
        ane.drawWatermark(content, x, y, transparency, rotary, fontsize);
    }

    @Override
    public String printerStatus()
    {

        return null;
    }

    @Override
    public int getFontSizeBySize(int fontSize)
    {
        // Returns the first SDK font code, and getFontNameBySize returns the second one as a
        // string. drawText branches on the pairs 55/1 (size 28) and 16/0 (size 36). Sizes other
        // than 20, 28 and 36 yield 0 here.
        int fontName = 0;
        if (fontSize == 20)
        {
            fontName = 24;
        } else if (fontSize == 28)
        {
            fontName = 55;
        } else if (fontSize == 36)
        {
            fontName = 16;
        }
        return fontName;
    }

    @Override
    public String getFontNameBySize(int fontSize)
    {
        // The default "0" means unmapped sizes share the size-36 code, but they pair with 0 from
        // getFontSizeBySize, not 16.
        String fontCode = "0";
        if (fontSize == 20)
        {
            fontCode = "2";
        } else if (fontSize == 28)
        {
            fontCode = "1";//55
        } else if (fontSize == 36)
        {
            fontCode = "0";//16
        }
        return fontCode;
    }

    /**
     * 连接蓝牙线程
     */
    private class ConnectThread extends Thread
    {
        /**
         * Only deviceMac is used when opening. deviceName is kept alongside it.
         */
        private String deviceName;
        private String deviceMac;

        public ConnectThread(String name, String address)
        {
            deviceName = name;
            deviceMac = address;
        }

        @Override
        public void run()
        {
            // Posts CONNECT_START before the attempt and CONNECT_FINISH with the Boolean result
            // after it, so the handler sees both messages in order while the open runs on this
            // thread.
            printerHandler.obtainMessage(Constant.CONNECT_START).sendToTarget();
            op = true == OpenPrinter(deviceMac);
            printerHandler.obtainMessage(Constant.CONNECT_FINISH, op).sendToTarget();
        }
    }
}
