/*
 * Site check parameters: four Long ids for login site, arrival site, services type and selected
 * dispatch type, each with a getter and setter.
 */
package com.pelvaro.webservice.net.request;

/**
 * @Description 网点校验请求参数实体类
 */
public class CheckSiteInfoRequest {
	/**
	 * Boxed Long, so an id that is never set stays null rather than 0.
	 */
	private Long loginSiteId;
    private Long arriveSiteId;

    private Long servicesTypeId;

    public Long getLoginSiteId() {
		return loginSiteId;
	}
	public void setLoginSiteId(Long loginSiteId) {
		this.loginSiteId = loginSiteId;
	}
	public Long getArriveSiteId() {
		return arriveSiteId;
	}
	public void setArriveSiteId(Long arriveSiteId) {
		this.arriveSiteId = arriveSiteId;
	}
	public Long getServicesTypeId() {
		return servicesTypeId;
	}
	public void setServicesTypeId(Long servicesTypeId) {
		this.servicesTypeId = servicesTypeId;
	}
	public Long getSelectDispatchTypeId() {
		return selectDispatchTypeId;
	}
	public void setSelectDispatchTypeId(Long selectDispatchTypeId) {
		this.selectDispatchTypeId = selectDispatchTypeId;
	}
	/**
	 * Declared after its accessors; field order in Java does not affect them.
	 */
	private Long selectDispatchTypeId;//选中的调度类型id

}
