/*
 * Encrypts and decrypts text with triple DES in CBC mode with PKCS5 padding, using the key and IV
 * from class constants, and carries the ciphertext as Base64. Each call builds a new Cipher
 * through cipher, so the methods share no mutable state and can run on any thread.
 */
package com.pelvaro.netpda.appupdate.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加解密（接口请求/返回报文），结果为Base64
 */
public class DES3 {
    // 密钥与向量（占位值，与服务端一致）
    private final static String SECRET_KEY = "YOUR_DES3_SECRET_KEY_24B";
    private final static String IV = "01234567";
    private final static String ENCODING = "UTF-8";

    public static String encode(String plainText) throws Exception {
        // Encoded with NO_WRAP so the result is a single line without line breaks.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING)), Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.DEFAULT)), ENCODING);
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key and throws if there are fewer; the IV
        // must be 8 bytes, the DES block size.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec), new IvParameterSpec(IV.getBytes(ENCODING)));
        return cipher;
    }
}
