/*
 * Stand-in for the scanner maker's decoder library interface com.hsm.barcode.DecoderListener,
 * which no registry serves.
 */
package com.hsm.barcode;

public interface DecoderListener {
    /** False ends a running waitForDecodeTwo. */
    boolean onKeepGoingCallback();

    boolean onMultiReadCallback();
}
