/*
 * Copies a slice of an int array; bad bounds throw as Arrays.copyOfRange does, and an end beyond
 * the length pads with zeros.
 */
package com.ixmenex.uhf.protocol.utils;

import java.util.Arrays;

public class ArrayUtils {

    /**
     * 取 [start, end) 的元素
     */
    public static int[] subarray(int[] array, int start, int end) {
        return Arrays.copyOfRange(array, start, end);
    }
}
