/*
 * Serializes a command into a frame: subclasses supply the frame type, command type, length and
 * parameters, and toBytes adds the header, length bytes, checksum and tail; toString and test
 * print that same frame.
 */
package com.ixmenex.uhf.protocol;

import com.ixmenex.uhf.protocol.utils.ConvertUtils;
import com.ixmenex.uhf.protocol.utils.LogUtils;

import java.util.Arrays;

public abstract class AbstractCommand implements Command {

    /**
     * 将数据转化为Byte[]
     *
     * @return 数据对应的Byte[]
     */
    @Override
    public byte[] toBytes() {
        // Length plus seven slots covers the header, frame type, command type, two length bytes,
        // checksum and tail, so getParameter must return exactly getLength values.
        int[] content = new int[getLength() + 7];

        int point = 0;
        content[point++] = 0xbb;
        content[point++] = getFrameType().toTransitiveInteger();

        content[point++] = getCommandType().toTransitiveInteger();
        content[point++] = getLength() / 256;
        content[point++] = getLength() % 256;
        for (int i : getParameter()) {
            content[point++] = i;
        }

        // The checksum sums from the frame type through the last parameter, skipping the 0xbb
        // header, modulo 256.
        int sum = 0;
        for (int i = 1; i < point; i++) {
            sum += content[i];
        }
        content[point++] = sum % 256;

        content[point] = 0x7e;

        return ConvertUtils.integersToBytes(content);
    }

    @Override
    public String toString() {
        return ConvertUtils.bytesToString(toBytes());
    }

    public void test() {
        LogUtils.info(Arrays.toString(ConvertUtils.bytesToInteger(toBytes())));
        LogUtils.info(toString());
    }
}
