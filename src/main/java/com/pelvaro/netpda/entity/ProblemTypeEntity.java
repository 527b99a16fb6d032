/*
 * Describes one problem type with an id, code, name, pinyin, parent code and integer status, and
 * extends DownloadProblemResponse parameterized with its own type. Equality and hashing depend
 * only on PROBLEM_ID, so two entries with the same id but different names count as equal in sets
 * and maps. toString returns just the name.
 */
package com.pelvaro.netpda.entity;

import com.pelvaro.netpda.server.download.response.DownloadProblemResponse;

public class ProblemTypeEntity extends DownloadProblemResponse<ProblemTypeEntity> {

	private String PROBLEM_ID;
	/**
	 * 问题件编码
	 */
	private String PROBLEM_CODE;
	/**
	 * 问题件名称
	 */
	private String PROBLEM_NAME;
	/**
	 * 问题件拼音
	 */
	private String PROBLEM_PINYIN;
	
	/**
	 * 父问题件编码
	 */
	private String PARENT_PROBLEM_CODE;
	
	private int RD_STATUS;
	
	public String getPROBLEM_CODE() {
		return PROBLEM_CODE;
	}

	public void setPROBLEM_CODE(String pROBLEM_CODE) {
		PROBLEM_CODE = pROBLEM_CODE;
	}

	public String getPROBLEM_NAME() {
		return PROBLEM_NAME;
	}

	public void setPROBLEM_NAME(String pROBLEM_NAME) {
		PROBLEM_NAME = pROBLEM_NAME;
	}

	public String getPROBLEM_PINYIN() {
		return PROBLEM_PINYIN;
	}

	public void setPROBLEM_PINYIN(String pROBLEM_PINYIN) {
		PROBLEM_PINYIN = pROBLEM_PINYIN;
	}

	/**
	 * The parent is referenced by code, while equality uses PROBLEM_ID; the two are never tied
	 * together in this class.
	 */
	public String getPARENT_PROBLEM_CODE() {
		return PARENT_PROBLEM_CODE;
	}

	public void setPARENT_PROBLEM_CODE(String pARENT_PROBLEM_CODE) {
		PARENT_PROBLEM_CODE = pARENT_PROBLEM_CODE;
	}

	public int getRD_STATUS() {
		return RD_STATUS;
	}

	public void setRD_STATUS(int rD_STATUS) {
		RD_STATUS = rD_STATUS;
	}

	@Override
	public int hashCode() {
		// Uses PROBLEM_ID, matching equals; with it null the result is 31*1+0 =
		// 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((PROBLEM_ID == null) ? 0 : PROBLEM_ID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// ProblemTypeEntity, even with the same PROBLEM_ID.
		if (getClass() != obj.getClass())
			return false;
		ProblemTypeEntity other = (ProblemTypeEntity) obj;
		if (PROBLEM_ID == null) {
			if (other.PROBLEM_ID != null)
				return false;
		} else if (!PROBLEM_ID.equals(other.PROBLEM_ID))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// Returns only PROBLEM_NAME, which is null if never set.
		return PROBLEM_NAME;
	}

	public String getPROBLEM_ID() {
		return PROBLEM_ID;
	}

	public void setPROBLEM_ID(String pROBLEM_ID) {
		PROBLEM_ID = pROBLEM_ID;
	}
	
	

}
