/*
 * Request body carrying two site ids, either of which can be left null because the fields are
 * boxed Longs.
 */
package com.pelvaro.webservice.net.request;

/**
 * 单号路由信息查询（queryRouteInfo）：派送网点与发件网点
 */
public class QueryRouteInfoRequest {
	private Long dispatchSiteId;
	private Long sendSiteId;

	public void setDispatchSiteId(Long dispatchSiteId) {
		this.dispatchSiteId = dispatchSiteId;
	}

	public void setSendSiteId(Long sendSiteId) {
		this.sendSiteId = sendSiteId;
	}
}
