/*
 * Stand-in for the scanner maker's decoder library class com.hsm.barcode.DecoderException, which no
 * registry serves.
 */
package com.hsm.barcode;

public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
