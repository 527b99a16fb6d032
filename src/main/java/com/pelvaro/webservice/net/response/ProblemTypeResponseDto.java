package com.pelvaro.webservice.net.response;

/**
 * The id is a long that defaults to 0 when unset; the name is text.
 */
public class ProblemTypeResponseDto {
	private long proTypeId;
	private String proTypeName;

	public long getProTypeId() {
		return proTypeId;
	}

	public void setProTypeId(long proTypeId) {
		this.proTypeId = proTypeId;
	}

	public String getProTypeName() {
		return proTypeName;
	}

	public void setProTypeName(String proTypeName) {
		this.proTypeName = proTypeName;
	}

	@Override
	public String toString() {
		return "ProblemTypeResponseDto [proTypeId=" + proTypeId + ", proTypeName=" + proTypeName + "]";
	}

}
