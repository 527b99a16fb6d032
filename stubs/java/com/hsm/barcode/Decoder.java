/*
 * Stand-in for the scanner maker's decode engine com.hsm.barcode.Decoder, which no registry
 * serves. No native library is loaded. A test queues the code the engine will decode with
 * queueScan; waitForDecodeTwo takes it and reports its GBK bytes.
 */
package com.hsm.barcode;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Decoder {
    private static final LinkedBlockingQueue<String> CODES = new LinkedBlockingQueue<String>();

    private boolean connected;
    private DecoderListener listener;
    private byte[] data = new byte[0];

    /** Test hook: the code the engine decodes on the running or next decode. */
    public static void queueScan(String code) {
        CODES.add(code);
    }

    public void connectDecoderLibrary() throws DecoderException {
        connected = true;
    }

    public void disconnectDecoderLibrary() throws DecoderException {
        connected = false;
    }

    public void setDecoderListeners(DecoderListener listener) {
        this.listener = listener;
    }

    /** Symbologies are not modelled. */
    public void disableSymbology(int symbology) throws DecoderException {
    }

    /**
     * Waits up to timeout ms for a code while the listener keeps going; result.length stays 0 if
     * none comes.
     */
    public void waitForDecodeTwo(int timeout, DecodeResult result) throws DecoderException {
        if (!connected) {
            throw new DecoderException("decoder library not connected");
        }
        data = new byte[0];
        result.length = 0;
        long end = System.currentTimeMillis() + timeout;
        try {
            while (System.currentTimeMillis() < end
                    && (listener == null || listener.onKeepGoingCallback())) {
                String code = CODES.poll(20, TimeUnit.MILLISECONDS);
                if (code != null) {
                    data = code.getBytes("GBK");
                    result.length = data.length;
                    return;
                }
            }
        } catch (InterruptedException e) {
            throw new DecoderException("interrupted");
        } catch (UnsupportedEncodingException e) {
            throw new DecoderException(e.getMessage());
        }
    }

    public byte[] getBarcodeByteData() {
        return data;
    }
}
