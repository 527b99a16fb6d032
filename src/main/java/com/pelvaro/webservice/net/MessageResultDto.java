/*
 * Response envelope from the server, holding a status code, error details and the business payload
 * as raw JSON text.
 */
package com.pelvaro.webservice.net;

/**
 * 服务端返回的统一信封：status "S" 成功，"E" 失败（errorMsg 为提示），results 为业务数据的 JSON 文本
 */
public class MessageResultDto {
	private String errorCode;
	private String errorMsg;
	/**
	 * Holds JSON text, not an object, so callers parse it separately, for example with
	 * JsonUtil.fromJson.
	 */
	private String results;
	private String status;

	public boolean isSuccess() {
		// Constant-first equals keeps a null status from throwing; anything other than exactly
		// "S", including "E" or null, counts as failure.
		return "S".equals(status);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "MessageResultDto [errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", results=" + results
				+ ", status=" + status + "]";
	}
}
