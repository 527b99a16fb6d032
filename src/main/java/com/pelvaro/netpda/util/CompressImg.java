/*
 * Turns an image file into a single-line Base64 JPEG string for upload.
 */
package com.pelvaro.netpda.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** 图片压缩上传 */
public class CompressImg {

	private static final int QUALITY = 80;

	/**
	 * 读入(缩小)图片, JPEG 压缩后转 Base64(不换行); 读不到图片返回""
	 */
	public static String bitmapToBase64(String path) {
		Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 80 trades size against detail, and the output is always JPEG whatever the source
		// format.
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
}
