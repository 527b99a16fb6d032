/*
 * Hashes Strings to MD5 hex and reads whole streams as UTF-8 text.
 */
package com.pelvaro.netpda.teldecrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 电话解密用：token签名（MD5，32位小写）及读取返回内容
 */
public class MD5Utils {

    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with "%02x" keep every byte at two characters:
                // -1 gives "ff" and 10 gives "0a", 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, yields "" instead of throwing.
            return "";
        }
    }

    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            is.close();
        }
        // Decoding once at the end keeps multibyte characters intact even when they straddle the
        // 1024-byte read chunks.
        return out.toString("UTF-8");
    }
}
