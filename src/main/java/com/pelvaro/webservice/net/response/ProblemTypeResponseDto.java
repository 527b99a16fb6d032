package com.pelvaro.webservice.net.response;

/**
 * Both fields are long, default to 0 when unset, and print as numbers in toString.
 */
public class ProblemTypeResponseDto {
	private long proTypeId;
	private long proTypeName;

	public long getProTypeId() {
		return proTypeId;
	}

	public void setProTypeId(long proTypeId) {
		this.proTypeId = proTypeId;
	}

	public long getProTypeName() {
		return proTypeName;
	}

	public void setProTypeName(long proTypeName) {
		this.proTypeName = proTypeName;
	}

	@Override
	public String toString() {
		return "ProblemTypeResponseDto [proTypeId=" + proTypeId + ", proTypeName=" + proTypeName + "]";
	}

}
