/*
 * Integer codes for barcode symbologies, laid out as bit flags so that some entries are unions of
 * others.
 */
package norbeto.android.app;

/**
 * <div class="zh">条码类型</div>
 * <div class="en">barcode type</div>
 */

public @interface BarcodeType {
    int BARCODE_EAN13 = 0x0001;
    int BARCODE_EAN8 = 0x0002;
    /**
     * EAN is 0x0003, the bitwise OR of EAN13 (0x0001) and EAN8 (0x0002); BARCODE_39 (0x0060) and
     * BARCODE_25 (0x0700) combine their variants the same way.
     */
    int BARCODE_EAN = 0x0003;
    int BARCODE_UPCE = 0x0004;
    int BARCODE_128 = 0x0010;
    int BARCODE_93 = 0x0008;
    int BARCODE_39 = 0x0060;
    int BARCODE_39COMMON = 0x0020;
    int BARCODE_39FULLASCII = 0x0040;
    int BARCODE_39EMS = 0x10000;
    int BARCODE_CODABAR = 0x0080;
    int BARCODE_25 = 0x0700;
    int BARCODE_ITF25 = 0x0100;
    int BARCODE_STD25 = 0x0200;
    int BARCODE_MTRX25 = 0x0400;
    int BARCODE_11 = 0x1000;
    int BARCODE_MSI = 0x2000;
    int BARCODE_CHNPOST = 0x0800;
    int BARCODE_UNKNOWN_TYPE = -1;
}
