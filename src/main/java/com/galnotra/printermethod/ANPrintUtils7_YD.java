/*
 * Lays out and prints one fixed-size shipping slip on an abstract IBasePrinter, with every
 * position taken from the pixel constants below. doPrint sets up a 600x720 page, then draws the
 * outer border, two full-width separators, five content rows and a barcode, and finally calls
 * print to emit the page. Each row method finds its own top edge by adding row_height entries to
 * top_left_y, so all rows shift together when a height changes. The static pType, set through
 * setPrinterType, decides how the QR code in row four is drawn and is shared by every later call
 * to doPrint.
 */
package com.galnotra.printermethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.galnotra.base.IBasePrinter;
import com.galnotra.base.IBasePrinter.PAlign;
import com.galnotra.base.IBasePrinter.PBarcodeType;
import com.galnotra.base.IBasePrinter.PRotate;
import com.galnotra.base.IBasePrinter.PrintManufacturer;

public class ANPrintUtils7_YD {
	public static final int fontSizeBig = 36;
	public static final int fontSizeMid = 28;
	public static final int fontSizeSmall = 20;
	public static final int sp_fontSizeBig = 24;
	
	private static final int margin_horizontal = 24;
	private static final int margin_vertical = 32;
	private static final int row2_sep1_x = 296;
	private static final int row1_sep1_x = 368;
	private static final int row1_icon_width = 344;
	private static final int row2_icon_width = 272;
	private static final int char_width = 24;
	
	private static final int line_width_border = 2;
	private static final int line_width_separator = 1;
	
	
	private static final int page_width = 600;
	private static final int page_height = 720;
	private static final int border_width = 552;
	private static final int border_height = 656;
	/**
	 * Heights of the five content rows from top to bottom. They sum to 656, which equals
	 * border_height, so the last row ends exactly at bottom_left_y (32 + 656 = 688).
	 */
	private static final int[] row_height = new int[]{64,200,144,168,80};
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	/**
	 * 24 + 552 = 576. This is the right edge used by the border, by the separators (600 - 24) and
	 * by every text area that runs to bottom_right_x.
	 */
	private static final int top_right_x = top_left_x + border_width;
	private static final int top_right_y = top_left_y;
	private static final int bottom_left_x = top_left_x;
	private static final int bottom_left_y = top_left_y + border_height;
	private static final int bottom_right_x = top_right_x;
	private static final int bottom_right_y = bottom_left_y;
	
	/**
	 * 32 + 64 + 200 + 144 + 168 + 80 = 688, the bottom of row five and of the drawn border.
	 */
	static int frist_bottom_right_y=top_left_y+row_height[0]+row_height[1]+row_height[2]+row_height[3]+row_height[4];
	static int second_top_left_y=frist_bottom_right_y+64;
	static int second_bottom_right_y=second_top_left_y+288;
	private static final int MULTIPLE = 8;
	
	/**
	 * Defaults to JQ. Only the ZP value changes behaviour, in drawRow4Content, so setPrinterType
	 * must be called before doPrint for the bitmap QR branch to apply.
	 */
	private static PrintManufacturer pType = PrintManufacturer.JQ;
	
	public static void doPrint(Context context, IBasePrinter iPrinter, PrintSignDataBean bean) {
		//*** 名幅，高，参数是打印单张纸的大小，根据不同的打印机设置不同的参数
		iPrinter.pageSetup(0, 0, page_width, page_height);
		//第一联打印
		//绘制边框和分割线
		drawBorder(iPrinter);
		
		drawHorizontalSeparator(iPrinter);
		//绘制各行内容
		
		
		drawRow1Content(context, iPrinter,"留存联");
		
		// The receiver gets two phone fields, and drawRow2Content merges them into a single
		// printed line.
		drawRow2Content(iPrinter,bean.send_man, bean.send_man_tel, bean.send_man_address, bean.sign_man, bean.sign_man_tel, bean.sign_man_address,bean.getRECEIVE_TELEPHONE());
		
		drawRow3Content(iPrinter,bean.paymentMoney, bean.agencyMoney, bean.baoJiaMoney);
		
		drawRow4Content(iPrinter,bean.goods, bean.piece, context, bean.remark);
		
		drawRow5Content(iPrinter,bean.getPRINT_TIME());
				
		// The barcode is drawn after the row content. It shares the left part of row three with no
		// separator between them.
		drawBarcodeContent(iPrinter, bean.ewbNo);
		
		//开始打印
		iPrinter.print();
	}

	//********* 判断打印机类型做不同的处理
		   public static void setPrinterType(PrintManufacturer type) {
			   pType = type;
		   }
		   private static Bitmap getBitmap(Context context) {
			   Bitmap bm =BitmapFactory.decodeResource(context.getResources(), R.drawable.qr_code);
		   	return bm;
		   }

		//绘制边框
		private static void drawBorder(IBasePrinter iPrinter) {
			// The border runs from (16, 96) to (576, 688). It starts below row one's 64 pixels, so
			// the copy label and address text in row one sit outside the box.
			iPrinter.drawBorder(2, top_left_x-8, top_left_y+row_height[0], bottom_right_x, frist_bottom_right_y);
			
		}
		
		
		//绘制横向分割线
		private static void drawHorizontalSeparator(IBasePrinter iPrinter) {
			//第一条分割线
			int temp = top_left_y+row_height[0]+row_height[1];
			// Both separators start 8 pixels left of the margin, at x = 16, to meet the border's
			// left edge at top_left_x - 8.
			int start_x = margin_horizontal-8;//分割线起始x
			int end_x = page_width - margin_horizontal;//分割线结束x
			// The first separator falls at y = 32 + 64 + 200 = 296, between row two and row three.
			iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
			//第二条分割线
			temp += row_height[2]+row_height[3];
			// 296 + 144 + 168 = 608, so the second separator divides row four from row five. Rows
			// three and four have no line between them.
			iPrinter.drawLine(line_width_border, start_x, temp, end_x, temp);
		}
		
		//绘制竖向分割线
		private static void drawVerticalSeparator(IBasePrinter iPrinter) {
			//第一条分割线
			int row1_start_y = top_left_y+row_height[0];
			int row1_end_y = row1_start_y+row_height[1]+row_height[2];
			iPrinter.drawLine(line_width_separator, row1_sep1_x, row1_start_y, row1_sep1_x, row1_end_y);
		}
		
		//绘制第一行的内容：业务模式
		private static void drawRow1Content(Context context, IBasePrinter iPrinter, String businessModeStr) {
			int business_area_start_x= 368;
			int business_area_start_y= 8;
			int business_area_end_x = bottom_right_x;
			int business_area_end_y = business_area_start_y+80;
			//这里记录网址的y大小
			int net_address_start_y = margin_vertical*2;
			// The address band spans y = 64 to 96 (64 + 64/2). It overlaps the lower part of the
			// label box above it, which ends at 88.
			int net_address_end_y = net_address_start_y+row_height[0]/2;
			int reverse = 0;
			iPrinter.drawText(business_area_start_x, business_area_start_y, business_area_end_x, business_area_end_y,  
					PAlign.CENTER, PAlign.CENTER, 0, 0, businessModeStr,fontSizeMid, 1, reverse, 0, 0, PRotate.Rotate_0);
			//绘制网址
			iPrinter.drawText(business_area_start_x, net_address_start_y, business_area_end_x, net_address_end_y,  
					PAlign.CENTER, PAlign.CENTER, 0, 0, "www.courier.example",fontSizeSmall, 1, reverse, 0, 0, PRotate.Rotate_0);
		}
		
		
		//绘制第二行的内容：委托人信息，收件人信息
		private static void drawRow2Content(IBasePrinter iPrinter, String sender, String senderTel, String sendAddress, String receiver, String receiverTel, String receiveAddress,String receiverTel2) {
			//参数设置
			int row2_area_start_x=24;
			int row2_area_start_y=top_left_y+row_height[0];
			int row2_area_end_x=bottom_right_x;
			int row2_area_end_y=row2_area_start_y+row_height[1];
			
			// Integer division gives 200 / 7 = 28. Sender name, phone, receiver and receiver phone
			// each get one 28-pixel band, the sender address gets two, and the receiver address
			// takes the remaining 296 - 236 = 60 pixels.
			int space=row_height[1]/7;
			iPrinter.drawText(row2_area_start_x, row2_area_start_y, row2_area_end_x, row2_area_start_y+space,  PAlign.START, PAlign.CENTER, 0, 0, "委托人："+sender,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
			// The sender phone sits on the sender-name band, starting at x = 28*2 + 296 = 352.
			iPrinter.drawText(space*2+row2_sep1_x, row2_area_start_y, row2_area_end_x, row2_area_start_y+space,  PAlign.START, PAlign.CENTER, 0, 0, "电话："+senderTel,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
			iPrinter.drawText(row2_area_start_x, row2_area_start_y+space, row2_area_end_x, row2_area_start_y+space*3,  PAlign.START, PAlign.CENTER, 0, 0, "地址:"+sendAddress,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
			iPrinter.drawText(row2_area_start_x, row2_area_start_y+space*3, row2_area_end_x, row2_area_start_y+space*4,  PAlign.START, PAlign.CENTER, 0, 0, "收件人："+receiver,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
			
			String tel="";
			
			// Both numbers present prints "a/b". If only one is non-empty, that one prints alone.
			// If neither is, the label prints with an empty value.
			if(StringUtil.isNotEmpty(receiverTel)&&StringUtil.isNotEmpty(receiverTel2)){
				tel=receiverTel+"/"+receiverTel2;
			}else if(StringUtil.isNotEmpty(receiverTel)){
				tel=receiverTel;
			}else if(StringUtil.isNotEmpty(receiverTel2)){
				tel=receiverTel2;
			}
			
			iPrinter.drawText(row2_area_start_x, row2_area_start_y+space*4, row2_area_end_x,row2_area_start_y+ space*5, PAlign.START, PAlign.CENTER, 0, 0, "电话："+tel,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
			iPrinter.drawText(row2_area_start_x, row2_area_start_y+space*5, row2_area_end_x, row2_area_end_y,  PAlign.START, PAlign.CENTER, 0, 0, "地址:"+receiveAddress,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		}
		
		
		//绘制第三行内容：运输费用相关信息
		private static void drawRow3Content(IBasePrinter iPrinter, String paymentMoney, String agencyMoney,String baoJiaMoney) {
			
				int row3_area_start_y=top_left_y+row_height[0]+row_height[1];
				int row3_area_end_y=row3_area_start_y+row_height[2];
				int row2_area_end_x=bottom_right_x;
				// (440 - 296) / 3 = 48 pixels per line. The three money lines start at x = 320,
				// right of the barcode area.
				int space=(row3_area_end_y-row3_area_start_y)/3;
				iPrinter.drawText(320, row3_area_start_y, row2_area_end_x, row3_area_start_y+space, PAlign.START, PAlign.CENTER, 0, 0, "到付款："+paymentMoney,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
				iPrinter.drawText(320, row3_area_start_y+space, row2_area_end_x, row3_area_start_y+space*2, PAlign.START, PAlign.CENTER, 0, 0, "代收货款："+agencyMoney,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
				iPrinter.drawText(320, row3_area_start_y+space*2, row2_area_end_x, row3_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, "保价金额："+baoJiaMoney,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		}
		
		
		//绘制第四行内容：件数，物品名称，备注，二维码
		private static void drawRow4Content(IBasePrinter iPrinter, String goodsName, String total, Context context, String remark) {
		
				int row4_area_start_x=24;
				int row4_area_start_y=top_left_y+row_height[0]+row_height[1]+row_height[2];
				int row4_area_end_y=row4_area_start_y+row_height[3];
				// 168 / 3 = 56 per line. These three text lines stop at x = 296, where the
				// vertical character column begins.
				int space=row_height[3]/3;
				iPrinter.drawText(row4_area_start_x, row4_area_start_y, 296, row4_area_start_y+space, PAlign.START, PAlign.CENTER, 0, 0, "件数："+total,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
				iPrinter.drawText(row4_area_start_x, row4_area_start_y+space, 296, row4_area_start_y+space*2, PAlign.START, PAlign.CENTER, 0, 0, "物品名称："+goodsName,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
				iPrinter.drawText(row4_area_start_x, row4_area_start_y+space*2, 296, row4_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, "备注:"+remark,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
				
				//绘制下单查询的那一列
				String[] content = new String[]{"下","单","查","询","咨","询"};
				int temp = row4_area_start_y;
				// 168 / 6 = 28. The six single characters stack in the 24-pixel-wide strip between
				// x = 296 and 320 and fill the whole row height.
				int unit = row_height[3]/6;
				for(int i = 0; i < content.length; i++) {
					iPrinter.drawText(296, temp, 320, temp+unit, PAlign.CENTER, PAlign.START, 0, 0, content[i],fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
					temp += unit;
				}
				
				//绘制二维码
				if(pType == PrintManufacturer.ZP) {
					//使用图片资源绘制二维码
					iPrinter.drawGraphic(320, row4_area_start_y-24, 160, 160, getBitmap(context));
				} else {
					iPrinter.drawQrCode(320, row4_area_start_y-24, "http://weixin.qq.com/r/hUx5YXPEcC4PrTcC9xmX", PRotate.Rotate_0, 2, 0);
				}

		}
		
		
		//绘制第五行内容：注意事项，打印时间等
		private static void drawRow5Content(IBasePrinter iPrinter, String printTime) {
			//*** 打印现在的时间，加个判空处理，保证打印出来的都是完整的东西
			int row5_area_start_x=24;
			int row5_area_start_y=top_left_y+row_height[0]+row_height[1]+row_height[2]+row_height[3];
			int row5_area_end_x=bottom_right_x;
			int row5_area_end_y=row5_area_start_y+row_height[4];
			int space=row_height[4]/2;
			// When no print time is supplied, the current date-hour string is used, so the footer
			// never ends with a blank time.
			String s = StringUtil.isEmpty(printTime)? DateUtil.getYearMonthDayHourStr() : printTime;
			iPrinter.drawText(row5_area_start_x, row5_area_start_y, row5_area_end_x, row5_area_start_y+space, PAlign.START, PAlign.CENTER, 0, 0, "签收前请查验货物，您的签名意味着货物已正常签收",fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
			iPrinter.drawText(row5_area_start_x, row5_area_start_y+space, row5_area_end_x, row5_area_end_y, PAlign.START, PAlign.CENTER, 0, 0, "关注示例快运微信号评价服务  "+s,fontSizeSmall, 1, 0, 0, 0, PRotate.Rotate_0);
		}
		
		//绘制条形码
		private static void drawBarcodeContent(IBasePrinter iPrinter, String subCodeStr) {
			int barcode_height = 80;
			int bar_margin = 16;
			int area_start_x = 24;
			
			//取的画条形码的第三行的开始y
			int area_start_y = top_left_y+row_height[0]+row_height[1];
			// The barcode area spans x = 24 to 320 and y = 296 to 440, which is the left side of
			// row three.
			int area_end_x =area_start_x + row2_sep1_x; 
			int area_end_y = area_start_y + row_height[2];
			 
			//画图的y
			int acrcode_start_y=area_start_y+bar_margin;
			// 296 + 16 + 80 + 16 = 408. The readable code text is placed in the band from 408 to
			// 440, below the 80-pixel-tall bars that start at 312.
			int text_y = area_start_y + bar_margin + barcode_height + bar_margin;
			 
			iPrinter.drawText(area_start_x, text_y, area_end_x, area_end_y,  PAlign.CENTER, PAlign.CENTER, 0, acrcode_start_y, subCodeStr,fontSizeSmall, 0, 0, 0, 0, PRotate.Rotate_0);
			// subCodeStr must not be null, because replace is called on it. Spaces are removed
			// only from the encoded barcode value; the text line above still shows the string as
			// given.
			iPrinter.drawBarCode(area_start_x, area_start_y, area_end_x, area_end_y, PAlign.START, PAlign.START, 0, acrcode_start_y, subCodeStr.replace(" ", ""), PBarcodeType.CODE128, 1, barcode_height, PRotate.Rotate_0);
		}

}
