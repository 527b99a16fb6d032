/*
 * Runs RSA with PKCS#1 padding on data of any length by splitting it into blocks.
 * encryptByPrivateKey parses a Base64 PKCS#8 private key and decryptByPublicKey a Base64 X.509
 * public key; both hand the key to doFinal with the matching block size. The getters give out the
 * built-in keys for callers to pass in.
 */
package com.pelvaro.netpda.checkbalance;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 余额接口RSA加解密：请求用私钥加密，返回用结果公钥解密（1024位，分段处理）
 */
public class RSA {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	/** 单段明文最大长度 */
	private static final int MAX_ENCRYPT_BLOCK = 117;
	/** 单段密文长度 */
	private static final int MAX_DECRYPT_BLOCK = 128;

	/** 请求加密私钥(PKCS#8)，替身服务端持有对应公钥 */
	private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgBALhOFFDBp/qqWCSFrhHIn3FBRRZ7ZnPUUZm6e5n3WA8MBO3GkOgXx+a7OfiJjntMgr1jTk8gCEqeuNftq1f/uQCzcEmHPydDT61zX13ZgkAl74o5Ix1RaDq5iJ3xtI5+anto43kTY+kuaTDtd66gHQL2fXBdtMuSMccGV5RvbvhU7saFiOeYKOAEFnWHLuMhBLD19SKaiLGDjOe04NGMzWsf4FV/Mw9mTlxVyqVADcWHbbDDI27QRrpRUKcgZTsnbqt3BWCdHtFE6iZHjXL+FthWe2nbRNKvAnJmBKSRC8ivf66YVXshTvyIXgYlHYs5BMwev4Q0lkuGGkuELDkjBu23Smp6W2CRer3CxlMzTDMIgMbf013/lU1cPEmJh3ri50jJs6t7XuDeImxH2FDrIjUz1VtOBGqCo1GCGcRbWNn5CG00yGN66GWQAWMHwDzJCMfZQvqBD6gOFFDtQpb/uJEHaBtns5Ee06/QJXeorkQKNIsYn7bUQnNOX95aSuhCRG0vuFGTokyo+ohtnOa8YHnU4rxBXASrJmSlDoGeoWxtaycPSdTOM2t5iQjaHwzBtsomRqsbi/o4PV/2iaC6Zedb8HErhaexIYIQNPkGI6RMb74KUpGsHUQL8JRO49IZzL2mIUKafKNUL6p0jdOAhIIHR5ZMFwXt/prJnf1HtjJ7jKcUqHhdHYWmq1LBYar2lo5hjtK0U3t4SGKmWcrOQjNo5HeBzwPCpEiSt+iGtxSUf6TRHKMENrfJ3nLm/7yfFv52ovHK6vslvFWmLS7zUf72lPlbbVJrXb7X=";

	/** 返回结果解密公钥(X.509)，替身服务端持有对应私钥 */
	private static final String PUBLIC_KEY_RESULT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClV/FZth22VSYl7HhIuYR9U769Fa2G0TdcZ8C4Ps1+7EU600G2VTK57h+GjAWqeljTThfjfmk3K+L6kAHcgW7ds8WgvFJsCn2iDxj7PQy6PTAJYW6yU8Pw77wvUhvORIBfOs+5eq/ccGJRtHoAqo83cZ12dUuG7jBbUMY5wzcQzQIDAQAB";

	public static String getPrivateKey() {
		return PRIVATE_KEY;
	}

	public static String getPublicKey_Result() {
		return PUBLIC_KEY_RESULT;
	}

	public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		// The key text is Base64-decoded with DEFAULT flags; a malformed key makes generatePrivate
		// throw InvalidKeySpecException.
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
		return doFinal(Cipher.ENCRYPT_MODE, key, data, MAX_ENCRYPT_BLOCK);
	}

	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
		return doFinal(Cipher.DECRYPT_MODE, key, data, MAX_DECRYPT_BLOCK);
	}

	/**
	 * Each block goes through its own doFinal call and the outputs are joined in order. For 300
	 * bytes of plaintext the blocks are 117, 117 and 66 bytes, each giving 128 bytes, so 384 bytes
	 * result; decryption walks those 384 bytes in 128-byte steps back to 300. The 117 limit is 128
	 * minus the 11 bytes of PKCS#1 padding for a 1024-bit key, and empty input gives an empty
	 * array.
	 */
	private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Math.min shortens the last block; for decryption the input length must be a multiple of
		// 128 or the last block fails.
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
