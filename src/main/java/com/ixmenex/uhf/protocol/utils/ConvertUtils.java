/*
 * Converts among int arrays of byte values (0~255), Java byte arrays and uppercase hex strings.
 */
package com.ixmenex.uhf.protocol.utils;

public class ConvertUtils {

    public static byte[] integersToBytes(int[] integers) {
        byte[] bytes = new byte[integers.length];
        for (int i = 0; i < integers.length; i++) {
            // The cast keeps only the low 8 bits, so 0xbb becomes the signed byte -69, and 0x1bb
            // also becomes -69.
            bytes[i] = (byte) integers[i];
        }
        return bytes;
    }

    /**
     * 转为大写十六进制字符串，如 {0xbb, 0x00} 得 "BB00"
     */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0~255 before formatting, so -69 prints
            // as BB and not as a sign-extended value.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 无符号转换，每个字节得0~255
     */
    public static int[] bytesToInteger(byte[] bytes) {
        int[] integers = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            integers[i] = bytes[i] & 0xff;
        }
        return integers;
    }

    /**
     * 十六进制字符串转为整数数组，忽略空白，如 "3400" 得 {0x34, 0x00}
     */
    public static int[] stringToInteger(String hex) {
        if (hex == null) {
            return new int[0];
        }
        String s = hex.replaceAll("\\s", "");
        // An odd-length string loses its last character, e.g. "340" gives the single element 0x34;
        // a non-hex pair makes parseInt throw NumberFormatException.
        int[] integers = new int[s.length() / 2];
        for (int i = 0; i < integers.length; i++) {
            integers[i] = Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return integers;
    }
}
