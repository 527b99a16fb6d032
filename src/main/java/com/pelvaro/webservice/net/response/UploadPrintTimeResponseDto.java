/*
 * Public result code as a boxed Integer, null until set, plus error text.
 */
package com.pelvaro.webservice.net.response;

public class UploadPrintTimeResponseDto {
	 /**
	  * 结果
	  */
	 public Integer result;

	 /**
	  * 错误信息
	  */
	 public String errorInfo;
}
