/*
 * Wraps another stream and counts the bytes that pass through it, forwarding flush and close
 * unchanged.
 */
package com.pelvaro.netpda.server.upload;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @ClassName CounterOutputStream
 * @Description:统计写入字节数的outputStream
 */
public class CounterOutputStream extends OutputStream {

    private int count = 0;

    private OutputStream originalOutput;

    public CounterOutputStream(OutputStream originalOutput) {
        this.originalOutput = originalOutput;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the single-byte write is overridden. OutputStream's array writes loop over this
        // method, so every byte is counted, and the count rises only after the wrapped write
        // succeeds.
        originalOutput.write(b);
        count++;

    }

    @Override
    public void flush() throws IOException {
        originalOutput.flush();
    }

    @Override
    public void close() throws IOException {
        originalOutput.close();

    }

    public int getCount() {
        return count;
    }
}
