/*
 * Holds a request's params and timestamp and derives a signature from params plus two fixed class
 * constants.
 */
package com.pelvaro.netpda.entity;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 签名请求实体
 */
public class SendPieceDzmdReqEntity {
	/**
	 *验签三要素，CODE
	 */
	private  static final String CODE ="YOUR_APP_CODE";
	/**
	 *验签三要素，APP_SECRET
	 */
	private  static final String APP_SECRET ="YOUR_APP_SECRET";

	private String params;
    private String timestamp;
	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	private String digest;

	/**
	 * Recomputes the digest on every call as the MD5 hex of params+CODE+APP_SECRET, converted to
	 * bytes and Base64-encoded. This overwrites any value passed to setDigest. A null params
	 * contributes the text null, and the timestamp is not part of the signed input.
	 */
	public String getDigest() {
		digest = Base64.encodeBase64String(DigestUtils.md5Hex(params+CODE+APP_SECRET).getBytes());
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	/**
	 * Prints digest as last stored, so it stays null until getDigest or setDigest has run.
	 */
	@Override
	public String toString() {
		return "SendPieceDzmdReqEntity{" +
				"params='" + params + '\'' +
				", timestamp='" + timestamp + '\'' +
				", digest='" + digest + '\'' +
				'}';
	}
}
