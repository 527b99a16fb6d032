/*
 * Wraps a balance query result: a status code, a message and a list of account records; code is 0
 * when not set and data may be null, so check both before reading.
 */
package com.pelvaro.netpda.checkbalance;

import java.util.List;

/**
 * 余额查询返回结果，code为1表示成功
 */
public class CheckAccountResultBean {
	private int code;
	private String msg;
	private List<AccountBean> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<AccountBean> getData() {
		return data;
	}

	public void setData(List<AccountBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CheckAccountResultBean{code=" + code + ", msg=" + msg + ", data=" + data + "}";
	}
}
