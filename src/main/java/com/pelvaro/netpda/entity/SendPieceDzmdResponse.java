/*
 * Read-only result of an activation call: an overall success flag plus a nested detail object.
 * There are no setters, and resultInfo stays null unless it is filled from outside this class.
 */
package com.pelvaro.netpda.entity;

/**
 * 到站满单（电子面单）激活接口返回
 */
public class SendPieceDzmdResponse {

	/** 请求是否成功 */
	private boolean result;

	private ResultInfo resultInfo;

	public boolean isResult() {
		return result;
	}

	public ResultInfo getResultInfo() {
		return resultInfo;
	}

	public static class ResultInfo {
		/** 是否激活成功 */
		private boolean activeResult;
		/** 激活失败原因 */
		private String activeReason;
		/** 激活状态是否一致 */
		private boolean activeSame;

		public boolean isActiveResult() {
			return activeResult;
		}

		public String getActiveReason() {
			return activeReason;
		}

		public boolean isActiveSame() {
			return activeSame;
		}
	}
}
