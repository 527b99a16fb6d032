/*
 * Drives a Bluetooth printer through one static connection and one static command buffer, so only
 * one printer and one page can be handled at a time. zpOpen connects an RFCOMM socket and keeps
 * its streams. zpPageCcreate starts a page, and the text, barcode, box, line, watermark and
 * graphics methods each append command lines to sb. zpPagePrint then sends the whole buffer as
 * GB2312, polls the printer status and empties sb. zpClose flushes and releases the streams and
 * the socket.
 */
package renvaRex.anSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

public class renvaRex_2 {

	public renvaRex_2() {}
	/**
	 * Each failure overwrites this and nothing resets it on success, so it holds the last error
	 * seen, not necessarily one from the latest call.
	 */
	public static String ErrorMessage = "No_Error_Message";
	/** 
	* 蓝牙打印
	*/
	private static OutputStream myOutStream = null;
	private static InputStream myInStream = null;
	private static BluetoothSocket mySocket = null;
	private static BluetoothAdapter myBluetoothAdapter;
	private static BluetoothDevice myDevice; 
	
	public static boolean zpOpen(BluetoothAdapter bluetoothAdapter,BluetoothDevice btDevice){
		return SPPOpen(bluetoothAdapter,btDevice);
	}
	
	private static boolean SPPOpen(BluetoothAdapter bluetoothAdapter,BluetoothDevice btDevice) {
			myBluetoothAdapter =bluetoothAdapter;
	        boolean mPermanentError = false;
	               
	        myDevice = btDevice;
	        
	        if(!myBluetoothAdapter.isEnabled()) {
	        	ErrorMessage = "蓝牙适配器没有打开";
	        	return false;
	        }
	        
	        try {
	            // Reflection calls createRfcommSocket(int) with channel 1; any reflection failure
	            // leaves mySocket null and returns false before a connect is tried.
	            Method m = myDevice.getClass().getMethod("createRfcommSocket", new Class[] { Integer.TYPE });
	            mySocket = (BluetoothSocket)m.invoke(myDevice, new Object[]{ Integer.valueOf(1)});
	        } catch (SecurityException se) {
	            mySocket = null;
	            ErrorMessage = "蓝牙端口错误";
	            return false;
	        } catch (NoSuchMethodException e) {
	            mySocket = null;
	            ErrorMessage = "蓝牙端口错误";
	            return false;
	        } catch (IllegalArgumentException e) {
	        	  mySocket = null;
	              ErrorMessage = "蓝牙端口错误";
	              return false;
			} catch (IllegalAccessException e) {
				mySocket = null;
	            ErrorMessage = "蓝牙端口错误";
	            return false;
			} catch (InvocationTargetException e) {
				mySocket = null;
	            ErrorMessage = "蓝牙端口错误";
	            return false;
			}
	        
	        
	 
	        try {
	            // On a failed connect the exception's localized message becomes ErrorMessage.
	            mySocket.connect();
	        } catch (IOException e) {
	        	ErrorMessage = e.getLocalizedMessage();
	            mySocket = null;
	            return false;
	        }
	 
	        // Failing to get either stream marks a permanent error; SPPClose then releases the
	        // connected socket and whichever stream was obtained.
	        try {
	        	myOutStream = mySocket.getOutputStream();
	        } catch (IOException e) {
	        	myOutStream = null;
	            mPermanentError = true;
	        }
	 
	        try {
	            myInStream = mySocket.getInputStream();
	        } catch (IOException e) {
	        	myInStream = null;
	            mPermanentError = true;
	        }
	 
	        if ( mPermanentError ) {
	        	SPPClose();
	            return false;
	        }
	        
	        
	        return true;
	}
	
	public static void zpClose(){
		SPPClose();
	}
	//关端口
	private static boolean SPPClose() {
		//先停一下才好后续的动作
         try {
			// With the 200 ms sleep at the end, every close blocks the calling thread for at least
			// 1.2 seconds.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {}
         
		if ( myOutStream != null ) {
			try {
				// Flushing before close pushes out any bytes still buffered; each step ignores its
				// own IOException so later resources are still closed.
				myOutStream.flush();
			} catch (IOException e) {}
			try {
				myOutStream.close();
			} catch (IOException e) {}
			myOutStream = null;
		}

		if ( myInStream != null ) {
			try {
				myInStream.close();
			} catch (IOException e) {}
			myInStream = null;
		}
		
		if ( mySocket != null ) {
			try {
				mySocket.close();
			} catch (IOException e) {}
			mySocket = null;
		}
		
		 try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
		
		return true;
	}
	
	/**
	 * Commands pile up here across calls until zpPagePrint clears it; every command line ends in
	 * "\n\r".
	 */
	static StringBuffer sb=new StringBuffer();
	static int mRealLine;//实际的行数
	public static void zpPageCcreate(int pageheight,int pagewidth){
		// For example, height 400 and width 576 give "! 0 200 200 400 1", then "PAGE-WIDTH 576",
		// then "GAP-SENSE", each on its own line.
		String page_crate="! 0 200 200 "+pageheight+" 1"+"\n\r"+"PAGE-WIDTH "+pagewidth;
		sb.append(page_crate+"\n\r");
		sb.append("GAP-SENSE"+"\n\r");
		
	}
	
	public static void zpText(int texfont_h,int texfont_size,int textX,int textY,String textdat){
		// Arguments are joined with single spaces, e.g. 24, 0, 10, 20, "Hi" give "TEXT 24 0 10 20
		// Hi".
		String  tex = "TEXT "+texfont_h+" "+texfont_size+" "+textX+" "+textY+" "+textdat;
		sb.append(tex+"\n\r");
		
	}
	//EAN8,EAN13,UPC,CODE39,CODE93,CODE128,CODABAR
	public enum BARCODE_TYPE {
		BARCODE_CODE128,BARCODE_CODE39, BARCODE_CODE93, BARCODE_CODABAR,BARCODE_EAN8,BARCODE_EAN13,BARCODE_UPC
	}
	public static void zpSetMag(int maxwidth, int maxheigh){
		String setmag = "SETMAG "+maxwidth+" "+maxheigh;
		sb.append(setmag+"\n\r");
		
	}
	/**
	 * These statics only carry zpBarcode's arguments into its command string during a single call.
	 */
	private static String types = null;
	
	private static int brwidths;
	private static boolean ratios;
	private static int brheighs;
	private static int brxs;
	private static int brys;
	private static String brdatas;
	private static  int xas;
	public static void zpBarcode(BARCODE_TYPE type,int brwidth,boolean ratio,int brheigh,int brx,int bry,String brdata,int xa){
		types = null;//类型
		brwidths = brwidth;//窄条宽度
		ratios = ratio;//宽窄条的比例
		brheighs =brheigh;//条形码的高度
		brxs = brx;//条形码的位置
		brys = bry;
		brdatas = brdata;//条形码的内容
		xas = xa;//左右显示效果
		
		// The enum name is mapped to the printer's type token, e.g. BARCODE_CODE128 gives "128"
		// and BARCODE_UPC gives "UPCE"; every constant is matched, so types is set.
		if("BARCODE_CODE128".equals(type.name())) {
			types ="128";//类型
		}else if("BARCODE_CODE39".equals(type.name())){
			types ="39";
		}else if("BARCODE_CODE93".equals(type.name())){
			types ="93";
		}else if("BARCODE_CODABAR".equals(type.name())){
			types ="CODABAR";
		}else if("BARCODE_EAN8".equals(type.name())){
			types ="EAN8";
		}else if("BARCODE_EAN13".equals(type.name())){
			types ="EAN13";
		}else if("BARCODE_UPC".equals(type.name())){
			types ="UPCE";
		}
		// ratio chooses the "VB " or "B " prefix; the ratio field in the command is always written
		// as 1.
		String cmd = ratios?"VB ":"B ";
		// xa 0 emits LEFT and any other value emits CENTER before the barcode line, e.g. CODE128,
		// width 2, ratio false, height 50, x 10, y 20, data "123", xa 0 give "LEFT" then "B 128 2
		// 1 50 10 20 123".
		if(xas ==0){
			 System.out.println("xas===>"+xas);
			sb.append("LEFT"+"\n\r");
			String tex = cmd+types+" "+brwidths+" "+1+" "+brheighs+" "+brxs+" "+brys+" "+brdatas;
			sb.append(tex+"\n\r");}
		else{
			sb.append("CENTER"+"\n\r");
			String tex = cmd+types+" "+brwidths+" "+1+" "+brheighs+" "+brxs+" "+brys+" "+brdatas;
			sb.append(tex+"\n\r");
		}
	}
	
	public static void zpBarcodePDF(int brdpfx,int brpdfy,int brwidth_tiny,int brheigh_tiny,int pdf_contain,int error_cd,String brdata){
		// The data goes on its own line between the header and the ENDPDF terminator.
		String  barcode = "BARCODE PDF-417 "+brdpfx+" "+brpdfy+" XD "+brwidth_tiny+" YD "+brheigh_tiny +" C "+ pdf_contain +" S "+ error_cd;
		sb.append(barcode+"\n\r");
		sb.append(brdata+"\n\r");
		sb.append("ENDPDF"+"\n\r");
	}
	public static void zpBarcode2(int qrx,int qry,int qrm,int qru,String qrdata) {
        // The data is sent prefixed with "HA," on its own line, and ENDQR closes the block.
        String barcode2 = "BARCODE QR "+qrx+" "+qry+" M "+qrm+" U "+qru;
        sb.append(barcode2+"\n\r");
        sb.append("HA,"+qrdata+"\n\r");
        sb.append("ENDQR"+"\n\r");
	}
	//绘制矩形框
	public static void zpBox(int x0,int y0,int x1,int y1,int width) {
		String box ="BOX "+x0+" "+y0+" "+x1+" "+y1+" "+width;//-----x0y0是起始点的位置，x1y1是结束点的位置，width线框模式。
		sb.append(box+"\n\r");
	}
	//绘制直线
	public static void zpLine(int line_x0,int line_y0,int line_x1,int line_y1,int line_width) {
		String line = "LINE "+line_x0+" "+line_y0+" "+line_x1+" "+line_y1+" "+line_width;//LINE x0y0 x1y1 width
		sb.append(line+"\n\r");
	}
	//反白实现绘制横线（黑色区域）
	public static void zpInverseLine(int x0,int y0,int x1,int y1,int width) {
		String inverseline ="INVERSE-LINE "+x0+" "+y0+" "+x1+" "+y1+" "+width;
		sb.append(inverseline+"\n\r");
	}
	//设置灰度、字体大小、字间距并绘制文本
	public static void drawWatermark(String text, int x, int y, int blackness, int w, int h) {
		// These lines end in "\r\n", unlike the "\n\r" used elsewhere.
		String str3 = String.format("BACKGROUND  %d\r\n", blackness);//BACKGROUND 打印密度
		String cmd = "BKT 24 0";//for watermark
		String _cmd = String.format("SETBOLD 1\r\nSETMAG %d %d\r\nSETSP 3\r\n", w, h);
		
		str3	= str3 + _cmd;
		sb.append(str3);
		// After the BKT text the magnification, bold, background and spacing are reset, so later
		// commands print normally.
		String str = String.format("%s  %d %d %s\r\nSETMAG 1 1\r\nSETBOLD 0\r\nBACKGROUND 0\r\nSETSP 0\r\n", cmd, x, y, text);
		sb.append(str);
	}
	//图片点阵打印
	public static void graphics(int x, int y, int width, int height, Bitmap bmp) {
		// The image size comes from the bitmap itself; each pixel becomes one bit.
		int w = bmp.getWidth(), h = bmp.getHeight();
		// Rows are rounded up to whole bytes, e.g. a width of 10 pixels needs 2 bytes per row.
		int byteCountW = (w + 7) / 8;
		int[] bmpData = new int[w * h];
		byte[] outData = new byte[byteCountW * h];
		// One int is read per pixel, so the bitmap is expected to use four bytes per pixel.
		bmp.copyPixelsToBuffer(IntBuffer.wrap(bmpData));
		for (int y2 = 0;y2 < h; ++y2) {
			for (int x2 = 0;x2 < w; ++x2) {
				int c = bmpData[y2 * w + x2];
				int r = (c >> 16) & 0xff;
				int g = (c >> 8) & 0xff;
				int b = (c >> 0) & 0xff;
				// Weighted gray with rounding: pure red (255,0,0) gives (7650+50)/100 = 77, which
				// is below 128 and so printed black, while white gives 255 and stays clear.
				int gray = (r * 30 + g * 59 + b * 11 + 50) / 100;
				if (gray < 128) {
					// Bits are packed most significant first, e.g. x2 = 9 sets mask 0x40 in byte 1
					// of that row.
					outData[byteCountW * y2 + (x2 / 8)] |= 0x80 >> (x2 % 8);
				}
			}
		}

		String cmd = "EG";
		// The header is "EG bytesPerRow height x y " followed by all rows as hex, e.g. "EG 2 16 0
		// 0 " for a 10 by 16 image at the origin.
		String strCmdHeader = String.format("%s %d %d %d %d ", cmd, byteCountW, (int)h, x, y);
		String strData = "";
		for (int j = 0; j < outData.length; ++j) {
			// Each byte becomes two uppercase hex digits, so the data string is twice as long as
			// outData.
			strData = strData + ByteToString(outData[j]);
		}
   		sb.append(strCmdHeader + strData + "\n\r");
	}
	
	private static String ByteToString(byte data) {
		 // The mask after the shift drops the sign extension of negative bytes, e.g. 0xA5 gives d1
		 // 10 and d2 5, hence "A5".
		 byte d1 = (byte) ((data >> 4) & 0xF);
		 byte d2 = (byte) (data & 0xF);
		 
		 String s =  String.valueOf(IntToHex(d1));
		 return s + IntToHex(d2);
	}
	private static String IntToHex(byte data) {
		//'0'-'9' 0x30-0x39
		//'A'-'F' 0x41-0x46
		String r = "";
		// The default branch is reached only for values outside 0 to 15 and returns an empty
		// string.
		switch (data) {
		case 0x00:
		case 0x01:
		case 0x02:
		case 0x03:
		case 0x04:
		case 0x05:
		case 0x06:
		case 0x07:
		case 0x08:
		case 0x09:
			{
				char ch = (char) (data + 0x30);
				r = Character.toString(ch);
			}
			break;
		case 0x0A:
			r = "A";
			break;
		case 0x0B:
			r = "B";
			break;
		case 0x0C:
			r = "C";
			break;
		case 0x0D:
			r = "D";
			break;
		case 0x0E:
			r = "E";
			break;
		case 0x0F:
			r = "F";
			break;
		default:
			Log.d("long","ch is error ");
			break;
		}
		return r;
	}
	//打印模式
	public static void zpPagePrint(){
		
			// PRINT ends with "\n" alone, unlike the other commands.
			sb.append("FORM"+"\n\r");
			sb.append("PRINT"+"\n");
			
    	String tex = sb.toString();
    	System.out.println(tex);
    	try {
    		// GB2312 encoding carries Chinese text in TEXT commands; an unsupported encoding lands
    		// in the catch below.
    		byte[] text = tex.getBytes("gb2312");
			SPPWrite(text,text.length);
			Thread.sleep(500);
			// A status request is sent and four reply bytes are read; read() blocks until the
			// printer answers.
			byte[] zpResult = {0x1d,(byte) 0x99};
			SPPWrite(zpResult,zpResult.length);
			int a = myInStream.read();
			int b = myInStream.read();
			int c = myInStream.read();
			int d = myInStream.read();
			byte cc = (byte) c;
			// Polls up to 60 more times, one second apart, so a stuck printer can hold this call
			// for about a minute.
			for(int k = 0;k<60;k++){
				SPPWrite(zpResult,zpResult.length);
				 a = myInStream.read();
				 b = myInStream.read();
				 c = myInStream.read();
				 d = myInStream.read();
				cc = (byte) c;
				// Polling stops once the two low bits of the third reply byte are both clear, e.g.
				// c = 0x00 stops at once while c = 0x01 waits and retries.
				if((cc & 0x01) == 0 && (cc & 0x02)==0)
					{break;}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					System.out.println("缺纸=开盖=====");
				}
			
			System.out.println("CC=====>"+cc);
			System.out.println("A=======>"+a);
			System.out.println("B=======>"+b);
			System.out.println("C=======>"+c);
			System.out.println("D=======>"+d);
		} catch (Exception e) {
			ErrorMessage = e.toString();
			e.printStackTrace();
		}
		// The buffer is emptied even when sending failed, so a failed page must be built again.
		sb.setLength(0);
    	return ;
    
	}
	
	/**
	 * Always returns 0.
	 */
	public static int zp_Page_Prints_aa(){
		return 0;
	}
	
	/**
	 * Returns true only when the whole array was written without an IOException; zpPagePrint does
	 * not check the result.
	 */
	private  static boolean SPPWrite(byte[] Data, int DataLen) {
		boolean order = false;
        // 发送数据
		try {
        	myOutStream.write(Data,0,DataLen);
            order = true;
		} catch (IOException e) {
			//发送蓝牙数据失败
			ErrorMessage = "发送蓝牙数据失败";
		}
		return order;
    }
	@SuppressWarnings("unused")
	private static boolean SPPRead() {
		boolean red = false;
	 
		try {
			int a = myInStream.read();
			if(a==90){
				 red = true;
			}
				System.out.println("这里的接受值是"+a);
		} catch (IOException e) {
			//接收蓝牙数据失败
			ErrorMessage = "接收蓝牙数据失败";
		}
		return red;
	}
	
}
