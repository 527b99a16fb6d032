/*
 * Adapts the generic BasePrinter drawing API to the zqprinter label driver held in prn. connect
 * reports its outcome through printerHandler. Most drawing calls shift their coordinates up and to
 * the left by PAGE_OFFSET and PAGE_OFFSET_Y before passing them to the driver. Generic font sizes
 * are turned into a driver font name and size code, and the same mapping is used to measure text.
 * The box-aligned overloads work out a position inside a rectangle and then call the point-based
 * overloads.
 */
package com.galnotra.ame;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.galnotra.base.BasePrinter;
import com.galnotra.base.IBasePrinter;

import zqlabel.zqprinter;

public class AMEPrinter extends BasePrinter {
	/**
	 * Created in the constructor and used by every driver call, so it is never null after
	 * construction.
	 */
	private zqprinter prn = null;
	/**
	 * Set only from the result of connect and cleared by disconnect; isConnected returns this flag
	 * without asking the device.
	 */
	private boolean connected = false;
	
	//这里需要减去该偏移量。即向左上交叉位移下列像素数量
	private static final int PAGE_OFFSET = 24;
	/**
	 * Subtracted in drawBorder, drawLine, drawText, drawBarCode and the inverse box, but not in
	 * drawQrCode or drawGraphic; for example, a point (100, 100) reaches the driver as (76, 68).
	 */
	private static final int PAGE_OFFSET_Y = 32;
	
	public AMEPrinter(Context context, Handler printerHandler) {
		super(context, printerHandler);
		prn = new zqprinter();
	}
	
	@Override
	public void connect(String name, String address) {
		int ret =  prn.prn_Connect(address);
		// A driver return of 0 counts as connected; the handler then receives message 65280, and
		// any other result sends 255.
		connected = (ret ==  0);
		if(connected)
        {
        	// 连接成功
        	printerHandler.obtainMessage(65280).sendToTarget();
        }
        else
        {
        	// 连接失败
        	printerHandler.obtainMessage(255).sendToTarget();
        }
	}

	@Override
	public void disconnect() {
		if(prn != null)
		{
			prn.prn_DisConnect();
		}
		
		// Cleared even when there is no driver instance to disconnect.
		connected = false;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public String printerStatus() {
		return "test";
	}

	@Override
	public void feed() {

	}

	@Override
	public void pageSetup(int x, int y, int pageWidth, int pageHeight)
	{
		// The driver receives height before width; x and y are not passed.
		prn.prn_PageSetup(pageHeight, pageWidth);
	}

	@Override
	public void print() {
		prn.prn_PagePrint(0);
	}
	
	@Override
	public void print(IBasePrinter.PRotate printRotate) {
		// Always sends 1 to the driver, whatever value printRotate holds; the plain print sends 0.
		prn.prn_PagePrint(1);
	}
	
	
	/**
	 * <p><b>drawBorder</b></p>
	 *
	 * * <pre>
	 * <b>功能描述：</b>绘制边框
	 *
	 * </pre>
	 */
	@Override
	public void drawBorder(int Linewidth, int start_x,
			int start_y, int end_x, int end_y) {
		// The four segments are the top, right, bottom and left edges, all drawn with the same
		// line width.
		prn.prn_DrawLine(Linewidth, start_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, end_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y);
		prn.prn_DrawLine(Linewidth, end_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, end_x - PAGE_OFFSET, end_y - PAGE_OFFSET_Y);
		prn.prn_DrawLine(Linewidth, start_x - PAGE_OFFSET, end_y - PAGE_OFFSET_Y, end_x - PAGE_OFFSET, end_y - PAGE_OFFSET_Y);
		prn.prn_DrawLine(Linewidth, start_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, start_x - PAGE_OFFSET, end_y - PAGE_OFFSET_Y);
	}

	@Override
	public void drawLine(int linewidth, int start_x, int start_y,
			int end_x, int end_y) {
		prn.prn_DrawLine(linewidth, start_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, end_x - PAGE_OFFSET, end_y - PAGE_OFFSET_Y);
		
	}

	@Override
	public void drawText(int start_x, int start_y, String inputString,
			int FontSize, int Bold, int Inverse, int UnderLine,
			int DeleteLine, IBasePrinter.PRotate rotate) {
		
		// The enum's ordinal is passed straight to the driver as the rotation code, so the order
		// of PRotate constants matters.
		int printRotate = rotate.ordinal();
		
		// -- 将通用字体大小转化为AME打印字体大小
		String fontName = getFontNameBySize(FontSize);
		// For example, 36 maps to font "24" with size code 17, and 28 maps to font "32" with size
		// code 0.
		int fontSize = getFontSizeBySize(FontSize);
		// Passes Bold, UnderLine and Inverse in that order.
		prn.prn_DrawText(start_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, inputString, fontName, fontSize, printRotate, Bold, UnderLine,  Inverse);
	}

	@Override
	public void drawText(int start_x, int start_y, int end_x, int end_y,
			IBasePrinter.PAlign alignx, IBasePrinter.PAlign aligny, int pos_x, int pos_y,
			String inputString, int FontSize, int Bold, int Inverse,
			int UnderLine, int DeleteLine, IBasePrinter.PRotate rotate) {
		int indexStart = getNextLineIndex(inputString, start_x, end_x, FontSize);
		// A negative index takes the single-line path; any other value splits the string at that
		// index into two lines.
		if(indexStart < 0){
			// The box is inset by pos_x on both sides and by pos_y on top and bottom before
			// alignment; the offsets are subtracted later, inside the point-based drawText.
			pos_x = calcX(start_x + pos_x, end_x - pos_x, FontSize, inputString, alignx);
			pos_y = calcY(start_y + pos_y, end_y - pos_y, FontSize, inputString, aligny);
			// For inverse text, the glyphs are drawn normally and the whole box is then inverted
			// with prn_DrawInverseLine.
			if(Inverse > 0){
				drawText(pos_x, pos_y, inputString,FontSize, Bold, 0, UnderLine, DeleteLine, rotate);
				prn.prn_DrawInverseLine(start_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, end_x - PAGE_OFFSET, end_y - PAGE_OFFSET_Y);
			}else{
				drawText(pos_x, pos_y, inputString,FontSize, Bold, Inverse, UnderLine, DeleteLine, rotate);
			}
		}else {
			String firstLine = inputString.substring(0,indexStart);
			String secondLine = inputString.substring(indexStart);
			// Each line gets half the box; for example, start_y 100 and end_y 200 give centerY
			// 150, so line one is aligned in 100+pos_y..150-pos_y and line two in
			// 150+pos_y..200-pos_y.
			int centerY = start_y + (end_y-start_y)/2;
			// 第一行
			int pos_x_first = calcX(start_x + pos_x, end_x - pos_x, FontSize, firstLine, alignx);
			int pos_y_first = calcY(start_y + pos_y, centerY - pos_y, FontSize, firstLine, aligny);
			// 第二行
			int pos_x_second = calcX(start_x + pos_x, end_x - pos_x, FontSize, secondLine, alignx);
			int pos_y_second = calcY(centerY + pos_y, end_y - pos_y, FontSize, secondLine, aligny);
			
			// In the two-line path, Inverse goes straight to each drawText call and no box
			// inversion is drawn.
			drawText(pos_x_first, pos_y_first, firstLine,FontSize, Bold, Inverse, UnderLine, DeleteLine, rotate);
			drawText(pos_x_second, pos_y_second, secondLine,FontSize, Bold, Inverse, UnderLine, DeleteLine, rotate);
		}
	}
	
	@Override
	public void drawBarCode(int start_x, int start_y, String content, IBasePrinter.PBarcodeType barcodetype, int linewidth, int height, IBasePrinter.PRotate rotate) {
		//linewidth 窄条码密流间隙
		int printRotate = rotate.ordinal();
		// The page offsets are applied and rotation is passed as the enum ordinal, as in drawText.
		prn.prn_DrawBarcode(start_x - PAGE_OFFSET, start_y - PAGE_OFFSET_Y, content, 4, printRotate,linewidth, height);
	}

	@Override
	public void drawBarCode(int start_x, int start_y, int end_x, int end_y,IBasePrinter.PAlign alignx, IBasePrinter.PAlign aligny, int pos_x, int pos_y, String content,IBasePrinter.PBarcodeType barcodetype, int linewidth, int height, IBasePrinter.PRotate rotate) {
		// A 20-character code in a box wider than 288 dots is centred as a 288-dot barcode; for
		// example, a box from 0 to 400 gives nX = 56. Otherwise the code is indented 20 dots, or
		// 40 when shorter than 20 characters, and every case moves down 20 dots.
		if(content.length() == 20 && (end_x - start_x > 288)){
			int nBarcodeWidth = 288;
			int nX = (end_x - start_x - nBarcodeWidth)/2;
			if(nX < 0)
				nX=0;
			drawBarCode(start_x + nX, start_y + 20, content, barcodetype, linewidth, height, rotate);
		}
		else{
				int nX = 20;
				if(content.length()<20)
					nX = 40;
				drawBarCode(start_x + nX, start_y + 20, content, barcodetype, linewidth, height, rotate);
		}
	}

	@Override
	public void drawQrCode(int start_x, int start_y, String content,IBasePrinter.PRotate rotate, int ver,int lel) {
		// Coordinates go through without page offsets, rotation is fixed at 0, and ver and lel
		// fill the two numeric slots that drawBarCode uses for line width and height.
		prn.prn_DrawBarcode(start_x, start_y, content, 19, 0, ver, lel);
	}

	@Override
	public void drawQrCode(int start_x, int start_y, int end_x, int end_y,IBasePrinter.PAlign alignx, IBasePrinter.PAlign aligny, int pos_x, int pos_y,String content, IBasePrinter.PRotate rotate, int ver, int lel) {
		
	}
	
	@Override
	public void drawWatermark(String content, int start_x, int start_y, int density, int width, int height)
	{
		
	}
	
	@Override
	public void drawGraphic(int start_x, int start_y, int width, int height, Bitmap map) {
		// Only the position and bitmap reach the driver, and no page offsets are applied.
		prn.prn_PrintBitmap(start_x, start_y, map);
	}

	@Override
	public void drawGraphic(int start_x, int start_y, int end_x, int end_y,IBasePrinter.PAlign alignx, IBasePrinter.PAlign aligny, int pos_x, int pos_y, int width,int height, Bitmap map) {
		int ImgWidth = map.getWidth();
        int ImgHeight = map.getHeight();
		
        //对于图片而言，居中，进行1/2运算。不够精确，但是充分利用坐标点特性，简化代码
        pos_x = start_x + pos_x + (end_x - start_x - ImgWidth)/2;
        pos_y = start_y + pos_y + (end_y - start_y - ImgHeight)/2;
				
		prn.prn_PrintBitmap(pos_x, pos_y, map);
	}
	
	
	@Override
	public int calcStringWidth(String printTextString, int FontSize) {
		String fontName = getFontNameBySize(FontSize);
		int fontSize = getFontSizeBySize(FontSize);
		
		// These defaults also cover font "5", which has no branch of its own.
		int nfontPointSizeCHN = 24;
		int nfontPointSizeEng = 12;
		
		if("32".equals(fontName)){
			nfontPointSizeCHN = 32;
			nfontPointSizeEng = 16;
		}
		else if("24".equals(fontName)){
			nfontPointSizeCHN = 24;
			nfontPointSizeEng = 12;
		}
		else if("55".equals(fontName)){
			nfontPointSizeCHN = 16;
			nfontPointSizeEng = 8;
		}
		char[] Charbyte = printTextString.toCharArray();
		// Starts at 1, so an empty string measures 1 dot wide.
		int row_width = 1;
		// The high nibble of the size code sets horizontal magnification; for example, 36 gives
		// font "24" and code 17, so the factor is 2 and "AB中" measures 1 + 12·2 + 12·2 + 24·2 =
		// 97.
		int x_magnification = (fontSize >> 4) + 1;
		for(int i=0;i<printTextString.length();i++)
		{
			if(isChinese(Charbyte[i]))
				row_width += nfontPointSizeCHN * x_magnification;
			else
				row_width += nfontPointSizeEng * x_magnification;
		}
		return row_width;
	}

	@Override
	public int calcStringHeight(String printTextString, int FontSize) {
		String fontName = getFontNameBySize(FontSize);
		int fontSize = getFontSizeBySize(FontSize);
		
		int nfontPointSizeCHN = 24;
		int nfontPointSizeEng = 12;
		
		// Unlike the width table, fonts "32" and "24" give non-Chinese characters the full cell
		// height.
		if("32".equals(fontName)){
			nfontPointSizeCHN = 32;
			nfontPointSizeEng = 32;
		}
		else if("24".equals(fontName)){
			nfontPointSizeCHN = 24;
			nfontPointSizeEng = 24;
		}
		else if("55".equals(fontName)){
			nfontPointSizeCHN = 16;
			nfontPointSizeEng = 8;
		}
		else if("5".equals(fontName)){
			nfontPointSizeCHN = 12;
			nfontPointSizeEng = 12;
		}
		char[] Charbyte = printTextString.toCharArray();
		// The height is the tallest character in the string, not a sum, so an empty string gives
		// 0.
		int row_height = 0;
		// The low nibble sets vertical magnification; for example, 28 gives font "32" and code 0,
		// so the factor is 1 and the height is 32.
		int y_magnification = (int)((( fontSize) & 0xF)+1);
		for(int i=0;i<printTextString.length();i++)
		{
			if(isChinese(Charbyte[i]))
			{
				if(nfontPointSizeCHN*y_magnification > row_height)
					row_height = nfontPointSizeCHN*y_magnification;
			}
			else{
				if(nfontPointSizeEng*y_magnification > row_height)
					row_height = nfontPointSizeEng*y_magnification;
			}
		}
		return row_height;
	}

	@Override
	public String getFontNameBySize(int fontSize) {
		int nFont = 0;
		switch(fontSize){
		case 36: nFont = 24;
			break;
		case 28: nFont = 32;
			break;
		case 20: nFont = 5;
			break;
		// Every size other than 36, 28 and 20 uses font "55".
		default: nFont = 55;
		}
		
		String printFontName =  String.valueOf(nFont);
		return printFontName;
	}
	
	@Override
	public int getFontSizeBySize(int fontSize) {
		int printFontSize = 0;
		switch(fontSize){
				case 36: printFontSize = 17;
					break;
				case 28: printFontSize = 0;
					break;
				case 20: printFontSize = 1;
					break;
				// Unlisted sizes get code 17, the same as 36, so they measure at double scale in
				// both directions.
				default: printFontSize = 17;
		 }
		return printFontSize;
	}
}
