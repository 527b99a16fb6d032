/*
 * Request item pairing an image file name with its Base64 content.
 */
package com.pelvaro.webservice.net.request;

/**
 * 上传图片：文件名 + Base64 图片内容
 */
public class ImageRequestItem {
	private String fileName;
	private String fileString;

	/**
	 * The no-arg constructor lets fields be filled through the setters alone.
	 */
	public ImageRequestItem() {
	}

	public ImageRequestItem(String fileName, String fileString) {
		this.fileName = fileName;
		this.fileString = fileString;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileString(String fileString) {
		this.fileString = fileString;
	}
}
