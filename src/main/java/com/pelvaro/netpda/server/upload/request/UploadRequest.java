/*
 * Base for upload requests that are signed when constructed and sent as a multipart form. The
 * constructor fixes timestamp, sets params to the same instant as a time string, and sets digest
 * to the Base64 of the MD5 string of params + timestamp + a constant. getRequestEntity sends these
 * three text parts plus the subclass's getFile.
 */
package com.pelvaro.netpda.server.upload.request;

import android.util.Base64;

import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.MD5Util;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public abstract class UploadRequest {
	protected String params;
	protected String timestamp;
	protected String digest;

	public UploadRequest() {
		long now = DateUtil.getDateLong();
		this.timestamp = "" + now;
		this.params = DateUtil.getTimeFromMillis(now);

		String digest1 = params + timestamp + "<DIGEST_SALT>";
		this.digest = Base64.encodeToString(MD5Util.getMD5Encoding(digest1).getBytes(), Base64.DEFAULT);
	}

	public abstract File getFile();

	public MultipartEntity getRequestEntity() throws Exception {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("params", new StringBody(params));
		entity.addPart("timestamp", new StringBody(timestamp));
		entity.addPart("digest", new StringBody(digest));
		entity.addPart("file", new FileBody(getFile()));
		return entity;
	}
}
