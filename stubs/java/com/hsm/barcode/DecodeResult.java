/*
 * Stand-in for the scanner maker's decoder library class com.hsm.barcode.DecodeResult, which no
 * registry serves.
 */
package com.hsm.barcode;

public class DecodeResult {
    /** Byte length of the decoded barcode, 0 when nothing was decoded. */
    public int length;
}
