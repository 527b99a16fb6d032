/*
 * Builds label-printer commands in one shared 16-byte buffer and writes them through a Port; a
 * Barcode helper gets the same port once it opens. open must run first, because it initialises the
 * port with the device string, and only then can _open open the port and hand it to the barcode
 * helper. Each command method overwrites the start of cmd with a short header and 16-bit
 * low-byte-first parameters, then writes a prefix of it. Because the buffer is shared, one command
 * must be fully written before the next is built.
 */
package com.galnotra.jq;

public class JQPrinter {
	/**
	 * Reused by every command; the longest command here uses 14 of the 16 bytes.
	 */
	private byte[] cmd = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	public enum ALIGN {
		LEFT, CENTER, RIGHT
	}

	/**
	 * Set only after port.open succeeds and cleared by close; JQNewPrinter reads it directly as
	 * its connection state.
	 */
	public boolean isOpen = false;
	private boolean isInit = false;

	private Port port = new Port();
	public Barcode barcode = new Barcode();

	/**
	 * Written with write_direct rather than write, at the start of every page_start.
	 */
	private boolean page_init() {
		cmd[0] = 0x1B;
		cmd[1] = 0x23; // #
		cmd[2] = (byte) 0x00;
		return port.write_direct(cmd, 0, 3);
	}

	/**
	 * Returns false until open has called Init; if already open, returns true without touching the
	 * port.
	 */
	private boolean _open(int allowTime) {
		if (!isInit)
			return false;
		if (isOpen)
			return true;
		if (port.open()) {
			barcode.setPort(port);
			isOpen = true;
			return true;
		}
		return false;
	}

	/** 打包发送开关 */
	public void setPackageFlag(boolean flag) {
		port.setPackageFlag(flag);
	}

	/** 发送打包数据 */
	public boolean sendPackageData() {
		return port.packageSend();
	}

	public boolean open(String btDeviceString) {
		// A null device string fails without initialising the port or setting isInit.
		if (btDeviceString == null)
			return false;
		port.Init(btDeviceString);
		isInit = true;
		return _open(3000);
	}

	public boolean close() {
		// isOpen is cleared first, so the printer reports closed even when the port was already
		// closed.
		isOpen = false;
		if (port.isOpen) {
			port.close();
		}
		return true;
	}

	public boolean print() {
		cmd[0] = 0x1A;
		cmd[1] = 0x4F;
		cmd[2] = 0x02;
		cmd[3] = (byte) 0x01;
		cmd[4] = (byte) 0x03;
		cmd[5] = (byte) 0x00;
		cmd[6] = (byte) 0x00;
		return port.write(cmd, 0, 7);
	}

	public boolean feedNextLabelBegin() {
		cmd[0] = 0x1A;
		cmd[1] = 0x0C;
		cmd[2] = (byte) 0x00;
		return port.write(cmd, 0, 3);
	}

	public static enum FEED_TYPE {
		MARK_OR_GAP, LABEL_END, MARK_BEGIN, MARK_END, BACK
	}

	public boolean page_start(int feed, int x, int y, int width, int height,
			PAGE_ROTATE rotate) {
		// Out-of-range origins are replaced by 0 rather than rejected; an x above 575 also becomes
		// 0.
		if (x < 0 || x > 575)
			x = 0;
		if (y < 0)
			y = 0;
		// In x0 mode, a width that is negative or over 576 becomes 576, and a negative height
		// aborts. Otherwise height is clamped to 576 and width is not checked.
		if (rotate == PAGE_ROTATE.x0) {
			if (width < 0 || width > 576) {
				width = 576;
			}
			if (height < 0)
				return false;
		} else {
			if (height < 0 || height > 576)
				height = 576;
		}

		// If page_init fails, nothing more is written and false is returned.
		if (page_init()) {
			cmd[0] = 0x1A;
			cmd[1] = 0x5B;
			cmd[2] = (byte) 0x02;

			// Each 16-bit value is written low byte then high byte, so width 552 becomes 0x28,
			// 0x02.
			cmd[3] = (byte) feed;
			cmd[4] = (byte) (feed >> 8);

			cmd[5] = (byte) x;
			cmd[6] = (byte) (x >> 8);
			cmd[7] = (byte) y;
			cmd[8] = (byte) (y >> 8);

			cmd[9] = (byte) width;
			cmd[10] = (byte) (width >> 8);
			cmd[11] = (byte) height;
			cmd[12] = (byte) (height >> 8);

			cmd[13] = (byte) rotate.ordinal();
			return port.write(cmd, 0, 14);
		}
		return false;
	}

	public static enum TEXT_ENLARGE {
		x1, x2, x3, x4
	}

	public static enum ROTATE {
		/**
		 * drawText derives its rotation bits from the constant itself, not from value().
		 */
		ROTATE_0(0), ROTATE_90(1), ROTATE_180(16), ROTATE_270(17);

		private int _value;

		ROTATE(int m) {
			this._value = m;
		}

		/**
		 * Get the integer value of this rotation
		 */
		public int value() {
			return _value;
		}

	}

	public boolean drawText(int x, int y, String str, int height, boolean Bold,
			boolean Reverse, boolean LineStyle_UnderLine,
			boolean LineStyle_DeleteLine, TEXT_ENLARGE enlargeX,
			TEXT_ENLARGE enlargeY, ROTATE rotate) {
		// Negative positions are rejected before anything is written.
		if (x < 0 || y < 0)
			return false;
		// Bits: 1 bold, 2 underline, 4 reverse, 8 strike-through, 0x10/0x20/0x30 for 90/180/270,
		// enlargement ordinals in bits 8-11 and 12-15. Bold, rotated 90 and x2 horizontally gives
		// 0x111.
		int font_type = 0;
		if (Bold)
			font_type |= 1;
		if (LineStyle_UnderLine)
			font_type |= 2;
		if (Reverse)
			font_type |= 4;
		if (LineStyle_DeleteLine)
			font_type |= 8;

		switch (rotate) {
		case ROTATE_90:
			font_type |= 0x10;
			break;
		case ROTATE_180:
			font_type |= 0x20;
			break;
		case ROTATE_270:
			font_type |= 0x30;
			break;
		}

		int ex = enlargeX.ordinal();
		int ey = enlargeY.ordinal();
		ex &= 0x000F;
		ey &= 0x000F;
		font_type |= (ex << 8);
		font_type |= (ey << 12);
		cmd[0] = 0x1A;
		cmd[1] = 'T';
		cmd[2] = (byte) 0x01;

		cmd[3] = (byte) x;
		cmd[4] = (byte) (x >> 8);

		cmd[5] = (byte) y;
		cmd[6] = (byte) (y >> 8);

		cmd[7] = (byte) height;
		cmd[8] = (byte) (height >> 8);

		cmd[9] = (byte) (font_type);
		cmd[10] = (byte) (font_type >> 8);
		// The header write result is dropped; the return value reflects only the string write.
		port.write(cmd, 0, 11);
		return port.write(str);
	}

	public static enum PAGE_ROTATE {
		x0, x90
	}

	public static enum COLOR {
		White, Black
	}

	public boolean rectFill(int left, int top, int right, int bottom, COLOR color) {

		cmd[0] = 0x1A;
		cmd[1] = 0x2A;
		cmd[2] = (byte) 0x00;

		cmd[3] = (byte) left;
		cmd[4] = (byte) (left >> 8);

		cmd[5] = (byte) top;
		cmd[6] = (byte) (top >> 8);

		cmd[7] = (byte) right;
		cmd[8] = (byte) (right >> 8);

		cmd[9] = (byte) bottom;
		cmd[10] = (byte) (bottom >> 8);

		// Color goes out as its ordinal: White 0, Black 1.
		cmd[11] = (byte) color.ordinal();

		return port.write(cmd, 0, 12);
	}

	public boolean rect(int left, int top, int right, int bottom, int width,
			COLOR color) {

		cmd[0] = 0x1A;
		cmd[1] = 0x26;
		cmd[2] = (byte) 0x01;

		cmd[3] = (byte) left;
		cmd[4] = (byte) (left >> 8);

		cmd[5] = (byte) top;
		cmd[6] = (byte) (top >> 8);

		cmd[7] = (byte) right;
		cmd[8] = (byte) (right >> 8);

		cmd[9] = (byte) bottom;
		cmd[10] = (byte) (bottom >> 8);

		cmd[11] = (byte) width;
		cmd[12] = (byte) (width >> 8);

		cmd[13] = (byte) color.ordinal();

		return port.write(cmd, 0, 14);
	}

	public boolean line(int start_x, int start_y, int end_x, int end_y, int width) {

		cmd[0] = 0x1A;
		cmd[1] = 0x5C;
		cmd[2] = (byte) 0x01;

		cmd[3] = (byte) start_x;
		cmd[4] = (byte) (start_x >> 8);

		cmd[5] = (byte) start_y;
		cmd[6] = (byte) (start_y >> 8);

		cmd[7] = (byte) end_x;
		cmd[8] = (byte) (end_x >> 8);

		cmd[9] = (byte) end_y;
		cmd[10] = (byte) (end_y >> 8);

		cmd[11] = (byte) width;
		cmd[12] = (byte) (width >> 8);

		// Lines are always drawn in black.
		cmd[13] = (byte) COLOR.Black.ordinal();

		return port.write(cmd, 0, 14);
	}

	public enum IMAGE_ROTATE {
		ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
	};

	public boolean image_drawOut(int StartX, int StartY, int Width,
			int Height, byte[] Data, boolean Reverse, IMAGE_ROTATE Rotate,
			int EnlargeX, int EnlargeY) {
		if (Width < 0 || Height < 0)
			return false;

		int ShowType = 0;
		if (Reverse) {
			ShowType = 01;
		}

		// Rotation ordinal lands in bits 1-2 and EnlargeX in bits 8-11, next to the reverse flag
		// in bit 0.
		ShowType  = ShowType | ((Rotate.ordinal() << 1) & 0x0006);
		ShowType  = ShowType | ((EnlargeX << 8) & 0x0F00);
		ShowType  = ShowType | ((EnlargeY << 14)& 0xF000);

		// 按每次10行分块发送
		final int HeightWriteUnit = 10;
		int HeightWrited = 0;
		int HeightLeft = Height;

		// Each row is Width bits rounded up to whole bytes, so width 100 gives 13 bytes.
		int WidthByte = (Width-1)/8 + 1;

		cmd[0] = 0x1A;
		cmd[1] = 0x21;
		cmd[2] = (byte) 0x01;

		// The test is strictly greater than 10, so a height of exactly 10 skips the loop and goes
		// out as the final block. Height 25 sends 10, 10, then 5 rows, each with its own header
		// and StartY advanced by 10.
		while (HeightLeft > HeightWriteUnit) {
			cmd[3] = (byte) StartX;
			cmd[4] = (byte) (StartX >> 8);

			cmd[5] = (byte) StartY;
			cmd[6] = (byte) (StartY >> 8);

			cmd[7] = (byte) Width;
			cmd[8] = (byte) (Width >> 8);

			cmd[9] = (byte) HeightWriteUnit;
			cmd[10] = (byte) (HeightWriteUnit >> 8);

			cmd[11] = (byte) ShowType;
			cmd[12] = (byte) (ShowType >> 8);

			port.write(cmd, 0, 13);
			// The data offset skips the rows already sent, HeightWrited * WidthByte bytes.
			port.write(Data, HeightWrited * WidthByte, HeightWriteUnit * WidthByte);
			StartY += HeightWriteUnit;

			HeightWrited += HeightWriteUnit;
			HeightLeft -= HeightWriteUnit;
		}

		cmd[3] = (byte) StartX;
		cmd[4] = (byte) (StartX >> 8);

		cmd[5] = (byte) StartY;
		cmd[6] = (byte) (StartY >> 8);

		cmd[7] = (byte) Width;
		cmd[8] = (byte) (Width >> 8);

		cmd[9] = (byte) HeightLeft;
		cmd[10] = (byte) (HeightLeft >> 8);

		cmd[11] = (byte) ShowType;
		cmd[12] = (byte) (ShowType >> 8);

		port.write(cmd, 0, 13);
		port.write(Data, HeightWrited * WidthByte, HeightLeft * WidthByte);
		return true;
	}

}
