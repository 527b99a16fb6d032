/*
 * Checked exception for business failures; the second constructor keeps the underlying cause.
 */
package com.pelvaro.netpda.biz;

/**
 * 业务异常（数据库操作失败等）
 */
public class BizException extends Exception {

	private static final long serialVersionUID = 1L;

	public BizException(String msg) {
		super(msg);
	}

	public BizException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
