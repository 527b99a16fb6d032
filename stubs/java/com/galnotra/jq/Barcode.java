// Stand-in for the JQ printer SDK's barcode class (vendor jar, no registry serves it; it sits in
// JQPrinter's package, which uses it unqualified). Each code drawn is recorded on the Port given
// by setPort, e.g. "BARCODE 128 x y content" or "QR x y content".
package com.galnotra.jq;

public class Barcode {
    public enum BAR_ROTATE {
        ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
    }

    public enum BAR_UNIT {
        x1, x2, x3, x4, x5
    }

    public enum QRCODE_ECC {
        LEVEL_L, LEVEL_M, LEVEL_Q, LEVEL_H
    }

    private Port port;

    public void setPort(Port port) {
        this.port = port;
    }

    public boolean code128(int x, int y, int height, BAR_UNIT unit, BAR_ROTATE rotate, String text) {
        return draw("BARCODE 128 " + x + " " + y + " " + rotate.ordinal() * 90 + " " + text);
    }

    public boolean code128(JQPrinter.ALIGN align, int start_x, int end_x, int y, int height, BAR_UNIT unit,
                           BAR_ROTATE rotate, String text) {
        return draw("BARCODE 128 " + start_x + " " + y + " " + rotate.ordinal() * 90 + " " + text);
    }

    public boolean QRCode(int x, int y, int version, QRCODE_ECC ecc, BAR_UNIT unit, JQPrinter.ROTATE rotate, String text) {
        return draw("QR " + x + " " + y + " " + unit + " " + text);
    }

    private boolean draw(String item) {
        if (port == null || !port.isOpen) {
            return false;
        }
        port.record(item);
        return true;
    }
}
