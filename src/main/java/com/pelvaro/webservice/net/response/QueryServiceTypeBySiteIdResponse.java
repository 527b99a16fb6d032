package com.pelvaro.webservice.net.response;

/**
 * 网点业务类型（querySiteYeWuType）
 */
public class QueryServiceTypeBySiteIdResponse {
	private Long servicesTypeId;
	private String typeDictName;

	public Long getServicesTypeId() {
		return servicesTypeId;
	}

	public String getTypeDictName() {
		return typeDictName;
	}
}
